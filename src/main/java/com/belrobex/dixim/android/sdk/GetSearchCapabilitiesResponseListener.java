/*
 * Defines a Binder callback that delivers one search-capabilities result, a status code and a
 * capability string, across processes. A receiver subclasses Stub, and its onTransact unpacks the
 * parcel and calls onGetSearchCapabilitiesResponse. A sender obtains a Proxy from asInterface,
 * which writes the same two values in the same order. Default is a no-op implementation, and
 * setDefaultImpl registers a process-wide fallback that the Proxy uses when the remote side does
 * not handle a transaction.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GetSearchCapabilitiesResponseListener extends IInterface {
    void onGetSearchCapabilitiesResponse(int statusCode, String searchCaps) throws RemoteException;

    /**
     * Every instance registers itself under DESCRIPTOR in its constructor, so asInterface in the
     * same process returns the object itself instead of wrapping it.
     */
    abstract class Stub extends Binder implements GetSearchCapabilitiesResponseListener {
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.GetSearchCapabilitiesResponseListener";
        static final int TRANSACTION_onGetSearchCapabilitiesResponse = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local object when the descriptor lookup
         * finds a matching implementation, and otherwise returns a Proxy that forwards calls
         * through the binder.
         */
        public static GetSearchCapabilitiesResponseListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof GetSearchCapabilitiesResponseListener)) {
                return new Proxy(iBinder);
            }
            return (GetSearchCapabilitiesResponseListener) queryLocalInterface;
        }

        /**
         * Code 1 reads the int and then the string, which is the order Proxy writes them. Code
         * 1598968902 is the Binder interface-query transaction and answers with the descriptor.
         * Any other code goes to Binder's default handling.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            onGetSearchCapabilitiesResponse(parcel.readInt(), parcel.readString());
            parcel2.writeNoException();
            return true;
        }

        /**
         * The default can be set only once. A second call, or a null argument, returns false and
         * leaves the existing value in place.
         */
        public static boolean setDefaultImpl(GetSearchCapabilitiesResponseListener getSearchCapabilitiesResponseListener) {
            if (Proxy.sDefaultImpl != null || getSearchCapabilitiesResponseListener == null) {
                return false;
            }
            Proxy.sDefaultImpl = getSearchCapabilitiesResponseListener;
            return true;
        }

        public static GetSearchCapabilitiesResponseListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements GetSearchCapabilitiesResponseListener {
            public static GetSearchCapabilitiesResponseListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onGetSearchCapabilitiesResponse(int i, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // The fallback runs only when transact returns false and a default is
                    // registered. In that case the reply is not read for an exception.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onGetSearchCapabilitiesResponse(i, str);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    /**
     * Every method does nothing and asBinder returns null, so the object cannot be passed as a
     * binder.
     */
    class Default implements GetSearchCapabilitiesResponseListener {
        public IBinder asBinder() {
            return null;
        }

        public void onGetSearchCapabilitiesResponse(int i, String str) throws RemoteException {
        }
    }
}
