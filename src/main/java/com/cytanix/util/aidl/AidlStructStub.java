/*
 * Server-side base for IAidlStruct, where subclasses implement process and onTransact decodes each
 * incoming call, invokes it and writes the result back. The wire format mirrors AidlStructProxy:
 * interface token, an int flag of 1 or 0 for a present or null struct, then the struct's fields.
 * Codes other than the two handled here go to Binder's default handling, and asInterface gives
 * callers either the local object or a proxy over the binder.
 */
package com.cytanix.util.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class AidlStructStub extends Binder implements IAidlStruct {

	static final String DESCRIPTOR = "com.cytanix.util.aidl.IAidlStruct";
	static final int TRANSACTION_process = IBinder.FIRST_CALL_TRANSACTION;
	
	public AidlStructStub() {
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**用来判定获得的对象是本地协议还是远程协议，如果是本地协议(Binder对象自身)就不需要走代理*/
	public static IAidlStruct asInterface(IBinder obj) {
		if (obj == null) return null;
		IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
		// Within the same process the query returns this stub itself, so calls skip marshaling
		// entirely.
		if (iface != null && iface instanceof IAidlStruct) return (IAidlStruct) iface;
		return new AidlStructProxy(obj);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch(code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
			
		case TRANSACTION_process:
			data.enforceInterface(DESCRIPTOR);
			AidlStruct struct = null;
			if (0 != data.readInt()) struct = AidlStruct.CREATOR.createFromParcel(data);
			AidlStruct result = this.process(struct);
			reply.writeNoException();
			if (result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}
