/*
 * Fetches the lists of recording storage from the set-top box API, both the built-in (local)
 * storages and DLNA servers on the network, and converts them into LocalDevices and
 * NetworkDevices. The two public-to-package entry points each start a worker thread, check
 * cooperation state, call a fetch method that takes the CooperationManager external-API lock
 * around the API calls, and report the result code and list to the listener. Failures are mapped
 * to result codes, so the listener always gets a non-null, possibly empty, list. The listener must
 * be set through setOnCooperationManagerResultListener before a request, or the request does
 * nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Device;
import com.lanretix.media.kddismartboxremote.StbRemote.data.LocalDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.NetworkDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.RecordingManager;
import com.zennolor.avc.stbnwbu.nxstb.media.dlna.DlnaManager;
import com.zennolor.avc.stbnwbu.nxstb.media.param.DiscInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RemoteDiscInfo;

import org.apache.commons.lang3.ArrayUtils;

/**
 *<pre>
 * @brief このクラスは、デバイスリスト処理を実装したクラスです。
 </pre>
 */
public class DeviceListFunction extends CooperationManagerConstantData{

    /**
     * Created lazily by getInstance and set back to null by onDestroy.
     */
    private static DeviceListFunction mInstance = null;
    /**
     * Read on the worker threads; while it is null a list request starts a thread that reports
     * nothing.
     */
    private CooperationManagerResultListener mListener = null;

    /**
     * シングルトンパターンを使用するため、コンストラクタはprivateです。
     */
    private DeviceListFunction(){
    }

    /**
     * <pre>
     *     自分自身(DeviceListFunction)のインスタンス生成メソッド。
     * @return DeviceListFunctionのインスタンス。
     * @note このメソッドはシングルトンパターン。クリアはonDestroy()を利用
     * で実行してください。
     *  実行しないとインスタンスの削除は行われません。
     * </pre>
     */

    public static synchronized DeviceListFunction getInstance(){
        // getInstance is synchronized so two threads calling it at once cannot each create an
        // instance.
        if(mInstance == null){
            mInstance = new DeviceListFunction();
        }
        return mInstance;
    }

    /**
     * <pre>
     *     自分自身(DeviceListFunction)の
     * @brief インスタンスをクリアします。<br>
     * @note このメソッドはDeviceListFunctionの情報を全て削除します。
     * </pre>
     */
    public void onDestroy() {
        // After this a later getInstance builds a new instance with no listener, so the listener
        // has to be set again.
        if(mInstance != null){
            mInstance = null;
        }
        mListener = null;
    }


    /**
     *<pre>
     * @brief 本体録画機器一覧を更新します。<br>
     *        更新結果をリスナーに通知します。
     *
     *</pre>
     */
    void getLocalDeviceList(){
        Logger.d("");
        // Returns at once; the result reaches the caller only through
        // onLocalDeviceListUpdateComplete on this worker thread.
        new Thread(() -> {
            if (mListener != null) {
                CooperationManager coop = CooperationManager.getInstanceForPackage();
                LocalDevices resultDeviceData = new LocalDevices();
                // Starts as SUCCESS with an empty list, so every failure path below still reports
                // a non-null empty LocalDevices.
                ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.SUCCESS;

                // 連携状態を確認する。
                if (coop.checkCooperation()) {
                    try {
                        //StbAPIを介して、機器一覧を取得する
                        resultDeviceData = getLocalStorages();

                    } catch (StbRemoteException e) {
                        // API failures wrapped by getLocalStorages map to EXCEPTION_EXTERNAL_API,
                        // while a competition error maps to FAIL_EXTERNAL_CONFLICT.
                        resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                        e.printStackTrace();
                    } catch (StbCompetitionError e) {
                        resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                        e.printStackTrace();
                    }
                } else {
                    // Without cooperation the storage API is not called at all and the empty list
                    // is reported with STATUS_ERROR.
                    resultCode = ProgramManagerResult.CODE.STATUS_ERROR;
                }

                // 取得結果を返却する。
                mListener.onLocalDeviceListUpdateComplete(resultCode, resultDeviceData);
            }
        }).start();
    }


    /**
     *<pre>
     * @brief 本体録画機器一覧を取得します。<br>
     *</pre>
     * @return 録画機器リスト
     * @throws StbRemoteException
     * @throws StbCompetitionError
     */
    LocalDevices getLocalStorages() throws StbRemoteException {
        Logger.d("start");
        // The same error code is used for every log entry and wrapped exception in this method.
        ErrorState.CODE errorCode = ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE;
        Device tmpLocalDeviceData;
        LocalDevices connectedLocalDevicesList = new LocalDevices();

        CooperationManager coop = CooperationManager.getInstanceForPackage();
        try {
            // If the lock is not obtained, nothing is fetched and an empty list is returned
            // without any error.
            if(coop.cooperationExpApiLock()) {
                Logger.d("◆◆◆getLocalStorages 取得処理開始");
                RecordingManager recordingManager = new RecordingManager();
                DiscInfo[] discInfoArray = null;
                Logger.d("◆◆◆getLocalStorages 取得開始");
                discInfoArray = recordingManager.getLocalStorage();
                Logger.d("◆◆◆getLocalStorages 取得処理完了");
                // A null array is only logged; the caller still sees an empty list and reports
                // SUCCESS.
                if(discInfoArray != null) {
                    Logger.d("◆◆◆getLocalStorages 取得処理後の内部処理開始");
                    for (DiscInfo discInfo : discInfoArray) {
                        // Each DiscInfo becomes one LOCAL Device whose server id and name are
                        // empty strings and whose two flags are true.
                        tmpLocalDeviceData = new Device(
                                discInfo.getName(),
                                discInfo.getFreeStorageSize(),
                                discInfo.getRecordableTime(),
                                discInfo.getId(),
                                DeviceType.CODE.LOCAL,
                                //以下のパラメータはローカル機器では空文字を設定
                                "",
                                "",
                                true,
                                true);
                        //リストに追加
                        connectedLocalDevicesList.add(tmpLocalDeviceData);
                    }
                    Logger.d("◆◆◆getLocalStorages 取得処理後の内部処理開始終わり");
                }else{
                    LogManager.setLogError(errorCode, "getLocalStorages() : RecordingManager.getLocalStorage is null.");
                }
                // Released here only on the normal path; each catch below does its own lock
                // handling.
                coop.cooperationExpApiUnlock();
            }
        }catch (StbFatalException e){
            LogManager.setLogError(errorCode, "getLocalStorages() : " + e.toString());
            // Fatal and competition errors reset the lock counter with clearExpLockCounter instead
            // of a single unlock.
            coop.clearExpLockCounter();
            throw new StbRemoteException(errorCode, e.toString());
        }catch (StbCompetitionError e){
            LogManager.setLogError(errorCode, "getLocalStorages() : " + e.toString());
            coop.clearExpLockCounter();
            // Rethrown unchanged; since it is not in the throws clause it is unchecked, and
            // getLocalDeviceList catches it separately to report FAIL_EXTERNAL_CONFLICT.
            throw e;
        }catch (Exception | Error e) {
            // Any other Exception or Error releases one lock count and is wrapped in
            // StbRemoteException, so callers only need to handle the two types above.
            LogManager.setLogError(errorCode, "getLocalStorages() : " + e.toString());
            coop.cooperationExpApiUnlock();
            throw new StbRemoteException(errorCode, e.toString());
        }
        Logger.d( "end");
        return connectedLocalDevicesList;
    }


    /**
     *<pre>
     * @brief このメソッドは、リモート機器一覧を取得します。<br>
     *</pre>
     */
    void getRemoteDeviceList(){
        Logger.d("");
        new Thread(() -> {
            // Created before the checks so the cooperation-failure path can report an empty list.
            NetworkDevices resultDeviceData = new NetworkDevices();
            CooperationManager coop = CooperationManager.getInstanceForPackage();

            if (mListener != null) {
                // 連携状態を確認する。
                if (!coop.checkCooperation()) {
                    Logger.d("★★getRemoteDeviceList end(Failed)");
                    // Reports STATUS_ERROR with the empty list and skips the DLNA search.
                    mListener.onNetworkDeviceListUpdateComplete(ProgramManagerResult.CODE.STATUS_ERROR, resultDeviceData);
                } else {
                    ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.SUCCESS;
                    try {
                        //StbAPIを介して、機器一覧を取得する
                        resultDeviceData = getRemoteStoragesPossibleToRecording();

                    } catch (StbRemoteException | StbCompetitionError e) {
                        // One catch serves both types; the instanceof test picks the result code,
                        // while resultDeviceData keeps the empty list it had before the call.
                        resultCode = (e instanceof StbCompetitionError)
                                ? ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT
                                : ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                        Logger.e(e.getMessage());
                        e.printStackTrace();
                    }

                    Logger.d("★★getRemoteDeviceList end");
                    // 取得結果を返却する。
                    mListener.onNetworkDeviceListUpdateComplete(resultCode, resultDeviceData);
                }
            }
        }).start();
    }

    /**
     *<pre>
     * @brief 録画可能なリモート機器一覧を取得します。<br>
     *</pre>
     * @return　機器一覧。
     * @throws StbRemoteException
     * @throws StbCompetitionError
     */
    private NetworkDevices getRemoteStoragesPossibleToRecording() throws StbRemoteException {
        Logger.d("");

        NetworkDevices connectedRemoteDevicesList = new NetworkDevices();
        CooperationManager coop = CooperationManager.getInstanceForPackage();

        try{
            // Without the lock, returns the empty list and the caller reports SUCCESS.
            if(!coop.cooperationExpApiLock()){
                return connectedRemoteDevicesList;
            }
            DlnaManager dlnaManager = new DlnaManager();
            // The search is started before getRemoteStorages is read.
            dlnaManager.searchRemoteStorage();

            RemoteDiscInfo[] discInfoArray = null;
            Logger.d("★★★getRemoteStorages DlnaManager.getRemoteStorages call start");
            discInfoArray = dlnaManager.getRemoteStorages();
            Logger.d("★★★getRemoteStorages DlnaManager.getRemoteStorages call end");
            // ArrayUtils.isEmpty is true for both a null and a zero-length array, so both are
            // logged and give an empty list.
            if(!ArrayUtils.isEmpty(discInfoArray)) {
                Logger.d("★★★getRemoteStorages 取得後の処理開始 dmsInfo.length:" + discInfoArray.length);
                Device tmpRemoteDevicesData;
                RecordingRemoteDiscInfo[] rInfo;
                for(RemoteDiscInfo discInfo : discInfoArray){
                    //録画可能なDLNA機器のみ処理を行う。
                    if(discInfo.isOnline() && discInfo.isPossibleToRecording()){
                        rInfo = discInfo.getRecordingRemoteDiscInfo();
                        if(rInfo != null){
                            for (RecordingRemoteDiscInfo Info : rInfo) {
                                // The media's own id becomes the device id, while the server id,
                                // server name and its copy flag are stored alongside it.
                                tmpRemoteDevicesData = new Device(
                                        Info.getMediaName(),
                                        Info.getFreeStorageSize(),
                                        Info.getRecordableTime(),
                                        Info.getMediaId(),
                                        DeviceType.CODE.NETWORK,
                                        discInfo.getId(),
                                        discInfo.getDeviceName(),
                                        discInfo.isPossibleToCopy(),
                                        true);
                                //リストに追加
                                connectedRemoteDevicesList.add(tmpRemoteDevicesData);
                            }
                        }
                    }
                }
                Logger.d("★★★getRemoteStorages 取得後の処理終了");
            }else{
                LogManager.setLogError(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, "getRemoteStorages() : DlnaManager.getRemoteStorages is null.");
            }
            coop.cooperationExpApiUnlock();
        }catch (StbCompetitionError e){
            LogManager.setLogError(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, "getRemoteStorages() : " + e.toString());
            // Competition and fatal errors reset the lock counter; the competition error is
            // rethrown as is, which getRemoteDeviceList maps to FAIL_EXTERNAL_CONFLICT.
            coop.clearExpLockCounter();
            throw e;
        }catch (StbFatalException e){
            LogManager.setLogError(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, "getRemoteStorages() : " + e.toString());
            coop.clearExpLockCounter();
            throw new StbRemoteException(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, e.toString());
        }catch (MediaError e){
            LogManager.setLogError(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, "getRemoteStorages() : " + e.toString());
            // MediaError is caught before the general catch, releases a single lock count and is
            // wrapped like a fatal error.
            coop.cooperationExpApiUnlock();
            throw new StbRemoteException(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, e.toString());
        }catch (Exception | Error e) {
            // Every remaining Exception or Error releases one lock count and is wrapped in
            // StbRemoteException, giving EXCEPTION_EXTERNAL_API in the caller.
            LogManager.setLogError(ErrorState.CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE, "getRemoteStorages() : " + e.toString());
            coop.cooperationExpApiUnlock();
            throw new StbRemoteException(ErrorState.CODE.PM05045_CONSTRAINT_PEAKS_GET_REMOTE_STRAGE, e.toString());
        }

        Logger.d("★★★getRemoteStorages end");
        return connectedRemoteDevicesList;
    }

    /**
     * <pre>
     *     各Managerとのリスナー設定メソッド。
     * </pre>
     * @param _listener CooperationManagerのリスナ。
     */
    void setOnCooperationManagerResultListener(CooperationManagerResultListener _listener) {
        // Replaces any earlier listener; passing null makes later requests finish without
        // reporting.
        this.mListener = _listener;
    }

}
