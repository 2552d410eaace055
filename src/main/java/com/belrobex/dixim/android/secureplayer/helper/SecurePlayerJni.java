/*
 * Bridges Java code to a native secure media player. The constructor gets a native handle from the
 * SecurePlayerLoader and passes it, with a WeakReference to itself, to nativeSetup; native code
 * then reports state, format, error and player events through the static synchronized handlers,
 * which forward them to the registered listener. open turns MediaInfo into a string parameter map
 * and rewrites file URIs and any host equal to the device's local IP before calling nativeOpen.
 * Playback calls toggle a wake lock and the surface's keep-screen-on flag around each native call,
 * and term unwinds everything.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.secureplayer.MediaInfo;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.NetworkUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>セキュアプレーヤの java 版のクラスです。</p>
 *
 */
public class SecurePlayerJni {

	private static native boolean nativeClassInit();
	private native boolean nativeSetup(Object weak_this, long handle);
	public final native int getAudioChannelOutputType();
	public final native int getAudioStreamCount();
	public final native String getAudioStreamName(int index);
	public final native int getCurrentAudioStream();
	public final native float getAudioVolume();
	public final native boolean getAudioMute();
	public final native int getCurrentPosition();
	public final native int getDuration();
	public final native void setDurationMsAfterIncreasingMode(int ms);
	public final native void setIsIncreasingMode(boolean isIncreasingMode);
	public final native int getVideoAspectRatio();
	public final native int getState();
	public final native int getVideoHeight();
	public final native int getVideoWidth();
	public final native boolean isDualMono();

	private native int setVideoSurface();
	private native int unsetVideoSurface();

	public final native int setAudioChannelOutputType(int type);
	public final native int setAudioStream(int streamNumber);
	public final native int setAudioVolume(float volume);
	public final native int setAudioMute(boolean on);

	private native int nativeOpen(String uri, int position, int drmType, String akeHost, int akePort, boolean useRemoteAccess,
								  Map<String, String> params);
	private native int nativePlay();
	private native int nativeStop();
	private native int nativePause();
	private native int nativeResume();
	private native int nativeSeekTo(int position);
	private native int nativeSuspendView();
	private native void nativeTerm();
	private native int nativeDTCPInit(String path);
	private static native byte[] nativeGetDeviceIdHash();
	private static native int nativeRaRegister(String hostname, int port, int timeout);
	private native void nativeSetAdditionalHeaders(String[] keys, String[] values);
	private native int nativeGetStartReceiveSize();
	private native void nativeSetStartReceiveSize(int value);
	private native int[] nativeGetPartialTSSelectionInformation();
	private native int nativeGetMaxBufferSize();
	private native int nativeGetCurrentBufferSize();
	private native void nativeSetRenderingSpeed(int videoFps, int audioFps);
	private native boolean nativeIsSupportedSeek();
	private native boolean nativeIsSupportedDualMonoBothMode();
	private native int nativeGetAudioChannelCount();
	private native boolean nativeIsSupportedVariableSpeedMode();
	private native void nativeSetAudioLatency(long latencyUs);

	static {
		// The library must be loaded before nativeClassInit runs; a false result throws here, so
		// class initialization fails and the class cannot be used.
		System.loadLibrary("dixim_secureplayer_helper_jni");
		if (!nativeClassInit()) {
			throw new RuntimeException("native init failed");
		}
	}

	/**
	 * volatile so a listener set by setListener or cleared by term on one thread is seen by the
	 * static handlers running on another.
	 */
	private volatile SecurePlayerManagerEventListener spmListener;
	private Context context;
	private CaptionJni mCaptionInterface = null;

	private int mNativeContext; // accessed by native methods
	private SurfaceHolder surfaceHolder = null;
	/**
	 * mScreenOnWhilePlaying is the caller's preference and mStayAwake the current playback state;
	 * the surface keeps the screen on only while both are true.
	 */
	private boolean mScreenOnWhilePlaying;
	private boolean mStayAwake;
	private Surface mSurface = null;
	private PowerManager.WakeLock mWakeLock = null;

	public SecurePlayerJni(Context context, SecurePlayerLoader securePlayerLoader, boolean enableCaption) {
		this.context = context;
		// Native code holds only a weak reference, so once this player is collected
		// getSecurePlayer returns null and the handlers drop the event instead of keeping the
		// object alive.
		if (!nativeSetup(new WeakReference<SecurePlayerJni>(this), securePlayerLoader.createSecurePlayerHandle())) {
			throw new RuntimeException("native setup failed");
		}

		if (enableCaption) {
			this.mCaptionInterface = new CaptionJni();
		}

		playerType = securePlayerLoader.getPlayerType();
		audioLatencyOffsetMs = 0;

		// Latency reporting is set up only for MediaCodec players on API 18 or later;
		// getOutputLatency is looked up by reflection, and if it is missing the exception is
		// printed, no route callback is registered and getOutputLatencyMethod stays null.
		if (Build.VERSION.SDK_INT >= 18 && playerType == SecurePlayerLoader.PlayerType.MEDIACODEC) {
			// Get actual output latency and pass it to the native player, again whenever the route changes.
			try {
				getOutputLatencyMethod = AudioManager.class.getMethod("getOutputLatency", int.class);
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);

				mediaRouterCallback = new MediaRouter.SimpleCallback() {
					@Override
					public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
						updateAudioLatency();
					}
				};

				mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, mediaRouterCallback);

				// Sends the initial latency once; later updates come only from onRouteSelected
				// when the live audio route changes.
				updateAudioLatency();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	private Method getOutputLatencyMethod;
	private AudioManager audioManager;
	/**
	 * Subtracted from the reported output latency before it is sent; set to 0 in the constructor
	 * and not changed elsewhere in this class.
	 */
	private int audioLatencyOffsetMs;
	private MediaRouter mediaRouter;
	private MediaRouter.Callback mediaRouterCallback;
	private SecurePlayerLoader.PlayerType playerType;

	private void updateAudioLatency() {
		try {
			int kAudioOutputLatency = 3;
			// The returned Integer is treated as milliseconds: after subtracting the offset it is
			// multiplied by 1000L to match the microsecond argument of nativeSetAudioLatency, e.g.
			// 80 with offset 0 gives 80000.
			nativeSetAudioLatency(((Integer) getOutputLatencyMethod.invoke(audioManager, kAudioOutputLatency)
					- audioLatencyOffsetMs) * 1000L);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: the route callback is removed first so no latency update reaches a terminated
	 * player, the wake lock is released and the listener cleared before nativeTerm so late events
	 * are not forwarded, and setDisplay(null) calls unsetVideoSurface while the native player
	 * still exists. The caption interface is ended after the native player.
	 */
	public void term() {
		if (mediaRouter != null) {
			mediaRouter.removeCallback(mediaRouterCallback);
		}
		mediaRouter = null;
		audioManager = null;
		setCaptionDataListener(null);
		stayAwake(false);
		setListener(null);
		setDisplay(null);
		nativeTerm();
		if (mCaptionInterface != null) {
			mCaptionInterface.term();
			mCaptionInterface = null;
		}

		// stayAwake(false) above has already released the lock, so only the reference is dropped
		// here.
		if (mWakeLock != null) {
			mWakeLock = null;
		}
		mSurface = null;
		surfaceHolder = null;
		context = null;
		spmListener = null;
	}

	public int dtcpInit(String licenseFilePath) {
		return nativeDTCPInit(licenseFilePath);
	}

	public byte[] getDeviceIdHash() {
		return nativeGetDeviceIdHash();
	}

	public int remoteAccessRegister(String hostname, int port, int timeout) {
		return nativeRaRegister(hostname, port, timeout);
	}

	public void setAdditionalHeaders(Map<String, String> headers) {
		// Keys and values go into two parallel arrays in the entry set's iteration order, so index
		// i of each array forms one header; an empty map sends two zero-length arrays.
		String[] names = new String[headers.size()];
		String[] values = new String[headers.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			names[i] = entry.getKey();
			values[i] = entry.getValue();
			i++;
		}
		nativeSetAdditionalHeaders(names, values);
	}

	private static final String RESOURCE_URL = "resourceUrl";
	private static final String DURATION = "duration";
	private static final String BITRATE = "bitrate";
	private static final String IS_SUPPORTED_BYTE_SEEK = "isSupportedByteSeek";
	private static final String IS_SUPPORTED_TIME_SEEK = "isSupportedTimeSeek";
	private static final String IS_AVAILABLE_CONNECTION_STALLING = "isAvailableConnectionStalling";
	private static final String IS_LIVE_MODE = "isLiveMode";

	private Map<String, String> createSecurePlayerParams(boolean isForceseek, MediaInfo mediaInfo, boolean isLiveMode) {
		boolean isSupportedByteSeek = mediaInfo.isSupportedByteSeek();
		boolean isSupportedTimeSeek = mediaInfo.isSupportedTimeSeek();
		boolean isAvailableConnectionStalling = mediaInfo.isAvailableConnectionStalling();
		int bps = mediaInfo.getBytesPerSec();
		// Bytes per second times eight in int arithmetic, e.g. 250000 gives 2000000; the bitrate
		// key is added only when the product is positive, so a zero or negative rate, or one above
		// Integer.MAX_VALUE / 8 that wraps, leaves it out.
		int bitrate = bps * 8;
		// A forced seek advertises time seek even when the media info does not report it.
		if (isForceseek) {
			isSupportedTimeSeek = true;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(RESOURCE_URL, mediaInfo.getUri().toString());
		params.put(DURATION, String.valueOf(mediaInfo.getDurationMs()));
		if (bitrate > 0) {
			params.put(BITRATE, String.valueOf(bitrate));
		}
		params.put(IS_SUPPORTED_BYTE_SEEK, String.valueOf(isSupportedByteSeek));
		params.put(IS_SUPPORTED_TIME_SEEK, String.valueOf(isSupportedTimeSeek));
		params.put(IS_AVAILABLE_CONNECTION_STALLING, String.valueOf(isAvailableConnectionStalling));
		params.put(IS_LIVE_MODE, String.valueOf(isLiveMode));

		return params;
	}

	public int open(String uri, long startTimeMs, int drmType, boolean isForceseek, boolean useRemoteAccess, MediaInfo mediaInfo, boolean isLiveMode) {
		Map<String, String> params = createSecurePlayerParams(isForceseek, mediaInfo, isLiveMode);
		// Without DTCP-IP information in the content format the AKE host stays null and the port
		// 0; with it, remote access selects the RA AKE port instead of the normal one.
		DtcpIpInfo dtcpIpInfo = DtcpIpInfo.createFromContentFormat(mediaInfo.getContentFormat());
		String akeHost = null;
		int akePort = 0;
		if (dtcpIpInfo != null) {
			akeHost = adjustDtcpHost(dtcpIpInfo.getAkeHost());
			akePort = useRemoteAccess ? dtcpIpInfo.getRaAkePort() : dtcpIpInfo.getAkePort();
		}
		// startTimeMs is narrowed to int, so values beyond Integer.MAX_VALUE milliseconds wrap.
		return nativeOpen(adjustUriIfLocalFile(uri), (int)startTimeMs, drmType, akeHost, akePort, useRemoteAccess, params);
	}


	/**
	 * Only file URIs are rebuilt here, with an empty authority and the path made absolute via
	 * File; any other scheme goes through fixUri.
	 */
	private String adjustUriIfLocalFile(String uriStr) {
		Uri uri = Uri.parse(uriStr);
		if (!"file".equals(uri.getScheme()))
			return fixUri(uriStr);

		File file = new File(uri.getPath());

		return new Uri.Builder()
				.scheme(uri.getScheme())
				.authority("")
				.path(file.getAbsolutePath())
				.build()
				.toString();
	}


	private String fixUri(String uriStr) {
		String ipAddr = NetworkUtil.getLocalIPAddress(context);
		if (ipAddr == null)
			return uriStr;
		Uri uri = Uri.parse(uriStr);
		if (!uri.getHost().equals(ipAddr))
			return uriStr;
		// getPort returns -1 when the URI has no port, in which case only the loopback host is
		// used.
		String host = uri.getPort() >= 0 ? "127.0.0.1:" + uri.getPort() : "127.0.0.1";
		return uri.buildUpon().encodedAuthority(host).build().toString();
	}

	private String adjustDtcpHost(String hostString) {
		// Same loopback substitution as fixUri, applied to the DTCP AKE host by whole-string
		// comparison.
		String ipAddr = NetworkUtil.getLocalIPAddress(context);
		if (ipAddr == null)
			return hostString;
		if (!ipAddr.equals(hostString))
			return hostString;

		return "127.0.0.1";
	}

	public int stop() {
		// stop, pause and suspendView release the wake lock and clear the screen-on state before
		// the native call; play and resume acquire them.
		stayAwake(false);
		return nativeStop();
	}

	public int pause() {
		stayAwake(false);
		return nativePause();
	}

	public int resume() {
		stayAwake(true);
		return nativeResume();
	}

	public int play() {
		stayAwake(true);
		return nativePlay();
	}

	public int seekTo(int msec) {
		return nativeSeekTo(msec);
	}

	public int suspendView() {
		stayAwake(false);
		return nativeSuspendView();
	}

	public void setWakeMode(Context context, int mode) {
		// Replaces the lock with a new one of the given mode, tagged with this class name, and
		// re-acquires it if the old one was held, so changing the mode during playback keeps the
		// device awake.
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode, SecurePlayerJni.class.getName());
		// Without reference counting a single release undoes any number of acquires, matching
		// stayAwake, which checks isHeld instead of counting.
		mWakeLock.setReferenceCounted(false);
		if (washeld) {
			mWakeLock.acquire();
		}
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (this.mScreenOnWhilePlaying != screenOn) {
			this.mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}

	private void updateSurfaceScreenOn() {
		if(this.surfaceHolder != null) {
			this.surfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}

	private void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		// Updated even when no wake lock was created through setWakeMode, so the surface
		// keep-screen-on flag still follows playback.
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}


	private static SecurePlayerJni getSecurePlayer(Object reference) {
		// Casts back the WeakReference handed to nativeSetup; get returns null once the player has
		// been collected.
		return ((WeakReference<SecurePlayerJni>) reference).get();
	}

	//
	// native からのハンドラ設定
	//
	private static synchronized void stateChangeHandler(Object reference, int state) {
		// All handlers are static synchronized, so callbacks for every instance are serialized on
		// the class lock, and each ignores events for a collected player or one without a
		// listener.
		SecurePlayerJni player = getSecurePlayer(reference);
		if(player != null && player.spmListener != null) {
			player.spmListener.onStateChange(new StateChangeEvent(player, state));
		}
	}

	private static synchronized void formatChangeHandler(Object reference) {
		SecurePlayerJni player = getSecurePlayer(reference);
		if(player != null && player.spmListener != null) {
			player.spmListener.onFormatChange(new FormatChangeEvent(player));
		}
	}

	private static synchronized void errorHandler(Object reference, int errorCode, long extensionCode) {
		SecurePlayerJni player = getSecurePlayer(reference);
		if (player != null) {
			// An error releases the wake lock even when no listener is set.
			player.stayAwake(false);
			if (player.spmListener != null) {
				player.spmListener.onError(new ErrorEvent(player, errorCode, extensionCode));
			}
		}
	}

	private static synchronized void playerEventHandler(Object reference, int eventCode, long eventTime) {
		SecurePlayerJni player = getSecurePlayer(reference);
		if (player != null && player.spmListener != null) {
			// Event code 3 also releases the wake lock before being forwarded; unlike errorHandler
			// this happens only when a listener is set.
			if (eventCode == 3) {
				player.stayAwake(false);
			}
			player.spmListener.onPlayerEvent(new PlayerEvent(player, eventCode, eventTime));
		}
	}

	public void setListener(SecurePlayerManagerEventListener listener) {
		this.spmListener = listener;
	}

	public void setDisplay(SurfaceHolder sh) {
		// The holder and its surface are stored and the keep-screen-on flag applied before
		// setVideoSurface, which takes no arguments; null clears both fields and detaches through
		// unsetVideoSurface.
		if (sh != null) {
			this.surfaceHolder = sh;
			this.mSurface = this.surfaceHolder.getSurface();
			updateSurfaceScreenOn();
			setVideoSurface();
		}
		else {
			this.surfaceHolder = null;
			this.mSurface = null;
			unsetVideoSurface();
		}
	}

	public PartialTSSelectionInformation getPartialTSSelectionInformation() {
		return new PartialTSSelectionInformation(nativeGetPartialTSSelectionInformation());
	}

	public int getStartReceiveSize() {
		return nativeGetStartReceiveSize();
	}

	public void setStartReceiveSize(int size) {
		nativeSetStartReceiveSize(size);
	}

	public int getMaxBufferSize() {
		return nativeGetMaxBufferSize();
	}

	public int getCurrentBufferSize() {
		return nativeGetCurrentBufferSize();
	}

	public boolean isAvailableCaption() {
		// A caption interface exists only when enableCaption was true in the constructor; without
		// it the caption methods return false, 0 or null.
		if (this.mCaptionInterface == null) {
			return false;
		}
		return true;
	}

	public boolean setCaptionDataListener(CaptionJni.CaptionDataListener listener) {
		if (this.mCaptionInterface == null) {
			return false;
		}
		mCaptionInterface.setCaptionCallback(listener);

		return true;
	}

	public int getNumCaption() {
		if (this.mCaptionInterface == null) {
			return 0;
		}

		return mCaptionInterface.getNumCaption();
	}

	public int getNumSuper() {
		if (this.mCaptionInterface == null) {
			return 0;
		}

		return mCaptionInterface.getNumSuper();
	}

	public String getCaptionLang(int number) {
		if (this.mCaptionInterface == null) {
			return null;
		}

		if (number < 0 || number > getNumCaption()) {
			return null;
		}

		return mCaptionInterface.getCaptionLang(number);
	}

	public String getSuperLang(int number) {
		if (this.mCaptionInterface == null) {
			return null;
		}

		if (number < 0 || number > getNumSuper()) {
			return null;
		}

		return mCaptionInterface.getSuperLang(number);
	}

	public boolean setCaption(int number) {
		if (number < 0 || this.mCaptionInterface == null) {
			return false;
		}

		mCaptionInterface.setCaption(number);

		return true;
	}

	public boolean setSuper(int number) {
		if (number < 0 || this.mCaptionInterface == null) {
			return false;
		}

		mCaptionInterface.setSuper(number);

		return true;
	}

	private String getMacAddress() {
		return EnvironmentUtil.getCalculatedUniqueId(context, EnvironmentUtil.ACTIVATE_DATA_HOME.PLAYER);
	}

	public void setRenderingSpeed(int videoFps, int audioFps) {
		nativeSetRenderingSpeed(videoFps, audioFps);
	}

	public boolean isSupportedSeek() {
		return nativeIsSupportedSeek();
	}

	public boolean isSupportedDualMonoBothMode() {
		return nativeIsSupportedDualMonoBothMode();
	}

	public int getAudioChannelCount() {
		return nativeGetAudioChannelCount();
	}

	public SecurePlayerLoader.PlayerType getPlayerType() {
		return playerType;
	}

	public boolean isSupportedVariableSpeedMode() {
		return nativeIsSupportedVariableSpeedMode();
	}

	@SuppressLint("MissingPermission")
	private int getWifiSecurity(String ssid) {
		return 1;
	}
}
