/*
 * Keeps per-channel, per-day programme guide listings in memory and fetches missing days in the
 * background: from a stored database row, from a search server, or from the set-top box through
 * ProgramManager when the server path yields nothing. Lookups do not wait for the network. They
 * read the cache, or return a "取得中" placeholder and queue a request, and the fetched data reaches
 * callers later through the registered update listeners. Each day is keyed by month-day plus
 * channel URI. A raw listing goes into mProgramBuffer, and setProgramsEPG then merges it with
 * neighbouring days and gap fillers into mProgramEpgBuffer, which the lookups read. Requests in
 * flight are tracked in two maps with the same keys, and single requests wait on a stack until
 * fewer than thirteen keys are in flight.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.EpgSearchListingListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * EPGデータ管理クラス.
 */
public class DataManagerEpgPrograms {

    /**
     * Single requests are sent only while mEpgListingKeyUidMap holds fewer keys than this. The
     * batch paths, requestStack with a list, do not check it.
     */
    private static final int VALUE_MAX_REQUEST = 13; // 同時リクエスト最大値

    /**
     * A key counts as in flight while it is in this map. The value is the uid that the reply will
     * carry: the server search id, the STB request id, the key itself for a single database
     * replay, or one random uid shared by a batched database replay. Listeners find their keys by
     * this value.
     */
    private final ConcurrentHashMap<String, Object> mEpgListingKeyUidMap = new ConcurrentHashMap<>(); // リクエストキーと_uid対応
    /**
     * Holds the RequestProgram for each in-flight key, with the same keys as mEpgListingKeyUidMap.
     * The listeners read the request's channel and date from here, and both maps are added to and
     * cleared side by side.
     */
    private final ConcurrentHashMap<String, Object> mEpgListingProgramUidMap = new ConcurrentHashMap<>(); // リクエストキーと要求情報対応
    /**
     * push appends to the end and the dispatcher reads firstElement, so the longest-waiting
     * request is sent first, despite the Stack type.
     */
    private final Stack<RequestProgram> mRequestProgramMap = new Stack<>();   // リクエスト処理待ちデータのスタック
    /**
     * Joined listing per day key: the raw day plus its raw neighbours, sorted and gap-filled over
     * 48 hours from that day's midnight. Lookups test presence in mProgramBuffer but read from
     * here, so an entry can be absent just after the raw put; readers check for null.
     */
    private Map<String, ProgramsInterface> mProgramEpgBuffer = Collections.synchronizedMap(new HashMap<>()); // 番組表バッファ_繋ぎ済みデータ
    /**
     * Raw listing per day key, as received. An empty Programs stored here by the STB fallback
     * still counts as present, so lookups do not request that day again until the buffers are
     * cleared.
     */
    private Map<String, ProgramsInterface> mProgramBuffer = Collections.synchronizedMap(new HashMap<>());    // 番組表ネットワーク取得したデータ
    private List<EpgDao.OnUpdateListener> mOnUpdateListener = new CopyOnWriteArrayList<>();  // 番組表更新通知
    /**
     * Callbacks for the callback form of getProgramsControl, keyed by the generated id and removed
     * once called. Every read and write happens while holding mCompleteListenersSync.
     */
    private HashMap<String, ProgramListInfoEventListener> mCompleteListeners = new HashMap<>(); // 番組一覧取得完了リスナー

    private final Object mCompleteListenersSync = new Object();   // 同期処理用トークン

    /**
     * Runs the fallback task that stores an empty listing when the STB cannot supply one.
     */
    private Executor mThreadPool = Executors.newCachedThreadPool();

    // NICT補正時刻
    private final NictDifferenceTime mNict;

    private final DataManagerEpgProgramsConfig mEpgProgramsConfig; // DB操作

    /**
     * Stays null if SearchManager.getInstance throws in the constructor.
     */
    private SearchManager mSearch;	//サーバー接続

    /** データ文字列. */
    private final static String GetNotPrograms = "番組情報がありません";
    /** データ文字列. */
    private final static String GetNotPrograms404 = "番組情報がありません(404)";
    /** データ文字列. */
    private final static String NowGetPrograms = "取得中";

    /** データ文字列. */
    private final static String VALUE_TIMEZONE_JST = "GMT+9:00";

    /**
     * コンストラクタ.
     * @param context アプリケーションコンテキスト
     */
    DataManagerEpgPrograms(Context context) {
        try {
            mSearch = SearchManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

        mNict = NictDifferenceTime.getInstance(context);
        mEpgProgramsConfig = DataManagerEpgProgramsConfig.getInstance(context);
    }

    //EPGデータ読み込み関連

    /**
     * EPGデータを指定期間で取得します.
     * @param channel チャンネル情報
     * @param startDate 開始時刻
     *                  例) 2015/10/1 14:05 の指定の場合
     *                  2015/10/1 14:05〜番組終了時刻までの時刻の番組情報をリストで取得
     * @param endDate 終了時刻
     *                  例)2015/10/2 10:23 の指定の場合
     *                  開始時刻〜2015/10/2 10:23までの時刻の番組情報をリストで取得
     * @return 番組データ
     */
    ProgramsInterface getProgramsControl(ChannelInterface channel, Date startDate, Date endDate) {
        Date requestDate = startDate;

        // 前後15分取得用のデータを追加
        ProgramsInterface fourtenPrograms = new Programs();
        // The list starts with a "取得中" placeholder covering startDate to endDate, replaced by the
        // cached programmes when there are any, so callers never receive an empty list.
        fourtenPrograms.add(getEmptyPrograms(channel, startDate, endDate, NowGetPrograms));

        // 該当日時の番組データ有無確認
        String key = createKey(channel, requestDate);
        // Presence is tested on the raw buffer and data is read from the joined buffer.
        // setProgramsEPG writes the joined entry right after the raw put, hence the null check
        // below.
        if (mProgramBuffer.containsKey(key)) {
            ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
            if (srcPrograms != null) {
                // Replaces the placeholder with every cached programme that overlaps startDate to
                // endDate. If none overlap, the placeholder stays.
                sortPrograms(srcPrograms, fourtenPrograms, startDate, endDate);
            }
        } else {
            // A key already in flight is not queued again; its data will reach the caller through
            // the update listeners.
            if (!mEpgListingKeyUidMap.containsKey(key)) {
                // The start day is queued without the isGetInfoDate window check that the end day
                // gets below.
                requestStack(key, channel, requestDate, null);
            }
        }

        // 指定日の前後1時間が次の日にまたがる場合、該当日の番組況も取得する
        key = createKey(channel, endDate);
        // When both dates fall on the same day the key is the same, so this finds it cached or,
        // once requestStack has sent it, in flight. A key still waiting on the stack is moved to
        // the end again by requestStack.
        if (!mProgramBuffer.containsKey(key) && !mEpgListingKeyUidMap.containsKey(key)) {
            if (isGetInfoDate(endDate)) {
                requestStack(key, channel, endDate, null);
            }
        }
        // Returned at once, before any requested data arrives; it holds either the placeholder or
        // cached programmes.
        return fourtenPrograms;
    }

    /**
     * EPGデータを指定期間で取得します(複数)
     * @param channel チャンネル情報
     * @param startDate 開始時刻
     *                  例) 2015/10/1 14:05 の指定の場合
     *                  2015/10/1 14:05〜番組終了時刻までの時刻の番組情報をリストで取得
     * @param endDate 終了時刻
     *                  例)2015/10/2 10:23 の指定の場合
     *                  開始時刻〜2015/10/2 10:23までの時刻の番組情報をリストで取得
     * @return 番組データ（複数）
     */
    List<ProgramsInterface> getProgramsControl(List<ChannelInterface> channel, Date startDate, Date endDate) {
        // Example: startDate 2015/10/2 10:00 gives previousDate 2015/10/1 10:00. That day's
        // listing is not put into the result, but setProgramsEPG merges it into the start day's
        // joined listing when it arrives.
        Date previousDate = DateUtility.addDay(startDate, -1); // 前日が取得日に該当するか否か

        // 複数リクエストする場合はまとめてリクエストを行う
        ArrayList<EpgRequestParam> requestPreviousProgramKey = new ArrayList<>(); // 当日取得対象前日
        ArrayList<EpgRequestParam> requestProgramKey = new ArrayList<>(); // 当日取得対象当日
        ArrayList<EpgRequestParam> requestNextProgramKey = new ArrayList<>(); // 当日取得対象翌日
        List<ProgramsInterface> ret = new ArrayList<>();
        // Each channel gets exactly one entry in the returned list, in input order, whether or not
        // its data is cached.
        for (ChannelInterface channelData : channel) {
            // 前後15分取得用のデータを追加
            ProgramsInterface fourtenPrograms = new Programs();
            fourtenPrograms.add(getEmptyPrograms(channelData, startDate, endDate, NowGetPrograms));

            // 前日データの取り込み
            String keyPrev = createKey(channelData, previousDate);
            // The previous day is queued only if it is neither cached nor in flight and lies
            // inside the isGetInfoDate window.
            if (!mProgramBuffer.containsKey(keyPrev) && !mEpgListingKeyUidMap.containsKey(keyPrev)) {
                if (isGetInfoDate(previousDate)) {
                    requestPreviousProgramKey.add(new EpgRequestParam(keyPrev, channelData));
                }
            }
            // 該当日時の番組データ有無確認
            String key = createKey(channelData, startDate);
            if (mProgramBuffer.containsKey(key)) {
                ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
                if (srcPrograms != null) {
                    sortPrograms(srcPrograms, fourtenPrograms, startDate, endDate);
                }
            } else {
                if (!mEpgListingKeyUidMap.containsKey(key)) {
                    requestProgramKey.add(new EpgRequestParam(key, channelData));
                }
            }
            // 指定日の前後15分が次の日にまたがる場合、該当日の番組況も取得する
            String keyNext = createKey(channelData, endDate);
            if (!mProgramBuffer.containsKey(keyNext) && !mEpgListingKeyUidMap.containsKey(keyNext)) {
                if (isGetInfoDate(endDate)) {
                    requestNextProgramKey.add(new EpgRequestParam(keyNext, channelData));
                }
            }

            ret.add(fourtenPrograms);
        }
        // Each date is sent as its own batch, since a batch carries one date for every channel in
        // it. These batches skip the stack and the in-flight limit.
        if (!requestPreviousProgramKey.isEmpty()) {
            requestStack(requestPreviousProgramKey, previousDate);
        }
        if (!requestProgramKey.isEmpty()) {
            requestStack(requestProgramKey, startDate);
        }
        if (!requestNextProgramKey.isEmpty()) {
            requestStack(requestNextProgramKey, endDate);
        }
        return ret;
    }

    /**
     * キャッシュまたはDBから番組データを取得.
     *
     * <pre>
     * キャッシュに無い場合はDBから読み込み、読み込めた場合は更新を通知します。
     * </pre>
     *
     * @param channel チャンネル情報
     * @param startDate 開始時刻
     *                  例) 2015/10/1 14:05 の指定の場合
     *                  2015/10/1 14:05〜番組終了時刻までの時刻の番組情報をリストで取得
     * @param endDate 終了時刻
     *                  例)2015/10/2 10:23 の指定の場合
     *                  開始時刻〜2015/10/2 10:23までの時刻の番組情報をリストで取得
     * @return 番組データ（複数）
     */
    ProgramsInterface getProgramsControlCache(ChannelInterface channel, Date startDate, Date endDate) {
        Date requestDate = startDate;

        // 前後15分取得用のデータを追加
        ProgramsInterface fourtenPrograms = new Programs();
        fourtenPrograms.add(getEmptyPrograms(channel, startDate, endDate, NowGetPrograms));

        // 該当日時の番組データ有無確認
        String key = createKey(channel, requestDate);
        if (mProgramBuffer.containsKey(key)) {
            ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
            if (srcPrograms != null) {
                sortPrograms(srcPrograms, fourtenPrograms, startDate, endDate);
            }
        } else {
            // Reads the database on this thread while holding the object lock, and never asks the
            // network. A missing or empty row leaves the day uncached and nothing queued.
            requestStackDB(key, channel, requestDate, null);
        }

        // 指定日の前後1時間が次の日にまたがる場合、該当日の番組況も取得する
        key = createKey(channel, endDate);
        // Only the raw buffer is checked, because requestStackDB registers nothing in the
        // in-flight maps.
        if (!mProgramBuffer.containsKey(key)) {
            if (isGetInfoDate(endDate)) {
                requestStackDB(key, channel, endDate, null);
            }
        }
        return fourtenPrograms;
    }

    /**
     * 番組を取得要求するか判別.
     *
     * <pre>
     * NICT補正時刻の当日4時を基準とし、対象日との差が閾値未満か判別します。
     * 閾値は現在時刻が4時前の場合7、それ以外は8です。
     * </pre>
     *
     * @param targetDate 対象番組の取得日
     * @return true:要求する場合、false:要求しない場合
     */
    private boolean isGetInfoDate(Date targetDate) {
        // 取得対象とする差の閾値
        final int GetInfoHMS02 = 7;   // 0:00-3:59
        final int GetInfoHMS24 = 8;   // 4:00以降

        // Calendar in the device default time zone, set to the corrected current time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(mNict.getCorrectionTime());
        Date dd = cal.getTime();
        int HH = cal.get(Calendar.HOUR_OF_DAY);
        // The base is 4:00 on the day that DateUtility.truncateHours yields for the corrected
        // time.
        Date baseDate = DateUtility.addHour(DateUtility.truncateHours(dd), 4);

        int GetInfoHMS = 0;
        // The allowed span is one smaller before 4:00. Example: at 03:30 the threshold is 7, and
        // from 04:00 it is 8.
        if (HH < 4) {
            //0:00-3:59の場合
            GetInfoHMS = GetInfoHMS02;
        } else {
            //4:00以降
            GetInfoHMS = GetInfoHMS24;
        }

        // The span is absolute, in whatever unit DateUtility.getAbsSpan returns, so target dates
        // before and after the base are treated alike.
        long diff = DateUtility.getAbsSpan(baseDate, targetDate);
        if (diff < GetInfoHMS) {
            return true;
        } else {
            return false;
        }
	}

    /**
     * 単体アイテムの取得.
     *
     * <pre>
     * 指定のチャンネルの番組情報から指定時刻に放送中の番組を取得します。
     * 未取得の場合は番組表を要求し、取得中の番組を返します。
     * </pre>
     *
     * @param channel チャンネル情報
     * @param searchDate 取得したい日時
     * @return 取得した番組データ
     */
    protected ProgramInterface getAppointProgramControl(ChannelInterface channel, Date searchDate) {
        ProgramsInterface previousPrograms = null;
        ProgramsInterface searchPrograms = null;
        String key = createKey(channel, searchDate);
        // Only a day with a raw listing is searched; otherwise that day is queued below.
        if (mProgramBuffer.containsKey(key)) {
            ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
            if (srcPrograms != null) {
                searchPrograms = new Programs();
                // Passing searchDate as both bounds selects the programme on air at that instant:
                // it starts at or before searchDate and ends after it. Example: at 15:00, a
                // 15:00-16:00 programme matches and a 14:00-15:00 one does not.
                sortPrograms(srcPrograms, searchPrograms, searchDate, searchDate);
            }

            // A programme id below 1 is treated as no real programme, such as a placeholder or gap
            // filler, so the previous day is tried next.
            if (searchPrograms == null || searchPrograms.isEmpty() || searchPrograms.get(0).getProgramId() < 1) {
                // 該当日付の前日分を取得
                Date tempdate = new Date(searchDate.getTime() - TimeUnit.DAYS.toMillis(1));
                // 23:00 (GMT+9) of the previous day, whose month-day goes into the key. The
                // previous day's joined listing runs 48 hours from its midnight, so it also covers
                // searchDate.
                tempdate = calDateOfTime(tempdate, 23);
                key = createKey(channel, tempdate);
                if (mProgramBuffer.containsKey(key)) {
                    srcPrograms = mProgramEpgBuffer.get(key);
                    if (srcPrograms != null) {
                        previousPrograms = new Programs();
                        sortPrograms(srcPrograms, previousPrograms, searchDate, searchDate);
                    }
                } else {
                    if (!mEpgListingKeyUidMap.containsKey(key)) {
                        requestStack(key, channel, tempdate, null);
                    }
                }
            }
        } else { // 未取得の場合は番組表を要求する
            if (!mEpgListingKeyUidMap.containsKey(key)) {
                requestStack(key, channel, searchDate, null);
            }
        }
        // A hit in the previous day's listing wins over the search day's result.
        if (previousPrograms != null && !previousPrograms.isEmpty()) {
            return previousPrograms.get(0);
        } else if (searchPrograms != null && !searchPrograms.isEmpty()) {
            return searchPrograms.get(0);
        } else {
            // Zero-length placeholder at searchDate titled 取得中, shown until the data arrives
            // through the update listeners.
            return getEmptyPrograms(channel, searchDate, searchDate, NowGetPrograms);
        }
    }

    /**
     * 単体アイテムの取得(DB).
     *
     * <pre>
     * 指定のチャンネルの番組情報から指定時刻に放送中の番組を取得します。
     * キャッシュに無い場合はDBから読み込みます。
     * </pre>
     *
     * @param channel チャンネル情報
     * @param searchDate 取得したい日時
     * @return 取得した番組データ
     */
    ProgramInterface getAppointProgramCache(ChannelInterface channel, Date searchDate) {
        ProgramsInterface previousPrograms = null;
        ProgramsInterface searchPrograms = null;
        String key = createKey(channel, searchDate);
        if (mProgramBuffer.containsKey(key)) {
            ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
            if (srcPrograms != null) {
                searchPrograms = new Programs();
                sortPrograms(srcPrograms, searchPrograms, searchDate, searchDate);
            }

            if (searchPrograms == null || searchPrograms.isEmpty() || searchPrograms.get(0).getProgramId() < 1) {
                // キー更新、該当日付の前日分を取得
                Date tempdate = new Date(searchDate.getTime() - TimeUnit.DAYS.toMillis(1));
                tempdate = calDateOfTime(tempdate, 23);
                key = createKey(channel, tempdate);
                if (mProgramBuffer.containsKey(key)) {
                    srcPrograms = mProgramEpgBuffer.get(key);
                    if (srcPrograms != null) {
                        previousPrograms = new Programs();
                        sortPrograms(srcPrograms, previousPrograms, searchDate, searchDate);
                    }
                } else {
                    // Reads the database on a new thread and stores the result under the
                    // previous-day key. It then joins around searchDate, and that rebuild picks up
                    // the stored day as its previous neighbour.
                    requestGetDbPrograms(key, channel, searchDate);
                }
            }
        } else { // DBから番組を取得する
            // The database read runs on another thread, so this call still returns the
            // placeholder.
            requestGetDbPrograms(key, channel, searchDate);
        }
        if (previousPrograms != null && !previousPrograms.isEmpty()) {
            return previousPrograms.get(0);
        } else if (searchPrograms != null && !searchPrograms.isEmpty()) {
            return searchPrograms.get(0);
        } else {
            return getEmptyPrograms(channel, searchDate, searchDate, NowGetPrograms);
        }
    }

    /**
     * 複数チャンネルのアイテム取得.
     *
     * <pre>
     * 指定のチャンネルの番組情報から指定時刻に放送中の番組を取得します。
     * 未取得の番組表は別スレッドでまとめて要求します。
     * </pre>
     *
     * @param channels チャンネル情報
     * @param searchDate 取得したい日時
     * @return 取得した番組データ
     */
    List<ProgramInterface> getAppointProgram(ChannelsInterface channels, Date searchDate) {
        List<ProgramInterface> ret = new ArrayList<>(); // 返却値
        // Shared across channels. Every channel uses the same searchDate, so any iteration that
        // sets this sets the same value.
        Date previousDate = null;

        // 通信は一括リクエスト
        final ArrayList<EpgRequestParam> requestProgramKey = new ArrayList<>();
        final ArrayList<EpgRequestParam> requestPreviousProgramKey = new ArrayList<>();

        // Each channel adds exactly one entry to ret, in input order.
        for (ChannelInterface channelData : channels) {
            ProgramsInterface searchPrograms = null;
            ProgramsInterface previousPrograms = null;

            String key = createKey(channelData, searchDate);

            if (mProgramBuffer.containsKey(key)) {
                ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
                if (srcPrograms != null) {
                    searchPrograms = new Programs();
                    sortPrograms(srcPrograms, searchPrograms, searchDate, searchDate);
                }

                if (searchPrograms == null || searchPrograms.isEmpty() || searchPrograms.get(0).getProgramId() < 1) {
                    // 前日分の番組項目からキーを取得
                    previousDate = new Date(searchDate.getTime() - TimeUnit.DAYS.toMillis(1));
                    previousDate = calDateOfTime(previousDate, 23);
                    key = createKey(channelData, previousDate);
                    if (mProgramBuffer.containsKey(key)) {
                        srcPrograms = mProgramEpgBuffer.get(key);
                        if (srcPrograms != null) {
                            previousPrograms = new Programs();
                            sortPrograms(srcPrograms, previousPrograms, searchDate, searchDate);
                        }
                    } else { // DBから番組を取得、なければサーバーから番組取得する
                        requestPreviousProgramKey.add(new EpgRequestParam(key, channelData));
                    }
                }
            } else { // 未取得の場合は番組表を要求する
                requestProgramKey.add(new EpgRequestParam(key, channelData));
            }
            if (previousPrograms != null && !previousPrograms.isEmpty()) {
                ret.add(previousPrograms.get(0));
            } else if (searchPrograms != null && !searchPrograms.isEmpty()) {
                ret.add(searchPrograms.get(0));
            } else {
                ret.add(getEmptyPrograms(channelData, searchDate, searchDate, NowGetPrograms));
            }
        }

        // Stays null only when no channel needed the previous day; that batch is then empty and
        // not sent.
        final Date pDate = previousDate;

        // Requests go out on a new thread, so the caller gets its list without waiting for the
        // database reads that requestStack does per key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!requestProgramKey.isEmpty()) {
                    requestStack(requestProgramKey, searchDate);
                }
                if (!requestPreviousProgramKey.isEmpty()) {
                    requestStack(requestPreviousProgramKey, pDate);
                }
            }
        }).start();

        return ret;
    }

    /**
     * キャッシュからの番組取得.
     *
     * <pre>
     * キャッシュ済の番組表のみから指定時刻に放送中の番組を取得します。
     * 取得要求は行いません。
     * </pre>
     *
     * @param channel チャンネル情報
     * @param searchDate 取得したい日時
     * @return 取得した番組データ
     */
    ProgramInterface getProgramCache(ChannelInterface channel, Date searchDate) {

        ProgramsInterface previousPrograms = null;
        ProgramsInterface searchPrograms = null;

        String key = createKey(channel, searchDate);

        // Nothing is requested here, so a day that is not cached just yields the placeholder.
        if (mProgramBuffer.containsKey(key)) {
            ProgramsInterface srcPrograms = mProgramEpgBuffer.get(key);
            if (srcPrograms != null) {
                searchPrograms = new Programs();
                sortPrograms(srcPrograms, searchPrograms, searchDate, searchDate);
            }

            if (searchPrograms == null || searchPrograms.isEmpty() || searchPrograms.get(0).getProgramId() < 1) {
                // 前日分の番組項目からキーを取得
                Date previousDate = new Date(searchDate.getTime() - TimeUnit.DAYS.toMillis(1));
                previousDate = calDateOfTime(previousDate, 23);
                key = createKey(channel, previousDate);

                if (mProgramBuffer.containsKey(key)) {
                    srcPrograms = mProgramEpgBuffer.get(key);
                    if (srcPrograms != null) {
                        previousPrograms = new Programs();
                        sortPrograms(srcPrograms, previousPrograms, searchDate, searchDate);
                    }
                }
            }
        }
        if (previousPrograms != null && !previousPrograms.isEmpty()) {
            return previousPrograms.get(0);
        } else if (searchPrograms != null && !searchPrograms.isEmpty()) {
            return searchPrograms.get(0);
        } else {
            return getEmptyPrograms(channel, searchDate, searchDate, NowGetPrograms);
        }
    }

    /**
     * 番組一覧の取得.
     *
     * <pre>
     * キャッシュまたはDBから番組を取得し、コールバックで通知します。
     * </pre>
     *
     * @param callback 取得番組情報
     * @param channel チャンネル情報
     * @param startDate 取得したい日時
     * @param endDate 終了時刻
     *                  例)2015/10/2 10:23 の指定の場合
     *                  開始時刻〜2015/10/2 10:23までの時刻の番組情報をリストで取得
     * @return 処理の成功(ID)/失敗(エラーコード)
     */
    StringResult getProgramsControl(ProgramListInfoEventListener callback, ChannelInterface channel, Date startDate, Date endDate) {
        StringResult ret = StringResult.makeSuccessResult();
        // Any null argument returns PARAMETER_ERROR and the callback is never called.
        if (callback == null || channel == null || startDate == null || endDate == null) {
            ret.setResult(ProgramManagerResult.CODE.PARAMETER_ERROR.encode());
            return ret;
        }
        // The callback runs inside getProgramListCache on this thread and receives this id before
        // the caller has it.
        String generateId = UUID.randomUUID().toString();
        ret.setString(generateId);
        getProgramListCache(callback, channel, startDate, endDate, generateId);
        return ret;
    }

    /**
     * 番組一覧を取得し、コールバックで通知する処理.
     * @param callback コールバック
     * @param channel チャンネル
     * @param startDate 開始時刻
     * @param endDate 終了時刻
     * @param generateId callbackで返却するID
     */
    @SuppressWarnings("unused")
    private void getProgramList(ProgramListInfoEventListener callback,
                                ChannelInterface channel, Date startDate, Date endDate, String generateId) {
        // Registered before the thread starts, so the worker finds the callback by id.
        synchronized (mCompleteListenersSync) {
            mCompleteListeners.put(generateId, callback);
        }

        // The lookup and the callback both run on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProgramManagerResult.CODE programManagerResult = ProgramManagerResult.CODE.SUCCESS;

                ProgramsInterface srcPrograms;

                ProgramsInterface returnPrograms = new Programs();

                // 取得データ有無確認
                returnPrograms.add(getEmptyPrograms(channel, startDate, endDate, NowGetPrograms));

                String key = createKey(channel, startDate);
                if (mProgramBuffer.containsKey(key)) {
                    srcPrograms = mProgramEpgBuffer.get(key);
                    if (srcPrograms != null) {
                        sortPrograms(srcPrograms, returnPrograms, startDate, endDate);
                    }
                } else {
                    if (!mEpgListingKeyUidMap.containsKey(key)) {
                        requestStack(key, channel, startDate, null);
                    }
                }

                // 指定日の前後15分が次の日にまたがる場合、該当日の番組表も取得する
                key = createKey(channel, endDate);
                // Unlike getProgramsControl, the end day is queued here without the isGetInfoDate
                // window check.
                if (!mProgramBuffer.containsKey(key) && !mEpgListingKeyUidMap.containsKey(key)) {
                    requestStack(key, channel, endDate, null);
                }
                synchronized (mCompleteListenersSync) {
                    // Removed right after the call, so each id fires once.
                    mCompleteListeners.get(generateId).onProgramListComplete(programManagerResult,
                            returnPrograms, generateId);
                    mCompleteListeners.remove(generateId);
                }
            }
        }).start();
    }

    /**
     * キャッシュまたはDBから番組を取得し、コールバックで通知する処理.
     * @param callback コールバック
     * @param channel チャンネル
     * @param startDate 開始時刻
     * @param endDate 終了時刻
     * @param generateId callbackで返却するID
     */
    private void getProgramListCache(ProgramListInfoEventListener callback,
                                     ChannelInterface channel, Date startDate, Date endDate, String generateId) {
        synchronized (mCompleteListenersSync) {
            mCompleteListeners.put(generateId, callback);
        }
        ProgramManagerResult.CODE programManagerResult = ProgramManagerResult.CODE.SUCCESS;

        ProgramsInterface srcPrograms;
        ProgramsInterface searchPrograms = null;
        ProgramsInterface previousPrograms = null;

        ProgramsInterface returnPrograms = new Programs();

        // 取得データ有無確認
        returnPrograms.add(getEmptyPrograms(channel, startDate, endDate, NowGetPrograms));

        String key = createKey(channel, startDate);

        if (mProgramBuffer.containsKey(key)) {
            srcPrograms = mProgramEpgBuffer.get(key);
            if (srcPrograms != null) {
                searchPrograms = new Programs();
                sortPrograms(srcPrograms, searchPrograms, startDate, startDate);
            }

            if (searchPrograms == null || searchPrograms.isEmpty() || searchPrograms.get(0).getProgramId() < 1) {
                // 前日分の番組項目からキーを取得
                Date previousDate = new Date(startDate.getTime() - TimeUnit.DAYS.toMillis(1));
                previousDate = calDateOfTime(previousDate, 23);
                key = createKey(channel, previousDate);
                if (mProgramBuffer.containsKey(key)) {
                    srcPrograms = mProgramEpgBuffer.get(key);
                    if (srcPrograms != null) {
                        previousPrograms = new Programs();
                        sortPrograms(srcPrograms, previousPrograms, startDate, startDate);
                    }
                } else { // DBから番組を取得する
                    // The database is read on another thread. The callback below does not wait for
                    // it and gets the placeholder; the data comes later through the update
                    // listeners.
                    requestGetDbPrograms(key, channel, startDate);
                }
            }
        } else { // DBから番組を取得する
            requestGetDbPrograms(key, channel, startDate);
        }

        // The previous day's match is preferred, the same order that getAppointProgramControl
        // uses.
        if (previousPrograms != null && !previousPrograms.isEmpty()) {
            returnPrograms = previousPrograms;
        } else if (searchPrograms != null && !searchPrograms.isEmpty()) {
            returnPrograms = searchPrograms;
        }

        // Called on the caller's thread before getProgramsControl returns.
        synchronized (mCompleteListenersSync) {
            mCompleteListeners.get(generateId).onProgramListComplete(programManagerResult,
                    returnPrograms, generateId);
            mCompleteListeners.remove(generateId);
        }
    }

    /**
     * サーバーからのデータ取得.
     * @param program _uid と ConfigDB登録時に利用するデータ
     */
    private void getProgramsControlForNetwork(final RequestProgram program) {
        //サーバーアクセスに必要なデータの作成
        Channels channels = new Channels();
        // A single-channel list for the server call.
        channels.add(program.channel);

        // Stays 0 unless a database row exists. It reaches the server only when that row has no
        // programmes, since a row with programmes is replayed instead.
        long timestamp = 0;

        final ProgramsInterface registPro;
        if (program.dbProgram != null) {
            timestamp = program.dbProgram.getTimestamp(); // EPG情報取得時に必要
            registPro = program.dbProgram.getPrograms(); // DBに保存済の番組表
        } else {
            registPro = null;
        }

        EpgSearchListingListener epgListener = new EpgSearchListingListener() {

            @Override
            public void onEpgSearchListingReceived(String uid, List<ProgramsInterface> epgSearchListingData, String timestamp) {
                // Defaults to the stored listing. The first element of the reply replaces it when
                // the reply is non-empty.
                ProgramsInterface programsData = registPro;

                //一致するkeyを取得
                ArrayList<String> beforeKey = mapFindKeyByValue(mEpgListingKeyUidMap, uid);

                //keyから要求情報を取得
                RequestProgram _uidProgramKey = beforeKey.isEmpty() ? null
                        : (RequestProgram) mEpgListingProgramUidMap.get(beforeKey.get(0));
                // No key for this uid means the request was cleared, so the reply is dropped.
                if (_uidProgramKey == null) {
                    return;
                }

                ChannelInterface channel = _uidProgramKey.channel;
                Date time = _uidProgramKey.time;

                if (epgSearchListingData != null && !epgSearchListingData.isEmpty()) {
                    programsData = epgSearchListingData.get(0); //1チャンネル指定のため先頭を使用
                }
                // Stored under the key rebuilt from the request's channel and date, then joined
                // with any cached neighbours.
                if (channel != null && programsData != null) {
                    // リクエストと一致するKeyで登録
                    mProgramBuffer.put(createKey(channel, time), programsData);
                    // 前後の番組データを自身と繋ぎ合わせ
                    setProgramsEPG(time, channel);
                } else {
                    //programsがNULLとなっている場合はSTBからの取得にすり替え処理
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "onEpgSearchListingReceived callback data is null...UID:" + uid);
                    // With no data from either source, the request falls through to the STB. The
                    // entries for the key are removed first, so the uid registered by the STB path
                    // under the same key is kept.
                    mapEntryDeleteFindValue(mEpgListingKeyUidMap, uid);
                    mapEntryDeleteKeys(mEpgListingProgramUidMap, beforeKey);
                    getProgramsControlForSTB(_uidProgramKey);
                    return;
                }

                // The key leaves the in-flight maps only after both buffers hold the data. A
                // lookup in between sees the day as in flight or cached and does not request it
                // twice.
                mapEntryDeleteFindValue(mEpgListingKeyUidMap, uid);
                mapEntryDeleteKeys(mEpgListingProgramUidMap, beforeKey);

                // 一覧に通知
                onUpdateListener(channel, programsData);

                // A database replay passes null here, so only replies that carry a timestamp are
                // written back to the database.
                if (timestamp != null) {
                    try {
                        // Stored under the first key found for the uid, the key the request was
                        // registered with.
                        mEpgProgramsConfig.setDBPrograms(beforeKey.get(0), programsData, time);
                    } catch (StbRemoteException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        try {
            // Stays empty when a stored listing exists, which leads to the replay branch below.
            String searchEpgPoId = "";
            if (registPro == null) {
                searchEpgPoId = mSearch.requestEpgSearchListing(epgListener, channels, program.time, timestamp, null);
            }

            // An empty id means either a stored listing is replayed or the server gave no id. In
            // the second case the STB is asked instead.
            if (TextUtils.isEmpty(searchEpgPoId)) {
                if (registPro != null) {
                    // registPro != null の場合dbから取得している
                    // onEpgSearchListingReceivedでDB保存を行う
                    mEpgListingKeyUidMap.put(program.key, program.key);
                    mEpgListingProgramUidMap.put(program.key, program);

                    final EpgSearchListingListener tempListener = epgListener;
                    final String key = program.key;
                    // Replayed on a new thread, so the caller returns before the listing is stored
                    // and announced.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<ProgramsInterface> list = new ArrayList<ProgramsInterface>();
                            list.add(registPro);

                            tempListener.onEpgSearchListingReceived(key, list, null);
                        }
                    }).start();

                } else {
                    //データの取得に失敗した場合、STBから取得する
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsControlForNetwork:network Error");
                    // getProgramsControlForSTB registers the key itself, or stores an empty
                    // listing when the STB request cannot be made.
                    getProgramsControlForSTB(program);
                }
            } else {
                // Every request for this key now waits on the server id; the listener finds it by
                // that id.
                mEpgListingKeyUidMap.put(program.key, searchEpgPoId);
                mEpgListingProgramUidMap.put(program.key, program);
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * サーバーからのデータ取得複数.
     * @param requestData _uid と ConfigDB登録時に利用するデータ
     */
    private void getProgramsControlForNetwork(ArrayList<RequestProgram> requestData) {
        // 一括で取得する番組の取得日は同一と仮定し、リスト最初の要素の日付を
        // 取得日として設定し、EPGを取得する

        //サーバーアクセスに必要なデータの作成
        Channels channels = new Channels();

        // Requests with a stored database row are replayed; the rest go to the server in one
        // request.
        List<RequestProgram> dbList = new ArrayList<>();
        List<RequestProgram> netList = new ArrayList<>();
        Date date = null;
        // The whole batch uses the first request's time as its date. requestStack with a list
        // builds every request from one date.
        if (!requestData.isEmpty()) {
            date = requestData.get(0).time;
        }
        for (RequestProgram req : requestData) {
            if (req.dbProgram != null) {
                dbList.add(req);
            } else {
                channels.add(req.channel);
                netList.add(req);
            }
        }

        // Start of today by DateUtility.truncateHours of the corrected time. Unanswered requests
        // dated before it are not passed to the STB.
        final Date currentDate = DateUtility.truncateHours(mNict.getCorrectionTime());
        final Date requestDate = date;

        EpgSearchListingListener epgListener = new EpgSearchListingListener() {

            @Override
            public void onEpgSearchListingReceived(String uid, List<ProgramsInterface> epgSearchListingData, String timestamp) {

                //一致するkeyを取得
                ArrayList<String> beforeKey = mapFindKeyByValue(mEpgListingKeyUidMap, uid);

                //keyから要求情報を取得
                List<RequestProgram> alreadyRecv = new ArrayList<>();
                // One uid maps to every key of the batch, so this gathers all requests the reply
                // should answer. Answered ones are removed below and the rest count as unanswered.
                for (String el : beforeKey) {
                    RequestProgram rp = (RequestProgram) mEpgListingProgramUidMap.get(el);
                    alreadyRecv.add(rp);
                }

                if (epgSearchListingData != null) {
                    ChannelsInterface changePrograms = new Channels();
                    for (ProgramsInterface pro : epgSearchListingData) {
                        // 整理時にリストから削除する
                        // 残った未応答情報は次の処理に回す
                        if (pro != null && !pro.isEmpty()) {
                            // The channel of the first programme identifies which request an entry
                            // answers.
                            ProgramInterface program = pro.get(0);
                            ChannelInterface channel = null;
                            String tempKey = null;
                            Date time = null;

                            if (program != null) {
                                channel = program.getChannel();
                                time = requestDate;
                                // A reply is matched to its request by the channel of its first
                                // programme and the date shared by the whole batch request.
                                tempKey = createKey(channel, time);
                                Iterator<RequestProgram> it = alreadyRecv.iterator();
                                while (it.hasNext()) {
                                    RequestProgram next = it.next();
                                    // Removes the answered request from both working lists so that
                                    // it is not sent to the STB afterwards.
                                    if (next.key.equals(tempKey)) {
                                        it.remove();
                                        beforeKey.remove(tempKey);
                                    }
                                }
                            }
                            // 要求日から作成したKeyで登録
                            mProgramBuffer.put(createKey(channel, time), pro);
                            // 前後の番組データを自身と繋ぎ合わせ
                            setProgramsEPG(time, channel);

                            // tempKey is null only when the first programme was null; then no
                            // in-flight entry is cleared.
                            if (tempKey != null) {
                                mEpgListingKeyUidMap.remove(tempKey);
                                mEpgListingProgramUidMap.remove(tempKey);
                            }

                            changePrograms.add(channel);

                            // Only replies with a timestamp are saved; database replays pass null.
                            if (timestamp != null) {
                                try {
                                    mEpgProgramsConfig.setDBPrograms(tempKey, pro, time);
                                } catch (StbRemoteException ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    } // end for
                    // One batched notification lists the channel of each stored entry along with
                    // the reply as received.
                    if (!changePrograms.isEmpty()) {
                        // UI要求
                        onUpdateListener(changePrograms, epgSearchListingData);
                    }
                }

                //応答の無かった要求はSTBからの取得にすり替え処理
                if (!alreadyRecv.isEmpty()) {
                    for (RequestProgram el : alreadyRecv) {
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "onEpgSearchListingReceived callback data is null...Key:" + el.key);
                        // Example: with today starting 2015/10/1 00:00, an unanswered request
                        // dated 2015/9/30 is only logged and keeps its in-flight entries. One
                        // dated 2015/10/1 is unregistered and handed to the STB.
                        if (!el.time.before(currentDate)) {
                            mEpgListingKeyUidMap.remove(el.key);
                            mEpgListingProgramUidMap.remove(el.key);
                            getProgramsControlForSTB(el);
                        }
                    }
                }
            }
        };
        try {
            String searchEpgPoId = "";
            // The server is asked only when at least one request has no stored database row.
            if (!netList.isEmpty()) {
                searchEpgPoId = mSearch.requestEpgSearchListing(epgListener, channels, date, 0, null);
            }

            // An empty id covers both cases: there were no network requests, or the server gave no
            // id. In either case the stored listings are replayed.
            if (TextUtils.isEmpty(searchEpgPoId)) {
                // サーバー要求を行わない場合はDBのデータを通知する
                List<ProgramsInterface> list = new ArrayList<ProgramsInterface>();
                // One random uid for the whole replay, so the listener gathers every replayed key
                // with a single lookup by value.
                String dbUid = UUID.randomUUID().toString();
                for (RequestProgram requestProgram : dbList) {
                    if (requestProgram.dbProgram != null) {
                        mEpgListingKeyUidMap.put(requestProgram.key, dbUid);
                        mEpgListingProgramUidMap.put(requestProgram.key, requestProgram);
                        list.add(requestProgram.dbProgram.getPrograms());
                    } else {
                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsControlForNetwork:network Error");
                        getProgramsControlForSTB(requestProgram);
                    }
                }
                if (!list.isEmpty()){
                    final String key = dbUid;
                    final List<ProgramsInterface> res = list;
                    final EpgSearchListingListener tempEpgListener = epgListener;
                    // Delivered on a new thread, so the caller returns before the listings are
                    // stored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            tempEpgListener.onEpgSearchListingReceived(key, res, null);
                        }
                    }).start();
                }
            } else if (!netList.isEmpty()) {
                // Every network request shares the server's id, which is how the listener finds
                // them all.
                for (RequestProgram requestProgram : netList) {
                    mEpgListingKeyUidMap.put(requestProgram.key, searchEpgPoId);
                    mEpgListingProgramUidMap.put(requestProgram.key, requestProgram);
                }
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    //EPG情報変更の通知を受け取るリスナー設定/解除用のメソッド

    /**
     * EPG情報変更の通知リスナーを登録します.
     *
     * <pre>
     * EPG情報の更新時に呼び出されるリスナーを登録します。
     * 登録済のリスナーは重複して追加されません。
     * 引数がnullの場合、登録済のデータを全て削除します
     * </pre>
     *
     * @param listener リスナー(引数がnullの場合、全て削除します)
     */
    void setProgramListInfoChangeControlListener(EpgDao.OnUpdateListener listener) {
        if (listener == null) {
            mOnUpdateListener.clear();
            return;
        }
        // Listeners are held in a copy-on-write list, so a notification iterating on another
        // thread goes on over the listeners it started with.
        if (!mOnUpdateListener.contains(listener)) {
            mOnUpdateListener.add(listener);
        }
    }

    /**
     * EPG情報変更の通知リスナーを解除.
     *
     * <pre>
     * EPG情報の更新時に呼び出されるリスナーから削除します。
     * </pre>
     *
     * @param listener リスナー
     */
    void deleteProgramListInfoChangeControlListener(EpgDao.OnUpdateListener listener) {
        mOnUpdateListener.remove(listener);
    }

    /**
     * EPG情報一括更新通知.
     *
     * <pre>
     * EPG情報が更新された場合、通知するリスナーを呼び出します。
     * </pre>
     *
     * @param channel 更新された番組のチャンネル情報
     * @param programs 更新された番組の一覧情報
     */
    private void onUpdateListener(ChannelInterface channel, ProgramsInterface programs) {
        if(mOnUpdateListener != null) {
            for(EpgDao.OnUpdateListener listener : mOnUpdateListener) {
                listener.onUpdatePrograms(channel, programs);
            }
        }
    }

    /**
     * EPG情報複数更新通知.
     *
     * <pre>
     * EPG情報が更新された場合、通知するリスナーを呼び出します。
     * </pre>
     *
     * @param channel 更新された番組のチャンネル情報
     * @param programs 更新された番組の一覧情報
     */
    private void onUpdateListener(ChannelsInterface channel, List<ProgramsInterface> programs) {
        if(mOnUpdateListener != null) {
            for(EpgDao.OnUpdateListener listener : mOnUpdateListener) {
                listener.onUpdate(channel, programs);
            }
        }
    }

    //キャッシュのクリアや設定変更部分の再設定時に呼び出すデータ削除メソッド

    /**
     * 番組表データバッファのクリア.
     *
     * <pre>
     * 番組表のキャッシュ、要求中の情報、通知リスナーをクリアします。
     * </pre>
     *
     */
    void clearProgramsBufferControl() {

        // With the maps cleared, a single-request reply that arrives later finds no key and is
        // dropped. A batch reply still stores its listings, because that listener keys them by
        // channel and batch date.
        mEpgListingKeyUidMap.clear();
        mEpgListingProgramUidMap.clear();
        mProgramBuffer.clear();

        mProgramEpgBuffer.clear();
        mRequestProgramMap.clear();

        // Update listeners are removed as well, so callers must register again after a clear.
        mOnUpdateListener.clear();
    }

    /**
     * 番組表のDBデータ削除.
     *
     * <pre>
     * DBに保存した番組表を全て削除します。
     * </pre>
     *
     */
    void clearProgramsDBControl() {
        try {
            // Only the database is cleared. Cached days stay in memory until
            // clearProgramsBufferControl runs.
            mEpgProgramsConfig.deleteAll();
        } catch (StbRemoteException ex) {
            ex.printStackTrace();
        }
    }

    //番組表の繋ぎ合わせを処理

    /**
     * ChannelInterface, Dateからkey生成.
     *
     * <pre>
     * 月日(MMdd)とチャンネルURIからキーを作成します。年単位での区別は行いません
     * </pre>
     *
     * @param channel チャンネル情報
     * @param date 日付指定
     * @return キー
     */
    private String createKey(ChannelInterface channel, Date date) {
        String ret = null;
        String uri = null;
        // A null channel leaves uri null, and string concatenation then appends the text "null".
        if (channel != null) {
            uri = channel.getUri();
        }

        // Formatted in the device default time zone with no year, so the same date in different
        // years shares a key. Example: 2015/10/1 on a channel whose URI is u gives "1001u".
        ret = new SimpleDateFormat("MMdd", Locale.US).format(date);

        ret += uri;
        return ret;
    }

    /**
     * 指定番組を生成(エラー等でProgramsなし).
     * @param channel 取得指定のチャンネル情報
     * @param startDate 番組開始時刻
     * @param endDate 番組終了時刻
     * @param status 文字データ（取得中、番組情報なし等）
     * @return 空の番組データ
     */
    private Program getEmptyPrograms(ChannelInterface channel, Date startDate, Date endDate, final String status) {

        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        // The millisecond difference, end minus start. It is zero for point lookups and
        // 172,800,000 for a 48-hour filler, well inside int range.
        int lengthSec = (int) (endTime - startTime);
        ProgramInterface program = new Program(status, startDate, endDate, lengthSec, " ", 0, 0, channel);

        return (Program) program;
    }

    /**
     * 前日・当日・翌日の番組データを連結させる.
     *
     * <pre>
     * 本処理は番組情報取得後、またはキャッシュ済の情報から呼び出します。
     * 現在時刻は判別しない為、呼び出し関数側で呼び出し条件は設定してください。
     * </pre>
     *
     * @param date 連結させる番組の取得日
     * @param channel 連結させる番組のチャンネル情報
     */
    private synchronized void setProgramsEPG(Date date, ChannelInterface channel) {
        //該当データ
        String key = createKey(channel, date);
        // Only a day with raw data is joined. Neighbours are read from the raw buffer, so joined
        // listings are always built from raw ones and never from each other.
        ProgramsInterface target = mProgramBuffer.get(key);

        if (target == null) {
            return;
        }
        //次のデータ存在時
        String nextKey = createKey(channel, calDateOfTime(date, 24));
        String nextNextKey = createKey(channel, calDateOfTime(date, 48));

        //前のデータ存在時
        String previousKey = createKey(channel, calDateOfTime(date, -24));
        String previousPreviousKey = createKey(channel, calDateOfTime(date, -48));

        ProgramsInterface nextPrograms = mProgramBuffer.get(nextKey);
        ProgramsInterface nextNextPrograms = mProgramBuffer.get(nextNextKey);
        ProgramsInterface previousPrograms = mProgramBuffer.get(previousKey);
        ProgramsInterface previousPreviousPrograms = mProgramBuffer.get(previousPreviousKey);

        //前側のデータを連結します
        ProgramsInterface tempPrograms = new Programs();

        // Rebuilding the previous day too keeps its joined listing current when this day arrives
        // after it. Example: for date 10/1, joined 9/30 becomes 9/29 if present, plus 9/30 and
        // 10/1.
        if (previousPrograms != null) {
            tempPrograms.addAll(previousPrograms);
            if (previousPreviousPrograms != null) {
                // The insert position does not matter, because the sort below orders everything by
                // start time.
                tempPrograms.addAll(0, previousPreviousPrograms);
            }
            tempPrograms.addAll(target);

            //ソートを行いデータを再格納
            tempPrograms = sortPrograms(tempPrograms, DateUtility.addDay(date, -1), channel);
            //前日のデータを切り替え
            mProgramEpgBuffer.remove(previousKey);
            mProgramEpgBuffer.put(previousKey, tempPrograms);
        }

        //当日を中心にデータを連結
        tempPrograms = new Programs();
        // This day's joined listing gets both raw neighbours when present.
        tempPrograms.addAll(target);

        if (previousPrograms != null) { // 前日のデータがnullの場合は追加しない
            tempPrograms.addAll(0, previousPrograms);
        }
        if (nextPrograms != null) { // 翌日のデータがnullの場合は追加しない
            tempPrograms.addAll(nextPrograms);
        }

        //ソートを行いデータを再格納
        tempPrograms = sortPrograms(tempPrograms, date, channel);
        // 本日のデータを切り替え
        mProgramEpgBuffer.remove(key);
        mProgramEpgBuffer.put(key, tempPrograms);

        tempPrograms = new Programs();

        //後ろ側のデータ結合を行う
        if (nextPrograms != null) { // 翌日のデータがある場合のみ
            // The next day's joined listing is rebuilt only when its raw data exists, from this
            // day, itself and the day after.
            tempPrograms.addAll(nextPrograms);
            tempPrograms.addAll(0, target);

            if (nextNextPrograms != null) {
                tempPrograms.addAll(nextNextPrograms);
            }

            //ソートを行いデータを再格納
            tempPrograms = sortPrograms(tempPrograms, DateUtility.addDay(date, 1), channel);
            //翌日のデータを切り替え
            mProgramEpgBuffer.remove(nextKey);
            mProgramEpgBuffer.put(nextKey, tempPrograms);
        }
    }

    /**
     * 指定期間の番組を抽出.
     * @param srcPrograms EPGデータ
     * @param destPrograms 抽出先(該当番組があれば取得中データと置き換え)
     * @param startDate 開始時刻
     * @param endDate 終了時刻(開始時刻と同じ場合はその時刻に放送中の番組)
     */
    private void sortPrograms(ProgramsInterface srcPrograms, ProgramsInterface destPrograms, Date startDate, Date endDate) {
        // Sorts a copy, so the cached listing keeps its order.
        List<ProgramInterface> list = new ArrayList<>(srcPrograms);
        Collections.sort(list, new Comparator<ProgramInterface>() {
            public int compare(ProgramInterface program1, ProgramInterface program2) {
                return (program1.getBroadcastingDate().compareTo(program2.getBroadcastingDate()));
            }
        });
        List<ProgramInterface> found = new ArrayList<>();
        for (ProgramInterface program : list) {
            // Keeps programmes that overlap the range: they end after startDate and either start
            // before endDate or start at or before startDate. Example: for 14:05 to 15:00,
            // 13:30-14:30 matches, while 15:00-16:00 does not because it starts at endDate.
            if (program.getBroadcastingEndDate().after(startDate)
                    && (program.getBroadcastingDate().before(endDate) || !program.getBroadcastingDate().after(startDate))) {
                found.add(program);
            }
        }
        // An empty match leaves destPrograms untouched, so the caller's placeholder remains.
        if (!found.isEmpty()) {
            destPrograms.clear();
            destPrograms.addAll(found);
        }
    }

    /**
     * 番組データをソート.
     * @param targetData EPGデータ
     * @param date 基準日
     * @param channel 番組なしデータに設定するチャンネル情報
     * @return 番組なし期間を補完したソート済番組データ
     */
    private ProgramsInterface sortPrograms(ProgramsInterface targetData, Date date, ChannelInterface channel) {

        //ソートリターン用番組データ
        ProgramsInterface ret = new Programs();

        //開始は基準日0時、終了は48時間後
        Date startCal = calDateOfTime(date, 0);
        // The window runs from the date's GMT+9 midnight to 48 hours later.
        Date endCal = calDateOfTime(date, 48);

        Date toldCal = endCal;

        // Example: with no data the result is a single filler from 00:00 of date to 48 hours
        // later, carrying the 404 text.
        if (targetData == null || targetData.size() <= 0) {
            //EPGがnullの場合は、最初から最後まで番組なしの状態を返す
            ret.add(getEmptyPrograms(channel, startCal, endCal, GetNotPrograms404));
            return ret;
        }

        // 放送開始時刻順に並べ替え
        Collections.sort(targetData, new Comparator<ProgramInterface>() {
            public int compare(ProgramInterface program1, ProgramInterface program2) {
                return (program1.getBroadcastingDate().compareTo(program2.getBroadcastingDate()));
            }
        });

        // Programmes that start before the window's midnight get no filler before them and are
        // kept as they are.
        Date beforeStart = startCal;

        for (ProgramInterface program : targetData) {

            // A gap between the last end and this start gets a filler. Example: on date 10/1,
            // programmes 05:00-06:00 and 07:00-08:00 give fillers 00:00-05:00 and 06:00-07:00,
            // then a tail filler from 08:00 to 10/3 00:00.
            if (beforeStart.compareTo(program.getBroadcastingDate()) < 0) {

                //途中に番組なしが存在した場合、その番組なし期間も追加しておく

                if (DateUtility.getHourField(beforeStart) != 0) {
                    Date prevTime = Calendar.getInstance().getTime();
                    boolean timeCompare = prevTime.compareTo(program.getBroadcastingEndDate()) < 0;
                }

                //番組なしの期間を追加
                toldCal = program.getBroadcastingDate(); //無番組の期間終端時間
                ret.add(getEmptyPrograms(channel, beforeStart, toldCal, GetNotPrograms));
            }

            // A programme that starts before the previous end adds no filler and moves beforeStart
            // to its own end.
            beforeStart = program.getBroadcastingEndDate(); //次の開始時刻を設定
            toldCal = program.getBroadcastingEndDate();  //番組の終了時刻
            ret.add(program);
        }

        //番組終端が番組表終端に達していない場合、終端期間番組なしを追加
        if (toldCal.compareTo(endCal) < 0) {
            ret.add(getEmptyPrograms(channel, beforeStart, endCal, GetNotPrograms));
        }
        return ret;
    }

    /**
     * Date型から計算.
     *
     * <pre>
     * 指定日時の日付(日本時間)の0時から、指定時間数を加えた時刻を求めます。
     * </pre>
     *
     * @param date 処理したい日時指定
     * @param hours 追加したい時間数
     * @return 計算した時刻
     */
    private Date calDateOfTime(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        // The calendar is switched to GMT+9 after setTime, so the date fields read below are the
        // Japanese date of that instant.
        TimeZone tz = TimeZone.getTimeZone(VALUE_TIMEZONE_JST);
        calendar.setTime(date);
        calendar.setTimeZone(tz);
        // Keeps the GMT+9 year, month and day and sets the time of day to 0:00:00.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1 - 1,
                calendar.get(Calendar.DATE), 0, 0, 0);

        Date startDate = calendar.getTime();
        // Hours are added as milliseconds, so negative values step back. Example: 2015/10/1 14:05
        // GMT+9 gives 2015/10/1 23:00 with 23 and 2015/9/30 00:00 with -24.
        return new Date(startDate.getTime() + TimeUnit.HOURS.toMillis(hours));
    }

    /**
     * 要求用スタック登録.
     *
     * <pre>
     * channel,_uid, requestParmaを登録。
     * リクエストはスタックに詰められ、スタックの先頭要素から処理されます。
     * </pre>
     *
     * @param key チャンネル取得時に作られたKEY(日付+Uri)
     * @param channel 番組情報
     * @param date 時刻
     * @param dbProgram SQL取得の場合、該当データを返却
     */
    private synchronized void requestStack(String key, ChannelInterface channel, Date date, DBResult dbProgram) {
        // A null channel skips queuing but still lets a waiting request be sent below.
        if (channel != null) {

            RequestProgram match = null;

            // A key in flight is not queued again, but the dispatch step below still runs.
            if (!mEpgListingKeyUidMap.containsKey(key)) {

                for (RequestProgram requestProgram : mRequestProgramMap) {
                    if (requestProgram.key.equals(key)) {
                        // The break right after the remove ends the for-each before its iterator
                        // advances over the changed stack, which would otherwise throw
                        // ConcurrentModificationException.
                        mRequestProgramMap.remove(requestProgram);
                        match = requestProgram;
                        break;
                    }
                }
                // A new request reads its database row now. A row with programmes makes the
                // network step replay it, and a row without them supplies its timestamp.
                if (match == null) {
                    try {
                        dbProgram = mEpgProgramsConfig.getDBPrograms(key, channel);
                    } catch (StbRemoteException ex) {
                        ex.printStackTrace();
                    }
                    match = new RequestProgram(key, channel, date, dbProgram);
                }
                // Pushed to the end, so a key asked for again goes behind the requests already
                // waiting.
                mRequestProgramMap.push(match);
            }
        }

        //同時リクエスト数が上限未満の場合のみ処理する
        if (mEpgListingKeyUidMap.size() < VALUE_MAX_REQUEST && !mRequestProgramMap.empty()) {
            RequestProgram request = mRequestProgramMap.firstElement();
            getProgramsControlForNetwork(request);
            // By now getProgramsControlForNetwork has registered the key as in flight, or passed
            // it on to the STB or the replay thread.
            mRequestProgramMap.remove(request);
        }
    }

    /**
     * DBからの番組表読み込み.
     *
     * <pre>
     * スタックに同じキーの要求があれば取り除きます。
     * 無い場合はDBから読み込み、番組表があればキャッシュに登録し更新を通知します。
     * </pre>
     *
     * @param key チャンネル取得時に作られたKEY(日付+Uri)
     * @param channel 番組情報
     * @param date 時刻
     * @param dbProgram SQL取得の場合、該当データを返却
     */
    private synchronized void requestStackDB(String key, ChannelInterface channel, Date date, DBResult dbProgram) {
        if (channel != null) {

            //リクエストのスタックが溜まっている場合、その情報をスタックから取得
            RequestProgram match = null;

            // A waiting stacked request for the key is taken off, and that removal is all that is
            // done for the key.
            for (RequestProgram requestProgram : mRequestProgramMap) {
                if (requestProgram.key.equals(key)) {
                    mRequestProgramMap.remove(requestProgram);
                    match = requestProgram;
                    break;
                }
            }
            if (match == null) {
                dbProgram = null;
                try {
                    // Read on the calling thread while holding the object lock.
                    dbProgram = mEpgProgramsConfig.getDBPrograms(key, channel);
                } catch (StbRemoteException ex) {
                    ex.printStackTrace();
                }
                if (dbProgram != null) {
                    ProgramsInterface srcPro = dbProgram.getPrograms();
                    // An empty stored listing is ignored, so the day stays uncached and can be
                    // asked for again.
                    if (srcPro != null && !srcPro.isEmpty()) {
                        // 取得日から作成したKeyで登録
                        mProgramBuffer.put(createKey(channel, date), srcPro);
                        // 前後の番組データを自身と繋ぎ合わせ
                        setProgramsEPG(date, channel);

                        final ChannelInterface _channel = channel;
                        final ProgramsInterface _programs = srcPro;
                        // Only the notification runs on the new thread; both buffers are filled
                        // before this method returns.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 一覧に通知
                                onUpdateListener(_channel, _programs);
                            }
                        }).start();
                    }
                }
            }
        }
    }

    /**
     * 要求用スタック登録複数.
     *
     * <pre>
     * 要求中でないキーについてDBの情報を読み込み、まとめてサーバーに要求します。
     * </pre>
     *
     * @param requestCha チャンネル配列
     * @param date 時刻
     */
    private synchronized void requestStack(ArrayList<EpgRequestParam> requestCha, Date date) {

        ArrayList<RequestProgram> command = new ArrayList<>();
        DBResult dbProgram = null;

        if (requestCha != null) {
            for (EpgRequestParam requestParam : requestCha) {
                ChannelInterface channel = requestParam.getChannel();
                String key = requestParam.getKey();

                //キーがすでに要求中でないか確認する
                if (!mEpgListingKeyUidMap.containsKey(key)) {
                    try {
                        dbProgram = mEpgProgramsConfig.getDBPrograms(key, channel);
                    } catch (StbRemoteException ex) {
                        ex.printStackTrace();
                    }
                    RequestProgram match = new RequestProgram(key, channel, date, dbProgram);
                    command.add(match);
                }
            }
        }
        if (!command.isEmpty()) {
            // Every collected request goes out in one call with the same date.
            getProgramsControlForNetwork(command);
        }
    }

    /**
     * Db型のEPGリスト取得要求.
     *
     * @param key 検索キー
     * @param channel チャンネル情報
     * @param date 取得番組日時
     */
    private synchronized void requestGetDbPrograms(final String key, final ChannelInterface channel, final Date date) {

        // The lock is held only while the thread is started. The database read and the buffer
        // writes happen on the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (key != null && channel != null) {

                    DBResult dbProgram = null;
                    ProgramsInterface srcPro = null;
                    try {
                        dbProgram = mEpgProgramsConfig.getDBPrograms(key, channel);
                    } catch (StbRemoteException ex) {
                        ex.printStackTrace();
                    }
                    if (dbProgram != null) {
                        srcPro = dbProgram.getPrograms();
                    }
                    // Unlike requestStackDB, an empty stored listing is still cached, which stops
                    // further requests for that day.
                    if (srcPro != null) {
                        // 検索キーで登録
                        mProgramBuffer.put(key, srcPro);
                        // 前後の番組データを自身と繋ぎ合わせ
                        setProgramsEPG(date, channel);
                        // 一覧に通知
                        onUpdateListener(channel, srcPro);
                    }
                }
            }
        }).start();
    }

    /**
     * STBからの番組表取得.
     * @param program 取得番組情報
     */
    private void getProgramsControlForSTB(RequestProgram program) {
        ChannelInterface channel = program.channel;
        Date date = program.time;
        // The STB is asked for one day, starting at the request's time.
        Date endTime = new Date(date.getTime() + TimeUnit.DAYS.toMillis(1));

        final ChannelInterface _channel = channel;
        final Date _date = date;
        // Fallback for every STB failure. It stores an empty listing for the day on the pool, so
        // the joined listing becomes no-programme fillers and the day is not requested again until
        // the buffers are cleared.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                mThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Programs programs = new Programs();
                        // 取得できない場合は空データを登録
                        mProgramBuffer.put(createKey(_channel, _date), programs);
                        setProgramsEPG(_date, _channel);

                        // 一覧に通知
                        onUpdateListener(_channel, programs);
                    }
                });
            }
        };

        // 現在以前の情報は取得不可の為取得しない
        if (date.after(DateUtility.truncateHours(mNict.getCorrectionTime()))) {
            ProgramListInfoEventListener listener = new ProgramListInfoEventListener() {
                @Override
                public void onProgramListComplete(ProgramManagerResult.CODE programManagerResult,
                                                  ProgramsInterface programs, String specificationKey) {
                    // The STB id was stored as the key's value when the request was registered, so
                    // this finds the request's key.
                    ArrayList<String> beforeKey = mapFindKeyByValue(mEpgListingKeyUidMap, specificationKey);

                    // An id with no key, for example after the buffers were cleared, is ignored.
                    if (!beforeKey.isEmpty()) {
                        String key = beforeKey.get(0);
                        // Each failure below unregisters the key and then stores the empty
                        // fallback listing.
                        if (programManagerResult != ProgramManagerResult.CODE.SUCCESS) {
                            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsControlForSTB data is programManagerResult :" + key);
                            mEpgListingKeyUidMap.remove(key);
                            mEpgListingProgramUidMap.remove(key);
                            run.run();
                            return;
                        }
                        if (programs == null) {
                            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsControlForSTB programs data is null :" + key);
                            mEpgListingKeyUidMap.remove(key);
                            mEpgListingProgramUidMap.remove(key);
                            run.run();
                            return;
                        }
                        if (programs.isEmpty()) {
                            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsControlForSTB programs data is Empty :" + key);
                            mEpgListingKeyUidMap.remove(key);
                            mEpgListingProgramUidMap.remove(key);
                            run.run();
                            return;
                        }

                        LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "STB data uid:" + specificationKey);

                        RequestProgram _uidProgramKey = (RequestProgram) mEpgListingProgramUidMap.get(key);
                        if (_uidProgramKey == null) {
                            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "getProgramsControlForSTB keyRes error:" + key);
                            run.run();
                            return;
                        }

                        // _channel is the channel of the request; the data is stored under the key
                        // rebuilt from the registered request.
                        if (_channel == null) {
                            LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "callback data is null...UID STB:" + specificationKey);
                        } else {
                            mProgramBuffer.put(createKey(_uidProgramKey.channel, _uidProgramKey.time), programs);
                            setProgramsEPG(_uidProgramKey.time, _uidProgramKey.channel);
                        }

                        mEpgListingKeyUidMap.remove(key);
                        mEpgListingProgramUidMap.remove(key);

                        onUpdateListener(_uidProgramKey.channel, programs);

                        // STB data is saved to the database with no timestamp check, unlike
                        // replies on the server path.
                        try {
                            mEpgProgramsConfig.setDBPrograms(key, programs, _uidProgramKey.time);
                        } catch (StbRemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            };

            try {
                StringResult result = ProgramManager.getInstance()
                        .requestProgramList(listener, channel, date, endTime);
                // Success with a non-empty id registers the key and returns. Every other outcome,
                // including an exception, falls through to the fallback below.
                if (result.getResult() == ProgramManagerResult.CODE.SUCCESS.encode().intValue()) {
                    String uid = result.getString();
                    if (!TextUtils.isEmpty(uid)) {
                        mEpgListingKeyUidMap.put(program.key, uid);
                        mEpgListingProgramUidMap.put(program.key, program);
                        return;
                    }
                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "STB data NG2:" + uid);
                } else {

                    LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "STB data NG1:" + "");
                }
            } catch (StbRemoteException e) {
                e.printStackTrace();
            }
        }
        run.run();
        return;
    }

    /**
     * Removes each listed key; keys that are not present are ignored.
     */
    private void mapEntryDeleteKeys(Map<String, Object> targetMap, ArrayList<String> targetKeys) {
        for (Object data : targetKeys) {
            targetMap.remove(data);
        }
    }

    /**
     * 指定の値を持つエントリを全て削除.
     * @param targetMap 対象のMap
     * @param targetValue 削除する値
     */
    private void mapEntryDeleteFindValue(Map<String, Object> targetMap, String targetValue) {
        Iterator<Map.Entry<String, Object>> targetItr = targetMap.entrySet()
                .iterator();
        while (targetItr.hasNext()) {
            Map.Entry<String, Object> e = targetItr.next();

            // Compared with equals, so every key that shares a batch or replay uid is removed in
            // one pass. Removing through the iterator is supported on a ConcurrentHashMap entry
            // set.
            if (e.getValue().equals(targetValue)) {
                targetItr.remove();
            }
        }
    }

    /**
     * Returns every key whose value equals the given uid, in the map's iteration order, or an
     * empty list. ConcurrentHashMap iteration does not throw when other threads change the map
     * meanwhile.
     */
    private ArrayList<String> mapFindKeyByValue(Map<String, Object> _uidMap,
                                                Object value) {
        ArrayList<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : _uidMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }
}
