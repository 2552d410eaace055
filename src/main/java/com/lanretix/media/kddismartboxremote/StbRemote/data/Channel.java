/*
 * Holds one broadcast channel's identity and display data. Both constructors pass each input
 * through DataCheck or a local check method; a bad value is logged and replaced by a default or
 * clamped value, so construction never fails on bad data. The channel URI is built with PeaksUri
 * from the network, TS and service ids, and each setter for those ids rebuilds it so the URI stays
 * in step. The display strings come from the three-digit number and an optional branch number.
 * getNewInstance makes copies, and one form takes the number, name, ids and logo URL from a
 * GcnInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;

import java.util.Date;
import java.util.Locale;

public class Channel implements ChannelInterface {
  private static final long serialVersionUID = 4846895853549722683L;


  private final String                  mName;
  private final BroadcastingType.CODE   mBroadcastingType;
  private ServiceType.CODE              mServiceType;
  /**
   * Kept in the range 1 to 999 by checkThreeDigit.
   */
  private final int                     mThreeDigit;
  /**
   * Is 0 whenever mIsBranch is false, and otherwise in the range 0 to 9.
   */
  private int                           mBranchNumber;
  private boolean                       mIsBranch;
  /**
   * Kept in the range 0 to 12, and 0 means no key, so getKeyNumberString returns an empty string
   * for it.
   */
  private final int                     mKeyNumber;
  private int                           mNetworkId;
  private int                           mTsId;
  private int                           mServiceId;
  /**
   * Both constructors set this to true and nothing changes it.
   */
  private final boolean                 mJclFlag;
  private final String                  mNumber;
  private boolean                       mJclTargetFlag;
  private Date                          mJclLimitDate;
  private boolean                       mJclHeIdFlag;
  private boolean                       mJclLimitDateFlag;
  /**
   * Kept in the range 0 to 50 by checkFavoriteNumber. Channels.size counts only channels where
   * this is non-zero when the list is in MY_CHANNEL_ORDER.
   */
  private int                           mFavoriteNumber;
  /**
   * This field is transient, so Java serialization skips the bitmap and it is null after
   * deserialization. The copies made by getNewInstance get their own pixel buffer.
   */
  private transient Bitmap              mLogo;
  private int                           mMainCount;
  private String                        mUri;
  /**
   * This is an opaque object held for the UI layer. It is transient, and only the no-argument
   * getNewInstance carries it over, as the same reference.
   */
  private transient Object              mUiInfo;
  private final String                  mLogoUrl;
  private boolean                       mIsChannelCharge;

  /**
   * A negative branchNumber means the channel has no branch. For example, -1 gives mBranchNumber 0
   * and mIsBranch false. A value of 12 still marks a branch, but checkBranchNumber turns the
   * number into 0.
   */
  public Channel(final BroadcastingType.CODE broadcastingType, final ServiceType.CODE serviceType, final int threeDigit, final int branchNumber,
          final String number, final String name, final int keyNumber, final boolean isChannelCharge, final int networkId,
          final int serviceId, final int tsId, final String logoUrl) {
    this.mName = DataCheck.checkStringNull(name, "name", ErrorState.CODE.DATA99001_CHANNEL);
    this.mBroadcastingType = DataCheck.checkBroadcastingType(broadcastingType, ErrorState.CODE.DATA99001_CHANNEL);
    this.mServiceType = checkServiceType(serviceType);
    this.mThreeDigit = checkThreeDigit(threeDigit);
    if (branchNumber < 0) {
      this.mBranchNumber = 0;
      this.mIsBranch = false;
    } else {
      this.mBranchNumber = checkBranchNumber(branchNumber);
      this.mIsBranch = true;
    }
    this.mKeyNumber = checkKeyNumber(keyNumber);
    this.mNetworkId = DataCheck.checkNetworkId(networkId, ErrorState.CODE.DATA99001_CHANNEL);
    this.mTsId = tsId;
    this.mServiceId = DataCheck.checkServiceId(serviceId, ErrorState.CODE.DATA99001_CHANNEL);
    this.mJclFlag = true;
    this.mUiInfo = null;
    // The URI is built from the constructor arguments as passed, not from the checked fields. For
    // example, a networkId of 70000 is stored as 65535 but goes into the URI as 70000.
    mUri = new PeaksUri(networkId, tsId, serviceId).getUri();
    this.mNumber = number;
    this.mLogoUrl = logoUrl;
    this.mIsChannelCharge = isChannelCharge;
    this.mMainCount = 0;
  }

  /**
   * Here the isBranch flag decides whether the channel has a branch, not the sign of branchNumber,
   * so a branch number of 0 can still be marked as a branch.
   */
  public Channel(final BroadcastingType.CODE broadcastingType, final ServiceType.CODE serviceType, final int threeDigit, final int branchNumber, final boolean isBranch,
          final String number, final String name, final int keyNumber, final boolean isChannelCharge, final int networkId, final int serviceId, final int tsId,
          final String logoUrl) {
    this.mName = DataCheck.checkStringNull(name, "name", ErrorState.CODE.DATA99001_CHANNEL);
    this.mBroadcastingType = DataCheck.checkBroadcastingType(broadcastingType, ErrorState.CODE.DATA99001_CHANNEL);
    this.mServiceType = checkServiceType(serviceType);
    this.mThreeDigit = checkThreeDigit(threeDigit);
    if (!isBranch) {
      this.mBranchNumber = 0;
      this.mIsBranch = false;
    } else {
      this.mBranchNumber = checkBranchNumber(branchNumber);
      this.mIsBranch = true;
    }
    this.mKeyNumber = checkKeyNumber(keyNumber);
    this.mNetworkId = DataCheck.checkNetworkId(networkId, ErrorState.CODE.DATA99001_CHANNEL);
    this.mTsId = tsId;
    this.mServiceId = DataCheck.checkServiceId(serviceId, ErrorState.CODE.DATA99001_CHANNEL);
    this.mJclFlag = true;
    this.mUiInfo = null;
    mUri = new PeaksUri(networkId, tsId, serviceId).getUri();
    this.mNumber = number;
    this.mLogoUrl = logoUrl;
    this.mIsChannelCharge = isChannelCharge;
    this.mMainCount = 0;
  }

  @Override
  public void setLogo(final Bitmap logo) {
    this.mLogo = logo;
  }

  @Override
  public void setMyChannelNumber(final int myChannelNumber) {
    // The value is clamped through checkFavoriteNumber. For example, 60 becomes 0.
    this.mFavoriteNumber = checkFavoriteNumber(myChannelNumber);
  }

  @Override
  public void setJclTargetFlag(final boolean jclTargetFlag) {
    this.mJclTargetFlag = jclTargetFlag;
  }

  @Override
  public void setJclLimitDate(final Date jclLimitDate) {
    // A null date is logged, and checkDateNull then returns 0L, so the stored value becomes the
    // epoch. Storing a new Date keeps later changes to the caller's object out of this channel.
    this.mJclLimitDate = new Date(DataCheck.checkDateNull(jclLimitDate, "jclLimitDate", ErrorState.CODE.DATA99001_CHANNEL));
  }

  @Override
  public int getNetworkId() {
    return mNetworkId;
  }
  @Override
  public int getTsId() {
    return mTsId;
  }
  @Override
  public int getServiceId() {
    return mServiceId;
  }

  /**
   * Unlike the constructor, this setter does no range check. The URI is rebuilt from all three
   * ids.
   */
  @Override
  public void setNetworkId(final int networkid) {
    mNetworkId = networkid;
    mUri = new PeaksUri(mNetworkId, mTsId, mServiceId).getUri();
  }

  @Override
  public void setTsId(final int tsid) {
    mTsId = tsid;
    mUri = new PeaksUri(mNetworkId, mTsId, mServiceId).getUri();
  }

  @Override
  public void setServiceId(final int serviceid) {
    mServiceId = serviceid;
    mUri = new PeaksUri(mNetworkId, mTsId, mServiceId).getUri();
  }

  @Override
  public String getName() {
    return mName;
  }

  /**
   * This returns the number string passed to the constructor, not a form of the name.
   */
  @Override
  public String getShortName() {
    return mNumber;
  }

  @Override
  public BroadcastingType.CODE getBroadcastingType() {
    return mBroadcastingType;
  }

  @Override
  public ServiceType.CODE getServiceType() {
    return mServiceType;
  }

  @Override
  public String getThreeDigitNumber() {
    // The number is zero-padded to three digits, so 5 becomes "005".
    return String.format(Locale.US, "%03d", mThreeDigit);
  }

  @Override
  public String getThreeDigitWithBranch() {
    // For example, 101 with branch 2 gives "101-2", and 101 without a branch gives "101".
    return (mIsBranch) ? String.format(Locale.US, "%03d-%d", mThreeDigit, mBranchNumber) : getThreeDigitNumber();
  }

  @Override
  public int getThreeDigit() {
    return mThreeDigit;
  }

  @Override
  public boolean isBranchNumber() {
    return mIsBranch;
  }

  @Override
  public String getBranchNumber() {
    // Returns an empty string when the channel has no branch.
    return (mIsBranch) ? String.format(Locale.US, "%d", mBranchNumber) : "";
  }

  @Override
  public int getBranchRawNumber() {
    return mBranchNumber;
  }

  @Override
  public int getKeyNumber() {
    return mKeyNumber;
  }

  @Override
  public String getKeyNumberString() {
    return (mKeyNumber != 0) ? String.format(Locale.US, "%d", mKeyNumber) : "";
  }

  @Override
  public int getMyChannelNumber() {
    return mFavoriteNumber;
  }

  @Override
  public String getUri() {
    return mUri;
  }

  @Override
  public Bitmap getLogo() {
    return mLogo;
  }

  @Override
  public boolean isJclFlag() {
    return mJclFlag;
  }

  @Override
  public boolean isJclTargetFlag() {
    return mJclTargetFlag;
  }

  @Override
  public Date getJclLimitDate() {
    // The method returns a copy. It needs setJclLimitDate to have been called first, because
    // dereferencing a null mJclLimitDate throws NullPointerException.
    return new Date(mJclLimitDate.getTime());
  }

  @Override
  public int getMainChannelCount() {
    return mMainCount;
  }

  @Override
  public void setMainChanneCount(final int count) {
    mMainCount = count;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("{Channel(");
    builder.append("mName=").append(mName).append(",");
    builder.append("mBroadcastingType=").append(mBroadcastingType).append(",");
    builder.append("mServiceType=").append(mServiceType).append(",");
    builder.append("mThreeDigit=").append(mThreeDigit).append(",");
    builder.append("mBranchNumber=").append(mBranchNumber).append(",");
    builder.append("mIsBranch=").append(mIsBranch).append(",");
    builder.append("mKeyNumber=").append(mKeyNumber).append(",");
    builder.append("mUri=").append(mUri).append(",");
    builder.append("mFavoriteNumber=").append(mFavoriteNumber).append(",");
    builder.append("mNetworkId=").append(mNetworkId).append(",");
    builder.append("mTsId=").append(mTsId).append(",");
    builder.append("mServiceId=").append(mServiceId).append(",");
    builder.append("mJclFlag=").append(mJclFlag).append(",");
    // The limit date is appended without a field label, and this string omits the logo, the UI
    // info and the charge and JCL target flags.
    builder.append((mJclLimitDate == null) ? "null" : DateUtility.toDateString(mJclLimitDate));
    builder.append(")}");
    return builder.toString();
  }

  /**
   * A null value is logged and replaced by TV.
   */
  private ServiceType.CODE checkServiceType(final ServiceType.CODE serviceType) {
    if (serviceType == null) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "serviceType is null");
      return ServiceType.CODE.TV;
    }
    return serviceType;
  }

  /**
   * The value is clamped to the range 1 to 999. For example, 0 becomes 1 and 1200 becomes 999.
   */
  private int checkThreeDigit(final int threeDigit) {
    int ret = threeDigit;
    if (ret < 1) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "threeDigit is " + threeDigit);
      ret = 1;
    } else if (999 < ret) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "threeDigit is " + threeDigit);
      ret = 999;
    }
    return ret;
  }

  // Out-of-range values fall back to 0
  private int checkBranchNumber(final int branchNumber) {
    // The valid range is 0 to 9, so 12 becomes 0.
    int ret = branchNumber;
    if (ret < 0) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "branchNumber is " + branchNumber);
      ret = 0;
    } else if (9 < ret) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "branchNumber is " + branchNumber);
      ret = 0;
    }
    return ret;
  }

  // Out-of-range values fall back to 0
  private int checkKeyNumber(final int keyNumber) {
    // The valid range is 0 to 12.
    int ret = keyNumber;
    if (ret < 0) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "keyNumber is " + keyNumber);
      ret = 0;
    } else if (12 < ret) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "keyNumber is " + keyNumber);
      ret = 0;
    }
    return ret;
  }

  // Out-of-range values fall back to 0
  private int checkFavoriteNumber(final int myChannelNumber) {
    // The valid range is 0 to 50.
    int ret = myChannelNumber;
    if (ret < 0) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "Favorite is " + myChannelNumber);
      ret = 0;
    } else if (50 < ret) {
      LogManager.setLogError(ErrorState.CODE.DATA99001_CHANNEL, "Favorite is " + myChannelNumber);
      ret = 0;
    }
    return ret;
  }

  @Override
  public Channel getNewInstance(final GcnInterface gcn, final int mainCount) {
    // -1 makes the constructor treat the copy as having no branch. Otherwise the branch number is
    // kept as it is.
    final int branchNum = (!mIsBranch) ? -1 : mBranchNumber;

    // The three-digit number, name, network id, service id and logo URL come from gcn. The TS id,
    // types, key, number and charge flag come from this channel. Integer.parseInt throws
    // NumberFormatException if the gcn digits are not numeric. UI info and the HeId and limit-date
    // flags are not copied.
    final Channel channel = new Channel(
            mBroadcastingType, mServiceType, Integer.parseInt(gcn.getThreeDigits()), branchNum,
            mNumber, gcn.getTitle(), mKeyNumber, mIsChannelCharge, gcn.getNetworkId(), gcn.getServiceId(), mTsId, gcn.getLogo());
    channel.setMainChanneCount(mainCount);
    channel.setMyChannelNumber(mFavoriteNumber);
    channel.setJclTargetFlag(this.mJclTargetFlag);
    if (this.mJclLimitDate != null) {
      channel.setJclLimitDate(this.mJclLimitDate);
    }
    if (mLogo != null) {
      // The logo is copied as a mutable ARGB_8888 bitmap, so the two channels never share pixel
      // data.
      final Bitmap b = mLogo.copy(Bitmap.Config.ARGB_8888, true);
      channel.setLogo(b);
    }
    return channel;
  }

  /**
   * This produces a field-by-field copy through the constructor, so the URI is rebuilt. The main
   * channel count is not copied and starts at 0, and the HeId and limit-date flags are not carried
   * over.
   */
  @Override
  public Channel getNewInstance() {
    final int branchNum = (!mIsBranch) ? -1 : mBranchNumber;

    final Channel channel = new Channel(
            mBroadcastingType, mServiceType, mThreeDigit, branchNum,
            mNumber, mName, mKeyNumber, mIsChannelCharge, mNetworkId, mServiceId, mTsId, mLogoUrl);
    channel.setMyChannelNumber(mFavoriteNumber);
    channel.setJclTargetFlag(this.mJclTargetFlag);
    channel.setUiInfo(this.mUiInfo);
    if (this.mJclLimitDate != null) {
      channel.setJclLimitDate(this.mJclLimitDate);
    }
    if (mLogo != null) {
      final Bitmap b = mLogo.copy(Bitmap.Config.ARGB_8888, true);
      channel.setLogo(b);
    }
    return channel;
  }

  @Override
  public void setUiInfo(final Object uiInfo) {
    mUiInfo = uiInfo;
  }

  @Override
  public Object getUiInfo() {
    return mUiInfo;
  }

  @Override
  public String getThreeDisitNumberName() {
    // Gives the digits, then a newline, then the name, for example "101-2\nNAME" for a branch
    // channel.
    return ((isBranchNumber())) ?
        (getThreeDigitWithBranch() + "\n" + getName())
        : getThreeDigitNumber() + "\n" + getName();
  }

  @Override
  public void setJclHeIdFlag(final boolean jclHeIdFlag) {
    this.mJclHeIdFlag = jclHeIdFlag;
  }

  @Override
  public void setJclLimitDateFlag(final boolean jclLimitDateFlag) {
    this.mJclLimitDateFlag = jclLimitDateFlag;
  }

  @Override
  public boolean isJclHeIdFlag() {
    return this.mJclHeIdFlag;
  }

  @Override
  public boolean getJclLimitDateFlag() {
    return this.mJclLimitDateFlag;
  }

  @Override
  public String getLogoUrl() {
    return this.mLogoUrl;
  }

  @Override
  public boolean isChannelCharge() {
    return this.mIsChannelCharge;
  }

  /**
   * This setter stores the value as given, with no null check like the one in the constructor.
   */
  @Override
  public void setServiceType(final ServiceType.CODE serviceType) {
    mServiceType = serviceType;
  }

  @Override
  public void setBranchNumber(final int branchNumber) {
    // A negative value clears mIsBranch, and checkBranchNumber then logs it and stores 0. A value
    // above 9 keeps mIsBranch true but stores 0.
    mIsBranch = (branchNumber >= 0);
    mBranchNumber = checkBranchNumber(branchNumber);
  }

}
