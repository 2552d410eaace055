/*
 * Lets the media server ask the app that hosts it for two yes/no switches, a Notification for a
 * server state or for an upload result, and a notification id for a state.
 * IDmsService.setCustomizeCallback hands an instance to the service, whose side reaches it through
 * the Proxy that asInterface returns. Every method returns a value, so each transaction is
 * two-way: onTransact writes the no-exception marker and then the result, and the Proxy reads them
 * in that order. A Notification travels after a 1 or 0 presence flag so that null can be returned,
 * and the default from setDefaultImpl answers when the remote leaves a code unhandled.
 */
package com.belrobex.dixim.android.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.app.Notification;

/**
 * Callback through which DmsService asks its host for settings and notifications. AIDL style.
 */
public interface IDmsCustomizeCallback extends IInterface {

    boolean onDisableWhenConvertedLowResOnSmartTVBox() throws RemoteException;
    boolean onDisableWhenAvctsjpaact() throws RemoteException;
    Notification getDmsStateNotification(int state) throws RemoteException;
    Notification getUploadResultNotification(int result, String filename) throws RemoteException;
    int getDmsNotificationId(int state) throws RemoteException;

    /**
     * Host side: implement the five queries and register the instance with
     * IDmsService.setCustomizeCallback.
     */
    public static abstract class Stub extends Binder implements IDmsCustomizeCallback {
        /**
         * Must match the token every Proxy call writes, or enforceInterface rejects the
         * transaction.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.dms.IDmsCustomizeCallback";

        /**
         * Codes follow declaration order, 0 through 4, from
         * onDisableWhenConvertedLowResOnSmartTVBox to getDmsNotificationId; both ends must use the
         * same numbering.
         */
        static final int TRANSACTION_onDisableWhenConvertedLowResOnSmartTVBox = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onDisableWhenAvctsjpaact = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDmsStateNotification = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getUploadResultNotification = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getDmsNotificationId = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Lets a same-process caller get this object back from asInterface and call it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDmsCustomizeCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDmsCustomizeCallback))) {
                return ((IDmsCustomizeCallback) iin);
            }
            // A binder from another process is wrapped so that each query becomes a transaction.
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
                case TRANSACTION_onDisableWhenConvertedLowResOnSmartTVBox: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments are sent. The boolean result goes back as an int, 1 for true
                    // and 0 for false, after the no-exception marker.
                    boolean _result = this.onDisableWhenConvertedLowResOnSmartTVBox();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_onDisableWhenAvctsjpaact: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same encoding as the previous case; only the code and the method called
                    // differ.
                    boolean _result = this.onDisableWhenAvctsjpaact();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getDmsStateNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // state is the only argument, sent by the Proxy as a plain int.
                    _arg0 = data.readInt();
                    Notification _result = this.getDmsStateNotification(_arg0);
                    reply.writeNoException();
                    // A null Notification is sent as a lone 0; otherwise 1 is followed by its
                    // parcel, written with PARCELABLE_WRITE_RETURN_VALUE because it is a return
                    // value.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getUploadResultNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    // Read in the Proxy's write order, result code first and then filename, which
                    // may be null.
                    _arg1 = data.readString();
                    Notification _result = this.getUploadResultNotification(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getDmsNotificationId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _result = this.getDmsNotificationId(_arg0);
                    reply.writeNoException();
                    // The id goes back as a bare int with no presence flag, so every int value, 0
                    // included, is a real answer.
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Unhandled codes make Binder return false, which sends the calling Proxy to
                    // its default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDmsCustomizeCallback {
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
            public boolean onDisableWhenConvertedLowResOnSmartTVBox() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Assigned only after readException succeeds, so an exception from the host
                // propagates before any result is read.
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDisableWhenConvertedLowResOnSmartTVBox, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // With a default registered, its answer is returned directly while the
                        // finally block still recycles both parcels.
                        return getDefaultImpl().onDisableWhenConvertedLowResOnSmartTVBox();
                    }
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 written by onTransact.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean onDisableWhenAvctsjpaact() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDisableWhenAvctsjpaact, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().onDisableWhenAvctsjpaact();
                    }
                    _reply.readException();
                    // Same decoding as the previous switch.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Notification getDmsStateNotification(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Notification _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The state goes out as the transaction's only argument.
                    _data.writeInt(state);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDmsStateNotification, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDmsStateNotification(state);
                    }
                    _reply.readException();
                    // The presence flag decides whether Notification.CREATOR reads a parcel; on 0
                    // the caller gets null, which is also what Default returns.
                    if ((0 != _reply.readInt())) { _result = Notification.CREATOR.createFromParcel(_reply); } else { _result = null; }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Notification getUploadResultNotification(int result, String filename) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Notification _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // result, then filename: the order in which onTransact reads them back.
                    _data.writeInt(result);
                    _data.writeString(filename);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUploadResultNotification, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getUploadResultNotification(result, filename);
                    }
                    _reply.readException();
                    // Same presence-flag decoding as getDmsStateNotification.
                    if ((0 != _reply.readInt())) { _result = Notification.CREATOR.createFromParcel(_reply); } else { _result = null; }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getDmsNotificationId(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDmsNotificationId, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDmsNotificationId(state);
                    }
                    _reply.readException();
                    // Read directly after the exception check, since the id has no presence flag.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Process-wide fallback for every IDmsCustomizeCallback Proxy; it stays null until
             * setDefaultImpl succeeds.
             */
            public static IDmsCustomizeCallback sDefaultImpl;
        }

        public static boolean setDefaultImpl(IDmsCustomizeCallback impl) {
            // Only the first non-null default is kept; later calls and null return false and leave
            // the stored default as it is.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDmsCustomizeCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements IDmsCustomizeCallback {
        @Override
        public boolean onDisableWhenConvertedLowResOnSmartTVBox() throws RemoteException {
            // This fallback answers false to both switches, null to both notification requests and
            // 0 to the id request.
            return false;
        }

        @Override
        public boolean onDisableWhenAvctsjpaact() throws RemoteException {
            return false;
        }

        @Override
        public Notification getDmsStateNotification(int state) throws RemoteException {
            return null;
        }

        @Override
        public Notification getUploadResultNotification(int result, String filename) throws RemoteException {
            return null;
        }

        @Override
        public int getDmsNotificationId(int state) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            // A null binder means that passing a Default through IDmsService.setCustomizeCallback
            // across processes delivers null to the service.
            return null;
        }
    }
}
