/*
 * Defines the binder contract for the DMP service and the code that carries its calls between
 * processes. On the client side, Proxy writes the interface token and the arguments into a Parcel,
 * calls transact with a per-method code and reads the reply. On the service side, Stub.onTransact
 * reads the same values in the same order and calls the implementation. asInterface hands back the
 * local object when caller and service share a process, and a Proxy otherwise. When transact
 * returns false, a proxy falls back to a static default implementation, if one has been set.
 * Default supplies null or empty results for that purpose.
 */
package com.belrobex.dixim.android.dmp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * DIXIM UPnP DMP service interfaces.
 */
public interface IDmpService extends IInterface {
    /**
     * Local implementation of an Interface stub.
     */
    public static abstract class Stub extends Binder implements IDmpService {
        /**
         * Each proxy call writes this string as its interface token, and enforceInterface on the
         * service side rejects a token that differs, so both ends must use the same value.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.dmp.IDmpService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this stub so that queryLocalInterface returns it to callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDmpService interface, generating a proxy
         * if needed.
         */
        public static IDmpService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this is the stub itself, so calls run as direct Java calls with
            // no parceling; a binder from another process is wrapped in a Proxy instead.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDmpService))) {
                return ((IDmpService) iin);
            }
            return new IDmpService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the order the proxy wrote them,
            // calls the implementation, then writes the no-exception header before the result.
            // Unknown codes go to Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answered without a token check, as the framework's descriptor query expects.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getDeviceList();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_refreshDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints, and any nonzero value reads as true.
                    _arg0 = (0 != data.readInt());
                    this.refreshDeviceList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUpnpDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    UpnpDeviceInfo _result = this.getUpnpDeviceInfo(_arg0);
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether an object follows. For example, an
                    // unknown UDN gives a reply of the no-exception header followed by 0, which
                    // the proxy turns into null.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getUpnpDeviceInfoList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<UpnpDeviceInfo> _result = this.getUpnpDeviceInfoList();
                    reply.writeNoException();
                    // The typed-list write pairs with createTypedArrayList and
                    // UpnpDeviceInfo.CREATOR on the proxy side.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getCapabilityFilePath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCapabilityFilePath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setExternalStorageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IExternalStorageListener _arg0;
                    // The listener arrives as a strong binder and is wrapped through
                    // IExternalStorageListener.Stub before being stored.
                    _arg0 = IExternalStorageListener.Stub.asInterface(data.readStrongBinder());
                    this.setExternalStorageListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Method codes are fixed offsets from FIRST_CALL_TRANSACTION; the proxy and the stub pick
         * cases by these same constants, so both sides must share them.
         */
        static final int TRANSACTION_getDeviceList = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_refreshDeviceList = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getUpnpDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getUpnpDeviceInfoList = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getCapabilityFilePath = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setExternalStorageListener = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Used only when the binder belongs to another process; every call is turned into a
         * transact on mRemote.
         */
        private static class Proxy implements IDmpService {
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

            /**
             * Get the list of the device.
             */
            @Override
            public List<String> getDeviceList() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block
                // even when a call throws, so the result must be read out before then.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceList, _data, _reply, 0);
                    // A false status means the remote side did not handle the code; if a default
                    // implementation has been set, its answer is returned instead.
                    if (!_status && IDmpService.Stub.getDefaultImpl() != null) {
                        return IDmpService.Stub.getDefaultImpl().getDeviceList();
                    }
                    // Rethrows an exception that the service side wrote into the reply; otherwise
                    // the result follows.
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // UPnP discovery and status information management
            /**
             * Refresh the device list.
             * 
             * @param clearExistingList
             *            Clear existing list if true
             */
            @Override
            public void refreshDeviceList(boolean clearExistingList)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the stub's nonzero test.
                    _data.writeInt(((clearExistingList) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_refreshDeviceList, _data, _reply, 0);
                    if (!_status && IDmpService.Stub.getDefaultImpl() != null) {
                        IDmpService.Stub.getDefaultImpl().refreshDeviceList(clearExistingList);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get the UPnP-based information from a device.
             * 
             * @param udn
             * @return the instance of the upnp device info
             */
            @Override
            public UpnpDeviceInfo getUpnpDeviceInfo(String udn)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                UpnpDeviceInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUpnpDeviceInfo, _data, _reply, 0);
                    if (!_status && IDmpService.Stub.getDefaultImpl() != null) {
                        return IDmpService.Stub.getDefaultImpl().getUpnpDeviceInfo(udn);
                    }
                    _reply.readException();
                    // Reads the presence marker that the stub writes first; 0 gives null without
                    // reading any further.
                    if ((0 != _reply.readInt())) {
                        _result = UpnpDeviceInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<UpnpDeviceInfo> getUpnpDeviceInfoList()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<UpnpDeviceInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUpnpDeviceInfoList, _data, _reply, 0);
                    if (!_status && IDmpService.Stub.getDefaultImpl() != null) {
                        return IDmpService.Stub.getDefaultImpl().getUpnpDeviceInfoList();
                    }
                    _reply.readException();
                    // Rebuilds each element through UpnpDeviceInfo.CREATOR, so the caller receives
                    // new objects and never the service's own records.
                    _result = _reply.createTypedArrayList(UpnpDeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Get the capability file path.
             * 
             * @return capability file path
             */
            @Override
            public String getCapabilityFilePath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCapabilityFilePath, _data, _reply, 0);
                    if (!_status && IDmpService.Stub.getDefaultImpl() != null) {
                        return IDmpService.Stub.getDefaultImpl().getCapabilityFilePath();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Set the listener that is used to receive the media mount/unmount
             * event
             */
            @Override
            public void setExternalStorageListener(
                    IExternalStorageListener distributor)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder((((distributor != null)) ? (distributor.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setExternalStorageListener, _data, _reply, 0);
                    if (!_status && IDmpService.Stub.getDefaultImpl() != null) {
                        IDmpService.Stub.getDefaultImpl().setExternalStorageListener(distributor);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one fallback is shared by every proxy in the process.
             */
            public static IDmpService sDefaultImpl;
        }

        /**
         * Only the first non-null value is accepted. Passing null, or calling again after a value
         * is set, returns false and leaves the current one unchanged.
         */
        public static boolean setDefaultImpl(IDmpService impl) {
            if (IDmpService.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IDmpService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Null until setDefaultImpl succeeds, in which case proxies do not fall back.
         */
        public static IDmpService getDefaultImpl() {
            return IDmpService.Stub.Proxy.sDefaultImpl;
        }

    }

    /**
     * Returns the UDN of each known device.
     */
    public List<String> getDeviceList() throws RemoteException;

    public void refreshDeviceList(boolean clearExistingList)
            throws RemoteException;

    /**
     * The stub writes a presence marker first, so a null result still reaches a remote caller as
     * null.
     */
    public UpnpDeviceInfo getUpnpDeviceInfo(String udn) throws RemoteException;

    public List<UpnpDeviceInfo> getUpnpDeviceInfoList() throws RemoteException;

    public String getCapabilityFilePath() throws RemoteException;

    /**
     * A later call replaces the listener set by an earlier one.
     */
    public void setExternalStorageListener(IExternalStorageListener distributor)
            throws RemoteException;

    /**
     * Returns null from every query and does nothing for the two void calls; asBinder is null, so
     * it can serve as the fallback given to setDefaultImpl.
     */
    public static class Default implements IDmpService {
        /**
         * Get the list of the device.
         */
        @Override
        public List<String> getDeviceList() throws RemoteException {
            return null;
        }

        // UPnP discovery and status information management
        /**
         * Refresh the device list.
         *
         * @param clearExistingList
         *            Clear existing list if true
         */
        @Override
        public void refreshDeviceList(boolean clearExistingList)
                throws RemoteException {
        }

        /**
         * Get the UPnP-based information from a device.
         *
         * @param udn
         * @return the instance of the upnp device info
         */
        @Override
        public UpnpDeviceInfo getUpnpDeviceInfo(String udn)
                throws RemoteException {
            return null;
        }

        @Override
        public List<UpnpDeviceInfo> getUpnpDeviceInfoList()
                throws RemoteException {
            return null;
        }

        /**
         * Get the capability file path.
         *
         * @return capability file path
         */
        @Override
        public String getCapabilityFilePath() throws RemoteException {
            return null;
        }

        /**
         * Set the listener that is used to receive the media mount/unmount
         * event
         */
        @Override
        public void setExternalStorageListener(
                IExternalStorageListener distributor)
                throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
