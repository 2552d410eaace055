/*
 * Defines the cross-process contract of a media server control point and carries it over Binder.
 * Callers obtain an instance through Stub.asInterface. In the same process they get the service
 * object itself; otherwise they get a Proxy that writes each call's arguments into a Parcel and
 * sends them under a fixed transaction code. On the service side, Stub.onTransact reads the
 * arguments back in the same order, runs the matching method and writes the result. Listener
 * arguments travel as binders, and a static fallback implementation shared by all proxies answers
 * calls the remote side does not handle.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.belrobex.dixim.android.sdk.DownloadRecProgramInfo;
import java.util.List;

/**
 * Control point binder of ControlPointService: finds media servers and browses, searches and deletes their contents. AIDL style.
 */
public interface ControlPoint extends IInterface {

    /**
     * Every method throws RemoteException because, through a Proxy, the call may cross into
     * another process. Methods that take a listener pass it to the implementation and return its
     * int value unchanged.
     */
    boolean isPrepared() throws RemoteException;
    String getMacAddress(String udn) throws RemoteException;
    /**
     * Sent with writeStringList and rebuilt with createStringArrayList, so a remote caller gets a
     * new list and a null list stays null.
     */
    List<String> getDmsUdnList() throws RemoteException;
    String getFriendlyName(String udn) throws RemoteException;
    String getIconUrl(String udn) throws RemoteException;
    int destroyObject(String udn, String objectId, DestroyObjectResponseListener listener) throws RemoteException;
    int browseDirectChildren(String udn, String objectId, int startIndex, int requestedCount, String sortCriteria, BrowseResponseListener listener) throws RemoteException;
    int browseMetaData(String udn, String objectId, BrowseMetaDataResponseListener listener) throws RemoteException;
    int getSearchCapabilities(String udn, GetSearchCapabilitiesResponseListener listener) throws RemoteException;
    /**
     * hasSearchAction returns a boolean directly, whereas getSearchCapabilities and search also
     * take a listener and return an int.
     */
    boolean hasSearchAction(String udn) throws RemoteException;
    int search(String udn, String searchSelector, String searchCriteria, int startIndex, int requestCount, String sortCriteria, SearchResponseListener listener) throws RemoteException;
    /**
     * ssdpSearch and finishDownloadProgramInfo return nothing. Through a Proxy they still block
     * until the service replies, because they are sent with flag 0 rather than as one-way calls.
     */
    void ssdpSearch() throws RemoteException;
    boolean initDownloadRecProgram(DownloadResponseListener listener) throws RemoteException;
    boolean addDownloadTask(String udn, String objectId, int qualityType, String downloadDir) throws RemoteException;
    /**
     * Through a Proxy, the entries are rebuilt with DownloadRecProgramInfo.CREATOR. In the same
     * process, asInterface returns the service object, so its list is returned directly.
     */
    List<DownloadRecProgramInfo> getDownloadTaskList() throws RemoteException;
    boolean cancelDownload(String udn, String objectId) throws RemoteException;
    void finishDownloadProgramInfo() throws RemoteException;
    long getDownloadByte(String udn, String objectId) throws RemoteException;
    String getModelName(String udn) throws RemoteException;
    boolean requestDownloadInfo(String udn, String objectId, int qualityType, ResponseDownloadInfoListener infoListener) throws RemoteException;

    public static abstract class Stub extends Binder implements ControlPoint {
        /**
         * Interface token that the Proxy writes first into every request and that enforceInterface
         * checks in onTransact. Both sides must use the same string, or the check rejects the
         * call.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.sdk.ControlPoint";

        /**
         * Transaction codes are positions counted from FIRST_CALL_TRANSACTION, and client and
         * service must agree on every number. For example, requestDownloadInfo is
         * FIRST_CALL_TRANSACTION + 19, and a service numbering it differently would run another
         * method for that code, so any renumbering must be made on both sides at once.
         */
        static final int TRANSACTION_isPrepared = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getMacAddress = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDmsUdnList = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getFriendlyName = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getIconUrl = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_destroyObject = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_browseDirectChildren = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_browseMetaData = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getSearchCapabilities = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_hasSearchAction = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_search = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_ssdpSearch = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_initDownloadRecProgram = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_addDownloadTask = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getDownloadTaskList = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_cancelDownload = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_finishDownloadProgramInfo = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getDownloadByte = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getModelName = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_requestDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 19);

        public Stub() {
            // Registering this object as its own local interface makes
            // queryLocalInterface(DESCRIPTOR) return it. asInterface relies on that to skip
            // marshalling for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Chooses how a caller talks to the service. A null binder gives null. A binder whose
         * local interface under DESCRIPTOR is a ControlPoint is returned as is, and its methods
         * run directly. Any other binder is wrapped in a new Proxy that marshals each call.
         */
        public static ControlPoint asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface yields the object registered by attachInterface only when that
            // object lives in this process; for a remote binder it yields null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ControlPoint))) {
                return ((ControlPoint) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, so sending it to another process sends this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without a token check, since the caller
                // is only asking which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isPrepared: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPrepared();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false. The Proxy treats any
                    // non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getMacAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // The single udn argument is read as a string, so the implementation receives
                    // null if the Proxy sent null.
                    String _result = this.getMacAddress(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDmsUdnList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getDmsUdnList();
                    reply.writeNoException();
                    // Paired with createStringArrayList in Proxy.getDmsUdnList.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getFriendlyName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.getFriendlyName(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getIconUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.getIconUrl(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_destroyObject: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    DestroyObjectResponseListener _arg2;
                    // The listener arrives as a binder and is turned back into a
                    // DestroyObjectResponseListener through its own Stub.asInterface, so calls on
                    // it reach the object the client passed.
                    _arg2 = DestroyObjectResponseListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.destroyObject(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_browseDirectChildren: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is udn, objectId, startIndex, requestedCount, sortCriteria,
                    // listener. It must match the writes in Proxy.browseDirectChildren, because
                    // Parcel fields carry no names.
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    String _arg4;
                    _arg4 = data.readString();
                    BrowseResponseListener _arg5;
                    _arg5 = BrowseResponseListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.browseDirectChildren(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_browseMetaData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    BrowseMetaDataResponseListener _arg2;
                    _arg2 = BrowseMetaDataResponseListener.Stub.asInterface(data.readStrongBinder());
                    // Same layout as destroyObject: two strings and a listener binder, under a
                    // different code and listener type.
                    int _result = this.browseMetaData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSearchCapabilities: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    GetSearchCapabilitiesResponseListener _arg1;
                    _arg1 = GetSearchCapabilitiesResponseListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getSearchCapabilities(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_hasSearchAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.hasSearchAction(_arg0);
                    reply.writeNoException();
                    // The answer from hasSearchAction goes back as 1 or 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_search: {
                    data.enforceInterface(DESCRIPTOR);
                    // Seven values are read in order: udn, searchSelector, searchCriteria,
                    // startIndex, requestCount, sortCriteria, listener. Since several are plain
                    // strings, swapping two reads would go unnoticed and, for example, pass the
                    // criteria as the selector.
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    String _arg5;
                    _arg5 = data.readString();
                    SearchResponseListener _arg6;
                    _arg6 = SearchResponseListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.search(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ssdpSearch: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is a void call, so the reply carries only the exception marker.
                    this.ssdpSearch();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initDownloadRecProgram: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadResponseListener _arg0;
                    _arg0 = DownloadResponseListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.initDownloadRecProgram(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_addDownloadTask: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    // Mirrors Proxy.addDownloadTask: two strings and an int quality type come
                    // before downloadDir, and no listener is sent.
                    String _arg3;
                    _arg3 = data.readString();
                    boolean _result = this.addDownloadTask(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getDownloadTaskList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list comes from the implementation. writeTypedList also accepts null,
                    // which the Proxy then reads back as null.
                    List<DownloadRecProgramInfo> _result = this.getDownloadTaskList();
                    reply.writeNoException();
                    // Each DownloadRecProgramInfo is written through its Parcelable form, and
                    // Proxy.getDownloadTaskList rebuilds it with DownloadRecProgramInfo.CREATOR.
                    reply.writeTypedList(_result);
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
                case TRANSACTION_finishDownloadProgramInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // As with ssdpSearch, only the no-exception marker is written back.
                    this.finishDownloadProgramInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDownloadByte: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    long _result = this.getDownloadByte(_arg0, _arg1);
                    reply.writeNoException();
                    // The byte count travels as a 64-bit long, so a value such as 3000000000,
                    // above Integer.MAX_VALUE, arrives intact.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getModelName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.getModelName(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_requestDownloadInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    ResponseDownloadInfoListener _arg3;
                    // requestDownloadInfo takes its listener last, after the int quality type.
                    _arg3 = ResponseDownloadInfoListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.requestDownloadInfo(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and otherwise returns false. A false result is what makes a calling
                    // Proxy fall back to the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation used when the service lives in another process. Every method
         * follows the same steps: obtain request and reply parcels, write the token and arguments,
         * transact, fall back to sDefaultImpl if the remote side did not handle the code, rethrow
         * any remote exception, read the result and recycle both parcels.
         */
        private static class Proxy implements ControlPoint {
            /**
             * Binder of the remote service. Every call is sent through it, and asBinder returns
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the token this proxy writes into each request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isPrepared() throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle. The finally
                // block does that on every path, including the early fallback return and a thrown
                // RemoteException. The result is copied into a local first, because a recycled
                // parcel must not be read.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: the thread blocks until the service has
                    // filled the reply. A false status means the remote side did not handle this
                    // code. Only then, and only if a default implementation is set, is the call
                    // answered locally instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isPrepared, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isPrepared();
                    }
                    // Rethrows an exception the service wrote into the reply. It must be read
                    // before the result, because the marker comes first.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getMacAddress(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null udn is written as a null string and read back as null in onTransact.
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMacAddress, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the caller's own arguments, so the default
                        // implementation sees the same udn the remote side would have.
                        return getDefaultImpl().getMacAddress(udn);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getDmsUdnList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing is sent beyond the interface token.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDmsUdnList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDmsUdnList();
                    }
                    _reply.readException();
                    // Builds a new list from the reply; a null list written by the service comes
                    // back as null.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getFriendlyName(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getFriendlyName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getFriendlyName(udn);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getIconUrl(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getIconUrl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getIconUrl(udn);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int destroyObject(String udn, String objectId, DestroyObjectResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    // A null listener is sent as a null binder. Otherwise its binder is sent, so
                    // the service can call back into this process.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_destroyObject, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().destroyObject(udn, objectId, listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int browseDirectChildren(String udn, String objectId, int startIndex, int requestedCount, String sortCriteria, BrowseResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    // startIndex and requestedCount are written as ints between the two leading
                    // strings and sortCriteria, matching the reads in onTransact.
                    _data.writeInt(startIndex);
                    _data.writeInt(requestedCount);
                    _data.writeString(sortCriteria);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_browseDirectChildren, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().browseDirectChildren(udn, objectId, startIndex, requestedCount, sortCriteria, listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int browseMetaData(String udn, String objectId, BrowseMetaDataResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_browseMetaData, _data, _reply, 0);
                    // On fallback, the original listener object goes to the default implementation
                    // directly rather than its binder.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().browseMetaData(udn, objectId, listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSearchCapabilities(String udn, GetSearchCapabilitiesResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSearchCapabilities, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSearchCapabilities(udn, listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean hasSearchAction(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_hasSearchAction, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().hasSearchAction(udn);
                    }
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int search(String udn, String searchSelector, String searchCriteria, int startIndex, int requestCount, String sortCriteria, SearchResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(searchSelector);
                    _data.writeString(searchCriteria);
                    _data.writeInt(startIndex);
                    _data.writeInt(requestCount);
                    _data.writeString(sortCriteria);
                    // The listener is always the last value, so onTransact reads it after
                    // sortCriteria.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_search, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().search(udn, searchSelector, searchCriteria, startIndex, requestCount, sortCriteria, listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void ssdpSearch() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_ssdpSearch, _data, _reply, 0);
                    // On the void fallback, the default implementation is invoked and the method
                    // returns without reading a reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().ssdpSearch();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean initDownloadRecProgram(DownloadResponseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_initDownloadRecProgram, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().initDownloadRecProgram(listener);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addDownloadTask(String udn, String objectId, int qualityType, String downloadDir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    _data.writeInt(qualityType);
                    _data.writeString(downloadDir);
                    // Unlike the browse and search calls, this sends no listener and answers with
                    // a boolean.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_addDownloadTask, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().addDownloadTask(udn, objectId, qualityType, downloadDir);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<DownloadRecProgramInfo> getDownloadTaskList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadRecProgramInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDownloadTaskList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadTaskList();
                    }
                    _reply.readException();
                    // Each element is rebuilt with DownloadRecProgramInfo.CREATOR; the element
                    // layout is defined by that class, not here.
                    _result = _reply.createTypedArrayList(DownloadRecProgramInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean cancelDownload(String udn, String objectId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    // Sends the same two strings as getDownloadByte, but under its own code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelDownload, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().cancelDownload(udn, objectId);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void finishDownloadProgramInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_finishDownloadProgramInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().finishDownloadProgramInfo();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getDownloadByte(String udn, String objectId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDownloadByte, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadByte(udn, objectId);
                    }
                    _reply.readException();
                    // Read as a long to match writeLong in onTransact; reading an int here would
                    // misalign the reply.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getModelName(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getModelName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getModelName(udn);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean requestDownloadInfo(String udn, String objectId, int qualityType, ResponseDownloadInfoListener infoListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(objectId);
                    _data.writeInt(qualityType);
                    // The info listener is sent as a binder after qualityType, matching the read
                    // order in onTransact.
                    _data.writeStrongBinder((((infoListener != null)) ? (infoListener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_requestDownloadInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().requestDownloadInfo(udn, objectId, qualityType, infoListener);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Shared by every Proxy and by getDefaultImpl. It stays null until setDefaultImpl
             * succeeds, and Proxy methods consult it only when a transaction comes back unhandled.
             */
            public static ControlPoint sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation. For example, setDefaultImpl(a) returns
         * true and stores a; a later setDefaultImpl(b) returns false and a stays.
         * setDefaultImpl(null) returns false and stores nothing.
         */
        public static boolean setDefaultImpl(ControlPoint impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has succeeded.
         */
        public static ControlPoint getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * An empty implementation with a null binder, suitable for setDefaultImpl.
     */
    class Default implements ControlPoint {
        /**
         * Every method in Default returns false, null, 0 or 0L, and the void methods do nothing.
         */
        @Override
        public boolean isPrepared() throws RemoteException {
            return false;
        }

        @Override
        public String getMacAddress(String udn) throws RemoteException {
            return null;
        }

        @Override
        public List<String> getDmsUdnList() throws RemoteException {
            return null;
        }

        @Override
        public String getFriendlyName(String udn) throws RemoteException {
            return null;
        }

        @Override
        public String getIconUrl(String udn) throws RemoteException {
            return null;
        }

        @Override
        public int destroyObject(String udn, String objectId, DestroyObjectResponseListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int browseDirectChildren(String udn, String objectId, int startIndex, int requestedCount, String sortCriteria, BrowseResponseListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int browseMetaData(String udn, String objectId, BrowseMetaDataResponseListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int getSearchCapabilities(String udn, GetSearchCapabilitiesResponseListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public boolean hasSearchAction(String udn) throws RemoteException {
            return false;
        }

        @Override
        public int search(String udn, String searchSelector, String searchCriteria, int startIndex, int requestCount, String sortCriteria, SearchResponseListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public void ssdpSearch() throws RemoteException {
        }

        @Override
        public boolean initDownloadRecProgram(DownloadResponseListener listener) throws RemoteException {
            return false;
        }

        @Override
        public boolean addDownloadTask(String udn, String objectId, int qualityType, String downloadDir) throws RemoteException {
            return false;
        }

        @Override
        public List<DownloadRecProgramInfo> getDownloadTaskList() throws RemoteException {
            return null;
        }

        @Override
        public boolean cancelDownload(String udn, String objectId) throws RemoteException {
            return false;
        }

        @Override
        public void finishDownloadProgramInfo() throws RemoteException {
        }

        @Override
        public long getDownloadByte(String udn, String objectId) throws RemoteException {
            return 0L;
        }

        @Override
        public String getModelName(String udn) throws RemoteException {
            return null;
        }

        @Override
        public boolean requestDownloadInfo(String udn, String objectId, int qualityType, ResponseDownloadInfoListener infoListener) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            // No binder refers to a Default, so asInterface can never return one.
            return null;
        }
    }
}
