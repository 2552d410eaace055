package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

/**
 * データベースアクセス時のコールバック通知リスナ.<br>
 */
public interface ConfigResultListener {

    /**
     * データベースアクセス時のコールバック通知.<br>
     *
     * @param result true:正常終了, false:異常終了
     */
    public void onResult(boolean result);
}
