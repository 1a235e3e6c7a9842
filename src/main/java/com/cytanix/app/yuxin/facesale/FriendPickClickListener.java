/*
 * Opens the member picker for the custom-fish dialog, passing the item's extra as cost, its text
 * as name, and the group code.
 */
package com.cytanix.app.yuxin.facesale;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.select.SelectRoomMemberNoHeaderActivity;
import com.cytanix.util.chat.face.FaceItem;

final class FriendPickClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final FaceItem message;
	
	FriendPickClickListener(FaceSaleHelper helper, FaceItem message) {
		this.helper = helper;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(helper.activity, SelectRoomMemberNoHeaderActivity.class);
		intent.putExtra("cost", message.extra);
		intent.putExtra("name", (message.text));
		intent.putExtra("code", helper.chatParams.lGroup);
		// onFriendPicked reads the code and name extras when it gets result code 6003.
		helper.activity.startActivityForResult(intent, 6003);
	}
	
}
