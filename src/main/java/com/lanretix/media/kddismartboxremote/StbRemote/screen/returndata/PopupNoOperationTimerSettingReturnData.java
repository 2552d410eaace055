/*
 * Carries a single CooperationCode.NO_OPE_TIMER_CODE value back to the caller; it is fixed at
 * construction and read through getNoOperationTimerSetting.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;

import java.io.Serializable;

public class PopupNoOperationTimerSettingReturnData implements Serializable {

	private static final long serialVersionUID = 1L;
    private CooperationCode.NO_OPE_TIMER_CODE mNoOpeTimer;

	public PopupNoOperationTimerSettingReturnData(
            CooperationCode.NO_OPE_TIMER_CODE noOpeTimer) {
		// May hold null if the caller passes it; nothing here checks.
		mNoOpeTimer = noOpeTimer;
	}
	
	public CooperationCode.NO_OPE_TIMER_CODE getNoOperationTimerSetting () {
		return mNoOpeTimer;
	}
}
