/*
 * Builds the popup that lists recording targets: the common frame holding a one-button list, a
 * title, and a RecordHddListAdapter over the local devices followed by the network devices. The
 * current device is passed in so the adapter can mark it. Unlike the other popups, it holds no
 * model. An item tap sets the adapter's device to the clicked item and hands that item to
 * PopupRecordHddListVCListener, while cancel sends code 0. The title is set through the UI handler
 * rather than directly in the constructor.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupRecordHddListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecordHddListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordHddListViewVCInterface;

import java.util.ArrayList;

public class PopupRecordHddListView implements
		PopupRecordHddListViewVCInterface, OnClickListener,
		OnItemClickListener {
	private Handler mUiHandler;
	private LayoutInflater mLayoutInflater;
	private View mView;
	private View mButton;
	private TextView mTitle;
	private Context mContext;
	private PopupRecordHddListVCListener mVCListener;
	private ListView mListView;
	private RecordHddListAdapter mRecordHddListAdapter;

	public PopupRecordHddListView(Context context, Handler handler,
			DeviceInterface device, LocalDevicesInterface localDevices,
			NetworkDevicesInterface netDevices) {

		mUiHandler = handler;
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// viewインスタンス化
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		// Attaches the list layout into the frame's main area so the button, title and list
		// lookups below succeed.
		mLayoutInflater.inflate(R.layout.pop_list_one_button,
				(ViewGroup) mView
						.findViewById(R.id.lay_PopCommonTxt_MainArea));

		mButton = mView.findViewById(R.id.btn_PopCommonCancel);
		mTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mListView = (ListView) mView.findViewById(R.id.lst_ListOneButton);

		// Needs mListView from the lookup above.
		setAdapters(device, localDevices, netDevices);
		setTitles();

		mButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 録画先変更の一覧を作成する
	 */
	private void setAdapters(DeviceInterface device,
			LocalDevicesInterface localDevices,
			NetworkDevicesInterface netDevices) {
		// 全デバイスリストを作成
		ArrayList<DeviceInterface> allList = new ArrayList<DeviceInterface>();
		int i;
		// デバイスが存在する場合
		if (localDevices != null) {
			// Local devices go first, so positions index the combined list. With 2 local and 3
			// network devices, rows 0-1 are local and rows 2-4 are network.
			for (i = 0; i < localDevices.size(); i++) {
				allList.add(localDevices.get(i));
			}
		}
		// A null list on either side is skipped; with both null the adapter gets an empty list.
		if (netDevices != null) {
			for (i = 0; i < netDevices.size(); i++) {
				allList.add(netDevices.get(i));
			}
		}
		// ListViewにparts_list_one_text_chbox.xmlを設定する
		mRecordHddListAdapter = new RecordHddListAdapter(mContext,
				R.layout.parts_list_one_text_chbox, device, allList);
		mListView.setAdapter(mRecordHddListAdapter);

	}

	/**
	 * タイトルを設定
	 */
	private void setTitles() {
		// Posted, so the title appears only once the handler's thread runs the task, after the
		// constructor has returned.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				Resources r = mContext.getResources();
				String title = r.getString(R.string.textRecordHddListTitle);
				mTitle.setText(title);
			}
		});
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * 画面更新（現在は処理なし）
	 */
	@Override
	public void viewUpdate() {
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel:
			// リスト選択画面のキャンセルリスナー
			notifyTouchListener(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void setTouchListener(PopupRecordHddListVCListener listener) {
		mVCListener = listener;
	}

	@Override
	public void notifyTouchListener(int code) {
		if (mVCListener != null) {
			mVCListener.onGetTouch(code);
		}

	}

	@Override
	public void destroyView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked item becomes the adapter's device, so the redraw moves the mark to it.
		mRecordHddListAdapter.setmDevice(mRecordHddListAdapter
				.getItem(position));
		mRecordHddListAdapter.notifyDataSetChanged();
		// Unlike notifyTouchListener, this calls the listener with no null check, so
		// setTouchListener must come before any item tap.
		mVCListener.onGetTouch(mRecordHddListAdapter
				.getItem(position));

	}


}
