/*
 * Relays download requests from bound clients to a download service, using a media-player service
 * only to look up device information. On creation it binds to both services; the connection
 * callbacks store their binder proxies and flags, and once the download proxy exists a one-time
 * "prepared" broadcast is sent, re-armed on every client bind. Each client call enters through the
 * inner binder stub and is delegated to an outer method. That method checks that the proxy it
 * needs is present, builds a DidlObjectInfo from the DIDL XML, picks one resource through a
 * ResSelector and forwards the request. Failures are reported as false, null, 0 or -1 rather than
 * thrown.
 */
package com.belrobex.dixim.android.securedownloader;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.dmp.DmpService;
import com.belrobex.dixim.android.dmp.IDmpService;
import com.belrobex.dixim.android.dmp.UpnpDeviceInfo;
import com.belrobex.dixim.android.dmp.resselector.ResSelector;
import com.belrobex.dixim.android.dmp.resselector.ResSelectorFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ダウンロード機能を提供するサービス.
 */
public class SecureDownloadRelayService extends Service {
	/** 準備完了ブロードキャスト用アクション名の接尾辞 **/
	private static final String ACTION_SDR_PREPARED =
			".ACTION_SDR_PREPARED";
	/** 準備完了ブロードキャスト用アクション名 **/
	private String allowPreparedRelayServiceName;
	
	/** DMPサービス. */
	private IDmpService dmp = null;
	
	/** ダウンロードサービス. */
	private ISecureDownloadService secureDownload = null;
	
	/** サービスのバインディング状態:TRUE=バインド成功. */
	private boolean dmpBinded = false;
	
	/** サービスのバインディング状態:TRUE=バインド成功. */
	private boolean secureDownloadBinded = false;
	
	/** 通知済みフラグ */
	private boolean isSentPrepared = false;
	
	/** DMPサービス接続. */
	private ServiceConnection connDmp = new ServiceConnection() {

		/** サービス接続時に呼ばれる. */
		public void onServiceConnected(ComponentName name, IBinder service) {
			// getUpnpDeviceInfo reads this field, so until this callback runs every device lookup
			// returns null and addItem and parseTotalSize fail.
			dmp = IDmpService.Stub.asInterface(service);
			dmpBinded = true;
		}

		/** サービス接続解除時に呼ばれる. */
		public void onServiceDisconnected(ComponentName name) {
			// After a disconnect, later lookups return null instead of calling a dead binder, and
			// the cleared flag makes onDestroy skip unbinding this connection.
			dmp = null;
			dmpBinded = false;
		}
	};
	
	/** ダウンロードサービス接続. */
	private ServiceConnection connSecureDownload = new ServiceConnection() {

		/** サービス接続時に呼ばれる. */
		public void onServiceConnected(ComponentName name, IBinder service) {

			// Every relay method checks this field for null before use, so calls made before this
			// callback fail with a logged error.
			secureDownload = ISecureDownloadService.Stub.asInterface(service);
			secureDownloadBinded = true;
			
			// ダウンロードサービス接続時に準備完了を通知する。
			sendBroadcastIfPrepared();
		}

		/** サービス接続解除時に呼ばれる. */
		public void onServiceDisconnected(ComponentName name) {
			// With the flag false, onDestroy skips unbindService for this connection.
			secureDownload = null;
			secureDownloadBinded = false;
		}
	};

	/**
	 * 準備完了ブロードキャスト用アクション名の基底部分取得.
	 *
	 * @param context コンテキスト
	 * @return パッケージ名とクラス名を連結した文字列
	 */
	private static String getActionNameBase(Context context) {
		// For a package named p this yields "p.SecureDownloadRelayService".
		return context.getPackageName() + "."
			+ SecureDownloadRelayService.class.getSimpleName();
	}

	/**
	 * 準備完了ブロードキャスト用アクション名取得
	 *
	 * @param context コンテキスト
	 * @return 準備完了ブロードキャスト用アクション名
	 */
	public static String getAllowPreparedRelayServiceName(Context context) {
		// Static so a client can compute the same action string to register its receiver without a
		// bound instance; for package p the result is
		// "p.SecureDownloadRelayService.ACTION_SDR_PREPARED".
		return getActionNameBase(context) + ACTION_SDR_PREPARED;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before binding, because the download connection callback builds the
		// broadcast Intent from this field.
		allowPreparedRelayServiceName = getAllowPreparedRelayServiceName(this);
		// Both binds are asynchronous, so the proxy fields stay null until the callbacks run and
		// client calls may arrive before either connection.
		bindService(
				new Intent(this, DmpService.class), connDmp,
				Context.BIND_AUTO_CREATE);
		bindService(
				new Intent(this, SecureDownloadService.class), connSecureDownload,
				Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onDestroy() {
		// Only connections whose callback set the flag are unbound.
		if (dmpBinded) {
			unbindService(connDmp);
			dmpBinded = false;
		}
		if (secureDownloadBinded) {
			unbindService(connSecureDownload);
			secureDownloadBinded = false;
		}
		super.onDestroy();
	}
	
	
	/**
	 * SecureDownloader準備完了の通知.
	 */
	private synchronized void sendBroadcastIfPrepared() {
		// Synchronized because both the connection callback and onBind call this; the flag limits
		// it to one broadcast until onBind re-arms it.
		if (isSentPrepared) {
			return;
		}
		// If the proxy is not yet connected, nothing is sent and the flag stays false, so the
		// connection callback can send it later.
		if (secureDownload != null) {
			sendBroadcast(
					new Intent(allowPreparedRelayServiceName));
			isSentPrepared = true;
		}
	}

	/**
	 * アイテム追加
	 * @param xml DMS情報
	 * @param udn UDN
	 * @param type type
	 * @param dir ダウンロードディレクトリ
	 * @return ダウンロード実行状態
	 */
	private boolean addItem(String xml, String udn, int type, String dir) {
		Log.i(SecureDownloadRelayService.class.getSimpleName(), "addItem():xml=" + xml);
		Log.i(SecureDownloadRelayService.class.getSimpleName(), "addItem():udn=" + udn);
		Log.i(SecureDownloadRelayService.class.getSimpleName(), "addItem():type=" + type);
		Log.i(SecureDownloadRelayService.class.getSimpleName(), "addItem():dir=" + dir);
		
		// A null or empty directory is rejected before the key copy or any remote call.
		if (dir == null || dir.isEmpty()) {
			Log.e(SecureDownloadRelayService.class.getSimpleName(), "addItem():downloadDir = null.");
			return false;
		}
		// Only results 1 and 3 let the request continue; any other value ends it with false.
		int copyResult = EnvironmentUtil.copyDeviceKeyFromOtherCMWork(this , EnvironmentUtil.ACTIVATE_DATA_HOME.DMP);
		if (copyResult != 3 && copyResult != 1) {
			Log.e(SecureDownloadRelayService.class.getSimpleName(), "addItem():copy error");
			return false;
		}

		// Returns null when udn is null, when the DMP proxy is not yet connected, or when the
		// remote call fails.
		UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(udn);
		if(deviceInfo == null) {
			Log.e(SecureDownloadRelayService.class.getSimpleName(), "addItem():deviceInfo = null.");
			return false;
		}
		
		// The device's two flags from the lookup are carried into the object info.
		DidlObjectInfo didlObjectInfo = createDidlObjectInfo(
				xml,
				udn,
				deviceInfo.isSmartTVBox(),
				deviceInfo.isRemote());
		
		// ResInfoList取得
		List<ResInfo> resInfoList = didlObjectInfo.getResInfoList();
		// ResSelector経由で格納すべきResInfo取得
		ResInfo info = getDownloadResInfo(resInfoList, type);
		// Null here covers both an empty resource list and a selector the factory did not create.
		if (info == null) {
			return false;
		}
		// ResInfoをdidlObjectInfoに格納
		didlObjectInfo.setCurrentResInfo(info);
		
		try {
			if (secureDownload != null) {
				// True means only that the remote call returned without throwing.
				secureDownload.addItem(didlObjectInfo, dir);
				return true;
			} else {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "addItem():secureDownload = null.");
				return false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * DIDLを元にDidlObjectInfoを作成するための内部処理.
	 * @param xml DIDLのXML
	 * @param udn UDN
	 * @param isSmartTVBox スマートTVBox利用判定
	 * @param isRemote リモート判定
	 * @return DidlObjectInfo
	 */
	private DidlObjectInfo createDidlObjectInfo(String xml, String udn, boolean isSmartTVBox, boolean isRemote) {
		Map<String, String> contentDetail = DmpHelper.getContentSummary(xml, 0);
		boolean isUseParentalRate = DmpHelper.hasParentalRateDevice(udn);
		return new DidlObjectInfo(
				udn,
				xml,
				0,
				0,
				contentDetail,
				isUseParentalRate,
				isSmartTVBox,
				isRemote);
	}

	/**
	 * 格納すべきresInfoを取得.
	 * @param resInfoList resInfoList
	 * @param type ダウンロード種別
	 * @return 推奨されるres情報
	 */
	private ResInfo getDownloadResInfo(List<ResInfo> resInfoList, int type) {
		// An empty list returns null before any selector is built.
		if(resInfoList.size() <= 0) {
			Log.e(SecureDownloadRelayService.class.getSimpleName(), "resInfoList.size = 0");
			return null;
		}

		// ダウンロード種別に応じてResSelectorの種別を決定する
		int resType = type == 1 ? 3 : 4;
		// The download type picks the selector kind: type 1 gives kind 3, and any other value,
		// such as 0 or 2, gives kind 4; selectRes(0) then returns the chosen entry.
		ResSelector resSelector = new ResSelectorFactory().create(resType, resInfoList);
		if (resSelector == null) {
			return null;
		}
		
		return resSelector.selectRes(0);
	}

	/**
	 * 指定ダウンロード予約情報キャンセル
	 * @param udn UDN
	 * @param objectId OBJECT-ID
	 * @return キャンセル結果
	 */
	public boolean cancelDownload(String udn, String objectId) {
		try {
			// The proxy is checked before the arguments, so a null udn while disconnected logs the
			// proxy message.
			if (secureDownload == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "cancelDownload():secureDownload = null.");
				return false;
			}
			if (udn == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "cancelDownload():udn = null.");
				return false;
			}
			if (objectId == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "cancelDownload():objectId = null.");
				return false;
			}
			Log.i(SecureDownloadRelayService.class.getSimpleName(), "cancelDownload():udn = " + udn + ", objectId = " + objectId);
			// The boolean result of the removal is returned unchanged.
			return secureDownload.removeDownloadUdnObjectId(udn, objectId);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Cancel All
	 */
	public void cancelDownloadAll() {
		try {
			if (secureDownload == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "cancelDownloadAll():secureDownload = null.");
				return;
			}
			secureDownload.removeAll();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ダウンロードリストの取得
	 * @return SecureDownloadRelayInfo(ダウンロードリスト)
	 */
	public List<SecureDownloadRelayInfo> getDownloadTaskList() {
		try {
			if (secureDownload == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "getDownloadTaskList():secureDownload = null.");
				// Null marks failure, as opposed to an empty list when nothing is queued.
				return null;
			}
			List<SecureDownloadRelayInfo> infoList = new ArrayList<SecureDownloadRelayInfo>();
			List<SecureDownloadItem> itemList = secureDownload.getDownloadItemList();
			// Null entries are skipped and never reach the getters.
			for (SecureDownloadItem item : itemList) {
				if(item == null) continue;
				SecureDownloadRelayInfo info = new SecureDownloadRelayInfo(item.getUdn(), item.getObjectId(), item.getTitle(), item.getSize());
				// アイテム状態をタスク状態へ変換する(状態3, 11, 12は一覧に含めない)
				int status = 0;
				// Item states map to task statuses: 0 gives 1 and 2 gives 2. States 3, 11 and 12
				// hit continue, so they skip both lines below and are left out of the list. Any
				// other state, such as 5, is listed with status 0.
				switch(item.getState()) {
				case 0:
					status = 1;
					break;
				case 2:
					status = 2;
					break;
				case 3:
				case 11:
				case 12:
					continue;
				default:
					break;
				}
				info.setTaskStatus(status);
				infoList.add(info);
			}
			return infoList;
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * ResInfoから総容量を取得
	 * @param xml DMS情報
	 * @param udn UDN
	 * @param type type
	 * @return 総容量
	 */
	private long parseTotalSize(String xml, String udn, int type) {
		// Follows the same lookup and selection path as addItem, without the directory check or
		// key copy; every failure returns 0, the same value as a zero size.
		UpnpDeviceInfo deviceInfo = getUpnpDeviceInfo(udn);
		if(deviceInfo == null) {
			Log.e(SecureDownloadRelayService.class.getSimpleName(), "parseTotalSize:deviceInfo = null.");
			return 0;
		}
		
		DidlObjectInfo didlObjectInfo = createDidlObjectInfo(
				xml,
				udn,
				deviceInfo.isSmartTVBox(),
				deviceInfo.isRemote());
		
		ResInfo resInfo = getDownloadResInfo(didlObjectInfo.getResInfoList(), type);
		if(resInfo == null) {
			return 0;
		}
		
		return resInfo.getTotalSize();
	}

	/**
	 * DmpのUpnpDeviceInfoAIDL IFを利用し、
	 * DMP内部のUpnpDeviceInfoを取得する。
	 */
	protected UpnpDeviceInfo getUpnpDeviceInfo(String udn) {
		if (udn == null) {
			return null;
		}

		// Reading the field once into a local means a disconnect that nulls the field between the
		// check and the call cannot cause a NullPointerException.
		IDmpService dmp = this.dmp;
		if (dmp == null) {
			return null;
		}

		try {
			return dmp.getUpnpDeviceInfo(udn);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {

		// ダウンロードサービスが接続済みであれば準備完了を通知する。
		isSentPrepared = false;
		// The flag was just reset, so every bind sends the broadcast if the download proxy is
		// already connected; otherwise the connection callback sends it later.
		sendBroadcastIfPrepared();
		
		// A new stateless stub is returned on each bind; all its methods delegate to this
		// service's fields.
		return new ISecureDownloadRelayServiceImpl();
	}

	/**
	 * ISecureDownloadRelayServiceの実装クラス.
	 */
	class ISecureDownloadRelayServiceImpl extends ISecureDownloadRelayService.Stub {

		/** 
		 * ダウンロード進捗通知を受け取るリスナを設定する.
		 * @param listener ダウンロード進捗通知を受け取るリスナ
		 * @return リスナ設定が成功したか
		 */
		@Override
		public boolean setSecureDownloadRelayListener(SecureDownloadRelayResponseListener listener) {
			// Without a connected download proxy, the listener is not stored and false is
			// returned.
			if (secureDownload == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "setListener:secureDownload = null.");
				return false;
			}
			try {
				secureDownload.setRelayListener(listener);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		/** 
		 * ダウンロード通知を受け取るリスナを設定する.
		 * @param listener ダウンロード通知を受け取るリスナ
		 * @return リスナ設定が成功したか
		 */
		@Override
		public boolean setSecureDownloadRelayNotificationListener(SecureDownloadRelayNotificationListener listener)
				throws RemoteException {
			if (secureDownload == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "setListener:secureDownload = null.");
				return false;
			}
			try {
				// A null listener first ends error notification on the download service, then
				// clears the listener through the same call.
				if(listener == null) secureDownload.endDownloadErrorNotification();
				secureDownload.setRelayNotificationListener(listener);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		/**
		 * ダウンロードアイテム追加
		 * @param xml DMS情報
		 * @param udn UDN
		 * @param type type
		 * @param dir ダウンロードディレクトリ
		 */
		@Override
		public boolean addItem(String xml, String udn, int type, String dir) {
			// Delegates to the outer method, which does all the validation and resource selection.
			return SecureDownloadRelayService.this.addItem(xml, udn, type, dir);
		}

		/**
		 * ダウンロードアイテムキャンセル
		 * @param udn UDN
		 * @param objectId OBJECT-ID
		 */
		@Override
		public boolean cancelDownload(String udn, String objectId) {
			return SecureDownloadRelayService.this.cancelDownload(udn, objectId);
		}
		
		/**
		 * 現在のダウンロードアイテムキャンセル
		 **/
		@Override
		public void cancelDownloadAll() {
			SecureDownloadRelayService.this.cancelDownloadAll();
		}

		/**
		 * 現在のダウンロードアイテムリスト取得 
		 *
		 * @return ダウンロードリスト
		 **/
		@Override
		public List<SecureDownloadRelayInfo> getDownloadTaskList() {
			return SecureDownloadRelayService.this.getDownloadTaskList();
		}
		
		/**
		 * ダウンロード済み容量の取得
		 * @param udn UDN
		 * @param objectId OBJECT-ID
		 * @return ダウンロード済み容量
		 */
		@Override
		public long getDownloadedByte(String udn, String objectId) {
			// -1 signals failure, so callers can tell it apart from a real count of 0 downloaded
			// bytes.
			if (secureDownload == null) {
				Log.e(SecureDownloadRelayService.class.getSimpleName(), "setListener:secureDownload = null.");
				return -1;
			}
			try {
				return secureDownload.getDownloadedByte(udn, objectId);
			} catch (RemoteException e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		/**
		 * ResInfoから総容量の取得
		 * @param xml DMS情報
		 * @param udn UDN
		 * @param type type
		 * @return 総容量
		 */
		@Override
		public long parseTotalSize(String xml, String udn, int type) {
			// Returns 0 both for a zero size and for any failed lookup or selection.
			return SecureDownloadRelayService.this.parseTotalSize(xml, udn, type);
		}
	}
}
