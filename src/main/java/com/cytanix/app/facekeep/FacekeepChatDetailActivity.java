/*
 * Group detail screen opened from FaceKeepActivity.openReceiverSelection. It adapts the inherited
 * member views to the group's flagA value, and on submit it reopens a chat screen for the group.
 */
package com.cytanix.app.facekeep;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;

public class FacekeepChatDetailActivity extends YuqunDetailInfoActivity {

	@Override
	protected final void showMemberGrid() {
		super.showMemberGrid();
		setMyNameView(true);
		// When data is missing, the sub type comes from QuanGroupDao instead of groupInfo.flagA;
		// only type 2 adds the admin text.
		final int groupType = isDataMissing() ? QuanGroupDao.getGroupSubType((Context) application, groupCode) : groupInfo.flagA;
		if (groupType == 2) {
			setupAdminText();
		}
	}

	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		// flagA 0 hides head, name and sign and adds the quit button, 1 shows all three with the
		// quit button, and 2 shows them and sets up the web entry instead; other values change
		// none of these.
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
			setupWebEntry();
			break;
		}

		if (isMessage) {

			setupMessageText();
		}
	}

	@Override
	protected final void onSubmit() {
		// Builds ChatParams for this group with mode as the session. It opens
		// LoadingChatMsgActivity when isMessageRemindOnly is true and FaceKeepActivity otherwise,
		// then finishes this screen.
		ChatParams params = new ChatParams();
		params.lSenderCode = application.getAccountCode();
		params.lGroup = groupCode;
		params.strTile = groupInfo.name.toString();
		params.sSession = (short) mode;
		Intent intent = new Intent();
		intent.putExtra("ChatParams", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (isMessageRemindOnly()) {
			intent.setClass(this, LoadingChatMsgActivity.class);
		} else {
			intent.setClass(this, FaceKeepActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected final int getGroupMode() {
		return 13;
	}

}
