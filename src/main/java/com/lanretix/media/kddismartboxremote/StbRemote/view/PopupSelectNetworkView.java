/*
 * Shows a popup listing broadcasting networks as checkbox rows with a cancel button. The rows
 * follow the order of the given list, each labeled with BroadcastingType.getNetworkName, and the
 * row equal to the current broadcast starts checked. A row tap stores the code at that position in
 * mBroadcast and toggles the row's checkbox in the bound data. It then notifies with the list-item
 * id, which notifyTouchListener forwards together with mBroadcast. Cancel forwards only its id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupSelectNetworkVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListOneTextChboxAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupSelectNetworkVCInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * ネットワーク選択ポップアップ画面
 */
public class PopupSelectNetworkView implements PopupSelectNetworkVCInterface, View.OnClickListener, AdapterView.OnItemClickListener {
    private View mView;
	private LayoutInflater mLayoutInflater;
    private View mBtnCancel;
    private ListView mListView;
    private ListOneTextChboxAdapter mPopBroadcastListAdapter;
	private TextView mTitle;
    private Handler mUiHandler;
    private Context mContext;
    /**
     * The same list is used to build the rows and to map a tapped position back to its code, so
     * the two stay aligned.
     */
    private ArrayList<BroadcastingType.CODE> mBroadcastingTypeList;
    private PopupSelectNetworkVCListener mPopupSelectNetworkVCListener;
    /**
     * Holds the starting selection, then the last tapped network; it is read by
     * notifyTouchListener for list-item notifications.
     */
    private BroadcastingType.CODE mBroadcast;

    /**
     * コンストラクタ
     * @param context
     * @param uiHandler
     * @param broadcastingTypeList
     * @param broadcast
     */
    public PopupSelectNetworkView(Context context, Handler uiHandler, ArrayList<BroadcastingType.CODE> broadcastingTypeList, BroadcastingType.CODE broadcast) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
        mLayoutInflater.inflate(R.layout.pop_list_one_button, (ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea));
        mUiHandler = uiHandler;
        mContext = context;
        mBtnCancel = mView.findViewById(R.id.btn_PopCommonCancel);
        mListView = (ListView) mView.findViewById(R.id.lst_ListOneButton);
        mBroadcast = broadcast;
        mBroadcastingTypeList = broadcastingTypeList;
        mTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
        final String title = context.getResources().getString(R.string.textSelectNetwork_Title);
        setTitles(title);
        mBtnCancel.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Runs after mContext and mListView are assigned, since setAdapters uses both.
        setAdapters(broadcastingTypeList, broadcast);
    }

    /**
     * ボタン押下時の処理 Handles button clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_PopCommonCancel:
            // "Cancel" Button
            notifyTouchListener(OnTouchIdType.CODE.POPUP_SELECTED_NETWORK_BUTTON_CANCEL.encode());
            break;
        default:
        }
    }

    @Override
    public void setTouchListener(PopupSelectNetworkVCListener listener) {
        mPopupSelectNetworkVCListener = listener;
    }

    @Override
    public void destroyView() {
        // nop intentional
    }

    @Override
    public void renewView(BroadcastingType.CODE code) {
        // nop intentional
    }

    @Override
    public void notifyTouchListener(int id) {
        if (mPopupSelectNetworkVCListener != null) {
            // Only the list-item id carries the selected network; every other id, such as cancel,
            // is passed alone.
            if (id == OnTouchIdType.CODE.POPUP_SELECTED_NETWORK_LISTITEM.encode()) {
                mPopupSelectNetworkVCListener.onGetTouch(id, mBroadcast);
            } else {
                mPopupSelectNetworkVCListener.onGetTouch(id);
            }
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * タイトルを設置する
     *
     */
    private void setTitles(final String title) {
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                mTitle.setText(title);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This must be set before the notify call below, which reads mBroadcast to report the
        // choice.
        mBroadcast = this.mBroadcastingTypeList.get(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.chb_ItemCheck);
        // The stored state is the inverse of the row view's checkbox: a checked row is saved
        // unchecked. Other rows are not changed.
        this.mPopBroadcastListAdapter.getItem(position).setmChkbox(checkBox.isChecked() == false);
        this.mPopBroadcastListAdapter.notifyDataSetChanged();
        this.notifyTouchListener(OnTouchIdType.CODE.POPUP_SELECTED_NETWORK_LISTITEM.encode());
        Log.v("PopupSelectNetworkView onItemClick", mBroadcast.name());
    }

    private void setAdapters(ArrayList<BroadcastingType.CODE> broadcastingTypes, BroadcastingType.CODE broadcast) {
        List<PartsListOneTextChboxBindData> bindDataList = new ArrayList<PartsListOneTextChboxBindData>();

        boolean checked;
        for (int i = 0; i < broadcastingTypes.size(); i++) {
            // Enum identity check: if broadcast is null or not in the list, no row starts checked.
            if (broadcastingTypes.get(i) == broadcast) {
                checked = true;
            } else {
                checked = false;
            }
            String networkName = BroadcastingType.getNetworkName(mContext, broadcastingTypes.get(i));
            bindDataList.add(new PartsListOneTextChboxBindData(networkName, checked));
        }
        this.mPopBroadcastListAdapter = new ListOneTextChboxAdapter(mContext, R.layout.parts_list_one_text_chbox, bindDataList);
        mListView.setAdapter(this.mPopBroadcastListAdapter);
    }

}
