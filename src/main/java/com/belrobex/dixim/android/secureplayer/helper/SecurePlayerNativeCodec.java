/*
 * Collects audio output parameters and codec choices for creating a native player handle. The
 * first constructor call reads the output sample rate, frames per buffer and low-latency audio
 * feature from the system and caches them in static fields shared by later instances; the chained
 * setters record per-instance options, and createSecurePlayerHandle passes both sets to
 * nativeCreateSecurePlayer. Because the constructor runs initAudioParams, the audio parameters are
 * set before any handle is created.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaCodec;

import com.belrobex.dixim.android.player.secure.nativecodec.BuildConfig;

import java.io.IOException;

public class SecurePlayerNativeCodec {
	private static final String LOG_TAG = "SecurePlayerNativeCodec";
	public static final int VARIABLE_RATE_MODE_NONE = 0;
	public static final int VARIABLE_RATE_MODE_SL = 1;
	public static final int VARIABLE_RATE_MODE_STRETCH_SONIC = 2;
	/**
	 * Fixed at false, so isMpeg2CodecAvailable and createSecurePlayerHandle report no hardware
	 * MPEG2 codec whatever the device offers.
	 */
	private static final boolean MPEG2_CODEC_AVAILABLE = false;
	private static boolean hasLowLatencyFeature;
	/**
	 * -1 marks the audio parameters as not yet read; initAudioParams tests only optimalSampleRate.
	 */
	private static int optimalSampleRate = -1;
	private static int optimalFramesPerBuffer = -1;

	/**
	 * MPEG2のハードウェアCodecが使用可能か否かを返す。
	 * @return ハードウェアCodecを使用する時はtrue、ソフトウェアCodecを使用する時はfalseを返す。
	 */
	public static boolean isMpeg2CodecAvailable() {
		return MPEG2_CODEC_AVAILABLE;
	}

	private static boolean checkMpeg2CodecAvailable() {
		try {
			// Creating a decoder for the MPEG2 type throws when none exists, which the catch below
			// reports as unavailable.
			MediaCodec decoder = MediaCodec.createDecoderByType("video/mpeg2");
			boolean available;
			try {
				String codecName = decoder.getCodecInfo().getName();
				logd("mpeg2 codec name = " + codecName);
				available = true;
				// The codec is rejected when its name starts with any prefix in the build's
				// exclusion list; the decoder is released in finally whether or not a prefix
				// matches.
				for (String excludedCodecName : BuildConfig.OPTION_EXCLUDED_MPEG2_CODEC_LIST) {
					if (codecName.startsWith(excludedCodecName)) {
						logd("MPEG2 codec found. But not use this codec for performance issue.");
						available = false;
						break;
					}
				}
				if (available) {
					logd("MPEG2 codec available.");
				}
			} finally {
				decoder.release();
			}
			return available;
		} catch (IOException | IllegalArgumentException e) {
			logd("MPEG2 codec not available.");
			return false;
		}
	}

	private static void logCodecList() {
	}

	private static void logd(String s) {
	}


	private static void initAudioParams(Context context) {
		if (0 <= optimalSampleRate) {
			// Already initialized
			return;
		}
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			throw new RuntimeException("Get AudioManager failed.");
		}
		int sampleRate = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)); // Audio sampling rate
		// A reported rate of 0 falls back to 44100 Hz; likewise a buffer size of 0 below falls
		// back to 256 frames.
		if (sampleRate == 0) sampleRate = 44100; // Use this default sampling rate
		optimalSampleRate = sampleRate;
		logd("optimalSampleRate = " + optimalSampleRate);

		int framesPerBuffer = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)); // Audio buffer size
		if (framesPerBuffer == 0) framesPerBuffer = 256; // Use this default buffer size
		optimalFramesPerBuffer = framesPerBuffer;
		logd("optimalFramesPerBuffer = " + optimalFramesPerBuffer);

		hasLowLatencyFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
		logd("low-latency audio " + (hasLowLatencyFeature ? "supported" : "not supported") + ".");
	}

	private static native long nativeCreateSecurePlayer(
			boolean useLowLatencyAudioTrack, int sampleRate, int framesPerBuffer, int variableSpeedMode,
			boolean mpeg2CodecAvailable, boolean useSoftwareH264Codec);

	static {
		System.loadLibrary("dixim_secureplayer_native");
		logCodecList();
	}

	/**
	 * Defaults are false, false and 0; 0 equals VARIABLE_RATE_MODE_NONE.
	 */
	private boolean useSoftwareH264Codec;
	private boolean requestLowLatencyTrack;
	private int variableSpeedMode;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public SecurePlayerNativeCodec(Context context) {
		initAudioParams(context);
	}

	/**
	 * ソフトウェアH.264CodecモードでH.264の再生を行うか否かを設定する。
	 * @param t ソフトウェアH.264Codecモードを使用する場合はtrue、ハードウェアCodecモードを使用する場合はfalse。
	 * @return このインスタンス
	 */
	public SecurePlayerNativeCodec setUseSoftwareH264Codec(boolean t) {
		logd("useSoftwareH264Codec = " + t);
		this.useSoftwareH264Codec = t;
		return this;
	}

	/**
	 * 低遅延の AudioTrack をリクエストするか否かを設定する。
	 * @param t 低遅延の AudioTrack をリクエストする場合は true、通常の AudioTrack をリクエストする場合は false。
	 * デフォルトでは false。
	 * @return このインスタンス
	 */
	public SecurePlayerNativeCodec setRequestLowLatencyTrack(boolean t) {
		this.requestLowLatencyTrack = t;
		return this;
	}

	/**
	 * 可変速モードを設定する。
	 * @param variableSpeedMode 可変速モード。
	 * @return このインスタンス
	 */
	public SecurePlayerNativeCodec setVariableSpeedMode(int variableSpeedMode) {
		this.variableSpeedMode = variableSpeedMode;
		return this;
	}

	public long createSecurePlayerHandle() {
		// A low-latency audio track is requested only when the device has the feature and the
		// caller asked for it; either false sends false.
		return nativeCreateSecurePlayer(
				hasLowLatencyFeature && requestLowLatencyTrack,
				optimalSampleRate, optimalFramesPerBuffer,
				variableSpeedMode,
				MPEG2_CODEC_AVAILABLE, useSoftwareH264Codec);
	}

}
