/*
 * Lets the secure downloader ask a client, across a process boundary, which notification and which
 * notification id to show for a transfer state. Stub is the receiving side: a Binder that unpacks
 * each call in onTransact and hands it to the subclass's getNotificationId or getNotification.
 * Proxy is the sending side, which asInterface returns for a binder from another process; it
 * writes the interface token and the state into a Parcel, sends it and reads the reply back. A
 * process-wide default implementation, set once, answers calls that the remote side does not
 * handle.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.app.Notification;

/**
 * Gives the secure downloader its notifications and their ids for each transfer state (0 start, 1 duplicate, 2 error, 3 disk full, 4 complete, 5 cancel). AIDL style.
 */
public interface SecureDownloadRelayNotificationListener extends IInterface {

    int getNotificationId(int transferStatus) throws RemoteException;
    Notification getNotification(int transferStatus) throws RemoteException;

    /**
     * Subclass this and implement both methods to serve the interface. The constructor registers
     * the object under DESCRIPTOR, so a caller in the same process gets it back directly from
     * asInterface.
     */
    public static abstract class Stub extends Binder implements SecureDownloadRelayNotificationListener {
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.securedownloader.SecureDownloadRelayNotificationListener";

        static final int TRANSACTION_getNotificationId = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getNotification = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when the binder lives in this
         * process and implements this interface, and otherwise a Proxy that marshals each call.
         */
        public static SecureDownloadRelayNotificationListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SecureDownloadRelayNotificationListener))) {
                return ((SecureDownloadRelayNotificationListener) iin);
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
                // Answers the framework's descriptor query, so callers can check which interface
                // this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getNotificationId: {
                    // Rejects a call whose Parcel does not start with this interface's token,
                    // which Proxy always writes first.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _result = this.getNotificationId(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    Notification _result = this.getNotification(_arg0);
                    reply.writeNoException();
                    // Writes a presence flag before the Notification: 1 followed by its parcel
                    // form, or 0 for null. Proxy.getNotification reads these back in the same
                    // order.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements SecureDownloadRelayNotificationListener {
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
            public int getNotificationId(int transferStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(transferStatus);
                    // A false result means the remote side did not handle the code. In that case
                    // the static default implementation, if one was set, answers instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getNotificationId, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getNotificationId(transferStatus);
                    }
                    // Throws here if the reply carries an exception from the remote side;
                    // otherwise it moves past that header to the int result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // through the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Notification getNotification(int transferStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Notification _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(transferStatus);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getNotification, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getNotification(transferStatus);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) { _result = Notification.CREATOR.createFromParcel(_reply); } else { _result = null; }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static SecureDownloadRelayNotificationListener sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept; later calls and null return false
         * without changing it.
         */
        public static boolean setDefaultImpl(SecureDownloadRelayNotificationListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static SecureDownloadRelayNotificationListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements SecureDownloadRelayNotificationListener {
        @Override
        public int getNotificationId(int transferStatus) throws RemoteException {
            // Id 0 and a null notification are what callers get when this stands in as the default
            // implementation.
            return 0;
        }

        @Override
        public Notification getNotification(int transferStatus) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
