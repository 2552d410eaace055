/*
 * Hosts the DmpHelper control point for the service's lifetime and turns its device events into
 * app broadcasts. onCreate clears leftover directories, measures the display, copies the
 * capability resource into private storage, then initializes and starts the helper while holding a
 * Wi-Fi multicast lock. onDestroy undoes this in reverse order: stop, then free. Join and leave
 * callbacks become broadcast intents whose action names come from the package name. Bound clients
 * get a binder that forwards search, removal and lookup calls to DmpHelper.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.belrobex.dixim.android.definitions.ControlPointDefinitions;
import com.belrobex.dixim.android.upnp.controlpoint.helper.AllowJoinEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DeviceManagerEventListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.JoinEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.LeaveEvent;
import com.belrobex.dixim.android.util.FileSystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceManagerService extends Service implements DeviceManagerEventListener {

    private static final short PORT = 0; // let system allocate a port number
    private static final String CAPABILITY_FILENAME = "capability.xml";
    /**
     * Passed to DmpHelper.init together with the display and 88 by 88 thumbnail sizes.
     */
    private static final int MAX_BITRATE = 201326592;
    private static final int THUMBNAIL_WIDTH = 88;
    private static final int THUMBNAIL_HEIGHT = 88;
    private static final boolean DMR_ADD_EXTENDED_PROTOCOL_INFO = true;
    public static final String ACTION_DATA_NAME_UDN = "udn";
    public static final String ACTION_DATA_NAME_DEVICE_TYPE = "deviceType";
    public static final String ACTION_DATA_NAME_LOCATION = "location";
    private static final String JOIN_ACTION_SUFFIX = ".JOIN";
    private static final String LEAVE_ACTION_SUFFIX = ".LEAVE";
    private static final String ALLOW_JOIN_ACTION_SUFFIX = ".ALLOW_JOIN";

    /**
     * Builds the shared prefix of every action name; for package "com.example" the join action is
     * "com.example.DeviceManagerService.JOIN".
     */
    private static String getActionNameBase(Context context) {
        return context.getPackageName() + "."
                + DeviceManagerService.class.getSimpleName();
    }

    public static String getAllowJoinActionName(Context context) {
        return getActionNameBase(context) + ALLOW_JOIN_ACTION_SUFFIX;
    }

    public static String getJoinActionName(Context context) {
        return getActionNameBase(context) + JOIN_ACTION_SUFFIX;
    }

    public static String getLeaveActionName(Context context) {
        return getActionNameBase(context) + LEAVE_ACTION_SUFFIX;
    }

    private WindowManager windowManager;
    /**
     * Filled in onCreate and refreshed on each configuration change so the helper always gets the
     * current display size.
     */
    private Point displaySize = new Point();
    private WifiManager.MulticastLock multicastLock;

    /**
     * getDir creates each directory if it is missing, so the directories are deleted last, after
     * their "lib_ext" contents are gone; File.delete only removes an empty directory.
     */
    private void removeOldLibraries() {
        File localStorage = getDir("dmphelper", MODE_PRIVATE);
        File localStorage_bk = getDir("helper", MODE_PRIVATE);
        FileSystemUtil.deleteFile(new File(localStorage, "lib_ext"));
        FileSystemUtil.deleteFile(new File(localStorage_bk, "lib_ext"));
        FileSystemUtil.deleteFile(new File(getFilesDir(), "lib_ext"));
        localStorage.delete();
        localStorage_bk.delete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        removeOldLibraries();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Must run before initDmpHelper, which passes displaySize to DmpHelper.init.
        windowManager.getDefaultDisplay().getSize(displaySize);
        initDmpHelper(ControlPointDefinitions.getUserAgent());
        startDmpHelper();
    }

    @Override
    public void onDestroy() {
        // Stopping before freeing mirrors the init-then-start order in onCreate and also releases
        // the multicast lock.
        stopDmpHelper();
        freeDmpHelper();
        windowManager = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // windowManager is only set between onCreate and onDestroy, so this relies on
        // configuration changes arriving within that window.
        windowManager.getDefaultDisplay().getSize(displaySize);
        DmpHelper.setResolution(displaySize.x, displaySize.y);
    }

    private void initDmpHelper(String userAgent) {

        try {
            // The capability file must exist before init, because init receives its absolute path;
            // an IOException is rethrown unchecked, which makes onCreate fail.
            copy_helper_data();
        } catch (IOException e) {
            throw new RuntimeException("Failed copy helper data.");
        }
        DmpHelper.preInitDevices(1, 1, 0, 0);
        // A zero return is treated as failure; a null user agent is sent as an empty string.
        int defaultEvented = DmpHelper.init(this, PORT, getFileStreamPath(CAPABILITY_FILENAME)
                .getAbsolutePath(), MAX_BITRATE, displaySize.x, displaySize.y, THUMBNAIL_WIDTH,
                THUMBNAIL_HEIGHT, userAgent == null ? "" : userAgent,
                DMR_ADD_EXTENDED_PROTOCOL_INFO);
        if (defaultEvented == 0) {
            throw new RuntimeException("Failed helper init");
        }
    }

    private void freeDmpHelper() {
        DmpHelper.free();
    }

    private void startDmpHelper() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock(this.getClass().getSimpleName());
        // Without reference counting, the single release in stopDmpHelper frees the lock however
        // often it was acquired.
        multicastLock.setReferenceCounted(false);
        // Acquired before start so multicast discovery traffic reaches the helper as soon as it
        // runs.
        multicastLock.acquire();
        int defaultEvented = DmpHelper.start();
        if (defaultEvented == 0) {
            // The helper is freed here because onDestroy will not run for a service whose onCreate
            // threw.
            freeDmpHelper();
            throw new RuntimeException("Failed helper start");
        }
        Log.i(getClass().getSimpleName(), "dmp_helper started");
        DmpHelper.delaySsdpSearch();
    }

    private final void copy_helper_data() throws IOException {
        InputStream capability_in = getResources().openRawResource(R.raw.capability);
        copy_file(capability_in);
        capability_in.close();
    }

    private void copy_file(InputStream in) throws IOException {
        FileOutputStream out = null;

        // Opening without append mode replaces any capability.xml left from an earlier run.
        out = openFileOutput(CAPABILITY_FILENAME, Context.MODE_PRIVATE);

        byte data[] = new byte[4096];
        int len;

        // Copies in 4096-byte chunks until read returns -1, writing only the len bytes each read
        // filled.
        while (-1 != (len = in.read(data))) {
            out.write(data, 0, len);
        }
        out.close();
    }

    private void stopDmpHelper() {
        DmpHelper.stop();
        // The null check lets stop run even if the lock was never created.
        if (multicastLock != null) {
            multicastLock.release();
        }

        multicastLock = null;
    }

    @Override
    public void onJoin(JoinEvent event) {
        // Receivers find the device through the "udn", "deviceType" and "location" extras.
        Intent intent = new Intent(getJoinActionName(this));
        intent.putExtra(ACTION_DATA_NAME_UDN, event.getUdn());
        intent.putExtra(ACTION_DATA_NAME_DEVICE_TYPE, event.getDeviceType());
        intent.putExtra(ACTION_DATA_NAME_LOCATION, event.getLocation());
        sendBroadcast(intent);
    }

    @Override
    public void onLeave(LeaveEvent event) {
        // A leave broadcast carries only the UDN, so receivers must match it against earlier join
        // data.
        Intent intent = new Intent(getLeaveActionName(this));
        intent.putExtra(ACTION_DATA_NAME_UDN, event.getUdn());
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new stub, and every method forwards directly to a static DmpHelper
        // call.
        return new IDeviceManagerService.Stub() {

            @Override
            public void ssdpSearch() throws RemoteException {
                DmpHelper.ssdpSearch();
            }

            @Override
            public void removeDevice(String udn) throws RemoteException {
                DmpHelper.removeDevice(udn);
            }

            @Override
            public String getDeviceConrtolUrl(String udn) throws RemoteException {
                return DmpHelper.getDeviceConrtolUrl(udn);
            }

            @Override
            public String getLocation(String udn) throws RemoteException {
                return DmpHelper.getLocation(udn);
            }
        };
    }

    @Override
    public int onAllowJoin(AllowJoinEvent event) {
        // Returns 1 for every event without reading it.
        return 1;
    }
}
