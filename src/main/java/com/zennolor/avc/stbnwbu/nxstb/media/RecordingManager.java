/*
 * Proxies a recording manager. The no-argument constructor registers an instance through
 * ExpBase.createExpClass, and each method forwards one named call through createExpMethod, reads
 * the result Bundle and converts it with ExpUtil.getReturnValue. Storage lookups return DiscInfo
 * arrays or name strings. The three query variants take the same four arguments, shaped like
 * Android's ContentResolver.query, and differ only in method name, code pair and the element type
 * of the returned list. The transcoding count adds an explicit result-type check before unboxing.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.RecordingManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.RecordingManagerQuery31;
import com.zennolor.avc.stbnwbu.nxstb.RecordingManagerQuery32;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.param.DiscInfo;

import java.util.ArrayList;

public class RecordingManager extends ExpBase {

    /**
     * For this class the tag reads "LIB_RecordingManager", taken from the runtime class name.
     */
    String TAG = "LIB_" + getClass().getSimpleName();

    /**
     * With no arguments to send, it uses the createExpClass overload that takes only the thread
     * and the code pair.
     */
    public RecordingManager()
            throws IllegalArgumentException, SecurityException, StbFatalException, StbCompetitionError, Error {

        Thread thisThread = Thread.currentThread();

        // コンストラクタ
        this.createExpClass(thisThread, 101300, 111300);
    }

    public DiscInfo[] getLocalStorage()
            throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, StbCompetitionError, Error {

        final String METHOD_NAME = "getLocalStorage";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101301, 111301);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Comes back as a plain Object[], which cannot be cast to DiscInfo[] directly, hence the
        // element-by-element copy below.
        Object[] r = (Object[]) ExpUtil.getReturnValue(resultType, resultBundle);
        DiscInfo[] l;
        // A null result is returned as null, not as an empty array; an empty result gives a
        // zero-length DiscInfo array.
        if (r == null) {
            l = null;
        } else {
            l = new DiscInfo[r.length];
            for (int i = 0; i < r.length; i++) {
                // Throws ClassCastException if an entry is not a DiscInfo.
                l[i] = (DiscInfo) r[i];
            }
        }
        return l;
    }

    public String getLocalStorageName(String s)
            throws StbFatalException, MediaError, ServiceNotReadyException, IllegalArgumentException, MediaException,
            StbCompetitionError, Error {

        final String METHOD_NAME = "getLocalStorageName";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The lookup key is wrapped with ExpUtil.argsString before sending.
        args.add(ExpUtil.argsString(s));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101302, 111302);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast only, so a null name passes through as null.
        return (String) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    /**
     * The four arguments are added in signature order: arrays through argsStringArray and single
     * strings through argsString, so the receiving side reads them by position.
     */
    public ArrayList<RecordingManagerQuery> query(String projection[], String selection, String selectionArgs[], String sortOrder)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "query";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 4;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(ExpUtil.argsStringArray(projection));
        args.add(ExpUtil.argsString(selection));
        args.add(ExpUtil.argsStringArray(selectionArgs));
        args.add(ExpUtil.argsString(sortOrder));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101303, 111303);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Unchecked cast: because generics are erased, the element type is not checked here, and a
        // wrong element surfaces only when a caller reads it.
        return (ArrayList<RecordingManagerQuery>) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    /**
     * Same argument packing as query; only the method name, the code pair and the list element
     * type differ.
     */
    public ArrayList<RecordingManagerQuery31> query31(String projection[], String selection, String selectionArgs[], String sortOrder)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "query31";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 4;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(ExpUtil.argsStringArray(projection));
        args.add(ExpUtil.argsString(selection));
        args.add(ExpUtil.argsStringArray(selectionArgs));
        args.add(ExpUtil.argsString(sortOrder));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101304, 111304);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        return (ArrayList<RecordingManagerQuery31>) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    /**
     * Same packing again, differing from query31 only in name, codes and element type.
     */
    public ArrayList<RecordingManagerQuery32> query32(String projection[], String selection, String selectionArgs[], String sortOrder)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "query32";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 4;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(ExpUtil.argsStringArray(projection));
        args.add(ExpUtil.argsString(selection));
        args.add(ExpUtil.argsStringArray(selectionArgs));
        args.add(ExpUtil.argsString(sortOrder));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101305, 111305);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        return (ArrayList<RecordingManagerQuery32>) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    public int getNumberOfTranscodingContents()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getNumberOfTranscodingContents";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101306, 111306);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        // A result type of 100 is turned into an Error naming this method and null data, so that
        // case surfaces as this Error instead of whatever the unboxing below would throw.
        if (resultType == 100) {
            throw new Error("RecordingManager#getNumberOfTranscodingContents() return data is null");
        }

        // Any other result type still goes through the usual Integer cast, which throws on a
        // non-Integer value.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }
}
