package com.belrobex.dixim.android.secureplayer;

import android.net.Uri;

/**
 * データソースのコンテンツ情報を提供する<br>
 * 再生対象のコンテンツ情報を提供します。
 *
 */
public interface MediaInfo {
	/**
	 * コンテンツのタイトルを取得します。<br>
	 * @return コンテンツのタイトル
	 */
	public String getTitle();

	/**
	 * コンテンツのURIを取得します。<br>
	 * 
	 * @return コンテンツのURI
	 */
	public Uri getUri();


	/**
	 * コンテンツのMIMETypeを取得します。<br>
	 * 
	 * @return コンテンツのMIMEType
	 */
	public String getMimeType();

	/**
	 * コンテンツの形式<br>
	 * 
	 * @return コンテンツの形式
	 */
	public String getContentFormat();
	/**
	 * コンテンツの配信形式がリモートかどうか<br>
	 * 
	 * @return リモートコンテンツの場合true
	 */
	public boolean isRemote();
	/**
	 * コンテンツの1秒あたりのバイト数を取得します。<br>
	 * 
	 * @return コンテンツの1秒あたりのバイト数
	 */
	public int getBytesPerSec();
	/**
	 * コンテンツサイズを取得します。<br>
	 * 
	 * @return コンテンツサイズ
	 */
	public long getSize();
	/**
	 * コンテンツの再生時間を取得します。<br>
	 * 単位：ms
	 * 
	 * @return 再生時間
	 */
	public long getDurationMs();
	/**
	 * 時間シークの可否を取得します。<br>
	 * 
	 * @return シークが可の場合true
	 */
	public boolean isSupportedTimeSeek();
	/**
	 * バイトシークの可否を取得します。<br>
	 * 
	 * @return バイトシークが可の場合true
	 */
	public boolean isSupportedByteSeek();
	/**
	 * 放送コンテンツかどうかを取得します。<br>
	 * 
	 * @return 放送コンテンツの場合true
	 */
	public boolean isVideoBroadcast();
	/**
	 * 接続が停滞する可能性があるかどうかを取得します。<br>
	 * @return 接続の停滞が起こりうる場合はtrue
	 */
	public boolean isAvailableConnectionStalling();

}
