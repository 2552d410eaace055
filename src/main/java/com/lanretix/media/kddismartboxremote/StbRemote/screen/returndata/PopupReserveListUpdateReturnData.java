package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * Class for reserve pop return data.
 */
public class PopupReserveListUpdateReturnData implements Serializable {
	/** サーラズID */
	private static final long serialVersionUID = 1L;
	
	// 更新確認
	private boolean mUpdate = false;
	
	/**
	 * コンストラクタ
	 */
	public PopupReserveListUpdateReturnData(boolean update) {
		// Passing false means the reservation list is not updated.
		mUpdate = update;
	}
	
	/**
	 * 更新するかどうかを取得する
	 * 
	 * @return 更新するかどうか
	 */
	public boolean isUpdate(){
		return mUpdate;
	}
}
