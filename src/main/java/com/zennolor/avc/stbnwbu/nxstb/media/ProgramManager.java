/*
 * Runs program queries through inherited ExpBase calls. Construction calls createExpClass with
 * codes 101200/111200. Each query method packs projection, selection, selectionArgs and sortOrder
 * in that order, calls createExpMethod with its own code pair, and returns the list that
 * ExpUtil.getReturnValue decodes from the Bundle.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ProgramManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.ProgramManagerQueryForGenreList;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class ProgramManager extends ExpBase{

	/**
	 * The cast to ArrayList<ProgramManagerQuery> is unchecked, so only the ArrayList type is
	 * verified at runtime. A wrong element type surfaces later as a ClassCastException wherever an
	 * element is used.
	 */
	public ArrayList<ProgramManagerQuery> query(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) throws StbFatalException,
			StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(ExpUtil.argsStringArray(projection));
		argsList.add(ExpUtil.argsString(selection));
		argsList.add(ExpUtil.argsStringArray(selectionArgs));
		argsList.add(ExpUtil.argsString(sortOrder));
		createExpMethod("query", argsList, callerThread, 101201, 111201);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		ArrayList<ProgramManagerQuery> returnValue;
		returnValue = (ArrayList<ProgramManagerQuery>) ExpUtil.getReturnValue(
				returnCode, resultData);
		return returnValue;
	}

	/**
	 * Same argument layout as query; only the method name and the 101202/111202 codes differ, and
	 * the result cast is likewise unchecked.
	 */
	public ArrayList<ProgramManagerQueryForGenreList> queryForGenreList(
			String[] projection, String selection, String[] selectionArgs, String sortOrder)
			throws StbFatalException, StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(ExpUtil.argsStringArray(projection));
		argsList.add(ExpUtil.argsString(selection));
		argsList.add(ExpUtil.argsStringArray(selectionArgs));
		argsList.add(ExpUtil.argsString(sortOrder));
		createExpMethod("queryForGenreList", argsList, callerThread, 101202,
				111202);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		ArrayList<ProgramManagerQueryForGenreList> returnValue;
		returnValue = (ArrayList<ProgramManagerQueryForGenreList>) ExpUtil
				.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public ProgramManager() throws IllegalArgumentException,
			SecurityException, StbFatalException, StbCompetitionError, Error {
		createExpClass(Thread.currentThread(), 101200, 111200);
	}

	String TAG = "LIB_" + this.getClass().getSimpleName();

}
