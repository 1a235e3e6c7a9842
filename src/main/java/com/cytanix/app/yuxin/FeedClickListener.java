/*
 * Handles the 逗 button of the walk-room dialog. If the walk-room notice has not been shown, it
 * builds a notice quoting the feed cost and hands its confirm button to ConfirmClickListener2.
 * Otherwise it disables the button, opens the feed-count dialog and closes the walk-room dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;
import android.widget.Button;

import com.cytanix.app.yuzai.widget.dialog.FeedCountDialog;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class FeedClickListener implements View.OnClickListener {
	
	final WalkRoomDialog dialog;
	final Button button;
	final AbstractEasyMap data;
	
	FeedClickListener(WalkRoomDialog dialog, Button button, AbstractEasyMap data) {
		this.dialog = dialog;
		this.button = button;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		// 判断逗鱼崽须知是否显示过
		if(!Prefs.isWalkRoomShown(dialog.activity.application)) {
			PromptDialog tipDialog = new PromptDialog(dialog.activity, 4);
			// The cost is read once from the settings store under key 37 and kept on the dialog,
			// so later taps reuse the cached value.
			if(dialog.cachedFeedCount == null) {
				dialog.cachedFeedCount = SettingsStore.getLastTime(dialog.activity.application, 37L);// 缓存下来
			}
			tipDialog.setScaledContentText("“逗”鱼崽将消费你" + dialog.cachedFeedCount + "克鱼哦！");
			tipDialog.setConfirmListener(new ConfirmClickListener2(this, tipDialog));
			
		} else {
			
			// Disabling the button first stops a second tap from opening another count dialog.
			button.setEnabled(false);
			new FeedCountDialog(dialog.activity, new FeedCountCallback(dialog, data)).show();
			dialog.dismiss();
		}
	}

}
