/*
 * Shows a location pop-up with a title, a message, a list of storage devices in which exactly one
 * row is checked, a separate checkbox, and No and Yes buttons. The model holds the selected button
 * (1 for No, 2 for Yes) and the selected device index; clicks, cursor moves and row taps write to
 * it, and button clicks are also sent to the listener as touch codes. The constructor must call
 * updateMessage before setAdapters, because updateMessage assigns mListView, which setAdapters
 * fills. Focus changes are posted to the UI handler and take effect after the calling code
 * returns.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.LocationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupLocationMessageTwoButtonCheckBoxModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListOneTextChboxAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupLocationMessageTwoButtonCheckBoxVCInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is location message view
 * 
 */
public class PopupLocationMessageTwoButtonCheckBoxView implements 
														ScreenViewInterface,
														PopupLocationMessageTwoButtonCheckBoxVCInterface,
														View.OnClickListener,AdapterView.OnItemClickListener 
														 {
		
	/**
	 * Model
	 */
	private PopupLocationMessageTwoButtonCheckBoxModel mModel;
	/**
	 * Context
	 */
	private Context mContext;
	/**
	 * UI handler
	 */
	private Handler mUiHandler;
	/**
	 * View
	 */
	private View mView;
	/**
	 * Upper  TextView
	 */
	private TextView mTitle;
	/**
	 * Middle TextView
	 */
	private TextView mText;
	/**
	 * Listview
	 */
	private ListView mListView;
	/**
	 * CheckBoxの下のTextView 
	 */
	private TextView mCheckBoxText;
	/**
	 * Listener
	 */
	private CommonVCListener 		mCommonVCListener;
	/**
	 * CheckBox
	 */
	private CheckBox mCheckBox;
	/**
	 * Adapter
	 */
	private ListOneTextChboxAdapter mLocationListAdapter;
	
	 /**
     * constructor
     * 
     * @param context context
     * @param handler handler
     * @param model model
     */
	public PopupLocationMessageTwoButtonCheckBoxView(
			PopupLocationMessageTwoButtonCheckBoxModel model, Context context,
			Handler handler) {
		mModel = model;
		mContext = context;
		mUiHandler = handler;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.pop_location_two_button_check_box, null);
		mCheckBox =(CheckBox) mView.findViewById(R.id.chb_setting);
		
		mCheckBox.setVisibility(View.VISIBLE);
		updateMessage();
		setFocus();	
		setAdapters();
	}
	
	/**
	 * Setfocus
	 */
	public void setFocus() {
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// A selected value of 2 focuses Yes; 1 and any other value focus No.
				switch (mModel.getSelected()) {
				case 1:
					//Focus for cancel
					mView.findViewById(R.id.btn_No).requestFocus();
					break;
				case 2:
					//Focus for YES
					mView.findViewById(R.id.btn_Yes).requestFocus();
					break;
				
					
					
				default:
					//Default Focus
					mView.findViewById(R.id.btn_No).requestFocus();
					break;
				}
			}
		});

	}

	public void cursorLeft() {
		// findFocus can return null when nothing has focus, which also counts as not on No. The
		// model is updated at once, while the focus request runs later on the handler.
		if (mView.findFocus() != mView.findViewById(R.id.btn_No)) {
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					mView.findViewById(R.id.btn_No).requestFocus();
				}
			});
			mModel.setSelected(1);
		}
	}

	public void cursorRight() {
		// Mirrors cursorLeft for the Yes button, recording selection 2.
		if (mView.findFocus() != mView.findViewById(R.id.btn_Yes)) {
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					mView.findViewById(R.id.btn_Yes).requestFocus();
				}
			});
			mModel.setSelected(2);
		}
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void setTouchListener(CommonVCListener listener) {
		mCommonVCListener = listener;
	}
	
	@Override
	public void notifyTouchListener(int name) {
		if(mCommonVCListener == null) {
			return;
		}
		
		mCommonVCListener.onGetTouch(name);
	}

	@Override
	public void onClick(View view) {
		// The selection is stored before the listener is notified, so a listener reading the model
		// sees the pressed button; other ids are ignored.
		switch(view.getId()) {
		case R.id.btn_No:
				// Cancel button press
				mModel.setSelected(1);
				notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode());
				break;
		case R.id.btn_Yes:
				// BUtton2（Yes）press
				mModel.setSelected(2);
				notifyTouchListener(OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode());
				break;
		default:
		}

	}

	public void viewUpdate() {
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				// Rebinds only texts and click listeners; the device list and its checks are left
				// unchanged.
				updateMessage();
				

			}
		});
		
	}
	
	/**
	 * Update 
	 */
	private void updateMessage(){	
		
		// Views are looked up again on each call, so a repeat call rebinds the same views.
		mTitle =(TextView) mView.findViewById(R.id.txt_lst_Location_Title);
		mTitle.setText(R.string.txt_LocationTitle);
		mListView = (ListView) mView.findViewById(R.id.lst_Location_Setting);
		mText =(TextView) mView.findViewById(R.id.txt_Location_Msg1nd);
		
		mText.setText(R.string.txt_LocationFirst);
		mCheckBoxText=(TextView) mView.findViewById(R.id.txt_CheckBox_Message); 
		mCheckBoxText.setText(R.string.txt_LocationCheckBox);
		
		Button btnNo = (Button)mView.findViewById(R.id.btn_No);
		btnNo.setText(R.string.textNo);
		
		Button btnYes = (Button)mView.findViewById(R.id.btn_Yes);
		btnYes.setText(R.string.textYes);
		
		
		// Row taps go to onItemClick, which keeps exactly one row checked.
		mListView.setOnItemClickListener(this);
		
		btnNo.setOnClickListener(this);
		btnYes.setOnClickListener(this);
	}
	
	/**
	 * set adapters
	 */
	private void setAdapters() {
		List<PartsListOneTextChboxBindData> resultList =  new ArrayList<PartsListOneTextChboxBindData>();
		// With no devices, no adapter is set, the list stays empty and the model's selected device
		// is left unchanged, so onItemClick never fires.
		if (mModel.getDeviceNum() > 0) {
			for (int i = 0; i < mModel.getDeviceNum(); i++) {
				PartsListOneTextChboxBindData locationItem = new PartsListOneTextChboxBindData(mModel.getDeviceName(i), false);
				resultList.add(locationItem);
			}
			mLocationListAdapter = new ListOneTextChboxAdapter(mContext, R.layout.parts_list_one_text_chbox ,resultList);	
			// preselect internal memory, or the first device if it is not listed
			int selected = 0;
			// Takes the first row whose name equals LocationType's internal-memory string: for
			// rows A, B and that string, index 2 is selected; with no match, index 0 stays
			// selected.
			for (int j = 0; j < mModel.getDeviceNum(); j++) {
				if (LocationType.STRING_MAP.get(LocationType.CODE.INTERNALMEMORY).equals(mModel.getDeviceName(j))) {
					selected = j;
					break;
				}
					
			}
			mLocationListAdapter.getItem(selected).setmChkbox(true);
			mModel.setSelectedDevice(selected);
			mListView.setAdapter(mLocationListAdapter);
		}
	}

	@Override
	
	public void destroyView() {
		
	}
	
	/**
	 * Reports the pop-up's own checkbox, not the checkboxes in the list rows.
	 */
	public boolean isChecked(){
		return mCheckBox.isChecked();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the row that is already checked does nothing, so one row always stays checked.
		if(! ((CheckBox)view.findViewById(R.id.chb_ItemCheck)).isChecked()){
			setCheckStatus(position);
		}
	}
	/**
	 * set checkbox flag
	 * @param position Location
	 * 
	 */
	private void setCheckStatus(int position){
		// Clears every row before checking the tapped one, then redraws the list and stores the
		// index in the model.
		for(int i = 0; i < mModel.getDeviceNum(); i++) {
			mLocationListAdapter.getItem(i).setmChkbox(false);
		}
		mLocationListAdapter.getItem(position).setmChkbox(true);
		mLocationListAdapter.notifyDataSetChanged();
    	mModel.setSelectedDevice(position);
	}

}
