/*
 * Group chat screen built on the inherited group chat activity. Messages are inserted and looked
 * up through ChatHelper, sending goes through a ChatNetOperator built with 0 and 25, and the list
 * uses FishbigChatListAdapter. Opening the receiver selection starts FishBigChatDetailActivity for
 * the current group. Its result 799 closes this screen, and 808 rebuilds the bottom input panel
 * through onPostInit.
 */
package com.cytanix.app.fishbig;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facegift.view.FaceGiftView;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.data.ChatHelper;

public class FishbigChatActivity extends GroupChatsActivity {
	
	// 聊天列表，表情礼物面板
	private FaceGiftView faceGiftPanel;
	
	@Override
	protected final int insertMessage(ChatMessage message) {
		
		return ChatHelper.insertChatMessage(this, message);
	}
	
	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 25);
	}
	
	@Override
	protected final void openReceiverSelection(long code) {
		
		// The code argument is unused; the target group always comes from chatParams.
		Intent intent = new Intent();
		intent.setClass(this, FishBigChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);	
		intent.putExtra("isMessage", true);
		// Request code 500 is the one onActivityResult matches below.
		startActivityForResult(intent, 500);
	}

	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new FishbigChatListAdapter(context, this, chatParams);
	}
	
	@Override
	protected final ChatMessage findMessage(long mid) {
		return ChatHelper.queryChatMessage(this, mid);
	}
	
	@Override
	protected final void onPostInit() {
		// Any old view is removed before its replacement is added, so the panel never holds two;
		// on the first call there is none yet (GroupChatsActivity makes it lazily).
		if (chatTypeView != null) {
			bottomPanelLayout.removeView(chatTypeView.getContentView());
		}
		// The new view's height comes from faceViewParams.height.
		chatTypeView = new GuestChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getContentView());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 500:
			if (resultCode == 799) {
				this.finish();
			} else if (resultCode == 808) {
				onPostInit();
			}
			break;

		default:
			// Any other request code is left to the parent's handling.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}	
	}
	
	@Override
	protected void onDestroy() {
		if (faceGiftPanel != null) {
			faceGiftPanel.release();
		}
		
		super.onDestroy();
	}
}
