/*
 * Defines a Binder callback that delivers a single DownloadRecProgramInfo, possibly null, to
 * another process. Stub.asInterface turns an IBinder into this interface: it returns the local
 * object when the binder lives in the same process and otherwise wraps it in Proxy.
 * Proxy.onResponseInfo writes the interface token, a presence flag and the parcelled info, then
 * waits on transact. Stub.onTransact reads them back in that order and calls the implementation. A
 * process-wide default implementation, stored through setDefaultImpl, takes the call when transact
 * returns false.
 */
package com.belrobex.dixim.android.sdk;

public interface ResponseDownloadInfoListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ResponseDownloadInfoListener {
        /**
         * Both sides must use this exact string. The proxy writes it as the interface token,
         * onTransact checks it, and asInterface looks up a local implementation by it.
         */
        private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.sdk.ResponseDownloadInfoListener";
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.belrobex.dixim.android.sdk.ResponseDownloadInfoListener interface,
         * generating a proxy if needed.
         */
        public static ResponseDownloadInfoListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub registered in the
            // constructor, so calls skip parcelling; otherwise a Proxy is built around the remote
            // binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ResponseDownloadInfoListener))) {
                return ((ResponseDownloadInfoListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads the fields in the order Proxy.onResponseInfo wrote them: the token, then
                // an int flag where 0 means null, then the parcelled info.
                case TRANSACTION_onResponseInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadRecProgramInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = DownloadRecProgramInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onResponseInfo(_arg0);
                    // Writes a no-exception marker so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to Binder, which answers the standard system transactions.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ResponseDownloadInfoListener {
            public static ResponseDownloadInfoListener sDefaultImpl;
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponseInfo(DownloadRecProgramInfo downloadRecProgramInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((downloadRecProgramInfo != null)) {
                        _data.writeInt(1);
                        downloadRecProgramInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a blocking call that waits for the reply parcel.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onResponseInfo, _data, _reply, 0);
                    // The default implementation is used only when transact returns false and one
                    // has been set; the reply is then not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResponseInfo(downloadRecProgramInfo);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both parcels came from the pool through obtain and are returned even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Takes the first user transaction code; the proxy and onTransact must agree on this
         * value.
         */
        static final int TRANSACTION_onResponseInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Returns true only when no default is stored yet and impl is non-null; otherwise the
         * stored value stays and false is returned.
         */
        public static boolean setDefaultImpl(ResponseDownloadInfoListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ResponseDownloadInfoListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    void onResponseInfo(DownloadRecProgramInfo downloadRecProgramInfo) throws android.os.RemoteException;

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements ResponseDownloadInfoListener {
        @Override
        public void onResponseInfo(DownloadRecProgramInfo downloadRecProgramInfo) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
