/*
 * Opens SelectRoomMemberNoHeaderActivity for a face item, passing the item's extra as "cost", its
 * text as "name" and the activity's group as "code".
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.select.SelectRoomMemberNoHeaderActivity;
import com.cytanix.util.chat.face.FaceItem;

final class SelectMemberClickListener implements View.OnClickListener {
	final GroupChatsActivity activity;
	final FaceItem item;
	SelectMemberClickListener(GroupChatsActivity activity, FaceItem item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public final void onClick(View v) {
		Intent intent;
		intent = new Intent(activity, SelectRoomMemberNoHeaderActivity.class);
		intent.putExtra("cost", item.extra);
		intent.putExtra("name", item.text);
		intent.putExtra("code", activity.chatParams.lGroup);
		// Request code 6004 lets the activity tell this member pick apart from its other results.
		activity.startActivityForResult(intent, 6004);
	}
}
