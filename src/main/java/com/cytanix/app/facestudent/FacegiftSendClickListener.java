/*
 * Confirm handler of the gift input dialog. When the dialog text is non-empty, it builds a gift
 * chat message of type 505 for the current group and passes it to the activity's sendGiftMessage,
 * which starts the network send, then closes the dialog. The activity, the chosen face item and
 * the action code are fixed when the listener is created in onItemSelected. The listener reads the
 * text from whatever dialog the activity's giftDialog field holds at click time.
 */
package com.cytanix.app.facestudent;

import android.text.TextUtils;
import android.view.View;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.FacegiftChatMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class FacegiftSendClickListener implements View.OnClickListener{
	final FacestudentChatActivity activity;
	final FaceItem chatItem;
	final int action;
	FacegiftSendClickListener(FacestudentChatActivity activity, FaceItem chatItem, int action){
		this.activity = activity;
		this.chatItem = chatItem;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) {
		// On empty input it only shows a toast and the dialog stays open.
		if(TextUtils.isEmpty(activity.giftDialog.getInputText())){
			activity.toast("内容不能为空");
		}else{
			FacegiftChatMessage m = new FacegiftChatMessage();
			m.strContent = activity.giftDialog.getInputText();// 消息内容
			// Uses the default locale and time zone at click time.
			m.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			m.strTitle = activity.chatParams.strTile;
			// The adapter resolves type 505 to view type 12.
			m.sType = 505;// 消息类型
			// The current time in milliseconds serves as the message code.
			m.lMessageCode = System.currentTimeMillis();
			m.sSession = activity.chatParams.sSession;// 消息模式
			m.lSenderCode = activity.chatParams.getTransmitSenderCode(activity.application);// 消息用户
			m.isSend = 1;// 是否发送
			m.state = 0;// 消息状态
			m.lGroup = activity.chatParams.lGroup;// 群组号
			m.ltoCode = activity.chatParams.lGroup;// 接受方号码
			m.reserve2 = chatItem.path;
			// The cast keeps only the low 8 bits; for example, an action of 300 becomes 44.
			m.bAction = (byte) action;
			activity.sendGiftMessage(m);
			
			// The dialog is dismissed only after the send has been started.
			activity.giftDialog.dismiss();
		}
	}
	
}
