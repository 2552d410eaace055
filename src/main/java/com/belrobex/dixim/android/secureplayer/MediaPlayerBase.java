/*
 * An abstract base for a player engine, with no state or code of its own. Subclasses connect to a
 * MediaInfo source with an options map and flags, and then control playback through start, pause,
 * stop, seekTo and release. They also report video size and aspect, buffer levels, audio streams
 * and channel output, caption and superimpose tracks, and parental rating. Events go to a
 * SecurePlayerManagerEventListener and caption data to a CaptionJni.CaptionDataListener.
 * getPlayerType names the engine with a MediaPlayerDefinitions.PlayerType value.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.SurfaceHolder;

import com.belrobex.dixim.android.secureplayer.helper.CaptionJni;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerManagerEventListener;

import java.util.Map;

/**
 * プレイヤー実装の基底クラス。<br>
 * 
 */
public abstract class MediaPlayerBase {
	public abstract void setEventListener(SecurePlayerManagerEventListener listener);

	public abstract boolean isSupportedSeek();

	public abstract boolean isSupportedDualMonoBothMode();

	public abstract int getParentalRating();

	public abstract MediaPlayerDefinitions.PlayerType getPlayerType();

	public abstract int getVideoAspectRatio();

	public abstract int getVideoAspectRatioWidth();

	public abstract int getVideoAspectRatioHeight();

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	public abstract void setRenderingSpeed(int speed, int value);

	public abstract int setAudioChannelOutputType(int audioChannelOutputType);

	public abstract int getMaxBufferSize();

	public abstract int getCurrentBufferSize();

	public abstract int getStartReceiveSize();

	public abstract void setStartReceiveSize(int startReceiveSize);

	public abstract int setAudioStream(int audioStream);

	public abstract int getAudioStreamCount();

	public abstract int getCurrentAudioStream();

	public abstract boolean isDualMono();

	/**
	 * Returns a boolean result for the registration, unlike the event listener setter, which
	 * returns nothing.
	 */
	public abstract boolean setCaptionDataListener(CaptionJni.CaptionDataListener listener);

	public abstract int getNumCaption();

	public abstract String getCaptionLang(int index);

	public abstract boolean isAvailableCaption();

	public abstract boolean setCaption(int index);

	public abstract int getNumSuper();

	public abstract String getSuperLang(int index);

	public abstract boolean setSuper(int index);

	public abstract int getAudioChannelOutputType();

	public abstract int getStatus();

	public abstract int getDuration();

	public abstract int getCurrentPosition();

	public abstract void release();

	public abstract void start();

	public abstract boolean seekTo(int milliseconds);

	public abstract void stop();

	public abstract void pause();

	public abstract boolean connect(MediaInfo info, Map<String, String> options, int flags);

	public abstract int suspendView();

	public abstract int resumeView();

	/**
	 * suspendView, resumeView and setDisplay together let a caller change the output surface
	 * without releasing the player.
	 */
	public abstract void setDisplay(SurfaceHolder holder);

	public abstract void setScreenOnWhilePlaying(boolean screenOn);

	public abstract void setMute(boolean isMute);
}
