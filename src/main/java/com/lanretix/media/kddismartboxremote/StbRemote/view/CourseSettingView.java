/*
 * Shows the list of courses for the operator stored in the settings model, and saves the chosen
 * course or restores the previous settings before telling the screen listener where to go next.
 * showList asks SearchManager for the operator's courses and fills the list in a callback.
 * dataUpdate writes the selection and asks ProgramManager to reload channels. dataRollback
 * rewrites the saved old values. Each network request is guarded by a status flag and a 30-second
 * watchdog thread; whichever of the callback or the timeout clears the flag first reports the
 * outcome, and the other does nothing. setScreenType must be called before viewUpdate, because
 * viewUpdate switches on mScreenType and a null enum in a switch throws NullPointerException.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefecture;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManagerChannelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CatvPFOperatorListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SkinChangeUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ListTextCheckAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.binddata.ListTextCheckBindData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ProgressDialogView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * コース選択画面の表示情報処理
 */
public class CourseSettingView implements CarrierCourseVCInterface, View.OnClickListener {

	private View mView;
	private Button mBtnBack;
	private Button mBtnNext;
	private Button mBtnCancel;
	private ListTextCheckAdapter mAdapter;
	private VCListener mVCListner;
	private ListView mListView;
	private TextView mTxtTitle;
	private OperatorCourseInterface mOldOperatorCourse;
	private TYPE mScreenType;
	private LayoutInflater mLayoutInflater;
	private String mOperatorName;
	private String mCourseId;
	private Context mContext;
	private Handler mUiHandler;
	private ProgressDialogView mDialog;
	/**
	 * Written under the carrier_course key by both dataUpdate and dataRollback.
	 */
	private static final String sCarrierCourse = "1";

	private SettingDbMVInterface mSettingModel;

	/**
	 * True while an operator request is outstanding. The first of the callback, the watchdog or a
	 * failure path to see it true clears it and acts; the others then return without reporting.
	 */
	private Boolean mRequestOperatorStatus = false;
	private int mCatvStationId;
	private String mCatvStationName;
	private String mCourseName;

	/**
	 * 1000 * 30 ms, so each watchdog thread waits 30 seconds before checking whether its request
	 * is still pending.
	 */
	private static final int sWaitTime = 1000 * 30;

	/**
	 * The channel-reload counterpart of mRequestOperatorStatus, used the same way by dataUpdate.
	 */
	private Boolean mRequestCatvChannelStatus = false;

	/** コンストラクタ
	 */
	public CourseSettingView(Context context, Handler UiHandler, SettingDbModel model) {
		this.mContext = context;
		this.mUiHandler = UiHandler;
		this.mSettingModel = model;

		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// レイアウトのInflate
		mView = mLayoutInflater.inflate(R.layout.pop_course_setting, null);

		mTxtTitle = (TextView) mView.findViewById(R.id.txt_header);
		mBtnBack = (Button) mView.findViewById(R.id.btn_back);
		mBtnNext = (Button) mView.findViewById(R.id.btn_next);
		mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
		mListView = (ListView) mView.findViewById(R.id.lst_view);

		mDialog = new ProgressDialogView(context,UiHandler);

		mBtnBack.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		// The saved course id is kept so that showList can pre-check the matching row, and it is
		// overwritten when the user taps a row.
		mOperatorName = mSettingModel.getValue(mContext.getString(R.string.operator_name));
		mCourseId = mSettingModel.getValue(mContext.getString(R.string.course_id));
		mTxtTitle.setText(mOperatorName);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ListTextCheckBindData item = (ListTextCheckBindData) mListView.getItemAtPosition(position);
				// The position is stored in the adapter and the list redrawn so that the check
				// mark moves to the tapped row.
				mAdapter.setPosition(position);
				mAdapter.notifyDataSetChanged();
				mCourseId = item.getId();
				mCourseName = item.getText();

				// [設定モード][メイン設定モード]
				if(mScreenType == TYPE.BUTTON_BACK_NEXT || mScreenType == TYPE.BUTTON_NEXT)
				{
					mBtnNext.setEnabled(true);
				}
				// [変更モード][アカウント変更後の強制変更モード]
				else
				{
					// Screen id 0 is forwarded unchanged to the listener once the channel reload
					// finishes or times out.
					dataUpdate(0);
				}
			}
		});

		// Returning true consumes the long press, so it neither triggers the click handler nor any
		// other default action.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// リスト選択を無効にする
				return true;
            }
        });

		// The list stays hidden until showList's callback installs an adapter, so a search error
		// never shows an empty or stale list.
		this.mUiHandler.post(new Runnable() {
			@Override
			public void run()
			{
				// 例外によって戻る処理を行う前の初期状態として非表示にしておく
				mListView.setVisibility(View.INVISIBLE);

			}
		});

	}

	/** 表示情報の親Viewを取得
	*/
	@Override
	public View getView(){

		return mView;
	}

	/** ビュー更新処理
	*/
	@Override
	public void viewUpdate(){

		// リストの選択可能なリストを作ってアダプタに設定
		showList();

		// ボタン表示切り替え
		switch (mScreenType) {
		case BUTTON_BACK_NEXT:
			// [設定モード][メイン設定モード]
			mBtnBack.setVisibility(View.VISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			// Next stays disabled until a row is tapped, which ensures mCourseId and mCourseName
			// hold a selection.
			mBtnNext.setEnabled(false);
			mBtnCancel.setVisibility(View.GONE);
			break;
		case BUTTON_CANCEL:
			// [変更モード][アカウント変更後の強制変更モード]
			mBtnBack.setVisibility(View.GONE);
			mBtnNext.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
			break;
		case BUTTON_NEXT:
			// [アカウント追加モード]
			mBtnBack.setVisibility(View.GONE);
			mBtnNext.setVisibility(View.VISIBLE);
			mBtnNext.setEnabled(false);
			mBtnCancel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 画面タッチを受信
	*/
	@Override
	public void setTouchListener(VCListener listner){

		mVCListner = listner;
	}

	/** 画面タッチを通知
	*/
	@Override
	public void notifyTouchListener(ScreenIdType.CODE mainCode, ScreenIdType.CODE subCode){
		if (mVCListner != null) {
			mVCListner.onGetTouch(mainCode, subCode);
		}
	}

	/** 表示情報の破棄
	*/
	@Override
	public void destroyView(){
		// 現在なにもなし
	}

	/** 現在値を設定
	 */
	@Override
	public void setOldOperatorCourse(OperatorCourseInterface operatorCourse) {

		mOldOperatorCourse = operatorCourse;
	}


	/** 現在値を取得
	*/
	@Override
	public OperatorCourseInterface getOldOperatorCourse() {
		return null;
	}

	/** 選択肢メッセージリスナ
	*/
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			// Back restores the old values and sends id 2. Cancel restores them and sends id 1,
			// and Next saves the selection and sends id 3.
			dataRollback(FIS_CMD.DATA_ROLLBACK_GO_BACK);
			break;
		case R.id.btn_next:
			dataUpdate(FIS_CMD.NEXT);
			break;
		case R.id.btn_cancel:
			dataRollback(FIS_CMD.DATA_ROLLBACK_NOT_MOVE);
			break;
		default:
			break;
		}
	}

	private void showList() {

		// The progress dialog stays up until notifyTouchListener(int) or a successful callback
		// dismisses it.
		mDialog.show();
		// オペレータの再取得処理
		mRequestOperatorStatus = true;
		try {
			String uid = SearchManager.getInstance().requestOperator(new CatvPFOperatorListener() {

				@Override
				public void onCatvPFOperatorReceived(String inUid, HashMap<Integer, String> courses, String kindCode,
						int stationid, String stationname) {

					// A late callback that arrives after the watchdog has already reported an
					// error is dropped here.
					if (!mRequestOperatorStatus) {
						return;
					}

					mRequestOperatorStatus = false;
					if (courses.size() > 0) {
						mCatvStationId = stationid;
						mCatvStationName = stationname;
						ArrayList<ListTextCheckBindData> course_list = new ArrayList<ListTextCheckBindData>();
						int cou = 0;
						int select = -1;
						boolean choosed = false;
						// Rows follow the map's iteration order, and keys are compared as strings.
						// Example: courses {10:"A", 20:"B"} with mCourseId "20" gives select = 1
						// if the map yields 10 first.
						for (Map.Entry<Integer, String> courseitem : courses.entrySet()) {
							if (mCourseId.equals(String.valueOf(courseitem.getKey()))) {
								choosed = true;
								select = cou;
							}
							course_list
									.add(new ListTextCheckBindData(mContext, courseitem.getValue(), choosed, String.valueOf(courseitem.getKey())));
							++cou;
						}

						mAdapter = new ListTextCheckAdapter(mContext, R.layout.parts_list_text_check_course, course_list);
						// If no key matched, no position is set, so no row starts checked.
						if (choosed) {
							mAdapter.setPosition(select);
						}

						// The ListView is only touched inside a runnable posted to the UI handler.
						CourseSettingView.this.mUiHandler.post(new Runnable() {
							@Override
							public void run() {
								mListView.setAdapter(mAdapter);
								mListView.setVisibility(View.VISIBLE);
							}
						});
						mDialog.dismiss();

					} else {
						// A response with no courses is treated as a search failure and sends code
						// 4 instead of showing an empty list.
						notifyTouchListener(EVTERN_INPUT.SEARCH_ERROR);
					}
				}
			});

			// An empty uid means there is no request to wait for, so the error is reported at once
			// and no watchdog is started.
			if (TextUtils.isEmpty(uid) == true) {
				mRequestOperatorStatus = false;
				notifyTouchListener(EVTERN_INPUT.SEARCH_ERROR);
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// 一定時間
							Thread.sleep(sWaitTime);
							if (mRequestOperatorStatus) {
								mRequestOperatorStatus = false;
								try {
									// On timeout the request is cancelled by its uid. A failed
									// cancel is ignored, and the error is still reported.
									SearchManager.getInstance().cancel(uid);
								} catch (StbRemoteException e) {
								}
								notifyTouchListener(EVTERN_INPUT.SEARCH_ERROR);
							}
						} catch (InterruptedException e) {
						}
					}
				}).start();
			}

		} catch (StbRemoteException e) {
			mRequestOperatorStatus = false;
			notifyTouchListener(EVTERN_INPUT.SEARCH_ERROR);
		}




	}

	/** 設定情報変更通知
	 * @param id 遷移先Viewの画面ID
	 */
	private void dataUpdate(final int id) {

		// The station id and name come from the last operator response, and the course comes from
		// the tapped row. The screen id passed in is forwarded unchanged on every outcome.
		mSettingModel.setValue(mContext.getString(R.string.carrier_id), String.valueOf(mCatvStationId));
		mSettingModel.setValue(mContext.getString(R.string.carrier_name), mCatvStationName);
		mSettingModel.setValue(mContext.getString(R.string.course_id), mCourseId);
		mSettingModel.setValue(mContext.getString(R.string.course_name), mCourseName);
		mSettingModel.setValue(mContext.getString(R.string.carrier_course), sCarrierCourse);

		// 通常ボタンの状態がSkinが期待されている状態
		if(mScreenType == TYPE.BUTTON_CANCEL)
		{
			// Only in cancel mode is a SkinChangeUtility constructed. The instance is not kept, so
			// any effect comes from its constructor.
			new SkinChangeUtility(mContext,mUiHandler);
		}

		// 番組情報の再取得処理
		mRequestCatvChannelStatus = true;
		// Success, an empty uid, a timeout or an exception all end in notifyTouchListener(id).
		// Unlike the operator watchdog, this timeout does not cancel the request.
		try {
			mDialog.show();
			String uid = ProgramManager.getInstance().requestCatvChannel(new DataManagerChannelListener() {

				@Override
				public void onCatvPFChannelReceived(String inUid) {

					if (!mRequestCatvChannelStatus) {
						return;
					}

					mRequestCatvChannelStatus = false;
					notifyTouchListener(id);
				}
			});

			if (TextUtils.isEmpty(uid) == true) {
				mRequestCatvChannelStatus = false;
				notifyTouchListener(id);
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// 一定時間
							Thread.sleep(sWaitTime);
							if (mRequestCatvChannelStatus) {
								mRequestCatvChannelStatus = false;
								notifyTouchListener(id);
							}
						} catch (InterruptedException e) {

						}
					}
				}).start();
			}

		} catch (StbRemoteException e) {
			mRequestCatvChannelStatus = false;
			notifyTouchListener(id);
		}

	}

	/** 設定情報ロールバック
	 */
	@Override
	public void dataRollback(final int id) {

		// ロールバック処理が必要?
		if(mOldOperatorCourse != null)
		{
			mDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {

					mSettingModel.setValue(mContext.getString(R.string.operator_id), mOldOperatorCourse.getOperatorCode());
					mSettingModel.setValue(mContext.getString(R.string.operator_name), mOldOperatorCourse.getOperatorName());
					mSettingModel.setValue(mContext.getString(R.string.operator_url), mOldOperatorCourse.getOperatorUrl());
					mSettingModel.setValue(mContext.getString(R.string.carrier_id), mOldOperatorCourse.getCarrierId());
					mSettingModel.setValue(mContext.getString(R.string.carrier_name), mOldOperatorCourse.getCarrierName());
					mSettingModel.setValue(mContext.getString(R.string.course_id), mOldOperatorCourse.getCourseId());
					mSettingModel.setValue(mContext.getString(R.string.course_name), mOldOperatorCourse.getCourseName());
					mSettingModel.setValue(mContext.getString(R.string.carrier_course), sCarrierCourse);

					try {
						SearchManager.getInstance().updateOperator();
					} catch (StbRemoteException e) {
					}

					notifyTouchListener(id);
				}
			}).start();
		}
		else
		{
			notifyTouchListener(id);
		}
	}

	@Override
	public void notifyTouchListener(final int id) {
		// The dialog is dismissed here, so every path that ends in this method closes the progress
		// dialog shown by showList, dataUpdate or dataRollback.
		mDialog.dismiss();
		if (mVCListner != null) {
			mVCListner.onGetTouch(id);
		}

	}

	/** スクリーン種別
	 */
	@Override
	public void setScreenType(TYPE type) {
		mScreenType = type;
	}


	// コースを選択用に定義
	private static class FIS_CMD
	{
	    /**
	     * Screen ids handed to the listener by onClick.
	     */
	    static final int DATA_ROLLBACK_NOT_MOVE = 1; ///< データロールバック後、遷移なし
	    static final int DATA_ROLLBACK_GO_BACK  = 2; ///< データロールバック後、前画面に戻る
	    static final int NEXT                   = 3; ///< 次画面
	}


	/** NW処理中に発生したエラー
	 */
	private static class EVTERN_INPUT
	{
		static final int SEARCH_ERROR    = 4; ///< オペレータ取得中にエラー
	}


	/** 都道府県Viewを取得(ダミー)
	 */
	@Override
	public Prefecture getPrefecture() {
		return null;
	}

	/** 都道府県Viewを設定(ダミー)
	 */
	@Override
	public void setPrefecture(PrefectureInterface prefecture) {
	}

	/** 都道府県リストView取得(ダミー)
	 */
	@Override
	public PrefectureListInterface getPrefectureList() {
		return null;
	}

	/** 都道府県リストViewを設定(ダミー)
	 */
	@Override
	public void setPrefectureList(PrefectureListInterface prefectureList) {
	}

	/** 都道府県リストViewを取得(ダミー)
	 */
	@Override
	public PrefectureLists getPrefectureLists()
	{
		return null;
	}
	/** 都道府県リストViewを設定(ダミー)
	 */
	@Override
	public void setPrefectureLists(PrefectureListsInterface prefectures) {
	}


}
