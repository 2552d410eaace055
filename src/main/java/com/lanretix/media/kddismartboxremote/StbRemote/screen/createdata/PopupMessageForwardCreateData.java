/*
 * Serializable holder for a single selected item position, which starts at 0 and can be replaced
 * later through setSelectPos. No range check is made, so any int, including a negative one, is
 * stored as given.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/**<br>
 * 子クラスで保持数が多い場合は Serializable を置き換えるのも有効<br>
 * 
 */
public class PopupMessageForwardCreateData implements Serializable {
	private static final long serialVersionUID = -2607864524729106667L;

	protected int mSelectPos;

    public PopupMessageForwardCreateData() {
    	// 項目選択位置の初期値
    	mSelectPos = 0;
    }

    public void setSelectPos(int selectPos) {
    	mSelectPos = selectPos;
    }

    public int getSelectPos() {
    	return mSelectPos;
    }
}
