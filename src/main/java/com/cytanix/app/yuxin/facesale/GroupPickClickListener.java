/*
 * Opens the member picker for the kind 39 dialog with the group code and the item's text. The user
 * chooses the friend who later receives the pay-fish request.
 */
package com.cytanix.app.yuxin.facesale;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.select.SelectRoomMemberNoHeaderActivity;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.FishDataAccess;

final class GroupPickClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final int type;
	final FaceItem message;
	
	GroupPickClickListener(FaceSaleHelper helper, int type, FaceItem message) {
		this.helper = helper;
		this.type = type;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(helper.activity, SelectRoomMemberNoHeaderActivity.class);
		intent.putExtra("cost", FishDataAccess.getFishNameTotalByType(helper.activity, 68, type));
		intent.putExtra("cost", (100));
		intent.putExtra("name", message.text);
		intent.putExtra("code", helper.chatParams.lGroup);
		// Started with request code 6003, the same code the custom-fish picker uses.
		helper.activity.startActivityForResult(intent, 6003);
	}
	
}
