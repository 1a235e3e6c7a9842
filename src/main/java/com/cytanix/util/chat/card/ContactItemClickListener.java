/*
 * When a contact row is tapped, fills the activity's shared name card params from that row and
 * opens the send screen for a result.
 */
package com.cytanix.util.chat.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.FriendDataHelper;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChatNameCardSelectActivity activity;
	
	ContactItemClickListener(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int type = activity.contactAdapter.getItemViewType(position);
		// Rows of view type 1 are skipped. Any other row must hold a numeric lCode, or
		// Long.parseLong throws.
		if(type != 1){
			activity.nameCardParams.senderCode = Long.parseLong(activity.contactAdapter.getItemValue(position, "lCode"));
			activity.nameCardParams.portrait = activity.contactAdapter.getAvatarPath(position);
			// Account and nickname are looked up by the code parsed above, so senderCode has to be
			// set first.
			activity.nameCardParams.account = FriendDataHelper.getPlayerVestId(activity, activity.nameCardParams.senderCode);
			activity.nameCardParams.nickname = FriendDataHelper.getFriendNote(activity.application, activity.nameCardParams.senderCode);
			Intent intent = new Intent(activity, ChatNameCardSendActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("chatParams", activity.chatParams);
			bundle.putSerializable("nameCardParams", activity.nameCardParams);
			intent.putExtras(bundle);
			// 10007 must match the code checked in onActivityResult for the result to close the
			// picker.
			activity.startActivityForResult(intent, 10007);
		}
	}
}
