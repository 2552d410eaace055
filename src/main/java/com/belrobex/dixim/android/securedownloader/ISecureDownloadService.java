/*
 * Defines a binder interface for a download service and the glue that carries its calls across
 * processes. On the server side, Stub.onTransact reads each incoming call by its numeric code. It
 * unpacks the arguments, calls the matching abstract method and writes the result into the reply.
 * On the client side, Proxy packs the arguments for the same code in the same order and sends them
 * with transact. It then reads the reply back. If the remote side does not handle a code and a
 * default implementation has been registered through Stub.setDefaultImpl, Proxy calls that object
 * instead. Default is a do-nothing implementation whose methods return null, false or 0.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.util.List;

/**
 * Every method declares RemoteException because calls made through a Proxy cross a process
 * boundary and can fail in transport; a caller holding a local Stub subclass gets plain method
 * calls.
 */
public interface ISecureDownloadService extends IInterface {
   public void addItem(DidlObjectInfo doi, String homeDir) throws RemoteException;

   public boolean removeDownloadItem(SecureDownloadItem sdi) throws RemoteException;

   public void endDownloadErrorNotification() throws RemoteException;

   public List<SecureDownloadItem> getDownloadItemList() throws RemoteException;

   public SecureDownloadItem getDownloadItem(int position) throws RemoteException;

   public int getDownloadItemListSize() throws RemoteException;

   public boolean isActivated() throws RemoteException;

   public String getPrivateDataHomePath() throws RemoteException;

   public boolean isActivatedDir(String dir) throws RemoteException;

   public void removeAll() throws RemoteException;

   public boolean setRelayListener(SecureDownloadRelayResponseListener bl) throws RemoteException;

   public boolean setRelayNotificationListener(SecureDownloadRelayNotificationListener bl) throws RemoteException;

   public boolean removeDownloadUdnObjectId(String udn, String objectId) throws RemoteException;

   public long getDownloadedByte(String udn, String objectId) throws RemoteException;

   /**
    * Server-side base: a service subclasses Stub, implements the fourteen methods and returns the
    * instance from its binder hook; onTransact then routes each incoming code to those methods.
    */
   abstract class Stub extends Binder implements ISecureDownloadService {
      /**
       * The descriptor names the interface on the wire: Proxy writes it as the first item of every
       * request, and onTransact checks it with enforceInterface before reading arguments, so both
       * sides must use exactly this string.
       */
      private static final String DESCRIPTOR = "com.belrobex.dixim.android.securedownloader.ISecureDownloadService";
      /**
       * The codes that actually travel are the literal numbers in onTransact and in each Proxy
       * transact call; these constants equal them one for one, so a new method needs one fresh
       * number used consistently in the constant, the switch case and the proxy call.
       */
      static final int TRANSACTION_addItem = 1;
      static final int TRANSACTION_removeDownloadItem = 2;
      static final int TRANSACTION_endDownloadErrorNotification = 3;
      static final int TRANSACTION_getDownloadItemList = 4;
      static final int TRANSACTION_getDownloadItem = 5;
      static final int TRANSACTION_getDownloadItemListSize = 6;
      static final int TRANSACTION_isActivated = 7;
      static final int TRANSACTION_getPrivateDataHomePath = 8;
      static final int TRANSACTION_isActivatedDir = 9;
      static final int TRANSACTION_removeAll = 10;
      static final int TRANSACTION_setRelayListener = 11;
      static final int TRANSACTION_setRelayNotificationListener = 12;
      static final int TRANSACTION_removeDownloadUdnObjectId = 13;
      static final int TRANSACTION_getDownloadedByte = 14;

      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface find it, so
         // asInterface hands same-process callers the object itself rather than a marshalling
         // Proxy.
         this.attachInterface(this, "com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
      }

      /**
       * Returns null for a null binder, the binder's own local object when it lives in this
       * process and implements the interface, and otherwise a new Proxy around it. For example, a
       * binder from another app's service yields a Proxy, and every call on it becomes a transact.
       */
      public static ISecureDownloadService asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            return (localInterface != null && localInterface instanceof ISecureDownloadService?(ISecureDownloadService)localInterface:new Proxy(binder));
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Each handled case first checks the interface token, then reads the arguments in the exact
       * order Proxy wrote them. It calls the implementation, writes the no-exception marker and
       * then the return value, and returns true. A mismatch in order between the two sides would
       * shift every later read.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         DidlObjectInfo info = null;
         switch(code) {
         case 1:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            DidlObjectInfo doi;
            // Nullable parcelables travel as an int flag followed by the object only when the flag
            // is non-zero, so a 0 means the argument was null and nothing else was written for it.
            if(0 != data.readInt()) {
               doi = DidlObjectInfo.CREATOR.createFromParcel(data);
            } else {
               // info is always null here, so a zero flag passes a null DidlObjectInfo to addItem.
               doi = info;
            }

            // homeDir follows the optional object in the parcel, matching Proxy.addItem, which
            // writes it after the flag and object.
            this.addItem(doi, data.readString());
            reply.writeNoException();
            return true;
         case 2:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            SecureDownloadItem sdi;
            if(0 != data.readInt()) {
               sdi = SecureDownloadItem.CREATOR.createFromParcel(data);
            } else {
               sdi = null;
            }

            boolean itemRemoved = this.removeDownloadItem(sdi);
            reply.writeNoException();
            // Booleans are sent as ints, 1 for true and 0 for false; Proxy turns any non-zero
            // value back into true.
            reply.writeInt(itemRemoved?1:0);
            return true;
         case 3:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            this.endDownloadErrorNotification();
            reply.writeNoException();
            return true;
         case 4:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            List items = this.getDownloadItemList();
            reply.writeNoException();
            // writeTypedList writes a length and then each element, and Proxy reads it back with
            // createTypedArrayList using the item CREATOR; a null list is written so that the
            // client also receives null.
            reply.writeTypedList(items);
            return true;
         case 5:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            // The position is passed through unchecked; whatever the implementation returns for an
            // out-of-range index, null included, is what the client sees.
            SecureDownloadItem item = this.getDownloadItem(data.readInt());
            reply.writeNoException();
            if(item != null) {
               reply.writeInt(1);
               // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
               // return value; the leading int 1 tells Proxy an item follows, while 0 makes it
               // return null.
               item.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 6:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            int size = this.getDownloadItemListSize();
            reply.writeNoException();
            reply.writeInt(size);
            return true;
         case 7:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            boolean activated = this.isActivated();
            reply.writeNoException();
            reply.writeInt(activated?1:0);
            return true;
         case 8:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            String path = this.getPrivateDataHomePath();
            reply.writeNoException();
            reply.writeString(path);
            return true;
         case 9:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            boolean activatedDir = this.isActivatedDir(data.readString());
            reply.writeNoException();
            reply.writeInt(activatedDir?1:0);
            return true;
         case 10:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            this.removeAll();
            reply.writeNoException();
            return true;
         case 11:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            // The listener arrives as a raw binder and is turned back into a typed listener by its
            // own Stub.asInterface. A listener living in this process comes back as the original
            // object, a remote one as a proxy, and a null binder as null.
            boolean listenerSet = this.setRelayListener(com.belrobex.dixim.android.securedownloader.SecureDownloadRelayResponseListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(listenerSet?1:0);
            return true;
         case 12:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            boolean notificationListenerSet = this.setRelayNotificationListener(com.belrobex.dixim.android.securedownloader.SecureDownloadRelayNotificationListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(notificationListenerSet?1:0);
            return true;
         case 13:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            // The two strings are read as udn then objectId, the order Proxy writes them; swapping
            // either side would silently swap the arguments.
            boolean udnObjectIdRemoved = this.removeDownloadUdnObjectId(data.readString(), data.readString());
            reply.writeNoException();
            reply.writeInt(udnObjectIdRemoved?1:0);
            return true;
         case 14:
            data.enforceInterface("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            long downloadedByte = this.getDownloadedByte(data.readString(), data.readString());
            reply.writeNoException();
            // The count travels as a 64-bit long, so values beyond the int range survive the trip.
            reply.writeLong(downloadedByte);
            return true;
         case 1598968902:
            // interface transaction: reply with the descriptor
            reply.writeString("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
            return true;
         default:
            // Codes not listed here go to Binder.onTransact, which handles the framework's own
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Only the first non-null implementation is kept: once set, later calls return false and
       * leave it unchanged, and passing null also returns false.
       */
      public static boolean setDefaultImpl(ISecureDownloadService impl) {
         if(Proxy.sDefaultImpl == null && impl != null) {
            Proxy.sDefaultImpl = impl;
            return true;
         }
         return false;
      }

      /**
       * Null until setDefaultImpl succeeds; every Proxy checks this after a transact that returns
       * false.
       */
      public static ISecureDownloadService getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      private static class Proxy implements ISecureDownloadService {
         private IBinder mRemote;
         /**
          * One static slot shared by all Proxy instances and set through Stub.setDefaultImpl; it
          * is consulted only when transact reports that the remote side did not handle a code.
          */
         public static ISecureDownloadService sDefaultImpl;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.belrobex.dixim.android.securedownloader.ISecureDownloadService";
         }

         public void addItem(DidlObjectInfo doi, String homeDir) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(doi != null) {
                  data.writeInt(1);
                  doi.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               data.writeString(homeDir);
               // transact returns false when the remote side did not handle the code. Only then,
               // and only if a default implementation exists, is the call redirected to it. In
               // every other case readException runs, which rethrows any exception the server
               // recorded in the reply before the method returns.
               if(this.mRemote.transact(1, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               ISecureDownloadService.Stub.getDefaultImpl().addItem(doi, homeDir);
            } finally {
               // Recycling in finally returns both parcels to the pool even when readException or
               // the default implementation throws, so no path leaks them.
               reply.recycle();
               data.recycle();
            }

         }

         public boolean removeDownloadItem(SecureDownloadItem sdi) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(sdi != null) {
                  data.writeInt(1);
                  sdi.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if(this.mRemote.transact(2, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // The reply holds the no-exception header first, so the boolean int can only be
                  // read after readException has consumed it.
                  result = 0 != reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().removeDownloadItem(sdi);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void endDownloadErrorNotification() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(this.mRemote.transact(3, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               ISecureDownloadService.Stub.getDefaultImpl().endDownloadErrorNotification();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public List<SecureDownloadItem> getDownloadItemList() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            List<SecureDownloadItem> result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(this.mRemote.transact(4, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // createTypedArrayList rebuilds each item with SecureDownloadItem.CREATOR and
                  // returns null when the server wrote a null list, so callers must handle a null
                  // result as well as an empty one.
                  result = reply.createTypedArrayList(SecureDownloadItem.CREATOR);
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().getDownloadItemList();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public SecureDownloadItem getDownloadItem(int position) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            SecureDownloadItem result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               // The position is written right after the token, the only argument onTransact reads
               // for code 5.
               data.writeInt(position);
               if(this.mRemote.transact(5, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // A zero flag means the server had no item for this position, and the method
                  // returns null without reading further.
                  if(0 != reply.readInt()) {
                     result = SecureDownloadItem.CREATOR.createFromParcel(reply);
                     return result;
                  }

                  result = null;
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().getDownloadItem(position);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int getDownloadItemListSize() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(this.mRemote.transact(6, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // The size is read as a plain int from the reply; nothing here checks it against
                  // the list returned by getDownloadItemList.
                  result = reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().getDownloadItemListSize();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean isActivated() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(this.mRemote.transact(7, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = 0 != reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().isActivated();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public String getPrivateDataHomePath() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(this.mRemote.transact(8, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // readString may return null if the server wrote a null path.
                  result = reply.readString();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().getPrivateDataHomePath();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean isActivatedDir(String dir) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               data.writeString(dir);
               if(this.mRemote.transact(9, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = 0 != reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().isActivatedDir(dir);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void removeAll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               if(this.mRemote.transact(10, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               ISecureDownloadService.Stub.getDefaultImpl().removeAll();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public boolean setRelayListener(SecureDownloadRelayResponseListener bl) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               // The listener is sent as its binder so the server can call back into this process;
               // a null listener is sent as a null binder, which the server side turns back into a
               // null listener.
               data.writeStrongBinder(bl != null?bl.asBinder():null);
               if(this.mRemote.transact(11, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = 0 != reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().setRelayListener(bl);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean setRelayNotificationListener(SecureDownloadRelayNotificationListener bl) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               data.writeStrongBinder(bl != null?bl.asBinder():null);
               if(this.mRemote.transact(12, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = 0 != reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().setRelayNotificationListener(bl);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean removeDownloadUdnObjectId(String udn, String objectId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               // udn is written before objectId; onTransact reads them in that order.
               data.writeString(udn);
               data.writeString(objectId);
               if(this.mRemote.transact(13, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = 0 != reply.readInt();
                  return result;
               }

               result = ISecureDownloadService.Stub.getDefaultImpl().removeDownloadUdnObjectId(udn, objectId);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public long getDownloadedByte(String udn, String objectId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            long result;
            try {
               data.writeInterfaceToken("com.belrobex.dixim.android.securedownloader.ISecureDownloadService");
               data.writeString(udn);
               data.writeString(objectId);
               if(this.mRemote.transact(14, data, reply, 0) || ISecureDownloadService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // The count is read as a long, matching the writeLong on the server side.
                  result = reply.readLong();
                  return result;
               }

               // This path runs only when transact returned false and a default implementation is
               // registered, so its value replaces the remote answer.
               result = ISecureDownloadService.Stub.getDefaultImpl().getDownloadedByte(udn, objectId);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Implements every method as a no-op. Void methods do nothing and the others return null, false
    * or 0, and asBinder returns null. A caller can register an instance with Stub.setDefaultImpl
    * so that calls the remote side does not handle get these neutral answers.
    */
   class Default implements ISecureDownloadService {
      public void addItem(DidlObjectInfo doi, String homeDir) throws RemoteException {
      }

      public IBinder asBinder() {
         return null;
      }

      public void endDownloadErrorNotification() throws RemoteException {
      }

      public SecureDownloadItem getDownloadItem(int position) throws RemoteException {
         return null;
      }

      public List<SecureDownloadItem> getDownloadItemList() throws RemoteException {
         return null;
      }

      public int getDownloadItemListSize() throws RemoteException {
         return 0;
      }

      public long getDownloadedByte(String udn, String objectId) throws RemoteException {
         return 0L;
      }

      public String getPrivateDataHomePath() throws RemoteException {
         return null;
      }

      public boolean isActivated() throws RemoteException {
         return false;
      }

      public boolean isActivatedDir(String dir) throws RemoteException {
         return false;
      }

      public void removeAll() throws RemoteException {
      }

      public boolean removeDownloadItem(SecureDownloadItem sdi) throws RemoteException {
         return false;
      }

      public boolean removeDownloadUdnObjectId(String udn, String objectId) throws RemoteException {
         return false;
      }

      public boolean setRelayListener(SecureDownloadRelayResponseListener bl) throws RemoteException {
         return false;
      }

      public boolean setRelayNotificationListener(SecureDownloadRelayNotificationListener bl) throws RemoteException {
         return false;
      }
   }
}
