/*
 * Adapts a player object obtained from SecurePlayerFactory to the MediaPlayerBase methods,
 * forwarding most calls to it and translating its integer status codes into booleans where the
 * base method returns one. The player is created once in the constructor and held in one field
 * that every method reads. After release() that field is null, so each guarded method returns a
 * neutral default (0, false, null or UNKNOWN) instead of forwarding. The event listener is also
 * kept locally, and the context is kept for wake-mode calls.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.secureplayer.helper.CaptionJni;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerFactory;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerJni;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerLoader;
import com.belrobex.dixim.android.secureplayer.helper.SecurePlayerManagerEventListener;

import java.util.Map;

public class SecuredMediaPlayer extends MediaPlayerBase {

    /**
     * The only player instance calls are forwarded to. It is nulled by release(), and the null
     * checks at the top of each method depend on that.
     */
    private SecurePlayerJni secureplayer;
    private SecurePlayerManagerEventListener listener;
    /**
     * Read only by setWakeMode, which hands it back to the player together with the mode.
     */
    private Context context;

    /**
     * The three flags are passed unchanged to createSecurePlayer. This class does not interpret
     * them.
     */
    public SecuredMediaPlayer(Context ctx, boolean isGl, boolean isDrm, boolean isSecure) {

        if (null != secureplayer) {
            return;
        }

        this.context = ctx;

        // A factory is built from the stored context and immediately asked for a player, so the
        // context must be assigned on the line above first.
        secureplayer = SecurePlayerFactory.newInstance(context).createSecurePlayer(isGl, isDrm, isSecure);

        // Each new player starts with audio channel output type 1. setAudioChannelOutputType can
        // change it later, and getAudioChannelOutputType reads back whatever the player holds.
        secureplayer.setAudioChannelOutputType(1);
    }

    public int dtcpInit(String contentDescription) {
       // Without a player this reports 1. Otherwise the player's own return code is passed through
       // unchanged.
       if (null == secureplayer) {
            return 1;
        }
        return secureplayer.dtcpInit(contentDescription);
    }

    public void setWakeMode(int mode) {
       if (null == secureplayer) {
            return;
        }
        secureplayer.setWakeMode(context, mode);
    }

    @Override
    public void release() {
       if (null == secureplayer) {
            return;
        }
        // The caption listener is cleared first, then the player is terminated, then the reference
        // is dropped. From then on every method falls into its null guard, and a second release()
        // returns at once.
        secureplayer.setCaptionDataListener(null);
        secureplayer.term();
        secureplayer = null;
    }

    @Override
    public void setEventListener(SecurePlayerManagerEventListener listener) {
        // The listener is stored even when no player exists, and is handed to the player only if
        // one is present.
        this.listener = listener;
       if (null == secureplayer) {
            return;
        }
        secureplayer.setListener(listener);
    }


    @Override
    public boolean connect(MediaInfo srcInfo, Map<String, String> additionalHeaders, int safeMode) {
       if (null == secureplayer) {
            return false;
        }
        // Headers are given to the player before open() so that the open call can use them.
        secureplayer.setAdditionalHeaders(additionalHeaders);
        // All open() arguments come from srcInfo apart from safeMode and a fixed false. A return
        // of 0 counts as success and any other code becomes false.
        return (0 == secureplayer.open(srcInfo.getUri().toString(), srcInfo.getDurationMs(), safeMode, false, srcInfo.isRemote(), srcInfo, srcInfo.isVideoBroadcast()));
    }

    @Override
    public boolean seekTo(int msec) {
        if (null == secureplayer) {
            return false;
        }
        // As with connect, only a player result of 0 maps to true.
        return (secureplayer.seekTo(msec) == 0);
    }

    @Override
    public void start(){
       if (null == secureplayer) {
            return;
        }
        secureplayer.play();
    }

    @Override
    public void pause(){
       if (null == secureplayer) {
            return;
        }
        secureplayer.pause();
    }

    @Override
    public void stop(){
       if (null == secureplayer) {
            return;
        }
        secureplayer.stop();
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder){
        if (null == secureplayer) {
            return;
        }
        secureplayer.setDisplay(surfaceHolder);
    }

    @Override
    public int getDuration(){
       if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getDuration();
    }

    @Override
    public int getCurrentPosition(){
       if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getCurrentPosition();
    }

    @Override
    public int getVideoWidth(){
       if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight(){
       if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getVideoHeight();
    }

    // Upper 16 bits of the packed aspect ratio
    @Override
    public int getVideoAspectRatioWidth(){
       if (null == secureplayer) {
            return 0;
        }
        // The packed value carries width in its upper 16 bits. For example 0x00100009 shifted
        // right by 16 gives 16.
        return (secureplayer.getVideoAspectRatio() >> 16);
    }

    // Lower 16 bits of the packed aspect ratio
    @Override
    public int getVideoAspectRatioHeight(){
       if (null == secureplayer) {
            return 0;
        }
        // Masking keeps the lower 16 bits. For the same packed 0x00100009 this yields 9, so the
        // pair reads 16:9.
        return (secureplayer.getVideoAspectRatio() & 0xffff);
    }

    @Override
    public int getVideoAspectRatio(){
       if (null == secureplayer) {
            return 0;
        }
        // Returns the packed value as is, for callers that split it themselves.
        return secureplayer.getVideoAspectRatio();
    }

    @Override
    public void setMute(boolean isMute){
       if (null == secureplayer) {
            return;
        }
        secureplayer.setAudioMute(isMute);
    }

    @Override
    public int getStatus(){
        if (null == secureplayer) {
            return 0;
        }
        // The player's state is reported as status. With no player the result is 0.
        return secureplayer.getState();
    }

    @Override
    public boolean isSupportedSeek() {
        if (null == secureplayer) {
            return false;
        }
        return secureplayer.isSupportedSeek();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn){
       if (null == secureplayer) {
            return;
        }
       secureplayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int suspendView() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.suspendView();
    }

    @Override
    public int resumeView() {
        return 0;
    }

    @Override
    public void setStartReceiveSize(int size) {
       if (null == secureplayer) {
            return;
        }
        secureplayer.setStartReceiveSize(size);
    }

    @Override
    public int getStartReceiveSize() {
       if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getStartReceiveSize();
    }

    @Override
    public int getMaxBufferSize() {
       if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getMaxBufferSize();
    }

    @Override
    public int getCurrentBufferSize() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getCurrentBufferSize();
    }

    @Override
    public int getParentalRating() {
        if (null == secureplayer) {
            return 0;
        }
        // Reads the parentalRating field of the player's partial TS selection information object.
        return secureplayer.getPartialTSSelectionInformation().parentalRating;
    }

    @Override
    public boolean isAvailableCaption() {
       if (null == secureplayer) {
            return false;
        }
        // Availability, counts and language lookups below all come straight from the player. The
        // index arguments are passed on without range checks here.
        return secureplayer.isAvailableCaption();
    }

    @Override
    public boolean setCaptionDataListener(CaptionJni.CaptionDataListener captionDataListener) {
        if (null == secureplayer) {
            return false;
        }
        return secureplayer.setCaptionDataListener(captionDataListener);
    }

    @Override
    public int getNumCaption() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getNumCaption();
    }

    @Override
    public int getNumSuper() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getNumSuper();
    }

    @Override
    public String getCaptionLang(int index) {
        if (null == secureplayer) {
            return null;
        }
        // Returns null when released, so callers must handle a missing language string.
        return secureplayer.getCaptionLang(index);
    }

    @Override
    public String getSuperLang(int index) {
        if (null == secureplayer) {
            return null;
        }
        return secureplayer.getSuperLang(index);
    }

    @Override
    public boolean setCaption(int i) {
        if (null == secureplayer) {
            return false;
        }
        // The player decides whether the index is accepted. false is also returned when no player
        // exists.
        return secureplayer.setCaption(i);
    }

    @Override
    public boolean setSuper(int i) {
        if (null == secureplayer) {
            return false;
        }
        return secureplayer.setSuper(i);
    }

    @Override
    public int getAudioStreamCount() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getAudioStreamCount();
    }

    @Override
    public int getCurrentAudioStream() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getCurrentAudioStream();
    }

    @Override
    public int setAudioStream(int index) {
        if (null == secureplayer) {
            return 0;
        }
        // When released this returns 0, the same value a player result of 0 would give, so the two
        // cases cannot be told apart here.
        return secureplayer.setAudioStream(index);
    }

    public int getAudioChannelCount() {
        if (null == secureplayer) {
            return 0;
        }
        // This method has no @Override, so it is reachable only through a SecuredMediaPlayer
        // reference.
        return secureplayer.getAudioChannelCount();
    }

    @Override
    public boolean isDualMono() {
        if (null == secureplayer) {
            return false;
        }
        return secureplayer.isDualMono();
    }

    @Override
    public int getAudioChannelOutputType() {
        if (null == secureplayer) {
            return 0;
        }
        return secureplayer.getAudioChannelOutputType();
    }

    @Override
    public int setAudioChannelOutputType(int type) {
        if (null == secureplayer) {
            return 0;
        }
        // Overrides the type 1 set at construction. The player's return value is passed through.
        return secureplayer.setAudioChannelOutputType(type);
    }

    @Override
    public boolean isSupportedDualMonoBothMode() {
       if (null == secureplayer) {
            return false;
        }
        return secureplayer.isSupportedDualMonoBothMode();
    }

    @Override
    public MediaPlayerDefinitions.PlayerType getPlayerType() {
        // Maps the loader's player type onto MediaPlayerDefinitions. Only OPENMAXAL and MEDIACODEC
        // have counterparts, and any other type, like a missing player, becomes UNKNOWN.
        if (null == secureplayer) {
            return MediaPlayerDefinitions.PlayerType.UNKNOWN;
        } else if (secureplayer.getPlayerType() == SecurePlayerLoader.PlayerType.OPENMAXAL) {
            return MediaPlayerDefinitions.PlayerType.OPENMAXAL;
        } else if (secureplayer.getPlayerType() == SecurePlayerLoader.PlayerType.MEDIACODEC) {
            return MediaPlayerDefinitions.PlayerType.MEDIACODEC;
        } else {
            return MediaPlayerDefinitions.PlayerType.UNKNOWN;
        }
    }

    @Override
    public void setRenderingSpeed(int rate, int speed) {
        if (null == secureplayer) {
            return;
        }
        // Both rate and speed are forwarded unchanged. Their meaning and valid ranges are left to
        // the player.
        secureplayer.setRenderingSpeed(rate, speed);
    }
}
