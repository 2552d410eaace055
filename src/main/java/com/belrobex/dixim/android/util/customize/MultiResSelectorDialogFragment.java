/*
 * Shows a dialog that lists resources from a ResInfoAdapter held in a static field, and reports
 * either the tapped item or a cancel to a listener that is also held statically. newInstance
 * stores the listener, adapter and divider in static fields before it constructs the fragment, so
 * the most recent call configures every instance. The caller must set mTitle and mPositive on the
 * instance. onSaveInstanceState writes them to the Bundle so that onCreateDialog can restore them
 * when the fragment is recreated. Tapping an item dismisses the dialog and reports that item; the
 * positive button cancels the dialog, which leads to onCancel.
 */
package com.belrobex.dixim.android.util.customize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.belrobex.dixim.android.util.ResInfo;

public class MultiResSelectorDialogFragment extends DialogFragment {
	public static String TAG = MultiResSelectorDialogFragment.class.getName();
	/**
	 * Static, so it outlives any one fragment instance and is shared by all of them; while it is
	 * null, no callback is made.
	 */
	private static SelectedResInfoListener selectedResInfoListener = null;
	private static ResInfoAdapter adapter = null;
	@DrawableRes
	private static int dividerResId = 0;
	public String mTitle = null;
	public String mPositive = null;

	public interface SelectedResInfoListener {
		public void onSelectedResInfo(ResInfo info);

		public void onCanceledResInfo();
	}

	/**
	 * Use this instead of the constructor, because only this path sets the static fields that
	 * onCreateDialog reads.
	 */
	public static MultiResSelectorDialogFragment newInstance(final SelectedResInfoListener listener, final ResInfoAdapter adapter, @DrawableRes int dividerResId) {
		initialize(listener, adapter, dividerResId);
		return new MultiResSelectorDialogFragment();
	}

	protected static void initialize(final SelectedResInfoListener selectedResInfoListener, final ResInfoAdapter adapter, @DrawableRes int dividerResId) {
		MultiResSelectorDialogFragment.selectedResInfoListener = selectedResInfoListener;
		MultiResSelectorDialogFragment.adapter = adapter;
		MultiResSelectorDialogFragment.dividerResId = dividerResId;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		if (dividerResId != 0) {
			listView.setDivider(ResourcesCompat.getDrawable(getResources(), dividerResId, null));
			listView.setDividerHeight(1);
		} else {
			listView.setDividerHeight(0);
		}
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed rather than cancelled, so onCancel does not run and a
				// tap reports only onSelectedResInfo.
				MultiResSelectorDialogFragment.this.dismiss();
				if (MultiResSelectorDialogFragment.selectedResInfoListener == null) {
					return;
				}
				MultiResSelectorDialogFragment.selectedResInfoListener.onSelectedResInfo((ResInfo) parent.getItemAtPosition(position));
			}
		});
		if (savedInstanceState != null) {
			// A value already set on the instance takes precedence over the saved one.
			if (mTitle == null) {
				mTitle = savedInstanceState.getString("mTitle");
			}
			if (mPositive == null) {
				mPositive = savedInstanceState.getString("mPositive");
			}
		}
		// mTitle and mPositive must be set on the instance, or restored from the saved state,
		// before the dialog is created, or creation throws.
		if (mTitle == null || mPositive == null) {
			throw new RuntimeException("need mTitle and mPositive");
		}
		String title = mTitle.trim();
		String positive = mPositive.trim();

		return new AlertDialog.Builder(getActivity()).setView(listView).setTitle(title).setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling goes through onCancel, so the positive button reports
				// onCanceledResInfo and never a selection.
				dialog.cancel();
			}
		}).create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mTitle", mTitle);
		outState.putString("mPositive", mPositive);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (MultiResSelectorDialogFragment.selectedResInfoListener != null) {
			MultiResSelectorDialogFragment.selectedResInfoListener.onCanceledResInfo();
		}

		super.onCancel(dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no listener the dialog closes itself at once, since nothing could receive the
		// choice.
		if (MultiResSelectorDialogFragment.selectedResInfoListener == null) {
			getDialog().cancel();
		}
	}

	public void show(FragmentManager fm) {
		this.show(fm, MultiResSelectorDialogFragment.class.getName());
	}
}
