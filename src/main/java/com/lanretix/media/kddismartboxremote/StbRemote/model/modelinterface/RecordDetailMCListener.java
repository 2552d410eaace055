/*
 * Callbacks from the recording-detail model to its screen. They cover request and query errors
 * with codes, deletion results, playback errors, dubbing progress, success and failure, low-disk
 * and missing-device notices, dubbing button display, and creating or removing progress with a
 * message. getForegroundCheck is the only method here that returns a value, so it is the one place
 * the model asks the screen for information instead of only notifying it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordDetailType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordDetailModel;

/**
 * コンテンツ詳細MCリスナー
 */
public interface RecordDetailMCListener {
    /**
     * リクエストエラーを通知する
     *
     * @param aErrCode エラーコード
     */
    public abstract void onGetManagerRequestError(RecordDetailType.ERR_CODE aErrCode);

    /**
     * コンテンツ削除後のアクション処理
     *
     * @param aResult レスポンス
     */
    public abstract void onContentDeleted(RecordDetailModel.DeleteResult aResult);

    /**
     * Takes a raw int result instead of a ProgramManagerResult code.
     */
    void onPlaybackError(int aErrorResult);

    /**
     * 画面表示フラグの返答を取得
     * @return フラグ
     */
    boolean getForegroundCheck();

    /**
     * コピー制御情報取得失敗
     * 画面初期化とボタン無効
     */
    void dubbingIndication();

    /**
     * Reports progress as an int rate together with a long size.
     */
    void dubbingAdvanceRate(int aRate, long aSize);

    void dubbingAdvanceSuccess();

    void dubbingAdvanceError();

    /**
     * ハードディスク空き容量不足
     */
    void serverPopup();

    /**
     * ネットワークインターフェイス一覧にデバイスが存在しない
     */
    void androidStandardToastDisplay(boolean aFlag);

    void setDubbingButtonDisplay();

    /**
     * ダビング制御情報リスト取得失敗：エラーダイアログ表示
     *
     * @param aErrorCode エラーコード
     */
    void onGetManagerQueryRecordingRequestCodeError(ProgramManagerResult.CODE aErrorCode);

    /**
     * ダビング開始リクエスト：リクエスト失敗
     *
     * @param aErrorCode エラーコード
     */
    void onGetManagerDubbingStartRequestCodeError(ProgramManagerResult.CODE aErrorCode);

    void onGetDubbingStartCompletion();

    void deleteProgress();

    void createProgress(String msg);
}
