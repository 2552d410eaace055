/*
 * Shared base for activities that run the device selection flow against CoreService. onCreate
 * records the calling package and the SHOW_SETTING flag from the intent, checks Wi-Fi and
 * registers a receiver that finishes the activity on the DeviceFinder pause broadcast. Once the
 * service is available, onServiceAvailable starts DeviceFinder for a result when a finder is
 * pending or settings were requested. onActivityResult then connects to or reconnects with the
 * chosen device, or broadcasts an error status back to the caller. The static
 * CoreService.isShowDeviceFinder flag links these steps and is cleared on connect or disconnect.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lanretix.media.cooperation.mobile.protocol.ICommandSender;

public abstract class BaseActivity extends CoreServiceActivity implements ConnectionManager.ConnectionListener {

    private static final String LOG_TAG = "BaseActivity";
    /**
     * Request code for the DeviceFinder launch; onActivityResult handles results only under this
     * code and just finishes for any other.
     */
    private static final int CODE_SWITCH_BOX = 1;
    /**
     * Static, so it holds the source package of the most recently created instance; it is the
     * target package of the status broadcasts.
     */
    public static String mFromIntentPackageName = null;
    private BaseActivityBroadcastReceiver mReceiver;
    /**
     * When true, the finder opens even with no pending request, the disconnect timer is reset on
     * return, and no status broadcast is sent.
     */
    private boolean isShowSetting = false;

    /**
     * Broadcast receiver.
     */
    private class BaseActivityBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * Finishes this activity when the DeviceFinder is paused.
         * @param context The application context.
         * @param intent The received intent.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            // Only the DeviceFinder_onPause action is handled; any other action is ignored.
            if("DeviceFinder_onPause".
                                          equals(action)){
            	StbLog.d(LOG_TAG, "onReceive DeviceFinder Pause");
                BaseActivity.this.finish();
            }
        }
    }

    /**
     * constructor.
     */
    BaseActivity()
    {
        StbLog.d(LOG_TAG, "BaseActivity() START");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        mFromIntentPackageName = intent.getStringExtra("KDDI_SourcePackage");
        StbLog.d(LOG_TAG, "mFromIntentPackageName=[" + mFromIntentPackageName + "]");
        // Defaults to false when the extra is missing.
        isShowSetting = intent.getBooleanExtra("SHOW_SETTING", false);
        StbLog.d(LOG_TAG, "isShowSetting=[" + isShowSetting + "]");
        // When there is no Wi-Fi, finish() is requested but the setup below still runs, so the
        // receiver is registered and onDestroy can unregister it.
        if (isWifiAvailable() == false) {
            StbLog.e(LOG_TAG, "ERROR_WIFI_NO_CONNECTION");
            finish();
        }
        mReceiver = new BaseActivityBroadcastReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceFinder_onPause");

        // Registered here and unregistered in onDestroy; the pair must stay balanced, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mReceiver, filter);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // The result handling is passed as a Runnable to executeWhenCoreServiceAvailable rather
        // than run inline, because every branch uses the connection manager.
        executeWhenCoreServiceAvailable (new Runnable() {
            @Override
            public void run()
            {
                StbLog.d(LOG_TAG, "onActivityResult() START " +
                		                                 "requestCode=[" + requestCode + "] resultCode=[" + resultCode + "]");
                switch( requestCode )
                {
                    case CODE_SWITCH_BOX:
                        // 設定表示時は切断タイマーをリセットする
                        if(isShowSetting){
                    		// The cast assumes the connection manager is a CoreService; the timer
                    		// is restarted only while CoreService reports a connection.
                    		CoreService connectionManager = (CoreService) getConnectionManager();
                    		if(connectionManager != null && CoreService.isConnected()){
                    			// reset timer
                    			connectionManager.tcpDisconnectTimerStart();
                    		}
                        }
                        Intent intentCooperationState = new Intent();
                        intentCooperationState.setAction(CoreService.ACTION_RES_CONNECT_STATUS);
                        // The broadcast is addressed to the package that started the flow; a null
                        // package leaves it unrestricted to any one app.
                        intentCooperationState.setPackage(mFromIntentPackageName);

                        switch (resultCode) {
                            case 99: // タイムアウト時(DeviceFinderで指定デバイスが見つからない)
                                StbLog.d(LOG_TAG, "onActivityResult() RESULT_TIME_OUT");
                                intentCooperationState.putExtra("KDDI_CooperationState", "ERROR_DEVICE_NOT_FOUND");
                                break;
                            case RESULT_CANCELED: // DeviceFinderをで[×]を押した場合
                                StbLog.d(LOG_TAG, "onActivityResult() RESULT_CANCELED");
                                intentCooperationState.putExtra("KDDI_CooperationState", "ERROR_USER_CANCEL");
                                break;
                            case 100: // ユーザー許可なし
                                StbLog.d(LOG_TAG, "onActivityResult() RESULT_NO_USER_PERMISSION");
                                intentCooperationState.putExtra("KDDI_CooperationState", "ERROR_NO_USER_PERMISSION");
                                break;
                            case RESULT_OK: // DeviceFinderで端末が選択された場合
                                if (data != null) {
                                    RemoteDevice selectedDevice = data.getParcelableExtra("remote_device");
                                    if (selectedDevice != null) {
                                        String deviceMacAddress = selectedDevice.getMacAddress(); // MACアドレスを取得
                                        // If the chosen device has the same MAC address as the
                                        // current target and is already connected, reconnected()
                                        // is used instead of a fresh setTarget and connect.
                                        if (getConnectionManager().getTarget() != null &&
                                                getConnectionManager().getTarget().getMacAddress().equals(deviceMacAddress) == true &&
                                                CoreService.isConnected()) {
                                            // 切断しても再接続するためのフラグ
                                            getConnectionManager().reconnected(selectedDevice);
                                        } else {
                                            // SwitchBoxの情報
                                            getConnectionManager().setTarget(selectedDevice);
                                            // SwitchBoxに接続
                                            getConnectionManager().connect(BaseActivity.this);
                                        }
                                        // DeviceFinder終了
                                        getConnectionManager().deviceFinderFinished();
                                        StbLog.d(LOG_TAG, "finish() CALL");
                                        // This success path returns early, so no status broadcast
                                        // is sent and mIsConnectProcessing is left unchanged; the
                                        // connection callbacks take over from here.
                                        finish();
                                        return;
                                    } else { // コーポレーションステータスエラー
                                        StbLog.d(LOG_TAG, "onActivityResult() CONNECTION_STATUS_ERROR_OTHER_REASON");
                                        intentCooperationState.putExtra("KDDI_CooperationState", "ERROR_OTHER_REASON");
                                    }                                    
                                } else { // コーポレーションステータスエラー
                                    StbLog.d(LOG_TAG, "onActivityResult() CONNECTION_STATUS_ERROR_OTHER_REASON");
                                    intentCooperationState.putExtra("KDDI_CooperationState", "ERROR_OTHER_REASON");
                                }
                                break;
                            // Unknown result codes are reported as ERROR_OTHER_REASON, like the
                            // null data and missing device cases above.
                            default: // コーポレーションステータスエラー
                                StbLog.d(LOG_TAG, "onActivityResult() CONNECTION_STATUS_ERROR_OTHER_REASON");
                                intentCooperationState.putExtra("KDDI_CooperationState", "ERROR_OTHER_REASON");
                        }
                        // Every outcome except a selected device reaches here, so
                        // deviceFinderFinished runs exactly once per result, as on the success
                        // path.
                        getConnectionManager().deviceFinderFinished();
                        // In settings mode the caller is not told the outcome and the processing
                        // flag stays as it was; otherwise the status is sent and
                        // mIsConnectProcessing is cleared.
                        if(isShowSetting == false){
                            // 接続状態を送る
                            StbLog.d(LOG_TAG, "sendBroadcast() CALL");
                            sendBroadcast(intentCooperationState);
                            CoreService.mIsConnectProcessing = false;
                        }
                        StbLog.d(LOG_TAG, "DeviceFinderFinished");
                        // DeviceFinderActivity Down.
                        finish();
                        break;
                    default:
                        StbLog.e(LOG_TAG, "OTHER Result");
                        // DeviceFinderActivity Down.
                        finish();
                        break;
                }
            }
        } );
    }

    /**
     * Start the DeviceFinder dialog.
     */
    private void showSwitchBoxActivity()
    {
        StbLog.d(LOG_TAG, "showSwitchBoxActivity() START");
        // Passes both the stored target and the connected target to DeviceFinder; its result
        // returns to onActivityResult under CODE_SWITCH_BOX.
        startActivityForResult(DeviceFinder.
                                createConnectIntent(
                                    BaseActivity.this,
                                    getConnectionManager().getTarget(),
                                    getConnectionManager().getConnectedTarget()),
                               CODE_SWITCH_BOX);
    }

    /**
     * Handles the connecting state.
     */
    @Override
    public void onConnecting() {
        logConnectionStatus("Connecting");
    }

    /**
     * Handles the request to show the device finder.
     */
    @Override
    public void onShowDeviceFinder() {
        StbLog.d(LOG_TAG, "onShowDeviceFinder() START");
        logConnectionStatus("Show device finder");
        // Start displaying the list of available devices.
        showSwitchBoxActivity();
    }

    /**
     * Handles the connected state.
     */
    @Override
    public void onConnectionSuccessful(ICommandSender commandSender) {
        StbLog.d(LOG_TAG, "onConnectionSuccessful() START");
        logConnectionStatus("Connected");
        // set timer
        CoreService connectionManager = (CoreService) getConnectionManager();
        // The disconnect timer starts on every successful connection, before the flag check below.
        connectionManager.tcpDisconnectTimerStart();
        // 切断時に再接続する場合に再接続処理を終わらせる
        if (getConnectionManager() != null) {
            // Only when a finder-driven connect is pending: the flag is cleared, the queued
            // intents in intentList are sent in list order through the connection manager, the
            // list is emptied so none is sent twice, and the activity finishes.
            if (CoreService.isShowDeviceFinder == true) {
                StbLog.d(LOG_TAG, "isShowDeviceFinder = [" + CoreService.isShowDeviceFinder + "]");
                CoreService.isShowDeviceFinder = false;
                // アプリインストール要求時に送信用Intentがある場合は、ここから送信する。
                for (int i = 0; i < connectionManager.intentList.size(); i++) {
                    connectionManager.intent2KddimoteMessage(connectionManager.intentList.get(i));
                }
                connectionManager.intentList.clear();
                finish();
            }
        }
    }

    /**
     * Handles the disconnected state.
     */
    @Override
    public void onDisconnected() {
        // 切断時に再接続するフラグを落す
        if (getConnectionManager() != null) {
            // Clearing the flag stops a later onServiceAvailable from reopening DeviceFinder by
            // itself; settings mode still reopens it.
            if (CoreService.isShowDeviceFinder == true) {
                CoreService.isShowDeviceFinder = false;
            }
        }
        logConnectionStatus("Disconnected");
    }

    /**
     * Logs the connection state.
     *
     * @param statusMessage The string formed connection state.
     */
    private void logConnectionStatus(CharSequence statusMessage)
    {
        StbLog.d(LOG_TAG, "Connection state: " + statusMessage);
    }

    @Override
    protected void onServiceAvailable(CoreService service)
    {
    	// Connection instance exists? Do you already try to connect?
        if(getConnectionManager() != null){
            StbLog.d(LOG_TAG, "onServiceAvailable() START");
            // In settings mode the flag is forced true, so onConnectionSuccessful treats the
            // resulting connection as finder-driven and flushes the queued intents.
            if (CoreService.isShowDeviceFinder == true || isShowSetting) {
                StbLog.d(LOG_TAG, "onShowDeviceFinder　call ");
                CoreService.isShowDeviceFinder = true;
                onShowDeviceFinder();
            }
        }
    }

    /**
     * Confirms that Wi-Fi is available.
     *
     * @return Whether or not Wi-Fi is available
     */
    protected boolean isWifiAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
            Context.CONNECTIVITY_SERVICE);
        // If the service lookup returns null, activeNetInfo is null too and the method returns
        // false.
        NetworkInfo activeNetInfo = (connectivityManager != null) ?
            connectivityManager.getActiveNetworkInfo() : null;

        if (activeNetInfo != null)
        {
            NetworkInfo wlNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // True only when some network is active and the Wi-Fi network is CONNECTED; e.g.
            // active mobile data with Wi-Fi disconnected returns false.
            if (wlNet.getState() == NetworkInfo.State.CONNECTED)
            {
                return true;
            }                
        }

        return false;
    }
}
