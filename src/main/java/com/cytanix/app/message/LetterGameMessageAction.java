/*
 * Handles purchase and pull-result messages taken over from another MessageOperation. The
 * constructor copies its header and response, points a TlvCodec at the response body, and
 * dispatches on the message type. Type 157 stores a purchase notice and refreshes the chat list;
 * type 158 updates the harvest record and broadcasts the pull result; other types do nothing.
 */
package com.cytanix.app.message;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.message3.ProfileRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 鱼网购买、拉取结果的消息处理
 */
public final class LetterGameMessageAction extends MessageOperation {
	protected TlvCodec packet;
	private final String actionName = "LetterGameMsgAction";
	
	public LetterGameMessageAction(CytanixApplication app, MessageOperation mo) {
		super(app);
		this.copyFrom(mo);
		packet = new TlvCodec();
		// Field reads start after the first 32 bytes of the copied response.
		packet.setInput(response, 32, response.length - 32);
		switch (header.messageType) {
		case 157:
			pause();
			break;
		case 158:  //拉取结果
			// code stays -1 when field 117 is missing, which the harvest update treats like any
			// non-zero result, as state 2.
			int code = -1;
			long ticketCode = 0;
			if (packet.seekField((short) 117)) {
				code = packet.readInt();
			}
			if (packet.seekField((short) 108)) {
				ticketCode = packet.readLong();
			}
			if (packet.seekField((short) 722)) {
				int harvestCode = packet.readInt();
				FishMapDb.updateHarvestFetch((Context) this.app, harvestCode, code == 0 ? 1 : 2);
			}
			
			// type is taken from ticketCode by BitFields.getBits58; ticketCode is 0 when field 108
			// is absent.
			byte  type =  BitFields.getBits58(ticketCode);
			
			Intent pullIntent = new Intent("com.cytanix.app.fishmap.detail.FishMapPullDetailActivity");
			pullIntent.putExtra("result", code);
			pullIntent.putExtra("type", type);
			pullIntent.putExtra("ticketCode", ticketCode);
			this.app.sendBroadcast(pullIntent);
			break;
		default:
			break;
		}
	}
	
	private void pause() {
		int count;
		// A missing count or level field becomes 0, which then appears in the purchase text.
		if (packet.seekField((short) 313)) {
			count = packet.readInt();
		} else {
			count = 0;
		}
		int level;
		if (packet.seekField((short) 99)) {
			level = packet.readInt();
		} else {
			level = 0;
		}
		
		// 1、生成消息
		ProfileRecord pf = new ProfileRecord();
		pf.id = header.messageCode;
		pf.endTime = 18;
		pf.startTime = 1;
		pf.title = "鱼网购买";
		pf.content = "您成功购买" + count + "张" + level + "级网";
		try {
			pf.remark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		} catch (Exception e) {
			return;
		}
		message.strTitle = "鱼阁消息";
		message.chatType = 0;
		message.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);
		message.lGroup = app.getAccountCode();
		pf.state = message.sSession;
		message.strContent = pf.content;
		// Both the message code and the sender code come from the current time, not from the
		// packet.
		message.lMessageCode = System.currentTimeMillis();
		message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		message.lSenderCode = System.currentTimeMillis();
		pf.length = 1;
		
		// 2、写到数据库
		ChatMessageDao.insertFriendMessageIfAbsent(app, pf); 
		
		// 3、弹出在鱼信界面并更新
		message.updateYuxinList = -1;
		YuxinListHelper.increaseWaitRead(app, 25);
		YuxinListHelper.updateYuxin(app, message, true);
	}
	
}
