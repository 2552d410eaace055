/*
 * Gives access to the recording being shown and its state: detail fetch and copy-control results,
 * streaming start, deletion, cooperation connection and state, dubbing state and progress figures,
 * resume data, server start results and demo mode. Updates reach the caller through a
 * RecordDetailUIUpdateListener added with addUpdateListener. Boolean results do not share one
 * meaning. getDetailInformationState returns true on failure, while getCopyInformationState and
 * requestContentsStart return true on success, so check each method's contract before negating a
 * result.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVMListener;

public interface RecordDetailMVInterface {


    /**
     * 詳細画面情報取得
     */
    void getDetailInformation();


    /**
     * コンテンツ情報取得失敗
     * @return false:成功 true:失敗
     */
    boolean getDetailInformationState();


    /**
     * デフォルトスキン：コピー制御情報取得結果
     * コピー制御情報取得失敗時 画面初期化とボタン無効
     * @return false:失敗 true:成功
     */
    boolean getCopyInformationState();

    /**
     * ストリーミングリクエスト、再生処理
     * @return false:失敗 true:成功
     */
    boolean requestContentsStart();

    /**
     * 表示するコンテンツ情報を取得する
     * @return コンテンツ情報
     */
    DlnaRecordingInterface getContentData();


    /**
     * ダビング中の録画情報を取得
     * @return ダビング中の録画情報
     */
    DlnaRecordingInterface isDubbing();

    void setDubbingFlg(boolean aFlag);

    boolean dubbingState();

    /**
     * Returns a boolean even though the method is named for an id.
     */
    boolean dubbingId();

    /**
     * Size here and the dubbing start time in the following getter are both longs, and this
     * interface fixes no unit for either.
     */
    long getDubbingInfoUiReceiveSize();


    long getDubbingInfoUiDubbingStartTime();


    DlnaRecordingInterface getDubbingInfoUiDubbingDlnaRecording();

    /**
     * リジュームデータ
     * @return
     */
    QueryRecordingInterface  getQueryRecording();

    boolean getServerStartStateResult();

    boolean getServerStartResult();

    boolean getDubbingStartCompletionFailure();

    void setDubbingStartCompletionFailure(boolean aCompletionFailure);

    /**
     * アップデートリスナーを設定
     * @param aListener
     */

    void addUpdateListener(RecordDetailVMListener.RecordDetailUIUpdateListener aListener );

    /**
     * コンテンツ削除
     */
    void requestDeleteDlnaRecording();


    /**
     * 協調状態の取得
     * @return
     */
    boolean isCooperationConnecting();

    /**
     * 協調の接続処理
     * @param pass 接続ボタン：true, 切断ボタン：false【必須】
     */
     void cooperationConnect(boolean pass);

    /**
     * ダビング状態の取得
     * @return
     */
    boolean checkPlaybackPlayer();

    /**
     * ダビングストップ、協調キャンセル
     */
    void isStartSelfDms();

    boolean isSmartBox();

    /**
     * 協調状態に協調開始の文字列表示
     */
    void requestCooperationConnect();




    /**
     * デモモード設定時判定
     * @return
     */
    boolean isDemoMode();
}
