package com.cytanix.common.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * Package and process queries shared by the screens and the service.
 */
public final class AppUtils {

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when a process of this name (e.g. "com.cytanix.app:service") is running. */
	public static boolean isAppRunning(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (processName.equals(info.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The context of the named package; this app's own context when it is this app or cannot be had. */
	public static Context createPackageContext(Context context, String packageName) {
		if (packageName == null || packageName.equals(context.getPackageName())) {
			return context;
		}
		try {
			return context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			return context;
		}
	}
}
