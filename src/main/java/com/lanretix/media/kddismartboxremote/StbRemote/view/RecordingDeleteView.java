/*
 * Builds the recording-deletion screen: a list of recordings with checkboxes, a select-all button,
 * and header Back and Complete buttons. The delete flags and counts live in the model. After each
 * change the view redraws the adapter and calls updateAllSelectButton, so the button label and
 * whether Complete is enabled follow the model. Recording lists arrive through the two update
 * callbacks. These post to the UI handler and append only the tail the adapter still lacks. A
 * progress footer ends the list while loading and is swapped for a margin footer once loading
 * completes.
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecordDeleteAdapter;

public class RecordingDeleteView extends RecordListView {

	/**
	 * Same object passed to the superclass, kept here typed for the delete-flag calls:
	 * setDeleteFlag, setAllDeleteStatus, getDeleteCheckedCount and isAllChecked.
	 */
	private RecordDeleteMVInterface mModel;

	private ListView mListRecording;
	private Button mButtonSelectAll;
	private Button mButtonBack;
	private Button mButtonComplete;
	private TextView mTextTitle;
	private TextView mTextAttention;
	private RecordDeleteAdapter mRecordingAdapter;

	/**
	 * The select-all button's own text doubles as its state: onClick compares it with
	 * mStringAllUncheck to decide whether to clear or set every flag.
	 */
	private String mStringAllCheck;
	private String mStringAllUncheck;

	protected View  mProgressView   = null;
	/**
	 * Margin footer whose text colour setSkinColor sets; updateRecordingListNotComplite removes
	 * this instance before re-adding the progress footer.
	 */
	private   View  mMarginViewOverflow;

	public RecordingDeleteView(Context context, Handler uiHandler, RecordDeleteMVInterface model) {
		super(context, uiHandler, model);

		Resources resources = context.getResources();
        mStringAllCheck   = resources.getString(R.string.textRecordDeleteAllCheck);
        mStringAllUncheck = resources.getString(R.string.textRecordDeleteAllUncheck);

		mModel = model;
		mView = mLayoutInflater.inflate(R.layout.fs_recording_list_delete, null);

		// Header buttons come from a separate layout inflated into the header area, so this must
		// run before the Back, Complete and title lookups below.
		mLayoutInflater.inflate(R.layout.parts_header_button, (ViewGroup)mView.findViewById(R.id.lay_RecDel_HeaderArea));

		mListRecording = (ListView)mView.findViewById(R.id.lst_RecDel_Contents);
		mButtonSelectAll = (Button)mView.findViewById(R.id.btn_RecDel_AllSelect);
		mButtonBack = (Button)mView.findViewById(R.id.btn_HeaderBtn_Back);
		mButtonComplete = (Button)mView.findViewById(R.id.btn_HeaderBtn_Complite);
		mTextTitle = (TextView)mView.findViewById(R.id.txt_HeaderBtn_Title);
		mTextAttention = (TextView)mView.findViewById(R.id.txt_RecDel_Attention);

		mProgressView   = mLayoutInflater.inflate(R.layout.parts_progressbar, null);
		mMarginViewOverflow = mLayoutInflater.inflate(R.layout.parts_list_recording_last_margin, null);

		// Order matters: setSkinColor needs the buttons and mMarginViewOverflow found above, and
		// updateAllSelectButton needs mModel, which is set earlier.
		setHeader();
		setSkinColor(context);
		updateAllSelectButton();

		// Adapter starts empty; rows are only ever appended later by margeDiffAdapter.
		mRecordingAdapter = new RecordDeleteAdapter(mContext, R.layout.parts_list_chbox_recording, new DlnaRecordings(null));


		// Footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		mListRecording.addFooterView(mProgressView, null, false);
		mListRecording.setAdapter(mRecordingAdapter);

		mListRecording.setOnItemClickListener(this);
		mButtonSelectAll.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mButtonComplete.setOnClickListener(this);


	}
	
	/**
	 * A white-background skin gets black-variant button drawables and black text. Otherwise, or if
	 * the ProgramManager query throws StbRemoteException, only the texts turn white and the
	 * buttons keep their layout backgrounds.
	 */
	private void setSkinColor(Context context) {
		int blackColor = context.getResources().getColor(R.color.blackColor);
		int whiteColor = context.getResources().getColor(R.color.whiteColor);

		TextView txtMargin = (TextView) mMarginViewOverflow.findViewById(R.id.txt_recording_last_margin);

		boolean whiteFlag= false;
		try {
			whiteFlag = ProgramManager.getInstance().isSkinBackgroundColorWhite();
			if (whiteFlag == true) {
				mButtonSelectAll.setBackgroundResource(R.drawable.bg_btn_delete_all_select_black);
				mButtonSelectAll.setTextColor(blackColor);
				mButtonSelectAll.setPadding(0,0,0,0);
				
				mButtonBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel_black);
				
				mButtonComplete.setBackgroundResource(R.drawable.bg_btn_hd_delete_done_black);
				
				mTextTitle.setTextColor(blackColor);
				mTextAttention.setTextColor(blackColor);
				txtMargin.setTextColor(blackColor);
			} else {
				mTextTitle.setTextColor(whiteColor);
				mTextAttention.setTextColor(whiteColor);
				txtMargin.setTextColor(whiteColor);
			}
		} catch (StbRemoteException e) {
			mTextTitle.setTextColor(whiteColor);
			mTextAttention.setTextColor(whiteColor);
			txtMargin.setTextColor(whiteColor);
		}
	}
	
    /** Set header.
     */
    public void setHeader(){
        Resources resources = mContext.getResources();
        mTextTitle.setText(resources.getString(R.string.fsName_RecordingDelete));
    }

	/**
	 * Runs on the UI handler: it appends the missing tail, replaces the progress footer with a
	 * freshly inflated margin footer, then shows the no-contents message if the list is empty. A
	 * ClassCastException inside the try is swallowed, so the empty check still runs.
	 */
	@Override
	public void updateRecordingListComplite(final DlnaRecordingsInterface result) {

		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				margeDiffAdapter(result);

				try {
					mListRecording.removeFooterView(mProgressView);
					mListRecording.addFooterView(mLayoutInflater.inflate(R.layout.parts_list_recording_last_margin, null), null, false);

                    mRecordingAdapter.notifyDataSetChanged();

                    result.isOverflow();
				} catch(ClassCastException c) {

				}
				
				// Message in case of recording program 0 item
				if(mRecordingAdapter.getCount() == 0) {
	                Resources resources = mContext.getResources();
	                String msg = resources.getString(R.string.textRecordListNoContents);
	    			mTextAttention.setText(msg);
	    			mTextAttention.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the message's layout space.
					mTextAttention.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void updateRecordingListNotComplite(final boolean initial, final DlnaRecordingsInterface result) {

		// Also skips posting once destroyView has nulled mListRecording.
		if (result == null || mListRecording == null || mProgressView == null) {
			return;
		}

		mUiHandler.post(new Runnable() {
			@Override
			public void run() {

				// Resetting to empty makes margeDiffAdapter copy the whole result from index 0
				// rather than only its tail.
				if (initial) {
					mRecordingAdapter.clear();
					mRecordingAdapter.addAll(new DlnaRecordings(null));
				}

				margeDiffAdapter(result);

				// Both footers are removed and the progress footer is re-added, so exactly one
				// progress footer ends the list; removing a footer that is not present has no
				// effect.
				mListRecording.removeFooterView(mMarginViewOverflow);
				mListRecording.removeFooterView(mProgressView);
				mListRecording.addFooterView(mProgressView, null, false);
				mRecordingAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Treats the adapter's rows as a prefix of listItem and appends entries from index getCount()
	 * up to size()-1. Example: with 20 rows shown and 35 in the list, items 20 to 34 (15 rows) are
	 * added and true is returned. With 20 or fewer in the list, nothing changes and false is
	 * returned. Rows already shown are never replaced.
	 */
	private boolean margeDiffAdapter(DlnaRecordingsInterface listItem) {

		DlnaRecordingsInterface diffList = new DlnaRecordings(null);
		
		for (int i=mRecordingAdapter.getCount(); i < listItem.size(); i++) {
			diffList.add(listItem.get(i));
		}

		if (diffList.size() > 0) {	
			mRecordingAdapter.addAll(diffList);
			return true;
		}
		return false;
	}


    @Override
    public void onClick(View view) {

        // Complete and Back only forward an encoded touch code to the listener. Select-all sets or
        // clears every flag in the model, then redraws the list and refreshes the button state.
        switch (view.getId()) {
        case R.id.btn_HeaderBtn_Complite:
        	this.notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode().intValue());
            break;
        case R.id.btn_HeaderBtn_Back:
        	this.notifyTouchListener(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_BACK.encode().intValue());
            break;
        case R.id.btn_RecDel_AllSelect:
            if (mButtonSelectAll.getText().equals(mStringAllUncheck)) {
                mModel.setAllDeleteStatus(false);
            } else {
                mModel.setAllDeleteStatus(true);
            }

            if(mRecordingAdapter != null) {
            	mRecordingAdapter.notifyDataSetChanged();
            }
            updateAllSelectButton();

            break;
        }
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

        // Reads the checkbox as currently drawn and stores its inverse in the model by list
        // position; the redraw below then shows the new state.
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.chb_recording_delete);

        /* set checked flag */
        mModel.setDeleteFlag(position, !checkbox.isChecked());

        /* notify adapter */
        mRecordingAdapter.notifyDataSetChanged();
        
        updateAllSelectButton();
	}

	// Checked update of all select button
    private void updateAllSelectButton() {
    	// Complete is enabled only while at least one recording is flagged for deletion.
    	if (mModel.getDeleteCheckedCount() > 0) {
    		mButtonComplete.setEnabled(true);
    	} else {
    		mButtonComplete.setEnabled(false);
    	}

        // When every row is checked, the label switches to the uncheck text, which the next
        // select-all click reads as "clear all".
        if (mModel.isAllChecked()) {
            mButtonSelectAll.setText(mStringAllUncheck);
        } else {
            mButtonSelectAll.setText(mStringAllCheck);
        }
    }

	@Override
	public void destroyView() {
		// Superclass cleanup runs first; the adapter is then cleared before its reference is
		// dropped.
		super.destroyView();
		mButtonSelectAll = null;
		mButtonBack = null;
		mButtonComplete = null;
		mListRecording = null;
		mTextTitle = null;
		mTextAttention = null;
		mModel = null;

		if(mRecordingAdapter != null) {
			mRecordingAdapter.clear();
		}
		mRecordingAdapter = null;
		mStringAllCheck = null;
		mStringAllUncheck = null;
	}
}
