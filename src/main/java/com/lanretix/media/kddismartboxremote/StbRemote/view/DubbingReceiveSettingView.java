/*
 * Presents a three-row popup list for the receive setting, marks the row whose index matches the
 * value the model returns, and stores the tapped index back into the model. The constructor
 * inflates the receive-select layout, sets the title, hooks up the cancel button and reads the
 * setting once. viewUpdate calls showList, which builds rows with createData and installs a new
 * adapter and click handler. Cancel and a row tap both report code 0 to the listener, and only the
 * tap changes the model.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.DubbingReceiveSettingModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.DubbingReceiveSettingMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

public class DubbingReceiveSettingView implements VCInterface, View.OnClickListener {
	/** Variables- .. */
	// selected index
	private int mPosition = -1;
	// listener
	private VCListener mVCListner;
	/**
	 * A fresh adapter is stored here on each viewUpdate; the row click handler reads this field,
	 * so it updates the adapter currently shown.
	 */
	private ListTextCheckAdapter mAdapter;
	/** Resources- .. */
	// model
	private DubbingReceiveSettingMVInterface mModel;
	// view
	private View mView;
	// list item labels
	private final String[] mListMode = { "常にオン", "常にオフ", "都度指定する" };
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
	public DubbingReceiveSettingView(final Context context,
			final Handler handlerCallback,
			final DubbingReceiveSettingModel model) {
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
		title.setText(R.string.textGreceptionSelectGuide);
		// set cancel button listener
		mBtnCancel.setOnClickListener(this);
		// set mode
		mMode = mModel.getDubbingReceiveSetting();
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
		// When no listener has been set, the notification is ignored without error.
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
		// Because mMode is captured only in the constructor, rebuilding the list restores the
		// check on the originally read setting, not on a row tapped since.
		mAdapter = new ListTextCheckAdapter(mContext,
				R.layout.parts_list_text_check, tempList);
		// mPosition is -1 only if the stored setting matched none of the three indexes, such as -1
		// or 3; then no explicit position is passed to the adapter.
		if (mPosition >= 0) {
			mAdapter.setPosition(mPosition);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long row) {
				// Order of steps: move and redraw the check, notify the listener with 0, then save
				// to the model; a listener reading the model at once still gets the earlier value.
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
		// For a stored setting of 1 the rows are false, true, false and mPosition becomes 1; the
		// field is not cleared between calls.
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
	 * The tapped index is saved unchanged, so reordering mListMode would change which stored value
	 * each row means.
	 */
	private void setLocationType(int type) {
		mModel.setDubbingReceiveSetting(type);
	}
}
