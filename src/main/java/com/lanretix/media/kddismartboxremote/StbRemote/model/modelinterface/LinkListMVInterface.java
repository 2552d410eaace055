/*
 * Gives the view the whole link list as a List of LinkInterface entries.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LinkInterface;

import java.util.List;

/**
 * リンクリスト
 * ModelViewクラス
 *
 */
public interface LinkListMVInterface {

		public List<LinkInterface> getLinkList();

}
