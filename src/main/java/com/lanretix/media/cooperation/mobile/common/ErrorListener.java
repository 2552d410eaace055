/*
 * Callback for errors raised by asynchronous I/O, given a message and the cause.
 */
package com.lanretix.media.cooperation.mobile.common;

public interface ErrorListener {
    /**
     * onIoError is an async error notifier for async io operations
     */
    void onIoError(String msg, Throwable t);
}
