/*
 * Shows a pop-up list of three recording modes with a check mark on the current default, which is
 * read from the model when the view is built. Tapping a row moves the check, notifies the listener
 * with event code 0 and stores the row's index as the new default. The cancel button sends the
 * same event code 0 without changing anything. showList must run, through viewUpdate, before the
 * list has content.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.model.ModeRecSelectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ModeRecSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

/**
 * ModeRecSelect View
 * ModeRecSelect
 *
 */

public class ModeRecSelectView implements VCInterface, View.OnClickListener {

    /** List */
    private ListView mListView;
    /** VCListener */
    private VCListener mVCListner;
    /** Context */
    private Context mContext;
    /** Inflate */
    private LayoutInflater mLayoutInflater;
    /** View */
    private View mView;
    /** Button */
    private Button mBtnCancel;
    /** Handler */
    private Handler mUiHandler;
    /** Model class */
    private ModeRecSelectMVInterface mModel;
    /** ListAdapter */
    private ListTextCheckAdapter mAdapter;
    /**
     * Index of the checked row. It starts at -1 (none) and is set by createData to the row that
     * matches mMode.
     */
    private int mPosition = -1;

    /**
     * Mode labels. A row's index is also the mode value passed to and from the model.
     */
    private final String[] mListMode = {"標準", "長時間1", "長時間2"};
    /**
     * Default mode index, read from the model only in the constructor.
     */
    private int mMode = 0;

    /**
     * Constructor
     * @param context Context
     * @param handler Handler
     * @param model ModeRecSelect
     */
    public ModeRecSelectView(Context context, Handler handler, ModeRecSelectModel model) {
        mContext = context;
        mUiHandler = handler;
        mModel = model;
        mLayoutInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_mode_rec_select, null);
        mListView = (ListView) mView.findViewById(R.id.lst_view);
        mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);

        TextView txtTitle = (TextView) mView.findViewById(R.id.lst_title);
        // The pop-up's heading comes from a string resource, not from the model.
        txtTitle.setText(R.string.textRecModeGuide);

        mBtnCancel.setOnClickListener(this);
        // If the model returns a value outside 0 to 2, no row gets checked.
        mMode = mModel.getStrDefaultRecordingMode();
    }
    /**
     * Get View
     */
    @Override
    public View getView() {
        return mView;
    }
    /**
     * Update View
     */
    @Override
    public void viewUpdate() {
        showList();
    }
    /**
     * View destroy
     */
    @Override
    public void destroyView() { }
    /**
     * Include set VCListner
     * @param VCListner VCListener interface class
     */
    @Override
    public void setTouchListener(VCListener VCListner) {
        mVCListner = VCListner;
    }
    /**
     * Notify a TouchEvent
     */
    @Override
    public void notifyTouchListener(CODE screenNo, CODE fragmentNo) {
        if(mVCListner != null){
            mVCListner.onGetTouch(screenNo, fragmentNo);
        }
    }
    @Override
    public void notifyTouchListener(int eventCode) {
        if(mVCListner != null){
            mVCListner.onGetTouch(eventCode);
        }
    }
    /**
     * OnClick
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_cancel:
                // Cancel sends the same event code as a row selection, but it stores no mode.
                notifyTouchListener(0);
                break;
        }
    }
    /**
     * create list
     */
    private void showList() {
        //listView Data
        ArrayList<ListTextCheckBindData> data = createData();

        mAdapter = new ListTextCheckAdapter(
                mContext,
                R.layout.parts_list_text_check,
                data);
        // createData runs first, so mPosition already reflects mMode here. A value of -1 leaves
        // the adapter's position unset.
        if (mPosition >= 0) {
            mAdapter.setPosition(mPosition);
        }
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check mark moves to the tapped row, and the list is redrawn before the
                // listener is told.
                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();
                notifyTouchListener(0);
                // The tapped position is stored as the mode value. For example, tapping the third
                // row stores 2.
                setDefaultRecordingMode(position);
            }
        });
    }

    /**
     * Create list data
     * @return ArrayList<ListTextCheckBindData>
     */
    private ArrayList<ListTextCheckBindData> createData() {
        ArrayList<ListTextCheckBindData> dataListText = new ArrayList<ListTextCheckBindData>();
        for (int i = 0; i < mListMode.length; i++) {
            boolean isChecked = false;
            // Exactly one row is checked when mMode is in range. Its index is also saved in
            // mPosition so showList can pass it to the adapter.
            if (i == mMode) {
                isChecked = true;
                mPosition = i;
            }
            ListTextCheckBindData boxCheckBindData = new ListTextCheckBindData(
                    mContext,
                    mListMode[i],
                    isChecked,
                    null);
            dataListText.add(boxCheckBindData);
        }
        return dataListText;
    }

    private void setDefaultRecordingMode(int mode) {
        mModel.setStrDefaultRecordingMode(mode);
    }

}
