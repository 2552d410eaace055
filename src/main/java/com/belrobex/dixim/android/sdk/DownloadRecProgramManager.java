/*
 * Keeps one process-wide list of download records and relays callbacks from a secure download
 * relay service to one registered UI listener. init must run first because it creates the list.
 * While the list is null, lookups return null, adds and removes are refused, and getList returns
 * null. Relay events arrive through the Stub held in secDwRelayResListener. onAdded stores a
 * record and onStart looks it up. onCompleted and onError drop the record from the list and notify
 * the listener, and onError first remaps the relay's failure codes through convertErrorCode.
 */
package com.belrobex.dixim.android.sdk;

import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.securedownloader.ISecureDownloadRelayService;
import com.belrobex.dixim.android.securedownloader.SecureDownloadRelayInfo;
import com.belrobex.dixim.android.securedownloader.SecureDownloadRelayResponseListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DidlObjectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* 即視聴ダウンロード番組を管理するクラス.
*
*/
public class DownloadRecProgramManager {

    /**
     * Both fields are static, so the list and listener are shared by every caller. The single
     * instance gives access to the instance methods and encloses the ConvertCode objects.
     */
    private static DownloadResponseListener dwResListener = null;
    private static List<DownloadRecProgramInfo> dwRecProgList = null;
    private static DownloadRecProgramManager manager = new DownloadRecProgramManager();
    
    /**
     * Private, so the instance returned by getManager is the only one.
     */
    private DownloadRecProgramManager() {
    }
    
    /**
     * インスタンスの取得.
     * 
     *@return インスタンス
     */
    public static DownloadRecProgramManager getManager() {
        return manager;
    }
    
    /**
     * 即視聴ダウンロード録画番組情報インスタンスの作成.
     * @param udn UDN
     * @param xml DIDL-Lite XML
     * @param isAllowToDecode デコード許可フラグ
     * @param authRequire 認証の要否
     * @return 即視聴ダウンロード録画番組情報クラスインスタンス
     */
    public DownloadRecProgramInfo createInfo(String udn, String xml,
            boolean isAllowToDecode, boolean authRequire) {
        if (udn == null || udn.isEmpty()) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "createInfo no udn.");
            return null;
        }
        if (xml == null || xml.isEmpty()) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "createInfo no xml.");
            return null;
        }
        // The content summary parsed from the DIDL-Lite XML feeds DidlObjectInfo together with the
        // flags. Only the object id and title of the result are kept.
        Map<String, String> sumInfo = DmpHelper.getContentSummary(xml, 0);
        // The convert permission is taken from DmpHelper.hasParentalRateDevice for this UDN.
        boolean isAllowToConvert = DmpHelper.hasParentalRateDevice(udn);
        DidlObjectInfo didlInfo = new DidlObjectInfo(udn, xml, 0,
                0, sumInfo, isAllowToConvert, 
                isAllowToDecode, authRequire);
        Log.i(DownloadRecProgramManager.class.getSimpleName(),
                "createInfo objectId:" + didlInfo.getObjectId() + ", title:" + didlInfo.getTitle());
        // The new record starts with status 0 and size 0 and is not added to the list here.
        return new DownloadRecProgramInfo(udn, didlInfo.getObjectId(), didlInfo.getTitle());
    }
    
    /**
     * 現在ダウンロード中または待ち行列となっているタスクのリストを取得.
     *@param service サービス
     * @return DownloadRecProgramInfoのリスト
     */
    public List<DownloadRecProgramInfo> getList(ISecureDownloadRelayService service) {
        // A RemoteException is printed and leaves infoList null, which sends the call down the
        // failure path below.
        List<SecureDownloadRelayInfo> infoList = null;
        if (service != null) {
            try {
                infoList = service.getDownloadTaskList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // A missing service or a failed call keeps the existing records but resets their status to
        // 0 through getFailedList.
        if (service == null || infoList == null) {
            return getFailedList();
        }
        if (dwRecProgList != null) {
            // Holding the list's lock keeps the clear and refill atomic with respect to addToList,
            // removeFromList and getInfoFromList, which lock the same object.
            synchronized (dwRecProgList) {
                // Every record is rebuilt from the service's data, so records added locally but
                // absent from the service's list disappear here.
                dwRecProgList.clear();
                for (SecureDownloadRelayInfo relayInfo : infoList) {
                    DownloadRecProgramInfo progInfo = new DownloadRecProgramInfo(relayInfo.getUdn(),
                            relayInfo.getObjectId(), relayInfo.getTitle());
                    progInfo.setTaskStatus(relayInfo.getTaskStatus());
                    Log.i( DownloadRecProgramManager.class.getSimpleName(), "DRP Manager getList() totalSize="+relayInfo.getTotalSize());
                    progInfo.setTotalSize(relayInfo.getTotalSize());
                    dwRecProgList.add(progInfo);
                }
            }
        }
        printList("getList");
        // Returns the shared list object itself, so later callbacks and getList calls change what
        // the caller holds.
        return dwRecProgList;
    }
    
    /**
     * 即視聴ダウンロード録画番組リストの取得に失敗した場合.
     */
    private List<DownloadRecProgramInfo> getFailedList() {
        if (dwRecProgList != null) {
            synchronized (dwRecProgList) {
                Log.e(DownloadRecProgramManager.class.getSimpleName(), "getList setTaskStatus 0.");
                for (DownloadRecProgramInfo pInfo : dwRecProgList) {
                    pInfo.setTaskStatus(0);
                }
            }
        }
        printList("getFailedList");
        return dwRecProgList;
    }
    
    /**
     * 即視聴ダウンロード録画番組を追加.
     * 
     * @param info 即視聴ダウンロード番組情報
     */
    public void addToList(DownloadRecProgramInfo info) {
        if (info == null) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "add info is null.");
            return;
        }
        if (dwRecProgList == null) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "add dwRecProgList is null.");
            return;
        }
        
        // An entry with the same UDN and object id is removed first, so adding replaces it instead
        // of duplicating it. The new record goes to the end of the list.
        DownloadRecProgramInfo progInfo = getInfoFromList(info.getUdn(), info.getObjectId());
        synchronized(dwRecProgList) {
            if (progInfo != null) {
                dwRecProgList.remove(progInfo);
            }
            dwRecProgList.add(info);
            printList("addToList");
        }
    }
    
    /**
     * 即視聴ダウンロード録画番組を削除.
     * 
     *@param udn UDN文字列
     *@param objectId 録画済み番組ObjectId
     *@return 削除結果
     */
    public boolean removeFromList(String udn, String objectId) {
        Log.i( DownloadRecProgramManager.class.getSimpleName(), "remove objectId:"+objectId);
        if (udn == null || udn.isEmpty()) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "remove list no udn.");
            return false;
        }
        if (objectId == null || objectId.isEmpty()) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "remove list no objectId.");
            return false;
        }
        
        if (dwRecProgList == null) {
            Log.e(DownloadRecProgramManager.class.getSimpleName(), "remove dwRecProgList is null.");
            return false;
        }
        
        synchronized (dwRecProgList) {
            // Returning right after remove leaves the for-each before its iterator advances again,
            // which avoids a ConcurrentModificationException. Only the first match is removed, and
            // the title is not compared.
            for (DownloadRecProgramInfo pInfo : dwRecProgList) {
                if (udn.equals(pInfo.getUdn()) && objectId.equals(pInfo.getObjectId())) {
                    boolean result = dwRecProgList.remove(pInfo);
                    printList("removeFromList");
                    return result;
                }
            }
        }
        
        Log.e(DownloadRecProgramManager.class.getSimpleName(), "not found removed objectId.");
        return false;
    }
    
    /**
     * 即視聴ダウンロード録画番組Manager初期化処理.
     */
    public void init() {
        // Clearing the old list also empties any reference a caller got from getList. The listener
        // is unregistered here too, so setDownloadResponseListener has to be called after init.
        if (dwRecProgList != null) {
            dwRecProgList.clear();
        }
        dwRecProgList = new ArrayList<DownloadRecProgramInfo>();
        dwResListener = null;
    }
    
    /**
     * 即視聴ダウンロード録画番組Manager終了処理.
     */
    public void finish() {
        // After finish the list is null, so every list operation logs and returns early until init
        // runs again.
        if (dwRecProgList != null) {
            dwRecProgList.clear();
        }
        dwRecProgList = null;
        dwResListener = null;
    }
    
    /**
     * 即視聴ダウンロード結果の問い合わせコールバック通知登録.
     * 
     *@param listener 即視聴ダウンロードコールバックインターフェース
     */
    public void setDownloadResponseListener(DownloadResponseListener listener) {
        dwResListener = listener;
    }
    

    /**
     * 登録済みの即視聴ダウンロードコールバックインターフェースを取得.
     * 
     *@return 
     *  {@link DownloadResponseListener} 即視聴ダウンロードコールバックインターフェース
     */
    public DownloadResponseListener getResponseListener() {
        return dwResListener;
    }
    
    /**
     * Pairs the error code and HTTP status that are reported to the listener. As a non-static
     * inner class it needs an enclosing instance, hence manager.new in the static converter.
     */
    private class ConvertCode {
        public int error;
        public int httpStatus;
        
        public ConvertCode(int error, int httpStatus) {
            this.error = error;
            this.httpStatus = httpStatus;
        }
    }
    
    /**
     * SDKが定義するエラーコードへ変換.
     *@param udn UDN
     *@param error エラーコード
     *@param httpStatus HTTPステータスコード
     *@return エラーコード
     */
    private static ConvertCode convertErrorCode(String udn, int error, int httpStatus) {
        // let check httpStatus first.
        if (httpStatus > 0 && httpStatus < 600) {
            // Any status from 1 to 599 takes precedence over the relay's error. For example, error
            // 5 with status 404 becomes (3102, 404).
            return manager.new ConvertCode(3102, httpStatus);
        } else {
            // Statuses 9000, 9001 and 9002 map to errors 3104, 3103 and 3105, each with status 0.
            // For example, status 9001 yields (3103, 0).
            switch (httpStatus) {
            case 9000:
                return manager.new ConvertCode(3104, 0);
            case 9001:
                return manager.new ConvertCode(3103, 0);
            case 9002:
                return manager.new ConvertCode(3105, 0);
            default:
                break;
            }
        }
        // Everything else, including status 0 or a negative status, passes through unchanged. For
        // example, error 7 with status 0 stays (7, 0).
        return manager.new ConvertCode(error, httpStatus);
    }
    
    /**
     * This Binder callback object reaches the relay service through
     * getSecureDownloadRelayResponseListener. Its methods run on whichever thread delivers the
     * call, and they reach the list only through the synchronized helpers.
     */
    private static SecureDownloadRelayResponseListener secDwRelayResListener = new SecureDownloadRelayResponseListener.Stub() {
        
        @Override
        public void onStart(String udn, String objectId) throws RemoteException {
            Log.i( DownloadRecProgramManager.class.getSimpleName(), "onStart() start.");
            // With no listener, the start event is dropped and the record stays in the list.
            if (dwResListener == null) {
                Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onStart() listener = null.");
                return;
            }
            DownloadRecProgramInfo info = getInfoFromList(udn, objectId);
            if (info != null) {
                dwResListener.onStart(info);
            } else {
                Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onStart() no objectId.");
                // An unknown pair is still reported, as error 1000 with a record built from the
                // ids and an empty title.
                dwResListener.onError(new DownloadRecProgramInfo(udn, objectId, ""), 1000, 0);
            }
        }
        
        @Override
        public void onCompleted(String udn, String objectId) throws RemoteException {
            Log.i( DownloadRecProgramManager.class.getSimpleName(), "onCompleted() start.");
            if (dwResListener == null) {
                Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onCompleted() listener = null.");
                return;
            }
            DownloadRecProgramInfo info = getInfoFromList(udn, objectId);
            if (info != null) {
                // The record is removed before onCompleted fires, so the listener receives it but
                // getInfoFromList no longer finds it.
                manager.removeFromList(udn, objectId);
                dwResListener.onCompleted(info);
            } else {
                Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onCompleted() no objectId.");
                dwResListener.onError(new DownloadRecProgramInfo(udn, objectId, ""), 1000, 0);
            }
        }

        @Override
        public void onError(String udn, String objectId, int error, int httpStatus)
                throws RemoteException {
            Log.i( DownloadRecProgramManager.class.getSimpleName(), "onError() start.");
            if (dwResListener == null) {
                // Unlike onStart and onCompleted, an error removes the record even when no
                // listener is registered.
                manager.removeFromList(udn, objectId);
                Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onError() listener = null.");
                return;
            }
            // The record is looked up before removal, so the listener still receives the stored
            // record with its title and size.
            DownloadRecProgramInfo info = getInfoFromList(udn, objectId);
            manager.removeFromList(udn, objectId);
            if (info != null) {
                ConvertCode code = convertErrorCode(udn, error, httpStatus);
                dwResListener.onError(info, code.error, code.httpStatus);
            } else {
                Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onError() no objectId.");
                dwResListener.onError(new DownloadRecProgramInfo(udn, objectId, ""), 1000, 0);
            }
        }

        @Override
        public void onAdded(SecureDownloadRelayInfo info) {
            // onAdded needs no listener. It copies the relay's ids, title and size into a new
            // record with status 0, and addToList replaces any record with the same ids.
            DownloadRecProgramInfo progInfo = new DownloadRecProgramInfo(info.getUdn(),
                    info.getObjectId(), info.getTitle());
            Log.i( DownloadRecProgramManager.class.getSimpleName(), "DRP Manager onAdded() totalSize="+info.getTotalSize());
            progInfo.setTotalSize(info.getTotalSize());
            manager.addToList(progInfo);
        }
    };
    
    /**
     * 即視聴ダウンロード結果の問い合わせコールバック通知(エラー).
     * <P> 即視聴ダウンロード番組のエラーを通知.
     * @param udn UDN
     * @param objectId 録画済み番組ObjectId
     * @param title 録画済み番組のタイトル
     * @param errorCode エラーコード
     * @param httpStatus HTTPステータスコード
     */
    public void onErrorResponseListener(String udn, String objectId, String title, int errorCode, int httpStatus) {
        // Reports an error straight to the listener without changing the list. If the ids are not
        // in the list, the code is forced to 1000 and the given title fills a new record.
        if (dwResListener != null) {
            DownloadRecProgramInfo info = getInfoFromList(udn, objectId);
            if (info == null) {
                errorCode = 1000;
                info = new DownloadRecProgramInfo(udn, objectId, title);
            }
            try {
                dwResListener.onError(info, errorCode, httpStatus);
            } catch (RemoteException e) {
                // A RemoteException from the listener is printed and swallowed, so callers never
                // see it.
                e.printStackTrace();
            }
        } else {
            Log.e( DownloadRecProgramManager.class.getSimpleName(), "!!!! onErrorResponseListener() listener = null.");
        }
    }
    
    /**
     * 即視聴ダウンロード中継サービス向けのコールバックインターフェースを取得.
     * 
     *@return 即視聴ダウンロード録画番組のコールバックインターフェース
     */
    public SecureDownloadRelayResponseListener getSecureDownloadRelayResponseListener() {
        return secDwRelayResListener;
    }
    
    /**
     * ダウンロード予約リスト内 DownloadRecProgramInfo をGetします
     * GetやRemoveを実行する際に使用してください。
     * @param udn UDN
     * @param objectId 録画済み番組のObjectID
     * @return 即視聴ダウンロード録画番組DownloadRecProgramInfo
     */
    public static DownloadRecProgramInfo getInfoFromList(String udn, String objectId) {
        // Static so the relay Stub can call it. The lookup is a linear scan on both UDN and object
        // id, and it returns the live list element, so setTaskStatus on the result changes the
        // stored record.
        if (udn == null || udn.isEmpty()) {
            Log.e( DownloadRecProgramManager.class.getSimpleName(), "managed list no udn.");
            return null;
        }
        if (objectId == null || objectId.isEmpty()) {
            Log.e( DownloadRecProgramManager.class.getSimpleName(), "managed list no objectId.");
            return null;
        }
        
        if (dwRecProgList == null) {
            Log.e( DownloadRecProgramManager.class.getSimpleName(), "getInfo dwRecProgList is null.");
            return null;
        }
        
        synchronized (dwRecProgList) {
            for (DownloadRecProgramInfo pInfo : dwRecProgList) {
                if (udn.equals(pInfo.getUdn()) && objectId.equals(pInfo.getObjectId())) {
                    return pInfo;
                }
            }
        }
        
        Log.e( DownloadRecProgramManager.class.getSimpleName(), "not found objectId.");
        return null;
    }
    
    private void printList(String at) {
    }
}
