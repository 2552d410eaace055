/*
 * Proxies a scheduling manager. The no-argument constructor registers an instance through
 * ExpBase.createExpClass, and each method forwards one named call through createExpMethod, then
 * converts the result Bundle with ExpUtil.getReturnValue. Reservations come in two reserve and two
 * reserveAt overloads; each pair shares a method name but sends a different argument list under
 * its own code pair. Program, Scheduling, OptionalReserveSettings and RecordingRemoteDiscInfo
 * values are wrapped with ExpUtil.argsExpClass, strings with argsString and ints are boxed.
 * Results come back as SchedulingResults or as a list of SchedulingManagerQuery rows.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.SchedulingManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;

import java.util.ArrayList;

public class SchedulingManager extends ExpBase {

    /**
     * For this class the tag reads "LIB_SchedulingManager".
     */
    String TAG = "LIB_" + getClass().getSimpleName();

    /**
     * Uses the createExpClass overload without an argument list.
     */
    public SchedulingManager()
            throws IllegalArgumentException, SecurityException, StbFatalException, StbCompetitionError, Error {

        Thread thisThread = Thread.currentThread();

        // コンストラクタ
        this.createExpClass(thisThread, 101600, 111600);
    }

    public ArrayList<SchedulingManagerQuery> query(String projection[], String selection, String selectionArgs[], String sortOrder)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "query";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 4;
        // The four query arguments are added in signature order: arrays through argsStringArray,
        // single strings through argsString.
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(ExpUtil.argsStringArray(projection));
        args.add(ExpUtil.argsString(selection));
        args.add(ExpUtil.argsStringArray(selectionArgs));
        args.add(ExpUtil.argsString(sortOrder));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101601, 111601);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Unchecked cast, so element types are not checked until a caller reads an element.
        return (ArrayList<SchedulingManagerQuery>) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    public void removeSchedule(int i)
            throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, StbCompetitionError, Error {

        final String METHOD_NAME = "removeSchedule";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // Sends the single int and discards whatever getReturnValue yields.
        args.add(Integer.valueOf(i));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101602, 111602);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    /**
     * Eight positional arguments, in the order i, j, program, k, settings, s, l, i1; the string is
     * the sixth element, and changing this order changes what the receiving side reads at each
     * position.
     */
    public SchedulingResults reserve(int i, int j, Program program, int k, OptionalReserveSettings settings, String s, int l, int i1)
            throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, IllegalArgumentException, StbCompetitionError, Error {

        final String METHOD_NAME = "reserve";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 8;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(Integer.valueOf(i));
        args.add(Integer.valueOf(j));
        args.add(ExpUtil.argsExpClass(program));
        args.add(Integer.valueOf(k));
        args.add(ExpUtil.argsExpClass(settings));
        args.add(ExpUtil.argsString(s));
        args.add(Integer.valueOf(l));
        args.add(Integer.valueOf(i1));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101603, 111603);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast only, so a null SchedulingResults passes through as null.
        return (SchedulingResults) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    /**
     * Four arguments: an int, the wrapped Scheduling, an int and the wrapped disc info, sent under
     * codes 101604/111604.
     */
    public SchedulingResults reserveAt(int i, Scheduling scheduling, int j, RecordingRemoteDiscInfo remoteDiscInfo)
            throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, IllegalArgumentException, StbCompetitionError, Error {

        final String METHOD_NAME = "reserveAt";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 4;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(Integer.valueOf(i));
        args.add(ExpUtil.argsExpClass(scheduling));
        args.add(Integer.valueOf(j));
        args.add(ExpUtil.argsExpClass(remoteDiscInfo));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101604, 111604);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Same plain cast as reserve; a null result is returned unchanged.
        return (SchedulingResults) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    /**
     * Same name as the previous overload but with five arguments, a string and an extra trailing
     * int in place of the disc info, sent under its own codes 101605/111605.
     */
    public SchedulingResults reserveAt(int i, Scheduling scheduling, int j, String s, int k)
            throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, IllegalArgumentException, StbCompetitionError, Error {

        final String METHOD_NAME = "reserveAt";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 5;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(Integer.valueOf(i));
        args.add(ExpUtil.argsExpClass(scheduling));
        args.add(Integer.valueOf(j));
        args.add(ExpUtil.argsString(s));
        args.add(Integer.valueOf(k));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101605, 111605);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // The result is returned as the same SchedulingResults cast used by the other reservation
        // calls.
        return (SchedulingResults) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    public void stopRecording(int i)
            throws ContentNotFoundException, StbFatalException, MediaError, ServiceNotReadyException, MediaException, StbCompetitionError, Error {

        final String METHOD_NAME = "stopRecording";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The int is boxed and sent as the only argument; this method also declares
        // ContentNotFoundException, unlike removeSchedule.
        args.add(Integer.valueOf(i));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101606, 111606);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    /**
     * Seven arguments: the same first five as the eight-argument reserve, then the wrapped disc
     * info in place of the string, then one int; it carries its own codes 101607/111607, distinct
     * from those of the other reserve.
     */
    public SchedulingResults reserve(int i, int j, Program program, int k, OptionalReserveSettings settings, RecordingRemoteDiscInfo remoteDiscInfo, int l)
            throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, IllegalArgumentException, StbCompetitionError, Error {

        final String METHOD_NAME = "reserve";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 7;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        args.add(Integer.valueOf(i));
        args.add(Integer.valueOf(j));
        args.add(ExpUtil.argsExpClass(program));
        args.add(Integer.valueOf(k));
        args.add(ExpUtil.argsExpClass(settings));
        args.add(ExpUtil.argsExpClass(remoteDiscInfo));
        args.add(Integer.valueOf(l));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101607, 111607);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast only, so a null result is returned as null.
        return (SchedulingResults) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    /**
     * Takes no arguments and returns nothing; the result still passes through getReturnValue
     * below.
     */
    public void unsetSchedulingListEventListener()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "unsetSchedulingListEventListener";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101608, 111608);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }
}
