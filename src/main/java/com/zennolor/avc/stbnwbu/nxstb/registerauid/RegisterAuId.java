/*
 * Starts an auID registration through the service connection. It refuses a second run while
 * ExpUtil still holds a connection, then locks the service and issues method 100001/110001 on the
 * calling thread only when the lock returns 0.
 */
package com.zennolor.avc.stbnwbu.nxstb.registerauid;

import android.content.Context;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpConnection;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.StbLog;

/**
 * auID登録クラス<br>
 */
public class RegisterAuId extends ExpBase{

	String	TAG	= "LIB_" + this.getClass().getSimpleName();
	
	/**
	 * auID登録メソッド
	 * 
	 * @param context コンテキスト
	 * @return int 戻り値 正常終了:0 auIDエントリ中:1
	 * @exception StbFatalException
	 *                システムエラー
	 */
	public int settingRegisterAuId(Context context) throws StbFatalException,
	StbCompetitionError, Error {

		StbLog.v(TAG,"settingRegisterAuId() Start");
		int ret;// 戻り値
		// auID登録二重起動チェック
		if (ExpUtil.getExpServiceConnection() != null) {
			StbLog.e(TAG,"auID Entry overlap ERROR");
			// Returns 1 without locking, so an overlapping call opens no second connection.
			return 1;
		}

		// インスタンスを生成
		ExpConnection expConnection = new ExpConnection();

		// サービスとの接続を行う
		ret = expConnection.expLock(context);

		// Any nonzero lock result is returned unchanged and no method is issued, so callers may
		// see values other than 0 and 1.
		if (ret == 0) {
			// パラメータ設定
			Thread thread = Thread.currentThread();
			setObjectClassName("");

			// メソッドを発行
			createExpMethod("settingRegisterAuId", thread,
					100001, // メソッドナンバーを指定
					110001);
		}
		StbLog.v(TAG,"settingRegisterAuId() End");
		return	ret;
	}
}
