package com.cytanix.app.net.data;

import android.content.res.Resources;
import android.content.res.TypedArray;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;
import com.cytanix.app.net.model.NetSpot;

/**
 * Facts of a net. The per-level tables (names, icons, durability, wind per minute) are the data
 * resource res/values/shops_net.xml, index = net level; a level past the end uses the last entry.
 */
public final class NetUtils {

	private NetUtils() {
	}

	/** Distance from the user in metres, as the server gave it. */
	public static long getDistance(NetSpot net) {
		return net.distance;
	}

	private static Resources res() {
		return BaseApp.getApplication().getResources();
	}

	private static int index(int level, int length) {
		return Math.max(0, Math.min(level, length - 1));
	}

	public static String getLevelName(int level) {
		String[] names = res().getStringArray(R.array.shops_net_level_names);
		return names[index(level, names.length)];
	}

	public static String getNetName(int level) {
		String[] names = res().getStringArray(R.array.shops_net_names);
		return names[index(level, names.length)];
	}

	public static int getIconRes(int level) {
		TypedArray icons = res().obtainTypedArray(R.array.shops_net_icons);
		int id = icons.getResourceId(index(level, icons.length()), 0);
		icons.recycle();
		return id;
	}

	public static int getMaxDurability(int level) {
		int[] values = res().getIntArray(R.array.shops_net_max_durability);
		return values[index(level, values.length)];
	}

	public static int getWindPerMinute(int level) {
		int[] values = res().getIntArray(R.array.shops_net_wind_per_minute);
		return values[index(level, values.length)];
	}
}
