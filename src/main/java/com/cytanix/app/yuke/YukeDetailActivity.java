/*
 * Detail screen that reuses the general detail activity, hides the right button and makes the
 * submit button either open chat or send a fixed greeting. The ChatParams extra of the launching
 * intent drives both the label and the send. When the send returns 0, the chat screen opens with
 * the same params; any other result is passed to a status text lookup.
 */
package com.cytanix.app.yuke;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.utils.StatusMessages;

/**
 *  鱼客详情
 */
public class YukeDetailActivity extends YuyouDetailGeneralActivity {
	
	@Override
	protected void setRightBtn() {
		// 鱼客详情里不显示右侧按钮
	}
	
	@Override
	protected String getSubmitText(int viewId) {
		ChatParams chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		// The chat label is used when the peer is a friend or a person chat already exists for
		// this sender and entity, the send label otherwise; without a ChatParams extra this
		// throws.
		return chatParams.isFriend || YukeDbHelper.hasPersonChat(application, chatParams.lSenderCode, chatParams.entityCode)? "聊天" : "送鱼";
	}
	
	@Override
	protected View.OnClickListener getSubmitClickListener(int viewId) {
		return new DetailChatClickListener(this);
	}
	
	@Override
	protected Object netaOperation(Object obj) {
		Object result = null;
		// Only a ChatParams request sends here; any other object goes to the superclass.
		if (obj instanceof ChatParams) {
			ChatParams chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
			ChatMessenger chatMessenger = new ChatMessenger(application);
			chatMessenger.configureChatFlag(chatParams.chatType, chatParams.sSession, chatParams.lGroup, System.currentTimeMillis(),
					2, chatParams.entityCode, chatParams.isFriend);
			// The greeting goes to lSenderCode in the params' session, after the chat flag is set
			// up for it.
			result = chatMessenger.sendTextMsg(chatParams.lSenderCode, chatParams.sSession, "送你一条好客鱼哦", 0, 0L, 0);
		} else {
			result = super.netaOperation(obj);
		}
		return result;
	}
	
	@Override
	protected void netaOperationRet(int requestCode, Object obj, Object ret) {
		if (obj instanceof ChatParams) {
			// The result is switched on its hashCode; for an Integer this is the value itself, so
			// 0 means success.
			switch (ret.hashCode()) {
			case 0:
				//发送成功，进入聊天界面
				ChatParams chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
				Intent intent = new Intent();
				intent.putExtra("ChatParams", chatParams);
				// The chat screen gets the same ChatParams that came with this one.
				intent.setClass(this, YukeChatActivity.class);
				startActivity(intent);
				break;
			default:
				StatusMessages.getStatusText(application, ret.hashCode(), 0);
				break;
			}
		} else {
			super.netaOperationRet(requestCode, obj, ret);
		}
	}
}
