/*
 * Extends VCInterface with password entry calls: an int message, a first password setter, an input
 * password getter, numberKey and hideIme.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 *  PasswordVC.javaを実装
 *
 */
public interface PasswordVCInterface extends VCInterface {
    
    public abstract void setMessage(int message);

    public abstract void setFirstPassword(String password);

    public abstract String getInputPassword();

    public abstract void numberKey(int keyCode);

    public abstract void hideIme();

}
