/*
 * Defines a Binder IPC contract for a download relay service together with both ends of it. Stub
 * is the receiving side: onTransact switches on the transaction code, checks the interface token,
 * reads the arguments in a fixed order, calls the implementation and writes back a no-exception
 * header and then the result. Proxy is the calling side: it writes the token and arguments in that
 * same order, transacts synchronously and reads the header and result back. Default supplies inert
 * return values, and setDefaultImpl registers a fallback that proxies use when a transaction
 * reports it was not handled.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISecureDownloadRelayService extends IInterface
{
    /**
     * A null listener is sent as a null binder and arrives at the stub as null.
     */
    boolean setSecureDownloadRelayListener(SecureDownloadRelayResponseListener l) throws RemoteException;

    boolean setSecureDownloadRelayNotificationListener(SecureDownloadRelayNotificationListener l) throws RemoteException;

    /**
     * The int is sent third and the last string fourth; the receiving side must read them in that
     * order.
     */
    boolean addItem(String uuid, String contentUrl, int number, String issueURL) throws RemoteException;

    boolean cancelDownload(String uuid, String contentUrl) throws RemoteException;

    void cancelDownloadAll() throws RemoteException;

    List<SecureDownloadRelayInfo> getDownloadTaskList() throws RemoteException;

    /**
     * The count travels as a 64-bit long in the reply.
     */
    long getDownloadedByte(String uuid, String contentUrl) throws RemoteException;

    /**
     * The int argument is written after both strings.
     */
    long parseTotalSize(String uuid, String contentUrl, int taskType) throws RemoteException;

    /**
     * Extended by the service implementation; each instance is itself the Binder that remote
     * callers reach.
     */
    public static abstract class Stub extends Binder implements ISecureDownloadRelayService {

        /**
         * Token written by every proxy call and checked by enforceInterface; both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.securedownloader.ISecureDownloadRelayService";

        /**
         * Transaction codes that the proxy sends and the stub switches on; both sides must agree
         * on every number or calls reach the wrong method.
         */
        static final int TRANSACTION_setSecureDownloadRelayListener = 1;

        static final int TRANSACTION_setSecureDownloadRelayNotificationListener = 2;

        static final int TRANSACTION_addItem = 3;

        static final int TRANSACTION_cancelDownload = 4;

        static final int TRANSACTION_cancelDownloadAll = 5;

        static final int TRANSACTION_getDownloadTaskList = 6;

        static final int TRANSACTION_getDownloadedByte = 7;

        static final int TRANSACTION_parseTotalSize = 8;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.belrobex.dixim.android.securedownloader.ISecureDownloadRelayService interface,
         * generating a proxy if needed.
         */
        public static ISecureDownloadRelayService asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process; a binder from a service in
            // another process yields null here, so a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISecureDownloadRelayService))) {
                return ((ISecureDownloadRelayService) iin);
            }
            return new ISecureDownloadRelayService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub itself is the Binder handed out to clients.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the token string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setSecureDownloadRelayListener: {
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    SecureDownloadRelayResponseListener _arg0;
                    // asInterface turns a null binder into a null listener and a remote one into a
                    // proxy used for calling back.
                    _arg0 = SecureDownloadRelayResponseListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.setSecureDownloadRelayListener(_arg0);
                    // The no-exception header comes before the result so that the proxy's
                    // readException can run first.
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true, 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setSecureDownloadRelayNotificationListener: {
                    data.enforceInterface(DESCRIPTOR);
                    SecureDownloadRelayNotificationListener _arg0;
                    _arg0 = SecureDownloadRelayNotificationListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.setSecureDownloadRelayNotificationListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_addItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Arguments are read in exactly the order Proxy.addItem writes them: two
                    // strings, an int, then a string.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    String _arg3;
                    _arg3 = data.readString();
                    boolean _result = this.addItem(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_cancelDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.cancelDownload(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_cancelDownloadAll: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing follows the header for this void call.
                    this.cancelDownloadAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDownloadTaskList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<com.belrobex.dixim.android.securedownloader.SecureDownloadRelayInfo> _result = this.getDownloadTaskList();
                    reply.writeNoException();
                    // writeTypedList also accepts null, which the proxy reads back as a null list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getDownloadedByte: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // The two strings arrive in the order the proxy wrote them, uuid first.
                    long _result = this.getDownloadedByte(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_parseTotalSize: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    long _result = this.parseTotalSize(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which returns false for codes it does not
                    // handle.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Client side that marshals each call into a Parcel and sends it through the remote
         * binder.
         */
        private static class Proxy implements ISecureDownloadRelayService {

            /**
             * Fallback shared by every proxy; set once through setDefaultImpl and used when
             * transact returns false.
             */
            public static ISecureDownloadRelayService sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                // Every call of this proxy transacts on this binder.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Same token that each call writes first.
                return DESCRIPTOR;
            }

            @Override
            public boolean setSecureDownloadRelayListener(SecureDownloadRelayResponseListener listener)
                    throws RemoteException {
                // Parcels come from a pool and are returned in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Flags of 0 make this a blocking two-way call that waits for the reply.
                    boolean _status = mRemote.transact(TRANSACTION_setSecureDownloadRelayListener, _data, _reply, 0);
                    // A false status with a registered fallback sends the call there instead; with
                    // no fallback, the reply is still read.
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().setSecureDownloadRelayListener(listener);
                    }
                    _reply.readException();
                    // Any non-zero int decodes as true.
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSecureDownloadRelayNotificationListener(
                    SecureDownloadRelayNotificationListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends a null binder for a null listener, matching the stub's handling.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(TRANSACTION_setSecureDownloadRelayNotificationListener, _data,
                            _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().setSecureDownloadRelayNotificationListener(listener);
                    }
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addItem(String uuid, String contentUrl, int taskType, String debugUrl)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(contentUrl);
                    _data.writeInt(taskType);
                    _data.writeString(debugUrl);
                    // The int goes third, matching the stub's read order.
                    boolean _status = mRemote.transact(TRANSACTION_addItem, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().addItem(uuid, contentUrl, taskType, debugUrl);
                    }
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean  cancelDownload(String uuid, String contentUrl) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(contentUrl);
                    boolean _status = mRemote.transact(TRANSACTION_cancelDownload, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().cancelDownload(uuid, contentUrl);
                    }
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelDownloadAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply carries just the exception header.
                    boolean _status = mRemote.transact(TRANSACTION_cancelDownloadAll, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        getDefaultImpl().cancelDownloadAll();
                        return;
                    }
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<SecureDownloadRelayInfo> getDownloadTaskList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getDownloadTaskList, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().getDownloadTaskList();
                    }
                    _reply.readException();
                    // Rebuilds each element with SecureDownloadRelayInfo.CREATOR; a null list from
                    // the stub becomes null here.
                    List<SecureDownloadRelayInfo> _result = _reply.createTypedArrayList(SecureDownloadRelayInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getDownloadedByte(String uuid, String contentUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(contentUrl);
                    boolean _status = mRemote.transact(TRANSACTION_getDownloadedByte, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().getDownloadedByte(uuid, contentUrl);
                    }
                    _reply.readException();
                    // Reads the long that the stub wrote after the header.
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long parseTotalSize(String uuid, String contentUrl, int taskTarget) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(contentUrl);
                    // The int follows both strings, as the stub reads it.
                    _data.writeInt(taskTarget);
                    boolean _status = mRemote.transact(TRANSACTION_parseTotalSize, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().parseTotalSize(uuid, contentUrl, taskTarget);
                    }
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is kept; later calls and null arguments return
         * false and leave it unchanged.
         */
        public static boolean setDefaultImpl(ISecureDownloadRelayService impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null when no fallback has been set, which the proxies check before using it.
         */
        public static ISecureDownloadRelayService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Implicitly public and static as a member of an interface; every call returns false, null or
     * 0, or does nothing, without contacting any service.
     */
    class Default implements ISecureDownloadRelayService
    {
        @Override
        public boolean setSecureDownloadRelayListener(SecureDownloadRelayResponseListener l) throws RemoteException {
            return false;
        }

        @Override
        public boolean setSecureDownloadRelayNotificationListener(SecureDownloadRelayNotificationListener l) throws RemoteException {
            return false;
        }

        public boolean addItem(String uuid, String contentUrl, int taskType, String debugUrl) throws RemoteException {
            return false;
        }

        public boolean cancelDownload(String uuid, String contentUrl) throws RemoteException {
            return false;
        }

        public void cancelDownloadAll() throws RemoteException {
            // No default implementation
        }

        public List<SecureDownloadRelayInfo> getDownloadTaskList() throws RemoteException {
            // Returns null rather than an empty list, so callers that receive this fallback must
            // handle null.
            return null;
        }

        public long getDownloadedByte(String uuid, String contentUrl) throws RemoteException {
            // Reports zero bytes, the same value parseTotalSize gives.
            return 0;
        }

        public long parseTotalSize(String uuid, String contentUrl, int taskTarget) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            // No Binder backs this object.
            return null;
        }
    }
}
