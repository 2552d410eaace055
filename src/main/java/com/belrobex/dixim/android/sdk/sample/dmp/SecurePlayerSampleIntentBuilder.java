/*
 * Turns a DIDL object into the launch intent for the secure player. AutoResSelector picks one res
 * using the comparator type stored in preferences. Every playback parameter the player reads is
 * then copied into extras from that res, from the object, from the caller's arguments and from
 * preference values.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.sdk.AutoResSelector;
import com.belrobex.dixim.android.sdk.DidlObjectInfo;
import com.belrobex.dixim.android.sdk.MediaResInfo;
import com.belrobex.dixim.android.sdk.impl.PreferenceHelper;
import com.belrobex.dixim.android.sdk.sample.secureplayer.Definitions;
import com.belrobex.dixim.android.sdk.sample.secureplayer.VideoPlayerActivity;

/**
 * Builds the intent that starts VideoPlayerActivity for a DIDL object: the res chosen by the
 * res selector set in the preferences, with its URL, type, size, duration, bitrate and seek support.
 */
public class SecurePlayerSampleIntentBuilder {

	/**
	 * @return the intent, or null when the object has no res that can be played
	 */
	public static Intent createIntent(Context context, DidlObjectInfo didlObjectInfo, int rating,
			boolean useSoftwareH264Codec) {
		// The comparator type read from preferences decides which res wins when the object offers
		// several.
		MediaResInfo resInfo = AutoResSelector.createAutoSelectedResInfo(context, didlObjectInfo,
				PreferenceHelper.getDefaultComparatorType(context));
		if (resInfo == null) {
			return null;
		}
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		// The URI travels as a string, so the receiving side has to parse it back.
		intent.putExtra(Definitions.RESOURCE_URL, resInfo.getUri().toString());
		intent.putExtra(Definitions.RESOURCE_MIMETYPE, resInfo.getMimeType());
		intent.putExtra(Definitions.SIZE, resInfo.getSize());
		intent.putExtra(Definitions.DURATION, resInfo.getDurationMs());
		intent.putExtra(Definitions.BITRATE, resInfo.getBytesPerSec());
		intent.putExtra(Definitions.IS_SUPPORTED_BYTE_SEEK, resInfo.isSupportedByteSeek());
		intent.putExtra(Definitions.IS_SUPPORTED_TIME_SEEK, resInfo.isSupportedTimeSeek());
		intent.putExtra(Definitions.IS_AVAILABLE_CONNECTION_STALLING, resInfo.isAvailableConnectionStalling());
		intent.putExtra(Definitions.IS_LIVE_MODE, resInfo.isVideoBroadcast());
		intent.putExtra(Definitions.IS_REMOTE, resInfo.isRemote());
		intent.putExtra(Definitions.CONTENT_FORMAT, resInfo.getContentFormat());
		// The title comes from the DIDL object itself, not from the chosen res.
		intent.putExtra(Definitions.TITLE, didlObjectInfo.getTitle());
		intent.putExtra(Definitions.OPTION_RATING, rating);
		intent.putExtra(Definitions.USE_SOFTWARE_H264_CODEC, useSoftwareH264Codec);
		// Only the buffering size is stored as a String, while the skip units stay numeric. The
		// player must read each extra with the matching type, or it gets the default value
		// instead.
		intent.putExtra(Definitions.BUFFERING_SIZE, String.valueOf(PreferenceHelper.getDefaultStartReceiveSize(context)));
		intent.putExtra(Definitions.SKIP_BACKWARD_SEC, PreferenceHelper.getPlayerSkipBackwardUnitInSecond(context));
		intent.putExtra(Definitions.SKIP_FORWARD_SEC, PreferenceHelper.getPlayerSkipForwardUnitInSecond(context));
		return intent;
	}
}
