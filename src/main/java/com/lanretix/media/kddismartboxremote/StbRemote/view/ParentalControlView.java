/*
 * Shows a pop-up list of age limits for parental control, with an unlimited entry first and rows
 * for ages 4 to 19 after it, and checks the row that matches the stored parental setting. The
 * constructor parses the setting once, and viewUpdate builds the adapter, where createData finds
 * the checked row. A tap saves the new limit, storing 17 for the first row and the row index for
 * any other row. It then reports code 0, as the cancel button also does.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

/**
 * ペアレンタルコントロール
 */

public class ParentalControlView implements VCInterface, View.OnClickListener {

    private Context mContext;
    private android.os.Handler mUiHandler;
    private ListView mListView;
    private SettingDbMVInterface mSettingModel;
    private LayoutInflater mLayoutInflater;
    private View mView;
    private ListTextCheckAdapter mAdapter;
    private VCListener mVCListner;
    private Button mBtnCancel;

    private int mPosition = -1;
    /**
     * Number of rows, and also the value saved for the unlimited row; any stored value of 17 or
     * more maps back to row 0.
     */
    private static final int LIMITAGE = 17;
    private int mLimitValue = 0;
    private static final String LIMITLEVEL = "1";

    public ParentalControlView(final Context context, final Handler uiHandler, final SettingDbModel settingModel) {

        mSettingModel = settingModel;

        mContext = context;

        mUiHandler = uiHandler;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = mLayoutInflater.inflate(R.layout.pop_parental_control, null);

        mListView = (ListView) mView.findViewById(R.id.lst_view);

        mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        //レーティング設定値を取得
        final String limitLevel = mSettingModel.getValue(mContext.getString(R.string.parental));
        // parseInt throws NumberFormatException on a non-numeric setting, so the view cannot be
        // built without one.
        mLimitValue = Integer.parseInt(limitLevel);

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
        //リスト作成
        showList();
    }

    @Override
    public void destroyView() {

    }

    @Override
    public void setTouchListener(VCListener listener) {
        mVCListner = listener;
    }

    @Override
    public void notifyTouchListener(final int btnId) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(btnId);
        }
    }

    @Override
    public void notifyTouchListener(final ScreenIdType.CODE a, final ScreenIdType.CODE b) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(a, b);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                notifyTouchListener(0);
                break;
        }
    }

    private void showList() {
        //リスト設定
        ArrayList<ListTextCheckBindData> data = createData();
        mAdapter = new ListTextCheckAdapter(mContext, R.layout.parts_list_text_check, data);

        // mPosition is filled in by createData just above, and it stays -1 only when no row
        // matched.
        if (mPosition >= 0) {
            mAdapter.setPosition(mPosition);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                //アダプタへポジションを設定
                mAdapter.setPosition(position);
                //アダプタを通知
                mAdapter.notifyDataSetChanged();

                //先頭の「無制限」はLIMITAGEとして保存
                if (position == 0) {
                    // Row 0 is saved as 17, not 0, so the stored number stays above every age row;
                    // ParentalConfirmationView shows both 0 and 17 as unlimited.
                    mSettingModel.setValue(mContext.getString(R.string.parental), String.valueOf(LIMITAGE));

                } else {
                    // The row index equals the stored value, so tapping row 5, labelled "8歳",
                    // saves "5".
                    mSettingModel.setValue(mContext.getString(R.string.parental), String.valueOf(position));

                }

                notifyTouchListener(0);
            }
        });

    }

    private ArrayList<ListTextCheckBindData> createData() {
        ArrayList<ListTextCheckBindData> list = new ArrayList<ListTextCheckBindData>();
        ListTextCheckBindData data;

        for (int i = 0; i < LIMITAGE; i++) {

            // Row 0 is checked for stored values of 17 or more, and also for 0 because i ==
            // mLimitValue holds there; for a stored 5 only row 5 is checked. Negative values check
            // nothing and leave mPosition at -1.
            boolean selected = (i == 0 && LIMITAGE <= mLimitValue) || i == mLimitValue ? true : false;

            if (selected) {
                mPosition = i;
            }

            if (i == 0) {
                data = new ListTextCheckBindData(mContext, "無制限", selected, null);
                list.add(data);

            } else {
                // Row i shows age i + 3, so rows 1 to 16 cover ages 4 to 19.
                data = new ListTextCheckBindData(mContext, String.valueOf(i + 3) + "歳", selected, null);
                list.add(data);
            }

        }
        return list;
    }

}
