package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.utils.CodeResolver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 鱼信(消息列表)条目数据访问工具类: 表 YuxinItem 的一行是一个会话, strSessionCode 为
 * "会话类型&会话拥有者code"。每次改动后通知消息列表刷新。
 */
public final class YuxinListHelper {

	private YuxinListHelper() {
	}

	/** 消息列表的全部条目, 置顶的在前, 其余按时间倒序 */
	public static ArrayList<YuxinItemData> loadYuxinList(Context context) {
		ArrayList<YuxinItemData> list = query(context, null, null);
		ArrayList<YuxinItemData> topList = new ArrayList<YuxinItemData>();
		ArrayList<YuxinItemData> notTopList = new ArrayList<YuxinItemData>();
		for (YuxinItemData item : list) {
			if (item.isTop) {
				topList.add(item);
			} else {
				notTopList.add(item);
			}
		}
		list.clear();
		list.addAll(topList);
		list.addAll(notTopList);
		return list;
	}

	/** 单个会话条目, 没有时为 null */
	public static YuxinItemData findYuxinItem(Context context, String strSessionCode) {
		ArrayList<YuxinItemData> list = query(context, "strSessionCode = ?", new String[] { strSessionCode });
		return list.isEmpty() ? null : list.get(0);
	}

	private static ArrayList<YuxinItemData> query(Context context, String where, String[] args) {
		ArrayList<YuxinItemData> list = new ArrayList<YuxinItemData>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Chat.YuxinItem.CONTENT_URI, null, where, args, "strDate DESC");
			if (c != null && c.moveToFirst()) {
				do {
					YuxinItemData data = new YuxinItemData();
					data.lMessageCode = c.getLong(c.getColumnIndex(Chat.YuxinItem.L_MESSAGE_CODE));
					data.lSenderCode = c.getLong(c.getColumnIndex(Chat.YuxinItem.L_SENDER_CODE));
					data.lOwnerCode = c.getLong(c.getColumnIndex(Chat.YuxinItem.L_OWNER_CODE));
					data.ltoCode = c.getLong(c.getColumnIndex(Chat.YuxinItem.L_TO_CODE));
					data.iWaitRead = c.getInt(c.getColumnIndex(Chat.YuxinItem.I_WAIT_READ));
					data.sSession = c.getShort(c.getColumnIndex(Chat.YuxinItem.S_SESSION));
					data.lLastTime = c.getLong(c.getColumnIndex(Chat.YuxinItem.L_LAST_TIME));
					data.strSessionCode = c.getString(c.getColumnIndex(Chat.YuxinItem.STR_SESSION_CODE));
					data.isTop = c.getInt(c.getColumnIndex(Chat.YuxinItem.IS_TOP)) != 0;
					data.strTitle = c.getString(c.getColumnIndex(Chat.YuxinItem.STR_TITLE));
					data.strContent = c.getString(c.getColumnIndex(Chat.YuxinItem.STR_CONTENT));
					data.strDate = c.getString(c.getColumnIndex(Chat.YuxinItem.STR_DATE));
					data.sysNotice = c.getInt(c.getColumnIndex(Chat.YuxinItem.SYS_NOTICE));
					data.tagBoss = c.getInt(c.getColumnIndex(Chat.YuxinItem.TAGBOSS));
					data.entityCode = c.getLong(c.getColumnIndex(Chat.YuxinItem.ENTITY_CODE));
					data.welcomme_type = c.getInt(c.getColumnIndex(Chat.YuxinItem.WELCOME_TYPE));
					data.mode = c.getInt(c.getColumnIndex(Chat.YuxinItem.MODE));
					data.remindContent = c.getString(c.getColumnIndex(Chat.YuxinItem.REMIND_CONTENT));
					data.isSendState = c.getInt(c.getColumnIndex(Chat.YuxinItem.IS_SEND_STATE));
					list.add(data);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			String log = "queryYuxinItem, Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	private static void notifyList(Context context, long lMessageCode, long lOwnerCode, short sSession, int iType) {
		YuxinListBroadcastData model = new YuxinListBroadcastData();
		model.lMessageCode = lMessageCode;
		model.lOwnerCode = lOwnerCode;
		model.sSession = sSession;
		model.iType = iType;
		OperationBase.sendYuxinListBroadcast(model, context);
	}

	/**
	 * 在列表中插入或更新会话条目; isRead 为 true 时未读数加一。
	 */
	public static void updateYuxin(Context context, YuxinMessage message, boolean isRead) {
		CodeResolver.getInstance();
		long ownerCode = CodeResolver.resolveCode(message.sSession, message.lGroup, message.lSenderCode, message.welcomme_type);
		String strSessionCode = message.sSession + "&" + ownerCode;
		long lastTime = 0;
		try {
			lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(message.strDate).getTime();
		} catch (ParseException e) {
		} catch (NullPointerException e) {
		}
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.L_MESSAGE_CODE, message.lMessageCode);
		values.put(Chat.YuxinItem.L_SENDER_CODE, message.lSenderCode);
		values.put(Chat.YuxinItem.L_OWNER_CODE, ownerCode);
		values.put(Chat.YuxinItem.L_TO_CODE, message.ltoCode);
		values.put(Chat.YuxinItem.S_SESSION, message.sSession);
		values.put(Chat.YuxinItem.L_LAST_TIME, lastTime != 0 ? lastTime : System.currentTimeMillis());
		values.put(Chat.YuxinItem.STR_SESSION_CODE, strSessionCode);
		if (!TextUtils.isEmpty(message.strTitle)) {
			values.put(Chat.YuxinItem.STR_TITLE, message.strTitle);
		}
		values.put(Chat.YuxinItem.STR_CONTENT, message.strContent);
		values.put(Chat.YuxinItem.STR_DATE, message.strDate);
		values.put(Chat.YuxinItem.SYS_NOTICE, message.sysNotice);
		values.put(Chat.YuxinItem.TAGBOSS, message.tagBoss);
		values.put(Chat.YuxinItem.ENTITY_CODE, message.entityCode);
		values.put(Chat.YuxinItem.WELCOME_TYPE, message.welcomme_type);
		values.put(Chat.YuxinItem.MODE, message.mode);
		values.put(Chat.YuxinItem.IS_SEND_STATE, message.isSendState);
		if (!TextUtils.isEmpty(message.remindContent)) {
			values.put(Chat.YuxinItem.REMIND_CONTENT, message.remindContent);
		}
		try {
			YuxinItemData old = findYuxinItem(context, strSessionCode);
			if (old != null) {
				if (isRead) {
					values.put(Chat.YuxinItem.I_WAIT_READ, old.iWaitRead + 1);
				}
				context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "strSessionCode = ?",
						new String[] { strSessionCode });
			} else {
				values.put(Chat.YuxinItem.I_WAIT_READ, isRead ? 1 : 0);
				context.getContentResolver().insert(Chat.YuxinItem.CONTENT_URI, values);
			}
		} catch (Exception e) {
			String log = "updateYuxin, Exception:" + e;
		}
		notifyList(context, message.lMessageCode, ownerCode, message.sSession, 3);
	}

	public static void addMessage(Context context, YuxinMessage message, boolean isRead) {
		updateYuxin(context, message, isRead);
	}

	public static void saveYuxinMessage(Context context, YuxinMessage message, boolean isRead) {
		updateYuxin(context, message, isRead);
	}

	/** 更新列表条目显示的最后一条消息(删除聊天消息后) */
	public static void updateYuxinContent(Context context, String messageCode, String date, String content,
			String senderCode, ChatParams params) {
		long ownerCode = ChatParams.isGroupChat(context, params.sSession) ? params.lGroup : params.lSenderCode;
		String strSessionCode = params.sSession + "&" + ownerCode;
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.STR_CONTENT, content);
		if (!TextUtils.isEmpty(date)) {
			values.put(Chat.YuxinItem.STR_DATE, date);
		}
		try {
			values.put(Chat.YuxinItem.L_MESSAGE_CODE, Long.parseLong(messageCode));
		} catch (NumberFormatException e) {
		}
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "strSessionCode = ?",
				new String[] { strSessionCode });
		notifyList(context, 0, ownerCode, params.sSession, 2);
	}

	/** 会话拥有者的code变了(如临时code换成正式code)时更新时间 */
	public static void updateYuxinDate(Context context, long ownerCode, long oldCode, String strDate) {
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.STR_DATE, strDate);
		values.put(Chat.YuxinItem.L_OWNER_CODE, ownerCode);
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "lOwnerCode = ?",
				new String[] { String.valueOf(oldCode) });
		notifyList(context, 0, ownerCode, (short) 0, 2);
	}

	/** 消息的发送结果 */
	public static void updateSendState(Context context, ChatMessage message, int result) {
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.IS_SEND_STATE, result);
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "lMessageCode = ?",
				new String[] { String.valueOf(message.lMessageCode) });
		notifyList(context, message.lMessageCode, 0, message.sSession, 2);
	}

	/** 清除会话的未读数 */
	public static void clearSessionWaitRead(Context context, String strSessionCode) {
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.I_WAIT_READ, 0);
		values.put(Chat.YuxinItem.REMIND_CONTENT, "");
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "strSessionCode = ?",
				new String[] { strSessionCode });
	}

	public static void clearWaitRead(Context context, String strSessionCode, long lMessageCode, long lOwnerCode, short sSession) {
		clearSessionWaitRead(context, strSessionCode);
		notifyList(context, lMessageCode, lOwnerCode, sSession, 2);
	}

	/** 会话类型为 session 的条目未读数加一 */
	public static void increaseWaitRead(Context context, int session) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Chat.YuxinItem.CONTENT_URI,
					new String[] { Chat.YuxinItem.STR_SESSION_CODE, Chat.YuxinItem.I_WAIT_READ, Chat.YuxinItem.L_OWNER_CODE },
					"sSession = ?", new String[] { String.valueOf(session) }, null);
			while (c != null && c.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put(Chat.YuxinItem.I_WAIT_READ, c.getInt(1) + 1);
				context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "strSessionCode = ?",
						new String[] { c.getString(0) });
				notifyList(context, 0, c.getLong(2), (short) session, 2);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** 所有会话的未读数之和 */
	public static int sumWaitRead(Context context) {
		int sum = 0;
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Chat.YuxinItem.CONTENT_URI,
					new String[] { "sum(" + Chat.YuxinItem.I_WAIT_READ + ")" }, null, null, null);
			if (c != null && c.moveToFirst()) {
				sum = c.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return sum;
	}

	/** 条目置顶或取消置顶 */
	public static void setYuxinTop(Context context, String strSessionCode, long lMessageCode, long lOwnerCode,
			short sSession, boolean isTop) {
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.IS_TOP, isTop ? 1 : 0);
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "strSessionCode = ?",
				new String[] { strSessionCode });
		YuxinListBroadcastData model = new YuxinListBroadcastData();
		model.lMessageCode = lMessageCode;
		model.lOwnerCode = lOwnerCode;
		model.sSession = sSession;
		model.iType = 1;
		model.isTopOpreation = true;
		OperationBase.sendYuxinListBroadcast(model, context);
	}

	/** 记录会话置顶显示 */
	public static void setTopDisplay(Context context, long code, short session, long group, boolean action) {
		if (action) {
			ContentValues cv = new ContentValues();
			cv.put(Chat.TopDisplay.SENDER_CODE, code);
			cv.put(Chat.TopDisplay.SESSION, session);
			cv.put(Chat.TopDisplay.GROUP, group);
			cv.put(Chat.TopDisplay.DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			cv.put(Chat.TopDisplay.ORDER, 1);
			context.getContentResolver().insert(Chat.TopDisplay.CONTENT_URI, cv);
		} else {
			context.getContentResolver().delete(Chat.TopDisplay.CONTENT_URI, "session = ? and _group = ?",
					new String[] { String.valueOf(session), String.valueOf(group) });
		}
	}

	public static boolean isTopDisplayed(Context context, short session, long group) {
		return countTopDisplay(context, "session = ? and _group = ?",
				new String[] { String.valueOf(session), String.valueOf(group) }) > 0;
	}

	/** 会话被置顶显示 */
	public static boolean isSpecialChat(Context context, int session, long group) {
		return isTopDisplayed(context, (short) session, group);
	}

	/** 群被置顶显示(任一会话类型) */
	public static boolean isSpecialOwner(Context context, long group) {
		return countTopDisplay(context, "_group = ?", new String[] { String.valueOf(group) }) > 0;
	}

	private static int countTopDisplay(Context context, String where, String[] args) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Chat.TopDisplay.CONTENT_URI, new String[] { "count(1)" }, where, args, null);
			if (c != null && c.moveToFirst()) {
				return c.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return 0;
	}

	/** 群的消息提醒方式 */
	public static void updateGroupMessageType(Context context, long group, int type) {
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.GROUP_MESSAGE_TYPE, type);
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "lOwnerCode = ?",
				new String[] { String.valueOf(group) });
		notifyList(context, 0, group, (short) 2, 2);
	}

	private static void delete(Context context, String where, String[] args, long ownerCode, short session, int iType) {
		context.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, where, args);
		notifyList(context, 0, ownerCode, session, iType);
	}

	/** 删除会话拥有者为 code 的条目 */
	public static void deleteYuxinItemByCode(Context context, long code) {
		delete(context, "lOwnerCode = ?", new String[] { String.valueOf(code) }, code, (short) 0, 6);
	}

	public static void removeGroup(Context context, long group) {
		deleteYuxinItemByCode(context, group);
	}

	public static void deleteYuxinBySender(Context context, long senderCode) {
		delete(context, "lSenderCode = ? and sSession = 1", new String[] { String.valueOf(senderCode) }, senderCode, (short) 1, 6);
	}

	public static void deleteYuxinBySession(Context context, short session) {
		delete(context, "sSession = ?", new String[] { String.valueOf(session) }, 0, session, 4);
	}

	public static void deleteYuxinBySessionOwner(Context context, short session, long ownerCode) {
		delete(context, "strSessionCode = ?", new String[] { session + "&" + ownerCode }, ownerCode, session, 4);
	}

	/** 清空一个会话条目的内容 */
	public static void clearYuxin(Context context, short session, long ownerCode) {
		ContentValues values = new ContentValues();
		values.put(Chat.YuxinItem.STR_CONTENT, "");
		values.put(Chat.YuxinItem.I_WAIT_READ, 0);
		context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values, "strSessionCode = ?",
				new String[] { session + "&" + ownerCode });
		notifyList(context, 0, ownerCode, session, 2);
	}

	/** 清空消息列表 */
	public static void clearChatList(Context context) {
		delete(context, null, null, 0, (short) 0, 5);
	}

	/** 清空消息列表, 系统消息(会话类型 4)除外 */
	public static void clearYuxinExceptSystem(Context context) {
		delete(context, "sSession != 4", null, 0, (short) 0, 5);
	}
}
