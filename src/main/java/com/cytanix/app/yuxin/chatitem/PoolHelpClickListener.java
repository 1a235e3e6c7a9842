/*
 * On click, asks FishUtil for a URL built from the app core and the item's longitude, duration and
 * rob code. It then opens YuzaiHelpActivity with that URL and a fixed source value of 4 as extras.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

/** 助竿 */
final class PoolHelpClickListener implements View.OnClickListener {
	final PoolListItem owner;
	final int longitude;
	final int duration;
	final int lRobCode;
	final Context context;
	
	PoolHelpClickListener(PoolListItem owner, int longitude, int duration, int lRobCode, Context context) {
		this.owner = owner;
		this.longitude = longitude;
		this.duration = duration;
		this.lRobCode = lRobCode;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		//助竿跳转到助竿界面
		String url = FishUtil.getFishLotUrl(owner.callback.getAppCore(), longitude, duration, lRobCode);
		//跳转来源
		int from = 4;
		// The URL is built at click time, so it uses the app core as it is then, not as it was
		// when the row was drawn.
		Intent intent = new Intent(context, YuzaiHelpActivity.class);
		intent.putExtra("from",from);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
