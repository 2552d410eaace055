package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;

import java.io.Serializable;

/**
 * 録画時の設定インターフェース。
 */
public interface DefaultRecordingSettingInterface extends Serializable {

    /**
     * 録画モードをセットします。
     *
     * @param recordingMode 録画モード
     */
    public void setRecordingMode(RecordingModeType.CODE recordingMode);

    /**
     * 録画モードを取得します。
     *
     * @return 録画モード
     */
    public RecordingModeType.CODE getRecordingMode();

    /**
     * サイドカット設定を取得します。
     * @return サイドカット
     */
    public boolean getSideCut();

    /**
     * 録画先のデバイスの情報をセットします。
     *
     * @param device 録画先のデバイス
     */
    public void setDevice(DeviceInterface device);

    /**
     * 録画先のデバイスの情報を取得します。
     *
     * @return 録画先のデバイス
     */
    public DeviceInterface getDevice();

    /**
     * 録画時のデフォルト字幕表示言語種類を取得します。
     *
     * @return 録画時のデフォルト字幕表示言語
     */
    public SubtitleLanguageType.CODE getSubTitleLanguage();

    /**
     * 録画時のデフォルト字幕表示有無を取得します。
     *
     * @return 録画時のデフォルト字幕表示有無
     */
    public boolean getSubtitleValue();

}
