/*
 * Shows the vibration setting screen: a header with back and home buttons, a single on/off list
 * row, and in landscape a side menu. The constructor inflates the layouts, picks the menu position
 * from isStbCheck, reads the stored VIBRATION value into mVibSetting and wires the header buttons.
 * viewUpdate builds the list from mVibSetting. Tapping the row writes "1" or "0" to the setting
 * model and keeps mVibSetting in step. Back and home taps reach the VCListener as transition
 * events.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextSwitchAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextSwitchBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

/**
 * 振動画面の処理制御を行う<br>
 *
 */
public class VibrationView implements VCInterface, View.OnClickListener {
    /** 振動設定識別用 */
    private static final String VIBRATION = "VIBRATION";
    /** 振動設定ON */
    private static final String VIB_ON = "1";
    /** 振動設定OFF */
    private static final String VIB_OFF = "0";
    /**
     * Read once at construction, so the portrait or landscape branch is fixed for the life of this
     * instance.
     */
    private final boolean mOrientation = SettingUtility.isLayoutPortrait();
    private LayoutInflater mLayoutInflater = null;
    private View mView = null;
    private ImageView mImgBack = null;
    private ImageView mImgBackHome = null;
    private TextView mTxtTitle = null;
    private String mTitle = null;
    private Handler mUiHandler = null;
    /** 振動設定 */
    private boolean mVibSetting = false;
    /** 振動リスト項目 */
    private ListView mListView = null;
    /** 制御対象モデル */
    private SettingDbMVInterface mSettingModel = null;
    /** コンテキスト */
    private Context mContext = null;
    /** リスナー */
    private VCListener mVCListner;

    /** メニュー View クラス */
    private AplMenuList mMenuView = null;
    /**
     * Set only in landscape, to the negation of isStbCheck. It stays false in portrait or when
     * getInstance throws.
     */
    private boolean mIsStick = false;


    /**
     * コンストラクタ
     *
     * @param pContext       コンテキスト
     * @param pUiHandler     ハンドラ
     * @param pSettingModel 設定DBモデル
     */
    public VibrationView(Context pContext, Handler pUiHandler,
            SettingDbModel pSettingModel) {
        mContext = pContext;
        mLayoutInflater = (LayoutInflater) pContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Root view. Header and body are inflated into its containers synchronously, so every
        // lookup below finds its view.
        mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);
        mUiHandler = pUiHandler;
        mSettingModel = pSettingModel;
        mLayoutInflater.inflate(R.layout.menu_header,
                (LinearLayout) mView.findViewById(R.id.lay_header));
        mLayoutInflater.inflate(R.layout.fs_vibration,
                (LinearLayout) mView.findViewById(R.id.lay_body));
        // ヘッダ部
        mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
        // 前画面に戻る
        mImgBack = (ImageView) mView.findViewById(R.id.imgc_back);
        // ホーム画面に戻る
        mImgBackHome = (ImageView) mView.findViewById(R.id.imgc_back_home);
        // 振動リスト項目
        mListView = (ListView) mView.findViewById(R.id.lst_item);
        if (mOrientation) {
            mTitle = mContext.getString(R.string.fsName_Vibration);
            // The title is set by a posted runnable, so it appears once the UI handler runs it.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTxtTitle.setText(mTitle);
                }
            });
        } else {
            LinearLayout tmpLinear = (LinearLayout) mView.findViewById(R.id.lay_menu);
            mMenuView = new AplMenuList(pContext, mUiHandler);

            try {
                // If getInstance throws, the exception is dropped and mIsStick keeps false, so
                // position 9 is used.
                mIsStick = !ProgramManager.getInstance().isStbCheck();
            } catch (StbRemoteException e) {
            }

            // The menu position is 3 when isStbCheck is false and 9 when it is true.
            if (mIsStick) {
                AplMenuList.setPosition(3);
            } else {
                AplMenuList.setPosition(9);
            }

            // viewUpdate runs after setPosition, so the menu update sees the position chosen
            // above.
            mMenuView.viewUpdate();
            tmpLinear.addView(mMenuView.getView());
        }

        // 設定
        String data = mSettingModel.getValue(VIBRATION);
        // Only the exact string "1" counts as on; "0" or any other value means off. getValue must
        // return a non-null string here, because equals is called on the result.
        if (data.equals(VIB_ON)) {
            mVibSetting = true;
        } else {
            mVibSetting = false;
        }

        // 取得イベント登録
        setClickEvent();
    }

    /*
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
     */
    @Override
    public View getView() {
        return mView;
    }

    /*
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#viewUpdate()
     */
    @Override
    public void viewUpdate() {
        // A fresh adapter is built each time, from the current mVibSetting.
        showList();
    }

    /*
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
     */
    @Override
    public void destroyView() {

        // Only the landscape layout created a menu.
        if(mMenuView != null){
            mMenuView.destroyView();
        }
    }

    /*
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#setTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener)
     */
    @Override
    public void setTouchListener(VCListener pVCListener) {
        // The side menu shares this listener. In portrait mMenuView is null and only the field is
        // set.
        mVCListner = pVCListener;
        if(mMenuView != null){
            mMenuView.setTouchListener(mVCListner);
        }
    }

    /*
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#notifyTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE, com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE)
     */
    @Override
    public void notifyTouchListener(ScreenIdType.CODE pSendId, ScreenIdType.CODE pReceiveId) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(pSendId, pReceiveId);
        }
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Back sends code 0. Home sends the NOT_LINK to HOME pair.
        switch (view.getId()) {
            case R.id.imgc_back:
                // 遷移イベント通知
                notifyTouchListener(0);
                break;
            case R.id.imgc_back_home:
                // 遷移イベント通知
                notifyTouchListener(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.HOME);
                break;
            default:
                break;
        }
    }

    /**
     * チェックボックスリスト表示
     */
    private void showList() {
        // Every call installs a new adapter and a new click listener on the same ListView.
        final ArrayList<ListTextSwitchBindData> list = createData();
        final ListTextSwitchAdapter adapter = new ListTextSwitchAdapter(
                MainActivity.getMainActivity(), R.layout.parts_list_text_switch, list);
        mListView.setAdapter(adapter);

        // リスト選択
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A row tap passes its position to setData, which reads that row back from the
            // adapter.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 選択したリスト項目をDBに書き込む
                setData(position);
            }
        });
    }

    /**
     * チェックボックスリストデータ作成
     *
     * @return チェックボックスリストデータ
     */
    private ArrayList<ListTextSwitchBindData> createData() {
        // The list holds exactly one row, so 0 is the only position setData can receive.
        final ArrayList<ListTextSwitchBindData> list = new ArrayList<ListTextSwitchBindData>();
        String title;
        // 振動
        title = "振動";
        // The row starts in the state currently held in mVibSetting.
        list.add(new ListTextSwitchBindData(mContext, title, mVibSetting));
        return list;
    }

    /**
     * クリックイベント登録
     */
    private void setClickEvent() {
        // 戻る
        mImgBack.setOnClickListener(this);
        // ホームに戻る
        mImgBackHome.setOnClickListener(this);
    }

    /**
     * データ設定用
     *
     * @param position 選択行番号
     */
    private void setData(int position) {

        // The item is read from the adapter that showList installed, so viewUpdate must have run
        // before any tap.
        final ListTextSwitchBindData item = ((ListTextSwitchAdapter) mListView
                .getAdapter()).getItem(position);
        final boolean isChecked = item.isChecked();
        // The new value is written to the setting store and kept in mVibSetting, so the next
        // viewUpdate rebuilds the list from it.
        mVibSetting = isChecked;
        // Example: a checked item stores VIBRATION = "1", and an unchecked item stores "0".
        if (isChecked) {
            // ON
            mSettingModel.setValue(VIBRATION, VIB_ON);
        } else {
            // OFF
            mSettingModel.setValue(VIBRATION, VIB_OFF);
        }
    }

    /**
     * 複数引数の遷移イベント通知.
     *
     * <pre>
     * 直帰タイミングが複数に分かれるイベント通知に対応する.
     * </pre>
     *
     * @param pSendId 遷移タイミング.
     */
    @Override
    public void notifyTouchListener(int pSendId) {
        // A null listener drops the event.
        if (mVCListner != null) {
            mVCListner.onGetTouch(pSendId);
        }
    }
}
