/*
 * Client-side proxy for a remote IAidlStruct. process writes the interface token, a presence flag
 * and the struct into a Parcel, then sends them as a synchronous Binder call. It reads the reply
 * the same way and recycles both parcels even when the call throws.
 */
package com.cytanix.util.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AidlStructProxy implements IAidlStruct {

	private IBinder remote;
	
	AidlStructProxy(IBinder obj) {
		this.remote = obj;
	}
	
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public AidlStruct process(AidlStruct struct) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		AidlStruct result = null;
		try {
			data.writeInterfaceToken(AidlStructStub.DESCRIPTOR);
			if (struct != null) {
				data.writeInt(1);
				struct.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(AidlStructStub.TRANSACTION_process, data, reply, 0);
			// Rethrows any exception the stub side recorded in the reply, before the result flag
			// is read.
			reply.readException();
			if (0 != reply.readInt()) {
				result = AidlStruct.CREATOR.createFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

}
