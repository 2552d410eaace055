package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchVodSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;

import java.util.ArrayList;
import java.util.Date;

/**
 * 検索処理共通クラス(小クラスへの振り分け)
 */
public class SearchManager extends SearchManagerAbstract {

    /**
     * SearchManager の唯一のインスタンス
     */
    private static SearchManager mInstance = null;

    /**
     * These delegates are static and are rebuilt on every call to getInstance with a context. A
     * caller that holds an old SearchManager therefore uses whichever delegates were built last.
     */
    private static SearchManagerEpg mEpg;

    private static SearchManagerVod mVod;

    private static SearchManagerPerson mPerson;

    private static SearchManagerSuggest mSuggest;

    private static SearchManagerCatvPF mCATVPf;

    private static SearchManagerImageWindow mImageWindow;

    private Context mContext = null;

    /**
     * コンストラクタ private宣言
     */

    private SearchManager(Context parentContext, RunStateObservable lifecycleObservable) {
        // The context and lifecycle observer go to the base class before any delegate is built.
        // Each delegate gets this instance as its owner.
        super.setContext(parentContext, lifecycleObservable);
        mContext = parentContext;
    }

    /**
     * SearchManagerのインスタンスを生成する.
     *
     * @param parentContext     アクティビティのコンテキスト。
     * @param lifecycleObserver アプリのライフサイクルを監視する。
     * @return インスタンス
     */
    public synchronized static SearchManager getInstance(Context parentContext, RunStateObservable lifecycleObserver) {

        // The context and observer passed on later calls are ignored for the singleton itself,
        // because it keeps the ones from the first call.
        if (mInstance == null) {
            mInstance = new SearchManager(parentContext, lifecycleObserver);
        }
        // The delegates are replaced even when the instance already exists. Any state held by the
        // previous delegates is dropped each time, and the CATV delegate gets the latest context.
        mEpg = new SearchManagerEpg(mInstance);
        mVod = new SearchManagerVod(mInstance);
        mPerson = new SearchManagerPerson(mInstance);
        mSuggest = new SearchManagerSuggest(mInstance);
        mCATVPf = new SearchManagerCatvPF(mInstance, parentContext);
        mImageWindow = new SearchManagerImageWindow(mInstance);
        return mInstance;
    }

    /**
     * SearchManagerのインスタンスを取得する. <br>
     * インスタンスが未生成の時は例外を発生
     *
     * @return インスタンス
     * @throws StbRemoteException SR08001エラー
     */
    public static SearchManager getInstance() throws StbRemoteException {

        // The no-argument form never creates the instance. Code that runs before
        // getInstance(Context, ...) or after destroy gets this exception.
        if (mInstance == null) {
            throw new StbRemoteException(
                    ErrorState.CODE.SR08001_UNDEFINED, "SearchManager instance is null.");
        }

        return mInstance;
    }

    /**
     * 生成済みinstanceをclearする。<br>
     */
    private static void clearInstance() {

        // The delegates are cleared before the instance. A later request through a reference kept
        // from before destroy fails on a null delegate.
        mEpg = null;
        mVod = null;
        mPerson = null;
        mSuggest = null;
        mCATVPf = null;
        mImageWindow = null;
        // Setting this to null lets the next getInstance with a context build a fresh manager.
        mInstance = null;
    }

    /**
     * インスタンス／リソースを破棄する.
     */
    @Override
    public void destroy() {

        // The base class releases its resources first, while the static references are still set.
        // They are cleared afterwards.
        super.destroy();
        clearInstance();
    }

    /* ************************************************************
     * EPG(Electronic Program Guide)イベントの検索機能
     ************************************************************ */

    /**
     * 番組内のフラグ情報を取得する
     *
     * @param listener      番組詳細フラグ情報データ取得完了通知するリスナー
     * @param data          番組詳細情報
     * @return processキー
     */
    public String requestDetailMarkup(DetailMarkupListener listener, ProgramDetailInterface data) throws StbRemoteException {
        // Each request method only forwards its arguments to the matching delegate and returns
        // that delegate's process key. Completion is reported through the listener.
        return mEpg.requestDetailMarkup(listener, data);
    }

    /**
     * 番組内のフラグ画像を取得する
     *
     * @param listener      番組詳細フラグ画像情報取得完了通知するリスナー
     * @param data          番組詳細情報
     * @param id            フラグ画像のID
     * @return processキー
     */
    public String requestDetailMarkupImage(DetailMarkupImageListener listener, ProgramDetailInterface data, int id) throws StbRemoteException {
        return mEpg.requestDetailMarkupImage(listener, data, id);
    }

    /**
     * EPG－タレントIDによる検索
     *
     * @param listener      検索結果を通知するリスナー
     * @param target_chList 検索対象のチャンネルリスト
     * @param talent_id     タレントID
     * @param sortType      ソートタイプ
     * @param startIndex    取得データの先頭インデックス
     * @param requestCount  1ページあたりのデータ数
     * @return processキー
     */
    public String requestEpgTalentId(EpgByTalentIdListener listener
            , ChannelsInterface target_chList
            , String talent_id
            , SearchSortType.CODE sortType
            , int startIndex
            , int requestCount) throws StbRemoteException {
        // startIndex and requestCount are passed through unchanged. Paging bounds are checked by
        // the EPG delegate, not here.
        return mEpg.requestEpgTalentId(listener, target_chList, talent_id, sortType, startIndex, requestCount);
    }

    /**
     * EPG－キーワードによる検索
     *
     * @param listener        検索結果を通知するリスナー
     * @param target_chList   検索対象のチャンネルリスト
     * @param keyword         番組検索キーワード
     * @param keyword_not     除外キーワード
     * @param sortType        ソートタイプ
     * @param startIndex      取得データの先頭インデックス
     * @param requestCount    1ページあたりのデータ数
     * @return processキー
     */
    public String requestEpgKeyword(EpgByKeywordListener listener
            , ChannelsInterface target_chList
            , ArrayList<String> keyword
            , ArrayList<String> keyword_not
            , SearchSortType.CODE sortType
            , int startIndex
            , int requestCount) throws StbRemoteException {
        return mEpg.requestEpgKeyword(listener, target_chList, keyword, keyword_not, sortType, startIndex, requestCount);
    }

    /**
     * EPG－ジャンルによる検索
     *
     * @param listener       リスナー
     * @param target_chList  検索対象のチャンネルリスト
     * @param target_genres  検索対象のジャンル
     * @param target_sort    ソートタイプ
     * @param target_number  取得データの先頭インデックス
     * @param target_compact 1ページあたりのデータ数
     * @return processキー
     */
    public String requestEpgGenre(EpgByGenreListener listener
            , ChannelsInterface target_chList
            , GenresInterface target_genres
            , SearchSortType.CODE target_sort
            , int target_number
            , int target_compact) throws StbRemoteException {

        return mEpg.requestEpgGenre(listener, target_chList, target_genres, target_sort, target_number, target_compact);
    }

    /**
     * EPG画像データを取得する
     *
     * @param listener リスナー
     * @param programs EPG情報
     * @param pos      画像位置
     * @return processキー
     */
    public String requestEpgImage(EpgImageListener listener
            , ProgramInterface programs, int pos) throws StbRemoteException {
        return mEpg.requestEpgImage(listener, programs, pos);
    }

    /**
     * bitmapデータを取得する
     *
     * @param listener     リスナー
     * @param re_urlimages 画像URL
     * @return processキー
     */
    public String requestBitmapImage(BitmapImageListener listener
            , String re_urlimages) throws StbRemoteException {

        // This is grouped with the EPG delegate even though it takes only a URL.
        return mEpg.requestBitmapImage(listener, re_urlimages);
    }

    /**
     * 番組欄を取得する
     *
     * @param listener     リスナー
     * @param channelsInfo 検索対象のチャンネルリスト
     * @param dateTime     取得開始日時
     * @param duration     取得期間
     * @param foucsId      focusId
     * @return processキー
     */
    public String requestEpgSearchListing(EpgSearchListingListener listener
            , ChannelsInterface channelsInfo
            , Date dateTime
            , long duration
            , String foucsId) throws StbRemoteException {
        // foucsId keeps its spelling and is forwarded as given.
        return mEpg.requestEpgSearchListing(listener, channelsInfo, dateTime, duration, foucsId);
    }

    /**
     * 特集群取得
     *
     * @param listener     リスナー
     * @param sever_id     特集群ID
     * @param channelsInfo 検索対象のチャンネルリスト
     * @return processキー
     */
    public String requestEpgRecommendationGroup(EpgRecommendationGroupListener listener, String sever_id, ChannelsInterface channelsInfo) throws StbRemoteException {
        return mEpg.requestEpgRecommendationGroup(listener, sever_id, channelsInfo);
    }

    /**
     * 特集群取得
     *
     * @param sever_id     特集群ID
     * @param channelsInfo 検索対象のチャンネルリスト
     * @return FeatureGroupsInterface 特集群情報
     */
    public FeatureGroupsInterface castFeatureGroups(String sever_id, ChannelsInterface channelsInfo) throws StbRemoteException {
        // Unlike the request methods, this returns the result directly and takes no listener.
        return mEpg.castFeatureGroups(sever_id, channelsInfo);
    }

    /**
     * 特集指定取得
     *
     * @param listener     リスナー
     * @param select       指定された特集グループ
     * @param channelsInfo 検索対象のチャンネルリスト
     * @return processキー
     */
    public String requestEpgRecommendation(EpgRecommendationListener listener
            , FeatureGroupInterface select, ChannelsInterface channelsInfo) throws StbRemoteException {

        return mEpg.requestEpgRecommendation(listener, select, channelsInfo);
    }

    /**
     * 特集指定カテゴリを取得
     *
     * @param server_id    特集群ID
     * @param select       指定された特集グループ
     * @param channelsInfo 検索対象のチャンネルリスト
     * @return カテゴリ情報
     */
    public FeatureCategoriesInterface castFeatureCategories(String server_id, FeatureGroupInterface select, ChannelsInterface channelsInfo) throws StbRemoteException {
        // This is also a direct return with no listener.
        return mEpg.castFeatureCategories(server_id, select, channelsInfo);
    }

    /* ************************************************************
     * VOD(VideoOnDemand)イベントの検索機能
     ************************************************************ */

    /**
     * キーワードVOD情報取得
     *
     * @param listener       取得した結果をリターンするリスナ
     * @param keyword        検索キーワード
     * @param sort           ソートスタイル
     * @param target_number  取得データの先頭インデックス
     * @param target_compact 1ページあたりのデータ数
     * @return processキー
     */
    public String requestVodKeyword(VodKeywordListenerInterface listener, ArrayList<String> keyword, SearchVodSortType.CODE sort, int target_number, int target_compact) throws StbRemoteException {
        // target_number is the start index and target_compact is the page size, as in the EPG
        // genre search.
        return mVod.requestVodKeyword(listener, keyword, sort, target_number, target_compact);
    }

    /**
     * キーワードVODの画像を取得
     *
     * @param listener    取得した結果をリターンするリスナ
     * @param data        VOD情報
     * @return processキー
     */
    public String requestVodKeywordImage(VodKeywordListenerInterface listener, RelationVodInterface data) throws StbRemoteException {
        return mVod.requestVodKeywordImage(listener, data);
    }

    /**
     * 関連VOD取得
     *
     * @param listener         リスナー
     * @param target_programId 番組情報
     * @param sort_type        ソートスタイル
     * @param range            取得データの先頭インデックス
     * @param limit            取得件数
     * @return processキー
     */
    public String requestRecommendVod(VodRecommendVodListener listener, ProgramInterface target_programId, SearchVodSortType.CODE sort_type, int range, int limit) throws StbRemoteException {
        return mVod.requestRecommendVod(listener, target_programId, sort_type, range, limit);
    }

    /* ************************************************************
     * Suggest機能
     ************************************************************ */

    /**
     * 絞込みワードサジェスチョン情報を取得
     *
     * @param listener  リスナー
     * @param keyword   キーワード
     * @param filter    フィルタ
     * @param getCount  取得件数
     * @return processキー
     */
    public String requestSuggest(SuggestListenerInterface listener, String keyword, String filter, int getCount) throws StbRemoteException {
        return mSuggest.requestSuggest(listener, keyword, filter, getCount);
    }

    /**
     * 人物による絞込みワードサジェスチョン情報を取得
     *
     * @param listener  リスナー
     * @param keyword   キーワード
     * @param filter    フィルタ
     * @param getCount  取得件数
     * @return processキー
     */
    public String requestSuggestPerson(SuggestPersonListenerInterface listener, String keyword, String filter, int getCount) throws StbRemoteException {
        return mSuggest.requestSuggestPerson(listener, keyword, filter, getCount);
    }

    /* ************************************************************
     * Person機能
     ************************************************************ */

    /**
     * 人物事前検索処理でperson/v1/listで取得可能な全件数を取得する
     *
     * @param listener   リスナー
     * @param keyword    キーワード
     * @param section    セクション
     * @return processキー
     */
    public String requestPersonsCount(PersonsListenerInterface listener, String keyword, String section) throws StbRemoteException {
        // This only fetches the total count for the keyword. The result arrives through
        // onPersonsCountListener, not onPersonsListener.
        return mPerson.requestPersonsCount(listener, keyword, section);
    }

    /**
     * 人物事前検索処理
     *
     * @param listener  リスナー
     * @param keyword   キーワード
     * @param rireki    履歴
     * @param start     APIリクエストのオフセット
     * @param limit     取得件数
     * @return processキー
     */
    public String requestPersons(PersonsListenerInterface listener, String keyword, String rireki, int start, int limit) throws StbRemoteException {
        return mPerson.requestPersons(listener, keyword, rireki, start, limit);
    }

    /**
     * 人物画像を取得
     *
     * @param listener リスナー
     * @param p        人物情報
     * @return processキー
     */
    public String requestPersonsImage(PersonsImageListener listener, PersonInterface p) throws StbRemoteException {
        return mPerson.requestPersonsImage(listener, p);
    }

    /**
     * タレント情報を取得
     *
     * @param listener リスナー
     * @param _id      タレントID
     * @return processキー
     */
    public String requestTalent(TalentListenerInterface listener, String _id) throws StbRemoteException {
        return mPerson.requestTalent(listener, _id);
    }

    /**
     * タレント画像を取得
     *
     * @param listener リスナー
     * @param t        タレント情報
     * @return processキー
     */
    public String requestTalentImage(TalentImageInterface listener, TalentInterface t) throws StbRemoteException {
        return mPerson.requestTalentImage(listener, t);
    }

    /**
     * 関連する人物を取得
     *
     * @param listener リスナー
     * @param id       ID
     * @param start    取得データの先頭インデックス
     * @param limit    取得件数
     * @return processキー
     */
    public String requestRelationPersons(RelationPersonsListener listener, String id, int start, int limit) throws StbRemoteException {
        return mPerson.requestRelationPersons(listener, id, start, limit);
    }


    /**
     * 関連する人物の画像を取得
     *
     * @param listener リスナー
     * @param p        人物情報
     * @return processキー
     */
    public String requestRelationPersonsImage(RelationPersonsImageListener listener, PersonInterface p) throws StbRemoteException {
        return mPerson.requestRelationPersonsImage(listener, p);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // This adds nothing to the base class output. The delegates do not appear in the log text.
        return super.toString();
    }

    /* ************************************************************
     * CATV機能
     ************************************************************ */

    /**
     * CATV機能（PF）用 op/v1 対応事業者idを取得する
     * 
     * @param listener リスナー
     * @return processキー
     */
    public String requestOperator(CatvPFOperatorListener listener) throws StbRemoteException {
        // The CATV delegate is the only one built with the context from the latest getInstance
        // call.
        return mCATVPf.requestOperator(listener);
    }

    /**
     * CATV機能（PF）用 inf/v1/ChcList/get itemID一覧を取得する
     * 
     * @param listener リスナー
     * @return processキー
     */
    public String requestCatvChannel(CatvPFChannelListenerInterface listener) throws StbRemoteException {
        return mCATVPf.requestCatvChannel(listener);
    }

    /* ************************************************************
     *  Prefecture機能
     ************************************************************ */

    /**
     * CATV機能（PF）用 対応都道府県リスト取得
     * 
     * @param listener リスナー
     * @return processキー
     */
    public String requestPrefectureList(CatvPFPrefectureListListener listener) throws StbRemoteException {
        return mCATVPf.requestPrefectureList(listener);
    }

    /* ************************************************************
     * ImageWindow機能
     ************************************************************ */

    /**
     * 広告情報取得 openImageWindow API
     * 
     * @param listener     リスナー
     * @param adId         広告ID
     * @param channelsInfo 検索対象のチャンネルリスト
     * @return processキー
     */
    public String requestOpenImageWindow(OpenImageWindowListener listener, String adId, ChannelsInterface channelsInfo) throws StbRemoteException {
        return mImageWindow.requestOpenImageWindow(listener, adId, channelsInfo);
    }

    /**
     * 補正済みの現在時刻を取得する
     */
    @Override
    public Date getTotTime() {
        // Each call reads the corrected time using the context from construction. The context
        // given to later getInstance calls is not used here.
        Date date = NictDifferenceTime.getInstance(mContext).getCorrectionTime();
        return date;
    }
}
