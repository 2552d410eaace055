/*
 * Stores a default recording target device and recording rate as plain mutable fields with no
 * validation, so each getter returns whatever the last setter stored, or null before any set. The
 * side-cut, subtitle-language and subtitle-value getters read no field and return fixed values
 * (false, null, false) whatever the state. toString renders only the device and leaves the
 * recording mode out.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;

/**
 * {@link DefaultRecordingSettingInterface} の実装です。
 * 入力に関する整合性チェックは行いません。
 */
public class DefaultRecordingSetting implements DefaultRecordingSettingInterface {
    private static final long serialVersionUID = 5521226721622628063L;
    /** 録画対象のデバイス */
    private DeviceInterface mDevice;
    /** 録画レート */
    private RecordingModeType.CODE mRecordingMode;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDevice(DeviceInterface device){
        mDevice = device;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DeviceInterface getDevice(){
        return mDevice;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{DefaultRecordingSetting(");
        sb.append("mDevice=");
        // Both branches append a trailing comma, so an unset device prints as
        // "{DefaultRecordingSetting(mDevice=null,)}".
        if (mDevice != null) {
            sb.append(mDevice.toString());
            sb.append(",");
        } else {
            sb.append("null");
            sb.append(",");
        }

        sb.append(")}");

        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRecordingMode(RecordingModeType.CODE recordingMode) {
        // No null or range check is made; a null mode is stored and later returned from
        // getRecordingMode as is.
        mRecordingMode = recordingMode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecordingModeType.CODE getRecordingMode() {
        return mRecordingMode;
    }

    /**
     * <b>非対応</b>
     */
    @Override
    public boolean getSideCut() {
        // 非対応のためダミー値として意味のない値を返す
        return false;
    }

    /**
     * <b>非対応</b>
     */
    @Override
    public SubtitleLanguageType.CODE getSubTitleLanguage() {
        // 非対応のためダミー値として意味のない値を返す
        return null;
    }

    /**
     * <b>非対応</b>
     */
    @Override
    public boolean getSubtitleValue() {
        // 非対応のためダミー値として意味のない値を返す
        return false;
    }

}
