/*
 * A list of advertisement entries that adds an in-place sort by ad ID and a debug string. All
 * other list behavior comes from ArrayList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.util.ArrayList;
import java.util.Collections;

public class AdTops extends ArrayList<AdTopInterface> implements AdTopsInterface {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = 3795150554607837554L;

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------

	/**
	 * ソート(広告ID 昇順)
	 */
	@Override
	public void sort() {

		// Orders entries by ascending ad ID by subtracting the two IDs. For IDs 7 and 3 the
		// comparator returns 4, so the entry with ID 3 moves first. Collections.sort is stable, so
		// entries with equal IDs keep their current relative order.
		Collections.sort(this, ( ati,  ati1 ) -> ati.getAdId() - ati1.getAdId() );
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {
	    // Prints the element count followed by the list as rendered by LogUtility.format.
	    final StringBuilder sb = new StringBuilder();

	    sb.append( "{AdTops(" )
	    	.append( "size:" ).append( size() )
	    	.append( "," ).append( LogUtility.format(this) )
	    	.append( ")}" );

	    return sb.toString();
	}
}
