/*
 * Drives the program detail screen of the set-top-box remote: it builds a model, whose error
 * callback feeds showErrorPopup, and a view bound to that same model, then registers itself to
 * receive the view's touch events. Taps reach onGetTouch and the other event methods, pass a
 * parental-restriction check, and are routed through changeScreen to popups and screens opened
 * with changeContent. When one of those popups closes, terminalUpdateScreen records its result in
 * flags. notifiedEndScreenTransition then acts on those flags once the transition has finished.
 * Reservation actions take one of two paths, chosen by isCooperationConnecting: in-app reservation
 * popups when connected, and the CSP screen otherwise.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Person;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.ProgramDetailUIModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ProgramDetailUIMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ProgramDetailUIMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopPictureZoomCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDeleteEasyReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupEasyReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveDateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEventCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupVodPlayerSelectData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendVodListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ReserveCSPCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveListUpdateReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ProgramDetailUIMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ProgramDetailUIVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CorrectShadowBuilder;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FavoriteRegisterFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FavoriteStringEditFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ProgramDetailUIView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ProgramDetailUIVCInterface;

import java.io.Serializable;

/**
 * 番組詳細画面クラスです.<br>
 */
public class ProgramDetailUI extends ScreenContentAbstract implements ProgramDetailUIVCListener {
    /**
     * MC属性.
     */
    private ProgramDetailUIMCInterface mModel;
    /**
     * VC属性.
     */
    private ProgramDetailUIVCInterface mView;
    /**
     * フラグ属性<br>
     * (画面遷移完了時に全体を更新する必要があることを意味するフラグです).
     */
    private boolean mNeedUpdate;
    /**
     * フラグ属性<br>
     * (予約情報を更新する必要があることを意味するフラグです).
     */
    private boolean mNeedScheduleUpdate;
    /**
     * フラグ属性<br>
     * (戻り先に予約リストの更新を通知する必要があることを意味するフラグです).
     */
    private boolean mListUpdate;

    /**
     * コンストラクタ.
     *
     * @param context  アプリケーションコンテクスト
     * @param handler  画面遷移用ハンドラ
     * @param makeData 画面生成データ
     * @param observer 画面遷移中フラグ監視用オブサーバ
     */
    public ProgramDetailUI(Context context, Handler handler, SetContentData makeData, RunStateObservable observer) {
        // The base constructor runs first; the inherited mScreenIdSource, which the back
        // navigation later uses as its return target, belongs to the base class.
        super(context, handler, makeData, observer);
        // 画面生成データを画面毎に設定
        ProgramDetailUICreateData key = null;
        // A null key or a key of any other type fails the instanceof test, so the model is then
        // built with a null key.
        if (makeData.getScreenKey() instanceof ProgramDetailUICreateData) {
            key = (ProgramDetailUICreateData) makeData.getScreenKey();
        }
        // The model is built before the view because the view constructor takes it cast to
        // ProgramDetailUIMVInterface, so the model object must implement both model interfaces.
        // Any integer error type the model reports is passed to showErrorPopup, which shows only
        // the codes it knows.
        mModel = new ProgramDetailUIModel(context, key,
                new ProgramDetailUIMCListener() {
                    @Override
                    public void onErrorOccur(int errorType) {
                        // エラー発生時の処理
                        showErrorPopup(errorType);
                    }
                });
        // ビュー生成
        mView = new ProgramDetailUIView(context, handler, (ProgramDetailUIMVInterface) mModel);
        // The view first draws from the model's current state, and only then is this screen
        // attached as its listener, so taps are delivered to onGetTouch and the other handlers
        // below.
        mView.viewUpdate();
        mView.setTouchListener(this);
        // Set so that the first notifiedEndScreenTransition after the screen opens runs a full
        // mModel.update() instead of a schedule-only refresh.
        mNeedUpdate = true;
    }

    @Override
    public void destroyScreen() {
        // Teardown runs in the order model, then view, then the base class, the reverse of
        // construction.
        mModel.destroyModel();
        mView.destroyView();
        super.destroyScreen();
    }

    @Override
    public CODE getScreenId() {
        return CODE.PROGRAM_DETAIL;
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {
        // Called when a screen or popup opened from here returns; the source screen id selects the
        // branch, and the returned key is type-checked before use.
        CODE screenId = data.getScreenIdSource();
        Serializable obj = data.getScreenKey();

        if (screenId == CODE.POPUP_MESSAGE_THREE_BUTTON) {
            // 「お気に入り登録」ボタン選択後の追加と編集の処理
            if (obj instanceof PopupMessageReturnData) {
                int intPos = ((PopupMessageReturnData) obj).getSelectPos();
                if (mModel != null) {
                    // Position 1 registers the favorite at once and position 2 opens the name
                    // editor; any other position, such as a cancel, does nothing.
                    if (intPos == 1) {
                        // 登録ラジオボタンの時にはインスタント登録
                        mModel.registFavoriteChannel();
                    } else if (intPos == 2) {
                        // 編集ラジオボタンの時にはお気に入り名編集画面に
                        FavoriteStringEditFrame.LaunchParam param = new FavoriteStringEditFrame.LaunchParam(mModel.getProgramTitle());
                        // The editor popup is seeded with the current program title as the
                        // starting favorite name.
                        changeContent(CODE.POPUP_FAVORITE_STRING_EDIT, CODE.NOT_LINK, param);
                    }
                }
            }
        } else if (screenId == CODE.PARENTAL_UNLOCK) {
            // ペアレンタルロック解除画面
            if (obj instanceof ParentalUnlockReturnData) {
                // Only a successful unlock refreshes the restriction state, the recommended VODs
                // and the view. A failed unlock leaves the screen restricted, so the next tap is
                // caught again by checkParental.
                boolean unlocked = ((ParentalUnlockReturnData) obj).getCheck();
                if (unlocked) {
                    // 解除後、ペアレンタル状態とレコメンドVODを再取得して表示を更新する
                    mModel.updateParentalRestrict();
                    mModel.getRecommendVod();
                    mView.viewUpdate();
                }
            }
        } else if (screenId == CODE.POPUP_EASY_RESERVATION
                || screenId == CODE.POPUP_EASY_DATE_RESERVATION
                || screenId == CODE.POPUP_RESERVE_EVENT
                || screenId == CODE.POPUP_RESERVE_DATE
                || screenId == CODE.POPUP_DELETE_EASY_RESERVATION) {
            // 予約、予約取消画面
            if (obj instanceof PopupEasyReservationReturnData) {
                // The flag takes the popup's result each time, so a cancelled popup resets a
                // pending schedule refresh to false. mListUpdate is only ever set, never cleared:
                // after one successful reservation followed by a cancelled deletion, the schedule
                // refresh is dropped but the back navigation still reports a list change.
                mNeedScheduleUpdate = ((PopupEasyReservationReturnData) obj).isResult();
                if (mNeedScheduleUpdate) {
                    mListUpdate = true;
                }
            }
        }
    }

    @Override
    public void notifiedEndScreenTransition() {
        // The base class handling runs before the flags are read.
        super.notifiedEndScreenTransition();
        if (mModel != null) {
            // With else-if only one refresh runs: if both flags are true, only the full update is
            // made.
            if (mNeedUpdate) {
                // 更新
                mModel.update();
            } else if (mNeedScheduleUpdate) {
                // スケジュールのみ更新
                mModel.scheduleUpdate();
            }
            // Both flags are cleared after either branch, so a later transition, such as returning
            // from the picture popup, does not fetch again. They are left untouched while mModel
            // is null.
            mNeedUpdate = false;
            mNeedScheduleUpdate = false;
        }
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        boolean ret = true;

        // Only the back key is consumed; any other key returns false so the caller can handle it.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // If any reservation popup reported success during this screen's lifetime, the source
            // screen gets a PopupReserveListUpdateReturnData(true) so it can refresh its
            // reservation list; otherwise it gets null.
            if (mListUpdate) {
                // リストの更新が必要の場合は通知する
                changeContent(CODE.NOT_LINK, mScreenIdSource, new PopupReserveListUpdateReturnData(true));
            } else {
                changeContent(CODE.NOT_LINK, mScreenIdSource, null);
            }
        } else {
            ret = false;
        }

        return ret;
    }

    @Override
    protected Serializable getCreateKey() {
        // The model's screen key serves as the creation key, which is null if no model exists.
        return (mModel != null) ? mModel.getScreenKey() : null;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Touch is enabled for both parent and child, the screen name is taken from a string
        // resource, and the last flag is false.
        return new ScreenSettingData(
                ScreenSettingType.CODE.VALIDATE_TOUCH,      // タッチ操作有効化(親)
                ScreenSettingType.CODE.VALIDATE_TOUCH,      // タッチ操作有効化(子)
                R.string.fsName_EpgDetail,      // スクリーンネーム
                false
        );
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public ObjectAnimator getStartAnimation() {
        // Both animations act on the root view supplied by mView, so they require the view to have
        // been created in the constructor.
        return ViewUtility.getAnimationAppear(getView());
    }

    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationDisappear(getView());
    }

    // 以下イベント実装
    @Override
    public void onGetTouch(int intIndex) {
        // Index 0, the back button, checks with false, so a restricted screen also just goes back.
        // Every other index checks with true, so a restricted screen opens the unlock screen
        // instead. For example, a tap on index 3 while restricted calls changeScreen(8), and the
        // recording path is not reached.
        if (checkParental((intIndex != 0))) {
            return;
        }
        changeScreen(intIndex);
    }

    @Override
    public void onFavoriteRegist(View view, Serializable object) {

        // Every event handler below makes the same parental check first and stops if the screen is
        // restricted.
        if (checkParental(true)) {
            return;
        }
        // D&D処理
        CorrectShadowBuilder shadowBuilder = new CorrectShadowBuilder(view, (view.getWidth() / 2), (view.getHeight() / 2));
        // The view, its drag shadow and the dragged payload are bundled for the favorite register
        // popup, which carries out the drag and drop.
        FavoriteRegisterFrame.DndParam param = new FavoriteRegisterFrame.DndParam(view, shadowBuilder, object);
        changeContent(CODE.POPUP_FAVORITE_REGISTER, CODE.NOT_LINK, param);
    }

    @Override
    public void onPictureShow(Bitmap bitmap) {

        if (checkParental(true)) {
            return;
        }
        // A null bitmap is ignored without any message.
        if (bitmap != null) {
            changeContent(CODE.POPUP_PICTURE_SHOW, CODE.NOT_LINK, new PopPictureZoomCreateData(bitmap));
        }
    }

    @Override
    public void onCallVodApp(int intVodThumbnailId) {

        if (checkParental(true)) {
            return;
        }
        // VODのサムネイルをクリックした場合、起動するVOD配信アプリの選択画面を表示する
        PopupVodPlayerSelectData Data = new PopupVodPlayerSelectData(
                PopupMessageType.CODE.MSG_VOD_PLAYER_SELECT,
                "",
                "",
                "",
                0,
                CODE.NOT_LINK,
                CODE.NOT_LINK,
                CODE.NOT_LINK,
                intVodThumbnailId
        );

        super.changeContent(CODE.POPUP_VOD_PLAYER_SELECT, CODE.NOT_LINK, Data);
    }

    @Override
    public void onClickableSearch(String personId, String personName) {
        if (checkParental(true)) {
            return;
        }

        // personName fills both name arguments and the last argument is empty; this Person becomes
        // the key for the search result screen.
        Person selectedPerson = new Person(personId, personName, personName, "");
        changeContent(CODE.SEARCH_RESULT, CODE.NOT_LINK, selectedPerson);
    }

    /**
     * 画面遷移処理.
     *
     * @param intIndex index
     */
    private void changeScreen(int intIndex) {

        // Indices 0 to 9 come from the view and from checkParental; any other index is ignored.
        switch (intIndex) {
            case 0:
                // 戻るが押されたら親画面に戻る
                if (mListUpdate) {
                    // リストの更新が必要の場合は通知する
                    changeContent(CODE.NOT_LINK, mScreenIdSource, new PopupReserveListUpdateReturnData(true));
                } else {
                    changeContent(CODE.NOT_LINK, mScreenIdSource, null);
                }
                break;
            case 1:
                // チャンネルが押されたらチャンネル選択画面を開く
                if (mModel != null) {
                    // The channel popup opens only when the model has a program; the
                    // txt_ErrViewChannel resource id is passed along with the program and its
                    // channel.
                    ProgramInterface program = mModel.getProgram();
                    if (program != null) {
                        PopupSelectChannelCreateData Data = new PopupSelectChannelCreateData(
                                program.getChannel(),
                                program,
                                R.string.txt_ErrViewChannel
                        );
                        super.changeContent(CODE.POPUP_SELECT_CHANNEL, CODE.NOT_LINK, Data);
                    }
                }
                break;
            case 2:
                // 予約状態により処理が分かれる
                reserveEventSchedule(ScheduleActionType.CODE.VIEW);
                break;
            case 3:
                // 予約状態により処理が分かれる
                reserveEventSchedule(ScheduleActionType.CODE.RECORDING);
                break;
            case 4:
                // 予約状態により処理が分かれる
                deleteSchedule();
                break;
            case 5:
                // 予約状態により処理が分かれる
                editSchedule();
                break;
            case 6:
                // お気に入り登録ボタンを押したら登録確認のポップアップ画面表示
                showConfirmFavoriteAdd();
                break;
            case 7:
                // レコメンドVOD一覧画面を開く
                showRecommendVodList();
                break;
            case 8:
                // ペアレンタルロック解除画面を開く
                changeContent(CODE.PARENTAL_UNLOCK, CODE.NOT_LINK, null);
                break;
            case 9:
                // 録画モード案内表示
                showDubbingAdvice();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the model's integer error codes to title and message resources. Code 8 opens its own
     * two-button warning and returns early. Codes not listed, such as 2, show nothing. For
     * example, code 10 selects the ProgramInfoNone title and the CantTuneChannel message, and then
     * falls through to the one-button popup below.
     */
    private void showErrorPopup(int errorType) {
        CommonPopUpScreen1buttonData  popData = new CommonPopUpScreen1buttonData();
        // エラーに応じてポップアップに表示する文言を変える
        switch (errorType) {
            case 0:
                // 初回取得時のエラー
                popData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popData.intMessageId = R.string.textProgramDetailErrorProgramInfoNoneFirst;
                break;
            case 1:
                // 連携切断時のエラー
                popData.intTitleId = R.string.txt_DisconnectTitle;
                popData.intMessageId = R.string.txt_ReserveListFirst;
                break;
            case 5:
                // 連携切断時のエラー
                popData.intTitleId = R.string.txt_DisconnectTitle;
                popData.intMessageId = R.string.txt_ReserveListSecond;
                break;
            case 6:
                // チャンネルを表示できない時のエラー
                popData.intTitleId = R.string.txt_DisconnectTitle;
                popData.intMessageId = R.string.txt_ErrViewChannel;
                break;
            case 7:
                // 番組情報が取得できない時のエラー
                popData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popData.intMessageId = R.string.textProgramDetailErrorProgramInfoNoneSecond;
                break;
            case 9:
                // チャンネルが見つからなかった時のエラー
                popData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popData.intMessageId = R.string.textProgramDetailErrorChannelNotFound;
                break;
            case 3:
                // お気に入り登録に失敗したときのエラー
                popData.intTitleId = R.string.popName_FavoriteRegisterAdd;
                popData.intMessageId = R.string.textFavoritesAddError;
                break;
            case 4:
                // お気に入り登録重複の時のエラー
                popData.intTitleId = R.string.popName_FavoriteRegisterAdd;
                popData.intMessageId = R.string.textFavoriteRegisterDuplication;
                break;
            case 10:
                // 選局できない時のエラー
                popData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popData.intMessageId = R.string.textProgramDetailErrorCantTuneChannel;
                break;
            case 8:
                // STB警告ポップアップを表示
                changeContent(
                        CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
                        CODE.NOT_LINK,
                        new PopupMessageCreateData(
                                PopupMessageType.CODE.MSG_PROGRAM_DETAIL_UI_STB_WARNING
                        )
                );
                return;
            default:
                // 該当しないエラーは表示しない
                return;
        }
        // OKボタンを追加
        popData.intPosiBtnTxtId = R.string.textYes;
        popData.codePosiGoBtnId = CODE.NOT_LINK;
        popData.codePosiBackBtnId = getScreenId();

        changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON,
                CODE.NOT_LINK,
                new CommonPopUpScreen1buttonCreateData(
                        popData
                ));
    }

    /**
     * 予約ボタン選択時の処理<br>
     *     (予約ボタン/視聴ボタン)<br>
     * 遷移先は、予約か録画か.
     *
     * @param type アクションタイプ(視聴 or 録画)
     */
    private void reserveEventSchedule(ScheduleActionType.CODE type) {
        // Without a model there is no program to reserve, so nothing happens.
        if (mModel == null) {
            return;
        }
        // 連携接続中か否か
        if (isCooperationConnecting()) {
            // 連携接続中 → カンタン予約画面を開く

            // 番組詳細を取得
            ProgramDetailInterface programDetail = mModel.getProgramDetail();
            // The || short-circuits, so getProgram is called only on a non-null detail. A missing
            // detail and an untunable channel both show error 10.
            if (programDetail == null || !programDetail.getProgram().isTuneChannel()) {
                // 番組詳細が取得できないまたは、選局できない場合
                // チューニングエラー発生時のメッセージ表示
                showErrorPopup(10);
                return;
            }

            // 連携接続中の場合
            SchedulesInterface schedulesInfo = mModel.getSchedules();
            // 遷移先画面の生成用データを取得
            PopupEasyReservationCreateData data = new PopupEasyReservationCreateData(programDetail, schedulesInfo);
            // 選択オプションを設定
            data.setScheduleOption(-1, null, null, null, type);

            // When this popup closes, its PopupEasyReservationReturnData is handled by the
            // reservation branch of terminalUpdateScreen.
            changeContent(CODE.POPUP_EASY_RESERVATION, CODE.NOT_LINK, data);
        } else {
            // 未接続の場合、CSP起動
            editScheduleViaCsp();
        }
    }

    /**
     * 予約済みボタン選択時(番組予約取消)の処理.
     */
    private void deleteSchedule() {
        if (mModel == null) {
            return;
        }
        // 連携接続中か否か
        if (isCooperationConnecting()) {
            // 連携接続中 → 予約取消画面を開く
            ProgramDetailInterface program = mModel.getProgramDetail();
            if (program == null || !program.getProgram().isTuneChannel()) {
                // 番組詳細が取得できないまたは、選局できない場合
                // チューニングエラー発生時のメッセージ表示
                showErrorPopup(10);
                return;
            }
            // If the model has no schedule for this program, the deletion popup is not opened and
            // nothing is shown.
            ScheduleInterface schedule = mModel.getSchedule();
            if (schedule != null) {
                changeContent(CODE.POPUP_DELETE_EASY_RESERVATION, CODE.NOT_LINK, new PopupDeleteEasyReservationCreateData(schedule));
            }
        } else {
            // 未接続の場合、CSP起動
            editScheduleViaCsp();
        }
    }

    /**
     * 編集・録画ボタン選択時の処理.
     */
    private void editSchedule() {
        if (mModel == null) {
            return;
        }
        // 連携接続中か否か
        if (isCooperationConnecting()) {
            // 連携接続中 → 予約/編集画面を開く

            // 番組詳細を取得
            ProgramDetailInterface programDetail = mModel.getProgramDetail();
            if (programDetail == null || !programDetail.getProgram().isTuneChannel()) {
                // 番組詳細が取得できないまたは、選局できない場合
                // チューニングエラー発生時のメッセージ表示
                showErrorPopup(10);
                return;
            }
            ScheduleInterface scheduleInfo = mModel.getSchedule();
            SchedulesInterface schedulesInfo = mModel.getSchedules();
            // Three outcomes: with no schedule, a new event reservation is built from the program
            // detail; a TIME schedule opens the date-based popup; any other schedule opens the
            // event popup seeded with that schedule.
            if (scheduleInfo == null) {
                // 番組詳細が取得できる場合で、予約情報が取得できない場合
                changeContent(CODE.POPUP_RESERVE_EVENT, CODE.NOT_LINK, new PopupReserveEventCreateData(programDetail, schedulesInfo));
            } else if (scheduleInfo.getType() == ScheduleType.CODE.TIME) {
                // 時刻予約の場合、時刻予約画面を開く
                changeContent(CODE.POPUP_RESERVE_DATE, CODE.NOT_LINK, new PopupReserveDateCreateData(scheduleInfo));
            } else {
                // 番組詳細/予約情報が両方取得できる場合で、時刻予約でない場合
                changeContent(CODE.POPUP_RESERVE_EVENT, CODE.NOT_LINK, new PopupReserveEventCreateData(scheduleInfo, schedulesInfo));
            }
        } else {
            // 未接続の場合、CSP起動
            editScheduleViaCsp();
        }
    }

    /**
     * CSP経由での編集画面起動.
     */
    private void editScheduleViaCsp() {
        // The program currently held by the model is attached to the CSP creation data.
        ReserveCSPCreateData data = new ReserveCSPCreateData(2);
        data.setProgram(mModel.getProgram());

        changeContent(CODE.RESERVE_CSP, CODE.NOT_LINK, data);
    }

    /**
     * 連携接続中か否かを返します.
     *
     * @return true:接続中, false:未接続
     */
    private boolean isCooperationConnecting() {
        // Starts at false, and a StbRemoteException leaves it false, so a failed connection check
        // sends the reservation actions down the CSP path.
        boolean connecting = false;
        try {
            connecting = ProgramManager.getInstance().isCooperationConnecting();
        } catch (StbRemoteException e) {
            // 例外発生時は連携未接続として扱う
        }
        return connecting;
    }

    /**
     * お気に入り登録ボタン選択時の処理.<br>
     * 登録確認ポップアップ画面を遷移<br>
     */
    private void showConfirmFavoriteAdd() {
        changeContent(
                CODE.POPUP_MESSAGE_THREE_BUTTON,
                CODE.NOT_LINK,
                new PopupMessageCreateData(
                        PopupMessageType.CODE.MSG_CONFIRM_FAVORITE_ADD
                ));
    }

    /**
     * レコメンドリスト一覧表示ボタン選択時の処理.<br>
     * レコメンドVOD一覧画面を遷移<br>
     */
    private void showRecommendVodList() {
        // The recommendation list opens only when both the program and the related VODs are
        // available; otherwise the tap does nothing.
        ProgramDetailInterface details = mModel.getProgramDetail();
        ProgramInterface program = null;
        if (details != null) {
            program = details.getProgram();
        }
        RelationVodsInterface recommend = mModel.getRelationVods();
        if (program != null && recommend != null) {
            RecommendVodListCreateData data = new RecommendVodListCreateData(program, recommend, 0);
            changeContent(CODE.RECOMMEND_VOD_LIST, CODE.NOT_LINK, data);
        }
    }

    /**
     * ペアレンタルチェックのメソッド.
     *
     * @param needReturn ペアレンタル制限中にペアレンタルロック解除画面へ遷移する場合、true
     *                   親画面に戻る場合、false
     * @return ペアレンタル制限中の場合、true
     *         それ以外の場合、false
     */
    private boolean checkParental(boolean needReturn) {
        // When restricted, it navigates to the unlock screen (index 8) or back to the source
        // (index 0), then returns true so the caller skips its own action.
        if (mModel.isParentalRestrict()) {
            changeScreen(needReturn ? 8 : 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 録画モード案内表示.
     */
    public void showDubbingAdvice() {

        PopupMessageCreateData data;

        // Only the message type depends on the dubbing flag; every other argument is the same in
        // both branches.
        if (mModel.getDubbingFunctionEnable()) {
            // ダビング機能が有効の場合
            data = new PopupMessageCreateData(
                    PopupMessageType.CODE.MSG_DUBBING_RECMODE_ADVICE,
                    "",
                    "",
                    "",
                    0,
                    CODE.NOT_LINK,
                    CODE.NOT_LINK,
                    CODE.NOT_LINK
                );
        } else {
            // ダビング機能が無効の場合
            data = new PopupMessageCreateData(
                    PopupMessageType.CODE.MSG_RECMODE_ADVICE,
                    "",
                    "",
                    "",
                    0,
                    CODE.NOT_LINK,
                    CODE.NOT_LINK,
                    CODE.NOT_LINK
                );
        }

        // Whichever message was chosen is shown in a one-button popup with no follow-on screen.
        changeContent(
                CODE.POPUP_MESSAGE_ONE_BUTTON,
                CODE.NOT_LINK,
                data
            );
    }

}
