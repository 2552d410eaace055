/*
 * Adapts recording, dubbing and playback settings from ProgramManager and DlnaManager for a
 * settings screen, and starts or stops the local STRS server on request. The constructor registers
 * the model as a broadcast listener, and destroyModel removes it and drops the watcher, so every
 * instance should end with destroyModel. Broadcasts of types 30, 31 and 32 are passed to the one
 * registered DubbingStateWatcher. controlLocalStrs runs asynchronously and reports its outcome on
 * the given view's UI thread queue.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingPermissionSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingReceiveSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.LocationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;

import java.util.Locale;

public class RecDubbingSettingModel implements BroadcastReceiveListener {
  
  /**
   * Each path through controlLocalStrs posts onLocalStrsControlCompleted once.
   * onAnotherStrsMayBeUp is posted, just before it, only when the start attempt returns status 7.
   */
  public interface LocalStrsControlCallback {
    void onLocalStrsControlCompleted(boolean finalStat);
    void onAnotherStrsMayBeUp();
  }

  public interface DubbingStateWatcher {
    void onDubbingStateChanged();
  }

  private final ProgramManager mProgramManager;
  private final DlnaManager mDlnaManager;

  /**
   * Only one watcher is held: each register call replaces the previous one, and destroyModel
   * clears it. While it is null, broadcasts are ignored.
   */
  private DubbingStateWatcher mDubbingWatcher;

  /**
   * If ReceiverManager cannot be obtained, the exception is only printed, and the model works
   * without dubbing-state broadcasts.
   */
  public RecDubbingSettingModel() {
    mProgramManager = ProgramManager.getSharedInstance();
    mDlnaManager = DlnaManager.getInstance();

    try {
      ReceiverManager receiverManager = ReceiverManager.getInstance();
      receiverManager.registerBroadcastListener(this);
    } catch (StbRemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * The watcher is cleared first, so a broadcast arriving during unregistration no longer reaches
   * it.
   */
  public void destroyModel() {
    mDubbingWatcher = null;

    try {
      ReceiverManager receiverManager = ReceiverManager.getInstance();
      receiverManager.removeBroadcastListener(this);
    } catch (StbRemoteException e) {
      e.printStackTrace();
    }
  }

  public RecordingModeType.CODE getStrDefaultRecordingMode() {
    return mProgramManager.getStrDefaultRecordingMode();
  }

  public LocationType.CODE getDubbingDefaultLocationType() {
    return mProgramManager.getDubbingDefaultLocationType();
  }

  public boolean getLocationMessageRedisplayStatus() {
    return mProgramManager.getLocationMessageRedisplayStatus();
  }

  public void setLocationMessageRedisplayStatus(boolean redisplay) {
    mProgramManager.setLocationMessageRedisplayStatus(redisplay);
  }

  public DubbingReceiveSettingType.CODE getGreceptionSetting() {
    return mProgramManager.getDubbingReceiveSetting();
  }

  public DubbingPermissionSettingType.CODE getPermissionSetting() {
    return mProgramManager.getDubbingPermissionSetting();
  }

  /**
   * Looks up the label whose value equals the current comparator type, stopping at the first
   * match. It returns an empty string when no entry matches.
   */
  public String getPlaybackQualitySetting() {
    String str = "";
    int qualityType = mDlnaManager.getDefaultComparatorType();

    for (Pair<String, Integer> entry : mDlnaManager.getDefaultComparatorTypeEntries()) {
      if (entry.second == qualityType) {
        str = entry.first;
        break;
      }
    }

    return str;
  }

  /**
   * A positive unit is formatted as the number followed by "秒", so 10 becomes "10秒". Zero or a
   * negative unit gives an empty string. getSkipForwardSetting uses the same rule.
   */
  public String getSkipBackwardSetting() {
    final int unit = mDlnaManager.getPlayerSkipBackwardUnitInSecond();
    return (0 < unit) ? String.format(Locale.JAPAN, "%s秒", unit) : "";
  }

  public String getSkipForwardSetting() {
    final int unit = mDlnaManager.getPlayerSkipForwardUnitInSecond();
    return (0 < unit) ? String.format(Locale.JAPAN, "%s秒", unit) : "";
  }

  /**
   * Uses the same first-match lookup as getPlaybackQualitySetting, here against the buffering size
   * entries, and returns "" when nothing matches.
   */
  public String getBufferSizeSetting() {
    String str = "";
    int bufferSizeType = mDlnaManager.getDefaultStartReceiveSize();

    for (Pair<String, Integer> entry : mDlnaManager.getBufferingSizeEntries()) {
      if (entry.second == bufferSizeType) {
        str = entry.first;
        break;
      }
    }

    return str;
  }

  /**
   * This is the synchronous query. controlLocalStrs uses the asynchronous overload to read the
   * current state.
   */
  public boolean isLocalStrsAutoStart() {
    return mDlnaManager.isLocalStrsStarted();
  }

  /**
   * requestFlg gives the wanted state, true for running. If the server is already in that state,
   * the result is true. Stopping always reports true. Starting reports true only for status 3, and
   * false when activation fails or any other status comes back.
   */
  public void controlLocalStrs(boolean requestFlg, final View view, final LocalStrsControlCallback callback) {
    if (ProgramManager.isInEmulator()) {
      // In the emulator no server control is tried. The result is still posted through the view,
      // so the callback runs on the UI thread as it does on the other paths.
      view.post(() -> callback.onLocalStrsControlCompleted(false));
      return;
    }

    mDlnaManager.isLocalStrsStarted((isSuccess, isStarted) -> {
      if (requestFlg != isStarted) {
        if (requestFlg) {
          if (mDlnaManager.activateIfNeeded()) {
            mDlnaManager.startLocalStrs((result1, status1) -> {
              Logger.d("startLocalStrs. result1:"+result1+" status1:"+status1);
              switch (status1) {
                case 3:
                  view.post(() -> callback.onLocalStrsControlCompleted(true));
                  break;
                default:
                  // ステータス 7: 別の STRS が起動している可能性
                  if(status1 == 7){
                    // Both posts go to the same view queue in order, so the caller sees this
                    // notice before the failed completion.
                    view.post(()->{ callback.onAnotherStrsMayBeUp();});
                  }
                  view.post(() -> callback.onLocalStrsControlCompleted(false));
              }
            });
          } else {
            view.post(() -> callback.onLocalStrsControlCompleted(false));
          }
        } else {
          mDlnaManager.stopServerIfStarted();
          view.post(() -> callback.onLocalStrsControlCompleted(true));
        }
      } else {
        view.post(() -> callback.onLocalStrsControlCompleted(true));
      }
    });
  }

  public boolean isAccessPermissionRestricted() {
    return mDlnaManager.isRestrictedAccessPermission(false);
  }

  /**
   * Returns the storage entry at the saved index in DlnaManager's storage list.
   */
  public String getLocalContentsStorage() {
    return mDlnaManager.getLocalContentsStorageList().get(
      mDlnaManager.getLocalContentsStorageIndex()
    );
  }

  public String getLocalStrsFriendlyName() {
    return mProgramManager.getLocalStrsFriendlyName();
  }

  public boolean setLocalStrsFriendlyName(final String friendlyName) {
    return mProgramManager.setLocalStrsFriendlyName(friendlyName);
  }

  public boolean isValidStrsFriendlyName(String friendlyName) {
    return mProgramManager.isValidStrsFriendlyName(friendlyName);
  }

  @Override
  public void onBroadcast(int type, Intent intent) {
    // Broadcasts of types 30, 31 and 32 trigger onDubbingStateChanged. All other types are
    // ignored.
    if (mDubbingWatcher != null) {
      // ダビング状態に関わる通知
      switch (type) {
        case 30:
        case 31:
        case 32:
          mDubbingWatcher.onDubbingStateChanged();
          break;
      }
    }
  }

  public boolean isDubbingNow() {
    return mDlnaManager.isDubbing();
  }

  public void registerDubbingStateWatcher(DubbingStateWatcher watcher) {
    mDubbingWatcher = watcher;
  }
  public void registerDmsRebootEventListener(final DlnaManager.DmsRebootEventListener l) {
    mDlnaManager.registerDmsRebootEventListener(l);
  }
  public void removeDmsRebootEventListener() {
    mDlnaManager.removeDmsRebootEventListener();
  }
}
