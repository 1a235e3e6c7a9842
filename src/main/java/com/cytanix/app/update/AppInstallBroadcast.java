/*
 * Receiver for package events. For an added, removed or replaced package, it deletes the download
 * resources stored for that package name. Any other action does nothing.
 */
package com.cytanix.app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.download.DownloadDao;

public class AppInstallBroadcast extends BroadcastReceiver {

	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		// strips the "package:" prefix of the data URI
		String packageName = intent.getDataString().substring(8);
		String text = action + "||||" + packageName;
		
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			DownloadDao.deleteResourcesByPackage(this.context, packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			DownloadDao.deleteResourcesByPackage(this.context, packageName);
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			DownloadDao.deleteResourcesByPackage(this.context, packageName);
		}
	}

}
