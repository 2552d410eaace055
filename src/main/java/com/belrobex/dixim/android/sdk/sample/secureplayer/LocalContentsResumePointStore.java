/*
 * Remembers a playback resume position for each content URL. Entries are kept in an in-memory map
 * and in two private SharedPreferences files keyed by URL, one holding the position and the other
 * the time it was saved. load must be called to fill the map from storage. After that, peak reads
 * from memory, and store updates memory and storage together. Entries saved 30 or more days before
 * load are skipped.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class LocalContentsResumePointStore {
	private final static String PREF_PREFIX = "LocalContentsResumePointStore";
	private final static String PREF_RESUME_POINT = PREF_PREFIX + ".RESUME_POINT";
	private final static String PREF_EXPIRE = PREF_PREFIX + ".EXPIRE";
	/**
	 * Thirty days in milliseconds; an entry is loaded only while its save time is younger than
	 * this.
	 */
	private final static Long EXPIRATION = TimeUnit.DAYS.toMillis(30);

	private final Context context;
	/**
	 * Maps a URL to a pair holding the resume point and its save time in milliseconds.
	 */
	private final Map<String, Pair<Integer, Long>> map = new HashMap<>();

	LocalContentsResumePointStore(Context context) {
		if (context == null) {
			throw new IllegalArgumentException();
		}
		this.context = context;
	}

	LocalContentsResumePointStore load() {
		final long now = System.currentTimeMillis();
		final SharedPreferences expirePref = context.getSharedPreferences(PREF_EXPIRE, Context.MODE_PRIVATE);
		final Map<String, ?> expires = expirePref.getAll();
		final SharedPreferences resumePointPref = context.getSharedPreferences(PREF_RESUME_POINT, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry: expires.entrySet()) {
			final Long expire = (Long)entry.getValue();
			// Expired entries are left out of the map but stay in storage. For example, an entry
			// saved 31 days ago makes now minus expire exceed EXPIRATION, so it is skipped.
			if (now - expire < EXPIRATION) {
				final String url = entry.getKey();
				// A URL that has a save time but no stored position loads as 0.
				final int resumePoint = resumePointPref.getInt(url, 0);
				map.put(url, new Pair<>(resumePoint, expire));
			}
		}
		return this;
	}

	/**
	 * Returns 0 for a null URL or a URL not in the map, which is the same value store treats as no
	 * resume point.
	 */
	int peak(String url) {
		if (url != null && map.get(url) != null) {
			return map.get(url).first;
		} else {
			return 0;
		}
	}

	void store(String url, int resumePoint) {
		if (url != null) {
			// A position of 0 removes the entry from memory and from both preference files instead
			// of saving it.
			if (resumePoint == 0) {
				map.remove(url);
				removeFromPref(url);
			} else {
				final long now = System.currentTimeMillis();
				map.put(url, new Pair<>(resumePoint, now));
				writeToPref(url, resumePoint, now);
			}
		}
	}

	private void writeToPref(String url, int resumePoint, long now) {
		final SharedPreferences.Editor resumePointPref = context.getSharedPreferences(PREF_RESUME_POINT, Context.MODE_PRIVATE).edit();
		final SharedPreferences.Editor expirePref = context.getSharedPreferences(PREF_EXPIRE, Context.MODE_PRIVATE).edit();
		resumePointPref.putInt(url, resumePoint);
		expirePref.putLong(url, now);
		resumePointPref.apply();
		expirePref.apply();
	}

	private void removeFromPref(String url) {
		final SharedPreferences.Editor resumePointPref = context.getSharedPreferences(PREF_RESUME_POINT, Context.MODE_PRIVATE).edit();
		final SharedPreferences.Editor expirePref = context.getSharedPreferences(PREF_EXPIRE, Context.MODE_PRIVATE).edit();
		resumePointPref.remove(url);
		expirePref.remove(url);
		resumePointPref.apply();
		expirePref.apply();
	}
}
