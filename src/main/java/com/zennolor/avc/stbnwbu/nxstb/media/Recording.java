/*
 * Wraps a recording as a proxy object. The constructor registers an instance through
 * ExpBase.createExpClass from a string and an int, and each public method forwards one named call
 * through createExpMethod. Every method follows the same order: capture the calling thread, pack
 * any arguments into a positional list, invoke createExpMethod with the method name and its own
 * pair of numeric codes, then fetch the result Bundle with getExpResultData. It takes the type
 * code from that Bundle with getExpResultType and hands both to ExpUtil.getReturnValue. Methods
 * without a result still make that last call and drop its value; the others cast it to their
 * declared return type.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;

import java.util.ArrayList;

public class Recording extends ExpBase {

    /**
     * Built from the runtime class, so here it reads "LIB_Recording"; a subclass would get its own
     * simple name instead.
     */
    String TAG = "LIB_" + getClass().getSimpleName();

    public Recording(String s, int i)
            throws IllegalArgumentException, StbFatalException, StbCompetitionError, Error {

        // The current thread is handed to createExpClass together with the argument list, the same
        // way each method hands it to createExpMethod.
        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 2;
        // The capacity constant only presizes the list; what matters is the order of the add
        // calls, which is the positional order of the constructor arguments.
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The string is wrapped by ExpUtil.argsString rather than added raw, while the int is
        // simply boxed; the codes passed after the list are 103401 and 113401, the first of this
        // class's pairs, which continue upward by one per method.
        args.add(ExpUtil.argsString(s));
        args.add(Integer.valueOf(i));

        // コンストラクタ
        this.createExpClass(thisThread, args, 103401, 113401);
    }

    /**
     * Sends its single int as the only list element and returns nothing to the caller.
     */
    public void cancelCopy(int i)
            throws MediaError, ServiceNotReadyException, MediaException, StbFatalException,
            StbCompetitionError, Error {

        final String METHOD_NAME = "cancelCopy";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(Integer.valueOf(i));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 103402, 113402);
        // The result Bundle is fetched only after createExpMethod has been invoked, and the type
        // code derived from it is passed with it to ExpUtil.getReturnValue; the same three-step
        // read follows every forwarded call in this class.
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        // The returned value is discarded, but the call is still made so this void method goes
        // through getReturnValue just like the methods that return data.
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    /**
     * Has no arguments, so it uses the createExpMethod overload that takes no list.
     */
    public void cancelTranscode()
            throws ContentNotFoundException, MediaError, ServiceNotReadyException, MediaException,
            StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "cancelTranscode";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 103403, 113403);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    /**
     * Returns the int produced for the copy request.
     */
    public int copy(RecordingRemoteDiscInfo remoteDiscInfo)
            throws ContentNotFoundException, MediaError, ServiceNotReadyException, MediaException,
            IllegalArgumentException, StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "copy";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The parameter object goes through ExpUtil.argsExpClass, the wrapper used for every
        // object-typed parameter in these classes.
        args.add(ExpUtil.argsExpClass(remoteDiscInfo));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 103404, 113404);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast to Integer and unboxed: a null result throws NullPointerException and a value of
        // another type throws ClassCastException, rather than yielding a default.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }

    /**
     * Declares only StbFatalException, StbCompetitionError and Error, fewer checked types than the
     * other methods of this class.
     */
    public String getContentUri()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getContentUri";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 103405, 113405);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast only, so a null result is returned to the caller as null.
        return (String) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    public CopyJob[] getCopyJobList()
            throws MediaError, ServiceNotReadyException, MediaException, StbFatalException,
            StbCompetitionError, Error {

        final String METHOD_NAME = "getCopyJobList";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 103406, 113406);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // An Object[] cannot be cast straight to CopyJob[] unless its runtime type already is one,
        // so the elements are copied one by one into a new array.
        Object[] r = (Object[]) ExpUtil.getReturnValue(resultType, resultBundle);
        CopyJob[] l;
        // Null stays null rather than becoming an empty array; an empty result gives a zero-length
        // CopyJob array.
        if (r == null) {
            l = null;
        } else {
            l = new CopyJob[r.length];
            for (int i = 0; i < r.length; i++) {
                // Throws ClassCastException if any entry is not a CopyJob.
                l[i] = (CopyJob) r[i];
            }
        }
        return l;
    }

    public byte[] getThumbnail()
            throws MediaError, ServiceNotReadyException, MediaException, StbFatalException,
            StbCompetitionError, Error {

        final String METHOD_NAME = "getThumbnail";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 103407, 113407);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // The byte array is returned as handed back, null included, with no copy made here.
        return (byte[]) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    public int getTranscode()
            throws MediaError, ServiceNotReadyException, MediaException, StbFatalException,
            StbCompetitionError, Error {

        final String METHOD_NAME = "getTranscode";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 103408, 113408);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Same Integer unboxing as copy, with the same exceptions on null or a differently typed
        // result.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }

    public void removeRecording()
            throws ContentNotFoundException, MediaError, ServiceNotReadyException, MediaException,
            StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "removeRecording";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 103409, 113409);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        // The value is discarded; only the call through getReturnValue matters for this void
        // method.
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setName(String name)
            throws ContentNotFoundException, MediaError, ServiceNotReadyException, MediaException,
            IllegalArgumentException, StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setName";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The name goes through ExpUtil.argsString like every other string argument in this
        // package.
        args.add(ExpUtil.argsString(name));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 103410, 113410);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setProtectionMode(boolean protect)
            throws ContentNotFoundException, MediaError, ServiceNotReadyException, MediaException,
            StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setProtectionMode";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // Boxed with Boolean.valueOf, so exactly one of the two Boolean values is sent.
        args.add(Boolean.valueOf(protect));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 103411, 113411);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void transcode(int i)
            throws ContentNotFoundException, MediaError, ServiceNotReadyException, MediaException,
            IllegalArgumentException, StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "transcode";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The int is boxed and sent as the only element; nothing comes back to the caller.
        args.add(Integer.valueOf(i));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 103412, 113412);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }
}
