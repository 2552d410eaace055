/*
 * Carries one callback, onChangedAction with an Intent, across a Binder boundary. A receiver
 * extends Stub and implements the method. A sender wraps the receiver's IBinder with
 * Stub.asInterface, which returns the object itself when it lives in the same process and a Proxy
 * otherwise. The Proxy writes the interface token and the Intent into a Parcel and calls transact,
 * and Stub.onTransact reads the same fields in the same order before it calls the implementation.
 * When the remote side leaves the call unhandled, the Proxy falls back to the one process-wide
 * default registered through setDefaultImpl.
 */
package com.belrobex.dixim.android.dmp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.content.Intent;

/**
 * Hands on the external-storage broadcasts that DmpService receives. AIDL style.
 */
public interface IExternalStorageListener extends IInterface {

    void onChangedAction(Intent intent) throws RemoteException;

    /**
     * Receiving side: a subclass supplies onChangedAction, and this class turns incoming
     * transactions into calls to it.
     */
    public static abstract class Stub extends Binder implements IExternalStorageListener {
        /**
         * Interface token that every Proxy call writes and onTransact checks; both ends must use
         * the identical string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.dmp.IExternalStorageListener";

        /**
         * Wire code of the only method; both ends must agree on it, because any other value lands
         * in the default branch, which returns false.
         */
        static final int TRANSACTION_onChangedAction = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it when caller and implementation share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IExternalStorageListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IExternalStorageListener))) {
                return ((IExternalStorageListener) iin);
            }
            // Any other binder, including one whose local interface is of another type, is wrapped
            // in a Proxy that marshals every call.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR, so a caller can learn
                // which interface this binder speaks.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onChangedAction: {
                    data.enforceInterface(DESCRIPTOR);
                    Intent _arg0;
                    // A leading int marks presence: 0 means the sender passed null, and any other
                    // value means an Intent parcel follows, matching the 1 or 0 the Proxy writes.
                    if ((0 != data.readInt())) { _arg0 = Intent.CREATOR.createFromParcel(data); } else { _arg0 = null; }
                    this.onChangedAction(_arg0);
                    // Writes the marker that makes the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Binder returns false for codes it does not handle, and that false status is
                    // what sends the calling Proxy to its default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IExternalStorageListener {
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
            public void onChangedAction(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((intent != null)) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // With flags 0 this is a blocking two-way call, so the thread waits until the
                    // remote onTransact finishes; a false status means the remote did not handle
                    // the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onChangedAction, _data, _reply, 0);
                    // With a default registered, the call is replayed locally and the reply is
                    // never read; without one, control goes on to readException.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onChangedAction(intent);
                        return;
                    }
                    // Rethrows an exception the remote recorded in the reply; on a normal reply it
                    // only consumes the no-exception marker.
                    _reply.readException();
                } finally {
                    // Both parcels come from the shared pool and are returned on every path,
                    // including the early return and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy of this interface in the process; it stays null until
             * setDefaultImpl succeeds.
             */
            public static IExternalStorageListener sDefaultImpl;
        }

        public static boolean setDefaultImpl(IExternalStorageListener impl) {
            // The first non-null registration wins. Later calls and null arguments return false
            // and leave the stored default as it is, and nothing here ever clears it.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IExternalStorageListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements IExternalStorageListener {
        @Override
        public void onChangedAction(Intent intent) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
