/*
 * Loads TV program data from the set-top box's external API and delivers it to a registered
 * listener asynchronously. A basic-detail request runs on a new thread of its own, while
 * program-list requests share a fixed pool of four threads. Both paths hold the shared
 * CooperationManager API lock around the external calls, and on failure they either release it or
 * clear its counter. List rows from a ProgramManager query become ProgramInterface objects:
 * second-based times are scaled to milliseconds, genre codes are remapped through a table built in
 * the constructor, and undecided times are filled in afterwards. Results reach no one unless a
 * listener was set through setOnCooperationManagerResultListener, and onDestroy stops the pool.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.EventGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvReturnCodeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genre;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ProgramDetail;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.zennolor.avc.stbnwbu.nxstb.ProgramManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.DetailInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaException;
import com.zennolor.avc.stbnwbu.nxstb.media.Program;
import com.zennolor.avc.stbnwbu.nxstb.media.ProgramManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Exp API利用のクラス

public class ProgramFunction extends CooperationManagerConstantData {

    /** 1分(60000ミリ秒) */
    private static final int sMinutes = 60000;
    /** 番組表の放送日時未定を示す日付 */
    private static final Date sUndecidedDate = new Date(-1);
    /** コールバックを受け取るリスナー */
    private CooperationManagerResultListener mListener = null;
    /** ジャンルコード変換テーブル */
    private final HashMap<Integer, Integer> mGenreConvertTable
            = new HashMap<Integer, Integer>();
    /** 番組一覧生成のためのスレッドプール */
    private ExecutorService mProgramListThreadPool = Executors.newFixedThreadPool(4);


    /**
     * コンストラクタ
     */
    public ProgramFunction() {
        // The genre table is filled here, before any request can run, and no shown method writes
        // to it afterwards, so the pool threads only read it.
        makeConvertTable();
    }

    /**
     * 終了処理
     */
    public void onDestroy() {
        // Clearing the listener first means tasks that are still running find null and drop their
        // results instead of calling back into a destroyed owner.
        this.mListener = null;
        // shutdown lets queued list tasks finish but accepts no new ones; since the field is
        // nulled next, getProgramList must not be called after this.
        mProgramListThreadPool.shutdown();
        mProgramListThreadPool = null;
    }

    /**
     * 番組情報の基本詳細取得
     * @param selection 通知時にリスナーへ返す文字列
     * @param program 番組情報
     */
    void getProgramBasicDetail(final String selection, final ProgramInterface program) {
        // Every call starts its own thread rather than using the list pool, so a detail request
        // never waits behind queued list requests.
        Logger.d("");

        new Thread(new Runnable() {

            @Override
            public void run() {

                // The result starts as SUCCESS and is downgraded on each failure path: FAILED when
                // no detail comes back, FAIL_EXTERNAL_API when the lock is refused, STATUS_ERROR
                // when cooperation is not available, and an exception code for each caught
                // failure.
                ProgramManagerResult.CODE result = ProgramManagerResult.CODE.SUCCESS;
                ProgramDetail programBasicDetail = null;
                CooperationManager cm = CooperationManager.getInstanceForPackage();

                try {
                    // The cooperation check comes first; when it fails, the lock is never
                    // requested and the listener gets STATUS_ERROR with a null detail.
                    if (cm.checkCooperation()) {
                        // Exp APIロック獲得
                        if (cm.cooperationExpApiLock()) {
                            // 番組の基本詳細取得
                            programBasicDetail = selectProgramBasicDetail(program);
                            // selectProgramBasicDetail returns null only when the API yields no
                            // DetailInfo; that case is reported as FAILED rather than as an
                            // exception.
                            if (programBasicDetail == null) {
                                result = ProgramManagerResult.CODE.FAILED;
                            }

                            // 外部ロック解除
                            cm.cooperationExpApiUnlock();
                        } else {
                            // A refused lock is not an exception, so nothing is unlocked here; the
                            // request simply ends with FAIL_EXTERNAL_API.
                            Logger.d("LOCK FAILED @ getProgramBasicDetail()");
                            result = ProgramManagerResult.CODE.FAIL_EXTERNAL_API;
                        }
                    } else {
                        result = ProgramManagerResult.CODE.STATUS_ERROR;
                    }

                } catch (StbRemoteException e) {
                    // StbRemoteException is how selectProgramBasicDetail wraps API failures, so
                    // the lock taken above is still held and must be released here.
                    cm.cooperationExpApiUnlock();
                    result = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                } catch (StbFatalException e) {
                    // On fatal and competition errors the lock counter is reset as a whole instead
                    // of being decremented by one unlock.
                    cm.clearExpLockCounter();
                    result = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                } catch (StbCompetitionError e) {
                    cm.clearExpLockCounter();
                    // Competition errors get their own code, FAIL_EXTERNAL_CONFLICT, so the
                    // listener can tell a conflict apart from an API exception.
                    result = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                } catch (ServiceNotReadyException e) {
                    cm.cooperationExpApiUnlock();
                    result = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                } catch (Error e) {
                    // Error subclasses are caught as well, so the thread always reaches the
                    // notification below instead of dying silently.
                    cm.cooperationExpApiUnlock();
                    result = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                }

                // データ取得結果をリスナーに通知
                notifyGetDataComplete(result, selection, programBasicDetail);
            }
        }).start();
    }

    /**
     * 取得完了通知
     * @param result 処理結果
     * @param selection 通知時にリスナーへ返す文字列
     * @param programBasicDetail データ
     */
    private void notifyGetDataComplete(final ProgramManagerResult.CODE result,
                                       final String selection,
                                       final ProgramDetail programBasicDetail) {

        // The listener is copied into a local before the null check because onDestroy may clear
        // the field from another thread between the check and the call.
        CooperationManagerResultListener listener = mListener;
        if (listener != null) {
            listener
                .onProgramBasicDetailComplete(result, selection, programBasicDetail);
        }
    }

    /**
     * 番組の基本詳細取得
     * @param program 番組情報
     */
    private ProgramDetail selectProgramBasicDetail(final ProgramInterface program)
            throws StbRemoteException {
        Logger.d("");

        int serviceId;
        // For a shared event group where this program is not the main one, the detail is looked up
        // under the first related service ID. Otherwise the channel's own service ID is used.
        if (EventGroupType.CODE.SHARE == program.getEventGroupType()
                && !program.isMainShared()) {
            serviceId = program.getRelatedServiceId()[0];
        } else {
            serviceId = program.getChannel().getServiceId();
        }

        // The returned detail is built from the program passed in. The fetched DetailInfo only
        // decides whether the method returns null; none of its fields are copied.
        ProgramDetail detail = new ProgramDetail(program);

        try {
            // Program のインスタンス生成.
            Program programForExpApi = new Program(program.getChannel().getNetworkId(),
                    program.getChannel().getTsId(), serviceId, program.getProgramId());
            Logger.d("Get DetailInfo Start From ExpAPI.");
            DetailInfo detailInfo = programForExpApi.getDetailInfo();
            Logger.d("Get DetailInfo Finish From ExpAPI.");

            // A null DetailInfo yields null rather than a throw, which the caller turns into
            // FAILED.
            if (null == detailInfo) {
                Logger.d("null == detailInfo");
                return null;
            }

            // 非PPV固定とする
            detail.setPpvReturnCode(PpvReturnCodeType.CODE.NOT_PPV);

        } catch (MediaError e) {
            // All four caught types are logged under the same error state and rethrown as
            // StbRemoteException, which the caller maps to EXCEPTION_EXTERNAL_API.
            ErrorState.CODE state = ErrorState.CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL;
            LogManager.setLogError(state, "selectProgramBasicDetail() : " + e.toString());
            throw new StbRemoteException(state, e.toString());
        } catch (MediaException e) {
            ErrorState.CODE state = ErrorState.CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL;
            LogManager.setLogError(state, "selectProgramBasicDetail() : " + e.toString());
            throw new StbRemoteException(state, e.toString());
        } catch (IllegalArgumentException e) {
            ErrorState.CODE state = ErrorState.CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL;
            LogManager.setLogError(state, "selectProgramBasicDetail() : " + e.toString());
            throw new StbRemoteException(state, e.toString());
        } catch (SecurityException e) {
            ErrorState.CODE state = ErrorState.CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL;
            LogManager.setLogError(state, "selectProgramBasicDetail() : " + e.toString());
            throw new StbRemoteException(state, e.toString());
        }

        return detail;
    }

    /**
     * 番組一覧を取得する
     * @param selection 通知時にリスナーへ返す文字列
     * @param channel チャンネル情報
     * @param from 取得期間（from）
     * @param to 取得期間（to）
     */
    void getProgramList(final String selection,
                               final ChannelInterface channel, final Date from,
                               final Date to) {

        // Up to four list requests run at once on the pool; any more wait in its queue, and each
        // task notifies the listener when it finishes.
        mProgramListThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                // The selection keeps rows for the channel that overlap the period: (START_TIME <
                // to and (END_TIME > from or END_TIME <= -1)) or (END_TIME > from and (START_TIME
                // < to or START_TIME <= -1)). A -1 time counts as unknown and matches on the other
                // bound. For example, with from 10:00 and to 12:00, a row from 11:30 to 12:30
                // matches the first branch, and a row with start -1 and end 10:30 matches the
                // second.
                String channelSelection =
                        "CHANNEL_URI" + " = ?";
                String fromSelection =
                        " and ((" + "START_TIME"
                                + " < ?"
                                + " and (" + "END_TIME"
                                + " > ?"
                                + " or " + "END_TIME"
                                + " <= ?" + "))"
                                + " or (" + "END_TIME"
                                + " > ?" + " and ("
                                + "START_TIME" + " < ?"
                                + " or " + "START_TIME"
                                + " <= ?" + ")))";
                String selectionString = channelSelection + fromSelection;

                // The arguments must follow the order of the placeholders above. Times are given
                // in seconds, so from = 36000000 ms becomes "36000".
                List<String> selectionArgs = new ArrayList<>();
                selectionArgs.add(channel.getUri());
                selectionArgs.add(String.valueOf(to.getTime() / 1000));
                selectionArgs.add(String.valueOf(from.getTime() / 1000));
                selectionArgs.add(String.valueOf(-1));
                selectionArgs.add(String.valueOf(from.getTime() / 1000));
                selectionArgs.add(String.valueOf(to.getTime() / 1000));
                selectionArgs.add(String.valueOf(-1));

                // Rows are sorted by start time when it is known. When the start is -1 and the end
                // is known, the end time is used. Otherwise the current time in seconds is used,
                // captured when this task runs, so rows with both times unknown sort around the
                // present.
                String orderString =
                        " CASE WHEN "
                                + "START_TIME" + " > -1"
                                + " THEN " + "START_TIME"
                                + " WHEN "
                                + "START_TIME" + " <= -1"
                                + " AND " + "END_TIME"
                                + " > -1" + " THEN "
                                + "END_TIME" + " ELSE "
                                + String.valueOf(new Date().getTime() / 1000)
                                + " END ASC ";

                Programs programs = new Programs();
                ProgramManagerResult.CODE result = ProgramManagerResult.CODE.SUCCESS;
                try {
                    // If selectProgramList throws, programs stays empty and the listener gets
                    // EXCEPTION_EXTERNAL_API with the empty list.
                    programs.addAll(selectProgramList(selectionString, selectionArgs, orderString,
                            channel));

                    // Undecided times are patched only after the whole list is built, so the sort
                    // above still saw the raw -1 values.
                    checkUndecidedDate(programs);
                } catch (StbRemoteException e) {
                    result = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                }

                // Read once into a local so that onDestroy clearing mListener cannot cause a null
                // call between the check and the use.
                CooperationManagerResultListener listener = mListener;
                if (listener != null) {
                    listener.onProgramListComplete(result, selection, programs);
                }
            }
        });
    }

    /**
     * 放送開始・終了日時の未定を確認
     * @param data 番組情報
     */
    private static void checkUndecidedDate(final Programs data) {

        for (ProgramInterface program : data) {
            // An undecided start becomes one minute before the end. For example, an end of 20:00
            // gives a start of 19:59. When both times are undecided only this branch runs, so the
            // end stays Date(-1) and its flag is not set.
            if (program.getBroadcastingDate().equals(sUndecidedDate)) {
                program.setBroadcastingDatetime(new Date(
                        program.getBroadcastingEndDate().getTime() - sMinutes));
                program.setIsBroadcastingDatetimeUndecided(true);
            } else if (program.getBroadcastingEndDate().equals(sUndecidedDate)) {
                // An undecided end becomes one minute after the start. For example, a start of
                // 19:00 gives an end of 19:01.
                program.setBroadcastingEndDatetime(new Date(
                        program.getBroadcastingDate().getTime() + sMinutes));
                program.setIsBroadcastingEndDatetimeUndecided(true);
            } else {
                // Both flags are cleared explicitly so that a program that was marked undecided
                // earlier does not keep a stale flag.
                program.setIsBroadcastingDatetimeUndecided(false);
                program.setIsBroadcastingEndDatetimeUndecided(false);
            }
        }
    }

    /**
     * 番組一覧のリストを取得する
     * @param selection 検索条件
     * @param args 検索条件の引数
     * @param order ソート条件
     * @param channel チャンネル情報
     */
    private Programs selectProgramList(final String selection,
                         final List<String> args, final String order,
                         final ChannelInterface channel) throws StbRemoteException {
        // Lock failures and API exceptions are logged and swallowed here, so the caller usually
        // gets a list instead of an exception: empty when the lock is refused, and holding only
        // the rows converted so far when a conversion fails partway.
        Logger.d("");

        Programs data = new Programs();
        CooperationManager cm = CooperationManager.getInstanceForPackage();

        try {
            // Exp APIロック獲得
            if (cm.cooperationExpApiLock()) {
                ProgramManager programManager = new ProgramManager();

                // The query uses the full projection so that each row carries every field
                // selectProgramListInformation reads, including the genre, group and related-event
                // columns.
                List<ProgramManagerQuery> queryList = programManager.query(
                        CooperationDBTable.Program.FULL_GET_PROJECTION
                                .toArray(new String[0]),
                        selection, args
                        .toArray(new String[0]), order);

                for (ProgramManagerQuery query : queryList) {
                    ProgramInterface program = selectProgramListInformation(query, channel);
                    data.add(program);
                }

                // 外部ロック解除
                CooperationManager.getInstance().cooperationExpApiUnlock();
            }
        } catch (StbCompetitionError e) {
            LogManager.setLogError(
                    ErrorState.CODE.PM05001_UNDEFINED,
                    e.toString()
            );

            // As in getProgramBasicDetail, fatal and competition errors reset the lock counter,
            // while the other failures release one lock.
            cm.clearExpLockCounter();
        } catch (StbFatalException e) {
            LogManager
                    .setLogError(
                            ErrorState.CODE.PM05001_UNDEFINED,
                            e.toString()
                    );

            cm.clearExpLockCounter();
        } catch (Exception e) {
            LogManager
                    .setLogError(
                            ErrorState.CODE.PM05001_UNDEFINED,
                            e.toString()
                    );

            cm.cooperationExpApiUnlock();
        } catch (Error e) {
            LogManager
                    .setLogError(
                            ErrorState.CODE.PM05001_UNDEFINED,
                            e.toString()
                    );

            cm.cooperationExpApiUnlock();
        }

        return data;
    }

    /**
     * 番組一覧用のデータを取得する
     * @param query プロジェクションクエリ
     * @param channel チャンネル情報
     * @return データ
     */
    private ProgramInterface selectProgramListInformation(final ProgramManagerQuery query,
            final ChannelInterface channel)
            throws StbRemoteException {
        Logger.d("");

        // The API gives times in seconds, which are scaled to milliseconds. A -1 is left unscaled
        // so that it builds Date(-1), the value checkUndecidedDate compares against. For example,
        // 1000 becomes 1000000 ms, and -1 stays -1.
        long start = query.startTime;
        if (-1 != start) {
            start *= 1000;
        }
        long end = query.endTime;
        if (-1 != end) {
            end *= 1000;
        }

        int rating = query.parentalRating;

        // 視聴年齢制限は0以外なら3を加算して保持する
        if (0 != rating) {
            rating += 3;
        }

        ProgramInterface program = new com.lanretix.media.kddismartboxremote.StbRemote.data.Program(
                query.name,
                new Date(start),
                new Date(end),
                (int) query.duration,
                query.description,
                rating,
                query.programId,
                channel
        );
        // The event group is set before the genres. It may make a further API call for each row,
        // so it adds to the time the list lock is held.
        setEventGroupOnly(program, query);

        int[] genreId = new int[7];
        genreId[0] = query.genre1;
        genreId[1] = query.genre2;
        genreId[2] = query.genre3;
        genreId[3] = query.genre4;
        genreId[4] = query.genre5;
        genreId[5] = query.genre6;
        genreId[6] = query.genre7;

        GenresInterface genres = new Genres();

        // Negative genre slots are skipped, so an unused slot adds nothing, and convertCodeToGenre
        // only ever receives non-negative codes here.
        for (int id : genreId) {
            if (id >= 0) {
                genres.add(convertCodeToGenre(id));
            }
        }
        program.setGenre(genres);

        // サムネイルリストは空をセット
        ArrayList<android.graphics.Bitmap> mthumbnail = new ArrayList<>();
        // The thumbnail, thumbnail URL and hit keyword lists are set to empty lists rather than
        // left unset, so readers never see null for them.
        program.setThumbnail(mthumbnail);

        // サムネイルURLリストは空をセット
        ArrayList<String> mthumbnailUrl = new ArrayList<>();
        program.setThumbnailUrl(mthumbnailUrl);

        // ヒットキーワードは空をセット
        ArrayList<String> mhitKeyword = new ArrayList<>();
        program.setHitKeyword(mhitKeyword);

        return program;
    }

    /**
     * 第1〜第3イベントのみ設定.
     * @param program ProgramInterface
     * @param query ProgramManagerQuery
     */
    private void setEventGroupOnly(final ProgramInterface program, final ProgramManagerQuery query) {
        Logger.d("");

        // A group type that does not decode gives null and is treated like NONE: no event group is
        // set at all.
        EventGroupType.CODE eventGroupType = EventGroupType.CODE.decode(query.groupType);
        if (null == eventGroupType || EventGroupType.CODE.NONE == eventGroupType) {
            // 設定しない。
        } else if (EventGroupType.CODE.SHARE.encode() > eventGroupType.encode()
                && EventGroupType.CODE.MOVE.encode() < eventGroupType.encode()) {
            try {
                // APIから関連イベント情報を取得する
                Program programForExpApi = new Program(program.getChannel().getNetworkId(),
                        program.getChannel().getTsId(), program.getChannel().getServiceId(),
                        program.getProgramId());
                DetailInfo detailInfo = programForExpApi.getDetailInfo();
                // A null DetailInfo leaves the program without an event group. API failures are
                // logged and likewise leave it unset, so one bad row does not abort the list.
                if (null == detailInfo) {
                    return;
                }

                int relateEventCount = detailInfo.getEventCnt();
                // The last argument is true only for SHARE groups with more than one related
                // event. Since SHARE never takes this branch, it is false here.
                program.setEventGroup(eventGroupType, relateEventCount, detailInfo.getServiceId(),
                        detailInfo.getEventId(),
                        eventGroupType == EventGroupType.CODE.SHARE
                        && relateEventCount > 1);

            } catch (MediaError e1) {
                ErrorState.CODE state = ErrorState.CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL;
                LogManager.setLogError(state, "setEventGroupOnly() : " + e1.toString());
            } catch (Exception e2) {
                ErrorState.CODE state = ErrorState.CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL;
                LogManager.setLogError(state, "setEventGroupOnly() : " + e2.toString());
            }
        } else {
            int relateEventCount = query.eventCount;
            int[] relateServiceId = new int[relateEventCount];
            long[] releteProgramId = new long[relateEventCount];
            // The cases fall through on purpose. A count of 3 fills indexes 2, 1 and 0, and a
            // count of 2 fills indexes 1 and 0. A count of 0 gives empty arrays, and counts above
            // 3 leave the extra slots at 0.
            switch (relateEventCount) {
            case 3:
                relateServiceId[2] = query.relatedServiceId3;
                releteProgramId[2] = query.relatedProgramId3;
            case 2:
                relateServiceId[1] = query.relatedServiceId2;
                releteProgramId[1] = query.relatedProgramId2;
            case 1:
                relateServiceId[0] = query.relatedServiceId1;
                releteProgramId[0] = query.relatedProgramId1;
            default:
                break;
            }

            // The arrays are sized by eventCount, so the length passed matches the count.
            program.setEventGroup(eventGroupType, relateEventCount, relateServiceId, releteProgramId,
                    eventGroupType == EventGroupType.CODE.SHARE
                    && relateEventCount > 1);
        }
    }

    /**
     * APIから取得したジャンルをジャンルタグに変換
     * @param code ジャンルコード
     * @return ジャンル
     */
    private GenreInterface convertCodeToGenre(final int code) {
        Logger.d("genreCode:" + code);
        int temp = code;
        Genre genre = null;

        // Codes found in the table are remapped, and any other code passes through unchanged. For
        // example, 0x0B is not in the table, so it stays 0x0B, which gives main 0 and sub 11.
        if (mGenreConvertTable.containsKey(code)) {
            temp = mGenreConvertTable.get(code);
            Logger.d(code + " -> " + temp);
        }

        // Only a negative code would return null; callers here filter those out before calling.
        if (temp >= 0) {
            // The high nibble becomes the main genre and the low nibble the sub-genre. For
            // example, 0x14 maps to 0x38, which gives main 3 and sub 8.
            genre = new Genre(temp >> 4, temp & 0xF, GenreType.CODE.G_GUIDE, false);
            Logger.d("main:" + genre.getGenreId() + " sub:" + genre.getSubGenreId());
        }

        return genre;
    }

    /**
     * ジャンルコード変換テーブルを生成
     */
    private void makeConvertTable() {
        // Keys are the genre codes from the API and values are the codes used by
        // convertCodeToGenre. Each key appears once, so no entry overwrites another.
        mGenreConvertTable.put(0x00, 0x71);
        mGenreConvertTable.put(0x01, 0x72);
        mGenreConvertTable.put(0x02, 0x7A);
        mGenreConvertTable.put(0x03, 0x78);
        mGenreConvertTable.put(0x04, 0x79);
        mGenreConvertTable.put(0x05, 0x73);
        mGenreConvertTable.put(0x06, 0x74);
        mGenreConvertTable.put(0x07, 0x7B);
        mGenreConvertTable.put(0x08, 0x75);
        mGenreConvertTable.put(0x09, 0x76);
        mGenreConvertTable.put(0x0A, 0x77);
        mGenreConvertTable.put(0x0F, 0x7F);
        mGenreConvertTable.put(0x10, 0x31);
        mGenreConvertTable.put(0x11, 0x32);
        mGenreConvertTable.put(0x12, 0x33);
        mGenreConvertTable.put(0x13, 0x34);
        mGenreConvertTable.put(0x14, 0x38);
        mGenreConvertTable.put(0x15, 0x3A);
        mGenreConvertTable.put(0x16, 0x3B);
        mGenreConvertTable.put(0x17, 0x3C);
        mGenreConvertTable.put(0x18, 0x3D);
        mGenreConvertTable.put(0x19, 0x3E);
        mGenreConvertTable.put(0x1A, 0x39);
        mGenreConvertTable.put(0x1F, 0x3F);
        mGenreConvertTable.put(0x20, 0x61);
        mGenreConvertTable.put(0x21, 0x64);
        mGenreConvertTable.put(0x22, 0x66);
        mGenreConvertTable.put(0x23, 0x67);
        mGenreConvertTable.put(0x24, 0x65);
        mGenreConvertTable.put(0x25, 0x68);
        mGenreConvertTable.put(0x26, 0x62);
        mGenreConvertTable.put(0x27, 0x63);
        mGenreConvertTable.put(0x2F, 0x6F);
        mGenreConvertTable.put(0x30, 0x21);
        mGenreConvertTable.put(0x31, 0x23);
        mGenreConvertTable.put(0x32, 0x22);
        mGenreConvertTable.put(0x3F, 0x2F);
        mGenreConvertTable.put(0x40, 0x41);
        mGenreConvertTable.put(0x41, 0x42);
        mGenreConvertTable.put(0x42, 0x43);
        mGenreConvertTable.put(0x43, 0x44);
        mGenreConvertTable.put(0x44, 0x45);
        mGenreConvertTable.put(0x45, 0x46);
        mGenreConvertTable.put(0x46, 0x47);
        mGenreConvertTable.put(0x47, 0x48);
        mGenreConvertTable.put(0x48, 0x49);
        mGenreConvertTable.put(0x49, 0x4A);
        mGenreConvertTable.put(0x4A, 0x4B);
        mGenreConvertTable.put(0x4F, 0x4F);
        mGenreConvertTable.put(0x50, 0x56);
        mGenreConvertTable.put(0x51, 0x51);
        mGenreConvertTable.put(0x52, 0x57);
        mGenreConvertTable.put(0x53, 0x52);
        mGenreConvertTable.put(0x54, 0x53);
        mGenreConvertTable.put(0x55, 0x54);
        mGenreConvertTable.put(0x56, 0x55);
        mGenreConvertTable.put(0x5F, 0x5F);
        mGenreConvertTable.put(0x60, 0x12);
        mGenreConvertTable.put(0x61, 0x11);
        mGenreConvertTable.put(0x62, 0x13);
        mGenreConvertTable.put(0x6F, 0x1F);
        mGenreConvertTable.put(0x70, 0x81);
        mGenreConvertTable.put(0x71, 0x82);
        mGenreConvertTable.put(0x72, 0x83);
        mGenreConvertTable.put(0x7F, 0x8F);
        mGenreConvertTable.put(0x80, 0x91);
        mGenreConvertTable.put(0x81, 0x93);
        mGenreConvertTable.put(0x82, 0x94);
        mGenreConvertTable.put(0x83, 0x95);
        mGenreConvertTable.put(0x84, 0x96);
        mGenreConvertTable.put(0x85, 0x97);
        mGenreConvertTable.put(0x86, 0x99);
        mGenreConvertTable.put(0x87, 0x92);
        mGenreConvertTable.put(0x88, 0x98);
        mGenreConvertTable.put(0x8F, 0x9F);
        mGenreConvertTable.put(0x90, 0xA1);
        mGenreConvertTable.put(0x91, 0xA2);
        mGenreConvertTable.put(0x92, 0xA3);
        mGenreConvertTable.put(0x93, 0xA4);
        mGenreConvertTable.put(0x94, 0xA5);
        mGenreConvertTable.put(0x9F, 0xAF);
        mGenreConvertTable.put(0xA0, 0xB1);
        mGenreConvertTable.put(0xA1, 0xB2);
        mGenreConvertTable.put(0xA2, 0xB3);
        mGenreConvertTable.put(0xA3, 0xB4);
        mGenreConvertTable.put(0xA4, 0xB5);
        mGenreConvertTable.put(0xA5, 0xB6);
        mGenreConvertTable.put(0xA6, 0xB7);
        mGenreConvertTable.put(0xA7, 0xB8);
        mGenreConvertTable.put(0xA8, 0xB9);
        mGenreConvertTable.put(0xA9, 0xBA);
        mGenreConvertTable.put(0xAA, 0xBB);
        mGenreConvertTable.put(0xAB, 0xBC);
        mGenreConvertTable.put(0xAC, 0xBD);
        mGenreConvertTable.put(0xAF, 0xBF);
        mGenreConvertTable.put(0xB0, 0xC3);
        mGenreConvertTable.put(0xB1, 0xC4);
        mGenreConvertTable.put(0xB2, 0xC1);
        mGenreConvertTable.put(0xB3, 0xC2);
        mGenreConvertTable.put(0xB4, 0xC5);
        mGenreConvertTable.put(0xB5, 0xC6);
        mGenreConvertTable.put(0xB6, 0xC7);
        mGenreConvertTable.put(0xBF, 0xCF);
    }

    /**
     * リスナーを設定
     * @param listener 結果を受け取るリスナー
     */
    void setOnCooperationManagerResultListener(CooperationManagerResultListener listener) {
        // A later call replaces the earlier listener, and passing null stops all notifications,
        // including those of requests already running.
        this.mListener = listener;
    }
}
