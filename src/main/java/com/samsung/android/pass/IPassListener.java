/*
 * Binder interface with one callback, onResult, which takes a result string. Stub is the receiving
 * side. For a null binder asInterface returns null; otherwise it returns the local object when the
 * binder lives in this process and wraps it in Proxy when it does not. Proxy writes the interface
 * token and the string, sends transaction FIRST_CALL_TRANSACTION and waits for the reply.
 * onTransact checks the token, reads the string and calls onResult.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPassListener extends IInterface {
	public void onResult(String resultCode) throws RemoteException;

	public abstract class Stub extends Binder implements IPassListener {
		private static final String DESCRIPTOR = "com.samsung.android.pass.IPassListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPassListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IPassListener) {
				return (IPassListener) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onResult:
					// Rejects parcels whose leading token is not DESCRIPTOR. The write order in
					// Proxy.onResult must match these reads.
					data.enforceInterface(DESCRIPTOR);
					String _arg0 = data.readString();
					this.onResult(_arg0);
					reply.writeNoException();
					return true;
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION);

		static class Proxy implements IPassListener {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onResult(String resultCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(resultCode);
					mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Both parcels come from the shared pool and are returned to it even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

		}

	}
}
