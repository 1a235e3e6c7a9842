/*
 * Group detail screen for wood fish groups: it reuses the base group detail flow, adds the zxing
 * row after the group info is queried, adjusts the member view by the group's flagA, and on submit
 * reopens the matching chat screen.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Intent;

import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuxin.LoadingChatMsgActivity;
import com.cytanix.util.chat.params.ChatParams;

public class WoodFishChatDetailActivity extends YuqunDetailInfoActivity {
	
	@Override
	protected final int getGroupMode() {
		return 27;
	}
	
	@Override
	protected final void queryGroupInfo() {
		super.queryGroupInfo();
		setupZxingRow();
	}
	
	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		// Flag 0 and flag 2 set the head, name and sign views and the bottom button text; any
		// other flag keeps the base setup.
		switch (groupInfo.flagA) {
		case 0:
			setHeadView(false);
			setNameView(false);
			setSignView(false);
			setBottomButton("退出群组", true);
			break;

		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			setBottomButton("退出并解散群", true);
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
	}
	
	@Override
	protected final void onSubmit() {
		ChatParams params = new ChatParams();
		params.lSenderCode = application.getAccountCode();
		params.lGroup = groupCode;
		params.strTile = groupInfo.name.toString();
		params.sSession = (short) mode;
		Intent intent = new Intent();
		intent.putExtra("ChatParams", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// When isMessageRemindOnly holds, the loading chat screen opens instead of the wood fish
		// chat; finish then removes this detail screen from the back stack.
		if (isMessageRemindOnly()) {
			intent.setClass(this, LoadingChatMsgActivity.class);
		} else {
			intent.setClass(this, WoodFishChatActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected final void showReportEntry() {
	}
}
