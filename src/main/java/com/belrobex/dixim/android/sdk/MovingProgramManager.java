/*
 * Tracks at most one program move in static state shared by every caller. A DmsMoveListener binder
 * receives start, complete and error events and forwards them to the registered
 * MoveResponseListener together with the stored MoveProgramInfo. If start arrives before any
 * listener is set, its XML is buffered, and setMovingProgram replays it once a listener is
 * registered. Completion, and any error other than ERROR_CANCEL_REQUEST, clears the listener and
 * the buffer.
 */
package com.belrobex.dixim.android.sdk;

import android.os.RemoteException;

import com.belrobex.dixim.android.dms.DmsMoveListener;
import com.belrobex.dixim.android.util.DidlXmlUtil;

/**
 * @class MovingProgramManager
 * @purpose Moving Program Manager Class
 */
public class MovingProgramManager {
    /**
     * These fields are static, so every reference to the singleton shares one move state.
     */
    private static MoveProgramInfo info;
    private static MoveResponseListener listener;
    private static String didlXmlMoveResponse;
    private static MovingProgramManager manager = new MovingProgramManager();
    private static DmsMoveListener dmsMoveListener = new DmsMoveListener.Stub() {
        @Override
        public void onStart(String didlXml) throws RemoteException {
            // With a listener present, the XML passes through DidlXmlUtil.getDlnaPn before it is
            // forwarded. Without one, the raw XML is stored for later replay.
            if (listener != null) {
                String didlXml2 = DidlXmlUtil.getDlnaPn(didlXml);
                listener.onStart(didlXml2);
            } else didlXmlMoveResponse = didlXml;
        }

        @Override
        public void onComplete(String didlXml) throws RemoteException {
            // The listener gets the stored info rather than the event's XML, and it is then
            // dropped so later events are not delivered to it.
            if (listener != null) {
                listener.onComplete(info);
                listener = null;
            }
            didlXmlMoveResponse = null;
        }

        @Override
        public void onError(String didlXml, int err) throws RemoteException {
            if (listener != null) {
                listener.onError(info, err);
                // A cancel-request error keeps both the listener and the buffered start, so
                // further events still reach the same listener.
                if (isClearedListener(err)) {
                    listener = null;
                }
            }
            if (isClearedListener(err)) {
                didlXmlMoveResponse = null;
            }
        }

        // Returns true for every error code except ERROR_CANCEL_REQUEST (1001).
        private boolean isClearedListener(int err) {
            return (err != ERROR_CANCEL_REQUEST);
        }
    };
    public static final int ERROR_CANCEL_REQUEST = 1001;
    public static final int CANCELED_COMPLETION = 1000;
    public static final int ERROR_UNKNOWN = 10000;

    //コンストラクタ
    private MovingProgramManager() {
    }

    //singleton
    public static MovingProgramManager getManager() {
        return manager;
    }

    public void clear() {
        info = null;
        listener = null;
        didlXmlMoveResponse = null;
    }

    /**
     * Replaces the tracked info and listener. When a start event was buffered, it is converted and
     * delivered to the new listener at once.
     */
    public void setMovingProgram(MoveProgramInfo moveProgramInfo, MoveResponseListener moveResponseListener) {
        info = moveProgramInfo;
        listener = moveResponseListener;

        if (listener != null && didlXmlMoveResponse != null) {
            try {
                String didlXml = DidlXmlUtil.getDlnaPn(didlXmlMoveResponse);
                listener.onStart(didlXml);
                didlXmlMoveResponse = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public MoveProgramInfo getInfo() {
        return info;
    }

    public MoveResponseListener getListener() {
        return listener;
    }

    public DmsMoveListener getDmsMoveListener() {
        return dmsMoveListener;
    }

    /**
     * Compares only UDN and object id. It is false when either info is null or when the given info
     * lacks either value.
     */
    public boolean isManagedInfo(MoveProgramInfo moveProgramInfo) {
        return info != null && moveProgramInfo != null && moveProgramInfo.getUdn() != null && moveProgramInfo.getObjectId() != null &&
                moveProgramInfo.getUdn().equals(info.getUdn()) && moveProgramInfo.getObjectId().equals(info.getObjectId());
    }
}
