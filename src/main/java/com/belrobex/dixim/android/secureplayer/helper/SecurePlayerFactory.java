package com.belrobex.dixim.android.secureplayer.helper;

import android.content.Context;

/**
 * Class for creating SecurePlayer instance.
 */
public class SecurePlayerFactory {

    /** Context object. */
    private final Context context;

    /**
     * Constructor.
     * @param context Application Context
     */
    private SecurePlayerFactory(Context context) {
        this.context = context;
    }

    /**
     * create factory instance.
     * @param context Application Context
     * @return Factory instance
     */
    public static SecurePlayerFactory newInstance(Context context) {
        return new SecurePlayerFactory(context);
    }
    /**
     * create SecurePlayerJni instance.
     * @param needAnalyzer trueの場合return値からAnalyzerを使うか否かを選択することができる
     * @param useSoftwareH264Codec ソフトウェアのH.264デコーダを利用する場合はtrue、使用しない場合はfalse
     * @param requestLowLatencyTrack Request low latency track.
     * @return SecurePlayerJni instance
     */
    public SecurePlayerJni createSecurePlayer(boolean needAnalyzer, boolean useSoftwareH264Codec,
            boolean requestLowLatencyTrack) {
        // Every call builds a new loader and a new player. The factory holds only the context and
        // keeps no reference to the players it creates.
        return new SecurePlayerJni(context, new NativeCodecLoader(context, useSoftwareH264Codec,
                requestLowLatencyTrack), needAnalyzer);
    }

    /**
     * Loader for native codec.
     */
    private static class NativeCodecLoader implements SecurePlayerLoader {

        /** Loader implements. */
        SecurePlayerNativeCodec impl;

        /**
         * Constructor.
         * @param context Application Context
         * @param useSoftwareH264Codec ソフトウェアコーデックを利用する:true, 利用しない:False
         * @param requestLowLatencyTrack 低遅延モード
         */
        NativeCodecLoader(Context context, boolean useSoftwareH264Codec,
                boolean requestLowLatencyTrack) {

            // The software codec and low-latency flags are taken from the caller, while the
            // variable speed mode is always set to 2.
            impl = (new SecurePlayerNativeCodec(context))
                    .setUseSoftwareH264Codec(useSoftwareH264Codec)
                    .setRequestLowLatencyTrack(requestLowLatencyTrack)
                    .setVariableSpeedMode(2);

        }

        /**
         * Handle creation is left to the codec object that was configured in the constructor.
         */
        @Override
        public long createSecurePlayerHandle() {
            return impl.createSecurePlayerHandle();
        }

        /**
         * This loader always reports MEDIACODEC, whatever value was passed for
         * useSoftwareH264Codec.
         */
        @Override
        public PlayerType getPlayerType() {
            return PlayerType.MEDIACODEC;
        }
    }
}
