/*
 * Reads and writes chat list items (Chat.BeixinItem) and top-display rows through the content
 * resolver. Items are keyed by a session code made of the session type, "&" and the resolved owner
 * code. saveMessage builds that key and uses getItem to choose between update and insert. The
 * item-changing methods then send a list broadcast through OperationBase whose type value tells
 * which change happened. getItemList returns pinned items ahead of the rest.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.utils.CodeResolver;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 便信条目数据访问工具类
 */
public final class ChatItems {

	/** 获取列表数据 */
	public static ArrayList<YuxinItemData> getItemList(Context context, String where) {
		ArrayList<YuxinItemData> list = new ArrayList<YuxinItemData>();
		Cursor c = null;
		try {
			// Rows come newest first by strDate. The caller's where clause is passed as given, and
			// null reads every item.
			c = context.getContentResolver().query(Chat.BeixinItem.CONTENT_URI, null, where, null, "strDate DESC");
			if (c != null && c.moveToFirst()) {
				do {
					YuxinItemData data = new YuxinItemData();
					// Columns are read by position from 1 to 18, so this order must match the
					// table's column order. getItem uses the same mapping.
					data.lMessageCode = c.getLong(1);
					data.lSenderCode = c.getLong(2);
					data.lOwnerCode = c.getLong(3);
					data.ltoCode = c.getLong(4);
					data.iWaitRead = c.getInt(5);
					data.sSession = c.getShort(6);
					data.lLastTime = c.getLong(7);
					data.strSessionCode = c.getString(8);
					// Any nonzero isTop value counts as pinned.
					if (c.getInt(9) == 0) {
						data.isTop = false;
					} else {
						data.isTop = true;
					}
					data.strTitle = c.getString(10);
					data.strContent = c.getString(11);
					data.strDate = c.getString(12);
					data.sysNotice = c.getInt(13);
					data.tagBoss = c.getInt(14);
					data.entityCode = c.getLong(15);
					data.welcomme_type = c.getInt(16);
					data.mode = c.getInt(17);
					data.isSendState = c.getInt(18);
					list.add(data);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// On a failure the rows read so far are still sorted and returned.
			String log = "Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		// 置顶排序
		ArrayList<YuxinItemData> topList = new ArrayList<YuxinItemData>();
		ArrayList<YuxinItemData> notTopList = new ArrayList<YuxinItemData>();
		for (int i = 0; i < list.size(); i++) {
			YuxinItemData item = list.get(i);
			if (item.isTop) {
				topList.add(item);
			} else {
				notTopList.add(item);
			}
		}
		list.clear();
		list.addAll(topList);
		list.addAll(notTopList);
		topList.clear();
		notTopList.clear();

		return list;
	}

	/**
	 * 设置置顶展示
	 */
	public static void setTopDisplay(Context context, long code, long session, long group, boolean action) {
		// true adds a TopDisplay row for the session and group. false deletes every matching row,
		// so repeated inserts are all removed together.
		if (action) {
			ContentValues cv = new ContentValues();
			cv.put("senderCode", code);
			cv.put("session", session);
			cv.put("_group", group);
			cv.put("date", DateUtils.getCurrentTime());
			cv.put("_order", 1);
			context.getContentResolver().insert(Chat.TopDisplay.CONTENT_URI, cv);
		} else {
			context.getContentResolver().delete(Chat.TopDisplay.CONTENT_URI, "session = " + session + " and _group=" + group, null);
		}
	}

	/**
	 * 在数据库中插入或更新便信条目
	 */
	public static void saveMessage(Context context, YuxinMessage message, boolean isRead) {
		String startLog = "updateBeixin, senderCode:" + message.lSenderCode + ", room code:" + message.lGroup + ", session:" + message.sSession;

		// 按会话类型解析本地会话拥有者编号
		CodeResolver.getInstance();
		// The owner code depends on session type, group, sender and welcomme_type, and it forms
		// the session key below.
		long ownerCode = CodeResolver.resolveCode(message.sSession, message.lGroup, message.lSenderCode, message.welcomme_type);

		// For session type 28 only, bits 19 to 33 of the group code are cleared (mask
		// 0x3fff80000). The result, with 0, goes through BitFields.withServerNo to give
		// entityCode.
		if (message.sSession == 28) {
			long energy = message.lGroup;
			energy &= ~0x3fff80000L;
			message.entityCode = BitFields.withServerNo(energy, 0);
		}

		// E.g. session 3 and owner 1001 give "3&1001", which every query here matches with LIKE
		// and no wildcard.
		String strSessionCode = message.sSession + "&" + ownerCode;
		String where = "strSessionCode like '" + strSessionCode + "'";

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lastTime = 0;
		try {
			// A missing or unparsable date leaves lastTime at 0, and the current time is stored
			// instead.
			lastTime = simpleDateFormat.parse(message.strDate).getTime();
		} catch (ParseException | NullPointerException e) {
		}
		try {
			ContentValues values = new ContentValues();
			values.put("lMessageCode", message.lMessageCode);
			values.put("lSenderCode", message.lSenderCode);
			values.put("lOwnerCode", ownerCode);
			values.put("ltoCode", message.ltoCode);
			values.put("sSession", message.sSession);
			if (lastTime != 0) {
				values.put("lLastTime", lastTime);
			} else {
				values.put("lLastTime", System.currentTimeMillis());
			}
			values.put("strSessionCode", strSessionCode);
			// An empty title is not written, so an update keeps the stored title.
			if (message.strTitle != null && !message.strTitle.equals("")) {
				values.put("strTitle", message.strTitle);
			}
			values.put("strContent", message.strContent);
			values.put("strDate", message.strDate);
			values.put("sysNotice", message.sysNotice);
			values.put("tagBoss", message.tagBoss);
			values.put("entityCode", message.entityCode);
			values.put("isSendState", message.isSendState);
			values.put("welcomme_type", message.welcomme_type);
			values.put("mode", message.mode);

			// getItem runs twice: once to test whether the row exists and once to read its current
			// unread counter.
			if (getItem(context, strSessionCode) != null) {
				int curWaitRead = getItem(context, strSessionCode).iWaitRead;
				// 如果消息有内容才进行更新
				if (!TextUtils.isEmpty(message.strDate) && !TextUtils.isEmpty(message.strContent)) {
					// isRead true raises the stored iWaitRead by one.
					if (isRead) {
						values.put("iWaitRead", curWaitRead + 1);
					}
					// Overwrites all fields only when the stored strDate is not later than the
					// message's; fixed-width yyyy-MM-dd HH:mm:ss text sorts in time order. A row
					// with lMessageCode at most 9999999999999 and isSendState neither 0 nor -9 is
					// overwritten whatever its date.
					String updateWhere = where + " and (strDate <= ? or (lMessageCode <= 9999999999999 and isSendState not in (0, -9)))";
					int affectNum = context.getContentResolver().update(Chat.BeixinItem.CONTENT_URI, values, updateWhere, new String[] { message.strDate });
					// Zero rows means the stored item did not qualify. Its title and content stay,
					// and only the counter, last time, date and send state are written.
					if (affectNum == 0) {
						values.clear();
						if (isRead) {
							values.put("iWaitRead", curWaitRead + 1);
						}
						if (lastTime != 0) {
							values.put("lLastTime", lastTime);
						} else {
							values.put("lLastTime", System.currentTimeMillis());
						}
						values.put("strDate", message.strDate);
						values.put("isSendState", message.isSendState);
						context.getContentResolver().update(Chat.BeixinItem.CONTENT_URI, values, where, null);
					}
				}
			} else {
				// A new item starts at 1 unread when isRead is true; otherwise no iWaitRead is
				// written.
				if (isRead) {
					values.put("iWaitRead", 1);
				}
				Uri result = context.getContentResolver().insert(Chat.BeixinItem.CONTENT_URI, values);
				String insertLog = "insertYuXinItem, insert uri:" + result;
			}
		} catch (Exception e) {
			String errorLog = "insertYuXinItem, error:" + e;
			// Any failure while writing returns before the broadcast, so listeners hear only of
			// saves that did not throw.
			return;
		}

		// 发送更新通知
		YuxinListBroadcastData model = new YuxinListBroadcastData();
		model.lMessageCode = message.lMessageCode;
		model.lOwnerCode = ownerCode;
		model.sSession = message.sSession;
		// Type 3 follows a save, 2 follows clearing unread and 1 follows a pin change.
		model.iType = 3;
		OperationBase operation = new OperationBase();
		// Locking on the context serializes broadcasts from callers that pass the same Context
		// object.
		synchronized (context) {
			operation.sendBeixinListBroadcast(model, context);
		}
	}

	/**
	 * 清除未读信息
	 */
	public static void clearWaitRead(Context context, String stSessionCode, long lMessageCode, long lOwnerCode, short sSession) {
		// Sets iWaitRead to 0 on the row matching the session code, then broadcasts with type 2.
		String where = "strSessionCode like '" + stSessionCode + "'";
		ContentValues values = new ContentValues();
		values.put("iWaitRead", 0);
		context.getContentResolver().update(Chat.BeixinItem.CONTENT_URI, values, where, null);

		// 发送通知
		YuxinListBroadcastData model = new YuxinListBroadcastData();
		model.lMessageCode = lMessageCode;
		model.lOwnerCode = lOwnerCode;
		model.sSession = sSession;
		model.iType = 2;
		OperationBase operation = new OperationBase();
		operation.sendBeixinListBroadcast(model, context);
	}

	/**
	 * 使得便信条目置顶
	 */
	public static void setItemTop(Context context, String strSessionCode, long lMessageCode, long lOwnerCode, short sSession, boolean isTop) {
		String where = "strSessionCode like '" + strSessionCode + "'";
		ContentValues values = new ContentValues();
		// isTop is stored as 1 or 0, and getItemList reads any nonzero value as pinned.
		if (isTop) {
			values.put("isTop", 1);
		} else {
			values.put("isTop", 0);
		}
		context.getContentResolver().update(Chat.BeixinItem.CONTENT_URI, values, where, null);
		// 发送通知
		YuxinListBroadcastData model = new YuxinListBroadcastData();
		model.lMessageCode = lMessageCode;
		model.lOwnerCode = lOwnerCode;
		model.sSession = sSession;
		model.iType = 1;
		// Pin broadcasts also set isTopOpreation alongside type 1.
		model.isTopOpreation = true;
		OperationBase operation = new OperationBase();
		operation.sendBeixinListBroadcast(model, context);
	}

	public static boolean isTopDisplay(Context context, long session, long group) {
		boolean result = false;
		Cursor head = null;
		try {
			// Counts the TopDisplay rows for the session and group. The result is true when at
			// least one exists and false when none does or the query fails.
			String[] columns = new String[] { "count(1)" };
			String where = "session=" + session + " and _group=" + group;
			head = context.getContentResolver().query(Chat.TopDisplay.CONTENT_URI, columns, where, null, null);
			if (head != null && head.moveToFirst()) {
				int count = head.getInt(0);
				result = count > 0;
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (head != null && !head.isClosed())
				head.close();
		}
		return result;
	}

	/** 获取单个条目数据 */
	public static YuxinItemData getItem(Context context, String sessionCode) {
		Cursor c = null;
		// Returns the first matching row, or null when nothing matches or the query throws.
		// saveMessage relies on that null to choose insert.
		YuxinItemData data = new YuxinItemData();
		try {
			c = context.getContentResolver().query(Chat.BeixinItem.CONTENT_URI, null, "strSessionCode like '" + sessionCode + "'", null, null);
			if (c != null && c.moveToFirst()) {
				data.lMessageCode = c.getLong(1);
				data.lSenderCode = c.getLong(2);
				data.lOwnerCode = c.getLong(3);
				data.ltoCode = c.getLong(4);
				data.iWaitRead = c.getInt(5);
				data.sSession = c.getShort(6);
				data.lLastTime = c.getLong(7);
				data.strSessionCode = c.getString(8);
				if (c.getInt(9) == 0) {
					data.isTop = false;
				} else {
					data.isTop = true;
				}
				data.strTitle = c.getString(10);
				data.strContent = c.getString(11);
				data.strDate = c.getString(12);
				data.sysNotice = c.getInt(13);
				data.tagBoss = c.getInt(14);
				data.entityCode = c.getLong(15);
				data.welcomme_type = c.getInt(16);
				data.mode = c.getInt(17);
				data.isSendState = c.getInt(18);
			} else {
				data = null;
			}
		} catch (Exception e) {
			String log = "queryYuXinItem, Exception:" + e;
			data = null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return data;
	}

}
