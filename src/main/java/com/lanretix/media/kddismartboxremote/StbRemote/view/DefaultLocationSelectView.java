/*
 * Shows a popup list of three storage choices with one row checked, taken from the model's default
 * location type, and writes the tapped row's index back to the model. The constructor inflates the
 * layout, wires the cancel button and reads the stored type once. Each viewUpdate then rebuilds
 * the rows through createData and attaches a new adapter in showList. A row tap and the cancel
 * button both notify the listener with code 0, so the code alone does not tell them apart; only a
 * row tap changes the model.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.DefaultLocationSelectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.DefaultLocationSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.util.ArrayList;

public class DefaultLocationSelectView implements VCInterface, View.OnClickListener {
	/** Variables- .. */
	// selected index
	private int mPosition = -1;
	// listener
	private VCListener mVCListner;
	/**
	 * A new adapter replaces this one on every viewUpdate, and the item click handler reads the
	 * field at click time, so it always acts on the adapter currently attached to the list.
	 */
	private ListTextCheckAdapter mAdapter;
	/** Resources- .. */
	// model
	private DefaultLocationSelectMVInterface mModel;
	// view
	private View mView;
	// list item labels
	private final String[] mListMode = { "本体メモリ", "SDカード", "都度指定する" };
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
	 *            context
	 * @param handler
	 *            handler
	 * @param selectModel
	 *            model
	 */
	public DefaultLocationSelectView(final Context context,
			final Handler handler, final DefaultLocationSelectModel selectModel) {
		// context
		mContext = context;
		// handler
		mUiHandler = handler;
		// model
		mModel = selectModel;
		// layout inflater from context
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// view from layout-xml
		mView = mLayoutInflater.inflate(R.layout.pop_location_select, null);
		// listview from view
		mListView = (ListView) mView.findViewById(R.id.lst_view);
		// cancel button from view
		mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
		// title from view
		TextView title = (TextView) mView.findViewById(R.id.lst_title);
		title.setText(R.string.textLocationSelectGuide);
		// set cancel button listener
		mBtnCancel.setOnClickListener(this);
		// set mode
		mMode = mModel.getDubbingDefaultLocationType();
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
		// The listener is optional; a notification sent before setTouchListener has been called is
		// dropped without error.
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
		// Rows are rebuilt from mMode, which is read only in the constructor, so a later
		// viewUpdate checks the originally stored type rather than a row tapped since.
		mAdapter = new ListTextCheckAdapter(mContext,
				R.layout.parts_list_text_check, tempList);
		// mPosition stays -1 only when mMode matched no index, for example a stored type of 5
		// against three labels; the adapter then keeps its own default and no row is marked.
		if (mPosition >= 0) {
			mAdapter.setPosition(mPosition);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long row) {
				// The check mark is moved and redrawn, then the listener is told, and only then is
				// the model written; a listener that reads the model synchronously still sees the
				// previous type.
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
		// For example, mMode 2 yields rows false, false, true and sets mPosition to 2; mPosition
		// is never reset, so it keeps the last match across calls.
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
	 * The row index is stored unchanged as the location type, so the order of mListMode defines
	 * the mapping between rows and stored values.
	 */
	private void setLocationType(int type) {
		mModel.setDubbingDefaultLocationType(type);
	}
}
