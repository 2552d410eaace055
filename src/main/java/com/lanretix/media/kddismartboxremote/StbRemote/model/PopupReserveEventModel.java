/*
 * Keeps an editable copy of a recording reservation for the reservation popup and keeps its chosen
 * recording device in step with the device lists and default recording setting that ProgramManager
 * delivers through callbacks. The constructor deep-copies the schedule, then, unless
 * ProgramManager is unavailable or in demo mode, registers this object as the listener for the
 * local device list, the network device list and the default setting in one request. Each
 * device-list callback swaps the schedule's device for the fresh object with the same identity, or
 * falls back to the default device. The view hears about the lists only once both are present. The
 * setters write popup choices straight into the copied schedule, and requestPpvInformation decides
 * the decision-button state and any PPV warning.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Device;
import com.lanretix.media.kddismartboxremote.StbRemote.data.LocalDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.NetworkDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DefaultRecordingSettingEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.LocalDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.NetworkDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramBasicDetailEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEventVMListner;

import java.util.Iterator;

/**
 * One instance plays the controller and view model and also the three ProgramManager listeners,
 * which is why requestDevice passes this three times.
 */
public class PopupReserveEventModel
		implements PopupReserveEventMCInterface, PopupReserveEventMVInterface, LocalDeviceListEventListener, NetworkDeviceListEventListener,
		DefaultRecordingSettingEventListener {
	/**
	 * A private copy made in the constructor, so edits in the popup do not reach the schedule
	 * object the caller passed in.
	 */
	private ScheduleInterface mSchedule;
	private LocalDevicesInterface mLocalDevices;
	private NetworkDevicesInterface mNetworkDevices;
	/**
	 * The view listener set by setMVListener, which receives device-list and decision-button
	 * notices.
	 */
	private PopupReserveEventVMListner mViewListener;
	private ProgramManager mProgramManager;
	/**
	 * The listener set by setResultListener, which receives only the default-device notice. While
	 * it is null, onDefaultRecordingSettingComplete ignores its callback entirely.
	 */
	private PopupReserveEventVMListner mPopupReserveEventVMListner = null;

	private PopupReserveEventMCListener mScreenListener = null;

	/**
	 * Taken from the default recording setting and used as the fallback when the schedule's device
	 * is missing or not found in a refreshed list. It is null until a non-error default setting
	 * with a device arrives.
	 */
	private DeviceInterface mDefaultDevice;

	private int mPopupIndex;
	/**
	 * Assigned only on the non-demo path after the device request, so it stays false in demo mode
	 * or when ProgramManager is unavailable.
	 */
	private boolean mIsGetPpv;
	/**
	 * 0 means no pending error message.
	 */
	private int mErrMessageId = 0;
	@Override
	public void clearErrorReserveEventMessageId() {
		mErrMessageId = 0;
	}

	@Override
	public int getErrorReserveEventMessageId() {
		return mErrMessageId;
	}

	public PopupReserveEventModel(ScheduleInterface schedule, boolean isGetPpv) {

		// The serialize/deserialize round trip yields a separate Schedule instance.
		this.mSchedule = SerializeConverter.deserialize(Schedule.class, SerializeConverter.serialize(schedule));

		try {
			// If this throws, mProgramManager stays null and no device request is made.
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException exception) {
			return;
		}

		// If getInstance threw, the constructor has already returned, as in demo mode. In demo
		// mode no device request is made and mIsGetPpv stays false.
		if (mProgramManager.isDemoMode()) {

			return;
		}
		// get network devices & local devices
		requestDevice();

		this.mIsGetPpv = isGetPpv;
	}

	/**
	 * Requests the information needed for the reservation UI.
	 *
	 * @return true if the request was started or updated
	 */
	private boolean requestDevice() {
		// The results arrive later through the three listener callbacks. The return value is true
		// only for GET_START or UPDATE, and the constructor ignores it.
		StringResult result = mProgramManager.getInformationForReservationUi(this, this, this);

		return (result.getResult() == ProgramManagerResult.CODE.GET_START.encode().intValue())
			|| (result.getResult() == ProgramManagerResult.CODE.UPDATE.encode().intValue());
	}

	@Override
	public ScheduleInterface getSchedule() {
		return this.mSchedule;
	}

	@Override
	public void onLocalDeviceListUpdateComplete(LocalDevicesInterface localDevices) {
		// The local list is stored unfiltered, unlike the network list.
		this.mLocalDevices = localDevices;

		if (this.mSchedule != null) {
			boolean hasSelectedValidDevice = false;
			DeviceInterface currentDevice = mSchedule.getDevice();
			if (currentDevice != null) {

				// Only a local selection can be checked against this list. It is matched on device
				// id, and the matching fresh object replaces the old one. For example, a selected
				// local id "A" that is present in the list is replaced by the list's "A"; if "A"
				// is absent, the default device is used when known, otherwise the old object
				// stays.
				if (currentDevice.getDeviceType() == DeviceType.CODE.LOCAL) {
					for (int i = 0; i < localDevices.size(); i++) {
						if (currentDevice.getDeviceId().equals(localDevices.get(i).getDeviceId())) {
							// set updated device object
							this.mSchedule.setDevice(localDevices.get(i));
							hasSelectedValidDevice = true;

							break;
						}
					}

				} else {
					// not a local device: keep the current selection
					hasSelectedValidDevice = true;
				}
			}

			// Also reached when the schedule has no device, because hasSelectedValidDevice stays
			// false in that case.
			if (!hasSelectedValidDevice && (mDefaultDevice != null)) {
				this.mSchedule.setDevice(mDefaultDevice);
			}
		}

		notifyDeviceUpdate();
	}

	@Override
	public void onNetworkDeviceListUpdateComplete(NetworkDevicesInterface networkDevices) {
		// Filtering works on a clone, so the list passed in keeps its non-recordable entries.
		NetworkDevices recoredingDevices = (NetworkDevices) networkDevices.clone();
		Iterator<DeviceInterface> iterator = recoredingDevices.iterator();

		while (iterator.hasNext()) {
			DeviceInterface device = iterator.next();
			// 録画可能以外のデバイスは非表示
			if (!device.isPossibleToRecording()) {
				iterator.remove();
			}
		}

		this.mNetworkDevices = recoredingDevices;

		if (this.mSchedule != null) {
			boolean hasSelectedValidDevice = false;
			DeviceInterface currentDevice = mSchedule.getDevice();
			if (currentDevice != null) {

				// A network device must match on both UUID and device id, so a same-id device on
				// another box does not count.
				if (currentDevice.getDeviceType() == DeviceType.CODE.NETWORK) {
					for (int i = 0; i < recoredingDevices.size(); i++) {
						if (currentDevice.getUuId().equals(recoredingDevices.get(i).getUuId())
							&& currentDevice.getDeviceId().equals(recoredingDevices.get(i).getDeviceId())) {
							// set updated device object
							this.mSchedule.setDevice(recoredingDevices.get(i));
							hasSelectedValidDevice = true;

							break;
						}
					}
				} else {
					// not a network device: keep the current selection
					hasSelectedValidDevice = true;
				}
			}

			if (!hasSelectedValidDevice && (mDefaultDevice != null)) {
				this.mSchedule.setDevice(mDefaultDevice);
			}
		}

		notifyDeviceUpdate();
	}

	@Override
	public void onDefaultRecordingSettingComplete(ProgramManagerResult.CODE code, DefaultRecordingSettingInterface defaultRecording) {
		if (mPopupReserveEventVMListner != null) {
			// Error codes leave both the schedule and mDefaultDevice untouched and send no notice.
			switch (code) {
			case STATUS_ERROR:
			case PARAMETER_ERROR:
			case EXCEPTION_EXTERNAL_API:
				break;

			default:
				if (defaultRecording != null && defaultRecording.getDevice() != null) {
					this.mDefaultDevice = defaultRecording.getDevice();

					// 登録デバイスをセット
					if (!((this.mSchedule.getDevice() != null)
						&& ((this.mSchedule.getDevice().getUuId() != null) && (!this.mSchedule.getDevice().getUuId()
							.equals("")))))
					{
						this.mSchedule.setDevice(mDefaultDevice);
					}

					// The view is told the default device even when the schedule keeps its own
					// selection.
					mPopupReserveEventVMListner.onGetDefaultDevice(defaultRecording.getDevice());
				} else {
					// 端末がnull と不都合なので、初期化する
					if (this.mSchedule != null && this.mSchedule.getDevice() == null) {
						// With no usable default, an empty local device labelled "--" is installed
						// so the schedule never holds a null device. This happens only if it has
						// none.
						Device currentSetteing = new Device("--", 0.0, 0L, "", DeviceType.CODE.LOCAL, null, "", false, false);

						this.mSchedule.setDevice(currentSetteing);
						mPopupReserveEventVMListner.onGetDefaultDevice(currentSetteing);
					}
				}
				break;
			}
		}
	}

	private void notifyDeviceUpdate() {
		// Both device fields must be non-null and a view listener must be set. The lazy getters
		// below also make a field non-null, with an empty list.
		if ((mLocalDevices != null) && (mNetworkDevices != null) && (mViewListener != null)) {
			this.mViewListener.onGetDeviceList();
		}
	}

	@Override
	public void setRepeatDay(int repeatDay) {
		mSchedule.getScheduleOption().setRepeatDay(repeatDay);

		// 0 means no repeat (NORMAL), and any other value, such as 5, means REPEAT.
		if (repeatDay == 0) {
			mSchedule.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
		} else {
			mSchedule.setScheduleRecordingType(ScheduleRecordingType.CODE.REPEAT);
		}
	}

	@Override
	public DeviceInterface getDevice() {
		return null;
	}

	@Override
	public void setDevice(DeviceInterface di) {
		mSchedule.setDevice(di);
	}

	@Override
	public void setRecordingMode(RecordingModeType.CODE mode) {
		mSchedule.getScheduleOption().setRecordingMode(mode);
	}

	@Override
	public void setScheduleAction(ScheduleActionType.CODE action) {
		mSchedule.setScheduleAction(action);
	}

	@Override
	public void setProtect(boolean isProtect) {
		mSchedule.getScheduleOption().setProtect(isProtect);
	}

	@Override
	public void setMVListener(PopupReserveEventVMListner listener) {
		this.mViewListener = listener;
	}

	@Override
	public LocalDevicesInterface getLocalDeviceDevices() {
		if (mLocalDevices == null) {
			// Creates an empty list on first use so callers never get null. Later callbacks
			// overwrite it.
			mLocalDevices = new LocalDevices();
		}
		return mLocalDevices;
	}

	@Override
	public NetworkDevicesInterface getNetworkDevices() {
		if (mNetworkDevices == null) {
			mNetworkDevices = new NetworkDevices();
		}
		return mNetworkDevices;
	}

	@Override
	public void setResultListener(PopupReserveEventVMListner listener) {
		mPopupReserveEventVMListner = listener;
	}

	@Override
	public void setScreenListener(PopupReserveEventMCListener listener) {
		mScreenListener = listener;
	}

	@Override
	public boolean getProtect() {
		return mSchedule.getScheduleOption().isProtect();
	}

	@Override
	public void setPopupIndex(int popupIndex) {
		mPopupIndex = popupIndex;
	}

	@Override
	public int getPopupIndex() {
		return this.mPopupIndex;
	}

	@Override
	public void requestPpvInformation() {
		// When PPV checking is off, including in demo mode, the button is enabled at once and no
		// PPV notice is sent.
		if (mIsGetPpv) {
			// The request is built from the copied schedule, and the answer arrives asynchronously
			// on the anonymous listener.
			mProgramManager.requestProgramBasicDetail(new ProgramBasicDetailEventListener() {

				@Override
				public void onProgramBasicDetailComplete(ProgramManagerResult.CODE code, ProgramDetailInterface programDetail, String sessionId) {
					// Only SUCCESS with a detail updates the button. A conflict or any other
					// failure sends a screen notice instead and leaves the button as it is.
					if (code == ProgramManagerResult.CODE.SUCCESS && programDetail != null) {
						notifyUpdateDecisionButton(programDetail.getProgram().isTuneChannel());
					} else if (code == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
						if (mScreenListener != null) {
							mScreenListener.onNotifyConnectConflict();
						}
					} else {
						if (mScreenListener != null) {
							mScreenListener.onNotifyGetBasicDetailFailed();
						}
					}
				}
			}, new Program(mSchedule));
		} else {
			notifyUpdateDecisionButton(true);
		}
	}

	private void notifyUpdateDecisionButton(final boolean isTuneChannel) {
										// The view always gets the tune-channel flag. The screen
										// listener is warned about PPV only when the channel
										// cannot be tuned.
										if (mViewListener != null) {
											mViewListener.onUpdateDecisionButton(isTuneChannel);
										}
										if (mScreenListener != null && !isTuneChannel) {
											mScreenListener.onNotifyPpv();
										}
									}
}
