/*
 * Builds one comma-separated property filter string for content directory browse requests. It
 * merges a common property list, the DIGA multi-resource properties and a rating property. It also
 * defines sort criteria strings.
 */
package com.belrobex.dixim.android.definitions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CdsDefinitions {

	/**
	 * A leading plus sorts ascending on the named property, and a leading minus sorts descending.
	 */
	public static final String SORT_TITLE_ASCENDING = "+dc:title";
	public static final String SORT_TITLE_DESCENDING = "-dc:title";
	public static final String SORT_DATE_ASCENDING = "+dc:date";
	public static final String SORT_DATE_DESCENDING = "-dc:date";

	private static final String[] BROWSE_FILTER_COMMON = {
		"res",
		"res@protocolInfo",
		"res@duration",
		"res@bitrate",
		"res@sampleFrequency",
		"res@bitsPerSample",
		"res@nrAudioChannels",
		"res@size",
		"res@colorDepth",
		"res@resolution",
		"res@dlna:ifoFileURI",
		"res@dixim:scanMethod",
		"res@dlpa:scanMethod",
		"res@dlna:cleartextSize",
		"dc:date",
		"dc:description",
		"dc:creator",
		"upnp:album",
		"upnp:genre",
		"upnp:albumArtURI",
		"upnp:albumArtURI@dlna:profileID",
		"upnp:artist",
		"upnp:longDescription",
		"upnp:channelName",
		"upnp:scheduledStartTime",
		"upnp:scheduledEndTime",
		"upnp:channelNr",
		"@dlna:dlnaManaged",
		"@childCount",
		"@refID",
		"arib:objectType",
		"arib:longDescription",
		"av:COGCount",
		"av:chapterInfo",
		"shp:ccnum",
		"shp:chapterList",
		"regza:copycount"
	};

	/**
	 * This must stay below BROWSE_FILTER_COMMON, because static fields initialize in textual
	 * order. Declared above the array, createBrowseFilter would see null and Arrays.asList would
	 * throw.
	 */
	public static final String BROWSE_FILTER = createBrowseFilter();

	private static String createBrowseFilter() {
		// The set drops entries that occur in more than one list. Sorting afterwards gives a fixed
		// alphabetical order, since HashSet iteration order is unspecified.
		HashSet<String> set = new HashSet<String>();
		set.addAll(Arrays.asList(BROWSE_FILTER_COMMON));
		set.addAll(Arrays.asList(DigaDefinitions.MULTIRES_FILTER));
		set.add("upnp:rating");

		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);
		StringBuilder builder = new StringBuilder();
		for (String item: list) {
			builder.append(item).append(',');
		}

		// Drops the trailing comma; for example, items a and b build "a,b," and return "a,b". The
		// empty branch is not reached here, because the set always holds "upnp:rating".
		return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
	}
}
