/*
 * Defines a Binder IPC contract with two no-argument calls, startService and stopService, in the
 * usual AIDL shape. A caller turns an IBinder into this interface through Stub.asInterface. In the
 * same process it gets the local Stub object itself; otherwise it gets a Proxy, which writes the
 * interface token into a Parcel and transacts with a fixed code. On the receiving side
 * Stub.onTransact checks the token, dispatches on that code to the subclass's implementation and
 * writes an empty reply marked as having no exception. A process-wide default implementation, set
 * at most once, stands in for the remote side when a Proxy transaction is not handled.
 */
package com.melderel.daemon;

public interface DaemonAidl extends android.os.IInterface {

    public abstract class Stub extends android.os.Binder implements com.melderel.daemon.DaemonAidl {
        /**
         * Proxy writes this descriptor as the interface token and onTransact checks it with
         * enforceInterface, so both ends must use exactly the same string or the call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.melderel.daemon.DaemonAidl";

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, and both sides of the binder
         * must use the same values; renumbering them breaks calls from a peer that still uses the
         * old numbers.
         */
        static final int TRANSACTION_startService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface in
         * asInterface finds it and in-process callers skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null and a local match is returned as it is. Any other binder is
         * wrapped in a new Proxy on each call.
         */
        public static com.melderel.daemon.DaemonAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.melderel.daemon.DaemonAidl))) {
                return ((com.melderel.daemon.DaemonAidl) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers descriptor queries. Codes not listed here fall through to
         * Binder's own handling.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startService: {
                    // enforceInterface throws a SecurityException when the token in the parcel
                    // does not match the descriptor, so a mismatched caller never reaches
                    // startService.
                    data.enforceInterface(DESCRIPTOR);
                    this.startService();
                    // Writing the no-exception marker lets the Proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.melderel.daemon.DaemonAidl {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public void startService() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is set, is the call sent to that
                    // implementation instead of the reply being read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startService, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().startService();
                        return;
                    }
                    // readException rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void stopService() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopService, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().stopService();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by every Proxy; it is only meant to be written through
             * setDefaultImpl.
             */
            public static com.melderel.daemon.DaemonAidl sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted. Later calls, or a null argument,
         * leave the field unchanged and return false.
         */
        public static boolean setDefaultImpl(com.melderel.daemon.DaemonAidl impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.melderel.daemon.DaemonAidl getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void startService() throws android.os.RemoteException;

    public void stopService() throws android.os.RemoteException;

    /**
     * No-op implementation: both calls do nothing and asBinder returns null, so there is no binder
     * to pass to another process.
     */
    class Default implements com.melderel.daemon.DaemonAidl {
        @Override public void startService() throws android.os.RemoteException {
        }

        @Override public void stopService() throws android.os.RemoteException {
        }

        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }
}
