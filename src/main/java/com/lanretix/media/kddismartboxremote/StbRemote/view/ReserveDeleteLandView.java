/*
 * Landscape screen for marking schedule entries to delete, shown either as a three-column grid or
 * as a one-column list. Row taps and the select-all button write the marks to the model, refresh
 * the adapter and then call updateAllSelectButton, which reads the model back. Display-mode
 * changes from the two toggles are saved to the model and put into a RecordingListGridChangeQueue
 * that a worker thread serves; the worker is given this view. updateGridViewType rebuilds the
 * adapter on the UI thread through the handler. Back and complete taps are passed on as touch
 * codes, and destroyView stops the worker.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ReserveDeleteAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.RecordingListGridChangeQueue;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.RecordingListGridWorkerThread;

import java.util.concurrent.CountDownLatch;

public class ReserveDeleteLandView extends ReserveListLandView {
	
	private String mStringAllCheck;
	private String mStringAllUncheck;
	
	private Button mButtonSelectAll;
	private Button mButtonBack;
	private Button mButtonComplete;
	private GridView mListReserve;
	private TextView mTextTitle;
	private TextView mTextAttention;
	private ToggleButton mToggleGrid;
	private ToggleButton mToggleList;
	private TextView mTextScreenTitle;
	private TextView mTextSelectReserveGenre;
	private LinearLayout mLayoutGridMain;
	
	private ReserveDeleteMVInterface mModel;
	private ReserveDeleteAdapter mReserveAdapter;
	
	private RecordingListGridChangeQueue mQueue;
	private RecordingListGridWorkerThread mWorkerThread;	

	/**
	 * Inflates the delete layout and puts the shared header buttons into its header area before
	 * styling and wiring the widgets. initializeDeleteView runs before the toggle listeners are
	 * attached because onCheckedChanged writes to mQueue. The closing updateGridViewType(true)
	 * starts in grid mode.
	 */
	public ReserveDeleteLandView(Context context, Handler uiHandler, ReserveDeleteMVInterface model) {
		super(context, uiHandler, model);
		
		Resources res = context.getResources();
		mStringAllCheck = res.getString(R.string.textRecordDeleteAllCheck);
		mStringAllUncheck = res.getString(R.string.textRecordDeleteAllUncheck);
		
		// モデル退避
		mModel = model;

		// パーツ取得
		mView = mLayoutInflater.inflate(R.layout.fs_reserve_list_delete, null);
		mLayoutInflater.inflate(R.layout.parts_header_button, 
			(ViewGroup) mView.findViewById(R.id.lay_RsvDel_HeaderArea));
		mTextScreenTitle = (TextView) mView.findViewById(R.id.txt_RsvList_Title);		
		mTextSelectReserveGenre = (TextView) mView.findViewById(R.id.txt_RsvList_SelectGenre);		
		mListReserve = (GridView) mView.findViewById(R.id.lst_RsvDel_Contents);
		mButtonSelectAll = (Button) mView.findViewById(R.id.btn_RecDel_AllSelect);
		mButtonBack = (Button) mView.findViewById(R.id.btn_HeaderBtn_Back);
		mButtonComplete = (Button) mView.findViewById(R.id.btn_HeaderBtn_Complite);
		mTextTitle = (TextView) mView.findViewById(R.id.txt_HeaderBtn_Title);
		mTextAttention = (TextView) mView.findViewById(R.id.txt_RsvDel_Attention);
		mToggleGrid = (ToggleButton)mView.findViewById(R.id.tgl_RsvDelete_GridView);
		mToggleList = (ToggleButton)mView.findViewById(R.id.tgl_RsvDelete_ListView);
		mLayoutGridMain = (LinearLayout) mView.findViewById(R.id.lay_RsvDelete_Main);
		
		// 画面ヘッダ設定
		setHeader();

		// 全選択/全選択解除ボタン設定
		updateAllSelectButton();

		// スキンカラーの設定
		setSkinColor(context);
		
		// 削除画面の状態を設定
		initializeDeleteView();

		// リスナ設定
		mListReserve.setOnItemClickListener(this);
		mButtonSelectAll.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mButtonComplete.setOnClickListener(this);
		mToggleGrid.setOnCheckedChangeListener(this);
		mToggleList.setOnCheckedChangeListener(this);
		
		// 一覧の表示形式を設定
		updateGridViewType(true);
	}

	/**
	 * 削除画面の状態を設定
	 */	
	private void initializeDeleteView() {
		// The worker gets the queue and this view, and the model's saved grid setting is queued at
		// once so the stored mode is requested on start.
		mQueue = new RecordingListGridChangeQueue();
		mWorkerThread = new RecordingListGridWorkerThread(mQueue, this);
		mWorkerThread.start();
		mQueue.putRequest(mModel.getGridViewSetting());
	}
	
	/**
	 * スキンカラーの設定
	 */
	private void setSkinColor(final Context context) {
		
		int colorBlack = context.getResources().getColor(R.color.blackColor);

		// 「削除」ボタンのフォントカラーは固定なので、ここで定義
		ColorStateList clsl = context.getResources().getColorStateList(R.drawable.txt_search_by_keyword_btn_black);

		// isSkinBackgroundColorWhite is the only call here that declares StbRemoteException, so
		// when it throws, no widget has been changed and the layout's own colors stay.
		try {
			if(ProgramManager.getInstance().isSkinBackgroundColorWhite() == true) {
				mTextScreenTitle.setTextColor(colorBlack);
				mTextSelectReserveGenre.setTextColor(colorBlack);
				mTextAttention.setTextColor(colorBlack);
				mTextTitle.setTextColor(colorBlack);
				// setBackgroundResource can replace a view's padding with the drawable's own, so
				// each button's padding is reset to zero after its background is set.
				mButtonSelectAll.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonSelectAll.setPadding(0,0,0,0);
				mButtonSelectAll.setTextColor(colorBlack);
				mButtonBack.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonBack.setPadding(0,0,0,0);
				mButtonBack.setTextColor(colorBlack);
				mButtonComplete.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonComplete.setPadding(0,0,0,0);
				// The complete button takes a color state list rather than one color, so its text
				// color still follows its state, such as being disabled.
				mButtonComplete.setTextColor(clsl);
				mToggleGrid.setBackgroundResource(R.drawable.bg_tgl_gridview_black);
				mToggleList.setBackgroundResource(R.drawable.bg_tgl_listview_black);
			} else {
				mToggleGrid.setBackgroundResource(R.drawable.bg_tgl_gridview);
				mToggleList.setBackgroundResource(R.drawable.bg_tgl_listview);
			}
		} catch(StbRemoteException ex) {
		}
		
	}
	
	
	
	/**
	 * 全選択/全選択解除ボタン及び完了ボタン設定
	 */
	private void updateAllSelectButton(){

		// Complete is enabled only while at least one entry is marked; with zero marked, including
		// an empty list, it is disabled.
		if(mModel.getDeleteCheckedCount() > 0){
			this.mButtonComplete.setEnabled(true);
		}else{
			this.mButtonComplete.setEnabled(false);
		}
		
		// The label offers the opposite action: when every entry is marked it reads as
		// uncheck-all, otherwise as check-all.
		if(this.mModel.isAllChecked()){
			this.mButtonSelectAll.setText(this.mStringAllUncheck);
		}else{
			this.mButtonSelectAll.setText(this.mStringAllCheck);
		}
	}
	
	/**
	 * 表示タイプ変更
	 */
	@Override
	public void updateGridViewType(final boolean gridValue){
		
		// Does nothing until the handler exists, because the layout change has to run on the UI
		// thread through it.
		if(this.mUiHandler == null){
			return;
		}
		
		// 念のためNullチェック
		if((mToggleGrid == null) || (mToggleList == null)){
			return;
		}
		
		final int newLayout;
		if(gridValue){
			newLayout = R.layout.parts_grid_chbox_reserve_grid;
		}else{
			newLayout = R.layout.parts_grid_chbox_reserve_list;
		}
		// Work happens only on a real change of layout: a request for grid while mGridLayoutId
		// already holds the grid layout returns at once. The id is stored before posting, so the
		// adapter built in the runnable uses the new layout. The latch makes the caller wait until
		// the UI thread has set the columns, padding, toggles and adapter.
		if(newLayout != this.mGridLayoutId){
			final CountDownLatch latch = new CountDownLatch(1);
			this.mGridLayoutId = newLayout;
			this.mUiHandler.post(new Runnable(){
				public void run(){
					if(gridValue){
						mListReserve.setNumColumns(3);
						mLayoutGridMain.setPadding(0, 20, 0, 0);
					}else{
						mListReserve.setNumColumns(1);
						mLayoutGridMain.setPadding(30, 0, 0, 0);
					}
					// setChecked fires onCheckedChanged whenever a toggle's state changes. Both
					// calls resolve to the same gridValue there, so the request that gets queued
					// again asks for the layout just applied.
					mToggleGrid.setChecked(gridValue);
					mToggleList.setChecked(!gridValue);
					// The adapter is rebuilt from the model's refined schedules because the row
					// layout id is passed in when the adapter is created.
					SchedulesInterface schedules = mModel.getRefineeredSchedules();
					mReserveAdapter = new ReserveDeleteAdapter(mContext, mGridLayoutId, (Schedules)schedules);
					mListReserve.setAdapter(mReserveAdapter);
					latch.countDown();
				}
			});
			try {
				latch.await();
			} catch (InterruptedException e) {
				// not do.
			}
		}
	}
	

	@Override
	public void updateReserveListComplite(SchedulesInterface schedules) {
		
		if ( (schedules == null) || 
			 (mListReserve == null) ||
			 (mToggleGrid == null) ||
			 (mToggleList == null) ){
			return;
		}
		
		// The adapter is built on the calling thread with the current row layout. Only setting the
		// genre label and attaching the adapter are posted to the UI thread.
		mReserveAdapter = new ReserveDeleteAdapter(mContext, mGridLayoutId, (Schedules)schedules);
		mUiHandler.post(new Runnable() {
			public void run() {
				// The genre label is the model's selected genre name followed by the
				// textRecordListGenreEnd string.
				StringBuilder genreList = new StringBuilder();
				genreList.append(mModel.getSelectedGenreName());
				genreList.append(mContext.getResources().getString(R.string.textRecordListGenreEnd));		
				mTextSelectReserveGenre.setText(genreList);
				
				mListReserve.setAdapter(mReserveAdapter);

			}
		});
		
	}

	/*
	 * 画面ヘッダ設定
	 */
	private void setHeader() {
		Resources res = mContext.getResources();
		mTextTitle.setText(res.getString(R.string.fsName_RecordingDelete));
	}

	@Override
	public void destroyView() {
		
		// super.destroyView runs first. The worker then gets both an interrupt and its stop call
		// before the wake-up request below.
		super.destroyView();
		
		if(mWorkerThread != null){
			mWorkerThread.interrupt();
			mWorkerThread.shutdownWorkerThread();
			// The queue ignores interrupts: a request for the layout already shown wakes a waiting
			// worker without changing anything, so it sees the stop flag and ends.
			mQueue.putRequest(mGridLayoutId == R.layout.parts_grid_chbox_reserve_grid);
		}
		mQueue = null;
		mWorkerThread = null;
		
		mButtonSelectAll = null;
		mButtonBack = null;
		mButtonComplete = null;
		mListReserve = null;
		mTextTitle = null;
		mTextAttention = null;
		mModel = null;
		mReserveAdapter = null;
		mStringAllCheck = null;
		mStringAllUncheck = null;
		
	}

	/**
	 * The tapped row's checkbox shows its current mark, so the model is set to the inverse.
	 * notifyDataSetChanged then redraws the rows, and the buttons are updated to match.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// チェックボックス
		CheckBox checkBoxReserveDelete = (CheckBox) view.findViewById(R.id.chb_reserve_delete);

		// チェック状態の反転
		mModel.setDeleteFlag(position, !checkBoxReserveDelete.isChecked());
		
		// アダプターに変更を通知
		mReserveAdapter.notifyDataSetChanged();
		
		// 全選択/全選択解除ボタン設定
		updateAllSelectButton();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			// 戻るボタン
			case R.id.btn_HeaderBtn_Back:
				notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_BACK.encode().intValue());
				break;
				
			// 完了ボタン
			case R.id.btn_HeaderBtn_Complite:
				notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode().intValue());
				break;
				
			case R.id.btn_RecDel_AllSelect:
				// The direction follows the label, not the model. With three of three entries
				// marked, the label reads uncheck-all, so a click clears every mark, the count
				// drops to zero, complete is disabled and the label turns to check-all.
				if(this.mButtonSelectAll.getText().equals(this.mStringAllUncheck)){
					mModel.setAllDeleteStatus(false);
				}else{
					mModel.setAllDeleteStatus(true);
				}
				// mReserveAdapter is set only once an adapter has been built, so it can still be
				// null here.
				if(mReserveAdapter != null){
					mReserveAdapter.notifyDataSetChanged();
				}
				// 全選択/全選択解除ボタン設定
				updateAllSelectButton();
				break;
		}
	}

	/**
	 * The grid toggle's state is the grid setting itself and the list toggle's state is its
	 * inverse, so checking list gives false. Any other id falls back to grid. The result is saved
	 * to the model and queued for the worker.
	 */
	public void onCheckedChanged(CompoundButton button, boolean gridViewSetting) {
		switch(button.getId()) {
		case R.id.tgl_RsvDelete_GridView:
			break;
		case R.id.tgl_RsvDelete_ListView:
			// リスト側のチェック状態はグリッド表示設定の反転
			gridViewSetting = !gridViewSetting;
			break;
		default:
			gridViewSetting = true;
			break;
		}
		mModel.setGridViewSetting(gridViewSetting);
		mQueue.putRequest(gridViewSetting);
	}
	
	
}
