/*
 * Holds one recording-target device whose constructor checks every argument and replaces bad
 * values with defaults, logged under DATA99017_DEVICE. Each string goes through
 * DataCheck.checkStringNull. A negative size or time becomes 0, and a null type becomes LOCAL. All
 * fields are private and have only getters, so the state set by the constructor never changes
 * afterwards. toString lists every field in declaration order.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

/**
 * デバイス情報を表すデータクラスです。
 * <p>
 * {@link DeviceInterface}の実装クラスです。<br>
 * クラス内のデータの整合性チェックを行います。<br>
 * 各フィールド(double, long以外)にnull値は許可されません。<br>
 * また、各フィールドにはセッターは用意しておりません。
 * </p>
 */
public class Device implements DeviceInterface {
    private static final long serialVersionUID = 1165224857368932244L;
    /** デバイスの表示名 */
    private String mDeviceName;
    /** 録画先デバイス容量(単位:GiB) */
    private double mDeviceRecordableSize;
    /** 録画先デバイス、単位 秒   */
    private long mDeviceRecordableTime;
    /** デバイスID (ContentDirectoryServiceのDescription.xmlのDeviceのUDN) */
    private String mDeviceId;
    /** デバイスの種類 */
    private DeviceType.CODE mDeviceType;
    /** デバイスのUuId(UDNからデバイスのUuIdを取得し生成) */
    private String mUuId;
    /** デバイスのDMSの名前 */
    private String mDmsName;
    /** コピー可能か否か */
    private boolean mPossibleToCopy;
    /** 録画可能か否か */
    private boolean mPossibleToRecording;

    /**
     * コンストラクタです。
     * <p>
     * 指定された値を元に各フィールドに値をセットします。<br>
     * double, long以外の値にnull値が指定された場合にはNullPointerException例外が発行されます。<br>
     * 例外発行時はデフォルト値をセットします。<br>
     * 例外発行しない場合でも設定値が不正な場合はデフォルト値をセットします。<br>
     * </p>
     * <p>
     *     <br>＜破棄される値＞<br>
     *     {@link Device#mDeviceRecordableSize} : 0未満は無視<br>
     *     {@link Device#mDeviceRecordableTime} : 0未満は無視
     * </p>
     *
     * @param deviceName デバイス名
     * @param deviceRecordableSize 録画可能サイズ
     * @param deviceRecordableTime 録画可能時間
     * @param deviceId デバイスID
     * @param deviceType デバイスタイプ
     * @param uuId UuId
     * @param dmsName DMS名
     * @param possibleToCopy コピーの可否
     * @param possibleToRecording 録画の可否
     */
    public Device(String deviceName, double deviceRecordableSize, long deviceRecordableTime, String deviceId,
           DeviceType.CODE deviceType, String uuId, String dmsName, boolean possibleToCopy, boolean possibleToRecording) {
        // Each string argument is passed with its own field name and the shared DATA99017_DEVICE
        // code to DataCheck.checkStringNull, and that method's return value is what gets stored,
        // so its handling of null decides the field's content.
        mDeviceName = DataCheck.checkStringNull(deviceName, "deviceName", ErrorState.CODE.DATA99017_DEVICE);
        // The range checks run inside the constructor, so a negative value never reaches the
        // field; e.g. -1.5 GiB is logged and stored as 0.0.
        mDeviceRecordableSize = checkDeviceRecordableSize(deviceRecordableSize);
        mDeviceRecordableTime = checkDeviceRecordableTime(deviceRecordableTime);
        mDeviceId = DataCheck.checkStringNull(deviceId, "deviceId", ErrorState.CODE.DATA99017_DEVICE);
        // A null type is replaced with LOCAL here, so getDeviceType never returns null.
        mDeviceType = checkDeviceType(deviceType);

        mUuId = DataCheck.checkStringNull(uuId, "uuId", ErrorState.CODE.DATA99017_DEVICE);
        mDmsName = DataCheck.checkStringNull(dmsName, "dmsName", ErrorState.CODE.DATA99017_DEVICE);

        // The two flags are stored unchecked; as primitives they cannot be null.
        mPossibleToCopy = possibleToCopy;
        mPossibleToRecording = possibleToRecording;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getDeviceRecordableSize() {
        return mDeviceRecordableSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDeviceRecordableTime() {
        return mDeviceRecordableTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DeviceType.CODE getDeviceType() {
        return mDeviceType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUuId() {
        return mUuId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDmsName() {
        return mDmsName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPossibleToCopy() {
        return mPossibleToCopy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPossibleToRecording() {
        return mPossibleToRecording;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{Device(");
        sb.append("mDeviceName=");
        sb.append(mDeviceName);
        sb.append(",");
        sb.append("mDeviceRecordableSize=");
        // Primitives are turned into text with String.valueOf; e.g. a size of 0 prints as "0.0"
        // and a flag prints as "true" or "false".
        sb.append(String.valueOf(mDeviceRecordableSize));
        sb.append(",");
        sb.append("mDeviceRecordableTime=");
        sb.append(String.valueOf(mDeviceRecordableTime));
        sb.append(",");
        sb.append("mDeviceId=");
        sb.append(mDeviceId);
        sb.append(",");
        sb.append("mDeviceType=");
        // The enum constant is appended directly, so it prints through its own toString.
        sb.append(mDeviceType);
        sb.append(",");
        sb.append("mUuId=");
        sb.append(mUuId);
        sb.append(",");
        sb.append("mDmsName=");
        sb.append(mDmsName);
        sb.append(",");
        sb.append("mPossibleToCopy=");
        sb.append(String.valueOf(mPossibleToCopy));
        sb.append(",");
        sb.append("mPossibleToRecording=");
        sb.append(String.valueOf(mPossibleToRecording));
        // A comma also follows the last field, so the text always ends in ",)}".
        sb.append(",");
        sb.append(")}");

        return sb.toString();
    }

    /**
     * デバイス容量チェック
     *
     * @param deviceRecordableSize デバイス容量
     * @return 問題なければ引数をそのまま返す、問題があればデフォルト値を返す
     */
    private double checkDeviceRecordableSize(double deviceRecordableSize) {
        // 取り得る値の範囲は0以上(0もあり得る)
        if (deviceRecordableSize < 0) {
            // The rejected negative value is logged before it is overwritten, so the log keeps the
            // bad input; 0 itself is allowed and passes unchanged.
            LogManager.setLogError(ErrorState.CODE.DATA99017_DEVICE,"deviceRecordableSize is " + deviceRecordableSize);
            deviceRecordableSize = 0;
        }
        return deviceRecordableSize;
    }

    /**
     * 録画可能時間チェック
     *
     * @param deviceRecordableTime 録画可能時間
     * @return 問題なければ引数をそのまま返す、問題があればデフォルト値を返す
     */
    private long checkDeviceRecordableTime(long deviceRecordableTime) {
        // 取り得る値の範囲は0以上(0もあり得る)
        if (deviceRecordableTime < 0) {
            // Follows the same rule as the size check: e.g. -30 seconds is logged and becomes 0,
            // while 0 and any positive count pass through.
            LogManager.setLogError(ErrorState.CODE.DATA99017_DEVICE,"deviceRecordableTime is " + deviceRecordableTime);
            deviceRecordableTime = 0;
        }
        return deviceRecordableTime;
    }

    /**
     * デバイスタイプ
     *
     * @param deviceType デバイスタイプ
     * @return 問題なければ引数をそのまま返す、問題があればデフォルト値を返す
     */
    private DeviceType.CODE checkDeviceType(DeviceType.CODE deviceType) {
        // Only null is rejected; any non-null CODE is returned unchanged.
        if (deviceType == null) {
            LogManager.setLogError(ErrorState.CODE.DATA99017_DEVICE,"deviceType is null");
            deviceType = DeviceType.CODE.LOCAL;
        }
        return deviceType;
    }

}
