/*
 * Forwards listener callbacks across a binder by writing each call's arguments into a Parcel and
 * sending them to the remote DownloadListenerStub. The descriptor and transaction codes come from
 * that stub, so both sides use the same values.
 */
package com.cytanix.util.download;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class DownloadListenerProxy implements DownloadListener2 {

	private IBinder remote;

	DownloadListenerProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public final void onFinished(String url, int requestCode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The interface token lets the receiver's enforceInterface reject parcels meant for
			// another interface.
			data.writeInterfaceToken(DownloadListenerStub.DESCRIPTOR);
			data.writeString(url);
			data.writeInt(requestCode);

			// Flag 0 makes a blocking call, and readException rethrows any exception the remote
			// side wrote into the reply.
			remote.transact(DownloadListenerStub.TRANSACTION_onFinished, data, reply, 0);
			reply.readException();

		} finally {
			// Both parcels go back to the pool even when transact throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void onProgress(String url, int fileSize, int complete, int state) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DownloadListenerStub.DESCRIPTOR);
			// Write order must match the stub's reads: url, file size, completed size, state.
			data.writeString(url);
			data.writeInt(fileSize);
			data.writeInt(complete);
			data.writeInt(state);

			remote.transact(DownloadListenerStub.TRANSACTION_onProgress, data, reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}
	
	@Override
	public final IBinder asBinder() {
		return remote;
	}

}
