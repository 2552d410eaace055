/*
 * Process-wide entry point for EPG, favorites, genre, recommendation, ad, operator and STB-channel
 * data, each held by a separate sub-manager that this class mostly delegates to. The instance is
 * built once by the two-argument getInstance, which also registers it as an observer of the
 * run-state source, and is afterwards fetched by the argument-free getInstance. The sub-managers
 * exist only between create() and destroy(), so every delegating method must be called inside that
 * window. The shared database helper is not kept in a field; it is looked up again through the
 * stored context on each use.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateListener;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ChannelListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.BroadcastingTypeListResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * DataManagerクラス.
 * <p>
 * データ処理の管理と提供を行うクラス.
 */
public class DataManager implements RunStateListener, ChannelListInfoEventListener {

    /**
     * Single shared instance. The two-argument getInstance sets it and destroy() clears it, after
     * which the argument-free getInstance throws again.
     */
    private static DataManager mInstance = null;

    private static final String sTag = "DataManagerDebug";

    // リソース格納インスタンス

    private Context mContext = null;

    /**
     * Every sub-manager field stays null until create() runs and is set to null again by
     * destroy(). The delegating methods below dereference these fields without checks.
     */
    private DataManagerEpgChannels mEpgChannel;
    private DataManagerEpgPrograms mEpgProgram;
    private DataManagerFavorites mFavorites;    // お気に入りリスト
    private DataManagerEpgRecommend mRecommend;
    private DataManagerGenres mGenres;
    private DataManagerOpenImageWindow mImageWindow;
    private DataManagerOperator mOperator;
    private DataManagerStbBranchChannels mStbBranchChannels;

    /**
     * DataManagerコンストラクタ.
     *
     * @param context     コンテキスト
     * @param _observable DataManagerが観測するもの
     */
    private DataManager(final Context context, final RunStateObservable _observable) {
        // The context is kept for create() and for each database-helper lookup. Registering with
        // the observable is what delivers start() and the other run-state callbacks.
        this.mContext = context;
        _observable.addObserver(this);
    }

    /**
     * DataManagerインスタンス取得.
     *
     * @return DataManagerクラスインスタンス
     */
    public static DataManager getInstance() throws StbRemoteException {
        // Never creates the instance. It throws RM06001_UNDEFINED until the two-argument variant
        // has run, and throws again after destroy().
        if (mInstance == null) {
            throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED, "does not create an instance yet.");
        }
        return mInstance;
    }

    /**
     * DataManagerインスタンス取得.
     *
     * @param context  コンテキスト
     * @param _observable DataManagerが観測するもの
     * @return DataManagerクラスインスタンス
     */
    public static synchronized DataManager getInstance(final Context context, final RunStateObservable _observable) {
        // Synchronized so that concurrent first calls build only one instance. Once it exists, the
        // context and observable passed in are ignored and the existing instance is returned.
        if (mInstance == null) {
            mInstance = new DataManager(context, _observable);
        }
        return mInstance;
    }

    /**
     * Run-state start clears the data held by the database helper, so nothing stored by an earlier
     * run is reused.
     */
    @Override
    public void start() {
        // 構築されたので、DB内data毎削除
        this.getBroadcastDBAccess().cleanDB();
    }

    /**
     * インスタンス作成メソッド.
     *
     * <p>
     * 同期処理に置ける不整合排除のため
     * 明示的なタイミングで各インスタンスのメモリ生成を行う。
     * </p>
     */
    public void create() {
        // mEpgChannel must be built first because the favorites manager below receives it. Most
        // sub-managers get the context captured at construction.
        this.mEpgChannel = new DataManagerEpgChannels(this.mContext, new DataManagerImages());
        this.mEpgProgram = new DataManagerEpgPrograms(this.mContext);
        this.mFavorites = new DataManagerFavorites(this.mContext, this.mEpgChannel);
        this.mRecommend = new DataManagerEpgRecommend(this.mContext);
        this.mGenres = new DataManagerGenres(this.mContext);
        this.mImageWindow = new DataManagerOpenImageWindow();
        this.mOperator = new DataManagerOperator(this.mContext);
        this.mStbBranchChannels = new DataManagerStbBranchChannels(this.mContext);

        // The result listener only logs a warning when the flag is false; no retry or state change
        // follows.
        getBroadcastDBAccess().setOnDBAccessResultListener((success) -> {
            if (!success) {
                Logger.w("result is false.");
            }
        });
    }

    /**
     * インスタンス削除・後始末メソッド.
     *
     * <p>
     * 同期処理に置ける不整合排除のため
     * 明示的なタイミングで各インスタンスのメモリ解放を行う。
     * </p>
     */
    public void destroy() {
        // The helper is shut down before mContext is set to null, because getBroadcastDBAccess
        // looks it up through that context.
        this.getBroadcastDBAccess().onDestroy();

        this.mEpgChannel = null;
        this.mEpgProgram = null;
        this.mContext = null;
        this.mFavorites = null;
        this.mRecommend = null;
        this.mGenres = null;
        this.mImageWindow = null;
        this.mOperator = null;
        this.mStbBranchChannels = null;

        // Dropping the singleton lets a later two-argument getInstance build a fresh DataManager,
        // which then needs create() again.
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * pause, stop, resume and restart do nothing; only start() reacts to a run-state change.
     */
    @Override
    public void pause() {
        // 処理なし
    }

    @Override
    public void stop() {
        // 処理なし
    }

    @Override
    public void resume() {
        // 処理なし
    }

    @Override
    public void restart() {
        // 処理なし
    }

    /**
     * チャンネルリスト取得.
     *
     * @param broadcastTypes 指定放送波有無
     * @return チャンネルリスト
     */
    public ChannelsInterface getChannelList(EnumSet<BroadcastingType.CODE> broadcastTypes) {
        // 指定有無を確認して引き出す

        ChannelsInterface channels = new Channels();

        // A null or empty set means all channels. Otherwise the list for each type is appended in
        // EnumSet order, which is the enum's declaration order, so with two types selected the
        // earlier-declared type's channels come first.
        if (broadcastTypes != null && broadcastTypes.size() > 0) {
            for (BroadcastingType.CODE broadcastType : broadcastTypes) {
                channels.addAll(this.mEpgChannel.getChannelList(broadcastType));
            }
        } else {
            // 指定なしとnullはall取得
            channels.addAll(this.mEpgChannel.getChannelListAll());
        }

        return channels;
    }

    /**
     * オペレータ情報取得要求.
     *
     * @param _listener オペレータ情報取得結果通知インタフェースのライブラリ
     * @return 結果
     */
    @SuppressWarnings("unused")
	public String requestOperator(final DataManagerOperatorListener _listener) {
        // Passes the listener through and returns the string that the channel sub-manager gives
        // back.
        return this.mEpgChannel.requestOperatorControl(_listener);
    }

    /**
     * HOST情報取得要求.
     *
     * @param listener HOST情報取得結果通知インタフェースのライブラリ
     * @return 結果
     */
    public String requestCatvChannel(final DataManagerChannelListener listener) {
        // Same pattern for CATV channel data: the listener is passed on and the sub-manager's
        // string is returned.
        return this.mEpgChannel.requestCatvChannelControl(listener);
    }

    /**
     * チャンネルリスト取得完了通知イベント.
     *
     * @param result   結果
     * @param channels チャンネル情報
     */
    @Override
    public void onChannelListComplete(final ProgramManagerResult.CODE result, final ChannelsInterface channels) {
        // The result code is not inspected. Any non-null list is added to the STB channels, and a
        // null list is ignored.
        if (channels != null) {
            this.mEpgChannel.addSTBChannels(channels);
        }
    }

    /*
     * チャンネルリスト構築.
     */

    /**
     * チャンネルロゴ設定.
     *
     * @param channel チャンネル情報
     */
    public void setChannelLogo(ChannelInterface channel) {
        this.mEpgChannel.setChannelLogoControl(channel);
    }

    /**
     * チャンネル一覧取得.
     *
     * @return 放送波種別結果と放送波種別
     */
    public BroadcastingTypeListResult getBroadcastingType() {
        return this.mEpgChannel.getBroadcastingTypeControl();
    }

    /*
     * 番組情報構築.
     */

    /**
     * 番組リスト取得.
     * <p>
     * 番組リストの取得を行う。
     * </p>
     *
     * @param channel   チャンネル情報
     * @param startTime 開始時刻
     * @param endTime   終了時刻
     * @return 番組リスト
     */
    public ProgramsInterface getPrograms(ChannelInterface channel, Date startTime, Date endTime) {
        return this.mEpgProgram.getProgramsControl(channel, startTime, endTime);
    }

    /**
     * 番組キャッシュ取得.
     * <p>
     * 番組リストの取得を行う。
     * </p>
     *
     * @param channel   チャンネル情報
     * @param startTime 開始時刻
     * @param endTime   終了時刻
     * @return 番組リスト
     */
    public ProgramsInterface getProgramsCache(ChannelInterface channel, Date startTime, Date endTime) {
        // Takes the same channel and time range as getPrograms, but the program sub-manager
        // answers through its cache method.
        return this.mEpgProgram.getProgramsControlCache(channel, startTime, endTime);
    }

    /**
     * 番組リスト取得.
     * <p>
     * 番組リストの取得を行う。<br>
     * 引数のチャンネルリストの数だけ
     * 取得を行い。戻り値として<br>
     * 番組リストの配列を返す。
     * </p>
     *
     * @param channels  チャンネルリスト
     * @param startTime 開始時刻
     * @param endTime   終了時刻
     * @return 番組リストリスト
     */
    public List<ProgramsInterface> getPrograms(List<ChannelInterface> channels, Date startTime, Date endTime) {
        // Multi-channel overload; the per-channel result list comes straight from the program
        // sub-manager.
        return this.mEpgProgram.getProgramsControl(channels, startTime, endTime);
    }

    /**
     * 指定番組情報取得.
     * <p>
     * 指定チャンネルの指定時刻の番組情報を取得する。
     * </p>
     *
     * @param channel チャンネル情報
     * @param time    指定時刻
     * @return 番組情報
     */
    public ProgramInterface getAppointProgram(ChannelInterface channel, Date time) {
        // This single-channel overload reads through the cache lookup, while the channels overload
        // below calls the non-cache method.
        return mEpgProgram.getAppointProgramCache(channel, time);
    }

    public List<ProgramInterface> getAppointProgram(ChannelsInterface channels, Date time) {
        return mEpgProgram.getAppointProgram(channels, time);
    }

    /**
     * 指定番組取得.
     * <p>
     * 指定チャンネルの指定時刻番組情報を取得する
     * </p>
     *
     * @param channel チャンネル情報
     * @param time    指定時刻
     * @return 指定番組情報
     */
    public ProgramInterface getProgramCache(ChannelInterface channel, Date time) {
        // Single time-point lookup, answered from the sub-manager's cache method like
        // getAppointProgram above.
        return this.mEpgProgram.getProgramCache(channel, time);
    }

    /**
     * 番組リスト取得(非同期).
     * <p>
     * 番組リストの取得を行う。
     * </p>
     *
     * @param listener ProgramListInfoEventListenerのライブラリ
     * @param channel  チャンネル情報
     * @param start    開始時刻
     * @param end      終了時刻
     * @return 番組リスト
     */
    public StringResult getPrograms(ProgramListInfoEventListener listener, ChannelInterface channel, Date start, Date end) {
        // The StringResult from the program sub-manager is returned as is; the programs themselves
        // are not part of the return value.
        StringResult result = mEpgProgram.getProgramsControl(listener, channel, start, end);
        return result;
    }

    public ChannelInterface getChannelByUri(String uri) {
        return mEpgChannel.getChannelByUriControl(uri);
    }

    /**
     * 番組リスト変更通知リスナー登録
     *
     * @param listener 番組リスト変更通知リスナー
     */
    public void setProgramListInfoChangeListener(EpgDao.OnUpdateListener listener){
        // Registration is forwarded to the program sub-manager; pair each call with
        // deleteProgramListInfoChangeListener.
        mEpgProgram.setProgramListInfoChangeControlListener(listener);
    }

    /**
     * 番組リスト変更通知リスナー削除
     *
     * @param listener 番組リスト変更通知リスナー
     */
    public void deleteProgramListInfoChangeListener(EpgDao.OnUpdateListener listener){
        mEpgProgram.deleteProgramListInfoChangeControlListener(listener);
    }

    /**
     * 番組情報バッファ削除
     */
    public void clearProgramsBuffer() {
        // Clears the program buffer through the sub-manager; clearProgramsDB below handles the
        // database copy.
        this.mEpgProgram.clearProgramsBufferControl();
    }

    /**
     * 番組情報DB削除
     */
    public void clearProgramsDB() {
        this.mEpgProgram.clearProgramsDBControl();
    }

    /*
     * EPGレコメンド情報構築.
     */

    /**
     * 番組レコメンドグループ取得要求.
     *
     * @param listener 番組レコメンドグループ取得結果通知インタフェースが実装されたライブラリ
     */
    public void requestEpgRecommendationGroup(AsyncCallback<FeatureGroupsInterface> listener) {
        // Recommendation groups are requested against the full channel list and the host list,
        // both held by the channel sub-manager.
        this.mRecommend.requestEpgRecommendationGroupControl(this.mEpgChannel.getChannelListAll(), this.mEpgChannel.getHostList(), listener);
    }

    /**
     * 番組レコメンド取得要求.
     *
     * @param fGrp 番組グルーピング情報
     * @param listener 番組レコメンド取得結果通知インタフェースが実装されたライブラリ
     */
    public void requestEpgRecommendation(FeatureGroupInterface fGrp,  AsyncCallback<FeatureCategoriesInterface> listener) {
        // Unlike the group request above, only the chosen group is passed on; no channel or host
        // list is added.
        this.mRecommend.requestEpgRecommendationControl(fGrp, listener);
    }

    /*
     * お気に入りリスト構築.
     */

    /**
     * お気に入りリスト追加.
     *
     * @param favorite       お気に入り情報
     * @param confirmHistory 履歴確認有無
     * @return 戻り値結果
     */
    public NormalResult addFavoriteList(FavoriteInterface favorite, boolean confirmHistory) {
        // confirmHistory is passed through unchanged; handling of history and duplicates is left
        // to the favorites sub-manager.
        return this.mFavorites.addFavoriteListControl(favorite, confirmHistory);
    }

    /**
     * お気に入りリスト設定.
     *
     * @param favorites お気に入りリスト
     * @param newFlag   最新フラグ
     * @return 戻り値結果
     */
    @SuppressWarnings("unused")
    public NormalResult setFavoriteList(FavoritesInterface favorites, boolean newFlag) {
        return this.mFavorites.setFavoriteListControl(favorites, newFlag);
    }

    /**
     * お気に入りリスト取得.
     *
     * @return お気に入りリスト
     */
    public FavoritesInterface getFavoriteList() {
        return this.mFavorites.getFavoriteListControl();
    }

    /**
     * お気に入りリスト削除.
     *
     * @param favorite お気に入り情報
     * @return 戻り値結果
     */
    public NormalResult deleteFavoriteList(FavoriteInterface favorite) {
        return this.mFavorites.deleteFavoriteListControl(favorite);
    }

    /*
     * ジャンルリスト構築.
     */

    /**
     * 大分類ジャンル取得.
     *
     * @return ジャンル配列
     */
    public GenresInterface getGenreMainList() {
        return this.mGenres.getGenreMainListControl();
    }

    /**
     * ジャンル配列保存.
     *
     * @param genres ジャンル配列
     * @return 戻り値結果
     */
    @SuppressWarnings("unused")
	public NormalResult setGenreList(GenresInterface genres) {
        return this.mGenres.setGenreListControl(genres);
    }

    /**
     * 全ジャンル取得.
     *
     * @return ジャンル配列
     */
    public GenresInterface getGenreList() {
        return this.mGenres.getGenreListControl();
    }

    /**
     * ジャンル子アイテム取得.
     *
     * @param genre ジャンル
     * @return ジャンル配列
     */
    public GenresInterface getGenreSubList(GenreInterface genre) {
        return this.mGenres.getGenreSubListControl(genre);
    }

    /**
     * ジャンル取得.
     *
     * @param main ジャンルコード(大)
     * @param sub  ジャンルコード(中)
     * @return ジャンル
     */
    public GenreInterface getGenre(int main, int sub) {
        // The main and sub genre codes are forwarded as given, with no range check here.
        return this.mGenres.getGenreControl(main, sub);
    }

    /**
     * ジャンル大分類データ保存.
     *
     * @param genres ジャンル配列
     * @return 戻り値結果
     */
    public NormalResult setGenreMainList(GenresInterface genres) {
        return this.mGenres.setGenreMainListControl(genres);
    }

    /*
     * 広告リスト構築.
     */

    /**
     * 広告情報取得.
     *
     * @param listener 広告リスト取得結果通知インタフェースが実装されたライブラリ
     */
    public void getAdTopList(AsyncCallback<AdTopsInterface> listener) {
        List<Integer> list = new ArrayList<>();
        // The ad request is limited to a one-element host list that holds only the priority host.
        list.add(this.mEpgChannel.getPriorityHost());
        this.mImageWindow.requestOpenImageWindow(this.mEpgChannel.getChannelListAll(), list, listener);
    }

    /**
     * 事業者コード取得メソッド.
     *
     * @return 事業者コード
     */
    public String getOperatorCode() {
        // Operator code reads and writes both go to the operator sub-manager.
        return mOperator.getOperatorCode();
    }

    /**
     * 事業者コード設定メソッド.
     *
     * @param code 事業者コード
     */
    public void setOperatorCode(String code) {
        mOperator.setOperatorCode(code);
    }

    /*
     * DB関係.
     */

    /**
     * 放送局DB取得(インスタンス作成)
     *
     * @return 放送局DB
     */
    private DataManagerEpgProgramsConfig getBroadcastDBAccess() {
        // Not cached: each call looks the helper up again with the current mContext, which is null
        // after destroy().
        return DataManagerEpgProgramsConfig.getInstance(this.mContext);
    }

    /**
     * STB管轄チャンネル情報設定.
     *
     * @param channels チャンネルリスト
     */
    public void setStbBranchChannelList(ChannelsInterface channels) {
        // A StbRemoteException is only printed, so the caller gets no signal that saving the list
        // failed.
        try {
            this.mStbBranchChannels.setDBChannelList(channels);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * STB管轄チャンネルリスト取得.
     *
     * @return チャンネルリスト。取得失敗時は空配列
     */
    ChannelsInterface getStbBranchChannelList() {
        // Starts as an empty Channels, so a failed read returns an empty list rather than null.
        ChannelsInterface channels = new Channels();

        try {
            channels = this.mStbBranchChannels.getDBChannelList();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

        return channels;
    }

    /**
     * STB管轄チャンネルリスト削除.
     */
    public void deleteStbBranchChannelList() {
        // Failures are printed and swallowed, as in the setter above.
        try {
            this.mStbBranchChannels.deleteDBChannelList();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }
}
