/*
 * Builds a date-picker popup inside the common text popup frame, limits the selectable range
 * around the corrected current time, and reports the user's choice through a listener. The
 * constructor sets the calendar bounds and strips the time of day from the caller's Calendar. It
 * keeps that Calendar as mDate and overwrites it with each accepted selection. onSelectedDayChange
 * enables OK only for days on or after the corrected today, and onClick sends either a cancel code
 * or mDate. Clicks are reported only after setTouchListener has supplied a listener; until then
 * they are dropped.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupDateMenuVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupDateMenuVCInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PopupDateMenuView implements PopupDateMenuVCInterface, View.OnClickListener, CalendarView.OnDateChangeListener {

    private Context mContext;                               //Context
    private Handler mUiHandler;                             //Handler
    private PopupDateMenuVCListener mPopupDateMenuVCListener;         //コールバックリスナ
    /**
     * This is the same Calendar object the caller passed in; the constructor and
     * onSelectedDayChange change it in place, so the caller sees those changes too.
     */
    private Calendar mDate;                                 //選択された日付
    private View mView;                                     //View
    private LayoutInflater mLayoutInflater;                 //infrator
    private Button mBtnCancel;                              //キャンセルボタン
    private Button mBtnOk;                                  //選択ボタン
    private CalendarView mCalendarView;                     //カレンダー

    public PopupDateMenuView(Context context, Handler uiHandler, Calendar date) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //レイアウト作成
        mView = (mLayoutInflater).inflate(R.layout.pop_common_text, null);
        // The shared frame's message line is hidden so only the date menu inflated below shows in
        // its main area.
        mView.findViewById(R.id.txt_PopCommonTxt_Message).setVisibility(View.GONE);
        ViewGroup layMainArea = mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
        // Passing layMainArea as the root attaches the date menu layout into the frame, which is
        // why the buttons and calendar can be found through mView.
        mLayoutInflater.inflate(R.layout.pop_date_menu, layMainArea);

        mUiHandler = uiHandler;
        mBtnCancel = mView.findViewById(R.id.btn_DateMenuCancel);
        mBtnOk = mView.findViewById(R.id.btn_DateMenuOK);
        mCalendarView = mView.findViewById(R.id.date_menu_calendar);

        mDate = date;

        // Runs before the bounds are set; setHeaderTextColor relies on the child layout described
        // there.
        setHeaderTextColor(mCalendarView, ContextCompat.getColor(context, R.color.whiteColor));

        // This is the anchor for both bounds: the first day of the month that contains the
        // corrected time.
        Date minDateTime = DateUtility.getFirstDayOfMonth(NictDifferenceTime.getInstance(context).getCorrectionTime());
        Date maxDateTime;

        Calendar minCal = Calendar.getInstance();
        minCal.setTime(minDateTime);
        // minCal starts one year before that anchor.
        minCal.set(Calendar.YEAR, DateUtility.getYearField(minDateTime) - 1);
        Log.v("minDate", minDateTime.toString());

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(minDateTime);
        maxCal.add(Calendar.YEAR, 1);
        // Example: an anchor on the first of month M gives a maximum on the last day of month M-1
        // one year later, so twelve whole months from the anchor are pickable.
        maxCal.add(Calendar.DAY_OF_MONTH, -1);
        maxDateTime = maxCal.getTime();
        Log.v("maxDate", maxDateTime.toString());

        mCalendarView.setMaxDate(maxCal.getTimeInMillis());
        mCalendarView.setMinDate(minCal.getTimeInMillis());
        // The view is first placed at the earlier minimum, with animation off and centering on.
        mCalendarView.setDate(minCal.getTimeInMillis(), false, true);
        // Adding the year back moves minCal to the anchor, the first day of the current month.
        minCal.add(Calendar.YEAR, 1);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Log.v("nowCal", date.getTime().toString());

        try {
            // Formatting to yyyyMMdd and parsing back drops the hours, minutes and seconds,
            // leaving midnight of the same day. On a ParseException the time is left as it was and
            // only logged.
            date.setTime(dateFormat.parse(dateFormat.format(date.getTime())));
        } catch (ParseException e) {
            Logger.e(e.getMessage());
        }

        // The minimum now narrows to the anchor, so days before the current month can't be picked
        // even though the earlier bound was set first.
        mCalendarView.setMinDate(minCal.getTimeInMillis());
        // Shows the caller's truncated date as the initial position.
        mCalendarView.setDate(date.getTimeInMillis(), false, true);

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        mCalendarView.setOnDateChangeListener(this);
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void renewView() {
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_DateMenuCancel:

                //キャンセルボタン
                notifyTouchListener(OnTouchIdType.CODE.POPUP_DATE_MENU_BUTTON_CANCEL.encode());
                break;
            case R.id.btn_DateMenuOK:

                //OKボタン
                notifyTouchListener(mDate);
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyTouchListener(int onTouchIdType) {
        // With no listener set, the tap is dropped.
        if (mPopupDateMenuVCListener != null) {
            mPopupDateMenuVCListener.onGetTouch(onTouchIdType);
        }
    }

    @Override
    public void setTouchListener(PopupDateMenuVCListener listener) {
        mPopupDateMenuVCListener = listener;
    }

    /**
     * 渡される日付付きでコールバック
     * @param date
     */
    @Override
    public void notifyTouchListener(Calendar date) {
        if (mPopupDateMenuVCListener != null) {
            mPopupDateMenuVCListener.onGetTouch(date);
        }
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        //nictのチェック
        Date date = NictDifferenceTime.getInstance(mContext).getCorrectionTime();
        int nictYear = DateUtility.getYearField(date);
        // CalendarView reports months zero-based, so the corrected month field is shifted down by
        // one to compare on the same scale.
        int nictMonth = DateUtility.getMonthField(date) - 1;
        int nictDay = DateUtility.getDayField(date);

        // check becomes true only when the selected day is on or after the corrected today,
        // compared by year, then month, then day. For example, with today on day 10 of a month,
        // day 10 enables OK and day 9 disables it.
        boolean check = false;
        if (year > nictYear) {
            //大
            check = true;
        } else if (year == nictYear) {
            if (month > nictMonth) {
                check = true;
            } else if (month == nictMonth) {
                if (dayOfMonth >= nictDay) {
                    check = true;
                }
            }
        }

        if (check) {
            //選択された場合のみ有効にする
            mDate.set(year, month, dayOfMonth);
            Log.v("DateMenu Calender Click", year + "/" + month + "1/" + dayOfMonth);
            mBtnOk.setEnabled(true);
        } else {
            //disable
            mBtnOk.setEnabled(false);
        }
    }

    private void setHeaderTextColor(CalendarView calendarView, int color) {
        // Reaches into CalendarView's own children: the first child is treated as a ViewGroup and
        // its first child as the month and year header. If that header is not a TextView, nothing
        // changes.
        ViewGroup viewGroup = (ViewGroup) calendarView.getChildAt(0);
        View headerView = viewGroup.getChildAt(0);

        // カレンダ上部の年・月の文字色の変更
        if (headerView instanceof TextView) {
            TextView headerText = (TextView) headerView;
            headerText.setTextColor(color);
        }
    }
}
