/*
 * Turns a settlement event into a game notice for its account. Only kind 1, a fish-skin purchase,
 * fills in the title and text; other kinds store a record with no content. The notice is written
 * to the friend message store, the conversation list is updated, and friend records are refreshed.
 * Any exception stops the task without being reported.
 */
package com.cytanix.app.message;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.SettlementRecord;
import com.cytanix.util.struct.message3.ProfileRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class FishSkinPurchaseTask implements Runnable {
	
	final MessageOperation host;
	final SettlementRecord event;
	
	FishSkinPurchaseTask(MessageOperation host, SettlementRecord event) {
		this.host = host;
		this.event = event;
	}
	
	@Override
	public void run() {
		try
		{
			FriendApi api = new FriendApi(host.app);
			SettlementRecord event = this.event;
			
			ProfileRecord record = new ProfileRecord();
			
			switch (event.kind) 
			{
			case 1: {
				record.endTime = 12;
				record.startTime = 1;
				record.title = "鱼皮购买";
				// event.status is used as the purchased weight, for example 5 gives "您已成功购买鱼皮5千克".
				record.content = "您已成功购买鱼皮" + event.status + "千克";
				break;
			}
			default:
				break;
			}
			
			YuxinMessage message = new YuxinMessage();
			message.chatType = 0;
			message.strContent = record.content;
			// The current time in milliseconds serves as the message code and, below, as the
			// record id, so the two stay linked.
			message.lMessageCode = System.currentTimeMillis();
			message.strTitle = "游戏消息";
			message.sSession = (short) host.app.getResources().getInteger(R.integer.session_facenest);
			message.strDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().getTime());
			message.lSenderCode = event.accountId;
			
			// The record takes its id, session, date and user from the message, so the stored row
			// and the list entry match.
			record.id = message.lMessageCode;
			record.state = message.sSession;
			record.remark = message.strDate;
			record.userCode = message.lSenderCode;
			ChatMessageDao.upsertFriendMessage(host.app, record);
			YuxinListHelper.updateYuxin(host.app, message, true);
			api.refreshRecords(1);
			
		} catch (Exception e) {
			String failure = "鱼皮通知失败 code:" + this.event.accountId;
		}
	}
	
}
