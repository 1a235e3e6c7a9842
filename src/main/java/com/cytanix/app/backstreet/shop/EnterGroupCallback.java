package com.cytanix.app.backstreet.shop;

import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.params.ChatParams;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop group is entered (262147): its chat opens as the map's group page opens a group chat. */
final class EnterGroupCallback extends EngineCallback {

	final CytanixBackShopActivity activity;

	EnterGroupCallback(CytanixBackShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("进入店群失败");
			return;
		}
		ChatParams params = new ChatParams();
		params.sSession = 2;
		params.lGroup = activity.groupCode;
		params.isFriend = true;
		Intent intent = new Intent(activity, GroupChatsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ChatParams", params);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
}
