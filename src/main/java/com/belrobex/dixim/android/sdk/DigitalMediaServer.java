/*
 * Declares the cross-process contract for controlling a local media server and its access, upload
 * and move settings, and supplies both ends of the Binder link. A client calls Stub.asInterface on
 * the IBinder it receives and gets either the service object itself, when both sides share a
 * process, or a Proxy. Each Proxy method packs its arguments into a Parcel under a fixed
 * transaction code and sends it with mRemote.transact. On the service side, Stub.onTransact reads
 * the arguments in the same order, calls the real implementation and writes an exception marker
 * and then the result. The Stub and Proxy must agree on every code, and on the order and types of
 * what is written and read. A process-wide fallback set with setDefaultImpl answers calls the
 * remote side does not recognise.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.belrobex.dixim.android.sdk.MoveProgramInfo;
import java.util.List;

/**
 * Binder of DigitalMediaServerService: the phone's own media server (LocalStrs). AIDL style.
 */
public interface DigitalMediaServer extends IInterface {

    /**
     * Through a Proxy, each method is a blocking two-way call into another process. Each one can
     * throw RemoteException, including when the remote process has died, so callers must handle
     * that on every call, not only on the first.
     */
    boolean isLocalStrsStarted() throws RemoteException;
    boolean startLocalStrs() throws RemoteException;
    void stopLocalStrs() throws RemoteException;
    /**
     * The int is passed across exactly as the implementation returns it, and this file gives it no
     * meaning. The Default class returns 0, so a caller cannot tell a real 0 from the fallback.
     */
    int getState() throws RemoteException;
    String getUdn() throws RemoteException;
    String getUploadDir() throws RemoteException;
    /**
     * The index is sent as a raw int with no range check on either side of the link. Any bounds
     * rule belongs to the implementation, which reports through the boolean result.
     */
    boolean selectUploadDirIndex(int uploadDirIndex) throws RemoteException;
    int getAutoStopDelayMinutes() throws RemoteException;
    /**
     * Minutes travel as a plain int. Negative or zero values are not filtered here, and the call
     * returns nothing, so a rejected value cannot be detected from the result.
     */
    void setAutoStopDelayMinutes(int minutes) throws RemoteException;
    boolean setDefaultAccessPermission(boolean flag) throws RemoteException;
    boolean getDefaultAccessPermission() throws RemoteException;
    List<String> getAccessPermissionAllowedList() throws RemoteException;
    List<String> getAccessPermissionDeniedList() throws RemoteException;
    boolean removeAllAccessPermission() throws RemoteException;
    /**
     * The string is sent with writeString and read back with readString, so null survives the trip
     * as null. The same holds for the two setters that follow.
     */
    boolean getStatusOfAccessPermissionOfDMS(String macAddress) throws RemoteException;
    boolean setAccessPermissionToDMS(String macAddress) throws RemoteException;
    boolean unsetAccessPermissionToDMS(String macAddress) throws RemoteException;
    /**
     * info may be null because a presence flag precedes it on the wire. The listener crosses as a
     * binder, so the service receives a proxy and its callbacks run back in the caller's process.
     */
    boolean setMoveProgramInfo(MoveProgramInfo info, MoveResponseListener listener) throws RemoteException;
    void unsetMoveProgramInfo() throws RemoteException;
    /**
     * The result is a 64-bit long on both sides (writeLong and readLong), so large byte counts are
     * not truncated in transit.
     */
    long getMovedByte(MoveProgramInfo info) throws RemoteException;
    void cancelMove(MoveProgramInfo info) throws RemoteException;
    String getLocalStrsFriendlyName() throws RemoteException;
    boolean setLocalStrsFriendlyName(String friendlyName) throws RemoteException;
    boolean isValidStrsFriendlyName(String friendlyName) throws RemoteException;

    /**
     * Service-side base class. An implementation extends it and fills in the interface methods,
     * and the Binder framework delivers incoming calls to onTransact. Because it is itself a
     * Binder, the service hands out this object as its IBinder.
     */
    public static abstract class Stub extends Binder implements DigitalMediaServer {
        /**
         * Both ends use this token. The Proxy writes it at the head of every request and the Stub
         * checks it with enforceInterface, so a Parcel meant for another interface is rejected
         * before any argument is read.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.DigitalMediaServer";

        /**
         * Codes are assigned in declaration order from FIRST_CALL_TRANSACTION, which is 1. For
         * example, getMovedByte is 1 + 19 = 20. Changing the order or inserting a method shifts
         * every later code, and then an older peer would run the wrong method.
         */
        static final int TRANSACTION_isLocalStrsStarted = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startLocalStrs = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_stopLocalStrs = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getUdn = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getUploadDir = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_selectUploadDirIndex = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getAutoStopDelayMinutes = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setAutoStopDelayMinutes = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setDefaultAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getDefaultAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getAccessPermissionAllowedList = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getAccessPermissionDeniedList = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_removeAllAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getStatusOfAccessPermissionOfDMS = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setAccessPermissionToDMS = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_unsetAccessPermissionToDMS = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_setMoveProgramInfo = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_unsetMoveProgramInfo = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getMovedByte = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_cancelMove = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getLocalStrsFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setLocalStrsFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_isValidStrsFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 23);

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when the caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Otherwise the lookup decides the path: a local match is
         * returned as is, with no parcelling, and anything else is wrapped in a new Proxy on each
         * call.
         */
        public static DigitalMediaServer asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check ensures that an object registered under the same descriptor but
            // of another type is not cast. Such a binder falls through to the Proxy path instead.
            if (((iin != null) && (iin instanceof DigitalMediaServer))) {
                return ((DigitalMediaServer) iin);
            }
            return new Proxy(obj);
        }

        /**
         * On the service side the Stub is its own binder, while a Proxy returns the remote handle
         * it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code. Each case reads the arguments in exactly the order
         * the matching Proxy method wrote them after the token. Returning true tells Binder the
         * code was handled, and that return value is what the Proxy sees as _status.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This system query asks which interface the binder implements. It is answered
                // with the descriptor alone, with no token check and no call into the
                // implementation.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isLocalStrsStarted: {
                    // enforceInterface consumes the token the Proxy wrote first and throws if it
                    // does not match. It must come before any readInt or readString, or the
                    // argument reads would be offset.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLocalStrsStarted();
                    // The no-exception marker must precede the result, because Proxy.readException
                    // reads it first. If the implementation throws, this line is never reached and
                    // the exception propagates out of onTransact instead.
                    reply.writeNoException();
                    // Booleans cross as ints: true is written as 1 and false as 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startLocalStrs: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.startLocalStrs();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopLocalStrs: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void methods write only the exception marker. The Proxy side reads just that
                    // and nothing more.
                    this.stopLocalStrs();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getUdn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUdn();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUploadDir: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUploadDir();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_selectUploadDirIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The single int argument is read right after the token, matching the Proxy's
                    // writeInt(uploadDirIndex).
                    _arg0 = data.readInt();
                    boolean _result = this.selectUploadDirIndex(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getAutoStopDelayMinutes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAutoStopDelayMinutes();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAutoStopDelayMinutes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setAutoStopDelayMinutes(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDefaultAccessPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Any nonzero int decodes as true, so the 1 or 0 the Proxy writes for flag
                    // maps back exactly.
                    _arg0 = (0 != data.readInt());
                    boolean _result = this.setDefaultAccessPermission(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getDefaultAccessPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getDefaultAccessPermission();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getAccessPermissionAllowedList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getAccessPermissionAllowedList();
                    reply.writeNoException();
                    // writeStringList also encodes a null list, which the Proxy's
                    // createStringArrayList turns back into null rather than an empty list.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getAccessPermissionDeniedList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getAccessPermissionDeniedList();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_removeAllAccessPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAllAccessPermission();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getStatusOfAccessPermissionOfDMS: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // readString returns null when the Proxy wrote a null macAddress, so the
                    // implementation must accept null here.
                    _arg0 = data.readString();
                    boolean _result = this.getStatusOfAccessPermissionOfDMS(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setAccessPermissionToDMS: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.setAccessPermissionToDMS(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_unsetAccessPermissionToDMS: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.unsetAccessPermissionToDMS(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setMoveProgramInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    MoveProgramInfo _arg0;
                    // A leading int says whether a MoveProgramInfo follows. On 0 the object is not
                    // read and null is passed on. This must mirror the Proxy's writeInt(1)
                    // followed by writeToParcel, or the later listener read would start at the
                    // wrong offset.
                    if ((0 != data.readInt())) { _arg0 = MoveProgramInfo.CREATOR.createFromParcel(data); } else { _arg0 = null; }
                    MoveResponseListener _arg1;
                    // The listener is read after the info because that is the order the Proxy
                    // wrote them. A null binder gives a null listener, since asInterface returns
                    // null for null.
                    _arg1 = MoveResponseListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.setMoveProgramInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_unsetMoveProgramInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unsetMoveProgramInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMovedByte: {
                    data.enforceInterface(DESCRIPTOR);
                    MoveProgramInfo _arg0;
                    // getMovedByte and cancelMove use the same presence flag as
                    // setMoveProgramInfo, so a null info from the caller reaches the
                    // implementation as null.
                    if ((0 != data.readInt())) { _arg0 = MoveProgramInfo.CREATOR.createFromParcel(data); } else { _arg0 = null; }
                    long _result = this.getMovedByte(_arg0);
                    reply.writeNoException();
                    // The reply uses writeLong, matching readLong in the Proxy, because an int
                    // would cut off counts at or above 2^31 bytes.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_cancelMove: {
                    data.enforceInterface(DESCRIPTOR);
                    MoveProgramInfo _arg0;
                    if ((0 != data.readInt())) { _arg0 = MoveProgramInfo.CREATOR.createFromParcel(data); } else { _arg0 = null; }
                    this.cancelMove(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalStrsFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLocalStrsFriendlyName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setLocalStrsFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.setLocalStrsFriendlyName(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isValidStrsFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isValidStrsFriendlyName(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // Unknown codes go to Binder's default handling, which reports them as not
                // handled. The Proxy then sees _status as false and may turn to the default
                // implementation.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements DigitalMediaServer {
            /**
             * This is the only state a Proxy holds. All calls share it, and it is never replaced
             * after construction.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Exposes the same token the Proxy writes on every request, so it always equals what
             * the Stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isLocalStrsStarted() throws RemoteException {
                // Both Parcels come from a pool and must be returned by the finally block. The
                // early return inside try still passes through finally, so the fallback path also
                // recycles them.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token has to be the first thing written, because the Stub's
                    // enforceInterface reads it before anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a synchronous call that waits for the reply. The
                    // boolean result is false only when the remote onTransact did not handle the
                    // code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isLocalStrsStarted, _data, _reply, 0);
                    // When the remote side does not know this code and a default has been
                    // installed, the default's answer is returned and the empty reply is never
                    // read. Without a default, readException runs on the empty reply.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isLocalStrsStarted();
                    }
                    // If the Stub side threw, readException rethrows it here in the caller's
                    // process. That is why it must run before the result is read.
                    _reply.readException();
                    // Decodes the int written by the Stub: 0 becomes false, and any other value
                    // becomes true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean startLocalStrs() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startLocalStrs, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().startLocalStrs();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stopLocalStrs() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopLocalStrs, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // Void fallbacks call the default and return at once, so readException is
                        // skipped on a reply that holds nothing.
                        getDefaultImpl().stopLocalStrs();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getState();
                    }
                    _reply.readException();
                    // The int is passed back as the implementation produced it. The Proxy adds no
                    // decoding, unlike the boolean results.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getUdn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUdn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getUdn();
                    }
                    _reply.readException();
                    // readString yields null when the service returned null, so callers must
                    // expect a null UDN.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getUploadDir() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUploadDir, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getUploadDir();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean selectUploadDirIndex(int uploadDirIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments are written after the token in the order of the parameter list.
                    // The Stub reads them back in that same order.
                    _data.writeInt(uploadDirIndex);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_selectUploadDirIndex, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().selectUploadDirIndex(uploadDirIndex);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAutoStopDelayMinutes() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAutoStopDelayMinutes, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAutoStopDelayMinutes();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAutoStopDelayMinutes(int minutes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The minutes value is written as is, so a negative number reaches the service
                    // unchanged.
                    _data.writeInt(minutes);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAutoStopDelayMinutes, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setAutoStopDelayMinutes(minutes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setDefaultAccessPermission(boolean flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0, which the Stub decodes with 0 != readInt.
                    _data.writeInt(((flag) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setDefaultAccessPermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setDefaultAccessPermission(flag);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getDefaultAccessPermission() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDefaultAccessPermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDefaultAccessPermission();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getAccessPermissionAllowedList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAccessPermissionAllowedList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAccessPermissionAllowedList();
                    }
                    _reply.readException();
                    // createStringArrayList builds a new list from the reply. A null list written
                    // by the service comes back as null, not as an empty list.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getAccessPermissionDeniedList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAccessPermissionDeniedList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAccessPermissionDeniedList();
                    }
                    _reply.readException();
                    // Decoded the same way as the allowed list, so null and empty are also
                    // distinct here.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean removeAllAccessPermission() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeAllAccessPermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().removeAllAccessPermission();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getStatusOfAccessPermissionOfDMS(String macAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, so a null macAddress reaches the service as null
                    // rather than failing here.
                    _data.writeString(macAddress);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getStatusOfAccessPermissionOfDMS, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getStatusOfAccessPermissionOfDMS(macAddress);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setAccessPermissionToDMS(String macAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(macAddress);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAccessPermissionToDMS, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setAccessPermissionToDMS(macAddress);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unsetAccessPermissionToDMS(String macAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(macAddress);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unsetAccessPermissionToDMS, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().unsetAccessPermissionToDMS(macAddress);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMoveProgramInfo(MoveProgramInfo info, MoveResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a 1 or 0 presence flag before the object so that the Stub knows
                    // whether to call CREATOR.createFromParcel. Skipping the flag would misalign
                    // every later read.
                    if ((info != null)) {
                        _data.writeInt(1);
                        // Passing 0 as the flags argument asks for a plain write of the object.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sends the listener's binder, not the object itself. A null listener becomes
                    // a null binder, which the Stub turns back into a null listener.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setMoveProgramInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the original info and listener objects, not copies
                        // read back from the Parcel.
                        return getDefaultImpl().setMoveProgramInfo(info, listener);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void unsetMoveProgramInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unsetMoveProgramInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unsetMoveProgramInfo();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getMovedByte(MoveProgramInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        // getMovedByte writes info under the same presence-flag layout as
                        // setMoveProgramInfo, because the Stub reads every MoveProgramInfo
                        // argument the same way.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMovedByte, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMovedByte(info);
                    }
                    _reply.readException();
                    // readLong matches the Stub's writeLong. Reading an int here would
                    // misinterpret the reply.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancelMove(MoveProgramInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        // cancelMove encodes info under the same flag-then-object layout as the
                        // other move calls.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelMove, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancelMove(info);
                        return;
                    }
                    // No result follows for cancelMove, so success is shown only by the absence of
                    // an exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocalStrsFriendlyName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLocalStrsFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getLocalStrsFriendlyName();
                    }
                    _reply.readException();
                    // A null friendly name from the service reaches the caller as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setLocalStrsFriendlyName(String friendlyName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The name is sent unchanged. Any length or character checks happen on the
                    // service side, and isValidStrsFriendlyName can be called first to ask about
                    // them.
                    _data.writeString(friendlyName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLocalStrsFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setLocalStrsFriendlyName(friendlyName);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isValidStrsFriendlyName(String friendlyName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same string travels exactly as it does for setLocalStrsFriendlyName, so
                    // the validity answer applies to what would be sent.
                    _data.writeString(friendlyName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isValidStrsFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isValidStrsFriendlyName(friendlyName);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One shared fallback per process, used by every Proxy instance. It stays null until
             * setDefaultImpl stores a non-null value.
             */
            public static DigitalMediaServer sDefaultImpl;
        }

        /**
         * Install once: the first non-null impl wins and returns true. Later calls, or a null
         * argument, change nothing and return false. The fallback therefore cannot be swapped
         * through this method once it is set.
         */
        public static boolean setDefaultImpl(DigitalMediaServer impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Every Proxy method consults this on an unhandled transaction. A null result means no
         * fallback exists, and the Proxy goes on to read the reply.
         */
        public static DigitalMediaServer getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements DigitalMediaServer {
        /**
         * When installed as the default, these methods decide what callers get from a peer that
         * lacks the matching transaction. Every boolean query and command then reports false.
         */
        @Override
        public boolean isLocalStrsStarted() throws RemoteException {
            return false;
        }

        @Override
        public boolean startLocalStrs() throws RemoteException {
            return false;
        }

        /**
         * This is a no-op, so a fallback stop call returns normally without error.
         */
        @Override
        public void stopLocalStrs() throws RemoteException {
        }

        @Override
        public int getState() throws RemoteException {
            // The fallback gives 0 here, which is the same value a real service might return.
            return 0;
        }

        @Override
        public String getUdn() throws RemoteException {
            // Callers that reach this fallback get null for the UDN and the upload directory, and
            // must handle it.
            return null;
        }

        @Override
        public String getUploadDir() throws RemoteException {
            return null;
        }

        @Override
        public boolean selectUploadDirIndex(int uploadDirIndex) throws RemoteException {
            return false;
        }

        @Override
        public int getAutoStopDelayMinutes() throws RemoteException {
            // A fallback delay of 0 minutes cannot be told apart from a real setting of 0.
            return 0;
        }

        @Override
        public void setAutoStopDelayMinutes(int minutes) throws RemoteException {
        }

        @Override
        public boolean setDefaultAccessPermission(boolean flag) throws RemoteException {
            return false;
        }

        @Override
        public boolean getDefaultAccessPermission() throws RemoteException {
            return false;
        }

        @Override
        public List<String> getAccessPermissionAllowedList() throws RemoteException {
            // Both list fallbacks return null, not an empty list. This matches what a null list
            // sent over the wire decodes to.
            return null;
        }

        @Override
        public List<String> getAccessPermissionDeniedList() throws RemoteException {
            return null;
        }

        @Override
        public boolean removeAllAccessPermission() throws RemoteException {
            return false;
        }

        @Override
        public boolean getStatusOfAccessPermissionOfDMS(String macAddress) throws RemoteException {
            return false;
        }

        @Override
        public boolean setAccessPermissionToDMS(String macAddress) throws RemoteException {
            return false;
        }

        @Override
        public boolean unsetAccessPermissionToDMS(String macAddress) throws RemoteException {
            return false;
        }

        /**
         * The listener is ignored and false is returned, so no move callbacks will ever arrive
         * through this fallback.
         */
        @Override
        public boolean setMoveProgramInfo(MoveProgramInfo info, MoveResponseListener listener) throws RemoteException {
            return false;
        }

        @Override
        public void unsetMoveProgramInfo() throws RemoteException {
        }

        @Override
        public long getMovedByte(MoveProgramInfo info) throws RemoteException {
            // Reports zero bytes moved for any info, including null.
            return 0L;
        }

        @Override
        public void cancelMove(MoveProgramInfo info) throws RemoteException {
        }

        @Override
        public String getLocalStrsFriendlyName() throws RemoteException {
            // The fallback name is null, in the same way the fallback UDN is.
            return null;
        }

        @Override
        public boolean setLocalStrsFriendlyName(String friendlyName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isValidStrsFriendlyName(String friendlyName) throws RemoteException {
            // Reports every name as invalid, so a caller that checks first will not then try to
            // set a name through the fallback.
            return false;
        }

        @Override
        public IBinder asBinder() {
            // A null binder means this object cannot be sent across a process boundary or passed
            // to Stub.asInterface to get it back. It is meant only for in-process use as the
            // fallback.
            return null;
        }
    }
}
