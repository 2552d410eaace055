/*
 * Serializable holder that carries one ScheduleActionType.CODE into a reserve-method selection
 * popup; the constructor stores it and getReserveMethod returns it unchanged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;

import java.io.Serializable;

public class PopupReserveMethodSelectCreateData implements Serializable {
	private static final long serialVersionUID = -4080774438474248135L;
	private ScheduleActionType.CODE mMethod;

	public PopupReserveMethodSelectCreateData(ScheduleActionType.CODE method) {
		mMethod = method;
	}

	public ScheduleActionType.CODE getReserveMethod() {
		return mMethod;
	}
}
