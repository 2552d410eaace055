package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

/**
 * リモートデバイス情報の一覧取得リクエストのリスナー
 */
public interface GetLocalStrsDeviceListListener {

    /**
     * CDSへのデバイス問い合わせ完了を通知する
     * @param result  0：CDSサービスに問い合わせ中 or Connectされていない
     *                1：CDSサービスに問い合わせ完了
     * @param code        処理結果コード
     * @param devices      デバイス情報の一覧
     */
    public abstract void onGetLocalStrsDeviceListComplete(boolean result, ProgramManagerResult.CODE code, DeviceInterface[] devices);

}
