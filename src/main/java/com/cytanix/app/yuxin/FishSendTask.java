/*
 * Sends a fish gift to the current chat contact. request builds a session summary and a chat
 * message, stores both locally, then sends the message through CoinSender, and onResult turns the
 * reply into a toast. Chat identity fields come from the activity's chatParams and the gift text
 * from the parent's message, both reached through the YubiConfirmClickListener.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuxin.sendcoin.CoinSender;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class FishSendTask implements NetCallback {

	final YubiConfirmClickListener clickListener;
	
	FishSendTask(YubiConfirmClickListener yubiConfirmClickListener) {
		clickListener = yubiConfirmClickListener;
	}

	@Override
	public Object request() {
		YuxinMessage yuxinDetails = new YuxinMessage();
		yuxinDetails.chatType = 0;
		yuxinDetails.lMessageCode = System.currentTimeMillis();
		yuxinDetails.lSenderCode = clickListener.parent.activity.chatParams.lSenderCode;
		yuxinDetails.sSession = clickListener.parent.activity.chatParams.sSession;
		yuxinDetails.lGroup = clickListener.parent.activity.chatParams.lGroup;
		yuxinDetails.strTitle = clickListener.parent.activity.chatParams.strTile;
		// Gift text is bracketed, so text "X" becomes "[X]"; the same string goes into the chat
		// message content.
		yuxinDetails.strContent = "[" + clickListener.parent.message.text + "]";
		yuxinDetails.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		
		ChatMessage details = new ChatMessage();
		details.setYuxinValues(yuxinDetails, true);
		// YuxinChatAdapter maps sType 370 to its fish content type and reads duration, longitude
		// and latitude back as a frame's right, top and bottom.
		details.sType = 370;
		details.isSend = 1;
		details.ltoCode = clickListener.parent.activity.chatParams.lSenderCode;
		details.receiverCode = clickListener.parent.activity.chatParams.lSenderCode;
		details.isSendState = 0;
		details.duration = clickListener.parent.message.flashSub;
		details.longitude = 41;
		details.latitude = clickListener.parent.message.extra;
		details.strContent = "[" + clickListener.parent.message.text + "]";
		details.description = "送给<font color='#e7405a'>" + clickListener.parent.activity.chatParams.strTile
				+ "</font>一条<font color='#e7405a'>" + clickListener.parent.message.text + "鱼</font>";
		details.reserve2 = "[尺素表情]";
		details.state = -9;
		// Copied after reserve2 is set and before updateYuxin stores yuxinDetails, so the stored
		// summary carries the same reminder text.
		yuxinDetails.remindContent = details.reserve2;
		
		AppCore core = clickListener.parent.activity.application;
		// Both local writes happen before the network send, so the message and summary are stored
		// locally whatever the send returns.
		ChatMessageDao.updateAckChatMsg(core, details);
		YuxinListHelper.updateYuxin(core, yuxinDetails, false);
		
		CoinSender sender = new CoinSender(core);
		return sender.sendChatMessage(details, 0);
	}

	@Override
	public void onResult(int bizCode, Object response) {
		if (response != null) {
			// The reply is switched on its hashCode, which for an Integer is its value; unlisted
			// codes and a null reply toast a generic failure.
			switch (response.hashCode()) {
			case 0:
				clickListener.parent.activity.toast("送鱼成功");
				break;
			case 32:
				clickListener.parent.activity.toast("鱼克数不够");
				break;
			case 2083:
				clickListener.parent.activity.toast("选择对象不是群成员");
				break;
			case 43:
				clickListener.parent.activity.toast("尺素表情在除夕夜到正月十五才可以使用");
				break;
			case 44:
				clickListener.parent.activity.toast("活动时间已结束");
				break;
			case 13:
				clickListener.parent.activity.toast("数据错误");
				break;
			default:
				clickListener.parent.activity.toast("送鱼失败");
				break;
			}
		} else {
			clickListener.parent.activity.toast("送鱼失败");
		}
	}
}
