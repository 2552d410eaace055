/*
 * Bound service that exposes DTCP remote-access registration over Binder. onBind returns a stub
 * whose methods forward to private implementations, and these share one lazily created
 * SecurePlayerJni. dtcpInit must succeed before getDeviceIdHash and register do real work; until
 * then they return null and the failure code. dtcpShutdown and onDestroy terminate and drop the
 * player, so a later dtcpInit builds a fresh one.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerFactory;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerJni;
import com.belrobex.dixim.android.util.EnvironmentUtil;

public class DtcpRemoteAccessRegisterService extends Service {


    /**
     * Returned by register when no secure player exists, that is, before a successful dtcpInit or
     * after shutdown.
     */
    private static int DDTCP_RET_FAILURE = 0x00000100;

    private SecurePlayerJni secureplayerHelper;

    public DtcpRemoteAccessRegisterService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // does nothing.
    }

    private boolean dtcpInitImpl() {
        // Repeated init calls reuse the existing player and report success without running
        // dtcpInit again.
        if(secureplayerHelper != null) return true;

        String playerHome = EnvironmentUtil.getPrivateDataHome(this, EnvironmentUtil.ACTIVATE_DATA_HOME.PLAYER);
        secureplayerHelper = SecurePlayerFactory.newInstance(this).createSecurePlayer(false, false, true);
        int result = secureplayerHelper.dtcpInit(playerHome);
        // Any nonzero result tears the player down, so the field is non-null only after a
        // successful init.
        if(result != 0x00000000) dtcpShutdownImpl();

        return (result == 0x00000000);
    }

    private void dtcpShutdownImpl() {
        if(secureplayerHelper != null) {
            secureplayerHelper.term();
            secureplayerHelper = null;
        }
    }

    @Override
    public void onDestroy() {
        dtcpShutdownImpl();

        super.onDestroy();
    }

    private String getDeviceIdHashImpl() throws RemoteException {
        if(secureplayerHelper == null) return null;

        byte[] data = secureplayerHelper.getDeviceIdHash();

        // Flag 2 is Base64.NO_WRAP, so the encoded hash has no line breaks.
        return Base64.encodeToString( data, 2 );
    }

    private int registerImpl(String iPAddress, int port, int cipherMode) {
        if(secureplayerHelper == null) return DDTCP_RET_FAILURE;

        int result = secureplayerHelper.remoteAccessRegister( iPAddress, port, cipherMode );
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub is made on each bind, but every stub works on this service's single player
        // field.
        return new IDtcpRemoteAccessRegister.Stub() {

            @Override
            public boolean dtcpInit() throws RemoteException {
                return dtcpInitImpl();
            }

            @Override
            public void dtcpShutdown() throws RemoteException {
                dtcpShutdownImpl();
            }

            @Override
            public String getDeviceIdHash() throws RemoteException {
                return getDeviceIdHashImpl();
            }

            @Override
            public int register(String iPAddress, int port, int cipherMode) throws RemoteException {
                return registerImpl(iPAddress, port, cipherMode);
            }

            @Override
            public String getPrivateDataHomePath() throws RemoteException {
                // This needs no prior dtcpInit; the path is computed from the service context each
                // time.
                return EnvironmentUtil.getPrivateDataHome(DtcpRemoteAccessRegisterService.this, EnvironmentUtil.ACTIVATE_DATA_HOME.PLAYER);
            }
        };
    }

}
