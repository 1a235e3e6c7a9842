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
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		AidlStruct _result = null;
		try {
			// Write order is token, presence flag, then the struct, exactly as the stub's
			// onTransact reads it.
			_data.writeInterfaceToken(AidlStructStub.DESCRIPTOR);
			if (struct != null) {
				_data.writeInt(1);
				struct.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(AidlStructStub.TRANSACTION_process, _data, _reply, 0);
			// Rethrows an exception raised on the remote side before the result is read.
			_reply.readException();
			if (0 != _reply.readInt()) {
				_result = AidlStruct.CREATOR.createFromParcel(_reply);
			}
		} finally {
			// Runs in finally so both pooled parcels are returned even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

}
