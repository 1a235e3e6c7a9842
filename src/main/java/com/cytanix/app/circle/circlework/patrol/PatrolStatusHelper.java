package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.R;

/**
 * Icons and names of patrol spots (by spot type) and of drops (by drop status: 0 running, 1 all
 * picked up, 2 expired). The flag tells the picker's side (true) from the dropper's (false).
 */
public final class PatrolStatusHelper {

	private PatrolStatusHelper() {
	}

	/** Map marker of a spot: 0 an organisation, 1 a home, 2 a landmark, 8 a shop. */
	public static int getIcon(int type) {
		switch (type) {
		case 1:
			return R.drawable.ic_patrol_marker_home;
		case 2:
			return R.drawable.ic_patrol_marker_landmark;
		case 8:
			return R.drawable.ic_patrol_marker_food;
		default:
			return R.drawable.ic_patrol_marker_team;
		}
	}

	public static String getStatusName(int status, boolean picker) {
		switch (status) {
		case 1:
			return picker ? "已领完" : "已投完";
		case 2:
			return "已过期";
		default:
			return picker ? "可领取" : "投放中";
		}
	}

	public static String getStatusText(int status, boolean picker) {
		return "状态：" + getStatusName(status, picker);
	}

	public static int getStatusIcon(int status, boolean picker) {
		switch (status) {
		case 1:
			return R.drawable.ic_patrol_status_done;
		case 2:
			return R.drawable.ic_patrol_status_expired;
		default:
			return R.drawable.ic_patrol_status_running;
		}
	}
}
