/*
 * Person chat tied to a shell code read from the launch intent, falling back to the chat's entity
 * code when the extra is absent or zero. That code is passed to the message sender, to the adapter
 * and to the detail screen opened for a sender. initAdapter and openReceiverSelection read the
 * field, so they see 0 until initMessageSender has run.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yutang.YutangDetailActivity;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.utils.CodeResolver;

public class BeixinChatActivity extends PersonChatActivity {
	private long shellCode;
	
	
	@Override
	protected final void initMessageSender() {
		shellCode = getIntent().getLongExtra("shellCode", 0);
		if (shellCode==0) {
			shellCode = chatParams.entityCode;
		}
		messageSender = new FeedChatMessageSender((CytanixApplication) application, this, shellCode);
	}
	
	@Override
	protected final void openReceiverSelection(long senderCode) {
		Intent intent = new Intent(this, YutangDetailActivity.class);
		intent.putExtra("shellCode", shellCode);
		intent.putExtra("account", senderCode);
		this.startActivityForResult(intent, 501);
	}
	
	@Override
	protected final void initAdapter(Context context) {
		chatAdapter = new YuxinChatAdapter2(context, this, chatParams, this, this, shellCode);
	}
	
	@Override
	protected final void saveYuxinMessage(YuxinMessage yuxinMessage) {
		/* 贝壳消息 */
		yuxinMessage.mode = 3;
		ChatItems.saveMessage(application, yuxinMessage, false);
		
		yuxinMessage.strTitle = "贝壳消息";
		super.saveYuxinMessage(yuxinMessage);
	}
	
	@Override
	protected final void onInitLayout() {
		/* 贝壳的消息，不作为好友 */
		chatParams.isFriend = false;
	}
	
	@Override
	protected void onDestroy() {
		// The chat key is the session cast to int, "&", then the resolved session, e.g. session 7
		// resolving to 42 gives "7&42"; waiting-read state for that key is cleared before the base
		// teardown.
		long mSession = CodeResolver.getInstance().resolveCode(chatParams.sSession, chatParams.lGroup, chatParams.lSenderCode, 0);
		String yuChatCode = (int) chatParams.sSession + "&" + mSession;
		ChatItems.clearWaitRead(this, yuChatCode, chatParams.lSenderCode, mSession, chatParams.sSession);
		
		super.onDestroy();
	}
}
