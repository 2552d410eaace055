/*
 * Holds the shared settings of the network package: the callback status codes (0 success, 1
 * cancelled, -1 failure, the last of which triggers a new connectivity check), the three-way
 * callback interface, pool size and shutdown wait, TLS and proxy keys, the preferred-APN query and
 * the URL pattern.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.EventListener;

import okhttp3.Headers;

public class AccessNetworkConstant {

	//HttpRequestListener戻り値のデータタイプ
	public static final int RET_CODE_SUCCESS = 0;
	static final int RET_CODE_CANCELED = 1;
	static final int RET_CODE_FAILURE = -1;

	//HttpRequestListener
	public interface HttpRequestListenerInterface extends EventListener {
		//テキスト
		void getContent(String tag, int responseCode, int status, Headers header, String body);
		//Bitmap
		void getContent(String tag, int status, Bitmap bitmap);
		//バイナリ
		void getContent(String tag, int status, byte[] body);
	}
	
	//SSL接続Protocol
	static final String SSL_PROTOCOL = "TLS";
	//gzipのチェックキー
	static final String TYPE_OF_GZIP = "gzip";

	//接続情報
	static final String PROXY_KEY = "proxy";
	static final String PORT_KEY = "port";

	//ＨＴＴＰアクセスの設定
	public static final int CONN_TIMEOUT_VALUE = 30000;
	
	//スレッドの設定の個数
	static final int ACCESS_NETWORK_THREAD_NUM = 4;
	//スレッドシャットダウンの待ち時間(秒)
	static final int ACCESS_NETWORK_THREAD_AWAIT_TIME = 10;

	//APNのカラム名
	static final String APN_COL_PROXY = "proxy";
	static final String APN_COL_PORT = "port";
	static final Uri APN_PREFERRED_URI = Uri.parse("content://telephony/carriers/preferapn");

	//パターンマッチング“Http”、“Https”、“ftp”のみ許可する。
	static final String MATCH_URL = "^(https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)$";
}
