/*
 * Builds the popup for choosing a DMS to record to, laid out like the other list popups: a title,
 * a list of the model's DMS names with the saved position checked, a cancel button and a progress
 * panel. Unlike the device and genre popups, an item tap does not touch the model. It moves the
 * check mark and hands the position to PopupRecordDmsSelectVCListener.onItemTouch. displayProgress
 * posts to the UI handler to swap the list for the progress panel.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupRecordDmsSelectVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupRecordDmsSelectAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordDmsSelectVCInterface;

/**
 * 録画先DMS選択ポップアップ画面
 */
public class PopupRecordDmsSelectView implements
		PopupRecordDmsSelectVCInterface, OnClickListener,
		OnItemClickListener {

	private Handler  mUiHandler;
	private View mView;
	private PopupRecordDmsSelectVCListener mCommonVCListener;
	private PopupRecordDmsSelectMVInterface mModel;
	private LayoutInflater mLayoutInflater;

	private View mBtnCancel;
	private TextView mTxtTitle;
	private ListView mListDms;
	private PopupRecordDmsSelectAdapter mAdapter;

	private LinearLayout mProgress;

	public PopupRecordDmsSelectView(Context context, Handler handler,
			PopupRecordDmsSelectMVInterface model) {
		super();
		mUiHandler = handler ;
		mModel = model;

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 画面設定
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		// Attaches the list layout inside the frame's main area, so the list, progress panel and
		// cancel button below are found from mView.
		mLayoutInflater.inflate(R.layout.pop_list_one_button,
				(ViewGroup) mView
						.findViewById(R.id.lay_PopCommonTxt_MainArea));

		mTxtTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mBtnCancel = mView.findViewById(R.id.btn_PopCommonCancel);
		mListDms = (ListView) mView.findViewById(R.id.lst_ListOneButton);
		// Looked up from the inflated list layout; only displayProgress changes its visibility.
		mProgress = (LinearLayout) mView.findViewById(R.id.lay_listOneButton_Progress);		

		mBtnCancel.setOnClickListener(this);
		mListDms.setOnItemClickListener(this);
		initializeView(context);
	}

	private void initializeView(Context context) {
		Resources r = context.getResources();
		String s = r.getString(R.string.popName_RecoedDmsSelect);
		mTxtTitle.setText(s);

		mAdapter = new PopupRecordDmsSelectAdapter(context,
				R.layout.parts_list_one_text_chbox,
				mModel.getDmsNames(),
				mModel.getSelectedPosition());

		mListDms.setAdapter(mAdapter);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void destroyView() {
		// mUiHandler and mProgress are not cleared, so a displayProgress already posted can still
		// run after this; it returns at once on the cleared mListDms.
		mLayoutInflater = null;
		mView = null;
		mModel = null;
		mCommonVCListener = null;

		mAdapter = null;
		mTxtTitle = null;
		mBtnCancel = null;
		mListDms = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel:
			// Cancel reports a fixed code through onGetTouch, separate from the item path through
			// onItemTouch.
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RECORD_DEVICE_SELECT_BACK.encode());
			break;
		default:
			break;
		}
	}

	@Override
	public void setTouchListener(PopupRecordDmsSelectVCListener listener) {
		mCommonVCListener = listener;
	}

	@Override
	public void notifyTouchListener(int code) {
		if (mCommonVCListener != null) {
			mCommonVCListener.onGetTouch(code);
		}
	}

	@Override
	public void notifyItemListener(int position) {
		// Calls are dropped while no listener is set and after destroyView.
		if (mCommonVCListener != null) {
			mCommonVCListener.onItemTouch(position);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the adapter's checked row changes here; storing the choice is left to the listener
		// that receives the position.
		mAdapter.setSelectPosition(position);
		mAdapter.notifyDataSetChanged();

		notifyItemListener(position);		
	}

	@Override
	public void  displayProgress() {
		// Posting runs the swap on the handler's thread, so callers on other threads can request
		// it. The change happens later, not on return.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListDms == null) {
					return ;
				}
				mProgress.setVisibility(View.VISIBLE) ;
				// INVISIBLE rather than GONE keeps the list's space in the layout while the
				// progress panel shows.
				mListDms.setVisibility(View.INVISIBLE) ;
			}
			
		}) ;
	}
}
