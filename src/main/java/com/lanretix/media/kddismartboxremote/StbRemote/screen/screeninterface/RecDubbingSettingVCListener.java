package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.PlayerSetting;

/**
 * 録画ダビング設定画面のVCListener。
 * 
 */
public interface RecDubbingSettingVCListener extends VCListener {
	/**
	 * プレイヤ設定ボタン押下時の通知.
	 * @param pType プレイヤの種類
	 */
	public void onGetTouchPlayerSetting(PlayerSetting.Type pType);
	
	/**
	 * DMC側サーバ処理不能時の通知.
	 */
	public void onNotifyDMCServerUnavailable();
	
	/**
	 * DMCで設定した機器名がDMSに反映できなかったときの通知.
	 */
	public void onNotifySetFriendNameFailed();
	
}
