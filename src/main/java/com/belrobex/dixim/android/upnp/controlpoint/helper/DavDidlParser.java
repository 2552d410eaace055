/*
 * Wraps a native DIDL parser behind an opaque long handle, which is the only state, where zero
 * means no handle is held. parse passes the XML to native code, and the summary methods turn the
 * native string lists into maps. Call close when done, because finalize releases the handle only
 * when the collector runs.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DavDidlParser {
    private static native boolean nativeClassInit();
    private static native long nativeCreateDidlObjectArrayHandle(String str);
    private static native void nativeReleaseDidlObjectArrayHandle(long handle);
    private static native ArrayList<String> nativeGetDidlObjectSummary(long handle, int possibleSendSize, long startIndex, long requestCount);
    private static native ArrayList<String> nativeGetDidlObjectCommonSummary(long handle, int possibleSendSize);

    static {
        // If native setup reports false, class loading fails with ExceptionInInitializerError, and
        // the class stays unusable after that.
        if (!nativeClassInit()) {
            throw new RuntimeException("nativeClassInit failed.");
        }
    }

    private long handle;

    private DavDidlParser(long handle) {
        this.handle = handle;
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Synchronized and idempotent: the first call releases the handle and zeroes it, and later
     * calls see 0 and do nothing, so close followed by finalize frees it once.
     */
    public synchronized void close(){
        if (this.handle != 0) {
            nativeReleaseDidlObjectArrayHandle(this.handle);
            this.handle = 0;
        }
    }

    public static class ParseError extends Exception {
        public ParseError(String message) {
            super(message);
        }

        public ParseError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static DavDidlParser parse(String didlXml) throws ParseError {
        long handle = nativeCreateDidlObjectArrayHandle(didlXml);
        // A zero handle from native code counts as a parse failure, so no instance ever starts
        // with handle 0.
        if (handle == 0) {
            throw new ParseError("parse didl failed.");
        }

        return new DavDidlParser(handle);
    }

	public Map<String, String> createSummary(
            int possibleSendSize,
            long startIndex,
            long requestCount
            ) {
        ArrayList<String> summaryItems = nativeGetDidlObjectSummary(
            this.handle,
            possibleSendSize,
            startIndex,
            requestCount
            );
        // A null list from native code comes back as a null map, not an empty one.
        if (summaryItems == null) {
            return null;
        }

        return convertMap(summaryItems);
    }

	public Map<String, String> createCommonSummary(int possibleSendSize) {
        ArrayList<String> summaryItems = nativeGetDidlObjectCommonSummary(this.handle, possibleSendSize);
        if (summaryItems == null) {
            return null;
        }

        return convertMap(summaryItems);
    }

    // The native list holds alternating key and value entries.
    private Map<String, String> convertMap(ArrayList<String> summaryItems) {
        Map<String, String> map = new HashMap<String, String>();
        // Takes entries two at a time, so ["a","1","b","2"] gives {a=1, b=2}. A repeated key keeps
        // its last value, and a list of odd length makes the final get(i + 1) throw
        // IndexOutOfBoundsException.
        for(int i = 0; i < summaryItems.size(); i += 2) {
            map.put(summaryItems.get(i), summaryItems.get(i + 1));
        }

        return map;
    }

}
