/*
 * Static logcat helpers, each guarded by DEBUG, which is false, so every call does nothing. The
 * one-argument forms take their tag and prefix from the caller's stack frame through traceInfo;
 * the two-argument forms use the given tag. d adds "[D]" before that prefix.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class Logger {
    private static final boolean DEBUG = false;

    public static void d(@Nullable String message) {
        if (DEBUG) {
            final String[] tag = traceInfo();
            Log.d(tag[0], "[D]" + tag[1] + message);
        }
    }

    public static void d() {
        if (DEBUG) {
            final String[] tag = traceInfo();
            Log.d(tag[0], "[D]" + tag[1] + "Called");
        }
    }

    public static void d(@NonNull final String tag, @Nullable final String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void e(@Nullable String message) {
        if (DEBUG) {
            final String[] logTag = traceInfo();
            Log.e(logTag[0], logTag[1] + message);
        }
    }

    public static void e(@NonNull final String tag, @Nullable final String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void w(@Nullable String message) {
        if (DEBUG) {
            final String[] logTag = traceInfo();
            Log.w(logTag[0], logTag[1] + message);
        }
    }

    public static void w(@NonNull final String tag, @Nullable final String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void printJson(@Nullable final JSONObject object) {
    }

    // 呼び出し元のクラス名と「#メソッド名[スレッド種別](行番号)」を返す
    @NonNull
    private static String[] traceInfo() {
        // Frame 4 is read as the code that called the public logging method, so traceInfo must be
        // called straight from one of them; an extra call level would shift it.
        final java.lang.StackTraceElement trace = Thread.currentThread().getStackTrace()[4];
        final Pattern pattern = Pattern.compile("\\.");
        final String fullClass = trace.getClassName();

        final String[] paths = pattern.split(fullClass);
        final String className = paths[paths.length - 1];
        final String methodName = trace.getMethodName();
        final int lineNumber = trace.getLineNumber();
        final int tr = (Looper.getMainLooper() == Looper.myLooper()) ? 0 : 1;
        return new String[]{className, String.format(Locale.getDefault(), "#%s[%d](%4d) ", methodName, tr, lineNumber)};
    }
}
