/*
 * Declares the download service's binder operations: adding, stopping and cancelling downloads by
 * URL, stopping all, shutting down, refreshing callbacks and registering a progress listener.
 */
package com.cytanix.util.download;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadService2 extends IInterface {
	public void addDownload(String url, String path, String itemId, int threadCount) throws RemoteException;
	public void stopDownload(String downloadUrl) throws RemoteException;
	public void cancelDownload(String downloadUrl) throws RemoteException;
	public void stopAll() throws RemoteException;
	public void updateCallback() throws RemoteException;
	public void shutdown() throws RemoteException;
	public void registerListener(DownloadListener2 listener) throws RemoteException;
}
