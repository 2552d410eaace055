/*
 * Exposes the word to send as a String for the view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 検索ワード入力補助画面
 * Interfaceクラス(MV用)
 *
 *
 */
public interface InputTextHelpMVInterface {
    public String getSendWord();
}
