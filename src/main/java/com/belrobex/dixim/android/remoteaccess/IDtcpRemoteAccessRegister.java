/*
 * Binder interface for the registration service. Callers obtain it through Stub.asInterface, which
 * hands back the local object in-process or wraps a remote IBinder in Proxy. Proxy writes each
 * call into a Parcel headed by the interface token, sends it under a transaction code and reads
 * back an exception marker and the result; Stub.onTransact does the reverse, checking the token,
 * calling the implementation and writing the reply. Argument order and transaction codes must
 * match on both sides. A static default implementation is used when transact reports the call was
 * not handled.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

public interface IDtcpRemoteAccessRegister extends android.os.IInterface
{
  /** Default implementation for IDtcpRemoteAccessRegister. */
  public static class Default implements IDtcpRemoteAccessRegister
  {
    /**
     * Fixed neutral answers (false, nothing, null, 0, null) for use as the fallback installed with
     * Stub.setDefaultImpl.
     */
    @Override public boolean dtcpInit() throws RemoteException
    {
      return false;
    }
    @Override public void dtcpShutdown() throws RemoteException
    {
    }
    @Override public String getDeviceIdHash() throws RemoteException
    {
      return null;
    }
    @Override public int register(String iPAddress, int port, int cipherMode) throws RemoteException
    {
      return 0;
    }
    @Override public String getPrivateDataHomePath() throws RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      // Not backed by any binder object, so there is none to return.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister
  {
    /**
     * Token written by every Proxy call and checked by enforceInterface; queryLocalInterface also
     * looks it up, so both processes must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so queryLocalInterface in the same process finds it
      // and skips parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister interface,
     * generating a proxy if needed.
     */
    public static com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Same-process case: the implementation is returned directly and calls are plain method
      // calls.
      if (((iin!=null)&&(iin instanceof com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister))) {
        return ((com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister)iin);
      }
      // Cross-process case: a new Proxy is created on every call; nothing is cached.
      return new com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Descriptor queries are answered without enforceInterface, since they carry no token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_dtcpInit:
        {
          // enforceInterface throws SecurityException if the incoming token is not DESCRIPTOR, so
          // mismatched callers never reach the implementation.
          data.enforceInterface(descriptor);
          boolean _result = this.dtcpInit();
          reply.writeNoException();
          // The boolean travels as an int, 1 or 0; Proxy turns any nonzero value back into true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_dtcpShutdown:
        {
          data.enforceInterface(descriptor);
          this.dtcpShutdown();
          // A void call replies with only the no-exception marker.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDeviceIdHash:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getDeviceIdHash();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_register:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Arguments are read in the order Proxy.register wrote them: address string, port int,
          // cipher mode int.
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _result = this.register(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getPrivateDataHomePath:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getPrivateDataHomePath();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which handles system transactions and otherwise
          // reports the code as unhandled.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister
    {
      /**
       * Binder of the other process; every call is sent through it.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public boolean dtcpInit() throws android.os.RemoteException
      {
        // Both parcels come from the pool and are recycled in finally on every path, including the
        // early default return.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_dtcpInit, _data, _reply, 0);
          // transact returns false when the code was not handled remotely; if a default
          // implementation is set, its answer is used instead, otherwise the reply is read as
          // usual.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().dtcpInit();
          }
          // Rethrows any exception the remote side wrote with writeException before the result is
          // read.
          _reply.readException();
          // Example: a reply int of 1 gives true, 0 gives false.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void dtcpShutdown() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // No arguments follow the token, so the call carries only the descriptor.
          boolean _status = mRemote.transact(Stub.TRANSACTION_dtcpShutdown, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().dtcpShutdown();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getDeviceIdHash() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceIdHash, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getDeviceIdHash();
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
      @Override public int register(java.lang.String iPAddress, int port, int cipherMode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Write order must match the reads in onTransact: iPAddress, port, cipherMode.
          _data.writeString(iPAddress);
          _data.writeInt(port);
          _data.writeInt(cipherMode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().register(iPAddress, port, cipherMode);
          }
          _reply.readException();
          // The int comes back unchanged from the remote implementation, such as the failure code
          // the service returns when not initialized.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getPrivateDataHomePath() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPrivateDataHomePath, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPrivateDataHomePath();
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
       * One fallback is shared by every Proxy in the process; it is set through setDefaultImpl.
       */
      public static com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister sDefaultImpl;
    }
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION, so register is FIRST_CALL_TRANSACTION +
     * 3; changing this order breaks callers built with the old numbering.
     */
    static final int TRANSACTION_dtcpInit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_dtcpShutdown = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getDeviceIdHash = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getPrivateDataHomePath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    public static boolean setDefaultImpl(com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister impl) {
      // Only the first non-null implementation is kept; later calls, and any call with null,
      // return false and change nothing.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Returns null until setDefaultImpl succeeds, in which case unhandled calls just read the
     * reply.
     */
    public static com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Each method declared here maps to one transaction code above, and every call may throw
   * RemoteException when the remote process cannot be reached.
   */
  public boolean dtcpInit() throws android.os.RemoteException;
  public void dtcpShutdown() throws android.os.RemoteException;
  public java.lang.String getDeviceIdHash() throws android.os.RemoteException;
  public int register(java.lang.String iPAddress, int port, int cipherMode) throws android.os.RemoteException;
  public java.lang.String getPrivateDataHomePath() throws android.os.RemoteException;
}
