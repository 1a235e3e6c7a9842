/*
 * Receives the download service binder when binding completes and stores it on the activity. It
 * hands the binder to the adapter if one already exists, then registers an UpdateDownloadCallback
 * for progress events. A RemoteException from registration is caught and ignored, and
 * disconnection leaves the stored binder as it was.
 */
package com.cytanix.app.update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cytanix.util.download.DownloadServiceStub;

final class DownloadServiceConnection implements ServiceConnection {

	final UpdateManagerActivity activity;
	
	DownloadServiceConnection(UpdateManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.downloadBinder = DownloadServiceStub.asInterface(service);
		if (null != this.activity.adapter) {
			this.activity.adapter.setService(this.activity.downloadBinder);
		}
		try {
			this.activity.downloadBinder.registerListener(new UpdateDownloadCallback(this.activity));
		} catch (RemoteException e) {
			String msg = "Exception:" + e;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
