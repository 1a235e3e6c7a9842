package com.cytanix.app.friend;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.AppCore;

/**
 * Seal icons and profile opening for the newer screens. A seal array holds the seal rank first and
 * then the seven fish stamps; a profile is opened from anywhere by the user's code alone.
 */
public final class CreditIconHelper {

	private CreditIconHelper() {
	}

	/** Icon of the first entry of a seal array, the seal rank. */
	public static int getFirstIconRes(int rank) {
		return YuyouDrawables.getRankIcon(rank);
	}

	/** Icon of a fish stamp entry of a seal array. */
	public static int getIconRes(int stamp) {
		return YuyouDrawables.getYuzhangIcon(stamp, false);
	}

	/** Icon of a fish stamp, lit when it is the current one. */
	public static int getIconRes(int stamp, boolean current) {
		return YuyouDrawables.getYuzhangIcon(stamp, current);
	}

	/** The screen the app opens after a login or a registration: the running Application's home class. */
	public static Class getHomeClass() {
		return ((BaseApplication) BaseApp.getApplication()).getHomeClass();
	}

	/**
	 * Opens the profile of the user with this code, from any screen: "type" 1 for a friend, 2 for
	 * anyone else (as the friend table tells, like YuyouNavigator.startYuyouDetail).
	 */
	public static void showDetail(long code) {
		Context context = BaseApp.getApplication();
		Intent intent = new Intent();
		intent.setClassName(context, "com.cytanix.app.friend.detail.FriendDetailActivity");
		intent.putExtra("code", code);
		intent.putExtra("type", FriendDataHelper.getFriendFlag((AppCore) context, code) == -1 ? 2 : 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
