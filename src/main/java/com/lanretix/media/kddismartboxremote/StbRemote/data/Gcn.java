/*
 * Holds one GCN record: the gcn and main gcn values, network and service ids, host, type, title,
 * three-digit string and service type, plus two logo strings. The constructor checks or clamps
 * most values through DataCheck and checkGcn, while host and service type are stored as given.
 * Only the two logo fields change after construction, through their setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

public class Gcn implements GcnInterface {
    private static final long serialVersionUID = 8324147964119742075L;

    private int     mGcn;
    private int     mNetworkId;
    private int     mServiceId;
    private int     mHost;
    private String  mType;
    private String  mTitle;
    private String  mThreeDigits;
    private String  mLogo;      // Set after object create.
    private String  mMainLogo;  // Set after object create.
    private int     mMainGcn;
    private int     mServiceType;

    public Gcn(int gcn, int networkId, int serviceId, String type, int host, int mainGcn, String title, String threeDigits, int aServiceType) {
        // mLogo and mMainLogo are set after object create. initialized by 'null'
        mGcn = checkGcn(gcn);
        // Network and service ids are passed to DataCheck with this class's error code,
        // DATA99036_GCN.
        mNetworkId = DataCheck.checkNetworkId(networkId, ErrorState.CODE.DATA99036_GCN);
        mServiceId = DataCheck.checkServiceId(serviceId, ErrorState.CODE.DATA99036_GCN);
        mType = DataCheck.checkStringNull(type, "type", ErrorState.CODE.DATA99036_GCN);
        // Host and service type are stored without any check.
        mHost = host;
        // The main value goes through the same clamp as gcn, so both lie in 1..0xFFFF after
        // construction.
        mMainGcn = checkGcn(mainGcn);
        mTitle = DataCheck.checkStringNull(title, "title", ErrorState.CODE.DATA99036_GCN);
        mThreeDigits = DataCheck.checkStringNull(threeDigits, "threeDigits", ErrorState.CODE.DATA99036_GCN);
        mServiceType = aServiceType;
    }

    @Override
    public int getGcn() {
        return this.mGcn;
    }

    @Override
    public int getNetworkId() {
        return this.mNetworkId;
    }

    @Override
    public int getServiceId() {
        return this.mServiceId;
    }

    @Override
    public int gethost() {
        return this.mHost;
    }

    @Override
    public String getType() {
        return this.mType;
    }

    @Override
    public String getTitle() {
        return this.mTitle;
    }


    @Override
    public String getThreeDigits() {
        return this.mThreeDigits;
    }

    @Override
    public int getMainGcn() {
        return this.mMainGcn;
    }

    @Override
    public String toString() {
        // Service type is not included in the log text.
        return "{Gcn" +
                "(mGcn=" + String.valueOf(this.mGcn) +
                ",mNetworkId=" + String.valueOf(this.mNetworkId) +
                ",mServiceId=" + String.valueOf(this.mServiceId) +
                ",mHostId=" + String.valueOf(this.mHost) +
                ",mMainGcn=" + String.valueOf(this.mMainGcn) +
                ",mTitle=" + this.mTitle +
                ",mThreeDigits=" + this.mThreeDigits +
                ",mLogo=" + this.mLogo +
                ",mMainLogo=" + this.mMainLogo +
                ",mType=" + this.mType +
                ",)}";
    }

    /**
     * Clamps into 1..0xFFFF and logs the original value when it changes. For example, 0 or -3
     * become 1, 70000 becomes 65535, and 1234 is kept. Unlike FeatureProgram's order, the floor
     * here is 1, not 0.
     */
    private int checkGcn(int gcn) {
        int gcnTmp = gcn;
        // 1未満は1、0xFFFFを超える場合は0xFFFF扱い
        if (1 > gcnTmp) {
            LogManager.setLogError(ErrorState.CODE.DATA99036_GCN, "GCN is " + gcn);
            gcnTmp = 1;
        } else if (0xFFFF < gcnTmp) {
            LogManager.setLogError(ErrorState.CODE.DATA99036_GCN, "GCN is " + gcn);
            gcnTmp = 0xFFFF;
        }
        return gcnTmp;
    }

    /** Get Logo Uri. If Uri don't set, return null. */
    @Override
    public String getLogo() {
        return mLogo;
    }

    /** Set Logo Uri */
    @Override
    public void setLogo(String mLogo) {
        // The parameter shadows the field name, so the this. prefix is what makes the assignment
        // reach the field.
        this.mLogo = mLogo;
    }

    /** Get mainLogo. If mainLogo don't set, return null. */
    @Override
    public String getMainLogo() {
        return mMainLogo;
    }

    /** Set mainLogo */
    @Override
    public void setMainLogo(String mainLogo) {
        mMainLogo = mainLogo;
    }

    /**
     * Returns the service type exactly as it was passed to the constructor.
     */
    @Override
    public int getServiceType() {
        return mServiceType;
    }
}
