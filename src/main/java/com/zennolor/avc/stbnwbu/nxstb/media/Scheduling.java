/*
 * Proxies a schedule description whose values are the Dow, start and end times, network id, TsId,
 * service id and optional reserve settings. Each value has a getter and a setter that forward
 * through ExpBase.createExpMethod. The object keeps no copy of any value; a get right after a set
 * is a separate forwarded call whose answer comes from the far side. Times travel as long and are
 * boxed with Long.valueOf, while the ids and the Dow value travel as int. An instance can be
 * passed to SchedulingManager.reserveAt, which wraps it with ExpUtil.argsExpClass.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class Scheduling extends ExpBase {

    /**
     * For this class the tag reads "LIB_Scheduling".
     */
    String TAG = "LIB_" + getClass().getSimpleName();

    /**
     * With no arguments to send, it uses the createExpClass overload without a list, passing the
     * codes 101500 and 111500.
     */
    public Scheduling()
            throws StbFatalException, StbCompetitionError, Error {

        Thread thisThread = Thread.currentThread();

        // コンストラクタ
        this.createExpClass(thisThread, 101500, 111500);
    }

    /**
     * Each getter has no arguments, so it uses the createExpMethod overload without a list and
     * only reads back the result.
     */
    public int getDow()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getDow";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101501, 111501);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Unboxed from Integer: a null result throws NullPointerException and a result of another
        // type throws ClassCastException.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }

    public long getEndTime()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getEndTime";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101502, 111502);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast to Long, so an Integer result would throw ClassCastException rather than being
        // widened; null throws NullPointerException on longValue.
        return ((Long) ExpUtil.getReturnValue(resultType, resultBundle)).longValue();
    }

    public int getNetworkId()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getNetworkId";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101503, 111503);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Same Integer unboxing as getDow, with the same failure on null or a mistyped value.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }

    public OptionalReserveSettings getOptionalReserveSettings()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getOptionalReserveSettings";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101504, 111504);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Cast only, so a null settings result is returned as null.
        return (OptionalReserveSettings) ExpUtil.getReturnValue(resultType, resultBundle);
    }

    public int getServiceId()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getServiceId";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101505, 111505);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Same Integer unboxing as the other int getters here.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }

    public long getStartTime()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getStartTime";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101506, 111506);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // Same Long cast as getEndTime; both times must come back as Long.
        return ((Long) ExpUtil.getReturnValue(resultType, resultBundle)).longValue();
    }

    public int getTsId()
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "getTsId";

        Thread thisThread = Thread.currentThread();

        // メソッド
        this.createExpMethod(METHOD_NAME, thisThread, 101507, 111507);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);

        // The last of the int getters, unboxed the same way.
        return ((Integer) ExpUtil.getReturnValue(resultType, resultBundle)).intValue();
    }

    public void setDow(int dow)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setDow";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The int is boxed and sent as the only element; a setter receives nothing back.
        args.add(Integer.valueOf(dow));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101508, 111508);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        // The returned value is discarded; every setter here still routes the result through
        // getReturnValue.
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setEndTime(long endTime)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setEndTime";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // Boxed with Long.valueOf so the value keeps its long type on the way out, matching the
        // Long that getEndTime expects back.
        args.add(Long.valueOf(endTime));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101509, 111509);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setNetworkId(int networkId)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setNetworkId";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // Boxed and sent alone, in the same shape as setDow.
        args.add(Integer.valueOf(networkId));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101510, 111510);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setOptionalReserveSettings(OptionalReserveSettings settings)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setOptionalReserveSettings";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The settings object goes through ExpUtil.argsExpClass rather than being added directly,
        // as SchedulingManager.reserve does for its settings argument.
        args.add(ExpUtil.argsExpClass(settings));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101511, 111511);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setServiceId(int serviceId)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setServiceId";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // Boxed int, sent as the only argument.
        args.add(Integer.valueOf(serviceId));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101512, 111512);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setStartTime(long startTime)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setStartTime";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // Boxed as Long, mirroring setEndTime, so getStartTime gets a Long back.
        args.add(Long.valueOf(startTime));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101513, 111513);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }

    public void setTsId(int tsId)
            throws StbFatalException, StbCompetitionError, Error {

        final String METHOD_NAME = "setTsId";

        Thread thisThread = Thread.currentThread();

        // Args準備
        final int EXPUTIL_ARGS_NUM = 1;
        ArrayList<Object> args = new ArrayList<Object>(EXPUTIL_ARGS_NUM);
        // The last setter, with the same boxing and discarded result as the others.
        args.add(Integer.valueOf(tsId));

        // メソッド
        this.createExpMethod(METHOD_NAME, args, thisThread, 101514, 111514);
        Bundle resultBundle = this.getExpResultData();
        int resultType = this.getExpResultType(resultBundle);
        ExpUtil.getReturnValue(resultType, resultBundle);

        // 戻り値なし
    }
}
