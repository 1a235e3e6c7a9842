/*
 * Opens the chat screen for the ChatParams that launched this activity; for a non-friend with no
 * local person chat it instead starts network operation 1 through the activity, passing a new,
 * empty ChatParams.
 */
package com.cytanix.app.yuke;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.YukeDbHelper;

final class DetailChatClickListener implements View.OnClickListener {
	
	final YukeDetailActivity activity;
	
	DetailChatClickListener(YukeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The extra must be present, or the next line throws NullPointerException.
		ChatParams params = (ChatParams) activity.getIntent().getSerializableExtra("ChatParams");//chat的好友参数	
		if(!params.isFriend && !YukeDbHelper.hasPersonChat(activity.application, params.lSenderCode, params.entityCode)){
			ChatParams detailParams = new ChatParams();
			activity.startNetaOperation(1, detailParams);
		}
		else{
			Intent intent = new Intent();
			intent.putExtra("ChatParams",params); 
			intent.setClass(activity, YukeChatActivity.class);
			activity.startActivity(intent);
		}
	}
	
}
