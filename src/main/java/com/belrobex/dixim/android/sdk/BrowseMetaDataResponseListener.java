/*
 * Defines the cross-process callback that delivers a single-object metadata result, keyed by
 * request ID. Stub is the receiving side: a local implementation extends it, and onTransact
 * unpacks incoming calls into onBrowseMetaDataResponse. Proxy is the sending side: it packs the
 * request ID, a presence marker and the info object into a parcel, then calls transact on the
 * remote binder. asInterface chooses between the two, and Default is a no-op implementation.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 単一のUPnPオブジェクト取得結果の通知を行うインターフェース。AIDLの仕様に従う。
 */
public interface BrowseMetaDataResponseListener extends IInterface {

    /**
     * 単一のUPnPオブジェクト情報の取得の成否、及びオブジェクト情報を非同期的に通知する。
     * @param requestId リクエストID
     * @param info 通知情報
     * @throws RemoteException リモート呼び出し失敗を通知する例外
     */
    void onBrowseMetaDataResponse(int requestId, BrowseMetaDataResponseInfo info) throws RemoteException;

    /**
     * 単一のUPnPオブジェクト取得結果の通知を行うインターフェースの実装クラスのベース。
     * 同インナークラスは、AIDLツールが生成するクラスであり、本インターフェースの実装メソッドを呼び出し側から呼ぶための仕組みを自動的に組み込む。
     * ゆえに、直接独自拡張を加える対象ではない。
     */
    public static abstract class Stub extends Binder implements BrowseMetaDataResponseListener {
        /**
         * Proxy writes this descriptor as the interface token and onTransact checks it with
         * enforceInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener";

        static final int TRANSACTION_onBrowseMetaDataResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can find it when caller and callee share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object itself when the binder lives
         * in this process, and otherwise a Proxy that marshals each call.
         */
        public static com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BrowseMetaDataResponseListener))) {
                return ((com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener) iin);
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
                case TRANSACTION_onBrowseMetaDataResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    BrowseMetaDataResponseInfo _arg1;
                    // An int marker comes before the info: 0 means null was sent, and any other
                    // value means the parcel body follows, matching what Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg1 = BrowseMetaDataResponseInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onBrowseMetaDataResponse(_arg0, _arg1);
                    // Writes the no-exception header that Proxy's readException expects before
                    // returning.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown transaction codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener {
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
            public void onBrowseMetaDataResponse(int requestId, BrowseMetaDataResponseInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a blocking two-way call. If transact returns false and
                    // a default implementation is registered, the call goes to that local fallback
                    // instead of reading a reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBrowseMetaDataResponse, _data, _reply, 0);
                    if (!_status && com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener.Stub.getDefaultImpl() != null) {
                        com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener.Stub.getDefaultImpl().onBrowseMetaDataResponse(requestId, info);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from the pool through obtain and are recycled in finally,
                    // so they are returned even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.belrobex.dixim.android.sdk.BrowseMetaDataResponseListener sDefaultImpl;

        }

        /**
         * Registers the fallback only once: returns false if one is already set or if impl is
         * null.
         */
        public static boolean setDefaultImpl(BrowseMetaDataResponseListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static BrowseMetaDataResponseListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default does nothing on callback and returns null from asBinder.
     */
    class Default implements BrowseMetaDataResponseListener {
        @Override
        public void onBrowseMetaDataResponse(int requestId, BrowseMetaDataResponseInfo info) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
