/*
 * Runs DRM activation for the device key given in the launching Intent and reports the outcome
 * through the activity result. onCreate checks the key, then builds the wait dialog, the
 * main-looper Handler and the helper, and shows the confirmation dialog fragment. That fragment's
 * OK button calls runActivation, which shows the spinner and starts the ActivationThread that
 * onResume created. The thread calls helper.activation off the UI thread and posts the code back
 * through the Handler to onThreadFinish. onThreadFinish sets RESULT_OK and finishes on 0, or sets
 * ACTIVATION_ERROR and shows an error dialog; each dialog's cancel path finishes the activity.
 */
package com.belrobex.dixim.android.sdk.sample.activation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrobex.dixim.android.activation.helper.ActivationHelper;
import com.belrobex.dixim.android.definitions.UriDefinitions;
import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.SafetyRunnable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link Activity} for DRM activation.
 * Notifies "showing wait dialog".
 * Executes "DRM activation", and notifies "activation result callback", and then finish self.
 * 
 */
public class ActivationActivity extends FragmentActivity {
	
	/**
	 * Created in onCreate with the device key, called from the background thread, and released
	 * with term() in onDestroy.
	 */
	private ActivationHelper helper;
	/**
	 * Bound to the main looper, so runnables the worker thread posts here, such as onThreadFinish,
	 * run on the UI thread; stays null when onCreate rejects the key.
	 */
	private Handler handler = null;
	private String deviceKey;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Created in onResume only when null and cleared in onPause, so a resume after a pause gets a
	 * fresh unstarted instance; runActivation starts whichever instance is current.
	 */
	private ActivationThread thread;
	
	/**
	 * While true, activation waits for OK in the confirmation dialog; if false, onCreate calls
	 * runActivation directly.
	 */
	private static final boolean SHOW_ACTIVATION_EULA = true;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		deviceKey = intent.getStringExtra(ActivationClientDefinition.EXTRA_DEVICE_KEY);
		// A missing or empty key returns INVALID_INTENT_PARAM (2) with the original intent; the
		// return stops onCreate before any view, dialog or helper is created.
		if (deviceKey == null || deviceKey.isEmpty()) {
			Log.e("DiXiM Activation", "deviceKey is Empty");
			setResult(ActivationResultCode.INVALID_INTENT_PARAM, intent);
			finish();
			return;
		}
		
		// -1 is the default when the extra is absent and leaves the orientation alone; any other
		// value goes straight to setRequestedOrientation, so it must be a valid screen-orientation
		// constant.
		int requestedOrientation = intent.getIntExtra(ActivationClientDefinition.EXTRA_ORIENTATION, -1);
		if (requestedOrientation != -1) {
			setRequestedOrientation(requestedOrientation);
		}
		
		setContentView(R.layout.activation);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The Back key may cancel the spinner but a touch outside may not; cancelling finishes the
		// activity.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.activation_wait_dialog_title);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//スレッドは停止せず、画面のみ終了する
				finish();
			}
		});
		
		handler = new Handler(Looper.getMainLooper());
		
		helper = new ActivationHelper(this, deviceKey);

		if (SHOW_ACTIVATION_EULA) {
			// Only on a fresh start: after recreation the FragmentManager restores the dialog
			// fragment already shown, so showing it again would stack a second copy.
			if (savedInstanceState == null) {
				ConfirmActivationDialogFragment dialog = new ConfirmActivationDialogFragment();
				dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
			}
		} else {
			runActivation();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A thread kept from an earlier resume without a pause in between is left as is rather
		// than replaced.
		if (thread != null) {
			return;
		}
		
		thread = new ActivationThread();

		if ((handler == null) || (thread == null)) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();

		thread = null;
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Runs on the UI thread via the handler post. If the activity is already finishing, for
	 * example after the user cancelled the spinner, the result is dropped. Code 0 gives RESULT_OK
	 * and finish. Any other code, e.g. 3 from a null helper, gives ACTIVATION_ERROR and the error
	 * dialog, and the activity stays open until that dialog finishes it.
	 */
	private void onThreadFinish(final int resultCode) {
		if (this.isFinishing()) {
			return;
		}
		
		Intent intent = getIntent();
		int mappedResultCode;
		if (resultCode == 0) {
			mappedResultCode = Activity.RESULT_OK;
		} else {
			mappedResultCode = ActivationResultCode.ACTIVATION_ERROR;
		}
		setResult(mappedResultCode, intent);
		
		if (resultCode == 0) {
			finish();
		} else {
			showErrorDialog(resultCode);
		}
	}

	
	class ActivationThread extends Thread {

		@Override
		public void start() {
			super.start();
		}
		
		@Override
		public void run() {
			try {
				// A fixed five-second delay before the activation call; an interrupt is swallowed
				// and the call goes ahead at once.
				Thread.sleep(5000);
			} catch (InterruptedException e) { }
			
			int result = 0;
			// Without a helper the result is 3, which onThreadFinish treats as a failure like any
			// nonzero code.
			if (helper != null) {
				result = helper.activation(deviceKey);
			} else {
				result = 3;
			}
			
			// Without the handler the result cannot reach the UI thread, so the thread just ends.
			if (handler == null) {
				return;
			}
			
			// Copied into a final local so the anonymous Runnable can capture it; despite its name
			// it holds the activation result code.
			final int toastMsg = result; 
			handler.post(new Runnable() {
				@Override
				public void run() {
					onThreadFinish(toastMsg);
				}
			});
		}
	};


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Dismisses a showing spinner before the window goes away; nulling it turns a later
		// showProgressDialog runnable into a no-op.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		
		if (helper != null) {
			helper.term();
		}
	}

	
	/**
	 * Posts to the main looper, so callers on any thread may use it; the message is replaced on
	 * every call, and the dialog is shown only when not already showing.
	 */
	private void showProgressDialog(final String msg) {
		if (handler == null) {
			return;
		}
		handler.post(new SafetyRunnable(this) {
			@Override
			public void main() {
				if (progressDialog == null) {
					return;
				}
				progressDialog.setMessage(msg);
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
		});
	}
	
	protected void showErrorDialog(int resultCode) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// This one code gets a dedicated fragment dialog; commitAllowingStateLoss lets the add go
		// through even if the activity state was already saved before the asynchronous result
		// arrived.
		if (resultCode == 139266) {
			ExceededActivationDialogFragment dialog = new ExceededActivationDialogFragment();
			getSupportFragmentManager().beginTransaction()
					.add(dialog, dialog.getClass().getName())
					.commitAllowingStateLoss();
			return;
		}

		Resources res = this.getResources();
		
		String message = null;
		
		// Known codes pick a specific string; any other code leaves message null.
		switch (resultCode) {
		case 69633:
			message = res.getString(R.string.activation_failed_invalid_params);
			break;
		case 69634:
			message = res.getString(R.string.activation_failed_memory_allocation);
			break;
		case 69635:
			message =res.getString(R.string.activation_failed_hwid);
			break;
		case 69636:
			message = res.getString(R.string.activation_failed_network);
			break;
		case 69637:
			message = res.getString(R.string.activation_failed_file_io);
			break;
		case 69638:
			message = res.getString(R.string.activation_failed_invalid_server_res);
			break;
		case 69639:
			message = res.getString(R.string.activation_failed_invalid_get_proxy);
			break;
		case 69640:
			message = res.getString(R.string.activation_failed_invalid_cant_get_proxy_settings);
			break;
		}
		
		// Known codes give their text, a newline, the error-code label and the code in hex;
		// unknown codes give the generic label plus hex, e.g. 3 gives "3" and 255 gives "ff".
		if (message != null) {
			message += "\n" + res.getString(R.string.error_code) + Integer.toHexString(resultCode);
		} else {
			message = res.getString(R.string.activation_failed_error_no) + Integer.toHexString(resultCode);
		}
		
		builder.setMessage(message);
		
		// Back cancels rather than dismisses, so the cancel listener below runs and finishes the
		// activity, the same as pressing the Back key.
		builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.cancel();
			}
		});

		final ActivationActivity activity = this;
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});

		
		builder.create();
		builder.show();
	}

	/**
	 * Called from the confirmation dialog's OK. The spinner is shown first, then the thread
	 * created by onResume is started; a Thread object can be started only once.
	 */
	private void runActivation() {
		Resources res = this.getResources();
		showProgressDialog(res.getString(R.string.activation_msg_waiting));
		if(thread != null){
			thread.start();
		}
	}

	/**
	 * Confirmation dialog. It fills MessageDialogFragment's title, content view, button labels and
	 * events before calling super.onCreateDialog. OK runs activation on the host, while Cancel
	 * (the neutral button) and cancelling the dialog both finish it. The privacy text is built
	 * from the URL root plus "terms/privacy/", both as an HTML link and as a click target.
	 */
	public static class ConfirmActivationDialogFragment extends MessageDialogFragment {

		/**
		 * Casts getActivity(), so the fragment must be hosted by an ActivationActivity.
		 */
		private ActivationActivity getHostActivity() {
			return ((ActivationActivity)getActivity());
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			mTitle = getString(R.string.activation_confirm_dialog_title);
			mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_activation_dialog, null);

			TextView textPrivacy = mContentView.findViewById(R.id.text_privacy_link);
			final String urlRoot = UriDefinitions.getBelroBexUrlRoot();
			// The string resource is formatted with the root and path, then parsed as HTML;
			// LinkMovementMethod makes the embedded links clickable.
			textPrivacy.setText(HtmlCompat.fromHtml(getString(R.string.confirm_activation_dialog_msg6,
					urlRoot, "terms/privacy/"), HtmlCompat.FROM_HTML_MODE_LEGACY));
			textPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
			// A tap anywhere on the TextView also opens the same privacy page with ACTION_VIEW.
			textPrivacy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
							urlRoot + "terms/privacy/"));
					startActivity(intent);
				}
			});

			mPositive = getString(android.R.string.ok);
			mNeutral = getString(android.R.string.cancel);

			mPositiveEvent = new Runnable() {
				@Override
				public void run() {
					getHostActivity().runActivation();
				}
			};
			mNeutralEvent = new Runnable() {
				@Override
				public void run() {
					getHostActivity().finish();
				}
			};

			mCancelEvent = new Runnable() {
				@Override
				public void run() {
					getHostActivity().finish();
				}
			};

			return super.onCreateDialog(savedInstanceState);
		}
	}

	/**
	 * Shown for the one code that showErrorDialog routes here. It has only an OK button (mNegative
	 * is null), and both OK and cancel finish the host, whose result onThreadFinish has already
	 * set to ACTIVATION_ERROR.
	 */
	public static class ExceededActivationDialogFragment extends MessageDialogFragment {

		private ActivationActivity getHostActivity() {
			return ((ActivationActivity)getActivity());
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			mTitle = getString(R.string.exceeded_activation_dialog_title);
			mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.exceeded_activation_dialog, null);

			mPositive = getString(android.R.string.ok);
			mNegative = null;

			mPositiveEvent = new Runnable() {
				@Override
				public void run() {
					getHostActivity().finish();
				}
			};

			mCancelEvent = new Runnable() {
				@Override
				public void run() {
					getHostActivity().finish();
				}
			};

			// The detail views are filled after super.onCreateDialog, looked up in the
			// mContentView inflated above.
			Dialog dialog = super.onCreateDialog(savedInstanceState);

			// The same code that routes here, printed in hex like the AlertDialog's codes.
			String errCode = Integer.toHexString(139266);
			TextView text = mContentView.findViewById(R.id.text_detail_exceeded_activation_dialog);
			Date now = new Date();
			// kk prints hours 1–24, so midnight shows as 24; z appends the zone name in brackets;
			// the default locale is used.
			SimpleDateFormat sdf =
					new SimpleDateFormat("yyyy'/'MM'/'dd'/' kk':'mm':'ss '['z']'", Locale.getDefault());
			text.setText(
					getString(R.string.exceeded_activation_dialog_separator) + "\n" +
					getString(R.string.exceeded_activation_dialog_error_code) + errCode + "\n" +
					getString(R.string.exceeded_activation_dialog_occurred_date) + sdf.format(now) + "\n" +
					getString(R.string.exceeded_activation_dialog_product_name) +
							getString(R.string.activation_product_name) + "\n" +
					getString(R.string.exceeded_activation_dialog_separator)
			);

			TextView expire = mContentView.findViewById(R.id.text_exceeded_activation_expire_link_page);
			expire.setText(HtmlCompat.fromHtml(getString(R.string.exceeded_activation_dialog_expire_msg2),
					HtmlCompat.FROM_HTML_MODE_LEGACY));

			// Opens the support root plus "support/activate.htm" through the tapped view's
			// context.
			expire.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(UriDefinitions.getSupportProductRoot() + "support/activate.htm"));
					v.getContext().startActivity(intent);
				}
			});

			return dialog;
		}
	}


}
