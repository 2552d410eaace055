/*
 * Keeps a list of known UPnP devices and serves it to clients through the binder that onBind
 * returns. The list is loaded from SettingHelper in onCreate. After that, join and leave
 * broadcasts from the device manager service update it; onCreate starts and binds that service. A
 * join that carries full details is stored back and rebroadcast under this service's own join
 * action, and leaves are rebroadcast the same way. The local DMS's UDN comes from its state
 * broadcast, or from a one-time binding when the DMS already runs, and marks the matching device
 * as local. Media broadcasts are passed to a listener that a client registers, and onDestroy
 * undoes every registration and binding.
 */
package com.belrobex.dixim.android.dmp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DmpDefinitions;
import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.dms.DmsService;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DidlObjectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DIXIM upnp(Universal Plug and Play) DMP service.
 */
public class DmpService extends Service {
    /**
     * Resolved by getCapabilityFilePath through getFileStreamPath, so the path always lies in this
     * app's private files directory; nothing here checks that the file exists.
     */
    public static final String CAPABILITY_FILENAME = "capability.xml";
    public static final int THUMBNAIL_WIDTH = 88;
    public static final int THUMBNAIL_HEIGHT = 88;

    // Udn of the device in which dms service has been started
    private String localDmsUdn;

    /**
     * Shared by binder threads, receivers and connection callbacks. A synchronized list only
     * guards single calls, so every loop over it runs inside synchronized(deviceInfoList). UDNs
     * are matched case-insensitively, and onJoin replaces an entry with an equal UDN instead of
     * adding a second one.
     */
    private final List<UpnpDeviceInfo> deviceInfoList = Collections.synchronizedList(new ArrayList<UpnpDeviceInfo>());

    /**
     * Set by any bound client; a later call replaces the earlier listener, and null stops the
     * forwarding.
     */
    private IExternalStorageListener externalStorageListener = null;

    private ServiceConnection deviceManagerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Until this callback runs, and again after a disconnect, the field is null.
            deviceManagerService = IDeviceManagerService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            deviceManagerService = null;
        }
    };

    private IDeviceManagerService deviceManagerService;
    private String deviceManagerServiceJoinAction;
    private String deviceManagerServiceLeaveAction;
    /**
     * Compares each action with the names that onCreate resolves before registering this receiver,
     * and passes the extras "udn", "deviceType" and "location" on unchanged.
     */
    private BroadcastReceiver deviceManagerEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(deviceManagerServiceJoinAction)) {
                onJoin(intent.getStringExtra("udn"), intent.getStringExtra("deviceType"), intent
                        .getStringExtra("location"));
            } else if (intent.getAction().equals(deviceManagerServiceLeaveAction)) {
                onLeave(intent.getStringExtra("udn"));
            }
        }
    };

    private boolean dmsServiceBounded;
    private IDmsService dmsService;
    /**
     * Used for a single read: it fetches the UDN, unbinds at once and only then applies the value.
     * A RemoteException leaves localUdn null, so the local DMS stays unknown until a state
     * broadcast arrives.
     */
    private ServiceConnection dmsServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            dmsService = IDmsService.Stub.asInterface(iBinder);
            String localUdn = null;
            try {
                localUdn = dmsService.getUdn();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            // unbindDmsService also nulls dmsService, so the proxy must not be used after this
            // line.
            unbindDmsService();
            if (localUdn == null) {
                return;
            }
            onLocalDmsUpdate(localUdn);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            dmsService = null;
        }
    };

    private String dmsStateChangedActionName;
    private BroadcastReceiver dmsEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(dmsStateChangedActionName)) {
                return;
            }
            // A missing extra reads as 0. Only the value 3 updates the local UDN; every other
            // state is ignored.
            int state = intent.getIntExtra("dms_state", 0);
            if (state == 3) {
                onLocalDmsUpdate(intent.getStringExtra("dms_udn"));
            }
        }
    };

    /**
     * onBind builds a new instance for each call, and all of them read and change the enclosing
     * service's shared fields.
     */
    class IDmpServiceImpl extends IDmpService.Stub {

        @Override
        public List<String> getDeviceList() throws RemoteException {
            // Builds a snapshot of UDNs in list order while holding the lock, so a concurrent
            // onJoin cannot change the list in the middle of the iteration.
            ArrayList<String> list = new ArrayList<String>();
            synchronized (deviceInfoList) {
                for (UpnpDeviceInfo info : deviceInfoList) {
                    list.add(info.getUdn());
                }
            }
            return list;
        }

        @Override
        public void refreshDeviceList(boolean clearAll) throws RemoteException {
            if (clearAll) {
                // The in-memory list and the persisted records are both cleared under the lock.
                // The discovery refresh below runs whether or not anything was cleared.
                synchronized (deviceInfoList) {
                    deviceInfoList.clear();
                    SettingHelper.deleteAllDevice(getContentResolver());
                }
            }
            DmpHelper.refreshDevices();
            DmpHelper.delaySsdpSearch();
        }

        @Override
        public UpnpDeviceInfo getUpnpDeviceInfo(String udn) {
            return DmpService.this.getUpnpDeviceInfo(udn);
        }

        @Override
        public List<UpnpDeviceInfo> getUpnpDeviceInfoList() {
            // The returned list is new, but its elements are the same objects held in
            // deviceInfoList. A caller in the same process gets these live records, while a remote
            // caller gets parceled copies.
            ArrayList<UpnpDeviceInfo> list = new ArrayList<UpnpDeviceInfo>();
            synchronized (deviceInfoList) {
                for (UpnpDeviceInfo info : deviceInfoList) {
                    list.add(info);
                }
            }
            return list;
        }

        @Override
        public String getCapabilityFilePath() throws RemoteException {
            return DmpService.this.getFileStreamPath(CAPABILITY_FILENAME).getAbsolutePath();
        }

        @Override
        public void setExternalStorageListener(IExternalStorageListener listener) {
            externalStorageListener = listener;
        }

    }

    /**
     * addDataScheme("file") is needed because these media broadcasts carry a data URI, and a
     * filter with no scheme does not match intents that have data.
     */
    private void setExternalStorageBroadcastReceiver() {
        IntentFilter intentMediaMounted = new IntentFilter();
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_EJECT);
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_SHARED);
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        intentMediaMounted.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentMediaMounted.addDataScheme("file");

        registerReceiver(receiverExternalStorage, intentMediaMounted);
    }

    private void removeExternalStorageBroadcastReceiver() {
        unregisterReceiver(receiverExternalStorage);
    }

    /**
     * Forwards every media intent to the registered listener. The isOnReceiving flag drops a
     * delivery that arrives while the previous one is still being forwarded. A RemoteException
     * from the listener is printed and the flag is reset.
     */
    private BroadcastReceiver receiverExternalStorage = new BroadcastReceiver() {
        private boolean isOnReceiving = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isOnReceiving) {
                return; // Ignore while receiving
            }
            isOnReceiving = true;
            if (externalStorageListener != null) {
                try {
                    externalStorageListener.onChangedAction(intent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            isOnReceiving = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Resolved before any receiver is registered, because deviceManagerEventReceiver compares
        // incoming actions with these fields.
        deviceManagerServiceJoinAction = DeviceManagerService.getJoinActionName(this);
        deviceManagerServiceLeaveAction = DeviceManagerService.getLeaveActionName(this);

        setExternalStorageBroadcastReceiver();

        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction(deviceManagerServiceJoinAction);
        deviceFilter.addAction(deviceManagerServiceLeaveAction);
        registerReceiver(deviceManagerEventReceiver, deviceFilter);

        // The local DMS's state changes come from this app alone: from API 33 on, not exported.
        dmsStateChangedActionName = DmsDefinition.getActionStateChanged(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dmsEventReceiver, new IntentFilter(dmsStateChangedActionName),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dmsEventReceiver, new IntentFilter(dmsStateChangedActionName));
        }
        // A DMS that runs already told its state before this receiver was registered, so its UDN is
        // read through a binding; the binding creates no DMS, which needs its start extras.
        if (DmsService.isRunning()) {
            // Flags 0 means the binding never creates the DMS. dmsServiceBounded records whether
            // bindService succeeded, so unbindDmsService only unbinds a binding that exists.
            dmsServiceBounded = bindService(new Intent(this, DmsService.class), dmsServiceConnection, 0);
        }

        // Receivers registered without a handler deliver on the main thread, so none of them runs
        // before onCreate returns and this load finishes. Later joins then replace the loaded
        // entries by UDN.
        SettingHelper.getUpnpDeviceInfoList(getContentResolver(), deviceInfoList);

        // Start and bind to the device manager service
        Intent i = new Intent(this, DeviceManagerService.class);
        // BIND_AUTO_CREATE starts the device manager if it is not running; onDestroy releases this
        // binding.
        bindService(i, deviceManagerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses every registration and binding made in onCreate. unbindDmsService acts only if
        // the one-time DMS binding has not already released itself.
        removeExternalStorageBroadcastReceiver();
        unbindService(deviceManagerServiceConnection);
        deviceManagerServiceConnection = null;
        unregisterReceiver(deviceManagerEventReceiver);
        unregisterReceiver(dmsEventReceiver);
        unbindDmsService();
    }

    private void unbindDmsService() {
        // Guarded by the flag because this runs both from the connection callback and from
        // onDestroy, and unbinding a connection that is not bound throws IllegalArgumentException.
        if (dmsServiceBounded) {
            unbindService(dmsServiceConnection);
            dmsServiceBounded = false;
            dmsService = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(getClass().getCanonicalName(), "On Bind");
        return new IDmpServiceImpl();
    }

    private UpnpDeviceInfo getUpnpDeviceInfo(String udn) {
        // Returns the first case-insensitive UDN match; a null UDN or no match gives null.
        if (udn == null)
            return null;

        synchronized (deviceInfoList) {
            for (UpnpDeviceInfo info : deviceInfoList) {
                if (udn.equalsIgnoreCase(info.getUdn())) {
                    return info;
                }
            }
        }
        return null;
    }

    private String getSptvCap(String udn) {
        UpnpDeviceInfo info = getUpnpDeviceInfo(udn);
        // Null when the device is unknown; otherwise the record's own value is returned, which may
        // itself be null.
        return (info == null) ? null : info.getSPTVCap();
    }

    private boolean isSecureContents(DidlObjectInfo itemInfo) {
        // We only support secure video contents.
        if (itemInfo.isVideoItem()) {
            // Non-video items and video items with no MIME type give false. The test uses
            // contains, so extra parameters around either type string still match.
            if (itemInfo.getMimeType() == null) {
                return false;
            }

            if (itemInfo.getMimeType().contains("application/x-dtcp1") ||
                    itemInfo.getMimeType().contains("application/x-dixim-encrypted")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device is joined.
     * 
     * @param udn
     * @param deviceType
     * @param location
     */
    public void onJoin(String udn, String deviceType, String location) {
        // When the factory returns null, nothing is stored, persisted or broadcast.
        UpnpDeviceInfo deviceInfo = UpnpDeviceInfoFactory.createActive(this, udn, deviceType, location);
        if (deviceInfo == null)
            return;

        // equalsIgnoreCase(null) is false, so before the local UDN is known no device is marked
        // here; onLocalDmsUpdate marks it later.
        if (udn.equalsIgnoreCase(localDmsUdn)) {
            deviceInfo.setIsLocal();
        }

        synchronized (deviceInfoList) {
            boolean match = false;
            for (UpnpDeviceInfo d : deviceInfoList) {
                if (udn.equalsIgnoreCase(d.getUdn())) {
                    // set is not a structural change, so replacing the entry does not invalidate
                    // the loop's iterator, and the break ends the loop right away. The new record
                    // keeps the old one's position in the list.
                    int index = deviceInfoList.indexOf(d);
                    deviceInfoList.set(index, deviceInfo);
                    match = true;
                    break;
                }
            }
            if (!match) {
                deviceInfoList.add(deviceInfo);
            }
        }

        // Without all four fields, the device stays in memory only: it is not persisted and no
        // join broadcast is sent.
        if (deviceInfo.getUdn() == null || deviceInfo.getType() == null
                || deviceInfo.getMacAddress() == null || deviceInfo.getName() == null) {
            return;
        }
        SettingHelper.setUpnpDeviceInfo(getContentResolver(), deviceInfo.getUdn(), deviceInfo.getType(),
                deviceInfo.getMacAddress(), deviceInfo.getName(), deviceInfo.getDiximCap(),
                deviceInfo.getDlpaCap());

        // Notify device join
        Intent i = new Intent(DmpDefinitions.getJoinActionName(this));
        i.putExtra("udn", udn);
        sendBroadcast(i);
    }

    /**
     * The device is left.
     * 
     * @param udn
     */
    public void onLeave(String udn) {
        // Update device from the device list.
        synchronized (deviceInfoList) {
            for (UpnpDeviceInfo d : deviceInfoList) {
                if (udn.equalsIgnoreCase(d.getUdn())) {
                    // The entry is kept and marked inactive rather than removed, so getDeviceList
                    // still reports it. An unknown UDN is ignored and sends no broadcast.
                    d.setInactive();

                    // Notify device leave
                    Intent i = new Intent(DmpDefinitions.getLeaveActionName(this));
                    i.putExtra("udn", udn);
                    sendBroadcast(i);
                    break;
                }
            }
        }
    }

    private void onLocalDmsUpdate(String newLocalDmsUdn) {
        synchronized (deviceInfoList) {
            // TextUtils.equals accepts null on either side, so a repeated or unchanged UDN returns
            // without touching any device.
            if (TextUtils.equals(newLocalDmsUdn, localDmsUdn)) {
                return;
            }
            localDmsUdn = newLocalDmsUdn;

            // Update device status
            for (UpnpDeviceInfo d : deviceInfoList) {
                // Inactive entries are skipped; they become local only when they join again
                // through onJoin's check. For example, with a new local UDN of "ABC", an active
                // non-local entry with UDN "abc" is marked local and a join broadcast is sent.
                if (!d.isActive() || d.isLocalDms()) {
                    continue;
                }
                if (localDmsUdn.equalsIgnoreCase(d.getUdn())) { // Become to local
                    d.setIsLocal();
                    // Notify device join
                    Intent i = new Intent(DmpDefinitions.getJoinActionName(this));
                    i.putExtra("udn", newLocalDmsUdn);
                    sendBroadcast(i);
                }
            }
        }
    }
}
