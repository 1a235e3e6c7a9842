package com.cytanix.util.download;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller-side view of a DownloadService in another process: each call is sent to the stub under
 * its transaction code and blocks until it returns.
 */
final class DownloadServiceProxy implements DownloadService2 {

	private IBinder remote;

	DownloadServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private static Parcel start() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
		return data;
	}

	@Override
	public void addDownload(String url, String path, String itemId, int threadCount) throws RemoteException {
		Parcel data = start();
		data.writeString(url);
		data.writeString(path);
		data.writeString(itemId);
		data.writeInt(threadCount);
		call(DownloadServiceStub.TRANSACTION_addDownload, data);
	}

	@Override
	public void stopDownload(String downloadUrl) throws RemoteException {
		Parcel data = start();
		data.writeString(downloadUrl);
		call(DownloadServiceStub.TRANSACTION_stopDownload, data);
	}

	@Override
	public void cancelDownload(String downloadUrl) throws RemoteException {
		Parcel data = start();
		data.writeString(downloadUrl);
		call(DownloadServiceStub.TRANSACTION_cancelDownload, data);
	}

	@Override
	public void stopAll() throws RemoteException {
		call(DownloadServiceStub.TRANSACTION_stopAll, start());
	}

	@Override
	public void updateCallback() throws RemoteException {
		call(DownloadServiceStub.TRANSACTION_updateCallback, start());
	}

	@Override
	public void shutdown() throws RemoteException {
		call(DownloadServiceStub.TRANSACTION_shutdown, start());
	}

	@Override
	public void registerListener(DownloadListener2 listener) throws RemoteException {
		Parcel data = start();
		data.writeStrongBinder(listener == null ? null : listener.asBinder());
		call(DownloadServiceStub.TRANSACTION_registerListener, data);
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
