/*
 * Carries a secure download's progress events across a process boundary to a listener: an item
 * added, or a transfer started, completed or failed with an error and HTTP status. Stub is the
 * receiving Binder; its onTransact reads each event's arguments in the order they were written and
 * calls the matching method on the subclass. Proxy, which asInterface returns for a binder in
 * another process, writes those arguments into a Parcel and waits for the reply. All four calls
 * pass flags 0, so a sender blocks until the listener's method returns. A process-wide default
 * implementation, set once, receives events the remote side does not handle.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.belrobex.dixim.android.securedownloader.SecureDownloadRelayInfo;

/**
 * Tells of the progress of a secure download: added, started, completed, error. AIDL style.
 */
public interface SecureDownloadRelayResponseListener extends IInterface {

    void onStart(String udn, String objectId) throws RemoteException;
    void onCompleted(String udn, String objectId) throws RemoteException;
    void onError(String udn, String objectId, int error, int httpStatus) throws RemoteException;
    void onAdded(SecureDownloadRelayInfo info) throws RemoteException;

    /**
     * Implement the four callbacks in a subclass to receive events. The constructor attaches the
     * object under DESCRIPTOR, so asInterface inside the same process returns it directly rather
     * than a Proxy.
     */
    public static abstract class Stub extends Binder implements SecureDownloadRelayResponseListener {
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.securedownloader.SecureDownloadRelayResponseListener";

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION and must match between Stub
         * and Proxy. Reordering these constants breaks any peer that still uses the old numbering.
         */
        static final int TRANSACTION_onStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompleted = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onAdded = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder, and the local object when the binder belongs to this
         * process and implements this interface. Otherwise it gives a new Proxy wrapping the
         * binder.
         */
        public static SecureDownloadRelayResponseListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SecureDownloadRelayResponseListener))) {
                return ((SecureDownloadRelayResponseListener) iin);
            }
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStart: {
                    // Every case first checks the interface token that Proxy writes first, so a
                    // Parcel meant for another interface is refused.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Arguments are read in exactly the order Proxy wrote them: udn, then
                    // objectId.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onStart(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onCompleted(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    // error and httpStatus follow the two strings, matching the order in which
                    // Proxy.onError writes them.
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    this.onError(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    SecureDownloadRelayInfo _arg0;
                    // A leading int of 0 stands for a null info. Any other value means a
                    // SecureDownloadRelayInfo follows and is rebuilt through its CREATOR, so
                    // onAdded may receive null.
                    if ((0 != data.readInt())) { _arg0 = SecureDownloadRelayInfo.CREATOR.createFromParcel(data); } else { _arg0 = null; }
                    this.onAdded(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements SecureDownloadRelayResponseListener {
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
            public void onStart(String udn, String objectId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    // When the remote side reports the code as unhandled and a default
                    // implementation is set, the event goes to that default and the reply is never
                    // read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStart(udn, objectId);
                        return;
                    }
                    // Rethrows an exception that the listener side reported in the reply; if there
                    // is none, the call simply returns.
                    _reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool on every path, including
                    // the early return to the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCompleted(String udn, String objectId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCompleted, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCompleted(udn, objectId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String udn, String objectId, int error, int httpStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    _data.writeInt(error);
                    _data.writeInt(httpStatus);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(udn, objectId, error, httpStatus);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAdded(SecureDownloadRelayInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the info's parcel form, or 0 alone for null. This is the
                    // flag that the onAdded case in onTransact reads first.
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onAdded, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAdded(info);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static SecureDownloadRelayResponseListener sDefaultImpl;
        }

        /**
         * Keeps only the first non-null implementation; later calls and null leave it unchanged
         * and return false.
         */
        public static boolean setDefaultImpl(SecureDownloadRelayResponseListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the shared default used by every Proxy of this interface, or null when none was
         * set.
         */
        public static SecureDownloadRelayResponseListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements SecureDownloadRelayResponseListener {
        /**
         * Every callback ignores its arguments, so events passed to this default are dropped.
         */
        @Override
        public void onStart(String udn, String objectId) throws RemoteException {
        }

        @Override
        public void onCompleted(String udn, String objectId) throws RemoteException {
        }

        @Override
        public void onError(String udn, String objectId, int error, int httpStatus) throws RemoteException {
        }

        @Override
        public void onAdded(SecureDownloadRelayInfo info) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
