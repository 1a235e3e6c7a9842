/*
 * Runs a room command for one chat message and reports the result. request() puts the single
 * message code in a list and sends it with source 0 and no extra payload, through a RoomSyncer
 * built from the item's app core. onResult reads result as an Integer state and shows a toast for
 * it. For each state it recognizes, it also rewrites the stored message through sendChatMessage. A
 * failed call, or a state with no branch, only shows the generic failure toast.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;
import java.util.List;

final class ApplyTask implements NetCallback {

	final TeacherMultiItem item;
	final long messageCode;
	final int type;
	final long code;
	final int flag;
	final long groupCode;
	final BaseActivity activity;
	
	ApplyTask(TeacherMultiItem item, long messageCode, int type, long code, int flag, long groupCode, BaseActivity activity) {
		this.item = item;
		this.messageCode = messageCode;
		this.type = type;
		this.code = code;
		this.flag = flag;
		this.groupCode = groupCode;
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		
        ArrayList<Long> messageCodes = new ArrayList<Long>();
    	messageCodes.add(messageCode);
    	// A new RoomSyncer is built for each request, from the app core the item's callback
    	// exposes.
    	RoomSyncer roomSyncer = new RoomSyncer(item.callback.getAppCore());
    	int source = 0;
    	return roomSyncer.sendRoomCommand(type, code, source, flag, null, groupCode, messageCodes);
	}
	
	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			// Casting to Integer means request() must have returned an Integer when what is 0.
			int state = (Integer) result;
			if (state == 0) {// 如果申请成功
				activity.toastNow("申请提交成功");
				sendChatMessage();
				return;
			} else if (state == 30) {// 对方已有师父
				// Type 4 is the value ApplyOnClick passes, so its wording is about the other side.
				// Other types get wording about the current user.
				if (type == 4) {
					activity.toastNow("抱歉，对方已有师父了");
				} else {
					activity.toastNow("很遗憾您已有师父，无法报名拜师");
				}
				sendChatMessage();
				return;
			} else if (state == 35) {//百鱼图等级不够
				activity.toastNow("您的百鱼图等级不够，无法收徒哦~");
				sendChatMessage();
				return;
			} else if (state == 32) {//鱼丁不够
				activity.toastNow("您的账户鱼数不足，无法收徒哦~");
				sendChatMessage();
				return;
			} else if (state == 47) {//已不是该群的成员
				activity.toastNow("抱歉，您已不是该群成员了");
				sendChatMessage();
				return;
			} else if (state == 31) {//申请已过时
				activity.toastNow("抱歉，该消息已过时");
				sendChatMessage();
				return;
			} else if (state == 33) {//报名人数已满
				activity.toastNow("抱歉，报名人数已满");
				sendChatMessage();
				return;
			} else if (state == 52) {//与发起者好友关系异常
				if (type == 4) {
					activity.toastNow("您与发起者的好友关系异常，无法报名收徒哦");
				} else {
					activity.toastNow("您与发起者的好友关系异常，无法报名拜师哦");
				}
				sendChatMessage();
				return;
			} else if (state == 5) {//已经是师徒关系
				activity.toastNow("你与对方已是师徒关系了");
				sendChatMessage();
				return;
			} 
		}
		// Reached both when what is not 0 and when the state matches no branch above. The message
		// is not rewritten in either case.
		activity.toastNow("申请提交失败");
	}
	
	/** 已处理 */
	private void sendChatMessage() {
		// Only sSession and duration are set on the message. duration carries the command type and
		// is written with the group code.
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.sSession = 2;
		chatMessage.duration = type;
		//修改此消息
		ChatMessageDao.updateDurationByMsgCode(item.callback.getAppCore(), chatMessage, groupCode);
	}
}
