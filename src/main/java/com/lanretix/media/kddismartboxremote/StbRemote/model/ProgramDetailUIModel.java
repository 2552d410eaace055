/*
 * Backs the program detail screen: it works out which program to show from the create data, then
 * fetches detail markup, basic detail, thumbnails, recommended VODs and the matching schedule
 * through the manager singletons. Each result reaches the view through the update listener, and
 * errors go through the MC listener. Markup and basic detail are requested in parallel; whichever
 * callback arrives second merges them under the model's lock before loading ends. A broadcast
 * listener fetches the schedule list again when the chosen schedule starts or ends, or the
 * broadcast ends. destroyModel() unregisters that listener and cancels pending requests.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvReturnCodeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchVodSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorite;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ProgramDetail;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramBasicDetailEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.DetailMarkupImageListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.DetailMarkupListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.VodKeywordListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.VodRecommendVodListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ProgramDetailUIMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ProgramDetailUIMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ProgramDetailUIMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecommendVodListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecommendVodListBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ProgramDetailUIVMListeners;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 番組詳細画面モデル
 */
public class ProgramDetailUIModel implements ProgramDetailUIMCInterface, ProgramDetailUIMVInterface {

    /**
     * Element name that marks a clickable span inside description markup; parseClickableString
     * keeps only this tag as real XML and escapes every other '<'.
     */
    private static final String CLICKABLE_TAG_NAME = "kddi";
    /**
     * Attribute on the clickable element whose value becomes the span id; a clickable element
     * without it yields a non-clickable span.
     */
    private static final String CLICKABLE_TAG_ATTRIBUTE_ID = "id";

    /**
     * Epoch offset used for the placeholder start and end dates of an ad-sourced program. At one
     * millisecond before the epoch it is always in the past, so isEndOnAir() is true until the
     * real dates arrive.
     */
    public static final long UNDECIDED_TIME = -1;

    /**
     * Factor applied to both axes of recommended VOD thumbnails, so a 200x120 image becomes
     * 100x60.
     */
    private static final float sScale = 0.5f;
    /**
     * Pixel format of the scaled thumbnail copy made in scaleBitmap.
     */
    private static final Bitmap.Config sConfig = Bitmap.Config.RGB_565;

    /**
     * Receives error kinds from notifyErrorOccur; may be null, in which case errors only trigger a
     * schedule refresh on the view.
     */
    private final ProgramDetailUIMCListener mProgramDetailUIMCListener;

    /**
     * Each manager singleton stays null if its getInstance throws; most methods check for null
     * before use.
     */
    private ProgramManager mProgramManager;
    private ReceiverManager mReceiverManager;

    private final BroadcastReceiveListener mBroadcastReceiveListener;
    private DataManager mDataManager;

    private ProgramInterface mProgram;
    private NictDifferenceTime mNictDifferenceTime;

    /**
     * Armed by setScheduleInfo and cleared once the broadcast listener fetches again; together
     * with the next two flags, it makes each schedule boundary trigger one refresh.
     */
    private boolean mNeedCheckScheduleStart;
    private boolean mNeedCheckScheduleEnd;
    /**
     * Set only at construction to whether the broadcast is still running, so the end of the
     * broadcast triggers at most one refresh.
     */
    private boolean mNeedCheckOnAirEnd;

    /**
     * View callback target; destroyModel nulls it, so callbacks that arrive later notify nobody.
     */
    private ProgramDetailUIVMListeners.ProgramDetailUIUpdateListener mUpdateListener;
    private boolean mRecommendProgramFlag;
    /**
     * True when the schedule list holds a parent of the chosen schedule; recomputed in
     * setScheduleInfo whenever a schedule is chosen.
     */
    private boolean mHasRecursiveParentSchedule;
    /**
     * True while a schedule list request is pending, so the view can show progress. Every
     * completion path and notifyScheduleError set it back to false.
     */
    private boolean mScheduleUpdate;

    /**
     * Uids of pending SearchManager requests. Callbacks remove their own uid and destroyModel
     * cancels what is left; the copy-on-write list lets that loop run over a snapshot while
     * callbacks remove entries.
     */
    private List<String> mRequestUidList;
    private SearchManager mSearchManager;
    /**
     * True once basic detail is known, either passed in through the create data or set by a
     * successful basic detail callback; the PPV getters return nothing until then.
     */
    private boolean mHasProgramBasicDetail;
    /**
     * Result of the basic detail request, kept so it can be merged into mProgramDetail when the
     * markup arrives later.
     */
    private ProgramDetailInterface mProgramBasicDetail;
    private RelationVodsInterface mRelationVods;
    /**
     * Whether recommended VODs are shown; it follows the replaced flag of the recommend callback
     * and gates the thumbnail requests.
     */
    private boolean mRelationVodsShow;
    private RelationVodInterface mVod;

    private SchedulesInterface mSchedules;
    private ScheduleInterface mSchedule;
    /**
     * Cached result of updateParentalRestrict; it masks the title and keywords, hides thumbnails
     * and suppresses VOD recommendations.
     */
    private boolean mParentalRestrict;

    /**
     * Page size of the recommendation request, fixed in the constructor from the layout
     * orientation.
     */
    private final int mRecommendVodListMaxNum;
    private boolean mErrorProgramBasicDetail;
    private boolean mErrorDigitalCopyInfo;

    /**
     * Uid of the pending basic detail request, kept so destroyModel can cancel it; cleared when
     * the request completes.
     */
    private String mRequestBasicDetailUid;
    /**
     * Lazily filled cache of DataManager genres for the program; see getGenres.
     */
    private GenresInterface mGenres;
    private AdTopInterface mAdTop;

    private ProgramDetailInterface mProgramDetail; /**番組詳細*/

    /**
     * コンストラクタ<br>
     *
     * @param context Context
     */
    public ProgramDetailUIModel(Context context, final ProgramDetailUICreateData screenData,
            ProgramDetailUIMCListener programDetailUIMCListener) {

        // Each singleton lookup is wrapped on its own, so one failure leaves only that field null
        // and the rest still work.
        mProgramDetailUIMCListener = programDetailUIMCListener;
        try {
            mSearchManager = SearchManager.getInstance();
        } catch (StbRemoteException e) {
            // 失敗
        }

        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            // 失敗
        }
        try {
            mReceiverManager = ReceiverManager.getInstance();
        } catch (StbRemoteException e) {
            // 失敗
        }

        try {
            mDataManager = DataManager.getInstance();
        } catch (StbRemoteException e) {
            // 失敗
        }

        mNictDifferenceTime = NictDifferenceTime.getInstance(context);
        // Orientation 1 allows four recommended VODs; any other value, or a missing manager,
        // allows three.
        if (mProgramManager != null && mProgramManager.getLayoutOrientation() == 1) {
            mRecommendVodListMaxNum = 4;
        } else {
            mRecommendVodListMaxNum = 3;
        }
        mRequestBasicDetailUid = null;
        mErrorProgramBasicDetail = false;
        mErrorDigitalCopyInfo = false;

        mScheduleUpdate = false;

        mRelationVods = null;
        mRelationVodsShow = false;

        FeatureProgramInterface featureProgram = null;
        // Without create data every field starts empty, and update() then goes straight to the
        // error path because mProgram stays null.
        if (screenData != null) {
            mProgram = screenData.getProgram();
            mProgramDetail = screenData.getProgramDetail();
            mHasProgramBasicDetail = screenData.hasProgramBasicDetail();
            mSchedule = screenData.getSchedule();
            mSchedules = screenData.getSchedules();
            mHasRecursiveParentSchedule = screenData.hasRecursiveParentSchedule();
            featureProgram = screenData.getFeatureProgram();
            if (featureProgram != null) {
                // A feature entry decides the recommend flag itself: true when it is not a tokushu
                // entry. The screen data flag is used only when there is no feature entry.
                mRecommendProgramFlag = !featureProgram.isTokushu();
            } else {
                mRecommendProgramFlag = screenData.isRecommendProgram();
            }
            mRelationVods = screenData.getRelationVods();
            mRelationVodsShow = screenData.isRelationVodsShow();
            mAdTop = screenData.getAdTop();
        } else {
            mProgram = null;
            mProgramDetail = null;
            mHasProgramBasicDetail = false;
            mSchedule = null;
            mSchedules = null;
            mHasRecursiveParentSchedule = false;
            mRecommendProgramFlag = false;
            mRelationVods = null;
            mRelationVodsShow = false;
            mAdTop = null;
        }

        // When no program is passed in, one is derived from the first source present, in this
        // order: program detail, feature entry, schedule, ad. If none is present mProgram stays
        // null.
        if (mProgram == null) {
            // 番組詳細が取得済みの場合は、番組を抜き出す
            if (mProgramDetail != null) {
                mProgram = mProgramDetail.getProgram();

                // 特集経由の場合
            } else if (featureProgram != null) {
                mProgram = featureProgram.getProgram();

                // 予約詳細から番組を生成
            } else if (mSchedule != null) {
                // A program built from a schedule carries its title in ARIB encoding, so the title
                // is converted to UTF-8 before any display.
                mProgram = new Program(mSchedule);
                mProgram.setTitle(
                    WordCodeConverter.aribToUtf8(mProgram.getTitle())
                );

                // 広告経由かつ番組表・特集経由ではない場合
            } else if (mAdTop != null) {
                // Ad-sourced program: a placeholder with a loading title, unknown dates, the ad's
                // program id and channel. The detail markup callback later copies the real
                // broadcast dates into it.
                Date dummy = new Date(UNDECIDED_TIME);
                mProgram = new Program(
                    context.getResources()
                            .getString(R.string.textProgramDetailProgramTitleNowLoading),
                    dummy,
                    dummy,
                    0,
                    "",
                    0,
                    mAdTop.getProgramId(),
                    mAdTop.getChannel()
                );
            }
        }

        // 親ロック予約の場合は予約なしとして扱う
        if (mSchedule != null && mSchedule.isParentalSchedule()) {
            // A parental-lock schedule is treated as no schedule, matching searchSchedule, which
            // also never picks one.
            mSchedule = null;
        }

        // Channelにロゴが無ければロゴを設定
        ChannelInterface channel = getChannel();
        // Fills in a missing channel logo so getChannelLogo can return one; it runs after mProgram
        // has been resolved.
        if (channel != null && channel.getLogo() == null && mProgramManager != null) {
            mProgramManager.setChannelLogo(channel);
        }

        mNeedCheckScheduleStart = false;
        mNeedCheckScheduleEnd = false;
        // For an ad placeholder this is false, because its end date lies before the epoch; the
        // end-of-broadcast refresh is therefore never armed for it.
        mNeedCheckOnAirEnd = !isEndOnAir();
        mBroadcastReceiveListener = new BroadcastReceiveListener() {
            @Override
            public void onBroadcast(int kind, Intent intent) {
                // Only broadcast kind 2 is checked. The branches are tested in order and each
                // fires once before its flag is cleared, so one broadcast triggers at most one
                // schedule fetch.
                if (kind == 2) {

                    /* 条件を満たした場合は予約リストを再取得する */
                    if (mNeedCheckScheduleStart && isScheduleStart()) {
                        mNeedCheckScheduleStart = false;
                        getScheduleList();

                    } else if (mNeedCheckScheduleEnd && isScheduleEnd()) {
                        mNeedCheckScheduleEnd = false;
                        getScheduleList();

                    } else if (mNeedCheckOnAirEnd && isEndOnAir()) {
                        mNeedCheckOnAirEnd = false;
                        getScheduleList();
                    }
                }
            }
        };
        mReceiverManager.registerBroadcastListener(mBroadcastReceiveListener);
        // When schedules come with the create data, the matching schedule and the boundary flags
        // are set up now instead of after a fetch.
        if (mSchedules != null) {
            setScheduleInfo(mSchedules);
        }

        mRequestUidList = new CopyOnWriteArrayList<String>();
        mGenres = new Genres();

        // Runs last because it needs mProgram resolved; it has to run before any getter that masks
        // parental content.
        updateParentalRestrict();
    }

    @Override
    public void destroyModel() {
        // The view listener is dropped first, so callbacks still in flight after this point do not
        // update a view that is going away.
        mUpdateListener = null;
        if (mBroadcastReceiveListener != null) {
            mReceiverManager.removeBroadcastListener(mBroadcastReceiveListener);
        }

        if (mRequestUidList != null) {

            // Cancels every search request still pending (detail markup, images, recommendations);
            // the list is emptied afterwards.
            for (String tempUid : mRequestUidList) {
                mSearchManager.cancel(tempUid);
            }
            mRequestUidList.clear();
        }

        // The basic detail request goes through ProgramManager and is tracked apart from the
        // search uids.
        if (mRequestBasicDetailUid != null) {
            mProgramManager.cancelProgramBasicDetail(mRequestBasicDetailUid);
        }

        if (mRelationVods != null) {
            mRelationVods.clear();
        }

        if (mGenres != null) {
            mGenres.clear();
        }
    }

    @Override
    public ProgramDetailUICreateData getScreenKey() {
        // Packs the current state into create data, so a model built from it starts with the
        // detail, basic detail flag, schedules and VODs already loaded. update() then skips
        // requesting them again.
        return new ProgramDetailUICreateData(
            mProgram,
            mProgramDetail,
            mHasProgramBasicDetail,
            mSchedule,
            mSchedules,
            mHasRecursiveParentSchedule,
            mRecommendProgramFlag,
            mRelationVods,
            mRelationVodsShow
        );
    }

    @Override
    public void update() {
        // With detail already loaded, the description is shown at once and only basic detail and
        // images are fetched. Otherwise a fresh detail, marked chumoku from the recommend flag, is
        // sent for markup, which also starts the basic detail request.
        if (mProgram != null) {
            if (mProgramDetail == null) {
                ProgramDetailInterface programDetail = new ProgramDetail(mProgram);
                programDetail.setChumoku(mRecommendProgramFlag);
                getDetailMarkup(programDetail);
            } else {
                notifyProgramDescriptionUpdate();
                getProgramBasicDetail();
                getDetailMarkupImage(mProgramDetail);
            }

            // Cached recommendations are shown without a request; their thumbnails are fetched
            // only when they are set to be shown.
            if (mRelationVods != null) {
                notifyRecommendVodUpdate();
                if (mRelationVodsShow) {
                    getRecommendVodImage(mRelationVods);
                }
            } else {
                getRecommendVod();
            }

            if (mSchedules == null) {
                getScheduleList();
            }

        // 番組情報が無い場合はエラー通知のみ行う
        } else {
            // With no program, getDetailMarkup(null) skips the request and reports error kind 0
            // and end of loading.
            getDetailMarkup(null);
        }
    }

    @Override
    public void scheduleUpdate() {
        getScheduleList();
    }

    @Override
    public ProgramDetailInterface getProgramDetail() {
        return mProgramDetail;
    }

    @Override
    public ScheduleInterface getSchedule() {
        return mSchedule;
    }

    @Override
    public SchedulesInterface getSchedules() {
        return mSchedules;
    }

    @Override
    public boolean selectChannel() {
        if (mProgramManager != null && mProgram != null) {
            // Kind 9 is reported when the channel is not found and kind 6 for any other failure;
            // success reports nothing.
            ProgramManagerResult.CODE result = mProgramManager.selectChannel(mProgram.getChannel(), mProgram);
            if (result != ProgramManagerResult.CODE.SUCCESS) {
                if (result == ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR) {
                    notifyErrorOccur(9);
                } else {
                    notifyErrorOccur(6);
                }
            }
        }
        //クリック済み
        return true;
    }

    @Override
    public void registFavoriteChannel() {
        if (mProgramManager != null) {

            // お気に入りが重複しているかの判定(お気に入り登録されていたらtrue)
            boolean overlap = false;
            // Expects mProgram to be set; the new favorite wraps the program's channel.
            FavoriteInterface favorite = new Favorite(mProgram.getChannel());

            FavoritesInterface favorites = mProgramManager.getFavoriteList();
            if (favorites != null) {
                for (final FavoriteInterface temp : favorites) {
                    // Only TUNING favorites count as duplicates, compared by channel name. Each
                    // matching entry reports error kind 4; any match blocks the add.
                    switch (temp.getFavoriteAction()) {
                    case TUNING:
                        if (temp.getChannel() != null &&
                            favorite.getChannel() != null &&
                            temp.getChannel().getName().equals(favorite.getChannel().getName())) {
                                notifyErrorOccur(4);
                                overlap = true;
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
            if (!overlap) {
                // The add result is compared as an encoded int; any code other than SUCCESS
                // reports kind 3.
                if (mProgramManager.addFavoriteList(favorite).getResult() != ProgramManagerResult.CODE.SUCCESS.encode()) {
                    notifyErrorOccur(3);
                }
            }
        }
    }

    @Override
    public RelationVodsInterface getRelationVods() {
        return mRelationVods;
    }

    @Override
    public void updateParentalRestrict() {
        // Without a manager or a program nothing is restricted. Otherwise the program is checked
        // against the manager's current parental rate string, so call this again after that
        // setting changes.
        if (mProgramManager == null || mProgram == null) {
            mParentalRestrict = false;
        } else {
            mParentalRestrict = mProgram.isParentalRated(mProgramManager.getParentalRate().getString());
        }
    }

    @Override
    public boolean isCooperationConnecting() {
        if (mProgramManager == null) {
            return false;
        }
        return mProgramManager.isCooperationConnecting();
    }

    @Override
    public void addUpdateListener(ProgramDetailUIVMListeners.ProgramDetailUIUpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * 番組情報更新通知
     * <br>
     */
    private void notifyProgramUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onProgramUpdate();
        }
    }

    /**
     * 番組説明更新通知
     * <br>
     */
    private void notifyProgramDescriptionUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onProgramDescriptionUpdate();
        }
    }

    /**
     * 番組BASIC詳細更新通知
     * <br>
     */
    private void notifyProgramBasicDetailUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onProgramBasicDetailUpdate();
        }
    }

    /**
     * 番組サムネイル更新通知
     * <br>
     */
    private void notifyProgramThumbnailUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onProgramThumbnailUpdate();
        }
    }

    /**
     * 予約情報更新通知
     * <br>
     */
    private void notifyScheduleUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onScheduleUpdate();
        }
    }

    /**
     * レコメンド番組情報更新通知
     * <br>
     */
    private void notifyRecommendVodUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onRecommendVodUpdate();
        }
    }

    /**
     * ロード終了通知
     */
    private void notifyEndLoading() {
        if (mUpdateListener != null) {
            mUpdateListener.onEndLoading();
        }
    }

    /**
     * エラー通知
     * <br>
     *
     * @param kind エラー種別
     */
    private void notifyErrorOccur(int kind) {
        // Every error also sends a schedule update, so the view refreshes the schedule area after
        // any failure.
        if (mProgramDetailUIMCListener != null) {
            mProgramDetailUIMCListener.onErrorOccur(kind);
        }
        notifyScheduleUpdate();
    }

    @Override
    public String getProgramTitle() {
        if (mProgram == null) {
            return "";
        }
        // Under parental restriction the title is passed through StringUtility.maskParental
        // instead of being shown as is.
        if (mParentalRestrict) {
            return StringUtility.maskParental(mProgram.getTitle());
        }
        return mProgram.getTitle();
    }

    @Override
    public Date getProgramDate() {
        if (mProgram == null) {
            return null;
        }
        return mProgram.getBroadcastingDate();
    }

    @Override
    public Date getProgramEndDate() {
        if (mProgram == null) {
            return null;
        }
        return mProgram.getBroadcastingEndDate();
    }

    @Override
    public boolean isPpvProgram() {
        boolean ret = false;

        // Nothing counts as PPV until basic detail is known; after that, any return code other
        // than NOT_PPV counts.
        if (mHasProgramBasicDetail && mProgramDetail != null) {
            if (mProgramDetail.getPpvReturnCode() != PpvReturnCodeType.CODE.NOT_PPV) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int getPpvFeeView() {
        // -1 means the fee is not known yet, because basic detail is missing.
        if (mHasProgramBasicDetail && mProgramDetail != null) {
            return mProgramDetail.getPpvFeeView();
        }
        return -1;
    }

    @Override
    public int getPpvFeeRecording() {
        if (mHasProgramBasicDetail && mProgramDetail != null) {
            return mProgramDetail.getPpvFeeRecording();
        }
        return -1;
    }

    @Override
    public String getProgramDescription() {
        // Prefers the detail's short clickable description and falls back to the program
        // description; returns null when both are empty.
        if (mProgramDetail != null
            && mProgramDetail.getDescriptionShortClickable() != null
            && !TextUtils.isEmpty(mProgramDetail.getDescriptionShortClickable())) {
                return mProgramDetail.getDescriptionShortClickable();

        } else if (mProgram != null
            && mProgram.getDescription() != null
            && !TextUtils.isEmpty(mProgram.getDescription())) {
                return mProgram.getDescription();
        }
        return null;
    }

    @Override
    public ArrayList<String> getProgramDescriptionClickable() {
        if (mProgramDetail == null) {
            return null;
        }
        return mProgramDetail.getDescriptionClickable();
    }

    @Override
    public DigitalCopyInformationTypeProgram.CODE getDigitalCopyInformation() {
        if (mProgramDetail == null) {
            return null;
        }
        // A missing copy information is stored as FREE in the detail itself, so later reads see
        // FREE as well.
        if (mProgramDetail.getDigitalCopyInformation() == null) {
            mProgramDetail.setDigitalCopyInformation(DigitalCopyInformationTypeProgram.CODE.FREE);
        }
        return mProgramDetail.getDigitalCopyInformation();
    }

    @Override
    public int getParentalRating() {
        if (mProgram == null) {
            return 0;

        } else {
            // A nonzero rating is shifted by 3, so 2 becomes 5; 0 stays 0.
            int rate = mProgram.getParentalRating();
            if (rate != 0) {
                rate += 3;
            }
            return rate;
        }
    }

    @Override
    public GenresInterface getGenres() {
        // Without a program or a DataManager the cache is emptied and an empty list is returned.
        if (mProgram == null || mDataManager == null) {
            mGenres.clear();

        } else {
            // Fills the cache only while it is empty. Each program genre is looked up by genre and
            // sub-genre id, and ids with no DataManager entry are dropped. If none match, the
            // lookup runs again on the next call.
            if (mGenres.size() <= 0) {
                GenresInterface genres = mProgram.getGenres();
                if (genres != null) {

                    for (GenreInterface programGenre : genres) {
                        GenreInterface dataGenre = mDataManager.getGenre(
                            programGenre.getGenreId(),
                            programGenre.getSubGenreId()
                        );

                        if (dataGenre != null) {
                            mGenres.add(dataGenre);
                        }
                    }
                }
            }
        }
        return mGenres;
    }

    @Override
    public ArrayList<Bitmap> getProgramThumbnails() {
        // Thumbnails are hidden entirely under parental restriction.
        if (mProgramDetail == null || mParentalRestrict) {
            return null;
        }
        return mProgramDetail.getThumbnails();
    }

    @Override
    public ChannelInterface getChannel() {
        if (mProgram == null) {
            return null;
        }
        return mProgram.getChannel();
    }

    @Override
    public Bitmap getChannelLogo() {
        if (mProgram == null || mProgram.getChannel() == null) {
            return null;
        }
        return mProgram.getChannel().getLogo();
    }

    @Override
    public String getChannelName() {
        if (mProgram == null || mProgram.getChannel() == null) {
                return null;
        }
        return mProgram.getChannel().getName();
    }

    @Override
    public BroadcastingType.CODE getBroadcastingType() {
        if (mProgram == null || mProgram.getChannel() == null) {
            return null;
        }
        return mProgram.getChannel().getBroadcastingType();
    }

    @Override
    public String getThreeDigitWithBranch() {
        if (mProgram == null || mProgram.getChannel() == null) {
            return null;
        }
        return mProgram.getChannel().getThreeDigitWithBranch();
    }

    @Override
    public boolean isNowOnAir() {
        boolean ret = false;
        if (mProgram != null) {
            // On air only strictly between start and end, using the time from getCorrectionTime; a
            // program at its exact start or end time is not on air.
            Date now = mNictDifferenceTime.getCorrectionTime();
            if (mProgram.getBroadcastingDate().before(now) &&
                mProgram.getBroadcastingEndDate().after(now)) {
                    ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean isEndOnAir() {
        if (mProgram != null) {
            // The program has ended once its end date is before the corrected time; false when
            // there is no program.
            return mProgram.getBroadcastingEndDate().before(mNictDifferenceTime.getCorrectionTime());
        }
        return false;
    }

    @Override
    public boolean isScheduleUpdate() {
        return mScheduleUpdate;
    }

    @Override
    public boolean hasSchedule() {
        return mSchedule != null;
    }

    @Override
    public boolean isRecSchedule() {
        // A schedule whose action is RECORDING; other actions return false.
        return (mSchedule != null && mSchedule.getScheduleAction() == ScheduleActionType.CODE.RECORDING);
    }

    @Override
    public boolean isRecording() {
        // The schedule status is RECORD right now; the view refreshes this after the start
        // boundary triggers a fetch.
        return (mSchedule != null && mSchedule.getScheduleStatus() == ScheduleStatusType.CODE.RECORD);
    }

    @Override
    public boolean isDuplication() {
        if (mSchedule != null) {
            return mSchedule.isDuplication();
        }
        return false;
    }

    @Override
    public ScheduleRecordingType.CODE getScheduleRecordingType() {
        if (mSchedule != null) {
            return mSchedule.getScheduleRecordingType();
        }
        return null;
    }

    @Override
    public boolean hasRecursiveParentSchedule() {
        return mHasRecursiveParentSchedule;
    }

    @Override
    public ArrayList<ClickableStringInterface> parseClickableString(String xml) {

        // パース対象が無ければnull返す
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        ArrayList<ClickableStringInterface> ret = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            // &と<はparse前に変換、簡易対応なのでほかの文字も変換する可能性あり
            xml = xml.replaceAll("&", "&amp;")
                    .replaceAll("<", "&lt;")
                    .replaceAll("&lt;" + CLICKABLE_TAG_NAME, "<" + CLICKABLE_TAG_NAME)
                    .replaceAll("&lt;/" + CLICKABLE_TAG_NAME, "</" + CLICKABLE_TAG_NAME);
            // A dummy root wraps the text so that text before, between and after clickable
            // elements parses as one document.
            parser.setInput(new StringReader("<dummy>" + xml + "</dummy>"));
            int type = parser.getEventType();
            String clickable = null;

            // Text before a tag yields a non-clickable span. A kddi start tag records its id, the
            // next text span takes it, and then it is reset. The example gives "a & b " plain,
            // then "w" clickable with id "x".
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_TAG:
                    if (CLICKABLE_TAG_NAME.equals(parser.getName())) {
                        clickable = parser.getAttributeValue(null, CLICKABLE_TAG_ATTRIBUTE_ID);
                    }
                    break;

                case XmlPullParser.TEXT:
                    String keyword = parser.getText();
                    // The parser has already turned '&amp;' back into '&', so keywords come out in
                    // their original form.
                    if (!TextUtils.isEmpty(keyword)) {

                        // 親ロックの場合はワード置換
                        if (mParentalRestrict) {
                            keyword = StringUtility.maskParental(keyword);
                        }
                        ret.add(new ClickableStringData(clickable != null, clickable, keyword));
                    }
                    clickable = null;
                    break;
                }
                type = parser.next();
            }

        } catch (XmlPullParserException e) {
            // On a parse or read error the spans collected so far are returned, not null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean isRecommendVodDetailShow() {
        return mRelationVodsShow;
    }

    @Override
    public int getRecommendVodTotalCount() {
        // 0 when no recommendations are loaded; otherwise the list's getSize() is reported.
        if (mRelationVods == null) {
            return 0;
        }
        return mRelationVods.getSize();
    }

    @Override
    public void getAdapterData(RecommendVodListAdapter adapter) {
        // The adapter is always cleared first, so a null or empty list leaves it empty and not
        // stale.
        adapter.clear();
        if (mRelationVods == null) {
            return;
        }

        int count = mRelationVods.size();
        if (count <= 0) {
            return; // 0データとする
        }

        RecommendVodListBindData data;
        // One bind item per VOD, in list order; the thumbnail may still be null if its image has
        // not arrived.
        for (int i = 0; i < count; i++) {
            RelationVodInterface temp = mRelationVods.get(i);
            data = new RecommendVodListBindData(
                temp.getThumbnail(),
                temp.getTitle(),
                temp.getDescription(),
                temp.getDuration(),
                temp.isPpv(),
                temp.isSubscription(),
                temp.getVodId()
            );
            adapter.add(data);
        }
    }

    @Override
    public boolean isParentalRestrict() {
        return mParentalRestrict;
    }

    /**
     * 番組情報取得
     * <br>
     *
     * @param program 番組
     */
    private void getDetailMarkup(ProgramDetailInterface program) {

        // Only a non-null detail with a SearchManager is sent; anything else falls through to the
        // error notifications at the end.
        if (mSearchManager != null && program != null) {
            try {
                DetailMarkupListener listener = new DetailMarkupListener() {
                    @Override
                    public void onDetailMarkupReceived(String uid, ProgramDetailInterface programDetail) {
                        // The uid is removed first, so destroyModel will not cancel a request that
                        // has already finished.
                        mRequestUidList.remove(uid);
                        mProgramDetail = programDetail;

                        // 広告経由の場合は放送日時を反映して予約も取得
                        if (mAdTop != null) {
                            // An ad placeholder had unknown dates, so the real ones are copied in
                            // and the schedule list is fetched again. The fetch from update() had
                            // stopped early because the placeholder looked already ended.
                            mProgram.setBroadcastingDatetime(
                                mProgramDetail.getProgram().getBroadcastingDate()
                            );
                            mProgram.setBroadcastingEndDatetime(
                                mProgramDetail.getProgram().getBroadcastingEndDate()
                            );
                            getScheduleList();
                        }
                        notifyProgramUpdate();
                        notifyProgramDescriptionUpdate();
                        boolean endLoading = false;
                        // Basic detail may have arrived first. If so, it is merged now and loading
                        // ends here. If it failed, loading also ends here. Otherwise its own
                        // callback ends loading.
                        synchronized (ProgramDetailUIModel.this) {
                            if (mProgramBasicDetail != null) {
                                mProgramDetail = mergeProgramBasicDetail(mProgramDetail, mProgramBasicDetail);
                                endLoading = true;
                            } else {
                                endLoading = mErrorProgramBasicDetail;
                            }
                        }
                        if (endLoading) {
                            notifyEndLoading();
                        }
                        // Images are requested for the received detail, whose thumbnail list the
                        // image callback checks.
                        getDetailMarkupImage(programDetail);
                    }
                };
                String uid = mSearchManager.requestDetailMarkup(listener, program);
                // A non-empty uid means the request was queued; basic detail is then requested in
                // parallel and the error path is skipped.
                if (!TextUtils.isEmpty(uid)) {
                    mRequestUidList.add(uid);
                    getProgramBasicDetail();
                    return;
                }

            } catch (StbRemoteException e) {
                e.printStackTrace();
            }
        }
        // Error path: the view still gets a description refresh, then error kind 0 and end of
        // loading, so it does not wait forever.
        notifyProgramDescriptionUpdate();
        notifyErrorOccur(0);
        notifyEndLoading();
    }

    /**
     * 番組詳細画像取得
     * <br>
     *
     * @param programDetail 番組詳細
     */
    private void getDetailMarkupImage(final ProgramDetailInterface programDetail) {

        // サムネイルURLが無ければリターン
        if (programDetail == null || programDetail.getThumbnailUrls() == null) {
            return;
        }

        // One image request per thumbnail URL; the index ties each result to its slot.
        int count = programDetail.getThumbnailUrls().size();
        DetailMarkupImageListener listener = new DetailMarkupImageListener() {
            @Override
            public void onDetailMarkupImageReceived(String uid, int index) {
                mRequestUidList.remove(uid);
                // The view is notified whenever a thumbnail list exists, whichever index the
                // callback reports.
                if (programDetail.getThumbnails() != null) {
                    notifyProgramThumbnailUpdate();
                }
            }
        };

        ArrayList<Bitmap> thumbnails = programDetail.getThumbnails();
        // Pads the thumbnail list with nulls until it has one slot per URL. With 3 URLs and 1
        // bitmap, 2 nulls are appended, so each index-based request has a slot to fill.
        if (thumbnails.size() < count) {
            do {
                thumbnails.add(null);
            } while (thumbnails.size() < count);
            programDetail.setThumbnail(thumbnails);
        }

        // A failed or rejected request for one index is skipped, and the remaining indices are
        // still requested.
        for (int i = 0; i < count; i++) {
            try {
                String uid = mSearchManager.requestDetailMarkupImage(listener, programDetail, i);
                if (!TextUtils.isEmpty(uid)) {
                    mRequestUidList.add(uid);
                    continue;
                }
            } catch (StbRemoteException e) {
                // 取得失敗
            }
        }
    }

    /**
     * 番組BASIC詳細取得
     * <br>
     */
    private void getProgramBasicDetail() {

        // 取得済であれば不要
        if (mHasProgramBasicDetail) {
            notifyProgramBasicDetailUpdate();
            notifyEndLoading();
            return;
        }

        /* 番組情報が取得できてない場合は取得しない */
        if (mProgramManager == null || mProgram == null) {
            notifyProgramBasicDetailUpdate();
            notifyEndLoading();
            return;
        }

        /* リスナー作成 */
        ProgramBasicDetailEventListener listener = new ProgramBasicDetailEventListener() {
            @Override
            public void onProgramBasicDetailComplete(ProgramManagerResult.CODE code,
                    ProgramDetailInterface program, String programId) {

                // Cleared before anything else so destroyModel no longer tries to cancel a
                // finished request.
                mRequestBasicDetailUid = null;
                // Takes the same monitor as the markup callback, so exactly one of the two
                // performs the merge, whichever finishes second.
                synchronized (ProgramDetailUIModel.this) {
                    if (code == ProgramManagerResult.CODE.SUCCESS) {
                        mProgramBasicDetail = program;
                        mHasProgramBasicDetail = true;

                        // If the markup has not arrived, the basic detail is only stored; the
                        // markup callback merges it later.
                        if (mProgramDetail != null) {
                            mProgramDetail = mergeProgramBasicDetail(mProgramDetail, mProgramBasicDetail);
                            notifyProgramBasicDetailUpdate();
                        }
                    }
                    // Failure codes map to error kinds 7 (external API exception or status error),
                    // 0 (failed) and 8 (external conflict). Each of them marks basic detail as
                    // failed, so the markup callback can end loading.
                    if (code == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API ||
                        code == ProgramManagerResult.CODE.STATUS_ERROR) {
                            notifyErrorOccur(7);
                            mErrorProgramBasicDetail = true;
                    }
                    if (code == ProgramManagerResult.CODE.FAILED) {
                        notifyErrorOccur(0);
                        mErrorProgramBasicDetail = true;
                    }
                    if (code == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
                        notifyErrorOccur(8);
                        mErrorProgramBasicDetail = true;
                    }
                }
                // Loading ends on every completion, success or failure, even if the markup is
                // still pending.
                notifyEndLoading();
            }
        };

        /* 番組BASIC詳細リクエスト追加 */
        StringResult res = mProgramManager.requestProgramBasicDetail(listener, mProgram);

        /* 結果判定 */
        int result = res.getResult();
        // These immediate rejections mean no callback will come. The error flag is set, and
        // loading ends here only if the detail is already present; otherwise the markup callback
        // sees the flag and ends it.
        if (result == ProgramManagerResult.CODE.PARAMETER_ERROR.encode() ||
            result == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {
                synchronized (this) {
                    mErrorProgramBasicDetail = true;
                    if (mProgramDetail != null) {
                        notifyEndLoading();
                    }
                }
                return;
        }

        // An external conflict is reported at once but the request is still tracked, so its uid is
        // stored below.
        if (result == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
            notifyErrorOccur(8);
        }

        mRequestBasicDetailUid = res.getString();
    }

    /**
     * Copies only the PPV fees, PPV and CAS return codes and PPV control from basic detail into
     * dest, then returns dest. If either side is null, dest is returned unchanged.
     */
    private ProgramDetailInterface mergeProgramBasicDetail(ProgramDetailInterface dest, ProgramDetailInterface src) {

        if (dest != null && src != null) {
            dest.setPpvFeeView(src.getPpvFeeView());
            dest.setPpvFeeRecording(src.getPpvFeeRecording());
            dest.setPpvReturnCode(src.getPpvReturnCode());
            dest.setCasReturnCode(src.getCasReturnCode());
            dest.setPpvControl(src.getPpvControl());
        }
        return dest;
    }

    /**
     * Synchronized so concurrent triggers (broadcasts, the markup callback, update) do not overlap
     * while flags and the request are set up.
     */
    private synchronized void getScheduleList() {

        if (mProgramManager == null) {
            notifyScheduleError(1);
            notifyScheduleUpdate();
            return;
        }

        // Without a cooperation connection, or once the broadcast has ended, the schedule is
        // cleared instead of fetched, and the view is told there is no update in progress.
        if (!isCooperationConnecting()) {
            mScheduleUpdate = false;
            mSchedule = null;
            notifyScheduleUpdate();
            return;
        }

        if (isEndOnAir()) {
            mScheduleUpdate = false;
            mSchedule = null;
            notifyScheduleUpdate();
            return;
        }

        mScheduleUpdate = true;

        /* リスナー作成 */
        ScheduleListCompleteListener compListener = new ScheduleListCompleteListener() {
            @Override
            public void onScheduleListComplete(ProgramManagerResult.CODE result,
                    SchedulesInterface schedules) {
                // The flag ends false on every branch, because notifyScheduleError clears it again
                // right after the failure branches set it.
                mScheduleUpdate = false;
                // Results that arrive after the broadcast has ended are discarded and reported as
                // errors like any other failure.
                if (result == ProgramManagerResult.CODE.SUCCESS && !isEndOnAir()) {
                    mSchedules = schedules;
                    setScheduleInfo(schedules);

                } else if (result == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
                    mScheduleUpdate = true;
                    notifyScheduleError(8);

                } else {
                    mScheduleUpdate = true;
                    notifyScheduleError(5);
                }
                notifyScheduleUpdate();
            }
        };

        /* 予約リストリクエスト追加・結果判定 */
        int result = mProgramManager.requestScheduleForProgram(compListener, mProgram.getProgramId(), mProgram.getChannel().getUri()).getResult();
        if (result == ProgramManagerResult.CODE.PARAMETER_ERROR.encode() ||
            result == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {
                notifyScheduleError(1);

        } else if (result == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
            notifyScheduleError(8);
        }
        // The view is notified straight away, so it can show the pending state while the callback
        // is outstanding.
        notifyScheduleUpdate();
    }

    private void setScheduleInfo(final SchedulesInterface schedules) {
        searchSchedule(schedules);
        // With no schedule chosen this flag becomes true, but it can never trigger, because
        // isScheduleStart returns false for a null schedule.
        mNeedCheckScheduleStart = !isScheduleStart();
        mNeedCheckScheduleEnd = (mSchedule != null);

        if (mSchedule != null) {
            // The parent flag is only recomputed when a schedule is found; otherwise the earlier
            // value is kept.
            mHasRecursiveParentSchedule = schedules.searchParentSchedule(mSchedule) != null;
        }
    }

    private void notifyScheduleError(int kind) {
        // Clears the pending flag and stops watching for the schedule start before reporting, so a
        // failed list is not fetched again when the start time passes.
        mScheduleUpdate = false;
        mNeedCheckScheduleStart = false;
        notifyErrorOccur(kind);
    }

    private void searchSchedule(final SchedulesInterface schedules) {

        /* 予約リストから該当予約を絞りこむ */
        SchedulesInterface narrowed = schedules.searchMatchingScheduleListExtendSharing(mProgram);

        /* 前回設定したスケジュールが存在する場合は保存 */
        int preScheduleId = -1;
        // The current choice is remembered and cleared, so an empty match list leaves no schedule
        // chosen.
        if (mSchedule != null) {
            preScheduleId = mSchedule.getScheduleId();
            mSchedule = null;
        }

        int size = narrowed.size();
        if (size <= 0) {
            return; // 予約リスト無しの場合は処理しない
        }
        // If the previously chosen id is still among the matches, it is kept as is, without the
        // parental and type checks below.
        if (preScheduleId >= 0) {

            for (ScheduleInterface temp : narrowed) {

                // 同じIDの予約ならそれを採用
                if (temp.getScheduleId() == preScheduleId) {
                    mSchedule = temp;
                    return; // 同じ予約が見つかれば確定とする
                }
            }
        }

        // Sorted by date ascending. The first non-parental schedule is the fallback, and the first
        // PROGRAM-type schedule replaces it and ends the search. For [A 10:00 other, B 11:00
        // PROGRAM], A is taken, then B wins.
        narrowed.sort(SortOrderType.CODE.DATE_ASC_ORDER);
        for (ScheduleInterface temp : narrowed) {

            // 親ロック予約の場合は候補にも入れない
            if (temp.isParentalSchedule()) {
                continue;
            }

            // スケジュール未設定の場合は時間が近いもののみ設定
            // 既にセットされている場合は、番組単位に変換できるもののみ最優先
            // それ以外は番組単位を優先
            if (mSchedule == null) {
                mSchedule = temp;
            }
            if (temp.getType() == ScheduleType.CODE.PROGRAM) {
                mSchedule = temp;
                return; // 時間が近い順にループしているので確定とする
            }
        }
    }

    private boolean isScheduleStart() {
        if (mSchedule == null) {
            return false;
        }

        Date now = mNictDifferenceTime.getCorrectionTime();
        // This is true once the start time is now or earlier, that is, once recording begins.
        return !mSchedule.getStartTime().after(now);
    }

    /**
     * True once the end time is now or earlier; used to fetch again after a recording window
     * closes.
     */
    private boolean isScheduleEnd() {
        if (mSchedule == null) {
            return false;
        }

        Date now = mNictDifferenceTime.getCorrectionTime();
        return !mSchedule.getEndTime().after(now);
    }

    @Override
    public void getRecommendVod() {

        // 親ロックがかかっている場合、レコメンドがすでにセットされてる場合は何もしない
        mRelationVodsShow = false;
        if (mRelationVods != null || mParentalRestrict) {
            return;
        }

        try {
            VodRecommendVodListener listener = new VodRecommendVodListener() {
                @Override
                public void onVodRecommendVodReceived(String uid, RelationVodsInterface list, int mode, boolean special, boolean replaced) {
                    mRequestUidList.remove(uid);

                    // The replaced flag from the search decides whether the list is shown;
                    // thumbnails are fetched only for a shown list.
                    mRelationVodsShow = replaced;
                    mRelationVods = list;
                    notifyRecommendVodUpdate();
                    if (mRelationVodsShow) {
                        getRecommendVodImage(list);
                    }
                }
            };
            // Asks for the newest matching VODs, starting at 1, with at most
            // mRecommendVodListMaxNum entries.
            String uid = mSearchManager.requestRecommendVod(
                listener,
                mProgram,
                SearchVodSortType.CODE.NEW,
                1,
                mRecommendVodListMaxNum
            );
            if (!TextUtils.isEmpty(uid)) {
                mRequestUidList.add(uid);
            }

        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * レコメンドVODリストイメージ画像取得
     * <br>
     *
     * @param list vod
     */
    private void getRecommendVodImage(final RelationVodsInterface list) {

        // サムネイルリストが無ければ処理しない
        if (list == null) {
            return;
        }

        int size = list.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            // Callers pass mRelationVods itself, so indexing mRelationVods follows the same
            // entries as list.
            final RelationVodInterface relationVod = mRelationVods.get(i);

            // サムネイルURLが無い場合、サムネイル画像がある場合は処理しない
            if (TextUtils.isEmpty(relationVod.getThumbnailUrl()) ||
                    relationVod.getThumbnail() != null) {
                continue;
            }
            try {
                VodKeywordListenerInterface listener = new VodKeywordListenerInterface() {
                    @Override
                    public void onVodKeywordImageListener(String uid) {
                        mRequestUidList.remove(uid);
                        // Once the image has been stored on the VOD, it is replaced by a half-size
                        // copy.
                        relationVod.setThumbnail(scaleBitmap(relationVod.getThumbnail()));
                        notifyRecommendVodUpdate();
                    }

                    @Override
                    public void onVodKeywordListener(String uid, RelationVodsInterface list, int mode, boolean special) {}
                };
                String uid = mSearchManager.requestVodKeywordImage(listener, relationVod);
                if (!TextUtils.isEmpty(uid)) {
                    mRequestUidList.add(uid);
                }
            } catch (StbRemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales both axes by sScale with filtering, then copies the result into a mutable RGB_565
     * bitmap; null in gives null out.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap ret = null;

        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(sScale, sScale);
            ret = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true
            ).copy(sConfig, true);
        }
        return ret;
    }

    @Override
    public boolean isErrorProgramBasicDetail() {
        return mErrorProgramBasicDetail;
    }

    @Override
    public boolean isErrorErrorDigitalCopyInfo() {
        return mErrorDigitalCopyInfo;
    }

    @Override
    public ProgramInterface getProgram() {
        return mProgram;
    }

    @Override
    public RelationVodsInterface getRecommendVodInfo() {
        return mRelationVods;
    }

    @Override
    public int getRecommendVodListMaxNum() {
        return mRecommendVodListMaxNum;
    }

    @Override
    public boolean getDubbingFunctionEnable() {
        if (mProgramManager != null) {
            return mProgramManager.isDubbingFunctionEnable();
        }
        return false;
    }

    @Override
    public boolean isDefaultSkinSetting() {
        // Always true in this model.
        return true;
    }

    /**
     * Immutable text run from parseClickableString: the keyword, plus the id of the enclosing
     * clickable element when there is one.
     */
    private class ClickableStringData implements ClickableStringInterface {

        private final boolean mClickable;
        private final String mId;
        private final String mKeyword;

        public ClickableStringData(boolean clickable, String id, String keyword) {
            mClickable = clickable;
            mId = id;
            mKeyword = keyword;
        }

        @Override
        public boolean isClickable() {
            return mClickable;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public String getKeyword() {
            return mKeyword;
        }
    }
}
