/*
 * Opens a chat for the tapped room. ChatParams carries the user's code as sender, the room id as
 * group, the room name as title and session 27. Rooms whose group QuanGroupDao does not report as
 * loaded go to LoadingChatMsgActivity, and the rest go straight to WoodFishChatActivity. Both
 * targets get the same ChatParams extra and the single-top flag.
 */
package com.cytanix.app.fishWood;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.select.GroupItem;

final class WoodFishRoomItemClickListener implements AdapterView.OnItemClickListener {

	final WoodFishRoomFragment fragment;

	WoodFishRoomItemClickListener(WoodFishRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupItem itemAt = fragment.adapter.getItemAt(position);
		ChatParams chatParams = new ChatParams();
		chatParams.lSenderCode = fragment.activity.application.getUserCode();
		chatParams.lGroup = itemAt.id;
		chatParams.strTile = itemAt.name;
		chatParams.sSession = 27;
		Intent intent = new Intent();
		intent.putExtra("ChatParams", chatParams);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Only the target class depends on this check; the extras are already set either way.
		if (!QuanGroupDao.isGroupLoaded(fragment.activity.application, itemAt.id)) {
			intent.setClass(fragment.activity, LoadingChatMsgActivity.class);
		} else {
			intent.setClass(fragment.activity, WoodFishChatActivity.class);
		}
		fragment.activity.startActivity(intent);
	}

}
