/*
 * Shows a popup in which the user picks a reservation method, recording or viewing, from a two-row
 * checkbox list with a cancel button. The constructor inflates the common popup frame and places
 * the list-and-button layout in its main area. It then finds the views, posts the title to the UI
 * handler and builds the rows with the given code pre-checked. A row tap toggles that row's
 * checkbox in the bound data and reports the ScheduleActionType mapped to the row position. Cancel
 * reports an OnTouchIdType id instead. Both reach the listener stored by setTouchListener.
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
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveMethodSelectListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListOneTextChboxAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveMethodSelectListVCInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 予約方法選択ポップアップ画面
 */
public class PopupReserveMethodSelectView implements PopupReserveMethodSelectListVCInterface, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Receives both the cancel id and the chosen method code; the notify methods skip it while it
	 * is null.
	 */
	private PopupReserveMethodSelectListVCListener mReserveMethodVCListener;

	private TextView mTitle;
	private View mView;
	private LayoutInflater mLayoutInflater;
	private ListView mListView;
	private ListOneTextChboxAdapter mReserveMethodListAdapter;
	private Context mContext;
	/**
	 * Used only to post the title change, so the text is applied later on the handler's thread.
	 */
	private Handler mUiHandler;
	private View mButton;
	/**
	 * Static and shared by every instance; filled once by the static block below.
	 */
	private final static ArrayList<ScheduleActionType.CODE> sScheduleActionType = new ArrayList<ScheduleActionType.CODE>();

	// リストの行番号と予約方法の対応
	static {
		// Index order must match the row order built in setAdapters: row 0 is recording, row 1 is
		// viewing, or a tap reports the wrong method.
		sScheduleActionType.add(ScheduleActionType.CODE.RECORDING);
		sScheduleActionType.add(ScheduleActionType.CODE.VIEW);
	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param handler ハンドラー
	 */
	public PopupReserveMethodSelectView(Context context, Handler handler,
			ScheduleActionType.CODE checkedCode) {
		mUiHandler = handler;
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The common frame is inflated with no parent and becomes the root returned by getView.
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		// Adds the list layout inside the frame's main area; this must run before findViews, which
		// looks up lst_ListOneButton inside it.
		mLayoutInflater.inflate(R.layout.pop_list_one_button,
				(ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea));
		mButton = mView.findViewById(R.id.btn_PopCommonCancel);
		// findViews has to come before setAdapters, because setAdapters attaches the adapter to
		// mListView.
		findViews();
		setTitles();
		setAdapters(checkedCode);
		mButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * タイトルを設置する
	 *
	 */
	private void setTitles() {
		mUiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Resources res = mContext.getResources();
				mTitle.setText(res.getString(R.string.textReserveMethod));
			}
		});
    }
	
	/**
	 * チエックボックスを置く An adapters bind with each popup.
	 */
	private void setAdapters(ScheduleActionType.CODE checkedCode) {
		// Builds exactly two rows in the same order as sScheduleActionType.
		List<PartsListOneTextChboxBindData> bindDataList = new ArrayList<PartsListOneTextChboxBindData>();
		// Recording is checked by default, so any code other than VIEW, including null, checks the
		// recording row; VIEW checks only the viewing row.
		boolean recordChecked = true;
		boolean viewChecked = false;
		if (checkedCode == ScheduleActionType.CODE.VIEW) {
			recordChecked = false;
			viewChecked = true;
		}
		bindDataList.add(new PartsListOneTextChboxBindData(mContext
				.getResources().getString(R.string.textRecord), recordChecked));
		bindDataList.add(new PartsListOneTextChboxBindData(mContext
				.getResources().getString(R.string.textView), viewChecked));
		mReserveMethodListAdapter = new ListOneTextChboxAdapter(mContext,
				R.layout.parts_list_one_text_chbox, bindDataList);
		mListView.setAdapter(mReserveMethodListAdapter);
	}

	/**
	 * リストビューを設置する To set up the list view.
	 */
	private void findViews() {
		mListView = (ListView) mView.findViewById(R.id.lst_ListOneButton);
		mTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveMethodSelectListVCInterface#getView()
	 */
	@Override
	public View getView() {

		return mView;
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveMethodSelectListVCInterface#destroyView()
	 */
	@Override
	public void destroyView() {
		//intentionally nop
	}

	/**
	 * ボタン押下時の処理 Handles button clicks.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel:
			// "Cancel" Button
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_METHOD_BUTTON_CANCEL
					.encode());
			break;
		default:
			break;
		}
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveMethodSelectListVCInterface#setTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveMethodSelectListVCListener)
	 */
	@Override
	public void setTouchListener(PopupReserveMethodSelectListVCListener listener) {
		mReserveMethodVCListener = listener;
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveMethodSelectListVCInterface#notifyTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType.CODE)
	 */
	@Override
	public void notifyTouchListener(ScheduleActionType.CODE code) {
		if (mReserveMethodVCListener != null) {
			mReserveMethodVCListener.onGetTouch(code);
		}
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveMethodSelectListVCInterface#notifyTouchListener(int)
	 */
	@Override
	public void notifyTouchListener(int id) {
		if (mReserveMethodVCListener != null) {
			mReserveMethodVCListener.onGetTouch(id);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.chb_ItemCheck);
		// The stored state becomes the opposite of what the row's checkbox shows now: a checked
		// row is saved unchecked, and the other row is left as it is.
		this.mReserveMethodListAdapter.getItem(position).setmChkbox(
				checkBox.isChecked() == false);
		// Redraws the rows so the checkbox reflects the changed bind data.
		this.mReserveMethodListAdapter.notifyDataSetChanged();
		// Position 0 reports RECORDING and position 1 reports VIEW, whatever the checkbox state
		// ends up as.
		mReserveMethodVCListener.onGetTouch(sScheduleActionType.get(position));
	}

}
