/*
 * Shows a pop-up list of operator modes loaded from a string array and checks the entry whose
 * index matches the remote_mode setting. The constructor inflates the layout, loads the labels and
 * parses the stored mode. viewUpdate then builds the adapter, and createData records the checked
 * row in mPosition before showList applies it. Tapping a row saves its index back into the same
 * setting and reports code 0 to the listener, as the cancel button also does.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

public class ModeSelectView implements VCInterface, View.OnClickListener {
    private View mView;
    private Context mContext;
    private ListView mListView;
    private LayoutInflater mLayoutInflater;
    private ListTextCheckAdapter mAdapter;
    private SettingDbMVInterface mSettingModel;

    private VCListener mVCListner;
    private Button mBtnCancel;
    private Handler mUiHandler;

    /**
     * Index of the checked row. It stays -1 until createData finds a label whose index equals
     * mMode, so showList skips setPosition when the stored mode is outside the array.
     */
    private int mPosition = -1;
    private String[] mListMode = new String[]{};
    private int mMode = 0;

    public ModeSelectView(final Context context, final Handler uiHandler, final SettingDbMVInterface settingModel) {
        mContext = context;
        mUiHandler = uiHandler;
        mSettingModel = settingModel;

        //リストを自作
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_mode_select, null);
        mListView = (ListView) mView.findViewById(R.id.lst_view);

        //ListViewにセットする情報を作成
        mListMode = mContext.getResources().getStringArray(R.array.operator_mode_list);

        mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        //操作モード
        String type = mSettingModel.getValue(context.getString(R.string.remote_mode));
        // Integer.parseInt throws NumberFormatException if the stored setting is not a decimal
        // integer, so the setting must already hold a number when this view is built.
        mMode = Integer.parseInt(type);

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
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
                // Cancel and a row tap both report code 0, so the listener cannot tell them apart
                // by the code alone.
                notifyTouchListener(0);
                break;
        }
    }

    private void showList() {
        //リスト設定
        ArrayList<ListTextCheckBindData> data = createData();
        // createData must run first, because it is what sets mPosition for the check below.
        mAdapter = new ListTextCheckAdapter(mContext, R.layout.parts_list_text_check, data);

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
                // The list index itself is saved, so the order of entries in operator_mode_list
                // decides which stored value means which mode; for example, tapping the third row
                // stores "2".
                mSettingModel.setValue(mContext.getString(R.string.remote_mode), String.valueOf(position));
                notifyTouchListener(0);
            }
        });
    }

    private ArrayList<ListTextCheckBindData> createData() {
        ArrayList<ListTextCheckBindData> list = new ArrayList<ListTextCheckBindData>();
        ListTextCheckBindData data;

        for (int i = 0; i < mListMode.length; i++) {
            boolean check = false;

            // Only the row whose index equals mMode is checked; with mMode 1 and three labels, row
            // 1 is checked and mPosition becomes 1.
            if (i == mMode) {
                check = true;
                mPosition = i;
            }
            data = new ListTextCheckBindData(mContext, mListMode[i], check, null);
            list.add(data);
        }
        return list;
    }

}
