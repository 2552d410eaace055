/*
 * Runs remote-storage queries through ExpBase. Each method calls createExpMethod, passing an
 * argument list when it takes input, then reads the result Bundle and converts it with
 * ExpUtil.getReturnValue. getRemoteStorages turns the returned object array into typed
 * RemoteDiscInfo elements, getRemoteStorageName returns a String, and searchRemoteStorage discards
 * its converted result.
 */
package com.zennolor.avc.stbnwbu.nxstb.media.dlna;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaException;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RemoteDiscInfo;

import java.util.ArrayList;

	public class DlnaManager extends ExpBase {
		String TAG = "LIB_" + this.getClass().getSimpleName();
		public RemoteDiscInfo[] getRemoteStorages() throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, StbCompetitionError, Error  {
			createExpMethod("getRemoteStorages", Thread.currentThread(), 101902, 111902);
			Bundle bundle = getExpResultData();
			Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);
			RemoteDiscInfo[] lItem = null;
			// An Object[] can be cast to RemoteDiscInfo[] only if that is its runtime type, so the
			// elements are copied one at a time below. A result that is not an array throws
			// ClassCastException here.
			Object[] lItemBase = (Object[]) obj;

			// A null result passes through as null, while a zero-length array yields an empty
			// RemoteDiscInfo array.
			if(lItemBase == null) {
				return null;
			}
			lItem = new RemoteDiscInfo[lItemBase.length];
			for(int i = 0; i < lItemBase.length; i++) {
				// An element of another type throws ClassCastException, and a null element stays
				// null in the copy.
				lItem[i] = (RemoteDiscInfo)lItemBase[i];
			}

			return lItem;

		}
		public String getRemoteStorageName(String macAddress) throws StbFatalException, MediaError, ServiceNotReadyException, IllegalArgumentException, MediaException, StbCompetitionError, Error  {
			Thread callerThread = Thread.currentThread();
			ArrayList<Object> argList = new ArrayList<Object>();
			// The address is the only positional argument, and it is wrapped by ExpUtil.argsString
			// before being sent.
			argList.add(ExpUtil.argsString(macAddress));
			createExpMethod("getRemoteStorageName", argList, callerThread, 101901, 111901);
			Bundle bundle = getExpResultData();
			Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

			return (String) obj;

		}
		public void searchRemoteStorage() throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, StbCompetitionError, Error  {
			createExpMethod("searchRemoteStorage", Thread.currentThread(), 101903, 111903);
			Bundle bundle = getExpResultData();
			// The returned value is ignored, but the bundle is still passed through
			// getReturnValue.
			ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

			return;

		}
		public DlnaManager() throws IllegalArgumentException, SecurityException, StbFatalException, StbCompetitionError, Error {
			Thread		callerThread = Thread.currentThread();
			// Uses the createExpClass overload without an argument list, since this constructor
			// takes no values.
			createExpClass(callerThread, 101900, 111900);
		}

	}
