package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * Receives the playback position from the view model as an int.
 */
public interface RecordPlayrVMListner {

    void onGetPlaybackPosition( int pos );
}
