package cn.cytanix.nemo.util;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import cn.cytanix.nemo.util.base.BaseApp;

/** Screen size and unit conversion from the application's display metrics. */
public class DeviceUtil {

	private static DisplayMetrics metrics() {
		return BaseApp.getApplication().getResources().getDisplayMetrics();
	}

	public static int dip2px(float dip) {
		return (int) (dip * metrics().density + 0.5f);
	}

	public static int sp2px(float sp) {
		return (int) (sp * metrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/** Whether the screen point (x, y) lies inside view. */
	public static boolean isContainsInView(View view, float x, float y) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return x >= location[0] && x <= location[0] + view.getWidth()
				&& y >= location[1] && y <= location[1] + view.getHeight();
	}
}
