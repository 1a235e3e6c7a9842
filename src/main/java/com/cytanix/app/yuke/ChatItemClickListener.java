/*
 * Handles a tap on one list row: reads that row's fields from the adapter's data by position,
 * packs them into a ChatParams, and opens YukeDetailActivity with it only when the row's role is
 * 1; any other role gets a short toast instead.
 */
package com.cytanix.app.yuke;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class ChatItemClickListener implements View.OnClickListener {

	final YukeListAdapter outer;
	
	private int position;//项列表position

	public ChatItemClickListener(YukeListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Long.parseLong and Integer.parseInt throw NumberFormatException if a field is null or
		// not numeric, so every row needs numeric sendCode, entityCode and role.
		long lAccount = Long.parseLong(outer.getData().getItemValue(position, "sendCode"));
		long lGroup = Long.parseLong(outer.getData().getItemValue(position, "sendCode"));
		String name = outer.getData().getItemValue(position, "title");
		ChatParams params = new ChatParams();
		params.sSession = 1;
		params.lSenderCode = lAccount;
		params.lGroup = lGroup;
		params.strTile = name;
		params.entityCode = Long.parseLong(outer.getData().getItemValue(position, "entityCode"));
		params.tagBoss = Integer.parseInt(outer.getData().getItemValue(position, "role"));
		
		// isFriend is false only when entityCode is nonzero and the sender has no temp friend
		// records; entityCode 0 always counts as a friend.
		if(params.entityCode != 0 && FriendDataHelper.getRecordTempCount(outer.context, params.lSenderCode) == 0){
			params.isFriend = false;
		}
		else{
			params.isFriend = true;
		}

		// Same as tagBoss == 1.
		if(!(params.tagBoss != 1)){
			Intent intent = new Intent();
			intent.putExtra("ChatParams",params); 
			intent.putExtra("type", 2);
			intent.putExtra("account", lAccount);
			intent.setClass(outer.context, YukeDetailActivity.class);
			((BaseActivity) outer.context).startActivity(intent);
		}
		else
		{
			Toast.makeText(outer.context, "您不是该商户的主boss", Toast.LENGTH_SHORT).show();
		}
	}
	
}
