/*
 * Shows the recording devices as rows, each with a label and a check box, and ticks the row whose
 * device ID matches mDevice. getView reuses rows through a tag holder and builds each label from
 * the DMS name and the device name. setmDevice only replaces the field, so rows already drawn keep
 * their old check until they are bound again.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.RecordHddListBindData;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////
//  内部録画(DLNA)録画機器選択アダプタ・クラス
//////////////////////////////////////////////////////////////////////////////
public class RecordHddListAdapter extends ArrayAdapter<DeviceInterface> {

    // ローカル変数
    private Context mContext;
    /**
     * Holds the row getView is currently filling; it is overwritten on every call.
     */
    private View mElementView;
    private int mLayoutId;
    private RecordHddListBindData mRecordHddListBindData;

    // 選択デバイス
    private DeviceInterface mDevice;

    /**
     * device may be null. getView then falls back to ticking the second row.
     */
    public RecordHddListAdapter(Context context, int recordingListResource,DeviceInterface device, ArrayList<DeviceInterface> deviceList) {

        super(context,recordingListResource,deviceList);
        mContext = context;
        mLayoutId = recordingListResource;
        mDevice = device;

    }

    public void setmDevice(DeviceInterface device) {
        this.mDevice = device;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mElementView = convertView;

        String deviceName;

        // A new row is inflated only when no recycled view is given. Its title and check box are
        // cached in the tag holder.
        if (mElementView == null) {
            mElementView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    mLayoutId, parent, false);

            mRecordHddListBindData = new RecordHddListBindData(
                    (TextView)mElementView.findViewById(R.id.txt_ItemTitle),
                    (CheckBox)mElementView.findViewById(R.id.chb_ItemCheck)
            );
            mElementView.setTag(mRecordHddListBindData);

        } else {

            mRecordHddListBindData = (RecordHddListBindData) mElementView.getTag();

        }

        DeviceInterface devicePosition = getItem(position);

        // getDmsName must not be null here. An empty DMS name shows only the device name;
        // otherwise DMS name "A" with device name "B" gives the label "A/B".
        if (devicePosition.getDmsName().equals("")){
            // STVB dms名で表示:DMSが無い場合DMR名表示
            deviceName = devicePosition.getDeviceName();
            Log.v("録画機器",deviceName);
        }else {
            deviceName = devicePosition.getDmsName() + "/" + devicePosition.getDeviceName();
            Log.v("DMS+録画機器",deviceName);
        }

        // サービス名などの表示
        mRecordHddListBindData.getRecordHdd().setText(deviceName);

        //デバイスを選択
        if (mDevice!=null ){
            // Matching is done on device ID alone. Every row is set explicitly, so a recycled row
            // never keeps a stale tick.
            if (mDevice.getDeviceId().equals(devicePosition.getDeviceId())){
                //既に選択されているデバイスとIDが一致したらチェックを付ける
                mRecordHddListBindData.getCheckBox().setChecked(true);
            }else{
                mRecordHddListBindData.getCheckBox().setChecked(false);
            }
        }else{
            //録画デバイスが無い
            //2行目をチェックする
            if (position == 1) {
                // When no device is selected, the row at index 1 is ticked by default and every
                // other row is cleared.
                mRecordHddListBindData.getCheckBox().setChecked(true);
            }else{
                mRecordHddListBindData.getCheckBox().setChecked(false);
            }
        }
        mElementView.invalidate();

        return mElementView;
    }
}
