package com.belrobex.dixim.android.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.dmp.DmpService;
import com.belrobex.dixim.android.dmp.IDmpService;
import com.belrobex.dixim.android.dms.DmsService;
import com.belrobex.dixim.android.sdk.BrowseResponseInfo;
import com.belrobex.dixim.android.sdk.BrowseResponseListener;
import com.belrobex.dixim.android.sdk.ControlPoint;
import com.belrobex.dixim.android.sdk.DestroyObjectResponseListener;
import com.belrobex.dixim.android.sdk.DidlObjectInfo;
import com.lanretix.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlPointServiceImplTest {

    /**
     * Set from the binder callback in bind, which then reads it back, so it stays null until the
     * service has connected.
     */
    private ControlPoint controlPoint;

    /**
     * Binds ControlPointServiceImpl with BIND_AUTO_CREATE and returns the proxy only once it
     * exists and reports itself prepared; the test fails if that takes longer than 5000.
     */
    private ControlPoint bind() {
        Context context = RuntimeEnvironment.getApplication();
        context.bindService(new Intent(context, ControlPointServiceImpl.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                controlPoint = ControlPoint.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The null check comes first so that the short-circuiting && never calls isPrepared on a
        // proxy that has not arrived yet.
        assertTrue(Host.pumpUntil(() -> controlPoint != null && call(() -> controlPoint.isPrepared()), 5000));
        return controlPoint;
    }

    /**
     * A supplier whose get may throw RemoteException, which binder calls declare, so that such
     * calls can be written as lambdas inside polled conditions.
     */
    private interface Remote<T> {
        T get() throws RemoteException;
    }

    /**
     * Runs one binder call and rethrows a RemoteException as an AssertionError, an unchecked error
     * that still fails the test.
     */
    private static <T> T call(Remote<T> r) {
        try {
            return r.get();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void findsTheStbMediaServerAndBrowsesItsRecordings() throws Exception {
        Host.startStandIns();
        ControlPoint cp = bind();
        // The search is asynchronous, so the UDN list is polled below instead of being read once.
        cp.ssdpSearch();
        List<String> udns = new ArrayList<>();
        assertTrue(Host.pumpUntil(() -> {
            // Each poll refills the list from scratch, so a server reported on several polls is
            // not added again.
            udns.clear();
            udns.addAll(call(() -> cp.getDmsUdnList()));
            return !udns.isEmpty();
        }, 10000));
        String udn = udns.get(0);
        // Only a prefix of the model name is checked, so any model string that begins with it
        // passes.
        assertTrue(cp.getModelName(udn).startsWith("C01AS"));

        // the recordings are in the box's storage, a container under "v"
        BrowseResponseInfo[] browsed = new BrowseResponseInfo[1];
        // Asks for at most 50 children starting at index 0; the call must return a positive value,
        // and the result arrives later through the listener.
        assertTrue(cp.browseDirectChildren(udn, "v-LOCAL-HDD-0001", 0, 50, "", new BrowseResponseListener.Stub() {
            @Override
            public void onBrowseResponse(int requestId, BrowseResponseInfo info) {
                browsed[0] = info;
            }
        }) > 0);
        assertTrue(Host.pumpUntil(() -> browsed[0] != null, 10000));
        List<DidlObjectInfo> items = browsed[0].getObjectInfoList();
        assertNotNull(items);
        assertFalse(items.isEmpty());
        // Total matches must equal the number of items returned, so the whole container came back
        // in this one request of up to 50.
        assertEquals(items.size(), browsed[0].getTotalMatches());
        DidlObjectInfo protectedOne = null;
        for (DidlObjectInfo item : items) {
            assertEquals("v-LOCAL-HDD-0001", item.getContainerId());
            assertTrue(item.isVideoItem());
            // This title marks the recording that the deletion below has to be refused for.
            if (item.getTitle().equals("名作映画劇場")) {
                protectedOne = item;
            }
        }
        assertNotNull(protectedOne);

        // the STB refuses to delete a protected recording: the SOAP error reaches the listener as false
        Boolean[] destroyed = new Boolean[1];
        // The request itself must be accepted with a positive value even though the deletion then
        // fails.
        assertTrue(cp.destroyObject(udn, protectedOne.getObjectId(), new DestroyObjectResponseListener.Stub() {
            @Override
            public void onDestroyObjectResponse(int requestId, boolean result) {
                destroyed[0] = result;
            }
        }) > 0);
        assertTrue(Host.pumpUntil(() -> destroyed[0] != null, 10000));
        // A Boolean array rather than boolean lets null mean no answer yet, apart from the false
        // answer this test expects.
        assertFalse(destroyed[0]);
    }

    @Test
    public void thePlayerMarksTheServerThatRunsOnThePhoneAsLocal() throws Exception {
        Host.startStandIns();
        Context context = RuntimeEnvironment.getApplication();
        // One-element array so the anonymous ServiceConnection can hand the proxy back to the
        // test.
        IDmpService[] dmp = new IDmpService[1];
        context.bindService(new Intent(context, DmpService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                dmp[0] = IDmpService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Waits until the player has bound and found at least one device, within 10000.
        assertTrue(Host.pumpUntil(() -> dmp[0] != null && !call(() -> dmp[0].getDeviceList()).isEmpty(), 10000));
        String udn = dmp[0].getDeviceList().get(0);
        // Before any state broadcast, the found server must not count as the phone's own.
        assertFalse(dmp[0].getUpnpDeviceInfo(udn).isLocalDms());

        // the phone's media server tells that it runs, under the UDN of the server found (the only one here)
        context.sendBroadcast(new Intent(DmsDefinition.getActionStateChanged(context))
                .putExtra("dms_state", DmsService.DMS_STATE_RUNNING).putExtra("dms_udn", udn));
        // The local flag is set asynchronously after the broadcast, so it is polled for up to 5000
        // rather than read once.
        assertTrue(Host.pumpUntil(() -> call(() -> dmp[0].getUpnpDeviceInfo(udn)).isLocalDms(), 5000));
    }
}
