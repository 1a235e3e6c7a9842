package cn.cytanix.nemo.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

/** Screen launching by class name, double-tap guard and free-space check. */
public class AndroidUtil {

	private static long sLastClickTime;

	/** Starts the activity className of package packageName with the given extras. */
	public static void goToActivity(Context context, String packageName, String className, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/** True for a click less than 500 ms after the previous one. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - sLastClickTime < 500;
		sLastClickTime = now;
		return fast;
	}

	/** Whether external storage is mounted with at least 10 MB free. */
	public static boolean isHasEnoughSpaceOnSD() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() >= 10L * 1024 * 1024;
	}
}
