/*
 * One search history entry with its search text, Japanese syllabary string, date and two
 * positions; only the positions can be changed through this interface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Date;

public interface SearchHistoryInterface
	extends Serializable
{
	public abstract void setPos(int pPos);
	public abstract void setListPos(int pListPos);
	public abstract String getSearchHistory();
	public abstract String getJapaneseSyllabary();
	public abstract Date getDate();
	public abstract int getPos();
	public abstract int getListPos();
	@Override
	public abstract String toString();

}
