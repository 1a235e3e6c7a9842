/*
 * Handles confirmed receivers from SelectReceiversActivity. It saves the list on the settings
 * activity, appends the current contact, shows loading and starts network operation 1 with 212.
 */
package com.cytanix.app.yuxin;

import android.content.Context;

import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.chat.select.SelectReceiversActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ReceiverSelectCallback implements ISessionParamsCallback {

	final SettingItemClickListener clickListener;

	ReceiverSelectCallback(SettingItemClickListener settingItemClickListener) {
		clickListener = settingItemClickListener;
	}

	@Override
	public boolean onSelectionConfirm(Context outerBin, boolean isGroup, boolean isGroupSend,
			List<Map<String, String>> codeNameList, boolean cancelGroupSelection) {
		clickListener.activity.codeNameList = codeNameList;

		Map<String, String> map = new HashMap<String, String>();
		map.put("code", String.valueOf(clickListener.activity.chatParams.lSenderCode));
		map.put("name", clickListener.activity.chatParams.strTile);
		// This is the same list object now stored on the activity, so the appended contact is
		// visible there too; SettingItemClickListener excludes the contact from selection, so it
		// appears once.
		codeNameList.add(map);
		((SelectReceiversActivity) outerBin).setLoading(true);
		clickListener.activity.startNetaOperation(1, 212);
		return true;
	}
}
