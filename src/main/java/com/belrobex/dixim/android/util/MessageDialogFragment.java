/*
 * Shows a configurable alert dialog and reports how it was closed. Callers set the public title,
 * message, view, button labels and Runnables before show. onCreateDialog builds the dialog from
 * those fields. The button listeners and onCancel record the outcome in private flags.
 * onDestroyView reads those flags, runs at most one outcome Runnable, then runs mDismissEvent.
 * onPause cancels a showing dialog, so leaving the screen counts as a cancel.
 */
package com.belrobex.dixim.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class MessageDialogFragment extends DialogFragment {

	public View mContentView = null;
	public String mTitle = null;
	public CharSequence mMessage = null;
	public String mPositive = null;
	public String mNeutral = null;
	public String mNegative = null;
	public Runnable mPositiveEvent = null;
	public Runnable mNeutralEvent = null;
	public Runnable mNegativeEvent = null;
	public Runnable mCancelEvent = null;
	public Runnable mDismissEvent = null;
	public boolean mblStyleNoTitle = false;

	private boolean mblNeutral = false;
	private boolean mblNegative = false;
	private boolean mblCancel = false;

	/**
	 * Positive is the default outcome. It is true whenever no other button and no cancel was
	 * recorded, including before the dialog closes.
	 */
	public boolean isPositive(){
		return !mblCancel&&!mblNegative&&!mblNeutral;
	}
	public boolean isNeutral(){
		return mblNeutral;
	}
	public boolean isNegative(){
		return mblNegative;
	}
	public boolean isCancel(){
		return mblCancel;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		if(mContentView != null) {
			builder.setView(mContentView);
		}

		// A null or blank title falls back to the application's label from the package manager.
		// For example, "  " trims to "" and takes the label.
		if(!mblStyleNoTitle){
			String title = mTitle==null?"":mTitle.trim();
			if(title.length()<=0) {
				PackageManager pm = getActivity().getPackageManager();
				ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
				title = (String) applicationInfo.loadLabel(pm);
			}
			builder.setTitle(title);
		}

		if(mMessage != null) {
			builder.setMessage(mMessage);
		}

		// The positive button is always added. A null or blank label is replaced by the platform's
		// OK string.
		String positive = mPositive==null?"":mPositive.trim();
		builder.setPositiveButton(positive.length()<=0?getString(android.R.string.ok):positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onDismiss(dialog);
			}
		});

		// Neutral and negative buttons appear only when their labels are non-blank after trimming.
		if(mNeutral != null) {
			String neutral = mNeutral.trim();
			if(neutral.length() > 0) {
				builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDismiss(dialog);
						mblNeutral = true;
					}
				});
			}
		}

		if(mNegative != null) {
			String negative = mNegative.trim();
			if(negative.length() > 0) {
				builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDismiss(dialog);
						mblNegative = true;
					}
				});
			}
		}

		return builder.create();
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		mblCancel = true;
		super.onCancel(dialog);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The flags are checked in the order cancel, negative, neutral, and the first one set
		// wins. A cancel runs mCancelEvent, or mNegativeEvent when no cancel handler is set.
		if(mblCancel){
			if(mCancelEvent != null){
				mCancelEvent.run();
			}else {
				if (mNegativeEvent != null) {
					mNegativeEvent.run();
				}
			}
		}else if(mblNegative) {
			if (mNegativeEvent != null) {
				mNegativeEvent.run();
			}
		}else if(mblNeutral) {
			if (mNeutralEvent != null) {
				mNeutralEvent.run();
			}
		}else{
			if (mPositiveEvent != null) {
				mPositiveEvent.run();
			}
		}
		if (mDismissEvent != null) {
			mDismissEvent.run();
		}
	}

	@Override
	public void onPause() {
		Dialog dlg = getDialog();
		// Dialog.cancel reaches onCancel, which sets mblCancel, so the outcome becomes a cancel.
		if(dlg!=null && dlg.isShowing()){
			dlg.cancel();
		}
		super.onPause();
	}

	public void show(FragmentManager manager){
		show(manager, getClass().getName());
	}

}
