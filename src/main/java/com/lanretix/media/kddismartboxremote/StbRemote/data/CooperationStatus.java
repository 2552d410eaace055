/*
 * Holds a snapshot of the cooperation link: the state code, the peer device type and name, the
 * protocol version and the display resolution. Nothing in the class changes the values after
 * construction. isConnecting compares the raw state with the encoded CONNECTING code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CooperationStatusInterface;

public class CooperationStatus implements CooperationStatusInterface {
  private int    mCooperationState;
  private String mDeviceType;
  private String mDeviceName;
  private int    mProtocolVersion;
  private int    mDisplayResolutionWidth;
  private int    mDisplayResolutionHeight;

  public CooperationStatus(final int cooperationState, final String deviceType, final String deviceName, final int protocolVersion, final int displayResolutionWidth, final int displayResolutionHeight) {
    mCooperationState = cooperationState;
    mDeviceType = deviceType;
    mDeviceName = deviceName;
    mProtocolVersion = protocolVersion;
    mDisplayResolutionWidth = displayResolutionWidth;
    mDisplayResolutionHeight = displayResolutionHeight;
  }

  @Override
  public int getCooperationState() {
    return mCooperationState;
  }

  @Override
  public boolean isConnecting() {
    // This compares against the integer from encode(), so any other state code, including an
    // unknown one, gives false.
    return mCooperationState == CooperationCode.CODE.CONNECTING.encode();
  }

  @Override
  public String getDeviceType() {
    return mDeviceType;
  }

  @Override
  public String getDeviceName() {
    return mDeviceName;
  }

  @Override
  public int getProtocolVersion() {
    return mProtocolVersion;
  }

  @Override
  public int getDisplayResolutionWidth() {
    return mDisplayResolutionWidth;
  }

  @Override
  public int getDisplayResolutionHeight() {
    return mDisplayResolutionHeight;
  }
}
