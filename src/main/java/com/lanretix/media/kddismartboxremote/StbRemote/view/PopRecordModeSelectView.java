/*
 * Builds the recording-mode selection popup: a common text popup shell with a one-button list
 * layout inflated into its main area. The list has one row per RecordingModeType entry, and the
 * row whose decoded code equals the mode passed in is checked. Tapping a row flips that row's
 * check mark and reports the decoded mode to the PopRecordModeVCListener. The cancel button
 * reports an encoded cancel touch code instead.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopRecordModeVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListOneTextChboxAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopRecordModeVCInterface;

import java.util.ArrayList;
import java.util.List;

public class PopRecordModeSelectView implements PopRecordModeVCInterface, View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View mView;
    private Handler mUiHandler;
    private TextView mTitle;
    private ListView mListView;
    private ListOneTextChboxAdapter mRecordModeListAdapter;

    private PopRecordModeVCListener mPopRecordModeVCListener;

    private RecordingModeType.CODE mRecMode;

    /** ボタン */
    private View                        mButton;

    /**
     * コンストラクタ
     * @param context  コンテキスト
     */
    public PopRecordModeSelectView(Context context, Handler handler, RecordingModeType.CODE recMode) {

        mUiHandler = handler;
        mContext = context;

        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The common popup shell comes first; its main area is the container for the list layout
        // that follows.
        mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);

        ViewGroup viewGroup = (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
        // Passing viewGroup as the root attaches the inflated list layout inside the main area, so
        // the cancel button and the list it contains can be found through mView.
        mLayoutInflater.inflate(R.layout.pop_list_one_button, viewGroup);

        mButton = mView.findViewById(R.id.btn_PopCommonCancel);

        mRecMode = recMode;

        // findViews must run first, because setTitles and setAdapters use the title and list views
        // it looks up.
        findViews();
        setTitles();
        setAdapters(recMode);

        mButton.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * アダプター設定
     */
    private void setAdapters(RecordingModeType.CODE recmode ) {
        List<PartsListOneTextChboxBindData> RecModeList = new ArrayList<PartsListOneTextChboxBindData>();
        // Row i shows the label mapped for RecordingModeType.CODE.decode(i) and is checked when
        // that code equals recmode. With three entries and recmode being decode(1), only the
        // second row is checked. The row position is therefore the value that onItemClick later
        // passes to decode.
        for(int no = 0; no < RecordingModeType.STRING_MAP.size(); no++){
            boolean isSelect = (RecordingModeType.CODE.decode(no) == recmode);
            RecModeList.add(new PartsListOneTextChboxBindData(
                    RecordingModeType.STRING_MAP.get(RecordingModeType.CODE.decode(no)),
                                                                            isSelect));
        }
        mRecordModeListAdapter = new ListOneTextChboxAdapter(
                mContext, R.layout.parts_list_one_text_chbox, RecModeList);

        // The adapter is set directly rather than through the UI handler, so the constructor has
        // to run on the UI thread.
        mListView.setAdapter(mRecordModeListAdapter);
    }

    /**
     * タイトル設定
     */
    private void setTitles() {
        // The title text is set in a task posted to the UI handler, so it appears only when that
        // handler runs the task.
        mUiHandler.post (new Runnable() {
            @Override
            public void run() {
                Resources resources = mContext.getResources();

                // タイトル表示
                mTitle.setText(resources.getString(R.string.textRecMode));
            }
        });
    }

    /**
     * ビューをさがす
     */
    private void findViews() {
        // タイトル表示ビュー
        mTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
        mListView = (ListView)mView.findViewById(R.id.lst_ListOneButton);
    }

    /**
     * ビューを取得
     * @return ビュー
     */
    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_PopCommonCancel:
            // Cancel is reported through the int overload as an encoded touch code, not as a
            // recording mode.
            notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_RECORDMODE_BUTTON_CANCEL.encode());
            break;
        default:
            break;
        }
    }

    @Override
    public void setTouchListener(PopRecordModeVCListener listener) {
        mPopRecordModeVCListener = listener;
    }

    @Override
    public void notifyTouchListener(int keyCode) {
        // Without a registered listener the touch is dropped.
        if (mPopRecordModeVCListener != null) {
            mPopRecordModeVCListener.onGetTouch(keyCode);
        }
    }

    @Override
    public void notifyTouchListener(RecordingModeType.CODE codeID) {
        if (mPopRecordModeVCListener != null) {
            mPopRecordModeVCListener.onGetTouch(codeID);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.chb_ItemCheck);
        // The new state is the opposite of what the tapped row shows. Only that row's data
        // changes, so other rows keep their check marks.
        boolean isCheck = !checkbox.isChecked();

        mRecordModeListAdapter.getItem(position).setmChkbox(isCheck);
        mRecordModeListAdapter.notifyDataSetChanged();

        // The listener is called directly, without the null check used by notifyTouchListener, so
        // setTouchListener must be called before any row is tapped. The mode decoded from the row
        // position is reported whether the row was just checked or unchecked.
        mPopRecordModeVCListener.onGetTouch(RecordingModeType.CODE.decode(position));
    }

    @Override
    public void destroyView() {

    }

}
