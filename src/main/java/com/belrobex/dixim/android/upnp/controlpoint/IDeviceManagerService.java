/*
 * Defines a Binder interface through which a client can ask a device manager service for a
 * device's location or control URL by UDN, remove a device, or start an SSDP search. On the
 * service side, Stub.onTransact decodes each incoming Parcel by transaction code, checks the
 * interface token and calls the implementation. It then writes a no-exception marker followed by
 * any result. On the client side, Proxy writes the token and arguments, sends them with transact,
 * and reads the exception marker and result in that same order. asInterface returns the local
 * object when the binder lives in the caller's process and a Proxy otherwise. A process-wide
 * default implementation can answer when transact returns false.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceManagerService extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IDeviceManagerService
    {
        /**
         * Interface token written by every Proxy call and checked by every Stub case; if the
         * strings differ, enforceInterface rejects the call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Cast an IBinder object into an IDeviceManagerService interface,
         * generating a proxy if needed.
         */
        public static IDeviceManagerService asInterface(IBinder obj)
        {
            // A null binder maps to null rather than to a proxy, so callers must null-check the
            // result.
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface returns the object registered by attachInterface when the binder
            // is in this process, so same-process callers skip Parcel marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IDeviceManagerService))) {
                return ((IDeviceManagerService)iin);
            }
            return new Stub.Proxy(obj);
        }
        
        /**
         * The Stub is its own binder.
         */
        @Override public IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            switch (code)
            {
            // A descriptor query carries no interface token, so the descriptor is written to the
            // reply without calling enforceInterface.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_getLocation:
            {
                // Reads must follow the Proxy's write order: token first, then the udn string.
                data.enforceInterface(descriptor);
                String _arg0;
                _arg0 = data.readString();
                String _result = this.getLocation(_arg0);
                // writeNoException must come before the result, because the Proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getDeviceConrtolUrl:
            {
                data.enforceInterface(descriptor);
                String _arg0;
                _arg0 = data.readString();
                String _result = this.getDeviceConrtolUrl(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_removeDevice:
            {
                data.enforceInterface(descriptor);
                String _arg0;
                _arg0 = data.readString();
                this.removeDevice(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_ssdpSearch:
            {
                data.enforceInterface(descriptor);
                this.ssdpSearch();
                reply.writeNoException();
                return true;
            }
            default:
            {
                // Codes not matched here go to Binder's own handler, which returns false for codes
                // it does not handle; the Proxy treats that false as the signal to try the default
                // implementation.
                return super.onTransact(code, data, reply, flags);
            }
            }
        }
        
        private static class Proxy implements IDeviceManagerService
        {
            /**
             * Remote binder every call is sent through; asBinder hands it back unchanged.
             */
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override public IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public String getLocation(String udn) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    // Flags 0 make this a two-way call that waits for the reply. If transact
                    // returns false and a default implementation is registered, that
                    // implementation answers the call and the reply is not read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLocation, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getLocation(udn);
                    }
                    // readException rethrows any exception the service reported, so it must run
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    // Parcels taken with obtain are recycled here on every path, including early
                    // returns and a thrown RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * Same marshalling as getLocation, under its own transaction code.
             */
            @Override public String getDeviceConrtolUrl(String udn) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceConrtolUrl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDeviceConrtolUrl(udn);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * No result is read, but readException still runs so that a service-side failure
             * reaches the caller.
             */
            @Override public void removeDevice(String udn) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeDevice, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().removeDevice(udn);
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
             * Sends only the interface token, since the call takes no arguments.
             */
            @Override public void ssdpSearch() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_ssdpSearch, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().ssdpSearch();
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
             * Process-wide fallback shared by all proxies; it is set once through setDefaultImpl
             * and read through getDefaultImpl.
             */
            public static IDeviceManagerService sDefaultImpl;
        }
        /**
         * Codes are numbered consecutively from FIRST_CALL_TRANSACTION, and Stub and Proxy both
         * use these constants, so a client and a service agree on methods only while they share
         * this numbering.
         */
        static final int TRANSACTION_getLocation = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getDeviceConrtolUrl = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_removeDevice = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_ssdpSearch = (IBinder.FIRST_CALL_TRANSACTION + 3);
        /**
         * Succeeds only when no default is set yet and impl is non-null; a null impl or a later
         * call returns false and keeps the existing default.
         */
        public static boolean setDefaultImpl(IDeviceManagerService impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static IDeviceManagerService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    public String getLocation(String udn) throws RemoteException;
    public String getDeviceConrtolUrl(String udn) throws RemoteException;
    public void removeDevice(String udn) throws RemoteException;
    public void ssdpSearch() throws RemoteException;
    /**
     * Getters return null, the void methods do nothing, and asBinder returns null, so this object
     * has no binder to send; it can be handed to setDefaultImpl as the fallback.
     */
    class Default implements IDeviceManagerService
    {
        @Override public String getLocation(String udn) throws RemoteException
        {
            return null;
        }
        @Override public String getDeviceConrtolUrl(String udn) throws RemoteException
        {
            return null;
        }
        @Override public void removeDevice(String udn) throws RemoteException
        {
        }
        @Override public void ssdpSearch() throws RemoteException
        {
        }
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
