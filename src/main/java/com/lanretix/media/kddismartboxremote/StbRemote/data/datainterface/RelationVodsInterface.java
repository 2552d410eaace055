/*
 * A serializable List of RelationVodInterface with getSize and setSize declared apart from
 * List.size.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.List;

public interface RelationVodsInterface
	extends Serializable, List<RelationVodInterface>
{
	public int getSize();

	public void setSize(int size);

}
