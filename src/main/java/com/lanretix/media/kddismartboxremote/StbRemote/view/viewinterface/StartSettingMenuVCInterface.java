/*
 * Declares the operator-related actions the start-setting screen controller has to provide.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;

/**
 * Start setting Screen ViewController Interface
 */
public interface StartSettingMenuVCInterface {


	/**
	 * The next flag is passed through to the implementation unchanged.
	 */
	void operatorAccord(final boolean next);
	String[] getOperatorId();
	/**
	 * The timer behaviour is chosen by the NO_OPE_TIMER_CODE passed in.
	 */
	void noOperationTimerSetting(final CooperationCode.NO_OPE_TIMER_CODE timerCode);
}
