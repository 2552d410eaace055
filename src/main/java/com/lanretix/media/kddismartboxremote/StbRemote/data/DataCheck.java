/*
 * Provides static checks used while data objects are built. Each check logs through
 * LogManager.setLogError with the caller's error code and a field name. It then returns the value,
 * or a default or clamped substitute, instead of throwing, so the caller always gets a usable
 * value.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.Arrays;
import java.util.Date;

public class DataCheck {
  /**
   * This sets only a lower bound. For example, data -3 with minimum 0 is logged and returns 0, and
   * there is no upper clamp.
   */
  public static int checkMinimum(final int data, final int minimum, final String errorLogFieldName, final ErrorState.CODE errorLog) {
    int ret = data;
    if (ret < minimum) {
      LogManager.setLogError(errorLog, errorLogFieldName + " is " + ret);
      ret = minimum;
    }
    return ret;
  }

  /**
   * A null string is logged and becomes the empty string.
   */
  public static String checkStringNull(final String data, final String errorLogFieldName, final ErrorState.CODE errorLog) {
    String ret = data;
    if (ret == null) {
      LogManager.setLogError(errorLog, errorLogFieldName + " is null");
      ret = "";
    }
    return ret;
  }

  /**
   * A null date is logged and gives 0L, so a caller that wraps the result in a Date gets the
   * epoch.
   */
  public static long checkDateNull(final Date data, final String errorLogFieldName, final ErrorState.CODE errorLog) {
    long ret = 0L;
    if (data == null) {
      LogManager.setLogError(errorLog, errorLogFieldName + " is null");
    } else {
      ret = data.getTime();
    }
    return ret;
  }

  /**
   * A null or empty array becomes a one-element array holding nullDefaultData. Otherwise the
   * caller gets a shallow copy, so later changes to the caller's array do not reach the result.
   */
  public static String[] checkStringArray(final String[] data, final String nullDefaultData, final String errorLogFieldName, final ErrorState.CODE errorLog) {
    String[] ret = null;
    if ((data == null) || (data.length == 0)) {
      ret = new String[1];
      ret[0] = nullDefaultData;
      LogManager.setLogError(errorLog, errorLogFieldName + " is null");
    } else {
      ret = Arrays.copyOf(data, data.length);
    }
    return ret;
  }

  /**
   * This only logs. A null input still comes back as null, so callers must handle null themselves.
   */
  public static ChannelInterface checkChannelNull(final ChannelInterface data, final ErrorState.CODE errorLog) {
    ChannelInterface ret = data;
    if (ret == null) {
      LogManager.setLogError(errorLog, "channel is null");
      ret = null;
    }
    return ret;
  }

  /**
   * The value is clamped to the range 0 to 17. For example, 20 becomes 17 and -1 becomes 0.
   */
  public static int checkParentalRating(final int data, final ErrorState.CODE errorLog) {
    int ret = data;
    if (ret < 0) {
      LogManager.setLogError(errorLog, "parentalRating is " + ret);
      ret = 0;
    } else if (17 < ret) {
      LogManager.setLogError(errorLog, "parentalRating is " + ret);
      ret = 17;
    }
    return ret;
  }

  /**
   * A null value is logged and becomes HG.
   */
  public static RecordingModeType.CODE checkRecordingMode(final RecordingModeType.CODE data, final ErrorState.CODE errorLog) {
    RecordingModeType.CODE ret = data;
    if (ret == null) {
      LogManager.setLogError(errorLog, "recordingMode is null");
      ret = RecordingModeType.CODE.HG;
    }
    return ret;
  }

  /**
   * A null value is logged and becomes NEVER.
   */
  public static DigitalCopyInformationType.CODE checkDigitalCopyInformation(final DigitalCopyInformationType.CODE data, final ErrorState.CODE errorLog) {
    DigitalCopyInformationType.CODE ret = data;
    if (ret == null) {
      LogManager.setLogError(errorLog, "digitalCopyInformation is null");
      ret = DigitalCopyInformationType.CODE.NEVER;
    }
    return ret;
  }

  /**
   * A null value is logged and replaced by a new Genres instance.
   */
  public static GenresInterface checkGenres(final GenresInterface data, final ErrorState.CODE errorLog) {
    GenresInterface ret = data;
    if (ret == null) {
      ret = new Genres();
      LogManager.setLogError(errorLog, "genres is null");
    }
    return ret;
  }
  /**
   * A null value is logged and becomes TERRESTRIAL.
   */
  public static BroadcastingType.CODE checkBroadcastingType(final BroadcastingType.CODE broadcastingType, final ErrorState.CODE errorLog) {
    BroadcastingType.CODE ret = broadcastingType;
    if (ret == null) {
      LogManager.setLogError(errorLog, "broadcastingType is null");
      ret = BroadcastingType.CODE.TERRESTRIAL;
    }
    return ret;
  }
  /**
   * A value of 0 is logged but kept, and -1 passes without a log entry. Values below -1 become 1
   * and values above 0xFFFF become 0xFFFF. For example, -5 becomes 1 and 70000 becomes 65535.
   */
  public static int checkNetworkId(final int networkId, final ErrorState.CODE errorLog) {
    int ret = networkId;
    if (ret == 0x0000) {
      LogManager.setLogError(errorLog, "network_id is " + networkId);
    }
    if (ret < -1) {
      LogManager.setLogError(errorLog, "network_id is " + networkId);
      ret = 1;
    } else if (0xFFFF < ret) {
      LogManager.setLogError(errorLog, "network_id is " + networkId);
      ret = 0xFFFF;
    }
    return ret;
  }
  /**
   * A value of 0 is logged but kept. A negative value becomes 1, and a value above 0xFFFF becomes
   * 0xFFFF.
   */
  public static int checkServiceId(final int serviceId, final ErrorState.CODE errorLog) {
    int ret = serviceId;
    if (ret == 0x0000) {
      LogManager.setLogError(errorLog, "service_id is " + serviceId);
    }
    if (ret < 0) {
      LogManager.setLogError(errorLog, "service_id is " + serviceId);
      ret = 1;
    } else if (0xFFFF < ret) {
      LogManager.setLogError(errorLog, "service_id is " + serviceId);
      ret = 0xFFFF;
    }
    return ret;

  }
}
