/*
 * A group detail screen with group mode 2. It adds rows chosen by groupInfo.flagA to the parent's
 * query and member-view steps, and its submit opens the group chat and closes this screen.
 */
package com.cytanix.app.yuqun;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;

public class YuqunDetailActivity extends YuqunDetailInfoActivity {

	@Override
	protected final void queryGroupInfo() {
		super.queryGroupInfo();
		setupZxingRow();
		setupJuanyuButton();
	}

	@Override
	protected final int getGroupMode() {
		return 2;
	}

	@Override
	protected final void showMemberGrid() {
		super.showMemberGrid();
		setMyNameView(true);
		// When data is missing, the stored role is used instead of groupInfo.flagA. Only role 2
		// gets the management settings.
		int mode = isDataMissing() ? QuanGroupDao.getGroupSubType((Context) application, groupCode) : groupInfo.flagA;
		if (mode == 2) {
			setupAdminText();
		}
	}
	
	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		// flagA 0 hides the head, name and sign rows; 1 shows them with the walk switch; 2 also
		// adds the invite row and the dissolve label. Other values skip all of these but still set
		// the icon and message rows.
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
			setupWalkSwitch();
			setBottomButton("退出群组", true);
			break;
		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			setupWalkSwitch();
			setupInviteRow();
			setBottomButton("退出并解散群", true);
			break;
		}
		setupEntityIcon();
		if (isMessage) {
			setupMessageText();
		}
	}
	
	@Override
	protected final void onSubmit() {
		ChatParams params = new ChatParams();
		params.lSenderCode = application.getMyCode();
		params.lGroup = groupCode;
		params.strTile = groupInfo.name.toString();
		params.sSession = (short)mode;
		
		Intent intent = new Intent();
		intent.putExtra("ChatParams", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Remind-only groups open LoadingChatMsgActivity instead of GroupChatsActivity. SINGLE_TOP
		// reuses a chat screen already on top, and finish removes this screen from the back stack.
		if (isMessageRemindOnly()) {
			intent.setClass(this, LoadingChatMsgActivity.class);
		} else {
			intent.setClass(this, GroupChatsActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
