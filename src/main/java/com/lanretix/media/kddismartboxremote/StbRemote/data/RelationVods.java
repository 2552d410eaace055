/*
 * List of related VOD entries that also carries a count, which is set and reported separately from
 * the list's own size.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

import java.util.ArrayList;

public class RelationVods extends ArrayList<RelationVodInterface> implements RelationVodsInterface {
	private static final long serialVersionUID = -3134035521097174766L;
	
	/**
	 * Independent of ArrayList.size(), because setSize does not add or remove elements, so this
	 * value can differ from the number of entries held.
	 */
	private int	mSize;	// データ数
	
	public RelationVods() {
		super();
	}

	@Override
	public void setSize(int size) {
		// Goes through the same minimum-0 check as the other counts, logged under
		// DATA99030_RELATION_VODS.
		mSize = DataCheck.checkMinimum(size, 0, "size", ErrorState.CODE.DATA99030_RELATION_VODS);
	}

	@Override
	public int getSize() {
		return mSize;
	}
}
