/*
 * Handles taps in the person chat settings list. Position 0 opens the contact's detail page, and
 * any other position opens SelectReceiversActivity for multi-selection, with
 * ReceiverSelectCallback handling the result.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.select.SelectReceiversActivity;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final PersonChatSettingActivity activity;

	SettingItemClickListener(PersonChatSettingActivity personChatSettingActivity) {
		activity = personChatSettingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			YuyouNavigator.startYuyouDetail(activity, activity.chatParams.lSenderCode);
		} else {
			Intent intent = new Intent(activity, SelectReceiversActivity.class);
			SelectionParams params = new SelectionParams();
			params.hasGroupSelection = false;
			params.isMultiSelection = true;
			// Both the signed-in account and the current contact are excluded;
			// ReceiverSelectCallback adds the contact back itself.
			params.exceptions = new long[] { activity.application.getAccountCode(), activity.chatParams.lSenderCode };
			params.setCallback(new ReceiverSelectCallback(this));
			intent.putExtra("SelectionParams", params);
			activity.startActivity(intent);
		}
	}
}
