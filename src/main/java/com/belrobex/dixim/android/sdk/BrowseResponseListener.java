/*
 * Defines the cross-process callback that reports a multi-object browse result for a request ID. A
 * receiver extends Stub, and its onTransact decodes incoming parcels and calls onBrowseResponse. A
 * sender holds a Proxy, obtained through asInterface, which encodes the ID, a null marker and the
 * BrowseResponseInfo, then sends them with transact. A default implementation can be registered as
 * a fallback for failed transactions, and Default is an empty implementation.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 複数のUPnPオブジェクト（一覧情報）取得結果の通知を行うインターフェース。AIDLの仕様に従う。
 */
public interface BrowseResponseListener extends IInterface {

    /**
     * 複数のUPnPオブジェクト一覧情報の取得の成否、及びオブジェクト一覧情報を非同期的に通知する。
     * @param requestId リクエストID
     * @param info 通知情報
     * @throws RemoteException リモート呼び出し失敗を通知する例外
     */
    void onBrowseResponse(int requestId, BrowseResponseInfo info) throws RemoteException;

    /**
     * 複数のUPnPオブジェクト（一覧情報）取得結果の通知を行うインターフェースの実装クラスのベース。
     * 同インナークラスは、AIDLツールが生成するクラスであり、本インターフェースの実装メソッドを呼び出し側から呼ぶための仕組みを自動的に組み込む。
     * ゆえに、直接独自拡張を加える対象ではない。
     */
    public static abstract class Stub extends Binder implements BrowseResponseListener {
        /**
         * The interface token that is written by Proxy and verified by onTransact; the two must
         * match or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.BrowseResponseListener";

        static final int TRANSACTION_onBrowseResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process is used directly with no marshalling. A foreign binder is
         * wrapped in a Proxy, and null stays null.
         */
        public static com.belrobex.dixim.android.sdk.BrowseResponseListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BrowseResponseListener))) {
                return ((com.belrobex.dixim.android.sdk.BrowseResponseListener) iin);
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
                case TRANSACTION_onBrowseResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    BrowseResponseInfo _arg1;
                    // The marker int is 0 when the sender passed null. Otherwise the
                    // BrowseResponseInfo body follows, and it is read through its CREATOR.
                    if ((0 != data.readInt())) {
                        _arg1 = BrowseResponseInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onBrowseResponse(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes other than this method's are left to Binder's base handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.belrobex.dixim.android.sdk.BrowseResponseListener {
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
            public void onBrowseResponse(int requestId, BrowseResponseInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order is fixed: request ID, presence marker, then the info body.
                    // onTransact reads back in exactly this sequence.
                    _data.writeInt(requestId);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // This call blocks until the receiver replies. If it returns false and a
                    // fallback exists, the fallback gets the same arguments and no reply is read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBrowseResponse, _data, _reply, 0);
                    if (!_status && com.belrobex.dixim.android.sdk.BrowseResponseListener.Stub.getDefaultImpl() != null) {
                        com.belrobex.dixim.android.sdk.BrowseResponseListener.Stub.getDefaultImpl().onBrowseResponse(requestId, info);
                        return;
                    }
                    // Surfaces any exception recorded by the receiver's reply header.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.belrobex.dixim.android.sdk.BrowseResponseListener sDefaultImpl;

        }

        /**
         * Only the first non-null implementation is kept; any later call returns false and leaves
         * it unchanged.
         */
        public static boolean setDefaultImpl(BrowseResponseListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static BrowseResponseListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default ignores each callback and returns null from asBinder.
     */
    class Default implements BrowseResponseListener {
        @Override
        public void onBrowseResponse(int requestId, BrowseResponseInfo info) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
