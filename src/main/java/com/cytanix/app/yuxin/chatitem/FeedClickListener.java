/*
 * Handles the feed button on a walk room row. While the walk room flag is unset in Prefs, it
 * prepares a PromptDialog stating the fee, with FeedConfirmClickListener as its confirm handler.
 * Once the flag is set, it disables the button and opens a FeedCountDialog whose chosen count goes
 * to WalkRoomFeedCallback.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;
import android.widget.Button;

import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.app.yuzai.widget.dialog.FeedCountDialog;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class FeedClickListener implements View.OnClickListener {

	final WalkRoomItem owner;
	final Button button;
	final AbstractEasyMap data;
	
	FeedClickListener(WalkRoomItem owner, Button button, AbstractEasyMap data) {
		this.owner = owner;
		this.button = button;
		this.data = data;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!Prefs.isWalkRoomShown(owner.activity.application)) {
			PromptDialog dialog = new PromptDialog(owner.activity, 4);
			// The fee is read from SettingsStore only while the owner's cached value is null.
			// After that, every later click on this item reuses the same number.
			if (null == owner.fee) {
				owner.fee = SettingsStore.getLastTime(owner.activity.application, 37L);
			}
			
			dialog.setScaledContentText("“逗”鱼崽将消费你" + String.valueOf(owner.fee) + "克鱼哦！");
			dialog.setConfirmListener(new FeedConfirmClickListener(this, dialog));
			
		} else {
			button.setEnabled(false);
			FeedCountDialog dialog = new FeedCountDialog(owner.activity, new WalkRoomFeedCallback(owner, data));
			dialog.show();
		}
		
	}
}
