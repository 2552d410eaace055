/*
 * Holds the state of one player menu row: a checked flag, a display name and a UDN string, each
 * replaceable through its setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata;

public class PlayerMenuAdapterData {
    private boolean mCheck;
    private String mPlayerName;
    private String mUdn;

    public PlayerMenuAdapterData(boolean check, String player_name, String udn) {
        mCheck = check;
        mPlayerName = player_name;
        mUdn = udn;
    }

    public void setCheck(boolean check) {
        mCheck = check;
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setPlayerName(String playerName) {
        mPlayerName = playerName;
    }

    public String getPlayerName() {
        return mPlayerName;
    }

    public void setUdn(String udn) {
        mUdn = udn;
    }

    public String getUdn() {
        return mUdn;
    }

    /**
     * True only when the UDN equals the fixed own-player marker string exactly; a null UDN throws
     * NullPointerException because equals is called on the field.
     */
    public boolean isPlayerOwn() {
        return mUdn.equals("PLAYBACK_OWN_PLAYER");
    }
}
