/*
 * Forwards startDtvActivity and getInstance through ExpBase with fixed code pairs, and decodes
 * each reply via getExpResultType and ExpUtil.getReturnValue. The two-string constructor can bind
 * an instance to a named object, and startDtvActivity keeps that object class name while
 * getInstance clears it first.
 */
package com.zennolor.avc.stbnwbu.kddistb.systemapps;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class SystemAppLauncher extends ExpBase {

	String TAG = "LIB_" + this.getClass().getSimpleName();

	public SystemAppLauncher() {
	}
	
	/**
	 * The object class name is set only when str_name is exactly "criateObjectIdClass" and
	 * str_value is non-empty; a null str_name throws NullPointerException.
	 */
	public SystemAppLauncher(String str_name, String str_value) {
		if (str_name.equals("criateObjectIdClass")) {
			if (!ExpUtil.isStringEmpty(str_value)) {
				setObjectClassName(str_value);
			}
		}
	}

	public void startDtvActivity(String value) throws IllegalArgumentException,
			StbFatalException, StbCompetitionError, Error {
		Thread mthread = Thread.currentThread();
		ArrayList<Object> args = new ArrayList<Object>();
		// The value is wrapped by ExpUtil.argsString before it goes into the argument list.
		args.add(ExpUtil.argsString(value));
		createExpMethod("startDtvActivity", args, mthread, 100102, 110102);
		Bundle rcv_bundle = getExpResultData();
		int rcv_type = getExpResultType(rcv_bundle);
		ExpUtil.getReturnValue(rcv_type, rcv_bundle);
	}

	public SystemAppLauncher getInstance() throws IllegalArgumentException,
	SecurityException, StbFatalException, StbCompetitionError,
	Error {
		Thread mthread = Thread.currentThread();
		setObjectClassName("");
		createExpMethod("getInstance", mthread, 100101, 110101);
		Bundle rcv_bundle = getExpResultData();
		int rcv_type = getExpResultType(rcv_bundle);
		return (SystemAppLauncher) ExpUtil.getReturnValue(rcv_type,rcv_bundle);
	}
}
