package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

/**
 * 同一ブロードキャストチェックのインターフェースリスナ
 */
public interface CheckSelectChannelListener {

    /**
     * 同一ブロードキャスト検知完了を通知する
     */
    abstract public void onCheckSelectChannelSuccess();

    /**
     * 同一ブロードキャスト検知失敗を通知する
     * @param inLog 失敗原因コード
     */
    abstract public void onCheckSelectChannelFailed(ProgramManagerResult.CODE inLog);

    /**
     * M-SERACHタイムアウトを通知する
     */
    abstract public void onMSearchTimeout();

    /**
     * スマートBOXリスト更新＆キャッシュ完了を通知する
     */
    abstract public void onRemakeChannelAndCacheComplete();
}
