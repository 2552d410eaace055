/*
 * Portrait screen for marking schedule entries to delete in a single-column list. Row taps and the
 * select-all button write the marks to the model, refresh the adapter and then call
 * updateAllSelectButton, which reads the model to enable the complete button and choose the
 * select-all label. Back and complete taps are forwarded as touch codes. A finished list load
 * replaces the progress footer with a new adapter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ReserveDeleteAdapter;

public class ReserveDeleteView extends ReserveListView{
	
	private String mStringAllCheck;
	private String mStringAllUncheck;
	private Button mButtonSelectAll;
	private Button mButtonBack;
	private Button mButtonComplete;
	private ListView mListReserve;
	private TextView mTextTitle;
	private TextView mTextAttention;
	
	private ReserveDeleteMVInterface mModel;
	private ReserveDeleteAdapter mReserveAdapter;
	
	/**
	 * Inflates the delete layout and fills its header area with the shared header buttons. The
	 * widgets must be found before setHeader, setSkinColor and updateAllSelectButton run, because
	 * all three use them.
	 */
	public ReserveDeleteView(Context context, Handler uiHandler, ReserveDeleteMVInterface model){
		super(context, uiHandler, model);
		
		Resources res = context.getResources();
		mStringAllCheck = res.getString(R.string.textRecordDeleteAllCheck);
		mStringAllUncheck = res.getString(R.string.textRecordDeleteAllUncheck);
		
		// モデル退避
		mModel = model;

		// パーツ取得
		mView = mLayoutInflater.inflate(R.layout.fs_reserve_delete, null);
		mLayoutInflater.inflate(R.layout.parts_header_button, (ViewGroup) mView
				.findViewById(R.id.lay_RsvDel_HeaderArea));
		mListReserve = (ListView) mView.findViewById(R.id.lst_RsvDel_Contents);
		mButtonSelectAll = (Button) mView.findViewById(R.id.btn_RsvDel_AllSelect);
		mButtonBack = (Button) mView.findViewById(R.id.btn_HeaderBtn_Back);
		mButtonComplete = (Button) mView.findViewById(R.id.btn_HeaderBtn_Complite);
		mTextTitle = (TextView) mView.findViewById(R.id.txt_HeaderBtn_Title);
		mTextAttention = (TextView) mView.findViewById(R.id.txt_RsvDel_Attention);

		// 画面ヘッダ設定
		setHeader();
		
		// スキンカラーの設定
		setSkinColor(context);

		// 全選択/全選択解除ボタン設定
		updateAllSelectButton();
		
		// リスナ設定
		mListReserve.setOnItemClickListener(this);
		mButtonSelectAll.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mButtonComplete.setOnClickListener(this);
	}
	
	/**
	 * スキンカラーの設定
	 */
	private void setSkinColor(final Context context) {
		int colorBlack = context.getResources().getColor(R.color.blackColor);

		// Only a white skin changes anything: the buttons take black-variant backgrounds and the
		// text turns black. When isSkinBackgroundColorWhite throws, nothing has been changed yet
		// and the layout's styling stays.
		try {
			if(ProgramManager.getInstance().isSkinBackgroundColorWhite() == true) {
				mButtonSelectAll.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonSelectAll.setTextColor(colorBlack);
				// Padding is zeroed after the backgrounds are set because setBackgroundResource
				// can apply the drawable's own padding.
				mButtonSelectAll.setPadding(0,0,0,0);
				mButtonBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel_black);
				mButtonComplete.setBackgroundResource(R.drawable.bg_btn_hd_delete_done_black);
				mButtonComplete.setPadding(0,0,0,0);
				mTextTitle.setTextColor(colorBlack);
				mTextAttention.setTextColor(colorBlack);
			}
		} catch(StbRemoteException ex) {
		}

	}

	/**
	 * 全選択/全選択解除ボタン設定
	 */
	private void updateAllSelectButton(){

		// Complete is usable only while at least one entry is marked, and the select-all label
		// offers the opposite of the current all-marked state.
		if(mModel.getDeleteCheckedCount() > 0){
			this.mButtonComplete.setEnabled(true);
		}else{
			this.mButtonComplete.setEnabled(false);
		}
		
		if(this.mModel.isAllChecked()){
			this.mButtonSelectAll.setText(this.mStringAllUncheck);
		}else{
			this.mButtonSelectAll.setText(this.mStringAllCheck);
		}
	}
	
	/*
	 * 画面ヘッダ設定
	 */
	private void setHeader() {
		Resources res = mContext.getResources();
		mTextTitle.setText(res.getString(R.string.fsName_RecordingDelete));
	}

	@Override
	public void updateReserveListComplite(SchedulesInterface schedules) {
				
		// An empty list returns at once, leaving any adapter already attached in place.
		if(schedules.size() == 0){
			 return;
		}
			
		mReserveAdapter = new ReserveDeleteAdapter(mContext, R.layout.parts_list_chbox_reserve, (Schedules)schedules);
		final boolean hasList = mListReserve != null;
		final boolean hasAdapter = mReserveAdapter != null;
		if(hasList & hasAdapter){
			this.mUiHandler.post(new Runnable(){
				public void run(){
			        // The progress footer is removed before the new adapter is attached. A
			        // ClassCastException from the removal is swallowed so the adapter is still
			        // set.
			        try {
			        	mListReserve.removeFooterView(mProgressView);
			        } catch (ClassCastException e) {
			        }
					mListReserve.setAdapter(mReserveAdapter);
				}
			});
		}
	}

	/**
	 * The row's checkbox shows its current mark, so the model gets the inverse before the rows are
	 * redrawn and the buttons are refreshed.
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
				
			case R.id.btn_RsvDel_AllSelect:
				// The direction comes from the label: if it reads uncheck-all, every entry is
				// cleared, otherwise every entry is marked. updateAllSelectButton then sets the
				// label again from the model.
				if(this.mButtonSelectAll.getText().equals(this.mStringAllUncheck)){
					mModel.setAllDeleteStatus(false);
				}else{
					mModel.setAllDeleteStatus(true);
				}
				if(mReserveAdapter != null){
					mReserveAdapter.notifyDataSetChanged();
				}
				// 全選択/全選択解除ボタン設定
				updateAllSelectButton();
				break;
		}
	}
	
	
	/**
	 * Clears this view's references to its widgets, model, adapter and label strings.
	 */
	@Override
	public void destroyView() {
		// ビューの解放
		this.mButtonSelectAll = null;
		this.mButtonBack = null;
		this.mButtonComplete = null;
		this.mListReserve = null;
		this.mTextTitle = null;
		this.mTextAttention = null;
		
		// アダプタの解放
		this.mModel = null;
		this.mReserveAdapter = null;
		this.mStringAllCheck = null;
		this.mStringAllUncheck = null;
	}
}
