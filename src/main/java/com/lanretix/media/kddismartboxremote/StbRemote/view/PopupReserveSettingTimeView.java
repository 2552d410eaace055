/*
 * Shows a popup for choosing the hour and minute of a reservation's start or end time. The
 * constructor fills the frame with two number pickers, sets their ranges to 0–23 and 0–59, and
 * picks the start or end title from screenType. It then seeds the pickers from the given date. OK
 * rebuilds a Date on that same day with the picked time and passes it with the screen type to the
 * listener. Cancel sends an OnTouchIdType id. With no listener set, both are dropped.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopSettingTimeScreenType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveSettingTimeVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ＜予約画面に関わるコード＞
 * 開始/終了時間 設定 ポップアップ画面クラス.
 */
public class PopupReserveSettingTimeView implements
		PopupReserveSettingTimeVCInterface, View.OnClickListener {

	private View mView;
	private PopupReserveSettingTimeVCListener mPopSettingTimeVCListener;
	private LayoutInflater mLayoutInflater;
	private NumberPicker mPickerHour;
	private NumberPicker mPickerMinute;
	private Button mBtnOk;
	private Button mBtnCancel;
	private TextView mTitle;
	private Handler mUiHandler;
	/**
	 * Passed back with the chosen time so the listener can tell start from end.
	 */
	private int mScreenType;
	/**
	 * Supplies the date part kept when OK builds the result; only hour, minute, second and
	 * millisecond are overwritten.
	 */
	private Date mSettingTime;

	/**
	 * コンストラクタ. Constructor
	 */
	public PopupReserveSettingTimeView(Context context, Handler uiHandler,
			Date settingTime, int screenType) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		mLayoutInflater.inflate(R.layout.pop_time_main,
				(ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea));
		mUiHandler = uiHandler;
		mBtnCancel = (Button) mView.findViewById(R.id.btn_SettingTimeCancel);
		mBtnOk = (Button) mView.findViewById(R.id.btn_SettingTimeOK);
		mScreenType = screenType;
		mSettingTime = settingTime;

		mPickerHour = (NumberPicker) mView.findViewById(R.id.npk_SettingTime_hour);
		// Ranges are set before the values seeded below.
		mPickerHour.setMaxValue(23);
		mPickerHour.setMinValue(0);

		mPickerMinute = (NumberPicker)mView.findViewById(R.id.npk_SettingTime_minute);
		mPickerMinute.setMaxValue(59);
		mPickerMinute.setMinValue(0);

		mTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		final Resources res = context.getResources();
		// Only the start-time code gets the start title; any other screenType gets the end-time
		// title.
		if (screenType == PopSettingTimeScreenType.CODE.POPUP_TIME_SET_START_TIME
				.encode()) {
			setTitles(res.getString(R.string.textStartTime));
		} else {
			setTitles(res.getString(R.string.textEndTime));
		}

		// Formats in the default time zone with a 24-hour pattern, so a time of 7:30 pm gives "19"
		// and the hour picker starts at 19.
		SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
		mPickerHour.setValue(Integer.valueOf(hourFormat.format(settingTime)));
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// value is changed by scrolling, not by typing.
		mPickerHour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
		// "mm" gives 00–59, for example "05" becomes 5, which fits the minute range set above.
		mPickerMinute.setValue(Integer.valueOf(minuteFormat.format(settingTime)));
		mPickerMinute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);

	}

    /**
     * タイトルを設置する
     *
     */
	private void setTitles(final String title) {
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				mTitle.setText(title);
			}
		});
	}
	
	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface#destroyView()
	 */
	@Override
	public void destroyView() {
		// nop intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface#renewView()
	 */
	@Override
	public void renewView() {
		// nop intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface#getView()
	 */
	@Override
	public View getView() {
		return mView;
	}

	/*
	 * (非 Javadoc)
	 * @see android.view.View$OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_SettingTimeCancel:
			notifyTouchListener(OnTouchIdType.CODE.POPUP_TIME_SET_BUTTON_CANCEL.encode());
			break;
		case R.id.btn_SettingTimeOK:
			Integer hour = mPickerHour.getValue();
			Integer min = mPickerMinute.getValue();

			// Hour and minute are replaced on the given date, and seconds and milliseconds are
			// cleared. For example, picking 21:05 gives that date at 21:05:00.
			Calendar cal = Calendar.getInstance();
			// Calendar uses the default time zone, the same one the formatters used, so pressing
			// OK without moving the pickers gives back the original hour and minute.
			cal.setTime(mSettingTime);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date settingTime = cal.getTime();

			notifyTouchListener(settingTime);
			break;
		default:
			// intentionally nop
		}
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface#setTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveSettingTimeVCListener)
	 */
	@Override
	public void setTouchListener(PopupReserveSettingTimeVCListener listener) {
		mPopSettingTimeVCListener = listener;
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface#notifyTouchListener(int)
	 */
	@Override
	public void notifyTouchListener(int id) {
		if (mPopSettingTimeVCListener != null) {
			mPopSettingTimeVCListener.onGetTouch(id);
		}
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface#notifyTouchListener(java.util.Date)
	 */
	@Override
	public void notifyTouchListener(Date date) {
		if (mPopSettingTimeVCListener != null) {
			// The date and the screen type go together in one call; cancel goes through the int
			// overload instead.
			mPopSettingTimeVCListener.onGetTouch(date, mScreenType);
		}
	}

}
