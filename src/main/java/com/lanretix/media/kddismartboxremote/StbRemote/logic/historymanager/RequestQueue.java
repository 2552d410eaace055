/*
 * Holds database requests in a first-in, first-out queue shared by HistoryStackData, which adds
 * them, and DataBaseThread, which takes them. putRequest appends and calls notifyAll. getRequest
 * waits on the queue object's monitor until an element exists, then removes the head.
 * putShutdownRequest puts a null at the head as a wake-up marker that the consumer ignores.
 * removeFirst is the non-blocking form used to drain the queue at shutdown.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

import java.util.LinkedList;

/**
 * DB操作要求キュー
 */
public class RequestQueue {
    private final LinkedList<Request> mQueue = new LinkedList<>();

    /**
     * DB操作要求が発生するまで待機するメソッド
     * @return  DB操作要求
     */
    public synchronized Request getRequest() {
        // DB操作要求キューに1件以上DB操作要求が発生するまで待機する
        while (mQueue.size() <= 0) {
            try {
                // Waits on this object's monitor, which the put methods notify; an interrupt is
                // only printed and waiting resumes.
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (mQueue) {
            return mQueue.removeFirst();
        }
    }

    /**
     * DB操作要求キューの数を取得するメソッド
     * @return  DB操作要求キューの数
     */
    public int getSize() {
        return mQueue.size();
    }

    /**
     * 最初のDB操作要求を取得するメソッド
     * @return  DB操作要求
     */
    Request removeFirst() {
        if (mQueue.size() <= 0) {
            return null;
        }
        synchronized (mQueue) {
            return mQueue.removeFirst();
        }
    }

    /**
     * DataBaseThreadの停止要求を送出する
     */
    synchronized void putShutdownRequest() {
        synchronized (mQueue) {
            // 停止要求という意味でNullを挿入する
            mQueue.addFirst(null);
            notifyAll();
        }
    }

    /**
     * DB操作要求を投入する
     * @param request   DB操作要求
     */
    synchronized void putRequest(Request request) {
        synchronized (mQueue) {
            mQueue.addLast(request);
            notifyAll();
        }
    }
}
