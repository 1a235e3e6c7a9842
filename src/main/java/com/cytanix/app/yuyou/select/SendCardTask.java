/*
 * Network job that sends a name card to each chosen friend in one messenger call. request queues
 * one message per friend, sends once with all codes as at-targets, writes that single result to
 * every queued message and empties the queue. onResult toasts, and on result 0 it also closes the
 * screen.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class SendCardTask implements NetCallback {

	final YuyouSetCardActivity activity;
	final ArrayList cardList;
	
	SendCardTask(YuyouSetCardActivity activity,ArrayList cardList) {
		this.activity = activity;
		this.cardList = cardList;
	}
	
	@Override
	public Object request() {
		// Unboxes the raw list into a long array; an element that is not a Long would throw
		// ClassCastException.
		long[] codeList = new long[cardList.size()];
		for(int i=0;i<codeList.length;i++)	{
			codeList[i] = (Long) cardList.get(i);
		}
		
		ChatParams params = null;
		ChatMessage temp = null;
		for (int i = 0; i < codeList.length; i++) {
			params = new ChatParams();
			params.sSession = 1;
			params.lSenderCode = codeList[i];
			params.lGroup = 0;
			params.strTile = FriendDataHelper.getPlayerDisplayName(activity.application,codeList[i]);
			temp = activity.readySendMedia(params, (short) 4,params.sSession, params.getTransmitSenderCode(activity),params.lGroup, activity.cardParams.account, 0, "", activity.cardParams.senderCode,0,0,0,activity.cardParams.nickname, 0, null);
			temp.isFriend = true;
			activity.messages.add(temp);
		}

		ChatMessenger cm = new ChatMessenger(activity.application);
		cm.setAtCodes(codeList);
		// The fields come from the last message built; the at-codes array is what carries every
		// receiver.
		int result = cm.sendNameCardMsg(temp.ltoCode, temp.sSession, temp.strContent, temp.duration, temp.description);

		// One send covered every receiver, so each queued message gets the same result before the
		// shared queue is cleared.
		for (int i = 0; i < activity.messages.size(); i++) {
			activity.updateYuxinIsSendState(activity.messages.get(i), result);
			activity.updateMessageState(activity.messages.get(i), result);
		}
		activity.messages.clear();
		
		return result;
	}

	@Override
	public void onResult(int succeed, Object object) {
		// Only succeed 0 is handled; object is then the Integer returned by request, and 0 means
		// the send worked.
		switch (succeed) {
		case 0:
			if ((Integer) object == 0) {
				activity.toastNow("发送完毕");
				activity.finish();
			} else {
				activity.toastNow("发送失败");
			}
			break;
		}
	}
}
