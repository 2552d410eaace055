/*
 * Builds the pop-up shown after a recording or viewing reservation is made, filled once in the
 * constructor from the schedule and flags in the create data. The constructor sets the date and
 * time and shows the title only for program-type schedules. It shows the recording mode only for
 * recording schedules. It then reveals each warning line whose flag is set. The close button
 * appears, and reports a touch, only when at least one warning was shown. Without a warning the
 * pop-up has no button of its own.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNotifyReserveCompleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.WordCodeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

/**
 * 録画/視聴予約完了ポップアップ画面ビュー定義クラス
 *
 */
public class PopupNotifyReserveCompleteView implements CommonVCInterface,
		View.OnClickListener {
	// Activity
	private Context mContext = null;
	// 通知内容用テキスト情報生成データ
	private PopupNotifyReserveCompleteCreateData mCreateData = null;
	// 通知したい情報
	private ScheduleInterface mSchedule = null;
	// ViewInflater
	private LayoutInflater mLayoutInflater = null;
	// View
	private View mView = null;
	// レイアウト
	private LinearLayout mLinear = null;
	// ボタン
	private Button mButton = null;
	// お知らせメッセージを表示するかフラグ
	private boolean mNotifyMessagen = false;
	// リスナー
	private CommonVCListener mVcListener = null;
	// テキストコントロール
	private TextView mTextDate = null;
	private TextView mTextTime = null;
	private TextView mTextTitle = null;
	private TextView mTextRecMode = null;
	private TextView mLowHddSpace = null;

	/**
	 * newインスタンスの作成
	 */
	public PopupNotifyReserveCompleteView(Context context, Handler handler, PopupNotifyReserveCompleteCreateData createData) {
		// インスタンス生成
		mContext = context;
		mCreateData = createData;
		// The schedule is read only here in the constructor; later changes to createData are not
		// reflected.
		mSchedule = createData.getSchedule();
		// ViewInflater取得
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// View生成
		mView = mLayoutInflater.inflate(R.layout.pop_notify_reserve_complete,
				null);

		// 日付設定
		mTextDate = (TextView) mView.findViewById(R.id.txtProgramDate);
		mTextDate.setText(DateUtility.toDataString(mSchedule.getStartTime()));
		// 時刻設定(時間指定の視聴予約は開始時刻のみ)
		mTextTime = (TextView) mView.findViewById(R.id.txtProgramTime);
		// A time-specified viewing reservation has no meaningful end, so only the start time is
		// formatted; every other case shows a start–end range.
		if (mSchedule.getScheduleAction() == ScheduleActionType.CODE.VIEW &&
			mSchedule.getType() == ScheduleType.CODE.TIME) {
			mTextTime.setText(DateUtility.toScheduleTimeStringForSpecifyTimeViewReserve(mSchedule.getStartTime()));
		} else {
			mTextTime.setText(DateUtility.toScheduleTimeString(mSchedule.getStartTime(), mSchedule.getEndTime()));
		}

		// タイトル(予約種別=番組の時のみ)
		if (mSchedule.getType() == ScheduleType.CODE.PROGRAM) {
			mTextTitle = (TextView) mView.findViewById(R.id.txtProgramTitle);
			// Program names are stored in ARIB encoding and converted before display.
			mTextTitle.setText(WordCodeConverter.aribToUtf8(mSchedule.getName()));
		} else {
			// Both the label and the value are hidden so that no empty "title" row is left in the
			// layout.
			mView.findViewById(R.id.txtItemProgramTitle).setVisibility(View.GONE);
			mView.findViewById(R.id.txtProgramTitle).setVisibility(View.GONE);
		}

		// 録画モード(予約活動=録画の時のみ)
		if (mSchedule.getScheduleAction() == ScheduleActionType.CODE.RECORDING) {
			mTextRecMode = (TextView) mView.findViewById(R.id.txtRecordingMode);
			// The recording-mode code is turned into its display text through the
			// RecordingModeType map.
			mTextRecMode.setText(RecordingModeType.STRING_MAP.get(mSchedule.getScheduleOption().getRecordingMode()));
		} else {
			mView.findViewById(R.id.txtItemRecordingMode).setVisibility(View.GONE);
			mView.findViewById(R.id.txtRecordingMode).setVisibility(View.GONE);
		}

		// 空き容量が少ない警告表示判定
		if (mCreateData.getNotifyLowHddSpace()) {
			// Each warning check below sets the same flag. Any single warning is enough to show
			// the close button.
			mNotifyMessagen = true;
			mLowHddSpace = (TextView) mView.findViewById(R.id.txtLowHddCaution);
			mLowHddSpace.setText(mContext.getResources().getString(R.string.txt_NotifyLowHddSpace));
			mLowHddSpace.setVisibility(View.VISIBLE);
		}

		// LAN録画開始間近警告表示判定
		if (mCreateData.getNotifyLanRecStartSoon()) {
			mNotifyMessagen = true;
			mView.findViewById(R.id.txtNotifyLanRecStartSoon).setVisibility(View.VISIBLE);
		}

		// ペアレンタル番組録画警告表示判定
		if (mCreateData.getNotifyParentalProgramRec()) {
			mNotifyMessagen = true;
			mView.findViewById(R.id.txtNotifyParentalAlert).setVisibility(View.VISIBLE);
		}

		// 予約重複警告表示判定
		if (mCreateData.getNotifyReserveDuplication()) {
			mNotifyMessagen = true;
			mView.findViewById(R.id.txtNotifyReserveDuplication).setVisibility(View.VISIBLE);
		}

		// 予約料金警告表示判定
		if (mCreateData.getNotifyReserveFee()) {
			mNotifyMessagen = true;
			mView.findViewById(R.id.txtNotifyReserveFee).setVisibility(View.VISIBLE);
		}

		// 高速起動警告表示判定
		if (mCreateData.getNotifyStartRapid()) {
			mNotifyMessagen = true;
			mView.findViewById(R.id.txtNotifyTerrestrialStartRapid).setVisibility(View.VISIBLE);
		}

		// パスコードロック警告表示判定
		if (mCreateData.getNotifyUnlockPasscode()) {
			mNotifyMessagen = true;
			mView.findViewById(R.id.txtNotifyUnlockPasscode).setVisibility(View.VISIBLE);
		}

		// メッセージ表示判定
		if (mNotifyMessagen) {
			// 閉じるボタン設定
			mButton = (Button) mView.findViewById(R.id.button);
			// The close button is hidden by default in the layout, so a pop-up without warnings
			// has no button from this class.
			mButton.setVisibility(View.VISIBLE);
			mButton.setOnClickListener(this);
		}
	}

	/**
	 * Viewの取得
	 *
	 * @return View View
	 */
	public View getView() {
		return mView;
	}

	/**
	 * Viewの描画更新
	 */
	public void viewUpdate() {

	}

	/**
	 * Viewの破棄
	 */
	public void destroyView() {
		// Only the view references are released. The listener and schedule references remain.
		mLayoutInflater = null;
		mView = null;
		mLinear = null;
	}

	/**
	 * リスナーのセット
	 */
	public void setTouchListener(CommonVCListener listner) {
		this.mVcListener = listner;
	}

	@Override
	public void notifyTouchListener(int position) {
	}

	public void setFoucus() {
	}

	@Override
	public void keyDown() {
	}

	@Override
	public void keyUp() {
	}

	@Override
	public void onClick(View parentView) {
		switch (parentView.getId()) {
		case R.id.button:
			// Reports index 0 to the listener. A listener must be set with setTouchListener before
			// the button can be tapped.
			mVcListener.onGetTouch(0);
			break;
		default:
			break;
		}
	}

	@Override
	public int getIndex() {
		return 0;
	}
}
