/*
 * Builds and drives the reservation popup. The popup is a list with the program title as a
 * non-selectable header, eight detail rows taken from the model's schedule, and a protect switch
 * as the footer. The constructor inflates the layout, fills the rows and registers this object as
 * the model's listener. Model callbacks post row refreshes to the UI handler. Button, row and
 * switch events go to the touch listener or back to the model. mStatus is shared by every entry
 * point, so once destroyView runs, later callbacks and clicks do nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DayOfWeekType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleValue;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEventVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTwoTextArrowAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListTwoTextArrowBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEventVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEventVMListner;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PopupReserveEventView implements PopupReserveEventVCInterface, View.OnClickListener, AdapterView.OnItemClickListener, PopupReserveEventVMListner, CompoundButton.OnCheckedChangeListener {

    /**
     * Lifecycle states checked through isStatus; only sStatusNormal lets callbacks and clicks act.
     */
    static final int sStatusNormal = 0;
    static final int sStatusDestroy = 1;

    /**
     * Starts as destroyed and becomes normal only inside the constructor after the views are
     * found, so no handler acts on a half-built view.
     */
    private int mStatus = sStatusDestroy;
    private Context mContext;
    private ScreenIdType.CODE mScreenIdSource;

    private LayoutInflater mLayoutInflater;
    private View mView;
    private Handler mUiHandler;

    private Button mBtnCancel;
    private Button mBtnOk;
    private Button mBtnReserveDate;
    private TextView mTextProgramTitle;
    private TextView mProtectText;
    private Switch mSwitchProtect;
    private ListView mListView;
    private ListTwoTextArrowAdapter mListTwoTextArrowAdapter;

    private PopupReserveEventMVInterface mModel;
    private List<PartsListTwoTextArrowBindData> mBindData;

    /**
     * True for a new reservation; it decides whether the repeat-day row starts enabled and whether
     * viewUpdate re-evaluates that row when the action changes.
     */
    private boolean mIsNewReserve;

    private PopupReserveEventVCListener mListener;

    public PopupReserveEventView(final Context context, final Handler uiHandler, final PopupReserveEventMVInterface model, ScreenIdType.CODE screenIdSource, boolean isNewReserve) {
        mScreenIdSource = screenIdSource;
        // The inflater comes from MainActivity rather than from the context argument, which is
        // used only for resources and the adapter.
        mLayoutInflater = (LayoutInflater) MainActivity.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_reserve_event, null);

        mUiHandler = uiHandler;
        mContext = context;
        mModel = model;
        mIsNewReserve = isNewReserve;

        mBtnCancel = (Button) mView.findViewById(R.id.btn_ReserveEventCancel);
        mBtnOk = (Button) mView.findViewById(R.id.btn_ReserveEventOK);
        mBtnReserveDate = (Button) mView.findViewById(R.id.btn_ReserveEvent_ReserveDate);

        mListView = (ListView) mView.findViewById(R.id.lst_ReserveEvent_List);

        // The footer row holding the protect switch and its label is inflated separately and
        // attached to the list below.
        View view = mLayoutInflater.inflate(R.layout.parts_list_one_text_switch, null);
        mSwitchProtect = (Switch) view.findViewById(R.id.switch_item);
        mProtectText = (TextView) view.findViewById(R.id.protect_text);

        // The header row shows the program title; addHeaderView is passed false, so it cannot be
        // selected.
        View view2 = mLayoutInflater.inflate(R.layout.parts_list_one_text, null);
        mTextProgramTitle = (TextView) view2.findViewById(R.id.txt_itemMessage);

        // Set before the listeners are attached, so callbacks that arrive during construction are
        // accepted.
        mStatus = sStatusNormal;
        // The header takes list position 0, so row n of mBindData sits at list position n+1;
        // onItemClick and viewUpdate rely on this offset.
        mListView.addHeaderView(view2, null, false);
        mListView.addFooterView(view);
        initializeView();

        // Must exist before setAdapters adds rows; initializeView runs earlier but does not touch
        // it.
        mBindData = new ArrayList<PartsListTwoTextArrowBindData>();

        // With no model, or no schedule, no adapter is set and the rows stay empty; only the
        // button and item listeners are attached.
        if (model != null) {
            if (model.getSchedule() != null) {
                setAdapters(model.getSchedule());
            }

            // Listeners are registered before requestPpvInformation so any result it triggers
            // reaches this view.
            mModel.setMVListener(this);
            mModel.setResultListener(this);
            mModel.requestPpvInformation();

            // Attached after initializeView has set the initial switch state, so that first
            // setChecked does not write back to the model.
            mSwitchProtect.setOnCheckedChangeListener(this);
            // The reserve-date button is disabled for a parental schedule and enabled when there
            // is no schedule.
            mBtnReserveDate.setEnabled(model.getSchedule() == null || !model.getSchedule().isParentalSchedule());
        }

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBtnReserveDate.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Enables the protect row unless the schedule action is VIEW. For other actions it first
     * copies the schedule's protect flag into the switch. With no model or schedule it stays
     * enabled. The label turns white when enabled and dark grey when disabled.
     */
    public void protectMethod() {
        boolean isEnable = true;
        if (mModel == null || mModel.getSchedule() == null) {
            isEnable=true;
        } else {
            if (mModel.getSchedule().getScheduleAction() == ScheduleActionType.CODE.VIEW) {
                isEnable=false;
            } else {
                mSwitchProtect.setChecked(mModel.getSchedule().getScheduleOption().isProtect());
                isEnable=true;
            }
        }
        if(isEnable){
            mProtectText.setTextColor(0xFFFFFFFF);
        }else{
            mProtectText.setTextColor(0xFF444444);
        }
        mProtectText.setEnabled(isEnable);
        mSwitchProtect.setEnabled(isEnable);
    }

    private boolean isStatus() {
        if (mStatus == sStatusDestroy) {
            return false;
        }
        return true;
    }

    /**
     * Sets the popup title and program title from the model. With no schedule it clears the title
     * and unchecks the switch, then lets protectMethod set the enabled state.
     */
    private void initializeView() {
        TextView textView = (TextView) mView.findViewById(R.id.txt_ReserveEventTitle);
        textView.setText(mContext.getResources().getString(R.string.popName_ReserveEvent));

        boolean setDefault = false;
        if (mModel == null || mModel.getSchedule() == null) {
            setDefault=true;
        } else {
            setDefault=false;     
        }
        if (setDefault) {
            mTextProgramTitle.setText("");
            mSwitchProtect.setChecked(false);
        } else {
            // The schedule name is converted from its ARIB form to UTF-8 before it is shown.
            mTextProgramTitle.setText(WordCodeConverter.aribToUtf8(mModel.getSchedule().getName()));
        }

        
        protectMethod();
    }

    /**
     * Row order must follow the RESERVE_EVENT_CODE encodings. viewUpdate reads mBindData at
     * code.encode() - 1, and onItemClick decodes the list position straight into a code.
     */
    private void setAdapters(ScheduleInterface schedule) {
        mBindData.add(getAdapterDate());
        mBindData.add(getAdapterNetwork());
        mBindData.add(getAdapterChannel());
        mBindData.add(getAdapterTime());
        mBindData.add(getAdapterWeek());
        mBindData.add(getAdapterScheduleAction());
        mBindData.add(getAdapterHdd());
        mBindData.add(getAdapterRecordingMode());

        mListTwoTextArrowAdapter = new ListTwoTextArrowAdapter(mContext, R.layout.parts_list_two_text_arrow, mBindData);
        mListView.setAdapter(mListTwoTextArrowAdapter);
        ViewUtility.setListViewHeightBasedOnChildren(mListView);
    }

    @Override
    public void viewUpdate(final ScheduleValue.RESERVE_EVENT_CODE code) {

        // The update runs on the handler's thread, and the status is checked again there because
        // destroyView may run between posting and running.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStatus()) {
                    return;
                }

                switch (code) {
                case RESERVE_EVENT_DOW:
                    // Only the repeat-day text changes; its enabled state is left as it is.
                    mBindData.get(code.encode() - 1).setText2(getStringAdapterWeek());
                    break;

                // A new action also changes which other rows apply. HDD and recording mode are
                // disabled for VIEW, and the protect switch is re-evaluated.
                case RESERVE_EVENT_ACTION:
                    PartsListTwoTextArrowBindData recvMethod = mBindData.get(code.encode() - 1);
                    PartsListTwoTextArrowBindData recvHdd = mBindData.get(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_HDD.encode() - 1);
                    PartsListTwoTextArrowBindData recvRecMode = mBindData.get(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_RECORDING_MODE.encode() - 1);
                    PartsListTwoTextArrowBindData recvWeek = mBindData.get(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_DOW.encode() - 1);

                    recvHdd.setEnabled(isItemEnable());
                    recvHdd.setArrowVisibility(isItemEnable());

                    recvRecMode.setEnabled(isItemEnable());
                    recvRecMode.setArrowVisibility(isItemEnable());

                    recvMethod.setText2(getStringAdapterScheduleAction());

                    // The repeat-day row is re-evaluated only for new reservations. It uses
                    // itemEnable, which also disables it when the popup was opened from the
                    // reserve list screen.
                    if (mIsNewReserve) {
                        recvWeek.setEnabled(itemEnable());
                        recvWeek.setArrowVisibility(itemEnable());
                    }

                    protectMethod();
                    break;

                case RESERVE_EVENT_HDD:
                    PartsListTwoTextArrowBindData recvHddDevice = mBindData.get(code.encode() - 1);
                    recvHddDevice.setEnabled(isItemEnable());
                    recvHddDevice.setArrowVisibility(isItemEnable());
                    recvHddDevice.setText2(getStringAdapterHdd());
                    break;

                case RESERVE_EVENT_RECORDING_MODE:
                    mBindData.get(code.encode() - 1).setText2(getStringAdapterRecordingMode());
                    break;

                // Codes without a case return here, so the adapter is not notified.
                default:
                    return;
                }
                mListTwoTextArrowAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetDeviceList() {
        // Checked here and again inside viewUpdate's posted task, since the view can be destroyed
        // in between.
        if (!isStatus()) {
            return;
        }
        
        viewUpdate(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_HDD);
    }

    @Override
    public void onUpdateDecisionButton(final boolean isEdit) {
        if (!isStatus()) {
            return;
        }
        
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStatus()) {
                    return;
                }
                
                mBtnOk.setEnabled(isEdit);
            }
        });
    }

    /**
     * Date, network, channel and time rows are built with the same fixed pair of flags, and
     * viewUpdate never changes them.
     */
    private PartsListTwoTextArrowBindData getAdapterDate() {
        String data = DateUtility.toDataString(mModel.getSchedule().getStartTime());
        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_Date), data, false, true);
        return itemData;
    }

    private PartsListTwoTextArrowBindData getAdapterNetwork() {
        String data = BroadcastingType.getNetworkName(mContext, mModel.getSchedule().getChannel().getBroadcastingType());
        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textSelectNetwork_Title), data, false, true);
        return itemData;
    }

    private PartsListTwoTextArrowBindData getAdapterChannel() {
        String data = mModel.getSchedule().getChannel().getThreeDisitNumberName();
        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_Channel), data, false, true);
        return itemData;
    }

    private PartsListTwoTextArrowBindData getAdapterTime() {
        // Joins start and end times with a wave dash; if the helper returns "21:00" and "22:54",
        // the row shows "21:00～22:54".
        MessageFormat messageFormat = new MessageFormat("{0}～{1}");
        Object[] doTime = new Object[] {
                DateUtility.toHourMinuteString(mModel.getSchedule().getStartTime()),
                DateUtility.toHourMinuteString(mModel.getSchedule().getEndTime())
        };

        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(
                mContext.getResources().getString(R.string.textReserveEvent_TIme),
                messageFormat.format(doTime),
                false,
                true
        );
        return itemData;
    }

    private PartsListTwoTextArrowBindData getAdapterWeek() {
        boolean enable = false;
        // Repeat days can be edited for a new reservation or for a parental schedule; otherwise
        // the row is disabled and has no arrow.
        if (mIsNewReserve || mModel.getSchedule().isParentalSchedule()) {
            enable = true;
        }
        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(
                mContext.getResources().getString(R.string.textReserveRepeat_Title),
                getStringAdapterWeek(),
                enable,
                enable
        );
        return itemData;
    }

    /**
     * A null template shows the "assign" resource text. Otherwise the text is split after the
     * first "～", which stays on the first line because idx is incremented before the cut. For
     * example, "Mon～Fri" becomes "Mon～" and "Fri" on two lines.
     */
    private String getStringAdapterWeek() {
        String weekStr = DayOfWeekType.getWeekTemplateString(mModel.getSchedule().getScheduleOption().getRepeatDay());
        String weekString = new String();
        if (weekStr == null) {
            weekString = mContext.getResources().getString(R.string.textSettingWeek_Assign);
        } else {
            int idx = weekStr.indexOf("～");
            if (idx > -1) {
                weekString = weekStr.substring(0, ++idx) + "\n" + weekStr.substring(idx, weekStr.length());
            } else {
                weekString = weekStr;
            }
        }
        return weekString;
    }

    /**
     * The action row is locked for parental schedules and editable otherwise.
     */
    private PartsListTwoTextArrowBindData getAdapterScheduleAction() {
        String data = getStringAdapterScheduleAction();
        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(
                mContext.getResources().getString(R.string.textReserveMethod),
                data,
                !mModel.getSchedule().isParentalSchedule(),
                !mModel.getSchedule().isParentalSchedule()
        );
        return itemData;
    }

    private String getStringAdapterScheduleAction() {
        // Returns null when the map has no entry for the action.
        String data = ScheduleActionType.STRING_MAP.get(mModel.getSchedule().getScheduleAction());
        return data;

    }

    private PartsListTwoTextArrowBindData getAdapterRecordingMode() {
        String data = getStringAdapterRecordingMode();
        boolean enable = isItemEnable();
        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(
                mContext.getResources().getString(R.string.textRecMode),
                data,
                enable,
                enable
        );
        return itemData;
    }

    /**
     * Used for the HDD and recording-mode rows: only the VIEW action disables them.
     */
    private boolean isItemEnable() {
        if (mModel.getSchedule().getScheduleAction() == ScheduleActionType.CODE.VIEW) {
            return false;
        }
        return true;
    }

    /**
     * Stricter than isItemEnable: also false when the popup came from the reserve list screen, and
     * used only for the repeat-day row.
     */
    private boolean itemEnable() {
        if (mModel.getSchedule().getScheduleAction() == ScheduleActionType.CODE.VIEW
                || mScreenIdSource == ScreenIdType.CODE.RESERVE_LIST) {
            return false;
        }
        return true;
    }

    private String getStringAdapterRecordingMode() {
        String data = RecordingModeType.STRING_MAP.get(mModel.getSchedule().getScheduleOption().getRecordingMode());
        return data;
    }

    /**
     * Starts disabled with no arrow; the HDD branch of viewUpdate later sets both from
     * isItemEnable once device data arrives.
     */
    private PartsListTwoTextArrowBindData getAdapterHdd() {
        String data = getStringAdapterHdd();

        PartsListTwoTextArrowBindData itemData = new PartsListTwoTextArrowBindData(
                mContext.getResources().getString(R.string.textReserveDate_HDD),
                data,
                false,
                false
        );
        return itemData;
    }

    /**
     * With no device it shows "--". An empty DMS name shows only the device name; otherwise both
     * are joined, so "ServerA" and "HDD1" give "ServerA/HDD1".
     */
    private String getStringAdapterHdd() {
        if (mModel.getSchedule().getDevice() != null) {
            return mModel.getSchedule().getDevice().getDmsName().equals("") ?
                    mModel.getSchedule().getDevice().getDeviceName() :
                        mModel.getSchedule().getDevice().getDmsName() + "/" + mModel.getSchedule().getDevice().getDeviceName();
        } else {
            return "--";
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setTouchListener(PopupReserveEventVCListener listener) {
        mListener = listener;
    }

    /**
     * Forwards a row code to the touch listener; it does nothing when no listener is set.
     */
    @Override
    public void notifyTouchListener(ScheduleValue.RESERVE_EVENT_CODE code) {
        if (mListener != null) {
            mListener.onGetTouch(code);
        }
    }

    /**
     * The integer overload carries button ids from OnTouchIdType codes.
     */
    @Override
    public void notifyTouchListener(int id) {
        if (mListener != null) {
            mListener.onGetTouch(id);
        }
    }

    /**
     * Releases every view, the model and the listener. The status is set to destroyed so later
     * callbacks, posted tasks and clicks return early.
     */
    @Override
    public void destroyView() {
        mContext = null;
        mLayoutInflater = null;
        mView = null;
        mUiHandler = null;
        mBtnCancel = null;
        mBtnOk = null;
        mBtnReserveDate = null;
        mTextProgramTitle = null;
        mSwitchProtect = null;
        mListView = null;
        mListTwoTextArrowAdapter = null;
        mModel = null;
        mBindData.clear();
        mBindData = null;
        mListener = null;

        mStatus = sStatusDestroy;
    }

    /**
     * Each known button sends its analytics event first, then passes its touch id to the listener;
     * other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (!isStatus()) {
            return;
        }
        
        switch (v.getId()) {
        case R.id.btn_ReserveEventCancel:
            GASingleton.getInstance().sendUserEvent(UserEvent.ReserveProgram_Cancel);
            notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_EVENTBUTTON_CANCEL.encode());
            return;

        case R.id.btn_ReserveEventOK:
            GASingleton.getInstance().sendUserEvent(
                    UserEvent.ReserveProgram_Determine);
            notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_EVENTBUTTON_DECISION.encode());
            return;

        case R.id.btn_ReserveEvent_ReserveDate:
            GASingleton.getInstance().sendUserEvent(UserEvent.ReserveProgram_NewDatetimeReserve);
            notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_EVENTBUTTON_RESERVE_DATE.encode());
            return;

        default:
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isStatus()) {
            return;
        }
        
        // position 0 is the program title header
        if (!mListTwoTextArrowAdapter.getItem(position - 1).isEnabled()) {
            return;
        }
        
        // decode takes the raw position, which matches because the codes are numbered from 1 just
        // as the rows after the header are.
        notifyTouchListener(ScheduleValue.RESERVE_EVENT_CODE.decode(position));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isStatus()) {
            return;
        }
        // Forwards every switch change to the model, including changes protectMethod makes through
        // setChecked after construction.
        mModel.setProtect(isChecked);
    }

    @Override
    public void onGetDefaultDevice(DeviceInterface device) {
        if (!isStatus()) {
            return;
        }
        
        // A missing default device is only logged and leaves the HDD row unchanged; otherwise that
        // row is refreshed.
        if (device == null) {
            Log.e("RSV00000_EVENT", "onGetDefaultDevice defaultDevice is null");
        } else {
            viewUpdate(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_HDD);
        }
    }

}
