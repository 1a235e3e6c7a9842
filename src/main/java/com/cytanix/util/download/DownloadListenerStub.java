/*
 * Receives listener callbacks on the binder side, checking each parcel's token, reading its
 * arguments and calling the abstract onProgress or onFinished that a subclass implements. Codes
 * not handled here fall through to Binder's default handling.
 */
package com.cytanix.util.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadListenerStub extends Binder implements DownloadListener2 {

	static final String DESCRIPTOR = "com.cytanix.util.download.IDownloadListener";
	/**
	 * Shared with DownloadListenerProxy; reordering these codes would route calls to the wrong
	 * method.
	 */
	static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_onFinished = IBinder.FIRST_CALL_TRANSACTION + 1;

	public DownloadListenerStub() {
		// Registering under DESCRIPTOR lets queryLocalInterface return this object directly to
		// same-process callers, as DownloadServiceStub does, skipping the proxy.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
				
			case TRANSACTION_onProgress:
				// Reads follow the proxy's write order; a mismatch would shift every value that
				// follows.
				data.enforceInterface(DESCRIPTOR);
				String url = data.readString();
				int fileSize = data.readInt();
				int complete = data.readInt();
				int state = data.readInt();
				this.onProgress(url, fileSize, complete, state);
				reply.writeNoException();
				return true;
				
			case TRANSACTION_onFinished:
				data.enforceInterface(DESCRIPTOR);
				url = data.readString();
				int requestCode = data.readInt();
				this.onFinished(url, requestCode);
				reply.writeNoException();
				return true;
			
			default:
				break;
		}

		return super.onTransact(code, data, reply, flags);
	}

}
