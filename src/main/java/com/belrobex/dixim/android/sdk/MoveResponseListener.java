/*
 * Defines a three-event Binder callback for a move operation: start with a DIDL XML string,
 * completion with program info, and error with program info and an error code. Stub dispatches
 * incoming transaction codes 1 to 3 to those methods. Proxy marshals each call into a parcel in
 * the same order Stub reads it. A nullable MoveProgramInfo is sent as a presence flag followed by
 * its fields. Default is a no-op, and a registered default implementation handles calls that the
 * remote side does not process.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MoveResponseListener extends IInterface {
    void onStart(String didlXml) throws RemoteException;

    void onComplete(MoveProgramInfo moveProgramInfo) throws RemoteException;

    void onError(MoveProgramInfo moveProgramInfo, int err) throws RemoteException;

    /**
     * The constructor attaches this object under DESCRIPTOR so that asInterface can return it
     * directly within the same process.
     */
    abstract class Stub extends Binder implements MoveResponseListener {
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.MoveResponseListener";
        /**
         * These codes must match between Stub.onTransact and Proxy, which passes the literals 1, 2
         * and 3 to transact.
         */
        static final int TRANSACTION_onComplete = 2;
        static final int TRANSACTION_onError = 3;
        static final int TRANSACTION_onStart = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when one is registered under
         * the descriptor, and otherwise a new Proxy around the binder.
         */
        public static MoveResponseListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MoveResponseListener)) {
                return new Proxy(iBinder);
            }
            return (MoveResponseListener) queryLocalInterface;
        }

        /**
         * Code 1 reads one string for onStart. Code 2 reads a presence flag and then, if that flag
         * is nonzero, the program info for onComplete. Code 3 reads the flag, the optional info
         * and then the error code for onError. Code 1598968902 answers the Binder interface query
         * with the descriptor. Other codes go to Binder.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                // Stays null when the presence flag is 0, so the callbacks must accept null info.
                MoveProgramInfo moveProgramInfo = null;
                if (i != 2) {
                    if (i != 3) {
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(DESCRIPTOR);
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    if (parcel.readInt() != 0) {
                        moveProgramInfo = MoveProgramInfo.CREATOR.createFromParcel(parcel);
                    }
                    // The error code is read after the optional info, matching the order Proxy
                    // writes them.
                    onError(moveProgramInfo, parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                if (parcel.readInt() != 0) {
                    moveProgramInfo = MoveProgramInfo.CREATOR.createFromParcel(parcel);
                }
                onComplete(moveProgramInfo);
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            onStart(parcel.readString());
            parcel2.writeNoException();
            return true;
        }

        /**
         * Only the first non-null implementation is kept. Later calls return false.
         */
        public static boolean setDefaultImpl(MoveResponseListener moveResponseListener) {
            if (Proxy.sDefaultImpl != null || moveResponseListener == null) {
                return false;
            }
            Proxy.sDefaultImpl = moveResponseListener;
            return true;
        }

        public static MoveResponseListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the caller's side. Each method obtains a request parcel and a reply parcel and
         * recycles both in the finally block, whatever the outcome.
         */
        private static class Proxy implements MoveResponseListener {
            public static MoveResponseListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onStart(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    // The default implementation handles the call only when transact reports
                    // failure and a default has been set. Otherwise any exception carried in the
                    // reply is rethrown here.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStart(str);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void onComplete(MoveProgramInfo moveProgramInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes 1 and then the fields for a non-null info, or only 0 for null. Stub
                    // reads the flag to decide whether to unparcel.
                    if (moveProgramInfo != null) {
                        obtain.writeInt(1);
                        moveProgramInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onComplete(moveProgramInfo);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void onError(MoveProgramInfo moveProgramInfo, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (moveProgramInfo != null) {
                        obtain.writeInt(1);
                        moveProgramInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The error code goes after the info block so that Stub can read it last.
                    obtain.writeInt(i);
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(moveProgramInfo, i);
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
     * Every callback is empty and asBinder returns null.
     */
    class Default implements MoveResponseListener {
        public IBinder asBinder() {
            return null;
        }

        public void onStart(String str) throws RemoteException {
        }

        public void onComplete(MoveProgramInfo moveProgramInfo) throws RemoteException {
        }

        public void onError(MoveProgramInfo moveProgramInfo, int i) throws RemoteException {
        }
    }
}
