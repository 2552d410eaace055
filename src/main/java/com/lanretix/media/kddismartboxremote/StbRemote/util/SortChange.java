/*
 * Maps a search sort choice to the matching result sort order. Only four values are mapped, and
 * any other value, including null, gives null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;

public class SortChange
{

	public static SortOrderType.CODE getSort(SearchSortType.CODE sort)
	{
		if (sort == SearchSortType.CODE.DATE)
		{
			return SortOrderType.CODE.DATE_ASC_ORDER;
		}
		else if (sort == SearchSortType.CODE.CHANNEL)
		{
			return SortOrderType.CODE.BROADCASTER_ORDER;
		}
		else if (sort == SearchSortType.CODE.KEYWORD)
		{
			return SortOrderType.CODE.KEYWORD_ORDER;
		}
		else if(sort == SearchSortType.CODE.UNSETUP_ORDER)
		{
			return SortOrderType.CODE.UNSETUP_ORDER;
		}
		// Reached for null or for any unmapped SearchSortType value.
		return null;
	}

}
