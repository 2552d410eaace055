/*
 * Declares what a playback view reads and drives: title, duration, genre, start time and channel
 * as strings, trick-play actions and seek positions, with position updates going to a
 * RecordPlayrVMListner.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordPlayrVMListner;

public interface RecordPlayrMVInterface {
    void setPlaybackPositionListener( RecordPlayrVMListner callback );
    String getTitle();
    String getDuration();
    String getGenre();
    String getStartTimeDuration();
    String getChannel();

    void requestTrickPlay( DlnaType.ACTION action );
    void setSeekPosition( int position );
}
