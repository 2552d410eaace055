/*
 * Controller-side contract for the delete cancel popup, declaring only destroyModel.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 削除キャンセルポップアップ<br>
 * ModelController用Interfaceクラス<br>
 *
 *
 */
public interface PopupCancelDeleteMCInterface {

	void destroyModel();
}
