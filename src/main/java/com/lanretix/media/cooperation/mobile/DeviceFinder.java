/*
 * Runs in two stages: a first-use agreement screen, remembered in private preferences, and then a
 * list that fills as BroadcastDiscoveryClient reports devices. The client runs on its own thread
 * and posts each advertisement to mHandler on the main thread, which turns it into a RemoteDevice
 * and adds it once per MAC address. A timer ends the activity when nothing has been found by the
 * broadcast timeout. Every path that ends with a device goes through returnDevice, which sets the
 * result only once.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dialog that finds STBs on the LAN with BroadcastDiscoveryClient and returns the one the user
 * picks (RESULT_OK with the "remote_device" extra). The box connected before is taken again by
 * itself when it answers. Results: RESULT_CANCELED (closed), 99 (nothing found in time), 100
 * (the user did not agree to the first-use explanation).
 */
public class DeviceFinder extends Activity {
    private static final String LOG_TAG = "DeviceFinder";

    /** Stands for an STB in the emulator, where discovery can't run; no network is used for it. */
    static final RemoteDevice DUMMY_DEVICE = new RemoteDevice("Dummy STB", null, 0, "00:00:00:00:00:00",
            CoreService.DEVICE_TYPE_SMART_TV_BOX, "com.lanretix.media.cooperation", CoreService.DEVICE_SEARCH_FILTER_STVB);

    static final int RESULT_TIME_OUT = 99;
    static final int RESULT_NO_USER_PERMISSION = 100;
    private static final String EXTRA_CURRENT = "current_device";
    private static final String EXTRA_RECENT = "recent_devices";
    private static final String EXTRA_FILTER = "device_search_filter";
    private static final String PREF_AGREED = "DeviceFinderAgreed";
    private static final int BROADCAST_RESPONSE = 100;

    private RemoteDevice mCurrent;
    private int mFilter;
    private ArrayAdapter<RemoteDevice> mAdapter;
    private BroadcastDiscoveryClient mClient;
    /**
     * Tied to the main looper, so the adapter is only changed on the UI thread even though
     * messages come from the discovery thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BROADCAST_RESPONSE) {
                BroadcastAdvertisement ad = (BroadcastAdvertisement) msg.obj;
                onDeviceFound(new RemoteDevice(ad.getDisplayName(), ad.getServiceAddress(), ad.getServicePort(),
                        ad.getMacAddress(), ad.getDeviceType(), ad.getDomainNames(), ad.getConnectDevice()));
            }
        }
    };

    /**
     * The filter is copied from the calling activity's own intent, defaulting to 1, so a chain of
     * screens keeps the same search filter. From a non-Activity context no filter is put, and
     * onCreate falls back to 1.
     */
    static Intent createConnectIntent(Context context, RemoteDevice current, ArrayList<RemoteDevice> recent) {
        Intent intent = new Intent(context, DeviceFinder.class);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putParcelableArrayListExtra(EXTRA_RECENT, recent);
        if (context instanceof Activity) {
            intent.putExtra(EXTRA_FILTER, ((Activity) context).getIntent().getIntExtra(EXTRA_FILTER, 1));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrent = getIntent().getParcelableExtra(EXTRA_CURRENT);
        mFilter = getIntent().getIntExtra(EXTRA_FILTER, 1);
        final SharedPreferences pref = getSharedPreferences(LOG_TAG, MODE_PRIVATE);
        // Once the user has agreed, the explanation is skipped on every later start.
        if (pref.getBoolean(PREF_AGREED, false)) {
            showFinder();
            return;
        }
        // The explanation text depends on the filter bits. If the 8 bit is set the saku text is
        // chosen; otherwise the 2 or 4 bit picks the neo text; otherwise the stvb text is used. A
        // filter of 9 therefore shows the saku text.
        setContentView(isScreenLarge() ? R.layout.terms_first_dialog_tab : R.layout.terms_first_dialog);
        ((TextView) findViewById(R.id.connect_play_explain)).setText((mFilter & 8) != 0
                ? R.string.connect_play_explanation_for_saku : (mFilter & 6) != 0
                ? R.string.connect_play_explanation_for_neo : R.string.connect_play_explanation_for_stvb);
        findViewById(R.id.button_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the list is shown, so a later start goes straight to discovery.
                pref.edit().putBoolean(PREF_AGREED, true).apply();
                showFinder();
            }
        });
        findViewById(R.id.button_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_NO_USER_PERMISSION);
                finish();
            }
        });
    }

    private void showFinder() {
        setContentView(isScreenLarge() ? R.layout.cp_device_finder_layout_tab : R.layout.cp_device_finder_layout);
        mAdapter = new ArrayAdapter<RemoteDevice>(this, 0) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Rows are inflated only when no recycled view is passed in.
                if (view == null) {
                    view = getLayoutInflater().inflate(isScreenLarge()
                            ? R.layout.device_list_item_layout_tab : R.layout.device_list_item_layout, parent, false);
                }
                RemoteDevice device = getItem(position);
                ((TextView) view.findViewById(R.id.device_list_item_name)).setText(device.getDisplayName());
                ((TextView) view.findViewById(R.id.device_list_target_addr)).setText(device.getAddress() == null
                        ? getString(R.string.unkown_tgt_addr) : device.getAddress().getHostAddress());
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.stb_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnDevice(mAdapter.getItem(position));
            }
        });
        // In the emulator only the dummy device is listed; no discovery thread and no timeout are
        // started.
        if (CoreService.isInEmulator()) {
            mAdapter.add(DUMMY_DEVICE);
            return;
        }
        mClient = new BroadcastDiscoveryClient(mHandler, this, mFilter);
        new Thread(mClient).start();
        // Ends with RESULT_TIME_OUT only if the list is still empty when the timeout elapses and
        // the activity is not already closing. Once any device is shown, the user must pick one or
        // cancel.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.isEmpty() && !isFinishing()) {
                    StbLog.d(LOG_TAG, "no device found");
                    setResult(RESULT_TIME_OUT);
                    finish();
                }
            }
        }, getResources().getInteger(R.integer.broadcast_timeout));
    }

    private void onDeviceFound(final RemoteDevice device) {
        // Devices count as the same when their MAC addresses match, so repeated advertisements
        // from one box add only one row.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).getMacAddress().equals(device.getMacAddress())) {
                return;
            }
        }
        mAdapter.add(device);
        // The previously connected box is returned after the reconnect delay rather than at once.
        // A tap during the delay wins, because returnDevice then sees the activity finishing.
        if (mCurrent != null && device.getMacAddress().equals(mCurrent.getMacAddress())) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    returnDevice(device);
                }
            }, getResources().getInteger(R.integer.gtv_finder_reconnect_delay));
        }
    }

    private void returnDevice(RemoteDevice device) {
        // Guards against two results, such as a tap and the delayed auto-return both firing.
        if (isFinishing()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("remote_device", device));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Left without a result (home key, another app): the waiting BaseActivity closes as well.
        if (!isFinishing()) {
            sendBroadcast(new Intent("DeviceFinder_onPause").setPackage(getPackageName()));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and auto-return runnables and any queued advertisements, so
        // none of them touch a destroyed activity. It then stops the discovery thread.
        mHandler.removeCallbacksAndMessages(null);
        if (mClient != null) {
            mClient.stop();
        }
        super.onDestroy();
    }

    private boolean isScreenLarge() {
        return getResources().getBoolean(R.bool.isScreenLarge);
    }
}
