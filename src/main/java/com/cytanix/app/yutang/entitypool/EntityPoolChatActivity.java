/*
 * Runs the entity-pool group chat screen on top of the generic group chat activity. Messages are
 * stored as EntityPoolChatMessage, listed through EntityPoolChatList, and typed through an
 * EntityPoolChatMenu that replaces the base bottom menu. The detail screen is
 * EntityPoolChatDetailActivity. checkPermission takes over codes 7 and 8 and passes all other
 * codes to the parent.
 */
package com.cytanix.app.yutang.entitypool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facesale.face.SaleChatParams;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.chattype.SaleFaceView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.EntityPoolChatMessage;
import com.cytanix.util.data.ChatMessageStore;

public class EntityPoolChatActivity extends GroupChatsActivity {

	@Override
	protected final int insertMessage(ChatMessage chatMessage) {
		// Wraps the generic message so it is stored as an entity-pool message, and returns the
		// store's insert result.
		EntityPoolChatMessage message = new EntityPoolChatMessage(chatMessage);
		return ChatMessageStore.insertChatMessage(application, message);
	}

	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0,
				32);
	}

	@Override
	protected final void openReceiverSelection(long tag) {
		// Opens the group detail in message mode, and its result comes back under request code
		// 500.
		Intent intent = new Intent();
		intent.setClass(this, EntityPoolChatDetailActivity.class);
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		startActivityForResult(intent, 500);
	}

	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new EntityPoolChatList(context, this, chatParams);
	}

	/**
	 * Code 7 shows the face-sale panel, hides the other panels, keeps text input, and returns
	 * false. Code 8 opens YutangMainActivtiy for this group and returns true.
	 */
	@Override
	public final boolean checkPermission(int permissions) {
		boolean ret = false;
		if (permissions == 7) {
			// Runs first so faceSaleView exists before its visibility is set below.
			showFaceSalePanel();
			setPageVisibility(exchangeView, View.GONE);
			setPageVisibility(faceView2, View.GONE);
			setPageVisibility(panelView, View.GONE);
			setPageVisibility(faceSaleView, View.VISIBLE);
			setPageVisibility(giftView, View.GONE);
			setPageVisibility(chatTypeView, View.GONE);
			setViewVisibility(textLayout, View.VISIBLE);
			setViewVisibility(voiceLayout, View.GONE);
		} else if (permissions == 8) {
			Intent intent = new Intent(this, YutangMainActivtiy.class);
			intent.putExtra("Group", chatParams.lGroup);
			// The sender code is the group code passed through BitFields.clearLow.
			intent.putExtra("SenderCode", BitFields.clearLow(chatParams.lGroup));
			// If YutangMainActivtiy is already on top, it gets the intent rather than a new
			// instance being created.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			ret = true;
		} else {
			ret = super.checkPermission(permissions);
		}
		return ret;
	}
	
	@Override
	protected final ChatMessage findMessage(long code) {
		return ChatMessageStore.getChatMessage(application, code);
	}
	
	@Override
	protected final void onPostInit() {
		// Removes the old menu view first so the bottom panel never holds two menus.
		if (chatTypeView != null) {
			bottomPanelLayout.removeView(chatTypeView.getContentView());
		}
		chatTypeView = new EntityPoolChatMenu(getApplicationContext(), chatCallback,
				faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getContentView());
	}

	@Override
	protected final void showFaceSalePanel() {
		// Built only once. The view is added hidden, so checkPermission code 7 decides when it
		// appears.
		if (faceSaleView == null) {
			SaleChatParams saleParams = new SaleChatParams();
			saleParams.showExtra = 4;
			saleParams.height = faceViewParams.height;
			saleParams.bottmomBar = false;
			saleParams.level = 4;
			faceSaleView = new SaleFaceView(this, chatParams, saleParams);
			faceSaleView.setFaceListener(this);
			bottomPanelLayout.addView(faceSaleView.getView());
			faceSaleView.getView().setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter before the parent tears down the activity.
		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		super.onDestroy();
	}
}
