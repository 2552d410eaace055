/*
 * Wraps a component group whose data is reached only through inherited ExpBase calls, with no
 * local fields for it. The full constructor packs fourteen values in a fixed order and calls
 * createExpClass. Each getter calls createExpMethod with its own name and a code pair, fetches a
 * Bundle through getExpResultData, reads a result type from it, and lets ExpUtil.getReturnValue
 * turn the two into the typed value. The two-string constructor only records a class name and
 * makes no createExpClass call.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class ComponentGroupInfo extends ExpBase{

	/**
	 * The constructor uses codes 100800/110800, and the getters take 100801 through 100812, each
	 * paired with a second code that is always 10000 higher. Every getter runs the same three
	 * steps in the same order: create the call, fetch its Bundle, then decode it with the result
	 * type.
	 */
	public int[] getAudioComponentType() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getAudioComponentType", Thread.currentThread(),
				100802, 110802);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		// A decoded value that is not an int[] makes this cast throw ClassCastException, while a
		// null value is returned as null.
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * createExpClass receives only the list and not parameter names, so reordering these add calls
	 * changes which value lands in which slot. Strings and arrays go through ExpUtil wrappers,
	 * while componentGroupId is added as an autoboxed Integer.
	 */
	public ComponentGroupInfo(int componentGroupId, String componentGroupName,
			int[] audioComponentTypes, int[] audioComponentTags,
			String[] audioComponentNames, String[] iso639LanguageCodes,
			String[] iso639LanguageCodes2, int[] videoComponentTypes,
			int[] videoComponentTags, String[] videoEs, int[] dataComponentIds,
			int[] intValues, String[] dataContentNames,
			String[] stringValues) throws StbFatalException,
			StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(componentGroupId);
		argsList.add(ExpUtil.argsString(componentGroupName));
		argsList.add(ExpUtil.argsIntArray(audioComponentTypes));
		argsList.add(ExpUtil.argsIntArray(audioComponentTags));
		argsList.add(ExpUtil.argsStringArray(audioComponentNames));
		argsList.add(ExpUtil.argsStringArray(iso639LanguageCodes));
		argsList.add(ExpUtil.argsStringArray(iso639LanguageCodes2));
		argsList.add(ExpUtil.argsIntArray(videoComponentTypes));
		argsList.add(ExpUtil.argsIntArray(videoComponentTags));
		argsList.add(ExpUtil.argsStringArray(videoEs));
		argsList.add(ExpUtil.argsIntArray(dataComponentIds));
		argsList.add(ExpUtil.argsIntArray(intValues));
		argsList.add(ExpUtil.argsStringArray(dataContentNames));
		argsList.add(ExpUtil.argsStringArray(stringValues));
		// The two codes passed here differ, like the constructors of the other classes in this
		// package, which pass two different codes.
		createExpClass(callerThread, argsList, 100800, 110800);
	}

	/**
	 * Sets the class name only when objectIdMode is exactly "criateObjectIdClass" and
	 * objectClassName is not empty; any other mode does nothing. objectIdMode must be non-null,
	 * because equals is called on it.
	 */
	public ComponentGroupInfo(String objectIdMode, String objectClassName){
		if (objectIdMode.equals("criateObjectIdClass")&& !ExpUtil.isStringEmpty(objectClassName)) {
			setObjectClassName(objectClassName);
		}
	}

	/**
	 * Instance field, so it is computed for each object after the ExpBase constructor and before
	 * either constructor body. getClass() gives the runtime class, so an instance of this class
	 * gets "LIB_ComponentGroupInfo".
	 */
	String TAG = "LIB_" + this.getClass().getSimpleName();

	public String getComponentGroupName() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getComponentGroupName", Thread.currentThread(),
				100801, 110801);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String returnValue;
		returnValue = (String) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getAudioComponentTag() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getAudioComponentTag", Thread.currentThread(), 100803,
				110803);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * The cast is to String[], so a decoded array of any other component type fails here.
	 */
	public String[] getAudioComponentName() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getAudioComponentName", Thread.currentThread(),
				100804, 110804);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String[] returnValue;
		returnValue = (String[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public String[] getIso639LanguageCode() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getIso639LanguageCode", Thread.currentThread(),
				100805, 110805);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String[] returnValue;
		returnValue = (String[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * Separate call with its own codes 100806/110806; nothing here is derived from
	 * getIso639LanguageCode.
	 */
	public String[] getIso639LanguageCode2() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getIso639LanguageCode2", Thread.currentThread(),
				100806, 110806);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String[] returnValue;
		returnValue = (String[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getVideoComponentType() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getVideoComponentType", Thread.currentThread(),
				100807, 110807);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getVideoComponentTag() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getVideoComponentTag", Thread.currentThread(), 100808,
				110808);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public String[] getVideoEs() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getVideoEs", Thread.currentThread(), 100809, 110809);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String[] returnValue;
		returnValue = (String[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getDataComponentId() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getDataComponentId", Thread.currentThread(), 100810,
				110810);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public String[] getDataContentName() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getDataContentName", Thread.currentThread(), 100811,
				110811);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String[] returnValue;
		returnValue = (String[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getComponentGroupId() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getComponentGroupId", Thread.currentThread(), 100812,
				110812);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		// The (int) cast on the decoded object unboxes through Integer, so a null or non-Integer
		// result throws instead of giving 0.
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;

	}

}
