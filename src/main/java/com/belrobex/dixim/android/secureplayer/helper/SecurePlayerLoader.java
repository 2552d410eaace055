package com.belrobex.dixim.android.secureplayer.helper;

/**
 * <p>The interface of loading native μ"sp-offline" library directly referenced by subclasses of {@link SecurePlayerManager}.</p>
 *
 */
public interface SecurePlayerLoader {
	/**
	 * UNKNOWN is the only value that names no implementation.
	 */
	enum PlayerType {
		UNKNOWN,
		/**
		 * OpenMAXAL implementation
		 */
		OPENMAXAL,
		/**
		 * MediaCodec implementation
		 */
		MEDIACODEC
	}
	PlayerType getPlayerType();
	/**
	 * The returned value goes straight to SecurePlayerJni's nativeSetup as its player handle.
	 */
	long createSecurePlayerHandle();
}
