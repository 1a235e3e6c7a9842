package com.cytanix.app.yuxin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.Chat.YuxinItem;
import com.cytanix.util.provider.tables.FaceClientTable.FaceClientChat;
import com.cytanix.util.provider.tables.FaceNewTable.FaceNewChat;
import com.cytanix.util.provider.tables.FaceSaleTable.FaceSale;
import com.cytanix.util.provider.tables.FacegiftChatTable.FacegiftChat;
import com.cytanix.util.provider.tables.FacekeepTable.FaceKeep;
import com.cytanix.util.provider.tables.FacepoolChatTable.FacepoolChat;
import com.cytanix.util.provider.tables.Fish.YutangChat;
import com.cytanix.util.provider.tables.QuanChats.QuanChat;
import com.cytanix.util.provider.tables.WorkChats.WorkChat;
import com.cytanix.util.provider.tables.YukeTable.FishBigChat;
import com.cytanix.util.provider.tables.YukeTable.YukeChat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Deletes messages older than 30 minutes from each chat table, clears unread counts, notifies the
 * list, hides loading, then consumes the last read message list.
 */
final class ClearOldChatsThread extends Thread {
	final ClearConfirmClickListener confirm;
	
	ClearOldChatsThread(ClearConfirmClickListener confirm) {
		this.confirm = confirm;
	}
	
	@Override
	public void run() {
		Context context = confirm.menu.activity.application;
		// 30 × 60 × 1000 = 1,800,000 ms, so a run at 10:45:00 gives a cutoff of 10:15:00.
		long DELTA_TIME = 30 * 1 * 60 * 1000L;
		Date d = new Date(new Date().getTime() - DELTA_TIME);
		// The cutoff is compared as text, so the date column must use this same zero-padded format
		// for string order to match time order.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = df.format(d);
		String baseStr = "deleteQuanChatInfo, dateStr:" + dateStr;
		ContentResolver contentResolver = context.getContentResolver();
		ArrayList<Uri> types = new ArrayList<Uri>();
		types.add(QuanChat.CONTENT_URI);
		types.add(WorkChat.CONTENT_URI);
		types.add(FaceKeep.CONTENT_URI);
		types.add(FaceSale.CONTENT_URI);
		types.add(FaceClientChat.CONTENT_URI);
		types.add(FacegiftChat.CONTENT_URI);
		types.add(FaceNewChat.CONTENT_URI);
		types.add(FacepoolChat.CONTENT_URI);
		types.add(FishBigChat.CONTENT_URI);
		types.add(YukeChat.CONTENT_URI);
		types.add(YutangChat.CONTENT_URI);
		
		ArrayList<ChatMessage> list = null;
		String where;
		long start, cost;
		for (Uri uri : types) {
			where = "date < '" + dateStr + "'";
			where += " and type in (1,2,3,5,9)";
			start = System.currentTimeMillis();
			// The read happens before the delete, because the rows are gone afterward. The read
			// filters by type, but the delete removes every type older than the cutoff.
			list = ChatMessageDao.getChatMessageList(contentResolver, uri, where);
			cost = System.currentTimeMillis() - start;
			String log = baseStr + ", cost1:" + cost + ", uri:" + uri;
			start = System.currentTimeMillis();
			contentResolver.delete(uri, "date < '" + dateStr + "'", null);
			cost = System.currentTimeMillis() - start;
			log = baseStr + ", cost2:" + cost;
		}
		
		Context app = confirm.menu.activity.application;
		ContentValues c = new ContentValues();
		c.put("iWaitRead", 0);
		// A null selection clears iWaitRead on every YuxinItem row, after all the deletes.
		app.getContentResolver().update(YuxinItem.CONTENT_URI, c, null, null);
		// 发送鱼信广播，通知以刷新未读框
		YuxinListBroadcastData data = new YuxinListBroadcastData();
		data.iType = 1;
		new OperationBase().sendYuxinListBroadcast(data, app);
		
		// Posting through the handler moves the hide onto the handler's thread.
		confirm.menu.handler.sendEmptyMessage(0);
		
		if (list != null) {
			ChatMessageDao.consumeMessages(confirm.menu.activity.application, list);
		}
	}
	
}
