/*
 * Defines the binder callbacks through which download progress and completion reach a listener,
 * possibly in another process.
 */
package com.cytanix.util.download;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 资源下载进度监听接口
 */
public interface DownloadListener2 extends IInterface {
	public void onProgress(String url, int fileSize, int complete, int state) throws RemoteException;
	public void onFinished(String url, int requestCode) throws RemoteException;
}
