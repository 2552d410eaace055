/*
 * Defines the cross-process callback that reports whether destroying a UPnP object succeeded,
 * keyed by request ID. Stub is the receiving side: onTransact checks the descriptor, reads the ID
 * and the result flag, and calls onDestroyObjectResponse. Proxy is the sending side: it writes the
 * same values in the same order and blocks on transact. If transact fails, a registered default
 * implementation handles the call, and Default is an empty implementation.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * UPnPオブジェクトの破壊の結果通知を行うインターフェース。AIDLの仕様に従う。
 */
public interface DestroyObjectResponseListener extends IInterface {

    /**
     * UPnPオブジェクトの破壊に対する結果通知。
     * @param requestId リクエストID
     * @param succeeded 成功時はtrue、失敗時はfalse
     * @throws RemoteException リモート呼び出し失敗を通知する例外
     */
    void onDestroyObjectResponse(int requestId, boolean succeeded) throws RemoteException;

    /**
     * UPnPオブジェクトの破壊の結果通知を行うインターフェースの実装クラスのベース。
     * 同インナークラスは、AIDLツールが生成するクラスであり、本インターフェースの実装メソッドを呼び出し側から呼ぶための仕組みを自動的に組み込む。
     * ゆえに、直接独自拡張を加える対象ではない。
     */
    public static abstract class Stub extends Binder implements DestroyObjectResponseListener {
        /**
         * The same string is written as the interface token by Proxy and enforced by onTransact,
         * so it must not change on one side only.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.DestroyObjectResponseListener";

        static final int TRANSACTION_onDestroyObjectResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * コンストラクタ
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * IBinderオブジェクトをDestroyObjectResponseListenerに変換する。
         * 同一プロセス内の実装があればそれを返し、無ければプロキシを生成して返す。
         * @param obj IBinderオブジェクト
         * @return DestroyObjectResponseListenerの実装を返す
         */
        public static com.belrobex.dixim.android.sdk.DestroyObjectResponseListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DestroyObjectResponseListener))) {
                return ((com.belrobex.dixim.android.sdk.DestroyObjectResponseListener) iin);
            }
            // Any binder from another process is wrapped, so each call on the result is marshalled
            // through transact.
            return new DestroyObjectResponseListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard interface query with the descriptor string.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDestroyObjectResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // The boolean travels as an int: any value other than 0 reads as true, and
                    // Proxy writes 1 for true and 0 for false.
                    _arg1 = (0 != data.readInt());
                    this.onDestroyObjectResponse(_arg0, _arg1);
                    // Marks the reply as exception-free, which the Proxy's readException checks.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not known here are left to Binder's base handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.belrobex.dixim.android.sdk.DestroyObjectResponseListener {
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
            public void onDestroyObjectResponse(int requestId, boolean succeeded) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    // Written after the request ID, matching the read order in onTransact.
                    _data.writeInt(((succeeded) ? (1) : (0)));
                    // Flags of 0 make this a two-way call that waits for the reply. A false return
                    // with a registered fallback sends the call to that fallback instead.
                    boolean _status = mRemote.transact(DestroyObjectResponseListener.Stub.TRANSACTION_onDestroyObjectResponse, _data, _reply, 0);
                    if (!_status && com.belrobex.dixim.android.sdk.DestroyObjectResponseListener.Stub.getDefaultImpl() != null) {
                        com.belrobex.dixim.android.sdk.DestroyObjectResponseListener.Stub.getDefaultImpl().onDestroyObjectResponse(requestId, succeeded);
                        return;
                    }
                    // Rethrows an exception if the receiver wrote one into the reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, on both the normal path and the
                    // exception path.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.belrobex.dixim.android.sdk.DestroyObjectResponseListener sDefaultImpl;

        }

        /**
         * Keeps the first non-null implementation only; later or null arguments return false and
         * change nothing.
         */
        public static boolean setDefaultImpl(DestroyObjectResponseListener impl) {
            if (DestroyObjectResponseListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                DestroyObjectResponseListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DestroyObjectResponseListener getDefaultImpl() {
            return DestroyObjectResponseListener.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default does nothing when called and returns null as its binder.
     */
    class Default implements DestroyObjectResponseListener {
        @Override
        public void onDestroyObjectResponse(int requestId, boolean succeeded) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
