/*
 * Builds the start-setting menu screen and keeps its rows in step with the device connection and
 * the stored settings. The constructor inflates the layouts, loads two toggle values from the
 * settings model, registers a one-shot connection-status listener and then asks ProgramManager to
 * connect. The status callback stores the device name and then either checks the operator ID or
 * refreshes the view. Each refresh goes through showList: it builds row data on the calling thread
 * and posts the adapter and listener setup to the UI handler. Row taps either report codes to the
 * VCListener, start the STB setting menu, or write "0"/"1" toggle values back to the settings
 * model.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextSwitchAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextSwitchBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.StartSettingMenuVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StartSettingMenuView implements VCInterface, View.OnClickListener, StartSettingMenuVCInterface {

    /**
     * Title of the single device row; createData pairs it with mDeviceName under the sKeyTitle and
     * sKeyValue keys.
     */
    private static final String sListTitle = "Connect Play機器";
    /**
     * Map keys that the SimpleAdapters bind to txt_title and txt_body, so createData and
     * createDataNoOperationTimer must use exactly these keys.
     */
    private static final String sKeyTitle = "title";
    private static final String sKeyValue = "value";
    /**
     * Shown as the device row value; empty until a connecting status arrives, and cleared again on
     * an error status or a disconnect.
     */
    private String mDeviceName = "";

    /**
     * Codes sent through notifyTouchListener(int): BACK from the back button, OPERATOR_ID_MISMATCH
     * when the device's operator ID differs from the stored one, CATV_PF_SETTING when the CATV PF
     * row is tapped.
     */
    public static final int BACK = 0;
    public static final int OPERATOR_ID_MISMATCH = 2;
    public static final int CATV_PF_SETTING = 3;

    private Handler mUiHandler;
    private Context mContext;
    private VCListener mVCListener;
    private ProgramManager mProgramManager = null;

    private View mView;
    private ListView mListView;
    private ListView mListViewNoOperationTimer;
    private static final String LIST_TITLE_NO_OPERATION_TIME_SETTING = "接続時間";
    private static final String LIST_TITLE_STB_POWER = "電源ON連動";
    private static final String LIST_TITLE_NOTIFY_RECONNECT = "再接続通知";
    /**
     * Value text of the connection-time row; noOperationTimerSetting sets it from
     * NO_OPE_TIMER_CODE_VALUE_MAP before refreshing.
     */
    private String mNoOpeTimerValue = "";
    private ListView mListViewStbPower;
    private AplMenuList mMenuView;
    private ListView mListViewCatvPf;
    /**
     * Set to true by createDataCatvPf only when both the menu title and the URL are non-empty; it
     * decides whether showList fills the CATV PF list and shows mLine4.
     */
    private boolean mIsCatvPfDisplayed;
    private TextView mTxtTitle;

    private View mLine;
    private View mLine2;
    /**
     * Setting-model keys and their stored values; both toggles are persisted as "1" for on and "0"
     * for off.
     */
    private static final String RE_CONNECT_NOTIFY = "RE_CONNECT_NOTIFY";
    private static final String STB_POWER = "STB_POWER";
    private static final String RE_CONNECT_NOTIFY_OFF = "0";
    private static final String RE_CONNECT_NOTIFY_ON = "1";
    private static final String STB_OFF = "0";
    private static final String STB_ON = "1";
    /**
     * In-memory toggle states, loaded in the constructor and overwritten by setData and
     * setDataReConnect on each tap.
     */
    private boolean mStbPowSetting;
    private boolean mReConnectNotifySetting;

    private View mLine3;
    private ListView mListViewNotifyReconnect;
    /**
     * Listener ID returned by requestCooperationConnectStatusListener, used to cancel that
     * listener from its own callback and from destroyView.
     */
    private String mUid;

    private View mLine4;
    /**
     * Operator IDs reported by the device; both stay "" until the getOperatorId callback runs, and
     * are returned as a pair by getOperatorId().
     */
    private String mOperatorId = "";
    private String mSubOperatorId = "";

    private SettingDbMVInterface mSettingModel;

    // ***** コンストラクタ *****
    public StartSettingMenuView(Context context, Handler uiHandler,
                                SettingDbModel settingModel) {
        mContext = context;
        mUiHandler = uiHandler;
        mSettingModel = settingModel;

        // Header and body are inflated into containers of the background view, so every later
        // findViewById lookup runs on mView.
        mView = View.inflate(mContext, R.layout.menu_backgraund, null);
        View.inflate(mContext, R.layout.menu_header,
                (ViewGroup) mView.findViewById(R.id.lay_header));
        View.inflate(mContext, R.layout.fs_start_setting_menu,
                (ViewGroup) mView.findViewById(R.id.lay_body));

        mListView = (ListView) mView
                .findViewById(R.id.lst_setting_list_item);

        mTxtTitle = (TextView) mView
                .findViewById(R.id.txt_title);

        ImageView imgcBack = (ImageView) mView
                .findViewById(R.id.imgc_back);
        ImageView imgcBackHome = (ImageView) mView
                .findViewById(R.id.imgc_back_home);

	    mListViewStbPower = (ListView) mView
		    .findViewById(R.id.st_mode_list_stb_power);

        mListViewNoOperationTimer = (ListView) mView
                .findViewById(R.id.st_mode_no_operation_timer);

        mListViewNotifyReconnect = (ListView) mView
                .findViewById(R.id.st_mode_list_notify_reconnect);

        mLine = mView.findViewById(R.id.view_line);
        mListViewCatvPf = (ListView) mView
                .findViewById(R.id.lst_catvpf_setting_list_item);

        mLine2 = mView.findViewById(R.id.view_line2);

        mLine3 = mView.findViewById(R.id.view_line3);

        mLine4 = mView.findViewById(R.id.view_line4);

        // Separators stay hidden until showList attaches their lists; mLine4 is shown only when
        // the CATV PF row exists.
        mLine.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
        mLine4.setVisibility(View.GONE);

        // Portrait shows only a title. Landscape adds the side menu instead, so mMenuView stays
        // null in portrait, and destroyView and setTouchListener check for that.
        if (SettingUtility.isLayoutPortrait()) {
            mUiHandler.post(() -> mTxtTitle.setText(mContext.getString(R.string.fsName_Start_Setting_Menu)));
        }
        else {
            LinearLayout menu = (LinearLayout) mView.findViewById(R.id.lay_menu);
            mMenuView = new AplMenuList(context, uiHandler);
            boolean isNotStbCheck = false;
            // If isStbCheck throws, isNotStbCheck stays false and the menu position is
            // SETTING_MENU_BOX; if isStbCheck returns false, the position is 0.
            try {
                isNotStbCheck = !ProgramManager.getInstance().isStbCheck();
            }
            catch (StbRemoteException e) {
                // 何もしない
            }
            int menuPositin = isNotStbCheck ? 0 : AppMenuListUtility.SettingsMenuListBox.SETTING_MENU_BOX.ordinal();
            AplMenuList.setPosition(menuPositin);
            mMenuView.viewUpdate();
            menu.addView(mMenuView.getView());
        }

        // Only the value "1" turns STB power on; an empty or any other stored value gives false.
        String iniSetting = mSettingModel.getValue(STB_POWER);
        // STB_POWERがON "1"のとき true、OFF "0" のとき false
        mStbPowSetting = String.valueOf(STB_ON).equals(iniSetting);

        // Reconnect notify defaults to on: an empty value or "1" gives true, and "0" gives false.
        iniSetting = mSettingModel.getValue(RE_CONNECT_NOTIFY);
        // 再接続通知がON "1"または空のとき true、それ以外は false
        mReConnectNotifySetting = iniSetting.isEmpty() || iniSetting.equals(RE_CONNECT_NOTIFY_ON);

        imgcBack.setOnClickListener(this);
        imgcBackHome.setOnClickListener(this);

        // The status listener is registered before the connect request is sent. If getInstance
        // throws, mProgramManager and mUid stay null, so destroyView skips the cancel.
        try {
            mProgramManager = ProgramManager.getInstance();
            this.requestCooperationConnectStatus();
            mProgramManager.requestCooperationConnect();
        } catch (StbRemoteException e) {
            // 何もしない
        }
    }

    // ***** ビューアクセス関数 *****
    @Override
    public View getView() {
        return mView;
    }

    // ***** ビュー更新関数 *****
    @Override
    public void viewUpdate() {
        this.showList();
    }

    // ***** ビュー廃棄関数 *****
    @Override
    public void destroyView() {
        // A listener is cancelled only if one was registered, which is when mUid holds a non-empty
        // ID.
        if (!TextUtils.isEmpty(mUid)) {
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
        }
        if (mMenuView != null) {
            mMenuView.destroyView();
        }
    }

    // ***** タッチリスナー登録関数*****
    @Override
    public void setTouchListener(VCListener vcListener) {
        mVCListener = vcListener;
        if (mMenuView != null) {
            mMenuView.setTouchListener(mVCListener);
        }
    }

    // ***** タッチリスナー通知関数*****
    @Override
    public void notifyTouchListener(ScreenIdType.CODE code, ScreenIdType.CODE code2) {
        if (mVCListener != null) {
            mVCListener.onGetTouch(code, code2);
        }
    }

    // ***** リスナー関連 *****
    @Override
    public void onClick(View view) {
        // Back reports the int code BACK; home reports the pair NOT_LINK then HOME to the two-code
        // listener.
        switch (view.getId()) {
        case R.id.imgc_back:
            notifyTouchListener(BACK);
            break;
        case R.id.imgc_back_home:
            notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME);
            break;
        }
    }

    // ***** その他関数 *****

    /**
     * リスト更新
     */
    private void showList() {
        // Row data is built from the current fields on the calling thread and captured by the
        // posted lambda. Each call replaces every adapter and click listener with new ones.
        List<Map<String, String>> data = this.createData();
        // ビジュアル切り替え電源ON連動ありなしデータ作成
        ArrayList<ListTextSwitchBindData> data1 = this.createDataStbPower();
        ArrayList<ListTextBindData> data2 = this.createDataCatvPf();
        ArrayList<ListTextSwitchBindData> data3 = this.createDataNotifyReconnect();
        // 停止時間設定データ作成
        final List<Map<String, String>> dataNoOperationTimer = this.createDataNoOperationTimer();
        // 電源ON連動
        mUiHandler.post(() -> {

            ListTextSwitchAdapter listTextSwitchAdapterStbPower = new ListTextSwitchAdapter(MainActivity.getMainActivity(),
                    R.layout.parts_list_text_switch, data1);
            mListViewStbPower.setAdapter(listTextSwitchAdapterStbPower);
            mListViewStbPower.setOnItemClickListener((parent, view, position, id) -> {
                // The tapped position is passed to setData, which reads the switch state from the
                // adapter's item rather than from mStbPowSetting.
                this.setData(position);
            });
            SimpleAdapter adpter = new SimpleAdapter(mContext, data,
                    R.layout.parts_list_text_arrow_vertical, new String[] {
                    sKeyTitle, sKeyValue }, new int[] { R.id.txt_title,
                    R.id.txt_body });
            mListView.setAdapter(adpter);

            mListView.setOnItemClickListener((parent, view, position, id) -> {
                Logger.d("position:" + position + " id:" + id);
                // While isDuringDubbing reports a non-null value, a dubbing popup is requested
                // instead of opening the STB setting menu.
                if (isDubbingNow()) {
                    this.notifyTouchListener(ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON,
                            ScreenIdType.CODE.NOT_LINK);
                } else {
                    mProgramManager.startSettingMenu();
                }
            });

            mLine.setVisibility(View.VISIBLE);
            // 停止時間設定リスト表示
            SimpleAdapter adpterNoOperationTimer = new SimpleAdapter(mContext,
                    dataNoOperationTimer, R.layout.parts_list_text_arrow,
                    new String[] { sKeyTitle, sKeyValue }, new int[] {
                    R.id.txt_title, R.id.txt_body });
            mListViewNoOperationTimer.setAdapter(adpterNoOperationTimer);
            mListViewNoOperationTimer.setOnItemClickListener((parent, view, position, id) -> {
                Logger.d("position:" + position + " id:" + id);
                notifyTouchListener(ScreenIdType.CODE.POPUP_NO_OPERATION_TIMER_SETTIMG, ScreenIdType.CODE.NOT_LINK);
            });
            mLine2.setVisibility(View.VISIBLE);


            // 再接続通知
            ListTextSwitchAdapter listTextSwitchAdapterNotifyReconnect = new ListTextSwitchAdapter(MainActivity.getMainActivity(),
                    R.layout.parts_list_text_switch, data3);
            mListViewNotifyReconnect.setAdapter(listTextSwitchAdapterNotifyReconnect);
            mListViewNotifyReconnect.setOnItemClickListener((parent, view, position, id) -> {
                this.setDataReConnect(position);
            });
            mLine3.setVisibility(View.VISIBLE);

            // CATV・PF画面の設定データが存在する場合
            if (mIsCatvPfDisplayed) {
                ListTextAdapter cListTextAdapterater = new ListTextAdapter(
                        MainActivity.getMainActivity(), R.layout.parts_list_text, data2);
                mListViewCatvPf.setAdapter(cListTextAdapterater);
                mListViewCatvPf.setOnItemClickListener((parent, view, position, id) -> {
                    notifyTouchListener(CATV_PF_SETTING);
                });
                mLine4.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One-row list for the device row; mDeviceName may be "" before a connection is reported.
     */
    private List<Map<String, String>> createData() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put(sKeyTitle, sListTitle);
        map.put(sKeyValue, mDeviceName);
        list.add(map);
        return list;
    }

    // 自動停止時間設定 作成
    private List<Map<String, String>> createDataNoOperationTimer() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put(sKeyTitle, LIST_TITLE_NO_OPERATION_TIME_SETTING);
        map.put(sKeyValue, mNoOpeTimerValue);
        list.add(map);
        return list;
    }

    // 機器連携状況要求
    private void requestCooperationConnectStatus() {
        // One-shot listener: after handling either callback it cancels itself with mUid, so later
        // status changes do not refresh this view.
        CooperationConnectStatusListener listener = new CooperationConnectStatusListener() {
            @Override
            public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {
                // While connecting, the view refresh is left to getStbOperatorId, which refreshes
                // only when the operator IDs match; any other status clears the device name and
                // refreshes at once.
                if (cooperationStatus.isConnecting()) {
                    String deviceName = cooperationStatus.getDeviceName();
                    Logger.d("***** StartSettingMenu ***** onUpdateConnectionStatus CONNECTING");
                    Logger.d("DeviceName:" + deviceName);
                    if (!deviceName.equals(mDeviceName)) {
                        mDeviceName = cooperationStatus.getDeviceName();
                    }
                    getStbOperatorId();
                } else {
                    // 機器連携が不明な状態の場合
                    Logger.d("***** StartSettingMenu ***** onUpdateConnectionStatus ERROR");
                    mDeviceName = "";
                    viewUpdate();
                }
                mProgramManager.cancelCooperationConnectStatusListener(mUid);
            }

            @Override
            public void onDisconnect() {
                //機器連携できない状態の場合
                Logger.d("***** StartSettingMenu ***** onDisconnect");
                mDeviceName = "";
                viewUpdate();
                mProgramManager.cancelCooperationConnectStatusListener(mUid);
            }
        };
        // The callback reads mUid to cancel itself, so mUid must be assigned here from the
        // registration result.
        mUid = mProgramManager.requestCooperationConnectStatusListener(listener);
        Logger.d("mUid:" + mUid);
    }

    // 事業者コード取得
    private void getStbOperatorId() {
        Logger.d("****** StartSettingMenu *****  事業者コード取得");
        // The stored operator ID is read before the asynchronous request, and the callback
        // compares it with the device's ID. For example, stored "A" with device "A" refreshes the
        // view; device "B" reports OPERATOR_ID_MISMATCH without refreshing; an empty device ID
        // refreshes.
        String dbOperatorId = mSettingModel.getValue(mContext.getString(R.string.operator_id));
        mProgramManager.getOperatorId((operatorId, subOperatorId) -> {
            Logger.d("dbOperatorId:" + dbOperatorId + " operatorId:" + operatorId + " subOperatorId:" + subOperatorId);
            mOperatorId = operatorId;
            mSubOperatorId = subOperatorId;
            if (StringUtils.isEmpty(mOperatorId) || dbOperatorId.equals(mOperatorId)) {
                this.viewUpdate();
            } else {
                //事業者IDが変わっている場合
                Logger.d("mismatch!");
                notifyTouchListener(OPERATOR_ID_MISMATCH);
            }
        });
    }

    // 表示制御設定Activity通知
    @Override
    public void notifyTouchListener(int code) {
        if (mVCListener != null) {
            mVCListener.onGetTouch(code);
        }
    }

    // 取得した事業者IDとサブ事業者IDを返す
    @Override
    public String[] getOperatorId() {
        // Returns a new two-element array, operator ID first and sub-operator ID second; both are
        // "" before the operator callback has run.
        return new String[] {mOperatorId, mSubOperatorId};
    }

    @Override
    public void operatorAccord(boolean isBackground) {
        this.viewUpdate();
    }

    // 自動停止時間設定
    @Override
    public void noOperationTimerSetting(CooperationCode.NO_OPE_TIMER_CODE noOpeTimerCode) {
        // 停止時間設定値変換
        mNoOpeTimerValue = CooperationCode.NO_OPE_TIMER_CODE_VALUE_MAP.get(noOpeTimerCode);
        // The timer code is converted to display text first, so the refreshed row shows the new
        // value.
        this.viewUpdate();
    }

    // ビジュアル切り替え　STB電源ON連動　作成
    private ArrayList<ListTextSwitchBindData> createDataStbPower() {
        ArrayList<ListTextSwitchBindData> data = new ArrayList<ListTextSwitchBindData>();
        boolean isChecked = mStbPowSetting;// falseがOFF trueがON
        ListTextSwitchBindData item = new ListTextSwitchBindData(mContext, LIST_TITLE_STB_POWER, isChecked);
        data.add(item);
        return data;
    }

    private ArrayList<ListTextSwitchBindData> createDataNotifyReconnect() {
        ArrayList<ListTextSwitchBindData> data = new ArrayList<ListTextSwitchBindData>();
        boolean isChecked = mReConnectNotifySetting;// falseがOFF trueがON
        ListTextSwitchBindData item = new ListTextSwitchBindData(mContext,
                LIST_TITLE_NOTIFY_RECONNECT, isChecked);
        data.add(item);
        return data;
    }

    /**
     * A null item counts as off, so "0" is stored. The stored value always follows the adapter
     * item's checked state at the tapped position.
     */
    private void setData(int position) {
        ListTextSwitchBindData item = ((ListTextSwitchAdapter) mListViewStbPower.getAdapter()).getItem(position);
        Logger.d("item.isChecked:" + (item == null ? "null" : item.isChecked()));
        mStbPowSetting = item!= null && item.isChecked();
        mSettingModel.setValue(STB_POWER, mStbPowSetting ? STB_ON : STB_OFF);
    }

    /**
     * Same as setData but for reconnect notify; a null item stores "0" even though an empty stored
     * value reads as on.
     */
    private void setDataReConnect(int position) {
        ListTextSwitchBindData item = ((ListTextSwitchAdapter) mListViewNotifyReconnect.getAdapter()).getItem(position);
        Logger.d("item.isChecked:" + (item == null ? "null" : item.isChecked()));
        mReConnectNotifySetting = item != null && item.isChecked();
        mSettingModel.setValue(RE_CONNECT_NOTIFY, mReConnectNotifySetting ? RE_CONNECT_NOTIFY_ON : RE_CONNECT_NOTIFY_OFF);
    }

    // CATV PF設定 作成
    private ArrayList<ListTextBindData> createDataCatvPf() {
        ArrayList<ListTextBindData> data = new ArrayList<ListTextBindData>();
        try {
            SearchManager searchManager = SearchManager.getInstance();

            String catvPfMenuTitle = searchManager.getTitleSettingMenu();
            String catvPfUrl = searchManager.getCatvPFSettingMenuUri();

            if (StringUtils.isNotEmpty(catvPfMenuTitle) &&
                    StringUtils.isNotEmpty(catvPfUrl)) {
                ListTextBindData item = new ListTextBindData(mContext,
                        catvPfMenuTitle);
                data.add(item);
                mIsCatvPfDisplayed = true;
            }
        } catch (StbRemoteException e) {
            Logger.w(e.getMessage());
        }

        return data;
    }

    /**
     * Any non-null result from isDuringDubbing is taken to mean dubbing is in progress.
     */
    private boolean isDubbingNow(){
        return mProgramManager.isDuringDubbing() != null;
    }
}
