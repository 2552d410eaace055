/*
 * Callbacks for tuning a favorite: cannot tune, fetching program info, channel not found, or
 * operator mismatch with its id and flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * お気に入り一覧画面ModelController用Listener Interface
 *
 */
public interface FavoriteListMCListener {
    public void onCannotTuneChannel();
    public void onGettingTuneChannelProgramInfo();
    public void onTuneChannelNotFound();
    public void onOperatorUnMatch(String operatorId, String operatorRegistFlag);
}
