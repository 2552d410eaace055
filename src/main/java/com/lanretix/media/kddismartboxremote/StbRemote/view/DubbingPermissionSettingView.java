/*
 * Shows a two-row popup list for the permission setting, checks the row whose index equals the
 * model's stored value, and saves the tapped row's index back to the model. The constructor
 * inflates the layout, sets the title, wires the cancel button and reads the setting once into
 * mMode. Each viewUpdate builds fresh rows through createData and attaches them through a new
 * adapter in showList. A row tap and the cancel button both send code 0 to the listener; only the
 * tap writes to the model.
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
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.DubbingPermissionSettingModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.DubbingPermissionSettingMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

/**
 * クラス<br>
 * 番組制御 受信許可設定 View
 */
public class DubbingPermissionSettingView implements VCInterface,
		View.OnClickListener {
	/** Variables- .. */
	// selected index
	private int mPosition = -1;
	// listener
	private VCListener mVCListner;
	/**
	 * Replaced on every showList call; the click handler uses whichever adapter this field holds
	 * when a row is tapped.
	 */
	private ListTextCheckAdapter mAdapter;
	/** Resources- .. */
	// model
	private DubbingPermissionSettingMVInterface mModel;
	// view
	private View mView;
	// list item labels
	private final String[] mListMode = { "常に許可する", "都度指定する" };
	// selected mode index
	private int mMode = 0;
	/** Composite Classes- .. */
	// context
	private Context mContext;
	// handler(for thread)
	private Handler mUiHandler;
	// layout inflater
	private LayoutInflater mLayoutInflater;
	// listview
	private ListView mListView;
	// cancel button
	private Button mBtnCancel;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context for creating view
	 * @param handlerCallback
	 *            for callback update
	 * @param model
	 *            model
	 */
	public DubbingPermissionSettingView(final Context context,
			final Handler handlerCallback,
			final DubbingPermissionSettingModel model) {
		// context
		mContext = context;
		// handler
		mUiHandler = handlerCallback;
		// model
		mModel = model;
		// layout inflater from context
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// view from layout-xml
		mView = mLayoutInflater.inflate(R.layout.pop_receive_select, null);
		// listview from view
		mListView = (ListView) mView.findViewById(R.id.lst_view);
		// cancel button from view
		mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
		// title from view
		TextView title = (TextView) mView.findViewById(R.id.lst_title);
		title.setText(R.string.textPermissionSelectGuide);
		// set cancel button listener
		mBtnCancel.setOnClickListener(this);
		// set mode
		mMode = mModel.getPermissionSetting();
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		// view update
		showList();
	}

	@Override
	public void destroyView() {
		// unused
	}

	@Override
	public void setTouchListener(VCListener listener) {
		// set listener
		mVCListner = listener;
	}

	@Override
	public void notifyTouchListener(ScreenIdType.CODE RefeeCode,
			ScreenIdType.CODE nextScreenId) {
		// A missing listener is tolerated and the event is simply lost.
		if (null != mVCListner) {
			mVCListner.onGetTouch(RefeeCode, nextScreenId);
		}
	}

	@Override
	public void notifyTouchListener(int code) {
		if (null != mVCListner) {
			mVCListner.onGetTouch(code);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			notifyTouchListener(0);
			break;

		default:
			break;
		}
	}

	/**
	 * Show list
	 */
	private void showList() {
		// create list data
		final ArrayList<ListTextCheckBindData> tempList = createData();
		// The rows come from mMode captured in the constructor, so rebuilding them ignores any
		// selection made through a tap after construction.
		mAdapter = new ListTextCheckAdapter(mContext,
				R.layout.parts_list_text_check, tempList);
		// With a stored setting outside 0..1, createData never sets mPosition, it remains -1, and
		// the adapter is left without an explicit position.
		if (mPosition >= 0) {
			mAdapter.setPosition(mPosition);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long row) {
				// The listener is notified before the model is updated, so code reacting
				// synchronously to code 0 reads the old permission setting.
				mAdapter.setPosition(position);
				mAdapter.notifyDataSetChanged();
				notifyTouchListener(0);
				setLocationType(position);
			}
		});
	}

	/**
	 * Create data
	 * 
	 * @return control view list
	 */
	private ArrayList<ListTextCheckBindData> createData() {
		ArrayList<ListTextCheckBindData> listData = new ArrayList<ListTextCheckBindData>();
		// For mMode 0 the rows come out as true, false and mPosition becomes 0; mPosition keeps
		// its value across calls because nothing resets it.
		for (int i = 0; i < mListMode.length; i++) {
			boolean status = false;
			if (i == mMode) {
				status = true;
				mPosition = i;
			}
			listData.add(new ListTextCheckBindData(mContext, mListMode[i],
					status, null));
		}
		return listData;
	}

	/**
	 * Writes the tapped index straight into the model's permission setting; index 0 and 1 follow
	 * the order of mListMode.
	 */
	private void setLocationType(int type) {
		mModel.setPermissionSetting(type);
	}
}
