/*
 * Group detail screen running in group mode 18. After the parent refreshes the member view, it
 * shows or hides the head, name and sign views by the group's tagAttrib: 0 hides all three, 2
 * shows all three, and any other value leaves them as they are. Submitting opens
 * FishbigChatActivity for this group and closes this screen.
 */
package com.cytanix.app.fishbig;

import android.content.Intent;

import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.util.chat.params.ChatParams;

public class FishBigChatDetailActivity extends YuqunDetailInfoActivity {
	
	@Override
	protected final int getGroupMode() {
		return 18;
	}
	
	@Override
	protected final void queryGroupInfo() {
		super.queryGroupInfo();
		setupJuanyuButton();
	}
	
	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		
		switch (groupInfo.tagAttrib) {
		case 0:
			setHeadView(false);
			setNameView(false);
			setSignView(false);
			break;

		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			break;
			
		default:
			break;
		}
		
		setupEntityIcon();
		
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
		params.lSenderCode = application.getUserCode();
		params.lGroup = groupCode;
		params.strTile = groupInfo.name.toString();
		// The session field carries the group mode, narrowed to short.
		params.sSession = (short) mode;
		
		Intent intent = new Intent();
		intent.putExtra("ChatParams", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(this, FishbigChatActivity.class);
		startActivity(intent);
		
		finish();
	}
}
