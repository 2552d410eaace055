/*
 * View-side delete cancel popup contract: separate total and count values for record and reserve
 * deletions, a cancel call for each, and a listener setter for deletion callbacks.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupCancelDeleteVMListner;

/**
 * 削除キャンセルポップアップ<br>
 * ModelView用Interfaceクラス<br>
 *
 *
 */
public interface PopupCancelDeleteMVInterface {

	public int getDeleteRecordTotal();

	public int getDeleteRecordCount();

	public int getDeleteReserveTotal();

	public int getDeleteReserveCount();
	
	public void cancelDeleteRecord();

	public void cancelDeleteReserve();

	public void setDeleteListener(PopupCancelDeleteVMListner listener);

}
