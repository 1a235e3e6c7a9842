/*
 * Receives the confirmed choice from SelectReceiversActivity for YuxinMenuPopup. A multi-selection
 * goes to the fragment's friend list while the picker shows loading. A single selection opens a
 * group chat or a person chat built from the first entry's "code" and "name".
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.chat.select.SelectReceiversActivity;

import java.util.List;
import java.util.Map;

final class YuxinMenuSelectCallback implements ISessionParamsCallback {
	
	final YuxinMenuPopup menu;
	
	YuxinMenuSelectCallback(YuxinMenuPopup menu) {
		this.menu = menu;
	}
	
	@Override
	public boolean onSelectionConfirm(Context context, boolean isGroupSelection,
			boolean isMultiSelection, List<Map<String, String>> receiverIntentInfos, 
			boolean isCompleteFinish) {
		
		// context must be a SelectReceiversActivity here, or the cast throws.
		if (isMultiSelection) {
			((SelectReceiversActivity) context).setLoading(true);
			menu.fragment.setFriendList(receiverIntentInfos);
		} else {
			if (isGroupSelection) {
				ChatParams chatParams = new ChatParams();
				Bundle bundle = new Bundle();
				
				chatParams.sSession = 2;
				chatParams.lSenderCode = menu.activity.application.getAccountCode();
				// Only the first entry is read; an empty list or a missing or non-numeric code
				// throws.
				chatParams.lGroup = Long.parseLong(receiverIntentInfos.get(0).get("code"));
				chatParams.strTile = receiverIntentInfos.get(0).get("name");
				bundle.putSerializable("ChatParams", chatParams);
				Intent intent = new Intent(menu.activity, GroupChatsActivity.class);
				intent.putExtras(bundle);
				menu.activity.startActivity(intent);
			} else {
				ChatParams chatParams = new ChatParams();
				Bundle bundle = new Bundle();
				
				chatParams.sSession = 1;
				// For a person chat, lSenderCode carries the chosen person's code rather than the
				// signed-in account.
				chatParams.lSenderCode = Long.parseLong(receiverIntentInfos.get(0).get("code"));
				chatParams.strTile = receiverIntentInfos.get(0).get("name");
				bundle.putSerializable("ChatParams", chatParams);
				Intent intent = new Intent(menu.activity, PersonChatActivity.class);
				intent.putExtras(bundle);
				menu.activity.startActivity(intent);
			}
		}
		// Always returns true, whereas YuxinSimpleSelectCallback returns false.
		return true;
	}

}
