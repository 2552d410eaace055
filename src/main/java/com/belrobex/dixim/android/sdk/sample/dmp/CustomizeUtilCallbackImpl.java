/*
 * Supplies device-specific answers to CustomizeUtil through one lazily created instance. Each
 * callback compares Build.DEVICE and Build.MODEL with fixed, case-sensitive strings, returns true
 * at the first match, and returns false when none match.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.os.Build;

import com.belrobex.dixim.android.util.CustomizeUtil;

public class CustomizeUtilCallbackImpl
		implements CustomizeUtil.ICustomizeCallback {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static CustomizeUtilCallbackImpl _instance;

	public static CustomizeUtilCallbackImpl getInstance(){
		if (_instance == null) {
			_instance = new CustomizeUtilCallbackImpl();
		}
		return _instance;
	}

	/**
	 * Six entries, each matching only when DEVICE and MODEL both equal the same listed string.
	 */
	@Override
	public boolean onDisableWhenConvertedLowResOnSmartTVBox(){
		if (Build.DEVICE.equals("SCL23") && Build.MODEL.equals("SCL23")){
			return true;
		}

		if (Build.DEVICE.equals("SCL24") && Build.MODEL.equals("SCL24")){
			return true;
		}

		if (Build.DEVICE.equals("SCT21") && Build.MODEL.equals("SCT21")){
			return true;
		}

		if (Build.DEVICE.equals("SCV31") && Build.MODEL.equals("SCV31")){
			return true;
		}

		if (Build.DEVICE.equals("SCV32") && Build.MODEL.equals("SCV32")){
			return true;
		}

		if (Build.DEVICE.equals("SCV33") && Build.MODEL.equals("SCV33")){
			return true;
		}

		return false;
	}

	@Override
	public boolean onDisableWhenAvctsjpaact(){
		// The first four entries test DEVICE alone, so any model reporting one of those devices
		// matches.
		if (Build.DEVICE.equals("SOL21")) {
			return true;
		}

		if (Build.DEVICE.equals("SCL21")) {
			return true;
		}

		if (Build.DEVICE.equals("KYY22")) {
			return true;
		}

		if (Build.DEVICE.equals("htc_b3uhl")) {
			return true;
		}

		// From here most entries need both values, and the DEVICE string often differs from the
		// MODEL it is paired with.
		if (Build.DEVICE.equals("P01W") && Build.MODEL.equals("P01W")){
			return true;
		}

		if(Build.DEVICE.equals("P022_2") && Build.MODEL.equals("P022")){
			return true;
		}

		if(Build.DEVICE.equals("P024_2") && Build.MODEL.equals("P024")){
			return true;
		}

		if(Build.DEVICE.equals("htc_pmeuhljapan") && Build.MODEL.equals("HTV32")){
			return true;
		}

		if(Build.DEVICE.equals("SHV35") && Build.MODEL.equals("SHV35")){
			return true;
		}

		if(Build.DEVICE.equals("JSG") && Build.MODEL.equals("LGV33")){
			return true;
		}

		if (Build.DEVICE.equals("SHV36") && Build.MODEL.equals("SHV36")) {
			return true;
		}

		if (Build.DEVICE.equals("SOV34") && Build.MODEL.equals("SOV34")) {
			return true;
		}

		if (Build.DEVICE.equals("KYV38") && Build.MODEL.equals("KYV38")) {
			return true;
		}

		if (Build.DEVICE.equals("FSP") && Build.MODEL.equals("SHV37")) {
			return true;
		}

		if (Build.DEVICE.equals("GTQ") && Build.MODEL.equals("SHV38")) {
			return true;
		}

		if (Build.DEVICE.equals("KYV40") && Build.MODEL.equals("KYV40")) {
			return true;
		}

		if (Build.DEVICE.equals("KYV42") && Build.MODEL.equals("KYV42")) {
			return true;
		}

		if (Build.DEVICE.equals("KXU") && Build.MODEL.equals("SHV40")) {
			return true;
		}

		if (Build.DEVICE.equals("KYV43") && Build.MODEL.equals("KYV43")) {
			return true;
		}

		if (Build.DEVICE.equals("KYT32") && Build.MODEL.equals("KYT32")) {
			return true;
		}

		if (Build.DEVICE.equals("KYV44") && Build.MODEL.equals("KYV44")) {
			return true;
		}

		if (Build.DEVICE.equals("b6") && Build.MODEL.equals("LGT02")) {
			return true;
		}

		// Either of two DEVICE values is accepted with the single MODEL.
		if ((Build.DEVICE.equals("LGV36") || Build.DEVICE.equals("cv1"))
				&& Build.MODEL.equals("LGV36")) {
			return true;
		}

		// These matches apply only from API 21 (LOLLIPOP); on older releases the method falls
		// through to false. Some of them test MODEL alone, and one accepts either of two models
		// for one device.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (Build.MODEL.equals("Nexus 7") || Build.MODEL.equals("Nexus 9")) {
				return true;
			}

			if (Build.DEVICE.equals("g3") && (Build.MODEL.equals("LGL24") || Build.MODEL.equals("LGV31"))) {
				return true;
			}

			if (Build.DEVICE.equals("htc_b2wlj") && Build.MODEL.equals("HTL23")) {
				return true;
			}

			if (Build.DEVICE.equals("SHL25")) {
				return true;
			}

			if (Build.MODEL.equals("Pixel 3a")) {
				return true;
			}
		}

		return false;
	}

}
