/*
 * Builds the reservation date popup: a list of labelled rows for date, network, channel, start and
 * end time, weekday, recording method, HDD and recording mode, plus a protect switch footer, all
 * filled from the model's schedule. The constructor inflates the layout, registers this view as
 * the model's result listener, fills the rows through setAdapters and then enables or disables
 * rows through isItemEnable and setItemEnabled. When a child screen returns, the viewUpdate
 * overloads post work to the UI handler and rewrite single rows, picked by
 * PopupReserveDateItemIndex, in place. Button presses and enabled row taps go to the
 * CommonVCListener as ids, and switch changes go to the model through setProtect. destroyView
 * releases references and marks the view destroyed, and after that every callback returns early.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DayOfWeekType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopSettingTimeScreenType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupReserveDateItemIndex;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveDateMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTwoTextArrowAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.PartsListTwoTextArrowBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveDateVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveDateVMListner;

import java.util.ArrayList;
import java.util.List;

/**
 * 録画予約で選んだ予約日時の日付設定で使用するViewクラス
 */
public class PopupReserveDateView implements PopupReserveDateVCInterface, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PopupReserveDateVMListner {

	/**
	 * Status values checked by isStatus; only sStatusNormal lets clicks, switch changes and device
	 * callbacks through.
	 */
	static final int sStatusNormal = 0;
	static final int sStatusDestroy = 1;

	/**
	 * Starts as destroyed, is set to normal at the top of the constructor, and goes back to
	 * destroyed in destroyView.
	 */
	private int mStatus = sStatusDestroy;

	private View mView;
	private Button mBtnCancel;
	private Button mBtnOk;
	private ListView mListView;

	/**
	 * Model のメンバ参照用
	 */
	private PopupReserveDateMVInterface mModel;

	/** MainActivity のイベント通知機能使用用 */
	private CommonVCListener mCommonVCListener;

	/** メインスレッドのハンドラー */
	private Handler mUiHandler;

	/** コンテキスト */
	private Context mContext;

	/** レイアウト展開用 */
	private LayoutInflater mLayoutInflater;

	/** ListView に設定するアダプター */
	private ListTwoTextArrowAdapter mListTwoTextArrowAdapter;

	/** プロテクト用のテキスト */
	private TextView mProtectText;

	/** 予約設定の共通データインターフェース */
	private ScheduleInterface mSchedule = null;

	/** プロテクトのON OFF用 */
	private Switch mSwitchItem;

	/** プロテクトの状態変化でセットしてる値 */
	private boolean mProtectValue;

	/** リストの項目セット用のリスト */
	private List<PartsListTwoTextArrowBindData> mListData;

	/**
	 * Placeholder that getStringAdapterHdd shows in the HDD row when there is no schedule snapshot
	 * or the current schedule has no device.
	 */
	private final String dmy = "--";

	/**
	 * Shown in the date row instead of a date when repeat weekdays are set, because the date row
	 * is then disabled and cannot be changed.
	 */
	private final String REPEAT_DATE = "-";

	/**
	 * コンストラクタ
	 * 
	 * @param context コンテキスト。
	 * @param handler メインスレッドのハンドラー。
	 * @param model PopupReserveDate のModel用のインターフェース
	 */
	public PopupReserveDateView(Context context, Handler handler, PopupReserveDateMVInterface model) {

		// Set before any other step, so the view counts as live for the rest of construction and
		// until destroyView.
		mStatus = sStatusNormal;

		// The inflater comes from the activity returned by MainActivity.getMainActivity(), not
		// from the context parameter.
		mLayoutInflater = (LayoutInflater) MainActivity.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent; getView hands this root to the caller to attach.
		mView = mLayoutInflater.inflate(R.layout.pop_reserve_date, null);
		mUiHandler = handler;
		mContext = context;
		mModel = model;

		mBtnCancel = (Button) mView.findViewById(R.id.btn_ReserveDateCancel);
		mBtnOk = (Button) mView.findViewById(R.id.btn_ReserveDateOK);
		mListView = (ListView) mView.findViewById(R.id.lst_POP_Reserve_Date);

		// フッターにプロテクトの項目を追加
		final View protectItem = mLayoutInflater.inflate(R.layout.parts_list_one_text_switch, null);
		// The footer is added before setAdapters calls setAdapter on the list, and the footer is
		// not part of mListData, so the adapter positions 0 to 8 match the nine rows built in
		// setAdapters.
		mListView.addFooterView(protectItem);
		// プロテクトのテキストを設定
		mProtectText = (TextView) protectItem.findViewById(R.id.protect_text);

		// プロテクトのオンオフのスイッチを設定
		mSwitchItem = (Switch) mView.findViewById(R.id.switch_item);

		// With a null model, mSchedule stays null, setAdapters shows labels only, and the enable
		// step below is skipped.
		if (model != null) {
			mSchedule = model.getSchedule();
			// ActivityのListener設定
			model.setResultListener(this);
		}

		// 保持しているScheduleから各項目をセットする
		setAdapters(mSchedule);
		// ListViewのの高さを設定
		ViewUtility.setListViewHeightBasedOnChildren(mListView);

		// Guarded because setItemEnabled reads mSchedule.getDevice() and would fail on a null
		// schedule.
		if (mSchedule != null) {
			// 予約方法が「再生」の場合は録画モードとHDDの項目は押せない操作に変更
			boolean value = isItemEnable();
			setItemEnabled(value);
		}

		// リスナ登録
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		// Listeners are attached only after the rows and the switch have been filled, so the
		// setChecked call inside setAdapters does not reach onCheckedChanged and send the same
		// protect value back to the model.
		mListView.setOnItemClickListener(this);
		// スイッチのチェンジリスナを設定
		mSwitchItem.setOnCheckedChangeListener(this);
	}

	// 以下インターフェース実装--------------------------------------------------------------------------

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public int getIndex() {
		// Always 0 for this popup.
		return 0;
	}

	@Override
	public void setFoucus() {
	}

	@Override
	public void keyDown() {
	}

	@Override
	public void keyUp() {
	}

	/**
	 * @return 表示ステータスを取得する trueは通常の処理可能 falseは全ての処理を無効にする
	 */
	private boolean isStatus() {
		// True only between the end of construction and destroyView.
		return mStatus != sStatusDestroy;
	}

	@Override
	public void viewUpdate(ScreenIdType.CODE type, int screenType) {

		// 最新データをmodelから取得
		final ScheduleInterface schedule = mModel.getSchedule();

		// Only POPUP_RESERVE_SETTING_TIME is handled; the schedule is read on the calling thread
		// before the post, and other codes do nothing.
		switch (type) {
		case POPUP_RESERVE_SETTING_TIME:

			// Row data and the adapter are changed inside a runnable posted to the main-thread
			// handler.
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// 開始時間設定
					if (screenType == PopSettingTimeScreenType.CODE.POPUP_TIME_SET_START_TIME.encode()) {
						// screenType picks the row: the start-time code rewrites the start row,
						// and any other value falls to the else branch and rewrites the end row.
						mListData.get(PopupReserveDateItemIndex.CODE.LINE_START_TIME.encode()).setText2(
								DateUtility.toHourMinuteString(schedule.getStartTime()));
					}
					// 終了時間設定
					else {
						mListData.get(PopupReserveDateItemIndex.CODE.LINE_END_TIME.encode()).setText2(DateUtility.toHourMinuteString(schedule.getEndTime()));
					}

					// The bind data objects are the ones the adapter holds, so this call is what
					// makes the changed text appear.
					mListTwoTextArrowAdapter.notifyDataSetChanged();

				}
			});
			break;
		default:
		}
	}

	@Override
	public void viewUpdate(ScreenIdType.CODE type) {

		// Unlike the other overload, the schedule is read inside the runnable, so the values shown
		// are the model's values when the message runs.
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {

				// メインスレッドで最新のスケジュールを取得する
				final ScheduleInterface schedule = mModel.getSchedule();

				// ListView生成時点で設定している項目よりも少ない場合はデータを更新しない
				if (mListData.size() > 1) {
					// The case labels below use the child screen that just closed to choose which
					// rows to refresh; every other row keeps its text.
					switch (type) {
					// ④日付選択画面
					case POPUP_DATE_MENU: {
						// 表示する日付の文字列を代入する変数を用意
						String setDateString = "";
						// 日付項目を取得
						final PartsListTwoTextArrowBindData dateItem = mListData.get(PopupReserveDateItemIndex.CODE.LINE_DATE.encode());
						// ListViewの中の項目は変えずに値だけ変更
						setDateString = DateUtility.toDataString(schedule.getStartTime());
						// A repeat mask of 0 means a one-off reservation, so the row shows the
						// start date and stays tappable; any set weekday bit shows "-" and
						// disables the row and hides its arrow.
						if (schedule.getScheduleOption().getRepeatDay() == 0) {
							dateItem.setEnabled(true);
							dateItem.setArrowVisibility(true);
						}
						else {
							setDateString = REPEAT_DATE;
							dateItem.setEnabled(false);
							dateItem.setArrowVisibility(false);
						}
						dateItem.setText2(setDateString);
					}
						break;
					// ⑦放送波選択画面
					case POPUP_SELECTED_NETWORK:
						// 選択されたネットワーク項目を取得
						final PartsListTwoTextArrowBindData networkItem = mListData.get(PopupReserveDateItemIndex.CODE.LINE_NETWORK.encode());
						// 値をリストに代入
						String strSetText = "";
						// Returning from network selection rewrites both the network row and the
						// channel row from the model's current channel.
						strSetText = BroadcastingType.getNetworkName(mContext, schedule.getChannel().getBroadcastingType());
						networkItem.setText2(strSetText);

						final PartsListTwoTextArrowBindData channelItem = mListData.get(PopupReserveDateItemIndex.CODE.LINE_CHANNEL.encode());
						// 値をリストに代入
						final String strChannelText = schedule.getChannel().getThreeDisitNumberName();
						channelItem.setText2(strChannelText);
						break;
					// ⑨チャンネル選択画面
					case POPUP_RESERVE_CHANNEL:
						// 項目を取得
						final PartsListTwoTextArrowBindData channelItem2 = mListData.get(PopupReserveDateItemIndex.CODE.LINE_CHANNEL.encode());

						// 値をリストに代入
						final String valueStringsChannel = schedule.getChannel().getThreeDisitNumberName();

						channelItem2.setText2(valueStringsChannel);
						break;
					// ⑪曜日設定画面
					case POPUP_RESERVE_WEEK:
						// 格納するテキストを決定
						final String weekTemplateStingWeek = DayOfWeekType.getWeekTemplateString(schedule.getScheduleOption().getRepeatDay());

						// 項目を取得
						final PartsListTwoTextArrowBindData weekItem = mListData.get(PopupReserveDateItemIndex.CODE.LINE_WEEK_RESERVE.encode());

						// The nested viewUpdate call does not run inline but posts a second
						// runnable, so the date row, for example switching to "-" once any weekday
						// is chosen, is refreshed on a later message with its own
						// notifyDataSetChanged.
						weekItem.setText2(weekTemplateStingWeek);

						// 曜日指定の画面から返った場合は日付の項目にもデータを反映する為
						viewUpdate(ScreenIdType.CODE.POPUP_DATE_MENU);

						break;
					// ⑬録画方法設定画面
					case POPUP_RESERVE_METHOD:
						// 項目を取得
						final PartsListTwoTextArrowBindData methodItem = mListData.get(PopupReserveDateItemIndex.CODE.LINE_RESERVE_METHOD.encode());
						// 値をリストに代入
						final String valueMethodStrings = ScheduleActionType.STRING_MAP.get(schedule.getScheduleAction());
						// The method text comes from ScheduleActionType.STRING_MAP; changing the
						// method then runs isItemEnable again, so choosing VIEW disables the end
						// time, HDD, recording mode and protect controls.
						methodItem.setText2(valueMethodStrings);

						// 録画方法に合わせて項目の有効状態を更新
						boolean value = isItemEnable();
						setItemEnabled(value);
						break;
					// ⑮録画設定HDD選択画面
					case POPUP_RESERVE_HDD:
						// 項目を取得

						if (schedule.getDevice() != null)
						{
							// Refreshed only when the current schedule has a device; the text
							// comes from getStringAdapterHdd, which can add a DMS prefix that the
							// first fill in setAdapters does not.
							final PartsListTwoTextArrowBindData hddItem = mListData.get(PopupReserveDateItemIndex.CODE.LINE_RESERVE_HDD.encode());
							// 値をリストに代入
							final String valueHddStrings = getStringAdapterHdd();

							hddItem.setText2(valueHddStrings);
							// 録画方法に合わせて項目の有効状態を更新
							boolean itemEnable = isItemEnable();
							setItemEnabled(itemEnable);
						}
						break;
					// ⑯録画モード設定画面
					case POPUP_RESERVE_RECORDMODE:
						// 項目を取得
						final PartsListTwoTextArrowBindData recordMode = mListData.get(PopupReserveDateItemIndex.CODE.LINE_RESERVE_RECORDMODE.encode());
						// 値をリストにセット
						final String valueRecordStrings = RecordingModeType.STRING_MAP.get(schedule.getScheduleOption().getRecordingMode());
						// A recording mode with no STRING_MAP entry gives null text for this row.
						recordMode.setText2(valueRecordStrings);
						break;
					default:
						break;
					}

					// リストの表示を更新
					mListTwoTextArrowAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * アダプタにセットする文字列を取得
	 * 
	 * @return アダプタにセットする文字列
	 */
	private String getStringAdapterHdd() {

		String retStr;
		// The null check uses the snapshot taken in the constructor, while the device is read from
		// the model's current schedule.
		if ((mSchedule == null) || (mModel.getSchedule().getDevice() == null)) {
			retStr = dmy;
		}
		else {
			// An empty DMS name shows only the device name; otherwise both names are joined with a
			// slash, so DMS "A" and device "B" show as "A/B".
			if (mModel.getSchedule().getDevice().getDmsName().equals("")) {
				retStr = mModel.getSchedule().getDevice().getDeviceName();
			}
			else {
				retStr = mModel.getSchedule().getDevice().getDmsName() + "/" + mModel.getSchedule().getDevice().getDeviceName();
			}

		}

		return retStr;
	}

	@Override
	public void destroyView() {
		// Drops the references to views, model, adapter and listener; mUiHandler and mContext are
		// kept.
		mBtnCancel = null;
		mBtnOk = null;
		mCommonVCListener = null;
		mBtnCancel = null;
		mLayoutInflater = null;
		mListData = null;
		mListTwoTextArrowAdapter = null;
		mListView = null;
		mModel = null;
		mProtectText = null;
		mSchedule = null;
		mSwitchItem = null;
		mView = null;
		// From here on isStatus is false, so onClick, onItemClick, onCheckedChanged and the device
		// callbacks return at once.
		mStatus = sStatusDestroy;
	}

	@Override
	public void onClick(View v) {

		if (!isStatus()) {
			return;
		}

		// Each button first sends its analytics event and then forwards its OnTouchIdType code to
		// the listener.
		switch (v.getId()) {
		case R.id.btn_ReserveDateCancel:
			// キャンセルボタン
			// GoogleAnalytics分析 発送
			GASingleton.getInstance().sendUserEvent(UserEvent.ReserveDatetime_Cancel);

			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_DATE_BUTTON_CANCEL.encode());
			break;
		case R.id.btn_ReserveDateOK:
			// 決定ボタン
			// GoogleAnalytics分析 発送
			GASingleton.getInstance().sendUserEvent(UserEvent.ReserveDatetime_Determine);

			notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_DATE_BUTTON_DECISION.encode());
			break;
		}
	}

	@Override
	public void setTouchListener(CommonVCListener commonPopupVCListener) {
		mCommonVCListener = commonPopupVCListener;
	}

	/**
	 * 各ボタン押下処理
	 * 
	 * @param id 押されたボタンの識別ID
	 */
	@Override
	public void notifyTouchListener(int id) {
		// Taps are dropped silently until setTouchListener has been called.
		if (mCommonVCListener != null) {
			mCommonVCListener.onGetTouch(id);
		}
	}

	// 以下独自メソッド--------------------------------------------------------------------

	/**
	 * ListViewのアダプターにセットする値を設定
	 * 
	 * @param schedule Scheduleデータ
	 */
	private void setAdapters(ScheduleInterface schedule) {

		mListData = new ArrayList<PartsListTwoTextArrowBindData>();
		// This array fixes the row order. viewUpdate and setItemEnabled reach rows through
		// PopupReserveDateItemIndex values, and onItemClick sends raw positions, so a change in
		// order must change all of them together.
		String[] listText = { mContext.getResources().getString(R.string.textReserveDate_Date), mContext.getResources().getString(R.string.textSelectNetwork_Title),
				mContext.getResources().getString(R.string.textReserveDate_Channel), mContext.getResources().getString(R.string.textReserveDate_StartTIme),
				mContext.getResources().getString(R.string.textReserveDate_EndTIme), mContext.getResources().getString(R.string.textSettingWeek_Title),
				mContext.getResources().getString(R.string.textReserveMethod), mContext.getResources().getString(R.string.textReserveDate_HDD),
				mContext.getResources().getString(R.string.textRecMode) };

		// 予約データがない場合は項目名だけを設定
		if (schedule == null) {
			// With no schedule, every label gets an empty value and no enable flags or switch
			// state are set.
			int setListCount = listText.length;
			for (int i = 0; i < setListCount; i++) {
				final PartsListTwoTextArrowBindData bindData = new PartsListTwoTextArrowBindData(listText[i], "");
				mListData.add(bindData);
			}
		}
		else {

			String strSetText = "";

			// The network name is looked up from the channel's broadcasting type through the
			// context.
			strSetText = BroadcastingType.getNetworkName(mContext, schedule.getChannel().getBroadcastingType());

			// リストに表示する文字列
			String startDate = "";
			String strWeek = "";
			String strReserveMethod = "";
			String strReserveHdd = "";
			String strReserveRecordModel = "";

			// 放送日 繰り返し予約では日付変更は非対応となるため"-"を表示
			boolean dateValue = false;
			// Same rule as the POPUP_DATE_MENU refresh: a repeat mask of 0 shows the date and
			// enables the row, and any other mask shows "-" with the row disabled.
			if (schedule.getScheduleOption().getRepeatDay() == 0) {
				startDate = DateUtility.toDataString(schedule.getStartTime());
				dateValue = true;
			}
			else {
				startDate = REPEAT_DATE;
			}

			strWeek = DayOfWeekType.getWeekTemplateString(schedule.getScheduleOption().getRepeatDay());
			// When no template string matches the repeat mask, the textSettingWeek_Assign label is
			// shown.
			if (strWeek == null) {
				strWeek = mContext.getResources().getString(R.string.textSettingWeek_Assign);
			}

			strReserveMethod = ScheduleActionType.STRING_MAP.get(schedule.getScheduleAction());
			// The first fill shows only the device name, or "--" with no device.
			if (schedule.getDevice() == null) {
				strReserveHdd = ("--");
			}
			else {
				strReserveHdd = schedule.getDevice().getDeviceName();
			}

			strReserveRecordModel = RecordingModeType.STRING_MAP.get(schedule.getScheduleOption().getRecordingMode());

			// 日付表示
			final PartsListTwoTextArrowBindData dateListItem = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_Date), startDate);
			dateListItem.setEnabled(dateValue);
			dateListItem.setArrowVisibility(dateValue);
			mListData.add(dateListItem);

			// 放送波表示
			final PartsListTwoTextArrowBindData networkListItem = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textSelectNetwork_Title),
					strSetText);
			mListData.add(networkListItem);

			// チャンネル表示
			final String strSetChannel = schedule.getChannel().getThreeDisitNumberName();
			final PartsListTwoTextArrowBindData channelListItem = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_Channel),
					strSetChannel);
			mListData.add(channelListItem);

			// 開始時刻表示
			final PartsListTwoTextArrowBindData start = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_StartTIme), DateUtility.toHourMinuteString(schedule.getStartTime()));
			mListData.add(start);

			// 終了時刻表示
			final PartsListTwoTextArrowBindData end = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_EndTIme),  DateUtility.toHourMinuteString(schedule.getEndTime()));
			// isItemEnable reads the model's schedule here; mSchedule was already set in the
			// constructor, so a VIEW action starts with the end time row disabled.
			end.setEnabled(isItemEnable());
			end.setArrowVisibility(isItemEnable());
			mListData.add(end);

			// 曜日設定表示
			final PartsListTwoTextArrowBindData week = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textSettingWeek_Title), strWeek);
			mListData.add(week);

			// 録画方法表示
			final PartsListTwoTextArrowBindData method = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveMethod), strReserveMethod);
			mListData.add(method);

			// 録画HDD表示
			if (schedule.getDevice() == null)
			{
				// With no device the HDD row is disabled whatever the recording method is.
				final PartsListTwoTextArrowBindData noHdd = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_HDD),
						"--");
				mListData.add(noHdd);
				// デバイスがない場合は選択できない
				noHdd.setEnabled(false);
				noHdd.setArrowVisibility(false);
			}
			else
			{
				final PartsListTwoTextArrowBindData hdd = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textReserveDate_HDD), strReserveHdd);
				mListData.add(hdd);
				// 録画方法に合わせて選択可否を設定
				final boolean noHdd_itemEnable = isItemEnable();
				hdd.setEnabled(noHdd_itemEnable);
				hdd.setArrowVisibility(noHdd_itemEnable);
			}

			// 録画モード表示
			final PartsListTwoTextArrowBindData record = new PartsListTwoTextArrowBindData(mContext.getResources().getString(R.string.textRecMode), strReserveRecordModel);
			// The recording mode row is the last of the nine rows, followed only by the protect
			// footer.
			mListData.add(record);

			// 録画方法に合わせて選択可否を設定
			final boolean record_itemEnable = isItemEnable();
			record.setEnabled(record_itemEnable);
			record.setArrowVisibility(record_itemEnable);

			// プロテクトのON OFFを反映
			mSwitchItem.setChecked(schedule.getScheduleOption().isProtect());

		}

		// アダプタにデータを追加
		mListTwoTextArrowAdapter = new ListTwoTextArrowAdapter(mContext, R.layout.parts_list_two_text_arrow, mListData);

		// The adapter wraps mListData itself, so later setText2 and setEnabled calls on its items
		// change what the list shows.
		mListView.setAdapter(mListTwoTextArrowAdapter);

	}

	/**
	 * リストの項目を押した場合の処理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

		if (!isStatus()) {
			return;
		}

		// 無効な項目は通知しない
		if (mListTwoTextArrowAdapter.getItem(position).isEnabled() == false) {
			return;
		}
		// The adapter position is used directly as the touch id, so the date row at position 0 is
		// reported as id 0; disabled rows are filtered out just above.
		int id = position;
		notifyTouchListener(id);
	}

	/**
	 * ON OFFボタンを操作した場合の処理コールバック
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (!isStatus()) {
			return;
		}

		// The new state is kept and forwarded to the model at once; there is no separate commit
		// step.
		mProtectValue = isChecked;
		// Modelへ通知
		mModel.setProtect(mProtectValue);

	}

	/**
	 * 録画方法が「再生」以外の場合に項目を操作可能とする
	 */
	private boolean isItemEnable() {

		// With no schedule snapshot every row counts as enabled; otherwise the model's current
		// action decides, and only VIEW returns false.
		if (mSchedule == null) {
			return true;
		}

		if (mModel.getSchedule().getScheduleAction() == ScheduleActionType.CODE.VIEW) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * @param value trueの場合は押せる falseの場合は押せない
	 */
	private void setItemEnabled(boolean value) {

		// 録画HDDと録画モードの項目を取得
		PartsListTwoTextArrowBindData hdd = mListData.get(PopupReserveDateItemIndex.CODE.LINE_RESERVE_HDD.encode());
		PartsListTwoTextArrowBindData recordMode = mListData.get(PopupReserveDateItemIndex.CODE.LINE_RESERVE_RECORDMODE.encode());

		// 終了時間の項目を取得
		PartsListTwoTextArrowBindData endTime = mListData.get(PopupReserveDateItemIndex.CODE.LINE_END_TIME.encode());

		// The device check uses the schedule captured in the constructor; with no device the HDD
		// row stays disabled whatever value is.
		if (mSchedule.getDevice() == null) {
			hdd.setEnabled(false);
			hdd.setArrowVisibility(false);
		}
		else {
			hdd.setEnabled(value);
			hdd.setArrowVisibility(value);
		}

		recordMode.setEnabled(value);
		recordMode.setArrowVisibility(value);

		int textColor = 0;
		// White marks the protect label as active and dark gray as inactive; the label and the
		// switch follow the same value.
		if (value == true) {
			textColor = Color.WHITE;
		}
		else {
			textColor = Color.DKGRAY;
		}

		mProtectText.setTextColor(textColor);
		mProtectText.setEnabled(value);

		mSwitchItem.setEnabled(value);

		// 終了時間の項目
		endTime.setEnabled(value);
		endTime.setArrowVisibility(value);

	}

	@Override
	public void onGetDefaultDevice(DeviceInterface device) {
		if (!isStatus()) {
			return;
		}
		// Devce取得時に状況を見てViewUpdateへ
		if (device != null) {
			viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_HDD);
		}
	}

	@Override
	public void onGetDeviceList() {
		// Every device list arrival refreshes the HDD row, which is then skipped in viewUpdate if
		// the schedule still has no device.
		if (!isStatus()) {
			return;
		}
		// Device取得時に状況を見てViewUpdateへ
		viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_HDD);
	}

}
