package cn.cytanix.nemo.util;

import android.app.ActivityManager;
import android.content.Context;

/** Process lookups. */
public class SysUtils {

	/** The name of the process with this pid, or null. */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null && am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
