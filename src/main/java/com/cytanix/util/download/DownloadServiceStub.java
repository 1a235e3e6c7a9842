/*
 * Service-side binder entry point for DownloadService2: onTransact checks the interface token,
 * reads each call's arguments from the parcel in a fixed order, invokes the matching abstract
 * method and writes an empty success reply. asInterface is the client-side counterpart, returning
 * the local object in the same process or wrapping a remote binder in DownloadServiceProxy.
 * Listener binders arriving in registerListener are turned back into DownloadListener2 objects the
 * same way.
 */
package com.cytanix.util.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadServiceStub extends Binder implements DownloadService2 {

	static final String DESCRIPTOR = "com.cytanix.util.download.IDownloadService";
	/**
	 * Codes run upward from FIRST_CALL_TRANSACTION in declaration order and must match the client
	 * side; a new method needs a new code appended after the last one, leaving the existing ones
	 * unchanged.
	 */
	static final int TRANSACTION_addDownload = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_stopDownload = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_cancelDownload = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_stopAll = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_updateCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_shutdown = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 6;

	/**
	 * Convert binder to interface at client side.
	 * 
	 * @return interface for IPC.
	 */
	public static DownloadService2 asInterface(IBinder binder) {
		// A null binder yields null rather than a proxy.
		if ((binder == null)) {
			return null;
		}
		// An object registered under this descriptor in the same process is returned as is, so its
		// calls skip parceling entirely.
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		if ((iin != null && iin instanceof DownloadService2)) {
			return (DownloadService2) iin;
		}
		return new DownloadServiceProxy(binder);
	}

	public DownloadServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			// Answers the interface query with the descriptor and does not check a token.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
				
			case TRANSACTION_addDownload:
				// enforceInterface throws SecurityException when the parcel's token differs from
				// DESCRIPTOR, before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				String itemUrl = data.readString();
				String path = data.readString();
				// The read order must match the caller's write order: url, path, item id,
				// thread count.
				String itemId = data.readString();
				int threadCount = data.readInt();
				this.addDownload(itemUrl, path, itemId, threadCount);
				// Writing no exception is what lets the caller's readException return normally.
				reply.writeNoException();
				return true;
				
			case TRANSACTION_stopDownload: 
				data.enforceInterface(DESCRIPTOR);
				itemUrl = data.readString();
				this.stopDownload(itemUrl);
				reply.writeNoException();
				return true;
				
			case TRANSACTION_cancelDownload:
				data.enforceInterface(DESCRIPTOR);
				itemUrl = data.readString();
				this.cancelDownload(itemUrl);
				reply.writeNoException();
				return true;
				
			case TRANSACTION_stopAll:
				data.enforceInterface(DESCRIPTOR);
				this.stopAll();
				reply.writeNoException();
				return true;
			
			case TRANSACTION_updateCallback:
				data.enforceInterface(DESCRIPTOR);
				this.updateCallback();
				reply.writeNoException();
				return true;
				
			case TRANSACTION_shutdown:
				data.enforceInterface(DESCRIPTOR);
				this.shutdown();
				reply.writeNoException();
				return true;
				
            case TRANSACTION_registerListener: {
                data.enforceInterface(DESCRIPTOR);
                IBinder obj = data.readStrongBinder();
                DownloadListener2 listener;
                // A null binder registers a null listener, passed on to the implementation as is.
                if (obj == null) {
                    listener = null;
                } else {
                    // A same-process listener stub is used directly; a remote one is wrapped in
                    // DownloadListenerProxy so callbacks travel back over binder.
                    IInterface iin = obj.queryLocalInterface(DownloadListenerStub.DESCRIPTOR);
                    listener = iin != null && iin instanceof DownloadListener2 ? (DownloadListener2) iin : new DownloadListenerProxy(obj);
                }
                this.registerListener(listener);
                reply.writeNoException();
                return true;
            }
			
			default:
				break;
		}

		// Unknown codes go to Binder, which handles system transactions and returns false for the
		// rest.
		return super.onTransact(code, data, reply, flags);
	}

}
