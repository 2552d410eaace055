/*
 * Builds a popup that lists repeat choices as checkbox rows and reports the user's pick to a
 * PopupReserveEveryweekVCListener. Each choice is a day-of-week bit value or a combination of
 * bits. The constructor inflates the common popup frame with a one-button list inside it and sets
 * the title through the UI handler. It then fills the list with setAdapters, which records each
 * shown row's value in mRepeat. A row tap stores that row's value in mWeek, flips its checkbox and
 * notifies the listener; Cancel notifies with its own key. Both notifications carry the current
 * mWeek, and they reach a listener only after setTouchListener has been called.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DayOfWeekType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEveryweekVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListOneTextChboxAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEveryweekVCInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * ポップアップ　繰り返し(曜日)選択リスト
 */
public class PopupReserveEveryweekTempleteView implements
		PopupReserveEveryweekVCInterface, View.OnClickListener,
		AdapterView.OnItemClickListener {

	//リストの表示順に対応する曜日ビット値
	private static final int[] sSelectWeekTemplete = {0, 2, 4, 8, 16, 32, 64, 1, 62, 126, 127};
			
	/** LayoutInflater */
	private LayoutInflater mLayoutInflater;

	/**
	 * Root popup view returned by getView; the list layout is inflated into its main area.
	 */
	private View mView;

	private View mBtnCancel;

	private TextView mTitle;

	private ListView mListView;

	private Handler mUiHandler;

	private ListOneTextChboxAdapter mPopReserveWeekListAdapter;

	private Context mContext;

	/** The listener. */
	private PopupReserveEveryweekVCListener mPopReserveSettingEveryweekVCListener;
	/**
	 * Starts as the constructor's week and becomes the value of the last tapped row; it is sent
	 * with every int-key notification.
	 */
	private int mWeek;
	
	/**
	 * Selects the title, and whether taps are mapped through sSelectWeekTemplete or through
	 * mRepeat.
	 */
	private ScreenIdType.CODE mScreenId;
	
	/**
	 * Maps row position to value. setAdapters fills it in the same order it adds rows, so
	 * mRepeat.get(position) gives a tapped row's value.
	 */
	private ArrayList<Integer> mRepeat = new ArrayList<Integer>();
	/**
     * The constructor.
     * @param context コンテキスト
     * @param uiHandler Activityのハンドラ
     */

	public PopupReserveEveryweekTempleteView(Context context, Handler uiHandler,int week,ScreenIdType.CODE screenId,int recStatus) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The frame is inflated without a parent. The second inflate attaches the list layout
		// under the main-area ViewGroup, so the ids looked up below are found inside mView.
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		mLayoutInflater.inflate(R.layout.pop_list_one_button,
				(ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));

		/** Handler */
		mUiHandler = uiHandler;
		
		mContext = context;

		mBtnCancel = mView.findViewById(R.id.btn_PopCommonCancel);
		
		mListView = (ListView)mView.findViewById(R.id.lst_ListOneButton);
		mWeek = week;
		mTitle = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
		
		mScreenId = screenId;
		// The title depends on the screen. setTitles posts the change, so the text appears once
		// the handler runs.
		if(screenId == ScreenIdType.CODE.POPUP_RESERVE_DATE)
			setTitles(context.getResources().getString(R.string.textSettingWeek_Title));
		else
			setTitles(context.getResources().getString(R.string.textReserveRepeat_Title));
		
		mBtnCancel.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		
		// Runs last, after mScreenId is set, because setAdapters reads it to decide which rows to
		// show.
		setAdapters(week,recStatus);
	}
	
	private void setTitles(final String message) {
		// Posting to the supplied Handler runs setText on that handler's thread instead of the
		// caller's.
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				mTitle.setText(message);
			}
		});

	}

	/**
	 * Returns a View.
	 * @return View Viewオブジェクト
	 */
	@Override
	public View getView() {
		return mView;
	}

		 
	@Override
	public void destroyView() {

	}
	
	 /**
     * OnClickイベント
     * @param v OnClickイベントのView
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_PopCommonCancel://キャンセルボタン
				// Sends the cancel key together with the unchanged mWeek.
				notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE_BUTTON_CANCEL.encode());
				break;
		default:
			break;
		}		
	}
	
	@Override
	public void setTouchListener(PopupReserveEveryweekVCListener listener) {
		//クリック時の呼び出しリスナーの保持
		this.mPopReserveSettingEveryweekVCListener = listener;		
	}
	
	@Override
	public void renewView(int week) {
	}
	
	@Override
	public void notifyTouchListener(int key) {
		//リスナーを通して、クリックイベントを通知する。
		if (mPopReserveSettingEveryweekVCListener != null) {
			// Does nothing when no listener has been set.
			mPopReserveSettingEveryweekVCListener.onGetTouch(key, mWeek);
		}
	}
	
	@Override
	public void notifyTouchListener(String key) {
		
	}

	/**
     * リストの表示アダプター設定。
     */
 private void setAdapters(int week,int recStatus) {

		 // Row 0 (value 0) is always shown. Each later row is shown only when recStatus shares a
		 // bit with that row's value. Its checkbox starts checked only if week equals that value
		 // exactly. Example: recStatus 0x06 on a non-date screen gives rows 0, 0x02, 0x04, 0x3E,
		 // 0x7E and 0x7F, because 0x06 overlaps the three combined masks but none of 0x08, 0x10,
		 // 0x20, 0x40 or 0x01.
		 List<PartsListOneTextChboxBindData> datas = new ArrayList<PartsListOneTextChboxBindData>();
	        //0x00
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_TEMPLATE_MAP.get(0),(week == 0)?true:false));
	        // mRepeat gains an entry every time datas does, which keeps the two lists aligned by
	        // position.
	        mRepeat.add(0);
	        //日付指定画面では全項目を表示する
	        if(mScreenId == ScreenIdType.CODE.POPUP_RESERVE_DATE)
	        	recStatus = 0x7F;
	        //0x02
	        if((recStatus&0x02)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x02);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x02)?true:false));
	        	mRepeat.add(0x02);
	        }
	        //0x04
	        if((recStatus&0x04)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x04);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x04)?true:false));
	        	mRepeat.add(0x04);
	        }
	        //0x08
	        if((recStatus&0x08)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x08);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x08)?true:false));
	        	mRepeat.add(0x08);
	        }
	        //0x10
	        if((recStatus&0x10)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x10);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x10)?true:false));
	        	mRepeat.add(0x10);
	        }
	        //0x20
	        if((recStatus&0x20)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x20);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x20)?true:false));
	        	mRepeat.add(0x20);
	        }
	        //0x40
	        if((recStatus&0x40)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x40);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x40)?true:false));
	        	mRepeat.add(0x40);
	        }
	        //0x01
	        if((recStatus&0x01)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x01);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x01)?true:false));
	        	mRepeat.add(0x01);
	        }
	        //0x3E
	        if((recStatus&0x3E)>0){
	        // Combined rows test overlap, not containment: 0x3E appears when recStatus has any of
	        // the bits 0x02 through 0x20.
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x3E);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x3E)?true:false));
	        	mRepeat.add(0x3E);
	        }
	        //0x7E
	        if((recStatus&0x7E)>0){
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x7E);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x7E)?true:false));
	        	mRepeat.add(0x7E);
	        }
	        //0x7F
	        if((recStatus&0x7F)>0){
	        // 0x7F overlaps every single-bit value above, so this row shows whenever recStatus has
	        // any of its low seven bits set.
	        String weekName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(0x7F);
	        	datas.add(new PartsListOneTextChboxBindData(weekName,(week == 0x7F)?true:false));
	        	mRepeat.add(0x7F);
	        }

	        // The adapter is built once; later checkbox changes are made on its items and redrawn
	        // with notifyDataSetChanged.
	        mPopReserveWeekListAdapter = new ListOneTextChboxAdapter(mContext,
					R.layout.parts_list_one_text_chbox, datas);

	        mListView.setAdapter(mPopReserveWeekListAdapter);
	
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View childView, int position, long id) {
		// On the date screen recStatus was forced to 0x7F, so all eleven rows exist in
		// sSelectWeekTemplete order and the static table is indexed directly. Elsewhere only some
		// rows exist, so mRepeat maps the position.
		if(mScreenId == ScreenIdType.CODE.POPUP_RESERVE_DATE)
			mWeek = sSelectWeekTemplete[position];
		else
			mWeek = mRepeat.get(position);
		
		CheckBox checkBox = (CheckBox)childView.findViewById(R.id.chb_ItemCheck);
		// Flips the bound item using the row view's current checkbox state; the refresh below then
		// redraws it.
		mPopReserveWeekListAdapter.getItem(position).
		setmChkbox(!checkBox.isChecked());
		
		mPopReserveWeekListAdapter.notifyDataSetChanged();

		// Sends the list-item key together with the newly set mWeek.
		notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE_LISTITEM.encode());   
	}
	

}
