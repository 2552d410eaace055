/*
 * Builds the popup for choosing a recording device: a common popup frame with a one-button list
 * layout inside it, a title, a list of the model's HDD entries with the selected one checked, and
 * a cancel button. Taps become integer codes passed to the CommonVCListener given to
 * setTouchListener. An item tap first stores the position in the model. destroyView drops every
 * reference, so the object must not be used after it.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDeviceSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.PopupRecordDeviceSelectAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordDeviceSelectVCInterface;

/**
 * 録画先機器選択ポップアップ画面
 */
public class PopupRecordDeviceSelectView implements
		PopupRecordDeviceSelectVCInterface, OnClickListener,
		OnItemClickListener {

	private View mView;
	private CommonVCListener mCommonVCListener;
	private PopupRecordDeviceSelectMVInterface mModel;
	private LayoutInflater mLayoutInflater;
	private PopupRecordDeviceSelectAdapter mAdapter;

	private View mBtnCancel;
	private TextView mTxtTitle;
	private ListView mListDevice;

	public PopupRecordDeviceSelectView(Context context, Handler handler,
			PopupRecordDeviceSelectMVInterface model) {
		super();
		mModel = model;

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 画面設定
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		// Passing the main-area group as root attaches the list layout inside the frame, which is
		// why the list and cancel button below can be found from mView.
		mLayoutInflater.inflate(R.layout.pop_list_one_button,
				(ViewGroup) mView
						.findViewById(R.id.lay_PopCommonTxt_MainArea));

		mTxtTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mBtnCancel = mView.findViewById(R.id.btn_PopCommonCancel);
		mListDevice = (ListView) mView.findViewById(R.id.lst_ListOneButton);

		mBtnCancel.setOnClickListener(this);
		mListDevice.setOnItemClickListener(this);
		// Runs after the lookups above because it writes to mTxtTitle and mListDevice.
		initializeView(context);
	}

	private void initializeView(Context context) {
		Resources r = context.getResources();
		String s = r.getString(R.string.popName_RecoedDeviceSelect);
		mTxtTitle.setText(s);

		// The model's list is cast to DlnaRecordings, so any other type throws ClassCastException.
		// The saved position sets the row that starts out checked.
		mAdapter = new PopupRecordDeviceSelectAdapter(context,
				R.layout.parts_list_one_text_chbox,
				(DlnaRecordings) mModel.getHddList(),
				mModel.getSelectedHddPosition());

		mListDevice.setAdapter(mAdapter);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void destroyView() {
		mLayoutInflater = null;
		mView = null;
		mModel = null;
		mCommonVCListener = null;

		mAdapter = null;
		mTxtTitle = null;
		mBtnCancel = null;
		mListDevice = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel:
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RECORD_DEVICE_SELECT_CANCEL.encode());
			break;
		default:
			break;
		}
	}

	@Override
	public void setTouchListener(CommonVCListener listener) {
		mCommonVCListener = listener;
	}

	@Override
	public void notifyTouchListener(int code) {
		// With no listener set, or after destroyView, the code is dropped.
		if (mCommonVCListener != null) {
			mCommonVCListener.onGetTouch(code);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The model is updated before the back code is sent, so the listener already sees the new
		// selection when it handles the code. The adapter refresh redraws the check mark.
		mModel.setSelectedHddPosition(position);

		mAdapter.setSelectPosition(position);
		mAdapter.notifyDataSetChanged();

		notifyTouchListener(OnTouchIdType.CODE.POPUP_RECORD_DEVICE_SELECT_BACK.encode());
	}
}
