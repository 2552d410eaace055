package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

/**
 * 録画詳細MCクラス
 */
public interface RecordDetailMCInterface {
    /**
     * リスナー登録
     *
     * @param aListener リスナー
     */
    public abstract void setModelListener(RecordDetailMCListener aListener);

    /**
     * インスタンスを破棄する
     */
    public abstract void destroyModel();

    /**
     * 表示するコンテンツ情報を取得する
     * @return コンテンツ情報
     */
    DlnaRecordingInterface getContentData();
}
