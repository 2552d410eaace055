/*
 * Builds a popup that lists the stations whose prefecture code matches the current prefecture, and
 * reports taps to a VCListener. Callers must call setPrefecture and setPrefectureLists before
 * viewUpdate, because viewUpdate reads both. viewUpdate posts the prefecture name to the UI
 * handler, then showList filters the lists and posts a new adapter. Tapping a row stores that
 * entry, which getPrefectureList then returns, and sends touch code 0. The cancel button sends
 * touch code 1.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ProgressDialogView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the carrier course view role for a prefecture's station list, and is its own click
 * listener for the cancel button.
 */
public class CarrierSettingView implements CarrierCourseVCInterface, View.OnClickListener {

	private Context mContext;
	private VCListener mVCListner;
	private Handler mUiHandler;
	private LayoutInflater mLayoutInflater;
	private View mView;
	private TextView mTxtProvince;
	private Button mBtnCancel;
	private ListView mListView;
	/**
	 * The prefecture whose name fills the header and whose code filters the rows.
	 */
	private PrefectureInterface mPrefecture;
	/**
	 * The full, unfiltered list; the row ids built in showList are indexes into it.
	 */
	private PrefectureListsInterface mPrefectureLists;
	/**
	 * The entry picked by the last row tap; it stays null until a row is tapped.
	 */
	private PrefectureListInterface mPrefectureList;
	private TYPE mScreenType;
    private ProgressDialogView mDialog;
    


    public CarrierSettingView(Context context, Handler handler){
		mContext = context;
		mUiHandler = handler;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_carrier_setting, null);
		mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
		mListView = (ListView) mView.findViewById(R.id.lst_view);
        mTxtProvince = (TextView) mView.findViewById(R.id.txt_province);
		// Shown at the start of showList and dismissed only after the adapter is in place.
		mDialog = new ProgressDialogView(mContext, handler);
		mBtnCancel.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,   long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> item = (Map<String, Object>) mListView.getItemAtPosition(position);
				// The "id" value is the index into mPrefectureLists, not the row position, because
				// filtering drops rows. For example, if only entries 3 and 7 match, tapping row 1
				// selects entry 7.
				mPrefectureList = mPrefectureLists.get((Integer)item.get("id"));
				notifyTouchListener(0);
			}
		});
		
		// Returning true marks a long press as handled, so it does nothing further.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return true;
			}
		});
		
		// Stays hidden until showList has posted its adapter, so no empty or stale list appears
		// first.
		mListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		// Widget changes are posted so they run on the handler's thread, while the filtering in
		// showList runs on the caller's thread.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
                mTxtProvince.setText(mPrefecture.getPrefectureName());
			}
		});
		showList();
	}
	

	@Override
	public void setTouchListener(VCListener context) {
		mVCListner = context;
	}
	
	/**
	 * Forwards a go and back screen-code pair; with no listener set, the event is dropped.
	 */
	public void notifyTouchListener(ScreenIdType.CODE goCode, ScreenIdType.CODE backCode){
		if(mVCListner != null){
			mVCListner.onGetTouch(goCode, backCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// Cancel sends 1 while row taps send 0, so the listener can tell the two apart.
			notifyTouchListener(1);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds one row for each entry whose prefecture code equals the current prefecture's code.
	 * Each row stores the entry's index under "id" and its station name under "name"; if nothing
	 * matches, the list is shown empty.
	 */
	private void showList() {
        mDialog.show();
		
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		PrefectureListsInterface prefectureLists = mPrefectureLists;
		int prefectureCode = mPrefecture.getPrefectureCode();
		
		for(int i = 0 ; i < prefectureLists.size(); i ++){
			PrefectureListInterface prefectureList =  prefectureLists.get(i);
			// For example, with a current code of 13 and entries coded 12, 13, 13, rows are made
			// for indexes 1 and 2.
			if(prefectureList.getPrefectureCode() == prefectureCode){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id", i);
				map.put("name", prefectureList.getCatvStationName());	
				list.add((HashMap<String, Object>) map);	
			}
		}
		
	    // Only the "name" key is bound, to txt_title; "id" stays in the row map for the tap
	    // handler.
	    final SimpleAdapter adapter = new SimpleAdapter(mContext, list, R.layout.parts_list_single_text_arrow, new String[] { "name" }, new int[] { R.id.txt_title });
		// The adapter is set before the dialog is dismissed and the list is revealed, so the list
		// becomes visible already filled.
		mUiHandler.post(new Runnable() {
			public void run() {
				mListView.setAdapter(adapter);
				mDialog.dismiss();
				mListView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void notifyTouchListener(int touchCode) {
		if(mVCListner != null){
			mVCListner.onGetTouch(touchCode);
		}
		
	}

	@Override
	public OperatorCourseInterface getOldOperatorCourse() {
		return null;
	}

	@Override
	public void setOldOperatorCourse(OperatorCourseInterface oldOperatorCourse) {
		
	}

	@Override
	public void setPrefectureList(PrefectureListInterface prefectureList) {
		
	}

	@Override
	public void destroyView() {
		
	}


	@Override
	public void dataRollback(int type) {
		
	}

	@Override
	public void setScreenType(TYPE screenType) {
		mScreenType = screenType;
	}
	@Override
	public PrefectureListsInterface getPrefectureLists() {
		return mPrefectureLists;
	}

	@Override
	public void setPrefectureLists(PrefectureListsInterface prefectureLists) {
		mPrefectureLists = prefectureLists;
	}
	@Override
	public PrefectureInterface getPrefecture() {
		return mPrefecture;
	}

	@Override
	public void setPrefecture(PrefectureInterface prefecture) {
		mPrefecture = prefecture;
	}
	@Override
	public PrefectureListInterface getPrefectureList() {
		return mPrefectureList;
	}
	
}
