/*
 * Builds the sort and actions popup menu for a recorded-program list from a shared list-menu
 * layout. Labels and visibility depend on whether the model reports self-DMS only and whether
 * ProgramManager reports STB mode, and four toggles mirror the model's sort order. Widget updates
 * run as tasks posted to the UI handler. Taps become touch codes sent to the CommonVCListener
 * given to setTouchListener. The option button and any change of sort order both run
 * changeScreenSource, which plays the closing animation and then sends the back code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordListOrderMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordListOrderVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordListOrderVMListner;

/**
 * [完成済み番組] 並び替え選択リスト画面
 *
 */
public class PopupRecordListOrderView implements PopupRecordListOrderVCInterface, View.OnClickListener, PopupRecordListOrderVMListner {

    /**
     * コンテキスト
     */
    private Context mContext;

    /**
     * レイアウトインフレーター
     */
    private LayoutInflater mLayoutInflater;

    /**
     * レイアウトビュー
     */
    private View mView;

    /**
     * タッチイベントの通知先
     */
    private CommonVCListener mCommonVCListener;

    /**
     * Container of the menu items and the view that the opening and closing animations run on, so
     * it has to be set before either animation task runs.
     */
    private LinearLayout mLinearLayoutMain;

    /**
     * Handler
     */
    private Handler mUiHandler;

    /**
     * Model
     */
    private PopupRecordListOrderMVInterface mModel;

    /**
     * [削除]ボタン
     */
    private Button mBtnDelete;

    /**
     * [HDD名]ボタン
     */
    private Button mBtnHdd;

    /**
     * Assigned in initGenreBtn rather than in the constructor body. Hidden in STB mode, otherwise
     * labelled with the model's selected genre by updateeView.
     */
    private Button mBtnGenre;

    /**
     * 「日付降順」ラジオボタン
     */
    private ToggleButton mToggleSortDateUp;

    /**
     * 「録画局降順」ラジオボタン
     */
    private ToggleButton mToggleSortChannelUp;

    /**
     * 「番組名降順」ラジオボタン
     */
    private ToggleButton mToggleSortNameUp;

    /**
     * 「番組名昇順」ラジオボタン
     */
    private ToggleButton mToggleSortNameDown;

    /**
     * [選択]ボタン
     */
    private Button mBtnOption;

    /**
     * 最新に更新
     */
    private Button mBtnRenew;

    /**
     * コンストラクタ
     *
     * @param context    コンテキスト
     * @param uiHandler  UI Handler
     * @param model      並び替え画面Model
     */
    public PopupRecordListOrderView(Context context, Handler uiHandler, PopupRecordListOrderMVInterface model) {

        mContext = context;
        mUiHandler = uiHandler;
        mModel = model;

        // Read once, so the delete and renew labels chosen below keep this value for the popup's
        // life.
        boolean isSelfDms = model.isSelfDmsOnly();
        // レイアウトインフレーター生成
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; the caller gets it through getView and attaches it itself.
        mView = mLayoutInflater.inflate(R.layout.pop_common_list_menu, null);
        // [削除]ボタン
        mBtnDelete = (Button) mView.findViewById(R.id.btn_PopCmnListMenuDelete);
        // [HDD名]ボタン
        mBtnHdd = (Button) mView.findViewById(R.id.btn_PopCmnListMenuHDDName);
        // [最新に更新]ボタン
        mBtnRenew = (Button) mView.findViewById(R.id.btn_PopCmnListMenuRenew);
        // [選択]ボタン
        mBtnOption = (Button) mView.findViewById(R.id.btn_PopCmnListMenuOption);

        // 「日付降順」ラジオボタン
        mToggleSortDateUp = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_date_up);
        // 「録画局降順」ラジオボタン
        mToggleSortChannelUp = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_date_down);
        // 「番組名降順」ラジオボタン
        mToggleSortNameUp = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_name_up);
        // 「番組名昇順」ラジオボタン
        mToggleSortNameDown = (ToggleButton) mView.findViewById(R.id.rdo_PopCmnListMenu_sort_name_down);

        mLinearLayoutMain = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenuMain);

        // [最新に更新]のラベルを表示
        (mView.findViewById(R.id.txt_PopCmnListMenuRenew)).setVisibility(View.VISIBLE);
        // Its text is only set in the non-self-DMS branch, but it is hidden a few lines below in
        // every case.
        TextView textViewHdd = (TextView) mView.findViewById(R.id.txt_PopCmnListMenuHDDName);

        // 自端末DMSのみの場合は[削除],[最新に更新]ボタンの文字列を差し替える
        if (isSelfDms) {
            mBtnDelete.setText(R.string.textDeleteMobileContent);
            mBtnRenew.setText(R.string.textRenewCopiedContents);
        } else {
            // Picks one of two delete labels depending on isStbMode. The self-DMS branch above
            // uses its own pair of labels instead.
            mBtnDelete.setText( isStbMode() ? R.string.textDeleteRecordings : R.string.textDeleteRecording );
            textViewHdd.setText(R.string.textRecordListMenuHdd);
        }

        // [HDD名]ボタンは非表示のため不要(TextView, Button)
        textViewHdd.setVisibility(View.GONE);
        mBtnHdd.setVisibility(View.GONE);

        // ジャンル選択ボタン初期化
        initGenreBtn();

        // 番組名並び替えのレイアウト
        LinearLayout layoutNameUp   = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenu_sort_name_up);
        // Both name-sort rows are hidden, so only the date toggle and the toggle with the
        // date_down id can be tapped, even though updateeView still sets all four.
        LinearLayout layoutNameDown = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenu_sort_name_down);

        // 番組名並び替えのレイアウトは非表示
        layoutNameUp.setVisibility(View.GONE);
        layoutNameDown.setVisibility(View.GONE);

        // 削除中またはコンテンツが無い場合は[削除]ボタンを非活性にする
        if (model.isDelete(this) || model.isNoContent()) {
             mBtnDelete.setEnabled(false);
        }

        // ボタンにリスナー登録
        mBtnDelete.setOnClickListener(this);
        mBtnHdd.setOnClickListener(this);
        mBtnRenew.setOnClickListener(this);
        mBtnOption.setOnClickListener(this);
        // mBtnGenre is only assigned inside initGenreBtn, so that call has to stay above this
        // line.
        mBtnGenre.setOnClickListener(this);

        // Only posts a task, so the initial check states and labels are applied when the handler
        // runs it, after the constructor returns.
        updateeView();

        // ラジオボタンにリスナー登録
        mToggleSortDateUp.setOnClickListener(this);
        mToggleSortChannelUp.setOnClickListener(this);
        mToggleSortNameUp.setOnClickListener(this);
        mToggleSortNameDown.setOnClickListener(this);

        //「最新に更新」ボタン表示
        mBtnRenew.setVisibility(View.VISIBLE);

        // ポップアップメニュー表示アニメーションの開始
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Runs from the posted task, not inline, so the opening animation starts after
                // construction has finished.
                ObjectAnimator anime = ViewUtility.getStartAnimationListMenu(mContext, mLinearLayoutMain);
                anime.start();
            }
        }) ;
    }

    /**
     * ジャンル選択ボタン初期化
     */
    private void initGenreBtn() {

        mBtnGenre = (Button) mView.findViewById(R.id.btn_PopCmnListMenuGenre);
        TextView viewGenre = (TextView) mView.findViewById(R.id.txt_PopCmnListMenuGenre);

        // Evaluated on each call through the ProgramManager singleton, so the genre row follows
        // the mode at the time the popup is built.
        if ( isStbMode() ) {

            mBtnGenre.setVisibility(View.GONE);
            viewGenre.setVisibility(View.GONE);

        } else {

            mBtnGenre.setVisibility(View.VISIBLE);
            viewGenre.setText(R.string.textRecordListMenuGenre);
            viewGenre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateeView() {
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {

                // When the model is not complete, the toggles are disabled and keep whatever check
                // state they last had; only the complete branch resets them.
                if ( mModel.isComplete() ) {

                    // ラジオグループを活性に設定
                    setRadioGroupEnabled(true);

                    // ラジオボタンのチェックをOFFにしておく。
                    mToggleSortDateUp.setChecked(false);
                    mToggleSortChannelUp.setChecked(false);
                    mToggleSortNameUp.setChecked(false);
                    mToggleSortNameDown.setChecked(false);

                    // 並び替え順によりラジオボタンのチェックを変更する
                    switch ( mModel.getSortOrder() ) {
                    case NAME_ASC_ORDER:
                        mToggleSortNameUp.setChecked(true);
                        break;
                    case NAME_ORDER:
                        mToggleSortNameDown.setChecked(true);
                        break;
                    case DATE_ASC_ORDER:
                        mToggleSortDateUp.setChecked(true);
                        break;
                    case BROADCASTER_ORDER:
                        mToggleSortChannelUp.setChecked(true);
                        break;
                    default:
                        break;
                    }
                } else {
                    // ラジオグループを非活性に設定
                    setRadioGroupEnabled(false);
                }

                // HDD名部分に選択されたHDD名を設定する。
                mBtnHdd.setText(mModel.getSelectedHddName());

                // The genre label is the start string, then the model's genre name, then the end
                // string; it is only updated when the genre button is shown.
                if ( ! isStbMode() ) {

                    Resources resources = mContext.getResources();
                    String startText = resources.getString(R.string.textRecordListGenreStart);
                    String centerText = mModel.getSelectedGenreName();
                    String endText = resources.getString(R.string.textRecordListGenreEnd);
                    mBtnGenre.setText(startText + centerText + endText);
                }
            }
        });
    }

    /**
     * ラジオボタンの選択不可設定を行う
     * @param isEnableFlag 選択可能にする場合はtrue
     */
    private void setRadioGroupEnabled(boolean isEnableFlag) {
        //ラジオボタン有効無効設定
        mToggleSortDateUp.setEnabled(isEnableFlag);
        mToggleSortChannelUp.setEnabled(isEnableFlag);
        mToggleSortNameUp.setEnabled(isEnableFlag);
        mToggleSortNameDown.setEnabled(isEnableFlag);

        //選択ボタングラフィックを設定
        if (isEnableFlag) {
            // The option button's background shows the progress variant while the model is not
            // complete.
            mBtnOption.setBackgroundResource(R.drawable.bg_btn_menu_sort);
        } else {
            mBtnOption.setBackgroundResource(R.drawable.bg_btn_menu_sort_progress);
        }
    }

    @Override
    public void onActivationDeleteButton() {
        // Called through the model listener passed in the constructor; it is posted so the button
        // changes on the handler's thread.
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                mBtnDelete.setEnabled(true);
            }
        });
    }

    /**
     * Viewを取得する
     *
     */
    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroyView() {
        mContext = null;
        mLayoutInflater = null;
        mView = null;
        mUiHandler = null;
        mModel = null;
        mBtnDelete = null;
        mBtnHdd = null;
        mBtnGenre = null;
        mBtnOption = null;
        mToggleSortDateUp = null;
        mToggleSortChannelUp = null;
        mToggleSortNameUp = null;
        mToggleSortNameDown = null;
        mCommonVCListener = null;
    }

    /* (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        // Delete, device, renew and genre become touch codes for the listener. The option button
        // closes the menu, and the four toggles go through onCheckedChanged.
        int id = view.getId();
        switch (id) {
        // [削除]ボタン
        case R.id.btn_PopCmnListMenuDelete:

            notifyTouchListener( OnTouchIdType.CODE.POPUP_RECORD_LIST_ORDER_DELETE.encode() );
            break;

            // [HDD名]ボタン
        case R.id.btn_PopCmnListMenuHDDName:

            notifyTouchListener( OnTouchIdType.CODE.POPUP_RECORD_LIST_ORDER_DEVICE.encode() );
            break;

            // [選択]ボタン
        case R.id.btn_PopCmnListMenuOption:

            changeScreenSource();
            break;

            // ラジオボタン
        case R.id.rdo_PopCmnListMenu_sort_date_up:
        // The toggle with this id is held in mToggleSortChannelUp and maps to BROADCASTER_ORDER in
        // onCheckedChanged.
        case R.id.rdo_PopCmnListMenu_sort_date_down:
        case R.id.rdo_PopCmnListMenu_sort_name_down:
        case R.id.rdo_PopCmnListMenu_sort_name_up:
            onCheckedChanged( view.getId() );
            break;

        case R.id.btn_PopCmnListMenuRenew:
            notifyTouchListener( OnTouchIdType.CODE.POPUP_RECORD_LIST_ORDER_RENEW.encode() );
            break;

        case R.id.btn_PopCmnListMenuGenre:
            notifyTouchListener( OnTouchIdType.CODE.POPUP_RECORD_LIST_ORDER_GENRE.encode() );
            break;

        default:
            break;
        }
    }

    /**
     * ラジオグループのラジオボタンの選択状態が変更されたとき
     * @param checkedId     選択されたラジオボタン
     */
    public void onCheckedChanged(int checkedId) {
        // 選択されたキーにより並び替え順を求めて再設定する
        SortOrderType.CODE sortOrder = SortOrderType.CODE.DATE_ASC_ORDER;

        // Unknown ids fall back to DATE_ASC_ORDER. Example: the sort_date_down id gives
        // BROADCASTER_ORDER; if the model already holds it, nothing below the refresh runs.
        switch (checkedId) {
        case R.id.rdo_PopCmnListMenu_sort_name_up:
            sortOrder = SortOrderType.CODE.NAME_ASC_ORDER;
            break;
        case R.id.rdo_PopCmnListMenu_sort_name_down:
            sortOrder = SortOrderType.CODE.NAME_ORDER;
            break;
        case R.id.rdo_PopCmnListMenu_sort_date_up:
            sortOrder = SortOrderType.CODE.DATE_ASC_ORDER;
            break;
        case R.id.rdo_PopCmnListMenu_sort_date_down:
            sortOrder = SortOrderType.CODE.BROADCASTER_ORDER;
            break;
        default:
            //no operation
            break;
        }

        // A ToggleButton flips its own checked state on click, so this refresh puts the checks
        // back in line with the model. Tapping the already checked toggle would otherwise leave
        // nothing checked.
        updateeView();

        // Modelの並び替え順と変化が有るときのみ処理
        if ( ! sortOrder.equals( mModel.getSortOrder() ) ) {
            // 並び替え順を変更する
            mModel.setSortOrder(sortOrder);
            changeScreenSource();
        }
    }

    @Override
    public void setTouchListener(CommonVCListener commonVCListener) {
        // タッチイベントの通知先を設定する。
        mCommonVCListener = commonVCListener;
    }

    @Override
    public void notifyTouchListener(int touchId) {
        // Touches before setTouchListener, or after destroyView clears the listener, are dropped
        // rather than sent.
        if (mCommonVCListener != null) {
            // タッチイベントを通知
            mCommonVCListener.onGetTouch(touchId);
        }
    }

    @Override
    public void changeScreenSource() {
        // ポップアップメニュー非表示アニメーションの開始

        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                // The back code is sent both when the closing animation ends and when it is
                // cancelled, so the listener hears about the close in either case.
                ObjectAnimator anime = ViewUtility.getFinishAnimationListMenu(mContext, mLinearLayoutMain);
                anime.start();
                anime.addListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        notifyTouchListener( OnTouchIdType.CODE.POPUP_RECORD_LIST_ORDER_BACK.encode() );
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        notifyTouchListener( OnTouchIdType.CODE.POPUP_RECORD_LIST_ORDER_BACK.encode() );
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                });
            }
        }) ;
    }

    private boolean isStbMode() {
        // Reads the shared ProgramManager instance on every call instead of caching the result.
        return ProgramManager.getSharedInstance().isStbCheck();
    }
}
