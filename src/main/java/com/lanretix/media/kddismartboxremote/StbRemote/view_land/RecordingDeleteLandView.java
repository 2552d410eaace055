/*
 * Shows the tablet landscape screen for picking recordings to delete. It builds the views, fills a
 * grid-or-list adapter from the recording lists the model delivers, and turns taps into delete
 * flags in the model or into touch codes for the listener. Grid/list switches go through a
 * one-slot queue to a worker thread, which calls updateGridViewType. That method posts the layout
 * change to the UI thread and waits on a latch until the change is applied. Recording updates are
 * also posted through mUiHandler, and every posted task checks mStatus, which destroyView sets to
 * destroyed before it stops the worker.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view_land;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter_land.RecordDeleteLandAdapter;

import java.util.concurrent.CountDownLatch;

/**
 * 録画削除画面：横向きタブレットVIEW
 */
public class RecordingDeleteLandView extends RecordListLandView {

	/**
	 * Values of mStatus: normal while the screen is live, destroy once destroyView has run;
	 * isStatus tests against the latter.
	 */
	static final int sStatusNormal		= 0;
	static final int sStatusDestroy 	= 1;

	// エリア定義
	private LinearLayout mLayoutProgress;		// プログレスエリア

	private TextView mTextScreenTitle; 			// タイトル部分
	// HEADデータ領域
	private TextView mTextSelectHdd; 			// ストレージ種類
	private TextView mTextSelectGenre; 			// ジャンル

	private LinearLayout mLayoutGridMain; 		// グリッド本体：親

	private GridView mListRecording;			// 録画リスト：部品
	private Button mButtonSelectAll;			// 全選択ボタン
	private Button mButtonBack;					// 戻る
	private Button mButtonComplete;				// 完了ボタン
	private RecordDeleteMVInterface mModel;		// モデルクラス
	private RecordDeleteLandAdapter mRecordingAdapter;	// リストアダプター
	private RecordingListGridChangeQueue mQueue;		// スレッド管理
	private RecordingListGridWorkerThread mWorkerThread;	// スレッド管理

	private TextView mTextTitle;				// テキストタイトル
	/**
	 * Starts as destroyed and becomes normal in the constructor; the tasks posted to mUiHandler
	 * read it and skip their work once it is destroyed.
	 */
	private int mStatus = sStatusDestroy;								// 画面終了時はsStatusDestroy

	private TextView mTextAttention;		// 注意メッセージ(なし・エラー)

	/**
	 * Button labels; onClick compares the button's current text with the uncheck label to decide
	 * whether a press selects or clears all.
	 */
	private String mStringAllCheck; 		// 全選択用変数
	private String mStringAllUncheck; 		// 全選択解除用変数

	//  グリッドレイアウトのID
	private int mGridLayoutId = R.layout.parts_grid_chbox_recording_grid;

	// GridList切り替え
	private ToggleButton mToggleGrid;		// グリッド
	private ToggleButton mToggleList;		// リスト


	/**
	 * コンストラクタ
	 * @param context メイン画面のコンテキスト
	 */
	public RecordingDeleteLandView(Context context, Handler uiHandler, RecordDeleteMVInterface model) {
		super(context, uiHandler, model);
		// Set after super so that tasks posted to mUiHandler from now on pass isStatus; the view
		// then registers itself as the model's result listener before initializeProc queues the
		// first layout request.
		mStatus = sStatusNormal;
		mModel = model;
		mModel.setResultListener( this );
		// 初期化処理
		initializeProc();
	}


	/**
	 * ビューの初期化。
	 */
	@Override
	protected void initializeView(Context context) {
		// リソースを取得
		Resources res = context.getResources();

		mStringAllCheck = res.getString(R.string.textRecordDeleteAllCheck);
		mStringAllUncheck = res.getString(R.string.textRecordDeleteAllUncheck);

		// レイアウトを展開
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.fs_recording_list_delete, null);

		// ヘッダエリア
		ViewGroup layHeaderArea = (ViewGroup) mView.findViewById(R.id.lay_RecDel_HeaderArea);
		// Attaches the shared header buttons inside the header area; the back, complete and title
		// views looked up below come from this inflated part.
		mLayoutInflater.inflate(R.layout.parts_header_button, layHeaderArea);

		mTextScreenTitle = (TextView) mView.findViewById(R.id.txt_RecDelete_Title);

		// 録画リスト
		mListRecording = (GridView) mView.findViewById(R.id.lst_RecDel_Contents);

		// HEADデータ表示
		mTextSelectHdd = (TextView) mView.findViewById(R.id.txt_RecDelete_SelectHdd);
		mTextSelectGenre = (TextView) mView.findViewById(R.id.txt_RecDelete_SelectGenre);

		// ボタン
		mButtonSelectAll = (Button) mView.findViewById(R.id.btn_RecDel_AllSelect);
		mButtonBack = (Button) mView.findViewById(R.id.btn_HeaderBtn_Back);
		mButtonComplete = (Button) mView.findViewById(R.id.btn_HeaderBtn_Complite);

		// ヘッダタイトル
		mTextTitle = (TextView) mView.findViewById(R.id.txt_HeaderBtn_Title);

		// 注意メッセージ(なし・エラー)
		mTextAttention = (TextView) mView.findViewById(R.id.txt_RecDel_Attention);

		// トグルボタン
		mToggleGrid = (ToggleButton) mView.findViewById(R.id.tgl_RecDelete_GridView);
		mToggleList = (ToggleButton) mView.findViewById(R.id.tgl_RecDelete_ListView);


		// グリッドのメインレイアウト
		mLayoutGridMain = (LinearLayout) mView.findViewById(R.id.lay_RecDelete_Main);

		mLayoutProgress = (LinearLayout)mView.findViewById(R.id.lay_RecDel_ProgressBar);

		//----------------------------------------------------
		//  スキン変更
		//----------------------------------------------------
		setSkinColor(context);

		// タイトル、リストアイテムクリックイベントリスナを設定
		mListRecording.setOnItemClickListener(this);
		// All three buttons are handled in onClick, and row taps are handled in onItemClick.
		mButtonSelectAll.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mButtonComplete.setOnClickListener(this);

		// トグルボタン
		mToggleGrid.setOnCheckedChangeListener(this);
		// Both toggles share onCheckedChanged, which maps either one to a single grid/list value.
		mToggleList.setOnCheckedChangeListener(this);

	}

	/**
	 * スキンをセットします。
	 * @param context
	 */
	private void setSkinColor( Context context ){
		int blackColor = context.getResources().getColor(R.color.blackColor);
		int whiteColor = context.getResources().getColor(R.color.whiteColor);

		// ボタンの色設定
		ColorStateList lBtnColor = context.getResources().getColorStateList(R.drawable.txt_search_by_keyword_btn_black);

		// エラーハンドリング　例外が発生した場合は文字色を白にする。
		try {
			// 背景色が白か
			if ( ProgramManager.getInstance().isSkinBackgroundColorWhite() ){
				// 共通の文字色をセット
				mTextScreenTitle.setTextColor(blackColor);
				mTextSelectHdd.setTextColor(blackColor);
				mTextSelectGenre.setTextColor(blackColor);
				mTextAttention.setTextColor(blackColor);
				// ヘッダタイトルの文字色も黒にする
				mTextTitle.setTextColor(blackColor);

				// ボタンを黒スキンに変更
				mButtonSelectAll.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				// Padding is zeroed after the swap, since a new background drawable can bring its
				// own padding.
				mButtonSelectAll.setPadding(0,0,0,0);
				mButtonSelectAll.setTextColor(blackColor);
				mButtonBack.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonBack.setPadding(0,0,0,0);
				mButtonBack.setTextColor(blackColor);
				mButtonComplete.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonComplete.setPadding(0,0,0,0);
				// The complete button gets a color state list rather than one color, so its text
				// can follow the enabled state set in updateAllSelectButton.
				mButtonComplete.setTextColor(lBtnColor);
				
				mToggleGrid.setBackgroundResource(R.drawable.bg_tgl_gridview_black);
				mToggleList.setBackgroundResource(R.drawable.bg_tgl_listview_black);

			}else{
				// その他の場合は白系の色にセットする。
				mTextScreenTitle.setTextColor(whiteColor);
				// Only text colors change here; the buttons and toggles keep the backgrounds from
				// the layout.
				mTextSelectHdd.setTextColor(whiteColor);
				mTextSelectGenre.setTextColor(whiteColor);
				mTextAttention.setTextColor(whiteColor);
				// ヘッダタイトルの文字色も白にする
				mTextTitle.setTextColor(whiteColor);
			}
		} catch (StbRemoteException e) {
			// 設定情報がとれない場合。文字色は白にする。
			mTextScreenTitle.setTextColor(whiteColor);
			// Same result as the non-white branch when the skin setting cannot be read.
			mTextSelectHdd.setTextColor(whiteColor);
			mTextSelectGenre.setTextColor(whiteColor);
			mTextAttention.setTextColor(whiteColor);
			// ヘッダタイトルの文字色も白にする
			mTextTitle.setTextColor(whiteColor);
		}
	}


	/**
	 * 各クラスの初期化処理
	 */
	private void initializeProc() {
		// スレッド初期化処理
		mQueue = new RecordingListGridChangeQueue();
		// The worker calls back into this view's updateGridViewType for each request it takes from
		// mQueue, and it is started before the first request is queued.
		mWorkerThread = new RecordingListGridWorkerThread(mQueue, RecordingDeleteLandView.this);
		mWorkerThread.start();
		// リストアダプター初期化処理
		mRecordingAdapter = new RecordDeleteLandAdapter(mContext, mGridLayoutId, new DlnaRecordings(null));
		// The adapter starts from an empty recordings list, and rows arrive later through the
		// updateRecordingList callbacks. The saved setting queued next changes the layout only if
		// it is list, since mGridLayoutId starts as the grid layout.
		mListRecording.setAdapter(mRecordingAdapter);

		// ヘッダー設定
		setHeader();
		// 全選択ボタンの表示を切り替え
		updateAllSelectButton();
		// 設定情報の取得とGridとListの切り替え
		mQueue.putRequest(mModel.getGridViewSetting());
	}

	/**
	 * ヘッダーエリアを設定
	 */
	public void setHeader() {
		Resources res = mContext.getResources();
		mTextTitle.setText(res.getString(R.string.fsName_RecordingDelete));	// 画面タイトル

		// The HDD name is shown only when an STB is selected; INVISIBLE rather than GONE keeps its
		// space in the layout.
		if(mModel.isSelectSTB()) {
			mTextSelectHdd.setVisibility(View.VISIBLE);
			mTextSelectHdd.setText(mModel.getHddName());
		} else {
			mTextSelectHdd.setVisibility(View.INVISIBLE);
		}
		String genreEnd = mContext.getResources().getString(R.string.textRecordListGenreEnd);
		// Genre name followed by a fixed suffix string from resources.
		mTextSelectGenre.setText(mModel.getGenreName() + genreEnd);
	}

	/**
	 * 終了ステータス判定
	 * @return 終了処理ステータス
	 */
	private boolean isStatus() {
		// True until destroyView marks the screen destroyed.
		if(mStatus != sStatusDestroy) {
			return true;
		}
		return false;
	}


	/**
	 * ランドスケープ(タブレット横画面)の録画リストGrid/List切替処理
	 */
	@Override
	public void updateGridViewType(final boolean gridValue) {
		// フィールドインスタンスがあるかどうかの判定
		if(mToggleGrid == null || mToggleList == null) {
			// Nothing is updated if the toggles have not been looked up.
			return;
		}

		// 録画リストViewのレイアウトを設定
		final int lLayoutId;
		// Maps the request to a row layout; for example, false gives the list layout.
		if (gridValue) {
			// GridView
			lLayoutId = R.layout.parts_grid_chbox_recording_grid;
		}else{
			// ListView
			lLayoutId = R.layout.parts_grid_chbox_recording_list;
		}
		// Only a change of layout does any work: with the grid layout shown, a true request
		// returns at once without posting.
		if(lLayoutId != mGridLayoutId) {
			// 同じグリッド表示の場合は更新しない。
			final CountDownLatch latch = new CountDownLatch(1);
			// Stored before posting, so the adapter receives the new id and destroyView reads the
			// latest value.
			mGridLayoutId = lLayoutId;

			// UIスレッドにポスト
			mUiHandler.post(new Runnable() {

				@Override
				public void run() {
					// 終了判定
					if(!isStatus()) {
						// Returning here skips latch.countDown(), so the worker thread stays
						// blocked in await() until destroyView interrupts it.
						return;
					}
					// Grid shows three columns with top padding; list shows one column with left
					// padding.
					if (gridValue) {
						// GridView設定
						mListRecording.setNumColumns(3);
						mLayoutGridMain.setPadding(0, 20, 0, 0);
					}else{
						// ListView設定
						mListRecording.setNumColumns(1);
						mLayoutGridMain.setPadding(30, 0, 0, 0);
					}
					// setChecked fires onCheckedChanged only for a toggle whose state changes.
					// That call queues the same value, which then matches mGridLayoutId and does
					// nothing.
					mToggleGrid.setChecked(gridValue);
					mToggleList.setChecked(!gridValue);

					// nullチェック
					if(mRecordingAdapter != null){
						// Detaching and re-attaching the adapter makes the GridView drop its
						// recycled rows, so the rows are rebuilt with the new layout id.
						mListRecording.setAdapter(null);
						mListRecording.setAdapter(mRecordingAdapter);
						mRecordingAdapter.setLayoutId(mGridLayoutId);
						mRecordingAdapter.notifyDataSetChanged();
					}
					latch.countDown();
				}
			});
			// Viewの更新が終るまで待つ。
			try {
				// Blocks the worker thread, so it takes the next queued request only after the UI
				// has applied this one.
				latch.await();
			} catch(InterruptedException e) {
				// 割り込み状態を戻してワーカースレッドを終了させる
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * 録画リスト取得完了時の処理。
	 * @param dlnaRecordings 録画リスト一覧
	 */
	@Override
	public void updateRecordingListComplite(final DlnaRecordingsInterface dlnaRecordings) {
		// 録画情報の取得と各フィールドのインスタンスnullチェック
		if(dlnaRecordings == null || mListRecording == null
				|| mToggleGrid == null || mToggleList == null) {
			// A null list leaves nothing to show; null fields mean the views were never looked up
			// or have been released.
			return;
		}

		// UIスレッドにポスト
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				// 終了判定
				if(!isStatus()) {
					return;
				}

				// Hides the progress area and shows the list once a result arrives.
				mLayoutProgress.setVisibility(View.INVISIBLE);
				mListRecording.setVisibility(View.VISIBLE);
				// Complete and overflow flags are passed to the adapter before the rows are
				// merged.
				mRecordingAdapter.setComplete(dlnaRecordings.isComplete());
				mRecordingAdapter.setOrverflow(dlnaRecordings.isOverflow());

				// Appends only the entries beyond those the adapter already holds, then redraws.
				margeDiffAdapter(dlnaRecordings);
				mRecordingAdapter.notifyDataSetChanged();

				// Two or fewer adapter entries count as no recordings, matching the offset of two
				// that margeDiffAdapter uses.
				if(mRecordingAdapter.getCount() <= 2) { // 2番目を参照する場合があるので・・・
					// 注意メッセージ(録画コンテンツなし)表示
					onTextAttention(R.string.textRecordListNoContents);
				} else {
					// 注意メッセージ(録画コンテンツなし・エラー)クリア
					mTextAttention.setVisibility(View.INVISIBLE);
					mListRecording.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 録画リスト取得途中の処理。
	 * @param dlnaRecordings 録画リスト一覧
	 */
	@Override
	public void updateRecordingListNotComplite(final boolean initial, final DlnaRecordingsInterface dlnaRecordings) {

		// 録画情報の取得と各フィールドのインスタンスnullチェック
		if(dlnaRecordings == null || mListRecording == null
				|| mToggleGrid == null || mToggleList == null) {
			return;
		}

		// UIスレッドにポスト
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				// 終了判定
				if(!isStatus()) {
					return;
				}

				mLayoutProgress.setVisibility(View.INVISIBLE);
				mListRecording.setVisibility(View.VISIBLE);
				mRecordingAdapter.setComplete(dlnaRecordings.isComplete());
				mRecordingAdapter.setOrverflow(dlnaRecordings.isOverflow());

				// On an initial partial result the adapter is reset to a fresh empty list, so the
				// merge below starts from the same count as a newly built adapter instead of
				// adding to the old rows.
				if(initial) {
					mRecordingAdapter.clear();
					mRecordingAdapter.addAll(new DlnaRecordings(null));
				}

				margeDiffAdapter(dlnaRecordings);
				mRecordingAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * レコードリストのマージを行う。
	 * @param dlnaRecordings
	 * @return レコードリストが更新された場合true
	 */
	private boolean margeDiffAdapter(DlnaRecordingsInterface dlnaRecordings) {

		// 追加されたレコードを取得
		DlnaRecordingsInterface addedRecordings = new DlnaRecordings(null);
		// The adapter count minus two is taken as the number of records already shown, so only the
		// tail is copied. For example, an adapter count of 5 and an incoming size of 7 copies
		// indices 3 to 6.
		for(int i = mRecordingAdapter.getCount()-2; i < dlnaRecordings.size(); i++) {
			addedRecordings.add(dlnaRecordings.get(i));
		}

		// 既存のアダプターに追加録画データをマージ
		boolean flg = false;
		// Returns true only when at least one entry was appended.
		if(addedRecordings.size() > 0) {
			mRecordingAdapter.addAll(addedRecordings);
			flg = true; // レコードリストが更新された
		} else {
			// レコードリストは更新されていない
		}
		return flg;
	}


	/**
	 * ボタンクリック時のイベント
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_HeaderBtn_Back:
			// Back and complete are passed on as touch codes, and the listener decides what they
			// do.
			notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_BACK.encode().intValue());
			break;

		case R.id.btn_HeaderBtn_Complite:
			notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode().intValue());
			break;

		case R.id.btn_RecDel_AllSelect:
			// The label decides the action: when everything is checked the button shows the
			// uncheck text, so a press clears all; otherwise a press selects all.
			if(mButtonSelectAll.getText().equals(mStringAllUncheck)) {
				mModel.setAllDeleteStatus(false);
			}else {
				mModel.setAllDeleteStatus(true);
			}
			if(mRecordingAdapter!=null){
				mRecordingAdapter.notifyDataSetChanged();
			}

			// 全選択ボタンの表示更新
			updateAllSelectButton();
			break;

		default:
			break;
		}
	}


	/**
	 * ListViewがクリックされたときのイベント。
	 */
	@Override
	public void onItemClick(AdapterView <?> parent, View v, int position, long id) {

		// アイテムクリックより選択状態の要素を取得してboolean値を反転させる
		CheckBox cb = (CheckBox) v.findViewById(R.id.chb_recording_delete);
		// The new flag is the opposite of what the row's checkbox shows now; the checkbox is not
		// toggled here, only redrawn after the adapter is notified.
		mModel.setDeleteFlag( position, !cb.isChecked() );
		mRecordingAdapter.notifyDataSetChanged();

		// 全選択ボタンの表示を切り替え
		updateAllSelectButton();
	}

	/**
	 * 全選択ボタンの表示状態を更新する。
	 */
	private void updateAllSelectButton() {
		// Complete is enabled only while at least one recording is flagged.
		if( mModel.getDeleteCheckedCount() > 0 ){
			// 削除するものが選択されている場合のみ完了ボタンを押下できる。
			mButtonComplete.setEnabled(true);
		}else{
			mButtonComplete.setEnabled(false);
		}

		// 全選択ボタンの文字列を切り替え
		if( mModel.isAllChecked() ){
			mButtonSelectAll.setText( mStringAllUncheck );
		}else{
			mButtonSelectAll.setText( mStringAllCheck );
		}
	}

	/**
     * 画面破棄処理
     */
	@Override
    public void destroyView() {
		// mStatus is set after the fields are nulled. UI tasks posted before this point still check
		// isStatus() and can run after the fields have been nulled.
		super.destroyView();

		// 全ボタンnull設定
		mButtonSelectAll = null;
		mButtonBack = null;
		mButtonComplete = null;

		// その他View系null設定
		mListRecording = null;
		mTextTitle = null;
		mTextAttention = null;

		// 全インスタンスnull設定
		mModel = null;
		// Empties the adapter before the reference is dropped.
		if(mRecordingAdapter!=null){
			mRecordingAdapter.clear();
		}
		mRecordingAdapter = null;

		// String系初期化
		mStringAllCheck = null;
		mStringAllUncheck = null;

		// 終了ステータス確定
		mStatus = sStatusDestroy;

		// ワーカースレッド停止
		// The queue ignores interrupts, so a worker waiting there is woken by a request for the
		// layout already shown, which changes nothing, and then sees the stop flag.
		if(mWorkerThread != null){
			// The stop flag is set first, then the interrupt and the wake-up request follow, so
			// the worker sees the flag when it next checks its loop.
			mWorkerThread.shutdownWorkerThread();
			mWorkerThread.interrupt();
			// For example, with the list layout shown this queues false.
			mQueue.putRequest(mGridLayoutId == R.layout.parts_grid_chbox_recording_grid);
		}
	}


		/**
	 * トグルボタンの戻り値処理
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stays true for any other button id.
		boolean gridValue =true;

		switch (buttonView.getId()) {
		case R.id.tgl_RecDelete_GridView:
			// A checked grid toggle means grid, and a checked list toggle means list, so the list
			// toggle's state is inverted.
			gridValue = isChecked;
			break;

		case R.id.tgl_RecDelete_ListView:
			gridValue = !isChecked;
			break;

		default:
			break;
		}
		// Saved in the model first, then queued. The queue keeps only the latest pending value, so
		// several quick taps end in one switch.
		mModel.setGridViewSetting(gridValue);

		// Adapterの更新
		mQueue.putRequest(gridValue);
	}


}
