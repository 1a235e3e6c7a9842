/*
 * Shows user and merchant statistics on a long click. The dialog first shows the last saved
 * figures, then a fetch through UserStatsFetchCallback replaces the text when it returns.
 */
package com.cytanix.app.yuyou.list;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UserStatsLongClickListener implements View.OnLongClickListener {

	final YuyouRecommendActivity activity;
	PromptDialog statsDialog;
	
	UserStatsLongClickListener(YuyouRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// The dialog is created once. Later clicks reset its text and show it again only if it is
		// not already showing.
		if (null == statsDialog) {
			statsDialog = new PromptDialog(activity, 0);
			statsDialog.setScaledContentText(buildStatsText(0, 0));
		} else if (!statsDialog.isShowing()) {
			statsDialog.setScaledContentText(buildStatsText(0, 0));
			statsDialog.show();
		}
		
		activity.startNet(1, new UserStatsFetchCallback(this));
		// A fetch starts on every long click, and returning true consumes the click.
		return true;
	}
	
	String buildStatsText(int regPlayer, int regEntity) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String key;
		
		String statsText = "";
		
		AppCore myApp = activity.application;
		
		key = "Settle_UsersCount" + myApp.getAccountCode();
		SharedPreferences sp = myApp.getSharedPreferences((myApp.isTestServer() ? key + "*" : key), Activity.MODE_PRIVATE);
		
		// last check
		long lastTime = sp.getLong("lTime", 0);
		// A stored time of 0 means no earlier statistics exist, so that part is left out.
		if (lastTime != 0) {
			int lastRegPlayer = sp.getInt("iRegPlayer", 0);
			int lastRegEntity = sp.getInt("iRegEntity", 0);
			statsText += "上次统计(" + format.format(new Date(lastTime)) + ")\n用户数量：" + lastRegPlayer + "人，商户数量：" + lastRegEntity + "个";
		}
		
		// this check
		if (0 != regPlayer) {
			statsText += "\n\n本次统计(" + format.format(new Date(System.currentTimeMillis())) + ")\n用户数量：" + regPlayer + "人，商户数量：" + regEntity + "个";
		}
		
		return statsText;
	}
}
