package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.provider.tables.Firework;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageNotice;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.Transfer;
import com.cytanix.util.struct.ledger2.TransferDetail;
import com.cytanix.util.struct.message2.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle feed's data layer: posts (Cycle), their sub-items (CycleSubitem: comments, praises,
 * forwards), the outbox of unsent items (CycleOutbox) and reply drafts (CycleDraft), all through
 * CyclesProvider, i.e. in the logged-in account's database.
 */
public final class CycleDatabase {

	private CycleDatabase() {
	}

	private static String[] args(Object... values) {
		String[] out = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = String.valueOf(values[i]);
		}
		return out;
	}

	/** The unread notices (iWaitRead 1) of this owner's posts, newest first, added to notices. */
	public static void queryUnreadMessages(Context context, long ownerCode, List<MessageNotice> notices) {
		Cursor c = context.getContentResolver().query(Cycles.CycleMessage.CONTENT_URI, null,
				Cycles.CycleMessage.OWNERCODE + "=? and " + Cycles.CycleMessage.WAITREAD + "=1", args(ownerCode),
				Cycles.CycleMessage.DATE + " desc");
		if (c != null) {
			while (c.moveToNext()) {
				MessageNotice notice = new MessageNotice();
				notice.mainMessageCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.MAINMESSGAECODE));
				notice.messageCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.MESSAGECODE));
				notice.ownerCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.OWNERCODE));
				notice.cycleSenderCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.CUSTOMCODE));
				notice.senderCode = c.getLong(c.getColumnIndex(Cycles.CycleMessage.SENDERCODE));
				notice.text = c.getString(c.getColumnIndex(Cycles.CycleMessage.CONTENT));
				notice.strDate = c.getString(c.getColumnIndex(Cycles.CycleMessage.DATE));
				notice.cycleType = c.getInt(c.getColumnIndex(Cycles.CycleMessage.TYPE));
				notice.otherType = c.getInt(c.getColumnIndex(Cycles.CycleMessage.OTHERTYPE));
				notice.waitRead = c.getInt(c.getColumnIndex(Cycles.CycleMessage.WAITREAD));
				notice.report = c.getInt(c.getColumnIndex(Cycles.CycleMessage.REPORT));
				notice.hasImage = c.getInt(c.getColumnIndex(Cycles.CycleMessage.CONTENTTYPE));
				notice.content = c.getString(c.getColumnIndex(Cycles.CycleMessage.COMMENT));
				notice.recvName = c.getString(c.getColumnIndex(Cycles.CycleMessage.RECV));
				notice.imagePath = c.getString(c.getColumnIndex(Cycles.CycleMessage.PATH));
				notices.add(notice);
			}
			c.close();
		}
	}

	/** Inserts a notice on a post, with the columns queryUnreadMessages reads back; the lists show strComment as the reply. */
	public static void saveCycleMessage(Context context, MessageNotice notice) {
		ContentValues values = new ContentValues();
		values.put(Cycles.CycleMessage.MAINMESSGAECODE, notice.mainMessageCode);
		values.put(Cycles.CycleMessage.MESSAGECODE, notice.messageCode);
		values.put(Cycles.CycleMessage.OWNERCODE, notice.ownerCode);
		values.put(Cycles.CycleMessage.CUSTOMCODE, notice.cycleSenderCode);
		values.put(Cycles.CycleMessage.SENDERCODE, notice.senderCode);
		values.put(Cycles.CycleMessage.COMMENT, notice.content);
		values.put(Cycles.CycleMessage.DATE, notice.strDate);
		values.put(Cycles.CycleMessage.TYPE, notice.cycleType);
		values.put(Cycles.CycleMessage.OTHERTYPE, notice.otherType);
		values.put(Cycles.CycleMessage.WAITREAD, notice.waitRead);
		values.put(Cycles.CycleMessage.REPORT, notice.report);
		values.put(Cycles.CycleMessage.CONTENTTYPE, notice.hasImage);
		values.put(Cycles.CycleMessage.CONTENT, notice.text);
		values.put(Cycles.CycleMessage.RECV, notice.recvName);
		values.put(Cycles.CycleMessage.PATH, notice.imagePath);
		values.put(Cycles.CycleMessage.ACKTIME, notice.ackTime);
		context.getContentResolver().insert(Cycles.CycleMessage.CONTENT_URI, values);
	}

	/** The number of kind 3 notices on this post; the report count of the first goes into notice. */
	public static int fillCycleMessage(Context context, long mainCode, MessageNotice notice) {
		int count = 0;
		Cursor c = context.getContentResolver().query(Cycles.CycleMessage.CONTENT_URI,
				new String[] { Cycles.CycleMessage.REPORT }, Cycles.CycleMessage.MAINMESSGAECODE + "=? and "
						+ Cycles.CycleMessage.OTHERTYPE + "=3", args(mainCode), null);
		if (c != null) {
			count = c.getCount();
			if (c.moveToFirst()) {
				notice.report = c.getInt(0);
			}
			c.close();
		}
		return count;
	}

	/** The report count of this sender's notice of this kind on the post, 0 when there is none. */
	public static int queryReport(Context context, long mainCode, long senderCode, int otherType) {
		int report = 0;
		Cursor c = context.getContentResolver().query(Cycles.CycleMessage.CONTENT_URI,
				new String[] { Cycles.CycleMessage.REPORT }, Cycles.CycleMessage.MAINMESSGAECODE + "=? and "
						+ Cycles.CycleMessage.SENDERCODE + "=? and " + Cycles.CycleMessage.OTHERTYPE + "=?",
				args(mainCode, senderCode, otherType), null);
		if (c != null) {
			if (c.moveToFirst()) {
				report = c.getInt(0);
			}
			c.close();
		}
		return report;
	}

	// ------------------------------------------------------------------ Cycle

	private static ContentValues cycleValues(MessageStruct cycle) {
		ContentValues values = new ContentValues();
		values.put(Cycles.Cycle.MESSAGE_CODE, cycle.code);
		values.put(Cycles.Cycle.OWNER_CODE, cycle.ownerCode);
		values.put(Cycles.Cycle.TYPE, cycle.type);
		values.put(Cycles.Cycle.DATE, cycle.date);
		values.put(Cycles.Cycle.ADDRESS, cycle.location);
		values.put(Cycles.Cycle.LASTTIME, cycle.timeMillis);
		values.put(Cycles.Cycle.CONTENT, cycle.content);
		values.put(Cycles.Cycle.NOTE, cycle.forwardMode);
		values.put(Cycles.Cycle.SUPPORT, cycle.praiseCount);
		values.put(Cycles.Cycle.ROOTMESSAGE, cycle.relatedCode);
		values.put(Cycles.Cycle.ROOTCODE, cycle.parentCode);
		values.put(Cycles.Cycle.HTTP, cycle.url);
		values.put(Cycles.Cycle.INDEX, cycle.position);
		values.put(Cycles.Cycle.STATE, cycle.state);
		values.put(Cycles.Cycle.STATUS, cycle.status);
		values.put(Cycles.Cycle.MESSAGEINDEX, cycle.messageIndex);
		values.put(Cycles.Cycle.MESSAGECLASS, cycle.messageClass);
		values.put(Cycles.Cycle.ISIMAGE, cycle.hasImage);
		values.put(Cycles.Cycle.FIRSTOPT, cycle.firstOpt);
		values.put(Cycles.Cycle.SHOWMORE, cycle.showMore);
		values.put(Cycles.Cycle.EXPAND, cycle.expandState);
		values.put(Cycles.Cycle.ISHIDE, cycle.hideFlag);
		values.put(Cycles.Cycle.OTHER_ARRAY, cycle.tlvData);
		values.put(Cycles.Cycle.SUBLASTTIME, cycle.updateTime);
		values.put(Cycles.Cycle.ISFRIEND, cycle.strangerFlag);
		values.put(Cycles.Cycle.REPORT, cycle.report);
		// The post's param (value, e.g. a yuzai's kind from tag 87) goes into crowds, which holds nothing else.
		values.put(Cycles.Cycle.CROWDS, cycle.value);
		return values;
	}

	private static MessageStruct readCycle(Cursor c) {
		MessageStruct cycle = new MessageStruct();
		cycle.id = c.getLong(c.getColumnIndex(Cycles.Cycle._ID));
		cycle.code = c.getLong(c.getColumnIndex(Cycles.Cycle.MESSAGE_CODE));
		cycle.ownerCode = c.getLong(c.getColumnIndex(Cycles.Cycle.OWNER_CODE));
		cycle.type = c.getInt(c.getColumnIndex(Cycles.Cycle.TYPE));
		cycle.date = c.getString(c.getColumnIndex(Cycles.Cycle.DATE));
		cycle.location = c.getString(c.getColumnIndex(Cycles.Cycle.ADDRESS));
		cycle.timeMillis = c.getLong(c.getColumnIndex(Cycles.Cycle.LASTTIME));
		cycle.content = c.getString(c.getColumnIndex(Cycles.Cycle.CONTENT));
		cycle.forwardMode = c.getInt(c.getColumnIndex(Cycles.Cycle.NOTE));
		cycle.praiseCount = c.getInt(c.getColumnIndex(Cycles.Cycle.SUPPORT));
		cycle.relatedCode = c.getLong(c.getColumnIndex(Cycles.Cycle.ROOTMESSAGE));
		cycle.parentCode = c.getLong(c.getColumnIndex(Cycles.Cycle.ROOTCODE));
		cycle.url = c.getString(c.getColumnIndex(Cycles.Cycle.HTTP));
		cycle.position = c.getInt(c.getColumnIndex(Cycles.Cycle.INDEX));
		cycle.state = c.getInt(c.getColumnIndex(Cycles.Cycle.STATE));
		cycle.status = c.getInt(c.getColumnIndex(Cycles.Cycle.STATUS));
		cycle.messageIndex = c.getInt(c.getColumnIndex(Cycles.Cycle.MESSAGEINDEX));
		cycle.messageClass = c.getInt(c.getColumnIndex(Cycles.Cycle.MESSAGECLASS));
		cycle.hasImage = c.getInt(c.getColumnIndex(Cycles.Cycle.ISIMAGE));
		cycle.firstOpt = c.getInt(c.getColumnIndex(Cycles.Cycle.FIRSTOPT));
		cycle.showMore = c.getInt(c.getColumnIndex(Cycles.Cycle.SHOWMORE));
		cycle.expandState = c.getInt(c.getColumnIndex(Cycles.Cycle.EXPAND));
		cycle.hideFlag = c.getInt(c.getColumnIndex(Cycles.Cycle.ISHIDE));
		cycle.tlvData = c.getBlob(c.getColumnIndex(Cycles.Cycle.OTHER_ARRAY));
		cycle.updateTime = c.getLong(c.getColumnIndex(Cycles.Cycle.SUBLASTTIME));
		cycle.strangerFlag = c.getInt(c.getColumnIndex(Cycles.Cycle.ISFRIEND));
		cycle.report = c.getInt(c.getColumnIndex(Cycles.Cycle.REPORT));
		cycle.value = c.getInt(c.getColumnIndex(Cycles.Cycle.CROWDS));
		return cycle;
	}

	/** The post with this message code, or null. */
	public static MessageStruct getCycle(Context context, long messageCode) {
		return queryOne(context, Cycles.Cycle.MESSAGE_CODE + "=?", args(messageCode));
	}

	private static MessageStruct queryOne(Context context, String where, String[] whereArgs) {
		Cursor c = context.getContentResolver().query(Cycles.Cycle.CONTENT_URI, null, where, whereArgs, null);
		MessageStruct cycle = null;
		if (c != null) {
			if (c.moveToFirst()) {
				cycle = readCycle(c);
			}
			c.close();
		}
		return cycle;
	}

	/** The first post matching the caller's selection (newest first), or null. */
	public static MessageStruct queryCycleBySelection(Context context, String selection) {
		ArrayList<MessageStruct> list = queryCycles(context, selection, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Up to limit posts matching the caller's selection, newest first. */
	public static ArrayList<MessageStruct> queryCycles(Context context, String selection, int limit) {
		ArrayList<MessageStruct> list = new ArrayList<MessageStruct>();
		Cursor c = context.getContentResolver().query(Cycles.Cycle.CONTENT_URI, null, selection, null,
				Cycles.Cycle.LASTTIME + " desc limit " + limit);
		if (c != null) {
			while (c.moveToNext()) {
				list.add(readCycle(c));
			}
			c.close();
		}
		return list;
	}

	/**
	 * Inserts the post; returns 1 for a new row, 0 when the message code was already stored. One's own post keeps
	 * the code it was sent with (localCode) in prevMessage and, as its parent, in rootCode, where the circle list
	 * finds it once the server's code replaces its own.
	 */
	public static int saveCycle(Context context, MessageStruct cycle) {
		if (getCycle(context, cycle.code) != null) {
			return 0;
		}
		ContentValues values = cycleValues(cycle);
		if (cycle.localCode != 0) {
			values.put(Cycles.Cycle.PREVMESSAGE, cycle.localCode);
			values.put(Cycles.Cycle.ROOTCODE, cycle.localCode);
		}
		context.getContentResolver().insert(Cycles.Cycle.CONTENT_URI, values);
		return 1;
	}

	/** Writes every column of the stored post back from the struct. */
	public static void updateCycleFull(Context context, MessageStruct cycle) {
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, cycleValues(cycle),
				Cycles.Cycle.MESSAGE_CODE + "=?", args(cycle.code));
	}

	/** Stores the post under newCode in place of the row of oldCode. */
	public static void updateCycle(Context context, long newCode, long oldCode, MessageStruct cycle) {
		cycle.code = newCode;
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, cycleValues(cycle),
				Cycles.Cycle.MESSAGE_CODE + "=?", args(oldCode));
	}

	public static void removeCycle(Context context, long messageCode) {
		ContentResolver cr = context.getContentResolver();
		cr.delete(Cycles.Cycle.CONTENT_URI, Cycles.Cycle.MESSAGE_CODE + "=?", args(messageCode));
		cr.delete(Cycles.CycleSubitem.CONTENT_URI, Cycles.CycleSubitem.MAINMESSGAECODE + "=?", args(messageCode));
	}

	private static void setColumn(Context context, String column, int value, long messageCode) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values, Cycles.Cycle.MESSAGE_CODE + "=?",
				args(messageCode));
	}

	public static void setHide(Context context, long messageCode, int hide) {
		setColumn(context, Cycles.Cycle.ISHIDE, hide, messageCode);
	}

	public static void setExpand(Context context, long messageCode, int expand) {
		setColumn(context, Cycles.Cycle.EXPAND, expand, messageCode);
	}

	public static void setCycleStatusDeleted(Context context, long messageCode, int status) {
		setColumn(context, Cycles.Cycle.STATUS, status, messageCode);
	}

	/** Marks the post as read by this user; false when no such post is stored. */
	public static boolean updateState(Context context, long messageCode, long userCode) {
		ContentValues values = new ContentValues();
		values.put(Cycles.Cycle.WAITREAD, 0);
		return context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values,
				Cycles.Cycle.MESSAGE_CODE + "=?", args(messageCode)) > 0;
	}

	public static void clearWaitRead(Context context) {
		ContentValues values = new ContentValues();
		values.put(Cycles.Cycle.WAITREAD, 0);
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values, null, null);
	}

	public static void resetWaitReadByOwner(Context context, long ownerCode) {
		ContentValues values = new ContentValues();
		values.put(Cycles.CycleMessage.WAITREAD, 0);
		context.getContentResolver().update(Cycles.CycleMessage.CONTENT_URI, values, Cycles.CycleMessage.OWNERCODE + "=?",
				args(ownerCode));
	}

	/** Marks every post of this owner as a stranger's (isFriend 1), as when he is no longer a friend. */
	public static void markFriend(Context context, long ownerCode) {
		ContentValues values = new ContentValues();
		values.put(Cycles.Cycle.ISFRIEND, 1);
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values, Cycles.Cycle.OWNER_CODE + "=?",
				args(ownerCode));
	}

	private static long queryLong(Context context, android.net.Uri uri, String column, String where, String[] whereArgs,
			String order) {
		Cursor c = context.getContentResolver().query(uri, new String[] { column }, where, whereArgs, order);
		long value = 0;
		if (c != null) {
			if (c.moveToFirst()) {
				value = c.getLong(0);
			}
			c.close();
		}
		return value;
	}

	public static long getOwnerCode(Context context, long messageCode) {
		return queryLong(context, Cycles.Cycle.CONTENT_URI, Cycles.Cycle.OWNER_CODE, Cycles.Cycle.MESSAGE_CODE + "=?",
				args(messageCode), null);
	}

	/** The sender of the sub-item stored under this message code, 0 when none is stored. */
	public static long getSenderCode(Context context, long messageCode) {
		return queryLong(context, Cycles.CycleSubitem.CONTENT_URI, Cycles.CycleSubitem.SENDERCODE,
				Cycles.CycleSubitem.MESSAGECODE + "=?", args(messageCode), null);
	}

	public static int getIndex(Context context, long messageCode) {
		return (int) queryLong(context, Cycles.Cycle.CONTENT_URI, Cycles.Cycle.INDEX, Cycles.Cycle.MESSAGE_CODE + "=?",
				args(messageCode), null);
	}

	/** The latest update time of this owner's posts in seconds (the column holds milliseconds), 0 when none is stored. */
	public static int getLatestDate(Context context, long ownerCode) {
		return (int) (queryLong(context, Cycles.Cycle.CONTENT_URI, Cycles.Cycle.LASTTIME, Cycles.Cycle.OWNER_CODE + "=?",
				args(ownerCode), Cycles.Cycle.LASTTIME + " desc") / 1000L);
	}

	/** The picture addresses of this owner's posts, newest first. */
	public static List<String> queryImagePaths(Context context, long ownerCode) {
		List<String> list = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(Cycles.Cycle.CONTENT_URI, new String[] { Cycles.Cycle.HTTP },
				Cycles.Cycle.OWNER_CODE + "=? and " + Cycles.Cycle.ISIMAGE + "=1", args(ownerCode),
				Cycles.Cycle.LASTTIME + " desc");
		if (c != null) {
			while (c.moveToNext()) {
				if (c.getString(0) != null) {
					list.add(c.getString(0));
				}
			}
			c.close();
		}
		return list;
	}

	/**
	 * Keeps the newest keep posts once more than max are stored; older ones and their sub-items go.
	 */
	public static void cleanExpired(Context context, int max, int keep) {
		Cursor c = context.getContentResolver().query(Cycles.Cycle.CONTENT_URI,
				new String[] { Cycles.Cycle.MESSAGE_CODE }, null, null, Cycles.Cycle.LASTTIME + " desc");
		if (c == null) {
			return;
		}
		ArrayList<Long> old = new ArrayList<Long>();
		if (c.getCount() > max && c.moveToPosition(keep)) {
			do {
				old.add(c.getLong(0));
			} while (c.moveToNext());
		}
		c.close();
		for (long code : old) {
			removeCycle(context, code);
		}
	}

	// ------------------------------------------------------------------ CycleSubitem

	private static ContentValues subitemValues(ForwardMessage item) {
		ContentValues values = new ContentValues();
		values.put(Cycles.CycleSubitem.MAINMESSGAECODE, item.mainCode);
		values.put(Cycles.CycleSubitem.MESSAGECODE, item.messageCode);
		values.put(Cycles.CycleSubitem.CODE, item.code);
		values.put(Cycles.CycleSubitem.SENDERCODE, item.userCode);
		values.put(Cycles.CycleSubitem.RECVCODE, item.replyCode);
		values.put(Cycles.CycleSubitem.SENDER, item.userName);
		values.put(Cycles.CycleSubitem.RECV, item.replyName);
		values.put(Cycles.CycleSubitem.TYPE, item.type);
		values.put(Cycles.CycleSubitem.MESSAGECLASS, item.messageClass);
		values.put(Cycles.CycleSubitem.MESSAGEINDEX, item.messageIndex);
		values.put(Cycles.CycleSubitem.MESSAGETIME, item.messageTime);
		values.put(Cycles.CycleSubitem.FLAG, item.opt);
		values.put(Cycles.CycleSubitem.STATUS, item.status);
		values.put(Cycles.CycleSubitem.SUPPORTCOUNT, item.count);
		values.put(Cycles.CycleSubitem.COMMENTCOUNT, item.repeatCount);
		values.put(Cycles.CycleSubitem.TIME, item.sendTime);
		values.put(Cycles.CycleSubitem.CONTENT, item.text);
		return values;
	}

	private static ForwardMessage readSubitem(Cursor c) {
		ForwardMessage item = new ForwardMessage();
		item.id = c.getLong(c.getColumnIndex(Cycles.CycleSubitem._ID));
		item.mainCode = c.getLong(c.getColumnIndex(Cycles.CycleSubitem.MAINMESSGAECODE));
		item.messageCode = c.getLong(c.getColumnIndex(Cycles.CycleSubitem.MESSAGECODE));
		item.code = c.getLong(c.getColumnIndex(Cycles.CycleSubitem.CODE));
		item.userCode = c.getLong(c.getColumnIndex(Cycles.CycleSubitem.SENDERCODE));
		item.replyCode = c.getLong(c.getColumnIndex(Cycles.CycleSubitem.RECVCODE));
		item.userName = c.getString(c.getColumnIndex(Cycles.CycleSubitem.SENDER));
		item.replyName = c.getString(c.getColumnIndex(Cycles.CycleSubitem.RECV));
		item.type = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.TYPE));
		item.messageClass = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.MESSAGECLASS));
		item.messageIndex = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.MESSAGEINDEX));
		item.messageTime = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.MESSAGETIME));
		item.opt = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.FLAG));
		item.status = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.STATUS));
		item.count = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.SUPPORTCOUNT));
		item.repeatCount = c.getInt(c.getColumnIndex(Cycles.CycleSubitem.COMMENTCOUNT));
		item.sendTime = c.getLong(c.getColumnIndex(Cycles.CycleSubitem.TIME));
		item.text = c.getString(c.getColumnIndex(Cycles.CycleSubitem.CONTENT));
		return item;
	}

	private static ArrayList<ForwardMessage> querySubitems(Context context, String where, String[] whereArgs) {
		ArrayList<ForwardMessage> list = new ArrayList<ForwardMessage>();
		Cursor c = context.getContentResolver().query(Cycles.CycleSubitem.CONTENT_URI, null, where, whereArgs,
				Cycles.CycleSubitem.TIME + " asc");
		if (c != null) {
			while (c.moveToNext()) {
				list.add(readSubitem(c));
			}
			c.close();
		}
		return list;
	}

	/** The sub-item with this code, or null. */
	public static ForwardMessage getSubitemByCode(Context context, long code) {
		ArrayList<ForwardMessage> list = querySubitems(context, Cycles.CycleSubitem.CODE + "=?", args(code));
		return list.isEmpty() ? null : list.get(0);
	}

	/** A sub-item by its message code, or by its own code while it has none (the same value twice). */
	private static final String BY_MESSAGE = Cycles.CycleSubitem.MESSAGECODE + "=? or " + Cycles.CycleSubitem.CODE + "=?";

	/**
	 * The sub-item stored under this message code, or under this code of its own while the server has given it
	 * none (the callers pass either: the code a reply was sent with, or the message code of a received one); null.
	 */
	public static ForwardMessage getSubitemByMessage(Context context, long messageCode) {
		ArrayList<ForwardMessage> list = querySubitems(context, BY_MESSAGE, args(messageCode, messageCode));
		return list.isEmpty() ? null : list.get(0);
	}

	/** The sub-items of one type under a post, oldest first. */
	public static ArrayList<ForwardMessage> querySubitemsByType(Context context, long mainCode, int type) {
		return querySubitems(context, Cycles.CycleSubitem.MAINMESSGAECODE + "=? and " + Cycles.CycleSubitem.TYPE + "=?",
				args(mainCode, type));
	}

	/**
	 * Sorts a post's sub-items by type: 2 pictures (into images and into forwards, the list the feed's picture
	 * grid shows), 3 praises, 0, 1 and 7 comments (at most maxComments of them listed when it is above 0), any
	 * other type into others. Returns the counts of comments (0 and 1), of lines (7) and of praises, in that order.
	 */
	public static int[] classifySubitems(Context context, List<ForwardMessage> images, List<ForwardMessage> praises,
			List<ForwardMessage> forwards, List<ForwardMessage> others, List<ForwardMessage> comments, long mainCode,
			int maxComments) {
		int[] counts = new int[3];
		for (ForwardMessage item : querySubitems(context, Cycles.CycleSubitem.MAINMESSGAECODE + "=?", args(mainCode))) {
			switch (item.type) {
			case 2:
				images.add(item);
				forwards.add(item);
				break;
			case 3:
				praises.add(item);
				counts[2]++;
				break;
			case 0:
			case 1:
			case 7:
				if (maxComments <= 0 || comments.size() < maxComments) {
					comments.add(item);
				}
				counts[item.type == 7 ? 1 : 0]++;
				break;
			default:
				others.add(item);
				break;
			}
		}
		return counts;
	}

	/** A post's comments (types 0, 1 and 7, or only this type when it is not 0), oldest first, count rows from offset. */
	public static ArrayList<ForwardMessage> queryComments(Context context, long mainCode, int type, int offset, int count) {
		ArrayList<ForwardMessage> list = new ArrayList<ForwardMessage>();
		int index = 0;
		for (ForwardMessage item : querySubitems(context, Cycles.CycleSubitem.MAINMESSGAECODE + "=?", args(mainCode))) {
			if ((type == 0 ? item.type == 0 || item.type == 1 || item.type == 7 : item.type == type) && index++ >= offset
					&& list.size() < count) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Inserts the sub-item, or rewrites the stored one with the same code (one received without a code of its own:
	 * with the same message code).
	 */
	public static void saveSubitem(Context context, ForwardMessage item) {
		String key = item.code != 0 ? Cycles.CycleSubitem.CODE : Cycles.CycleSubitem.MESSAGECODE;
		String[] value = args(subitemKey(item));
		if (!querySubitems(context, key + "=?", value).isEmpty()) {
			context.getContentResolver().update(Cycles.CycleSubitem.CONTENT_URI, subitemValues(item), key + "=?", value);
		} else {
			context.getContentResolver().insert(Cycles.CycleSubitem.CONTENT_URI, subitemValues(item));
		}
	}

	/** The key a sub-item is stored under: its code, or its message code when it has none of its own. */
	public static long subitemKey(ForwardMessage item) {
		return item.code != 0 ? item.code : item.messageCode;
	}

	public static void updateSubitem(Context context, long code, ForwardMessage item) {
		context.getContentResolver().update(Cycles.CycleSubitem.CONTENT_URI, subitemValues(item),
				Cycles.CycleSubitem.CODE + "=?", args(code));
	}

	/**
	 * Drops the sub-item the server has deleted (or whose failed send is dropped from the outbox), stored under this
	 * message code or code as getSubitemByMessage finds it; the lists re-read the post's sub-items on the broadcast.
	 */
	public static void resetSubitemStatus(Context context, long code) {
		context.getContentResolver().delete(Cycles.CycleSubitem.CONTENT_URI, BY_MESSAGE, args(code, code));
	}

	/** Whether this user already has a sub-item of his own under the post. */
	public static boolean hasSentSubitem(Context context, long mainCode, long userCode) {
		return !querySubitems(context, Cycles.CycleSubitem.MAINMESSGAECODE + "=? and "
				+ Cycles.CycleSubitem.SENDERCODE + "=?", args(mainCode, userCode)).isEmpty();
	}

	/** Whether this user holds a sub-item of the post stored with flag 25 (iFlag). */
	public static boolean hasFlag25(Context context, long mainCode, long userCode) {
		return !querySubitems(context, Cycles.CycleSubitem.MAINMESSGAECODE + "=? and "
				+ Cycles.CycleSubitem.SENDERCODE + "=? and " + Cycles.CycleSubitem.FLAG + "=25",
				args(mainCode, userCode)).isEmpty();
	}

	/** The firework models FireworkSync stored: code as sequence, name as title, picture path as sender. */
	public static ArrayList<Message2> queryFireworkModels(Context context) {
		ArrayList<Message2> list = new ArrayList<Message2>();
		Cursor c = context.getContentResolver().query(Firework.FireworkModel.CONTENT_URI, null, null, null,
				Firework.FireworkModel.CODE + " asc");
		if (c != null) {
			while (c.moveToNext()) {
				Message2 model = new Message2();
				model.sequence = c.getInt(c.getColumnIndex(Firework.FireworkModel.CODE));
				model.title = c.getString(c.getColumnIndex(Firework.FireworkModel.NAME));
				model.sender = c.getString(c.getColumnIndex(Firework.FireworkModel.ICON));
				list.add(model);
			}
			c.close();
		}
		return list;
	}

	/** Whether this sender has commented (type 0) on the post. */
	public static boolean hasComment(Context context, long mainCode, long senderCode) {
		return !querySubitems(context, Cycles.CycleSubitem.MAINMESSGAECODE + "=? and "
				+ Cycles.CycleSubitem.SENDERCODE + "=? and " + Cycles.CycleSubitem.TYPE + "=0",
				args(mainCode, senderCode)).isEmpty();
	}

	/** Stamps the post with its latest commenter and the time of the comment. */
	public static void updateCommenter(Context context, long mainCode, long commenter) {
		ContentValues values = new ContentValues();
		values.put(Cycles.Cycle.PREVMESSAGE, commenter);
		values.put(Cycles.Cycle.SUBLASTTIME, System.currentTimeMillis() / 1000L);
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values, Cycles.Cycle.MESSAGE_CODE + "=?",
				args(mainCode));
	}

	// ------------------------------------------------------------------ CycleOutbox

	private static final String OUTBOX_WHERE = Cycles.CycleOutbox.MAINMESSAGECODE + "=? and " + Cycles.CycleOutbox.MESSAGECODE + "=?";

	public static void saveOutbox(Context context, TransferDetail outbox) {
		ContentValues values = new ContentValues();
		values.put(Cycles.CycleOutbox.MAINMESSAGECODE, outbox.fromId);
		values.put(Cycles.CycleOutbox.MESSAGECODE, outbox.toId);
		values.put(Cycles.CycleOutbox.TYPE, outbox.kind);
		values.put(Cycles.CycleOutbox.TIME, outbox.amount);
		values.put(Cycles.CycleOutbox.ERRORCODE, outbox.statusA);
		values.put(Cycles.CycleOutbox.STATUS, outbox.statusB);
		values.put(Cycles.CycleOutbox.DATE, outbox.memo);
		if (context.getContentResolver().update(Cycles.CycleOutbox.CONTENT_URI, values, OUTBOX_WHERE, args(outbox.fromId, outbox.toId)) == 0) {
			context.getContentResolver().insert(Cycles.CycleOutbox.CONTENT_URI, values);
		}
	}

	public static void deleteOutbox(Context context, long mainCode, long messageCode) {
		context.getContentResolver().delete(Cycles.CycleOutbox.CONTENT_URI, OUTBOX_WHERE, args(mainCode, messageCode));
	}

	public static int countOutbox(Context context) {
		Cursor c = context.getContentResolver().query(Cycles.CycleOutbox.CONTENT_URI, null, null, null, null);
		int count = 0;
		if (c != null) {
			count = c.getCount();
			c.close();
		}
		return count;
	}

	/** Every outbox entry, newest first. */
	public static ArrayList<TransferDetail> queryOutbox(Context context) {
		ArrayList<TransferDetail> list = new ArrayList<TransferDetail>();
		Cursor c = context.getContentResolver().query(Cycles.CycleOutbox.CONTENT_URI, null, null, null,
				Cycles.CycleOutbox.TIME + " desc");
		if (c != null) {
			while (c.moveToNext()) {
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = c.getLong(c.getColumnIndex(Cycles.CycleOutbox.MAINMESSAGECODE));
				outbox.toId = c.getLong(c.getColumnIndex(Cycles.CycleOutbox.MESSAGECODE));
				outbox.kind = c.getInt(c.getColumnIndex(Cycles.CycleOutbox.TYPE));
				outbox.amount = c.getLong(c.getColumnIndex(Cycles.CycleOutbox.TIME));
				outbox.statusA = c.getInt(c.getColumnIndex(Cycles.CycleOutbox.ERRORCODE));
				outbox.statusB = c.getInt(c.getColumnIndex(Cycles.CycleOutbox.STATUS));
				outbox.memo = c.getString(c.getColumnIndex(Cycles.CycleOutbox.DATE));
				list.add(outbox);
			}
			c.close();
		}
		return list;
	}

	// ------------------------------------------------------------------ CycleDraft

	private static final String DRAFT_WHERE = Cycles.CycleDraft.MESSAGECODE + "=? and " + Cycles.CycleDraft.TOCODE
			+ "=? and " + Cycles.CycleDraft.TYPE + "=?";

	/** Keeps the unsent reply text for (post, target, kind), replacing an older draft. */
	public static void saveDraft(Context context, Transfer draft) {
		deleteDraft(context, draft);
		ContentValues values = new ContentValues();
		values.put(Cycles.CycleDraft.MESSAGECODE, draft.fromId);
		values.put(Cycles.CycleDraft.TOCODE, draft.toId);
		values.put(Cycles.CycleDraft.TYPE, draft.kind);
		values.put(Cycles.CycleDraft.CONTENT, draft.memo);
		context.getContentResolver().insert(Cycles.CycleDraft.CONTENT_URI, values);
	}

	/** The draft text for (post, target, kind), or "" when there is none. */
	public static String getDraftContent(Context context, Transfer draft) {
		Cursor c = context.getContentResolver().query(Cycles.CycleDraft.CONTENT_URI,
				new String[] { Cycles.CycleDraft.CONTENT }, DRAFT_WHERE, args(draft.fromId, draft.toId, draft.kind), null);
		String text = "";
		if (c != null) {
			if (c.moveToFirst()) {
				text = c.getString(0);
			}
			c.close();
		}
		return text;
	}

	public static void deleteDraft(Context context, Transfer draft) {
		context.getContentResolver().delete(Cycles.CycleDraft.CONTENT_URI, DRAFT_WHERE,
				args(draft.fromId, draft.toId, draft.kind));
	}

	public static void clearDrafts(Context context) {
		context.getContentResolver().delete(Cycles.CycleDraft.CONTENT_URI, null, null);
	}
}
