/*
 * Serializable request data carrying one no-operation timer code. The code is fixed at
 * construction and returned unchanged by the getter, and a null code comes back as null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;

import java.io.Serializable;

public class PopupNoOperationTimerSettingCreateData implements Serializable {

	private static final long serialVersionUID = 1L;

	private CooperationCode.NO_OPE_TIMER_CODE mNoOpeTimer;

	public PopupNoOperationTimerSettingCreateData(CooperationCode.NO_OPE_TIMER_CODE noOpeTimer) {
		mNoOpeTimer = noOpeTimer;
	}

	public CooperationCode.NO_OPE_TIMER_CODE getNoOperationTimerSetting() {
		return mNoOpeTimer;
	}
}
