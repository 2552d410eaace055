/*
 * Defines a Binder callback that reports a search result across processes: an int response code
 * plus a SearchResponseInfo that may be null. Stub.asInterface returns the local implementation
 * for an in-process binder and otherwise wraps the binder in Proxy. Proxy.onSearchResponse writes
 * the interface token, the code, a presence flag and the parcelled info, then blocks on transact.
 * Stub.onTransact reads them in that order before calling the implementation. When transact
 * returns false, a default implementation stored through setDefaultImpl receives the call instead.
 */
package com.belrobex.dixim.android.sdk;

public interface SearchResponseListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements SearchResponseListener {
        /**
         * Shared by the token the proxy writes, the check in onTransact, and the local lookup in
         * asInterface; any mismatch makes enforceInterface reject the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.sdk.SearchResponseListener";
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.belrobex.dixim.android.sdk.SearchResponseListener interface,
         * generating a proxy if needed.
         */
        public static SearchResponseListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a binder in this process this finds the Stub attached in the constructor, so no
            // Proxy or parcelling is involved.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SearchResponseListener))) {
                return ((SearchResponseListener) iin);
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
                // The response code is read first, then a flag where 0 means the info was null.
                // This mirrors the write order in Proxy.onSearchResponse.
                case TRANSACTION_onSearchResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    SearchResponseInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = SearchResponseInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onSearchResponse(_arg0, _arg1);
                    // Marks the reply as free of exceptions for the proxy's readException.
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes are handed to Binder, which handles the standard system transactions.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SearchResponseListener {
            public static SearchResponseListener sDefaultImpl;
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
            public void onSearchResponse(int responseCode, SearchResponseInfo info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The code goes before the presence flag; onTransact depends on this order.
                    _data.writeInt(responseCode);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A flags value of 0 means the call waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSearchResponse, _data, _reply, 0);
                    // Falls back only when transact returns false and a default exists; the reply
                    // parcel is then left unread.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSearchResponse(responseCode, info);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // The pooled parcels are returned even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The proxy and onTransact must both use this code for the single method.
         */
        static final int TRANSACTION_onSearchResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Keeps the first non-null implementation. Later calls, or a null impl, return false and
         * change nothing.
         */
        public static boolean setDefaultImpl(SearchResponseListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static SearchResponseListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    void onSearchResponse(int responseCode, SearchResponseInfo info) throws android.os.RemoteException;

    /**
     * No-op implementation that has no binder behind it.
     */
    class Default implements SearchResponseListener {
        @Override
        public void onSearchResponse(int responseCode, SearchResponseInfo info) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
