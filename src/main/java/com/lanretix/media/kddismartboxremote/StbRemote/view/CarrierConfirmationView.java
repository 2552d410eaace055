/*
 * Shows a yes/no popup that names the cable station from the entry passed to setPrefectureList,
 * and on yes writes that operator into the settings store. That entry must be set before
 * viewUpdate or a button press, because both read it without a null check. On yes in app-setting
 * mode, the current operator, carrier and course settings are first copied into a snapshot that
 * getOldOperatorCourse returns. The new operator is then stored, carrier and course are cleared,
 * and an operator update is requested. Both buttons report to the screen listener through
 * notifyTouchListener(int), which also closes the progress dialog.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.OperatorCourse;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefecture;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CarrierCourseCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ProgressDialogView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

/**
 * Several interface members do nothing here: setPrefectureLists, setPrefecture, setScreenType,
 * setOldOperatorCourse, dataRollback and destroyView are empty, and getPrefectureLists,
 * getPrefecture and getPrefectureList return null.
 */
@SuppressWarnings("WeakerAccess")
public class CarrierConfirmationView implements CarrierCourseVCInterface, View.OnClickListener {
    private Context mContext;
    private Handler mUiHandler;
    private VCListener mVCListner;
    private LayoutInflater mLayoutInflater;
    private View mView;

    private Button mBtnYes;
    private Button mBtnNo;
    private TextView mTxtOperatorName;
    private SettingDbMVInterface mSettingModel;
    private CarrierCourseCreateData mCreateData;
    private String mPopText;

    private ProgressDialogView mDialog;
    /**
     * Snapshot of the settings as they were before a yes press in app-setting mode; it stays null
     * otherwise.
     */
    private OperatorCourseInterface mOldOperatorCourse;
    /**
     * Entry chosen on an earlier screen that supplies the station name, operator code and URL;
     * only setPrefectureList assigns it.
     */
    private PrefectureListInterface mPrefectureList;

    /**
     * Stored under the carrier_course key when a yes press resets the carrier and course.
     */
    private static final String sCarrierCourseNone = "0";

    @Override
    public PrefectureListsInterface getPrefectureLists() {
        return null;
    }

    @Override
    public void setPrefectureLists(PrefectureListsInterface prefectureLists) {
    }

    public CarrierConfirmationView(Context context, Handler handler, SettingDbModel model, CarrierCourseCreateData carrierCourseCreateData) {
        mContext = context;
        mUiHandler = handler;
        mSettingModel = new SettingDbModel(mContext);
        mCreateData = carrierCourseCreateData;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_carrier_confirmation, null);

        mBtnYes = mView.findViewById(R.id.btn_yes);
        mBtnNo = mView.findViewById(R.id.btn_no);
        mTxtOperatorName = mView.findViewById(R.id.txt_carrier);

        mDialog = new ProgressDialogView(context, handler);

        mPopText = mContext.getString(R.string.textCarrierCheck);

        mBtnYes.setOnClickListener(this);
        mBtnNo.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
        // Posted to the UI handler so the text is set on that handler's thread; the station name
        // is read when the runnable runs, not when viewUpdate is called.
        mUiHandler.post(new Runnable() {
            public void run() {
                // String.replace swaps every occurrence of the literal NAME in the confirmation
                // text for the station name.
                mTxtOperatorName.setText(mPopText.replace("NAME", mPrefectureList.getCatvStationName()));
            }
        });
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void setTouchListener(VCListener listener) {
        mVCListner = listener;
    }

    @Override
    public void notifyTouchListener(ScreenIdType.CODE screenId, ScreenIdType.CODE linkId) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(screenId, linkId);
        }
    }

    /**
     * はい/いいえボタン押下時のコールバック
     *
     * @param view View
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                // The No button reports action 1 and leaves the settings untouched.
                notifyTouchListener(1);
                return;
            case R.id.btn_yes: {
                // Read before anything is overwritten, so the stored operator can be compared with
                // the new one.
                String oldOperatorId = mSettingModel.getValue(mContext.getString(R.string.operator_id));
                // Only in app-setting mode is the old configuration snapshotted and pairing
                // possibly dropped.
                if(mCreateData.isAppSetting()) {
                    savaOperatorCourse();
                    // Compared as strings. With a stored id of "12" and operator code 12,
                    // String.valueOf gives "12", so pairing is kept; a stored "7" would disconnect
                    // it. A failed disconnect does not stop the save.
                    if (!oldOperatorId.equals(String.valueOf(mPrefectureList.getOperatorCode()))) {
                        try {
                            ProgramManager.getInstance().disconnectPairingMode();
                        } catch (StbRemoteException e) {
                        }
                    }
                }

                // Writes the new operator and then blanks the carrier and course fields, so no
                // course from the previous operator survives the switch.
                mSettingModel.setValue(mContext.getString(R.string.operator_id), String.valueOf(mPrefectureList.getOperatorCode()));
                mSettingModel.setValue(mContext.getString(R.string.operator_name), mPrefectureList.getCatvStationName());
                mSettingModel.setValue(mContext.getString(R.string.operator_url), mPrefectureList.getOperatorUrl());
                mSettingModel.setValue(mContext.getString(R.string.carrier_id), "");
                mSettingModel.setValue(mContext.getString(R.string.carrier_name), "");
                mSettingModel.setValue(mContext.getString(R.string.course_id), "");
                mSettingModel.setValue(mContext.getString(R.string.course_name), "");
                mSettingModel.setValue(mContext.getString(R.string.carrier_course), sCarrierCourseNone);
                // The dialog stays up during the operator update and is dismissed by
                // notifyTouchListener(0) below.
                mDialog.show();
                try {
                    // An exception here is caught, and the screen still reports action 0.
                    SearchManager.getInstance().updateOperator();
                } catch (StbRemoteException e) {
                }
                notifyTouchListener(0);
            }
            return;
        }
    }

    /**
     * 上書き前の事業者・コース設定を保持する
     */
    public void savaOperatorCourse(){
        // Reads the seven operator, carrier and course settings and wraps them in one
        // OperatorCourse. It must run before onClick overwrites those keys, which is why it is
        // called first there.
        String operatorId = mSettingModel.getValue(mContext.getString(R.string.operator_id));
        String operatorName = mSettingModel.getValue(mContext.getString(R.string.operator_name));
        String operatorUrl = mSettingModel.getValue(mContext.getString(R.string.operator_url));

        String carrierId = mSettingModel.getValue(mContext.getString(R.string.carrier_id));
        String carrierName = mSettingModel.getValue(mContext.getString(R.string.carrier_name));

        String courseId = mSettingModel.getValue(mContext.getString(R.string.course_id));
        String courseName = mSettingModel.getValue(mContext.getString(R.string.course_name));

        mOldOperatorCourse = new OperatorCourse(operatorId, operatorName, operatorUrl, carrierId, carrierName, courseId, courseName);
    }

    @Override
    public void notifyTouchListener(int touchAction) {
        // Dismisses the progress dialog before forwarding, so either button leaves it closed even
        // when it was never shown.
        mDialog.dismiss();
        if (mVCListner != null) {
            mVCListner.onGetTouch(touchAction);
        }
    }

    @Override
    public void dataRollback(int isNotification) {
    }

    public void setScreenType(TYPE type){}
    public Prefecture getPrefecture(){return null;}
    public void setPrefecture(PrefectureInterface prefecture){}

    @Override
    public PrefectureListInterface getPrefectureList(){
        return null;
    }

    @Override
    public void setPrefectureList(PrefectureListInterface prefectureList){
        mPrefectureList = prefectureList;
    }

    @Override
    public OperatorCourseInterface getOldOperatorCourse(){
        // Null until yes has been pressed in app-setting mode.
        return mOldOperatorCourse;
    }

    @Override
    public void setOldOperatorCourse(OperatorCourseInterface operatorCourse){
    }
}
