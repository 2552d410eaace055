/*
 * Declares the three events a UI receives for a download (start, completion and error) and carries
 * them across processes through Android's Binder. Stub is the receiving side: onTransact checks
 * the interface token, unpacks a nullable DownloadRecProgramInfo and any ints, and calls the
 * matching method. Proxy is the sending side: it writes the same layout into a Parcel and calls
 * transact on the remote binder. Default ignores every event.
 */
package com.belrobex.dixim.android.sdk;

import android.os.RemoteException;

/**
 * 即視聴ダウンロード録画番組のコールバックインターフェース.
 * 
 * コールバックするUI側にて実装し、SDKへ登録する.
 *
 */
public interface DownloadResponseListener extends android.os.IInterface {
    
    /**
     * 即視聴ダウンロード開始通知.
     * 
     * @param  info 開始した録画済み番組ObjectId個別の情報 {@link DownloadRecProgramInfo}
     */
    public void onStart(DownloadRecProgramInfo info) throws RemoteException;
    
    /**
     * 即視聴ダウンロード完了通知.
     * @param info 完了した録画済み番組ObjectId個別の情報 {@link DownloadRecProgramInfo}
     */
    public void onCompleted(DownloadRecProgramInfo info) throws RemoteException;
    
    /**
     * 即視聴ダウンロードエラー通知.
     * 
     * @param info エラーとなった録画済み番組ObjectId個別の情報 {@link DownloadRecProgramInfo}
     * @param error エラーコード
     * @param httpStatus HTTPステータスコード
     */
    public void onError(DownloadRecProgramInfo info, int error, int httpStatus) throws RemoteException;
    
    /**
     * Subclasses implement the three callbacks. attachInterface in the constructor lets
     * asInterface hand this object back directly to callers in the same process instead of
     * wrapping it in a Proxy.
     */
    public static abstract class Stub extends android.os.Binder implements com.belrobex.dixim.android.sdk.DownloadResponseListener {
        /**
         * Proxy writes this token and enforceInterface checks it on the receiving side, so both
         * sides must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.sdk.DownloadResponseListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.belrobex.dixim.android.sdk.DownloadResponseListener interface,
         * generating a proxy if needed.
         */
        public static com.belrobex.dixim.android.sdk.DownloadResponseListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was attached with this descriptor. Otherwise the binder is remote and gets wrapped
            // in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.belrobex.dixim.android.sdk.DownloadResponseListener))) {
                return ((com.belrobex.dixim.android.sdk.DownloadResponseListener)iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
            // Answers the framework's standard query for the interface descriptor.
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_onStart:
            {
                data.enforceInterface(descriptor);
                DownloadRecProgramInfo _arg0;
                // A leading int marks whether a record follows: 0 means null, and any other value
                // means a Parcel-encoded DownloadRecProgramInfo. This mirrors Proxy's writeInt(1)
                // or writeInt(0).
                if ((0 != data.readInt())) {
                    _arg0 = DownloadRecProgramInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.onStart(_arg0);
                // Marks success in the reply so the Proxy's readException returns normally.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onCompleted:
            {
                data.enforceInterface(descriptor);
                DownloadRecProgramInfo _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = DownloadRecProgramInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.onCompleted(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onError:
            {
                data.enforceInterface(descriptor);
                DownloadRecProgramInfo _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = DownloadRecProgramInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                int _arg1;
                // The two ints are read in the order Proxy writes them: error first, then
                // httpStatus.
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                this.onError(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            default:
            {
                // Unknown codes fall back to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            }
            }
        }
        /**
         * Wraps a remote binder. Each method marshals its arguments and, because flags are 0
         * rather than one-way, blocks in transact until the receiver returns.
         */
        private static class Proxy implements com.belrobex.dixim.android.sdk.DownloadResponseListener {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override public void onStart(DownloadRecProgramInfo info) throws android.os.RemoteException {
                // Both Parcels come from the framework pool and are recycled in finally, even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    // transact returns false when the receiver does not handle the code. In that
                    // case a registered default implementation takes the call locally.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStart(info);
                        return;
                    }
                    // Rethrows any exception the receiving side recorded in the reply.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onCompleted(DownloadRecProgramInfo info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCompleted, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCompleted(info);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * The layout must match the onError branch of onTransact: the token, the null flag and
             * record, then error and httpStatus.
             */
            @Override public void onError(DownloadRecProgramInfo info, int error, int httpStatus) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(error);
                    _data.writeInt(httpStatus);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(info, error, httpStatus);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * One fallback shared by every Proxy, set through setDefaultImpl.
             */
            public static com.belrobex.dixim.android.sdk.DownloadResponseListener sDefaultImpl;
        }
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and Stub and Proxy must use the same
         * numbering for a call to reach the right method.
         */
        static final int TRANSACTION_onStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        public static boolean setDefaultImpl(com.belrobex.dixim.android.sdk.DownloadResponseListener impl) {
            // Only the first non-null implementation is accepted. Later calls return false and
            // leave it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.belrobex.dixim.android.sdk.DownloadResponseListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Ignores all three events and has no binder, so asBinder returns null. It can serve as the
     * implementation passed to setDefaultImpl.
     */
    public static class Default implements com.belrobex.dixim.android.sdk.DownloadResponseListener {
        @Override public void onStart(DownloadRecProgramInfo info) throws android.os.RemoteException {
        }
        @Override public void onCompleted(DownloadRecProgramInfo info) throws android.os.RemoteException {
        }
        @Override public void onError(DownloadRecProgramInfo info, int error, int httpStatus) throws android.os.RemoteException {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
