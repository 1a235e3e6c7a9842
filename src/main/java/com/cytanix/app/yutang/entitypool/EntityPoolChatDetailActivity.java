/*
 * Shows group details for group mode 26, changing the layout to fit the group's flagA value.
 * onSubmit builds ChatParams for the group and opens either the loading screen or
 * EntityPoolChatActivity, then finishes.
 */
package com.cytanix.app.yutang.entitypool;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;

public class EntityPoolChatDetailActivity extends YuqunDetailInfoActivity {

	@Override
	protected final int getGroupMode() {
		return 26;
	}
	
	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		
		// With flagA 0, head, name and sign are hidden and an exit button is shown. With 1, they
		// are shown with the exit button. With 2, they are shown with a clear-members row in place
		// of the exit button. Any other value keeps the parent's layout.
		switch (groupInfo.flagA) {
		case 0:
			setHeadView(false);
			setNameView(false);
			setSignView(false);
			setBottomButton("退出群组", true);
			break;
		case 1:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			setBottomButton("退出群组", true);
			break;
		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			setupClearMembersRow();
			break;
		}
		
		if (isMessage) {
			setupMessageText();
		}
	}

	@Override
	protected final void showMemberGrid() {
		super.showMemberGrid();

		setMyNameView(true);
		int type;
		// If group data is missing, the subtype is read from QuanGroupDao instead of
		// groupInfo.flagA. Subtype 2 adds the admin text.
		if (isDataMissing()) {
			type = QuanGroupDao.getGroupSubType((Context) application, groupCode);
		} else {
			type = groupInfo.flagA;
		}
		if(type == 2){
			setupAdminText();
		}
	}

	@Override
	protected final void onSubmit() {
		ChatParams cp = new ChatParams();
		cp.lSenderCode = application.getAccountCode();
		cp.lGroup = groupCode;
		// groupInfo.name must be non-null here.
		cp.strTile = groupInfo.name.toString();
		cp.sSession = (short) mode;
		Intent intent = new Intent();
		intent.putExtra("ChatParams", cp);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// When only message reminders apply, the loading screen opens instead of the chat. finish
		// removes this screen from the back stack.
		if (isMessageRemindOnly()) {
			intent.setClass(this, LoadingChatMsgActivity.class);
		} else {
			intent.setClass(this, EntityPoolChatActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
