/*
 * Handles clicks on three rows of a group chat settings screen, reading application, groupCode,
 * session and iv_chat from the YuqunBaseActivity it holds. The background row opens
 * ChatBgSettingActivity, the clear row sets up a prompt dialog whose confirm button is a
 * ClearChatConfirmListener, and the pin row flips the stored top-display flag.
 */
package com.cytanix.app.yuqun;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.detail.ChatBgSettingActivity;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 聊天设置点击事件
 * */
final class ChatSettingsClickListener implements View.OnClickListener {

	/**
	 * Built on demand by onClick and kept for reuse; ClearChatConfirmListener reads this field to
	 * dismiss the dialog.
	 */
	PromptDialog clearDialog;
	final YuqunBaseActivity activity;

	private ChatSettingsClickListener(YuqunBaseActivity activity) {
		this.activity = activity;
	}

	ChatSettingsClickListener(YuqunBaseActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_chat_back:
			Intent backIntent = new Intent(this.activity, ChatBgSettingActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP means that when that screen is already on top, it is not
			// launched again.
			backIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.activity.startActivity(backIntent);
			break;
		case R.id.rlyt_clear:
			if (clearDialog == null) {
				clearDialog = new PromptDialog(this.activity, 1);
				clearDialog.setScaledContentText("是否要清空该群的聊天记录？");
				clearDialog.setConfirmListener(new ClearChatConfirmListener(this));
			} else if (!clearDialog.isShowing()) {
				clearDialog.show();
			}
			break;
		case R.id.rlyt_yuqun_chat:
			// The current flag is read from QuanGroupDao and written back inverted, then the icon
			// and the YuxinListHelper entry are updated to match; the entry key joins session and
			// groupCode, so session 3 and group 1001 give "3&1001".
			if (QuanGroupDao.isTopDisplay(this.activity.application, this.activity.groupCode, this.activity.session)) {
				QuanGroupDao.setTopDisplay(this.activity.application, this.activity.groupCode, this.activity.session, false);

				activity.iv_chat.setImageResource(R.drawable.ic_set_notallow_1);
				YuxinListHelper.setYuxinTop(activity.application, activity.session + "&" + activity.groupCode, activity.groupCode, 
						activity.groupCode, (short) activity.session, false);
			} else {
				QuanGroupDao.setTopDisplay(this.activity.application, this.activity.groupCode, this.activity.session, true);

				activity.iv_chat.setImageResource(R.drawable.ic_set_allow_1);
				YuxinListHelper.setYuxinTop(activity.application, activity.session + "&" + activity.groupCode, activity.groupCode, 
						activity.groupCode, (short) activity.session, true);
			}
			break;
		default:
			break;
		}
	}

}
