/*
 * Tests the local media server service under Robolectric with shared storage reported as mounted.
 * One test binds the service and checks that starting it without a device key fails, moves the
 * state to the need-activation error and keeps the default friendly name. The other creates the
 * service directly, finds the receiver it registers for the local-contents-created action and
 * checks that it is registered as not exported. The state helper wraps the binder call so it can
 * be polled from a lambda.
 */
package com.belrobex.dixim.android.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.sdk.DigitalMediaServer;
import com.belrobex.dixim.android.sdk.DigitalMediaServerService;
import com.lanretix.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitalMediaServerServiceImplTest {

    /**
     * Written by the connection callback and read by the test thread and by state.
     */
    private DigitalMediaServer server;

    @Test
    public void startReportsThatActivationIsNeeded() throws RemoteException {
        // a phone with its shared storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        context.bindService(new Intent(context, DigitalMediaServerServiceImpl.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                server = DigitalMediaServer.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Waits for the binder connection only; the extra pump gives the service time to finish
        // work it began while starting.
        assertTrue(Host.pumpUntil(() -> server != null, 5000));
        Host.pump(200);

        // no device key: the server does not start and says that activation is needed
        assertFalse(server.startLocalStrs());
        assertTrue(Host.pumpUntil(() -> state() == DigitalMediaServerService.DMS_STATE_ERROR_NEED_ACTIVATION, 5000));
        assertFalse(server.isLocalStrsStarted());
        assertEquals("LocalStrs", server.getLocalStrsFriendlyName());
    }

    @Test
    public void theServerTakesContentsChangesFromThisAppAlone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // Only create is run, which is enough for the service to register its broadcast receivers
        // without being bound.
        Robolectric.buildService(DigitalMediaServerServiceImpl.class).create();
        String created = DmsDefinition.getNotifyLocalContentsCreated(context);
        ShadowApplication.Wrapper[] receiver = new ShadowApplication.Wrapper[1];
        // The assignment inside the condition keeps the first registered receiver whose filter has
        // the created action, so the assertion below can read its flags; null keeps polling.
        assertTrue(Host.pumpUntil(() -> (receiver[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(created))
                .findFirst().orElse(null)) != null, 5000));

        // its receiver of the created and deleted contents is not exported: another app's broadcast doesn't reach it
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver[0].flags & Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reads the server state for polled conditions, turning a RemoteException into a test failure.
     */
    private int state() {
        try {
            return server.getState();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }
}
