/*
 * Shows a popup of seven day checkboxes whose bits together form a repeat mask, plus template,
 * cancel and OK buttons, and hands the mask to a PopupReserveEveryweekVCListener. The constructor
 * inflates the popup frame and the everyweek layout, derives mBaseWeek from the given date, labels
 * the template button and builds the rows from the initial mask. A row tap adds or removes that
 * row's bit in mWeek, then rechecks every row and relabels the template button from the new mask.
 * Each button notifies the listener with its key and mWeek. renewView lets the caller replace the
 * mask from outside, keeping the same row order.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DayOfWeekType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEveryweekVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListOneTextChboxAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListOneTextChboxBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEveryweekVCInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PopupReserveEveryweekView implements
		PopupReserveEveryweekVCInterface, View.OnClickListener,
		AdapterView.OnItemClickListener {

	//リストの表示順に対応する曜日ビット値
	private static final int[] sSelectWeek = {2, 4, 8, 16, 32, 64, 1};
	
	/** ボタンテンプレート */
	private Button mBtnTemplete;

	/** ボタンキャンセル */
	private Button mBtnCancel;

	/** ボタンOK */
	private Button mBtnOk;
	
	/** LayoutInflater */
	private LayoutInflater mLayoutInflater;
	
	/** アイテムリスト */
	private ListView mListView;

	/** VIEW  */
    private View mView;
    
    /** テキストタイトル  */
    private TextView mTitle;

	/**
	 * Handler through which the title, the template button text and renewView's refresh are
	 * posted.
	 */
	private Handler mUiHandler;

	private ListOneTextChboxAdapter mPopReserveWeekListAdapter;

	private Context mContext;

	/** The listener. */
	private PopupReserveEveryweekVCListener mPopReserveSettingEveryweekVCListener;
	/**
	 * The current bit mask. Each set bit checks the row at the matching sSelectWeek index.
	 */
	private int mWeek;
	
	/**
	 * POPUP_RESERVE_EVENT turns on the rule that keeps mBaseWeek in the mask; POPUP_RESERVE_DATE
	 * only changes the title.
	 */
	private ScreenIdType.CODE mScreenId;
	
	/**
	 * Holds the value DateUtility.getDayOfWeekNumber gives for the constructor's date; onItemClick
	 * uses it as a bit mask.
	 */
	private int mBaseWeek = 0;
	/**
     * The constructor.
     * @param context コンテキスト
     * @param uiHandler Activityのハンドラ
     */

	public PopupReserveEveryweekView(Context context, Handler uiHandler,int week,ScreenIdType.CODE screenId,Date date) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		mLayoutInflater.inflate(R.layout.parts_reserve_everyweek,
				(ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));

		/** Handler */
		mUiHandler = uiHandler;


        /** テンプレートボタン */
        mBtnTemplete = (Button) mView.findViewById(
				R.id.btn_reserve_setting_everyweek_templete);
        
		/** キャンセルボタン */
		mBtnCancel = (Button) mView.findViewById(R.id.btn_SettingWeekCancel);

		/** OKボタン */
		mBtnOk = (Button) mView.findViewById(R.id.btn_SettingWeekOK);
		
		mContext = context;
		
		mListView = (ListView)mView.findViewById(R.id.lst_Reserve_Setting_Everyweek);

		mTitle = (TextView)mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mWeek = week;
		mScreenId = screenId;
		
		// Computed before any listener is attached, since onItemClick tests the mask against it.
		mBaseWeek = DateUtility.getDayOfWeekNumber(date);
		
		if(screenId == ScreenIdType.CODE.POPUP_RESERVE_DATE)
			setTitles(context.getResources().getString(R.string.textSettingWeek_Title));
		else
			setTitles(context.getResources().getString(R.string.textReserveRepeat_Title));

		// The label and the rows both come from the constructor's mask before any listener is
		// attached.
		setTempleteBtnName(mWeek);
		setAdapters(mWeek);
		mBtnTemplete.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	private void setTitles(final String message) {
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				mTitle.setText(message);
			}
		});

	}
	
	private void setTempleteBtnName(int week) 
	{

		// Looks up the whole mask as one template. A mask with no map entry yields null and falls
		// back to the textSettingWeek_Assign string.
		String btnName = DayOfWeekType.WEEK_TEMPLATE_MAP.get(week);
		if(btnName == null)
			btnName = mContext.getResources().getString(R.string.textSettingWeek_Assign);
		
		final String name = btnName;
		// Posted so that the button text changes on the handler's thread.
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				mBtnTemplete.setText(name);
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
		// Each button sends its own key with the current mWeek, so OK delivers the mask built up
		// by row taps.
		switch (v.getId()) {
		case R.id.btn_SettingWeekCancel://キャンセルボタン
				notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_WEEK_BUTTON_CANCEL.encode());
				break;
		case R.id.btn_SettingWeekOK://OKボタン
				notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_WEEK_BUTTON_DECISION.encode());
				break;
		case R.id.btn_reserve_setting_everyweek_templete://テンプレートボタン
			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_WEEK_BUTTON_TEMPLETE.encode());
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
	public void notifyTouchListener(int key) {
		//リスナーを通して、クリックイベントを通知する。
		if (mPopReserveSettingEveryweekVCListener != null) {
			mPopReserveSettingEveryweekVCListener.onGetTouch(key, mWeek);
		}
	}
	
	@Override
	public void notifyTouchListener(String key) {
		//リスナーを通して、クリックイベントを通知する。
		if (mPopReserveSettingEveryweekVCListener != null) {
			// This overload forwards the string alone, without mWeek.
			mPopReserveSettingEveryweekVCListener.onGetTouch(key);
		}
	}

    /**
     * リストの表示アダプター設定。
     */
 private void setAdapters(int week) {

		 List<PartsListOneTextChboxBindData> datas = new ArrayList<PartsListOneTextChboxBindData>();
	        
	        // Rows are added in sSelectWeek order (0x02 through 0x40, then 0x01). Each row
	        // receives its masked bit of week, which is nonzero only when that bit is set.
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(2),
	        		(week&0x02)));
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(4),
	        		(week&0x04)));
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(8),
	        		(week&0x08)));
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(16),
	        		(week&0x10)));
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(32),
	        		(week&0x20)));
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(64),
	        		(week&0x40)));
	        datas.add(new PartsListOneTextChboxBindData(DayOfWeekType.WEEK_MAP.get(1),
	        		(week&0x01)));

	        mPopReserveWeekListAdapter = new ListOneTextChboxAdapter(mContext,
					R.layout.parts_list_one_text_chbox, datas);

	        mListView.setAdapter(mPopReserveWeekListAdapter);
	
	}

@Override
public void renewView(final int week) {
		// Replaces the mask, then relabels the button and rechecks rows as setChekStatus does,
		// except that the adapter refresh is posted through the handler.
		mWeek = week;
	
		setTempleteBtnName(mWeek);
		// The loop bound is the adapter count, which setAdapters makes equal to sSelectWeek's
		// seven entries.
		for(int i=0;i<mPopReserveWeekListAdapter.getCount();i++){
			if((sSelectWeek[i]&week)==0)
				mPopReserveWeekListAdapter.getItem(i).
				setmChkbox(false);
			else
				mPopReserveWeekListAdapter.getItem(i).
				setmChkbox(true);
		}
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				mPopReserveWeekListAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View childView, int position,
			long id) {
		
		
		// Works on a copy that is written back at the end. A checked row's bit is subtracted and
		// an unchecked row's bit is added. This relies on the checkboxes matching the mask, which
		// setChekStatus restores after every tap.
		int week = mWeek;
		
		CheckBox checkBox = (CheckBox)childView.findViewById(R.id.chb_ItemCheck);
		if(checkBox.isChecked()){
			week = week - sSelectWeek[position];
			// On the event screen, removing a bit may not drop mBaseWeek unless the mask becomes
			// 0. Example: base 0x08 and mWeek 0x0A; unchecking 0x08 gives 0x02, which lacks the
			// base, so 0x08 is added back to make 0x0A and the string key is sent. If mWeek equals
			// the base and that row is unchecked, the result is 0, which is kept.
			if(mScreenId == ScreenIdType.CODE.POPUP_RESERVE_EVENT && week!=0)
			if((week&mBaseWeek) == 0){//０にならずに、元の曜日を含まなければ元の曜日を追加
				week = week + mBaseWeek;
				notifyTouchListener("dummy");
			}
		}
		else{
			week = week + sSelectWeek[position];
			// On the event screen, adding a bit also adds mBaseWeek when it is missing. Example:
			// base 0x08, mWeek 0, checking 0x02 gives 0x02 and then 0x0A.
			if(mScreenId == ScreenIdType.CODE.POPUP_RESERVE_EVENT)
			if((week&mBaseWeek) == 0){
				week = week + mBaseWeek;
			}
		}


		// No int-key notification is sent here, so the new mask reaches the listener only with a
		// later button key.
		mWeek = week;
		setChekStatus(mWeek);
		setTempleteBtnName(mWeek);
		
	}

	
	/**
	 * Sets each row from its bit in week and refreshes the adapter directly rather than through
	 * the handler.
	 */
	private void setChekStatus(int week) {

		for(int i=0; i<sSelectWeek.length;i++){
			if((sSelectWeek[i]&week)==0)
				mPopReserveWeekListAdapter.getItem(i).
				setmChkbox(false);
			else
				mPopReserveWeekListAdapter.getItem(i).
				setmChkbox(true);
		}
		mPopReserveWeekListAdapter.notifyDataSetChanged();
	}// setChekStatus

	/**
	 * Returns the row index for a mask equal to exactly one sSelectWeek value, otherwise -1. A
	 * combined mask such as 0x06 matches no entry and gives -1.
	 */
	private int getWeekPosIndex(int week) {
		
		int index = -1;

		for(int i=0; i<sSelectWeek.length;i++){
			if(week==sSelectWeek[i]){
				index = i;
				break;
			}
		}
		return index;
	}

}
