package com.lanretix.media.kddismartboxremote.StbRemote.util;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;

import java.util.Date;

/**
 * The class provides sort utility
 */
public final class SortUtility
{

	private SortUtility()
	{

	}

	/**
	 * Sort by broadcast type.
	 *
	 * @param a the a
	 * @param b the b
	 * @return the int order
	 */
	public static int sortBroadcast(BroadcastingType.CODE a, BroadcastingType.CODE b)
	{
		// A code missing from VALUE_MAP unboxes a null and throws, which is caught so that missing
		// codes compare as equal.
		try {
			return BroadcastingType.VALUE_MAP.get(a) - BroadcastingType.VALUE_MAP.get(b);
        }
        catch (NullPointerException e) {
            return 0;
		}
	}

	/**
	 * Sort by broadcast type and if there is equal then sort by three
	 * consecutive number value which counted from right to left.
	 *
	 * @param a1 the a1
	 * @param a2 the a2
	 * @param b1 the b1
	 * @param b2 the b2
	 * @param c1 the c1
	 * @param c2 the c2
	 * @return the int order
	 */
	public static int sortBroadcasterThreeDisit(BroadcastingType.CODE a1, BroadcastingType.CODE a2,
					int b1, int b2, int c1, int c2)
	{
		int order;
		order = sortBroadcast(a1, a2);
		if (order == 0)
		{
			order = sortThreeDisitNumber(b1, b2, c1, c2);
			return order;
		}
		else
		{
			// Same value as order; the second call repeats the lookup.
			return sortBroadcast(a1, a2);
		}
	}

	/**
	 * Sorts date. if date is equal then Sort by broadcast type and if there is
	 * equal then sort by three consecutive number value which counted from
	 * right to left.
	 *
	 * @param startCalendarA the start calendar a
	 * @param startCalendarB the start calendar b
	 * @param a the a
	 * @param b the b
	 * @param a1 the a1
	 * @param b1 the b1
	 * @param a2 the a2
	 * @param b2 the b2
	 * @return the int order
	 */
	public static int sortDateBroadcaster(Date startCalendarA, Date startCalendarB,
			BroadcastingType.CODE a, BroadcastingType.CODE b, int a1, int b1, int a2, int b2)
	{
		// Earlier start dates sort first; ties go to broadcast type, then the two numbers.
		int order = startCalendarA.compareTo(startCalendarB);
		if (order == 0)
		{
			order = sortBroadcasterThreeDisit(a, b, a1, b1, a2, b2);
			return order;
		}
		else
		{
			return startCalendarA.compareTo(startCalendarB);
		}
	}

	/**
	 * Sort date, if date is equal then sorts end date. Return value is the
	 * inversion value of comparison
	 *
	 * @param startCalendarA the start calendar a
	 * @param startCalendarB the start calendar b
	 * @param endCalendarA the end calendar a
	 * @param endCalendarB the end calendar b
	 * @return the int order
	 */
	public static int sortStartDateEndDate(Date startCalendarA, Date startCalendarB,
			Date endCalendarA, Date endCalendarB)
	{
		int order = startCalendarA.compareTo(startCalendarB);
		if (order == 0)
		{
			order = endCalendarA.compareTo(endCalendarB);
		}
		// Negated so later start dates, then later end dates, come first.
		return -order;

	}

	/**
	 * Sort three consecutive number value. Sort is done from right to left.
	 *
	 * @param a1 the a1
	 * @param a2 the a2
	 * @param b1 the b1
	 * @param b2 the b2
	 * @return the int order
	 */
	public static int sortThreeDisitNumber(int a1, int a2, int b1, int b2)
	{
		int order;
		// Compares by subtraction, e.g. 5 and 3 give 2; values far apart near the int limits can
		// overflow and flip the sign.
		if (a1 == a2)
		{
			order = b1 - b2;
			return order;
		}
		else
		{
			return a1 - a2;
		}
	}
}
