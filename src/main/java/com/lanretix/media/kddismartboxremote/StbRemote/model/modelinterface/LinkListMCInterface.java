/*
 * Returns the link information at a given int position of the program detail link list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LinkInterface;

/**
 * 番組詳細画面リンクリスト
 * ModelControllerクラス
 *
 */
public interface LinkListMCInterface {

	public LinkInterface getLinkInformation(int position);
}
