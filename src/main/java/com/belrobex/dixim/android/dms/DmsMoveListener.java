/*
 * Reports the progress of one moved item as three Binder callbacks, each carrying its didlXml
 * string, plus an int error code for onError. IDmsService.setDmsMoveListener receives an instance:
 * the listener's owner extends Stub, and the service side talks to it through the Proxy that
 * asInterface returns. Every call is a blocking two-way transaction. The Proxy writes the token
 * and arguments, and Stub.onTransact reads them back in the same order and dispatches on the
 * transaction code. When the remote leaves a code unhandled, the Proxy falls back to the single
 * process-wide default registered through setDefaultImpl.
 */
package com.belrobex.dixim.android.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Tells of a recording moved (uploaded) into the media server: start, completion, error. AIDL style.
 */
public interface DmsMoveListener extends IInterface {

    void onStart(String didlXml) throws RemoteException;
    void onComplete(String didlXml) throws RemoteException;
    void onError(String didlXml, int err) throws RemoteException;

    /**
     * Listener side: implement the three callbacks, then pass the instance itself, as a binder, to
     * IDmsService.setDmsMoveListener.
     */
    public static abstract class Stub extends Binder implements DmsMoveListener {
        /**
         * Token checked on every incoming call; the Proxy must write exactly this string.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.dms.DmsMoveListener";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order: onStart 0,
         * onComplete 1, onError 2. Both ends must share this table, since a shifted number would
         * deliver one callback as another.
         */
        static final int TRANSACTION_onStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Makes queryLocalInterface return this object, so a listener in the same process as
            // its caller is invoked directly, without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DmsMoveListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DmsMoveListener))) {
                return ((DmsMoveListener) iin);
            }
            // A binder from another process gets a Proxy, which turns each callback into a
            // transaction.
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
                    // Reply to the framework's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStart: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // readString gives null when the Proxy sent null, so the implementation gets
                    // didlXml exactly as passed, null included.
                    _arg0 = data.readString();
                    this.onStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // Same layout as onStart; only the transaction code selects which callback
                    // runs.
                    this.onComplete(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    // The int is read after the string because the Proxy writes didlXml first and
                    // err second; Parcel fields are matched by position, not by name.
                    _arg1 = data.readInt();
                    this.onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which returns false for codes it does not handle
                    // and so triggers the caller's fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements DmsMoveListener {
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
            public void onStart(String didlXml) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(didlXml);
                    // Blocks until the listener's onStart returns. A false status with a default
                    // registered replays the call locally instead of reading the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStart(didlXml);
                        return;
                    }
                    // Rethrows an exception that the listener's side recorded; otherwise the reply
                    // holds nothing else to read.
                    _reply.readException();
                } finally {
                    // Recycled on every path, including the early fallback return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onComplete(String didlXml) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string is the only argument; onComplete and onStart differ only in their
                    // transaction code.
                    _data.writeString(didlXml);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onComplete, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onComplete(didlXml);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String didlXml, int err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(didlXml);
                    // err goes after didlXml, the order in which onTransact reads them.
                    _data.writeInt(err);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the original arguments, because nothing was sent
                        // across the process boundary.
                        getDefaultImpl().onError(didlXml, err);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One slot shared by all DmsMoveListener proxies in the process; it stays null until
             * setDefaultImpl succeeds.
             */
            public static DmsMoveListener sDefaultImpl;
        }

        public static boolean setDefaultImpl(DmsMoveListener impl) {
            // Accepts only the first non-null default; later attempts and null return false and
            // change nothing.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DmsMoveListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements DmsMoveListener {
        @Override
        public void onStart(String didlXml) throws RemoteException {
        }

        @Override
        public void onComplete(String didlXml) throws RemoteException {
        }

        @Override
        public void onError(String didlXml, int err) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // If a Default is handed to IDmsService.setDmsMoveListener through a Proxy, this null
            // binder is what gets written, so the service receives null instead of a listener.
            return null;
        }
    }
}
