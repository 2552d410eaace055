/*
 * Exposes control of the media server engine over Binder: start with directory lists, stop, free,
 * identity and state, upload directory, per-device access permissions, naming, the auto-stop
 * delay, and registration of DmsMoveListener and IDmsCustomizeCallback. A client wraps the
 * service's IBinder with Stub.asInterface and calls the Proxy, which writes the token and
 * arguments and makes a blocking transaction. Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation, and writes the no-exception marker and
 * then any result. Callback arguments cross as binders and are rewrapped by their own asInterface.
 */
package com.belrobex.dixim.android.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder of DmsService, the media server engine. AIDL style.
 */
public interface IDmsService extends IInterface {

    /**
     * Two string lists and an index travel together; the lists keep their element order and a null
     * list arrives as null.
     */
    boolean start(List<String> syncDirListSecure, List<String> syncDirNameList, int uploadDirIndexSecure) throws RemoteException;
    void stop() throws RemoteException;
    void free() throws RemoteException;
    String getDeviceDescriptionUrl() throws RemoteException;
    String getUdn() throws RemoteException;
    int getState() throws RemoteException;
    void setState(int state) throws RemoteException;
    boolean selectUploadDirSecure(int index) throws RemoteException;
    int getCurrentIndexUploadDirSecure() throws RemoteException;
    String getPrivateDataHome() throws RemoteException;
    boolean setDefaultAccessPermission(boolean allow) throws RemoteException;
    boolean getDefaultAccessPermission() throws RemoteException;
    List<String> getAccessPermissionAllowedList() throws RemoteException;
    List<String> getAccessPermissionDeniedList() throws RemoteException;
    boolean removeAllAccessPermission() throws RemoteException;
    boolean getAccessPermission(String UDN) throws RemoteException;
    boolean setAccessPermission(String UDN, boolean permission) throws RemoteException;
    /**
     * The only method with a long result, written with writeLong and read with readLong.
     */
    long getMovedByte(String srcUuid, String dstUuid) throws RemoteException;
    /**
     * The listener crosses as a binder, so the service can call back into the listener's own
     * process.
     */
    boolean setDmsMoveListener(DmsMoveListener listener) throws RemoteException;
    boolean cancelEncTransporterPost() throws RemoteException;
    boolean prepareInitEncTransporterPost() throws RemoteException;
    boolean prepareCancelEncTransporterPost() throws RemoteException;
    String getFriendlyName() throws RemoteException;
    boolean setFriendlyName(String friendlyName) throws RemoteException;
    boolean isValidFriendlyName(String friendlyName) throws RemoteException;
    String getUploadDir() throws RemoteException;
    void setUploadDir(String path) throws RemoteException;
    int getAutoStopDelayMinutes() throws RemoteException;
    void setAutoStopDelayMinutes(int minute) throws RemoteException;
    /**
     * Unlike setDmsMoveListener this returns nothing, so the reply carries only the no-exception
     * marker.
     */
    void setCustomizeCallback(IDmsCustomizeCallback callback) throws RemoteException;

    /**
     * Service side: the engine extends this and implements the thirty methods; clients never see
     * it directly across processes.
     */
    public static abstract class Stub extends Binder implements IDmsService {
        /**
         * Token written by every Proxy call and checked at the top of every case in onTransact.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.dms.IDmsService";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position in declaration order, from
         * start at 0 to setCustomizeCallback at 29. Proxy and Stub must share this table, and
         * inserting a method in the middle shifts every later code.
         */
        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_free = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getDeviceDescriptionUrl = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getUdn = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setState = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_selectUploadDirSecure = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getCurrentIndexUploadDirSecure = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getPrivateDataHome = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setDefaultAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getDefaultAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getAccessPermissionAllowedList = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getAccessPermissionDeniedList = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_removeAllAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setAccessPermission = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getMovedByte = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setDmsMoveListener = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_cancelEncTransporterPost = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_prepareInitEncTransporterPost = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_prepareCancelEncTransporterPost = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_setFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_isValidFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_getUploadDir = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_setUploadDir = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getAutoStopDelayMinutes = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_setAutoStopDelayMinutes = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_setCustomizeCallback = (IBinder.FIRST_CALL_TRANSACTION + 29);

        public Stub() {
            // Registers this object so a client in the same process gets it back from asInterface
            // and calls it without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDmsService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A match here means the service object lives in the caller's process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDmsService))) {
                return ((IDmsService) iin);
            }
            // Otherwise every call goes through a Proxy holding the remote binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Descriptor query from the framework.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_start: {
                    // Each case first checks the caller's token, which throws if it differs from
                    // DESCRIPTOR, before reading any argument.
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _arg0;
                    // createStringArrayList rebuilds syncDirListSecure as a new list, or as null
                    // when the caller passed null.
                    _arg0 = data.createStringArrayList();
                    List<String> _arg1;
                    _arg1 = data.createStringArrayList();
                    int _arg2;
                    // The index comes last because the Proxy writes both lists first.
                    _arg2 = data.readInt();
                    boolean _result = this.start(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The boolean result goes out as 1 or 0; the Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    // stop and free have no arguments and no result, so the reply holds only the
                    // no-exception marker.
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_free: {
                    data.enforceInterface(DESCRIPTOR);
                    this.free();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceDescriptionUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDeviceDescriptionUrl();
                    reply.writeNoException();
                    // String results may be null; writeString records that, and readString on the
                    // Proxy side returns null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUdn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUdn();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getState();
                    reply.writeNoException();
                    // State is a plain int with no presence flag.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The new state is the only argument.
                    _arg0 = data.readInt();
                    this.setState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_selectUploadDirSecure: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The index is passed through as read; this dispatch checks no range.
                    boolean _result = this.selectUploadDirSecure(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getCurrentIndexUploadDirSecure: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentIndexUploadDirSecure();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPrivateDataHome: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPrivateDataHome();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setDefaultAccessPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Boolean arguments use the same 1 or 0 int encoding, and any nonzero value
                    // becomes true.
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
                    // writeStringList sends the length and then each string; a null list is
                    // encoded so that the Proxy's createStringArrayList returns null.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getAccessPermissionDeniedList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getAccessPermissionDeniedList();
                    reply.writeNoException();
                    // Same encoding as the allowed list; the two lists are separate transactions,
                    // so they are not read as one snapshot.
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
                case TRANSACTION_getAccessPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // The UDN string is passed as is, null included.
                    _arg0 = data.readString();
                    boolean _result = this.getAccessPermission(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setAccessPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    // UDN is read first and then the permission flag, the Proxy's write order.
                    _arg1 = (0 != data.readInt());
                    boolean _result = this.setAccessPermission(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getMovedByte: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // srcUuid is read before dstUuid. Both are strings, so the two ids would be
                    // exchanged without error if either side swapped the order.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    long _result = this.getMovedByte(_arg0, _arg1);
                    reply.writeNoException();
                    // The byte count goes back as a 64-bit long.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_setDmsMoveListener: {
                    data.enforceInterface(DESCRIPTOR);
                    DmsMoveListener _arg0;
                    // The listener arrives as a binder. asInterface returns the caller's own Stub
                    // when it lives in this process, a Proxy to it otherwise, and null when the
                    // caller sent null.
                    _arg0 = DmsMoveListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.setDmsMoveListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_cancelEncTransporterPost: {
                    data.enforceInterface(DESCRIPTOR);
                    // cancelEncTransporterPost and the two prepare calls take no arguments and
                    // return only a 1 or 0 flag.
                    boolean _result = this.cancelEncTransporterPost();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_prepareInitEncTransporterPost: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.prepareInitEncTransporterPost();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_prepareCancelEncTransporterPost: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.prepareCancelEncTransporterPost();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getFriendlyName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // The proposed name is read once and handed to the implementation unchanged.
                    _arg0 = data.readString();
                    boolean _result = this.setFriendlyName(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isValidFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // The validity check uses the same single-string layout as setFriendlyName but
                    // a separate code, so it does not rename anything on its own.
                    boolean _result = this.isValidFriendlyName(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getUploadDir: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUploadDir();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setUploadDir: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // A void setter: the path is the only payload and the reply carries just the
                    // marker.
                    this.setUploadDir(_arg0);
                    reply.writeNoException();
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
                    // The delay arrives in minutes as an int; no unit conversion happens here.
                    _arg0 = data.readInt();
                    this.setAutoStopDelayMinutes(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCustomizeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IDmsCustomizeCallback _arg0;
                    // The callback is rewrapped like the move listener: a local Stub, a Proxy, or
                    // null.
                    _arg0 = IDmsCustomizeCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCustomizeCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unhandled codes make Binder return false, which triggers the calling Proxy's
                    // default fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDmsService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean start(List<String> syncDirListSecure, List<String> syncDirNameList, int uploadDirIndexSecure) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // syncDirListSecure, then syncDirNameList, then the index: the exact order in
                    // which onTransact reads them.
                    _data.writeStringList(syncDirListSecure);
                    _data.writeStringList(syncDirNameList);
                    _data.writeInt(uploadDirIndexSecure);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    // A false status with a default registered replays start locally with the
                    // original lists and skips reading the reply.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().start(syncDirListSecure, syncDirNameList, uploadDirIndexSecure);
                    }
                    // readException comes first so that an exception thrown by the service
                    // surfaces before the result int is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the call still blocks until the service's
                    // stop returns.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stop();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void free() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as stop, with its own code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_free, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().free();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDeviceDescriptionUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceDescriptionUrl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDeviceDescriptionUrl();
                    }
                    _reply.readException();
                    // May return null when the service returned null.
                    _result = _reply.readString();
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
                    // Same string decoding as getDeviceDescriptionUrl.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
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
                    // Read directly after the exception check; the int has no presence flag.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The state goes out as the only argument, and the caller waits for the
                    // service to apply it.
                    _data.writeInt(state);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setState(state);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean selectUploadDirSecure(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is sent unchecked; any range check belongs to the implementation.
                    _data.writeInt(index);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_selectUploadDirSecure, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().selectUploadDirSecure(index);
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
            public int getCurrentIndexUploadDirSecure() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCurrentIndexUploadDirSecure, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getCurrentIndexUploadDirSecure();
                    }
                    _reply.readException();
                    // Plain int result after the exception check.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getPrivateDataHome() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPrivateDataHome, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getPrivateDataHome();
                    }
                    _reply.readException();
                    // Returns the service's private data home path, or null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setDefaultAccessPermission(boolean allow) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // allow goes out as 1 or 0.
                    _data.writeInt(((allow) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setDefaultAccessPermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setDefaultAccessPermission(allow);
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
                    // Any nonzero reply counts as true.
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
                    // Builds a new list from the reply, or null when the service returned null;
                    // the caller owns the list it gets back.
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
                    // Decoded the same way as the allowed list.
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
                    // Only the service's boolean answer comes back; the lists are not returned
                    // here.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getAccessPermission(String UDN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The UDN is the only argument.
                    _data.writeString(UDN);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAccessPermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAccessPermission(UDN);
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
            public boolean setAccessPermission(String UDN, boolean permission) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(UDN);
                    // The permission flag follows the UDN as 1 or 0.
                    _data.writeInt(((permission) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAccessPermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setAccessPermission(UDN, permission);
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
            public long getMovedByte(String srcUuid, String dstUuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // srcUuid goes first and dstUuid second, mirroring onTransact.
                    _data.writeString(srcUuid);
                    _data.writeString(dstUuid);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMovedByte, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMovedByte(srcUuid, dstUuid);
                    }
                    _reply.readException();
                    // Read as a long; reading an int here would leave the reply misaligned.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setDmsMoveListener(DmsMoveListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener goes out as a null binder; otherwise its asBinder result is
                    // sent. A local Stub thus travels as itself, a Proxy forwards its remote
                    // binder, and a Default, whose asBinder is null, arrives as null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setDmsMoveListener, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the listener object itself, since nothing crossed
                        // the process boundary.
                        return getDefaultImpl().setDmsMoveListener(listener);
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
            public boolean cancelEncTransporterPost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token only, no arguments.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelEncTransporterPost, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().cancelEncTransporterPost();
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
            public boolean prepareInitEncTransporterPost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as cancelEncTransporterPost, with its own code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_prepareInitEncTransporterPost, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().prepareInitEncTransporterPost();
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
            public boolean prepareCancelEncTransporterPost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout again; only the transaction code selects the operation.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_prepareCancelEncTransporterPost, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().prepareCancelEncTransporterPost();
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
            public String getFriendlyName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getFriendlyName();
                    }
                    _reply.readException();
                    // The current name, or null if the service returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setFriendlyName(String friendlyName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The new name is the only argument; the boolean reply is the service's
                    // answer.
                    _data.writeString(friendlyName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setFriendlyName(friendlyName);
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
            public boolean isValidFriendlyName(String friendlyName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the candidate name without applying it; setFriendlyName is a separate
                    // call.
                    _data.writeString(friendlyName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isValidFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isValidFriendlyName(friendlyName);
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
                    // Plain string result after the exception check.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setUploadDir(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The path is sent as is, null included.
                    _data.writeString(path);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setUploadDir, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setUploadDir(path);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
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
                    // Delay in minutes as a plain int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAutoStopDelayMinutes(int minute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Minutes are sent unchanged; any conversion to milliseconds happens in the
                    // service.
                    _data.writeInt(minute);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAutoStopDelayMinutes, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setAutoStopDelayMinutes(minute);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCustomizeCallback(IDmsCustomizeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null handling as setDmsMoveListener: a null callback or a Default
                    // arrives at the service as null.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setCustomizeCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback gets the callback object itself, not a binder.
                        getDefaultImpl().setCustomizeCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One slot for all IDmsService proxies in the process; it stays null until
             * setDefaultImpl succeeds.
             */
            public static IDmsService sDefaultImpl;
        }

        public static boolean setDefaultImpl(IDmsService impl) {
            // The first non-null default is kept for good; later calls and null return false.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDmsService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements IDmsService {
        @Override
        public boolean start(List<String> syncDirListSecure, List<String> syncDirNameList, int uploadDirIndexSecure) throws RemoteException {
            // This fallback reports false for start and for every other boolean call.
            return false;
        }

        @Override
        public void stop() throws RemoteException {
        }

        @Override
        public void free() throws RemoteException {
        }

        @Override
        public String getDeviceDescriptionUrl() throws RemoteException {
            return null;
        }

        @Override
        public String getUdn() throws RemoteException {
            return null;
        }

        @Override
        public int getState() throws RemoteException {
            // State and index queries answer 0 here, as does getAutoStopDelayMinutes.
            return 0;
        }

        @Override
        public void setState(int state) throws RemoteException {
        }

        @Override
        public boolean selectUploadDirSecure(int index) throws RemoteException {
            return false;
        }

        @Override
        public int getCurrentIndexUploadDirSecure() throws RemoteException {
            return 0;
        }

        @Override
        public String getPrivateDataHome() throws RemoteException {
            return null;
        }

        @Override
        public boolean setDefaultAccessPermission(boolean allow) throws RemoteException {
            return false;
        }

        @Override
        public boolean getDefaultAccessPermission() throws RemoteException {
            return false;
        }

        @Override
        public List<String> getAccessPermissionAllowedList() throws RemoteException {
            // Both permission lists come back as null, not as empty lists.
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
        public boolean getAccessPermission(String UDN) throws RemoteException {
            return false;
        }

        @Override
        public boolean setAccessPermission(String UDN, boolean permission) throws RemoteException {
            return false;
        }

        @Override
        public long getMovedByte(String srcUuid, String dstUuid) throws RemoteException {
            // No bytes are reported as moved.
            return 0L;
        }

        @Override
        public boolean setDmsMoveListener(DmsMoveListener listener) throws RemoteException {
            return false;
        }

        @Override
        public boolean cancelEncTransporterPost() throws RemoteException {
            return false;
        }

        @Override
        public boolean prepareInitEncTransporterPost() throws RemoteException {
            return false;
        }

        @Override
        public boolean prepareCancelEncTransporterPost() throws RemoteException {
            return false;
        }

        @Override
        public String getFriendlyName() throws RemoteException {
            return null;
        }

        @Override
        public boolean setFriendlyName(String friendlyName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isValidFriendlyName(String friendlyName) throws RemoteException {
            return false;
        }

        @Override
        public String getUploadDir() throws RemoteException {
            return null;
        }

        @Override
        public void setUploadDir(String path) throws RemoteException {
        }

        @Override
        public int getAutoStopDelayMinutes() throws RemoteException {
            return 0;
        }

        @Override
        public void setAutoStopDelayMinutes(int minute) throws RemoteException {
        }

        @Override
        public void setCustomizeCallback(IDmsCustomizeCallback callback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // A null binder, so a Default passed as an argument in another interface's call would
            // arrive as null.
            return null;
        }
    }
}
