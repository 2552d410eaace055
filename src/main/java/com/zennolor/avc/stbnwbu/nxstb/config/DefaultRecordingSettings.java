/*
 * Wraps a set of recording defaults whose values are not held in Java fields. The first
 * constructor sends its six arguments through ExpBase.createExpClass, and each getter sends its
 * own name through createExpMethod and then decodes the reply. Every getter keeps the same order:
 * the call, then getExpResultData, then ExpUtil.getReturnValue with the type from
 * getExpResultType, then a cast to the Java return type. The second constructor skips
 * createExpClass and only records a given object id as the object class name.
 */
package com.zennolor.avc.stbnwbu.nxstb.config;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class DefaultRecordingSettings extends ExpBase {

	/**
	 * Log tag built from the runtime class's simple name, which gives LIB_DefaultRecordingSettings
	 * here; a subclass would get its own name instead.
	 */
	String TAG = "LIB_" + this.getClass().getSimpleName();
	public DefaultRecordingSettings(int mode, String storageId, int protect,
			int sidecut, int subtitleLang, int subtitles)
			throws StbFatalException, StbCompetitionError,
			Error {
		Thread thread = Thread.currentThread();
		// Arguments go into the list in parameter order, so position 0 is mode and position 5 is
		// subtitles; reordering the adds changes which value sits at each position.
		ArrayList<Object> arglist = new ArrayList<Object>();
		arglist.add(mode);
		// The storage id is the only non-int argument, and it is passed through ExpUtil.argsString
		// rather than added as is.
		arglist.add(ExpUtil.argsString(storageId));
		arglist.add(protect);
		arglist.add(sidecut);
		arglist.add(subtitleLang);
		arglist.add(subtitles);
		super.createExpClass(thread, arglist, 100300, 110300);
	}
	public DefaultRecordingSettings(String argCmd, String argObj_id){
		// The object class name is set only when the command string matches exactly and the id is
		// non-empty. Any other command, or an empty id, leaves the object untouched, and a null
		// argCmd throws NullPointerException from equals. Neither path calls createExpClass.
		if (argCmd.equals("criateObjectIdClass") && !ExpUtil.isStringEmpty(argObj_id)) {
			setObjectClassName(argObj_id);
			return;
		}
	}
	
	//*******************************************************************
	// getMode
	//*******************************************************************
	public int getMode()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getMode",
				Thread.currentThread(), 100301, 110301);

        // getExpResultData takes no arguments, so it reads a reply held on this object; it is read
        // only after createExpMethod above has returned.
        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // Unboxing the decoded value: a null result throws NullPointerException, and a non-Integer
        // result throws ClassCastException.
        return (Integer) o1;
	}
	//*******************************************************************
	// getProtect
	//*******************************************************************
	public int getProtect()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getProtect",
				Thread.currentThread(), 100302, 110302);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getSideCut
	//*******************************************************************
	public int getSideCut()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getSideCut",
				Thread.currentThread(), 100303, 110303);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getStorageId
	//*******************************************************************
	public String getStorageId()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getStorageId",
				Thread.currentThread(), 100304, 110304);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // A String cast lets a null result through unchanged, unlike the int getters, which fail
        // on null when unboxing.
        return (String) o1;
	}
	//*******************************************************************
	// getSubtitleLang
	//*******************************************************************
	public int getSubtitleLang()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getSubtitleLang",
				Thread.currentThread(), 100305, 110305);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getSubtitles
	//*******************************************************************
	public int getSubtitles()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getSubtitles",
				Thread.currentThread(), 100306, 110306);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
}
