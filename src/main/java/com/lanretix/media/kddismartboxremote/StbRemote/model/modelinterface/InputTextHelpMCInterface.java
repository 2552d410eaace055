/*
 * Stores and returns an int view id for the word input helper.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 検索ワード入力補助画面
 * Interfaceクラス(MC用)
 *
 *
 */
public interface InputTextHelpMCInterface {
    void setViewId(int viewId);
    int getViewId();
}
