/*
 * Static helpers that read and write chat rows through the Context's ContentResolver, one provider
 * call (or a query followed by a write) per method. Most methods get the table URI from
 * ChatParams.getUri using a session and a chat type, build a where clause from messageCode, _id or
 * _group, and return a row count, a new row id or a single column value. insertChatMsg records an
 * outgoing row in ChatRecordUnCompleted under its new row id; the state-update methods remove that
 * entry by the same id unless the new state is -9. The value -9 is also the not-found result of
 * the state getters, the value resetChatState turns into -1, and the state hasUndealtCoinMsg
 * counts. Friend and system message rows are written as update-then-insert, and the face table
 * lookups return a mean or a path string.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.provider.tables.Chat.ChatExceptionMsg;
import com.cytanix.util.provider.tables.Chat.ChatRecordUnCompleted;
import com.cytanix.util.provider.tables.Chat.FriendMessage;
import com.cytanix.util.provider.tables.Chat.SystemMessage;
import com.cytanix.util.provider.tables.FaceInfo.FacePathMap;
import com.cytanix.util.provider.tables.PersonChats.PersonChat;
import com.cytanix.util.provider.tables.QuanChats.QuanChat;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录管理类
 */
public final class ChatMessageDao {

    /**
     * 保存标志位17
     */
    public static void setCoinFlag(Context context, boolean enable) {
        // Writes 1 or 0 under key 17; isCoinEnabled reads the same key, so both methods must keep
        // using the same key.
        SettingsStore.saveLastTime(context, 17, enable ? 1 : 0);
    }

    /**
     * 标志位17是否为1
     */
    public static boolean isCoinEnabled(Context context) {
        // Only a stored value of exactly 1 counts as enabled. Any other value, such as the 0
        // written by setCoinFlag(false), gives false.
        return 1 == SettingsStore.getLastTime(context, 17L);
    }

    /**
     * 删除某条消息
     */
    public static int deleteChatMessage(Context context, short session, int chatType, long messageCode, long dwEntityCode) {
        int count = 0;
        try {
            // The filter starts as a plain messageCode match. For the QuanChat table it is
            // narrowed to one group: messageCode 5 with dwEntityCode 9 becomes "_group=9 and
            // messageCode=5". A null URI skips the group prefix here.
            String encodedSegment = "messageCode=" + messageCode;
            Uri myUri = ChatParams.getUri(context, session, chatType);
            if (myUri != null && myUri.equals(QuanChat.CONTENT_URI)) {
                encodedSegment = "_group=" + dwEntityCode + " and " + encodedSegment;
            }
            
            // Returns the number of rows deleted. Any exception in this block leaves count at 0.
            count = context.getContentResolver().delete(myUri, encodedSegment, null);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 根据_id删除某条消息
     */
    public static void deleteChatMessageById(Context context, short session, int chatType, String id, long dwEntityCode) {
        // The row id is bound as a selection argument rather than concatenated. The group prefix
        // follows the same rule as deleteChatMessage. No try block wraps this method, so resolver
        // exceptions reach the caller.
        String encodedSegment = "_id=?";
        Uri myUri = ChatParams.getUri(context, session, chatType);
        if (myUri != null && myUri.equals(QuanChat.CONTENT_URI)) {
            encodedSegment = "_group=" + dwEntityCode + " and " + encodedSegment;
        }
        context.getContentResolver().delete(myUri, encodedSegment, new String[] { id });
    }

    /**
     * 将消息的longitude置为1
     */
    public static void setLongitudeFlag(Context context, ChatParams param, long messageCode) {
        try {
            ContentValues values = new ContentValues();
            // Every row in the param's table whose messageCode matches gets longitude 1. Failures
            // are ignored and the method reports nothing.
            values.put("longitude", 1);
            
            context.getContentResolver().update(ChatParams.getUri(context, param.sSession, param.chatType), values,
                    "messageCode=" + messageCode, null);
        } catch (Exception e) {
        }
        
    }

    /**
     * 获取dealtLen
     */
    public static long getDealtLen(Context context, short session, int chatType, long messageCode) {
        // Stays 0 when no row matches or the query throws, so a stored 0 and a missing row look
        // the same to the caller. Only the first matching row is read.
        long dealtLen = 0L;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "dealtLen" };
            String encodedSegment = "messageCode=" + messageCode;
            cursor = context.getContentResolver().query(ChatParams.getUri(context, session, chatType), projection, encodedSegment, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                dealtLen = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor on the exception path as well. The same
            // pattern is used by every query in this class.
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return dealtLen;
    }

    /**
     * 更新dealtLen
     */
    public static void updateDealtLen(Context context, short session, int chatType, long messageCode, long dealtLen) {
        // Unlike getDealtLen, this write has no try block, so a failing update propagates to the
        // caller.
        ContentValues values = new ContentValues();
        values.put("dealtLen", dealtLen);
        
        Uri myUri = ChatParams.getUri(context, session, chatType);
        context.getContentResolver().update(myUri, values, "messageCode=" + messageCode, null);
    }

    /**
     * 设置消息进度
     */
    public static void updateMsgProgress(Context context, ChatMessage item, int msgProgress) {
        ContentValues values = new ContentValues();
        values.put("msgProgress", msgProgress);
        
        try {
            // The URI is built with chat type 0, not the item's chatType, so the table depends on
            // item.sSession alone.
            context.getContentResolver().update(ChatParams.getUri(context, item.sSession, 0), values, "messageCode=" + item.lMessageCode, null);
        } catch (Exception e) {
        }
        
    }

    /**
     * 根据_id获取state，查不到时返回-9
     */
    public static int getStateByUri(Context context, Uri uri, int id) {
        // -9 is returned when no row has this _id or the query fails. Because -9 is also written
        // as a real state elsewhere in this class, a row holding -9 gives the same result as a
        // missing row.
        int state = -9;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "state" };
            String encodedSegment = "_id=" + id;
            
            cursor = context.getContentResolver().query(uri, projection, encodedSegment, null, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * 根据_id获取人聊消息的state，查不到时返回-9
     */
    public static int getStateById(Context context, int id) {
        // Same lookup as getStateByUri, fixed to the PersonChat table.
        int state = -9;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "state" };
            String encodedSegment = "_id=" + id;
            
            cursor = context.getContentResolver().query(PersonChat.CONTENT_URI, projection, encodedSegment, null, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * 根据消息code获取isAck，查不到时返回1
     */
    public static int getAckState(Context context, ChatParams param, long messageCode) {
        // Defaults to 1 when no row matches or the query fails. updateAckChatMsgAckFailIfReturnOk
        // treats any nonzero value as not acknowledged, so a missing row leads it to attempt the
        // isAck=2 update, which then changes no rows.
        int isAck = 1;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "isAck" };
            String encodedSegment = "messageCode=" + messageCode;
            cursor = context.getContentResolver().query(ChatParams.getUri(context, param.sSession, param.chatType), projection, encodedSegment, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                isAck = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return isAck;
    }

    /**
     * 将消息的reserve重置为0
     */
    public static int resetReserve(Context context, ChatParams chatParam, String messageCode) {
        // messageCode arrives as a String and is bound as an argument. The returned value is the
        // number of updated rows, and exceptions are not caught.
        int count = 0;
        ContentValues values = new ContentValues();
        values.put("reserve", 0);
        
        Uri myUri = ChatParams.getUri(context, chatParam.sSession, chatParam.chatType);
        count = context.getContentResolver().update(myUri, values, "messageCode=?", new String[] { messageCode });
        return count;
    }

    /**
     * 根据消息code获取reserve2
     */
    public static String getReserve2(Context context, ChatParams param, long messageCode) {
        // Returns "" when no row matches, but can return null when the matching row's reserve2 is
        // NULL, since Cursor.getString gives null for a NULL column. Uses chat type 0 for the
        // table.
        String state = "";
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "reserve2" };
            String encodedSegment = "messageCode=" + messageCode;
            cursor = context.getContentResolver().query(ChatParams.getUri(context, param.sSession, 0), projection, encodedSegment, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * Writes bubbleLevel into the level column of rows matching the item's messageCode, in the
     * table for the item's session with chat type 0. Returns the updated count, or 0 when the call
     * throws.
     */
    public static int updateBubbleLevel(Context context, ChatMessage item, int bubbleLevel) {
        try {
            Uri myUri = ChatParams.getUri(context, item.sSession, 0);
            ContentValues values = new ContentValues();
            values.put("level", bubbleLevel);
            String encodedSegment = "messageCode=" + item.lMessageCode;
            return context.getContentResolver().update(myUri, values, encodedSegment, null);
        } catch (Exception e) {
        }
        
        return 0;
    }

    /**
     * 根据消息code更新ack记录，无匹配行时插入，返回新插入的id
     */
    public static int updateAckChatMsgWithAck(Context context, ExtendedRecord record, int session, int chatType) {
        // Builds a complete row from the record: timestamp becomes messageCode, checksum fills
        // both senderCode and _group, size fills duration and ackIndex, category fills longitude
        // and ackClass, level fills latitude, and sequence fills size. Text fields are empty and
        // isAck starts at 1.
        ContentValues values = new ContentValues();
        values.put("messageCode", record.timestamp);
        values.put("senderCode", record.checksum);
        values.put("_group", record.checksum);
        values.put("isSend", 2);
        values.put("state", 0);
        values.put("title", "");
        values.put("content", "");
        values.put("type", 0);
        values.put("isAck", 1);
        values.put("duration", record.size);
        values.put("longitude", record.category);
        values.put("latitude", record.level);
        values.put("size", record.sequence);
        values.put("msgProgress", 0);
        values.put("description", "");
        values.put("isRaw", 0);
        values.put("reserve", 0);
        values.put("reserve2", 0);
        values.put("ackClass", record.category);
        values.put("ackIndex", record.size);
        values.put("session", session);
        try {
            // If the date conversion throws ParseException, date is left out of the values. An
            // insert then has no date, and an update keeps the row's existing date.
            values.put("date", DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(record.timestamp), record.level));
        } catch (ParseException e) {
        }
        
        // The narrowing cast keeps only the low 16 bits, so a session of 65537 becomes 1 before
        // the URI lookup. The session column itself keeps the uncast int.
        short session1 = (short) session;
        int id = 0;
        try {
            Uri myUri = ChatParams.getUri(context, session1, chatType);
            // Update first and insert only when no row matched. id therefore stays 0 after a
            // successful update, so a return of 0 means either "existing row updated" or "failed".
            int count = context.getContentResolver().update(myUri, values, "messageCode=" + record.timestamp, null);
            if (count == 0) {
                Uri ret = context.getContentResolver().insert(myUri, values);
                List<String> segments = ret.getPathSegments();
                // The new row id is the last path segment of the returned URI, so a URI ending in
                // "/12" gives 12.
                id = Integer.parseInt(segments.get(segments.size() - 1));
            }
        } catch (Exception e) {
            // Any failure in this block gives 0, including a null insert result or a last segment
            // that is not a number.
            id = 0;
        }
        return id;
    }

    /**
     * 插入消息，返回新行id
     */
    public static int insertChatMsg(Context context, ChatMessage item) {
        // Copies every stored field of the item. tagBoss and entityCode are added below only for
        // the PersonChat table.
        ContentValues values = new ContentValues();
        values.put("messageCode", item.lMessageCode);
        values.put("senderCode", item.lSenderCode);
        values.put("session", item.sSession);
        values.put("_group", item.lGroup);
        values.put("title", item.strTitle);
        values.put("content", item.strContent);
        values.put("date", item.strDate);
        values.put("type", item.sType);
        values.put("isSend", item.isSend);
        values.put("state", item.state);
        values.put("duration", item.duration);
        values.put("longitude", item.longitude);
        values.put("latitude", item.latitude);
        values.put("size", item.size);
        values.put("msgProgress", item.msgProgress);
        values.put("description", item.description);
        values.put("isRaw", item.isRaw);
        values.put("reserve", item.reserve);
        values.put("reserve2", item.reserve2);
        
        // isSend不为0时登记未完成记录
        boolean trackUnCompleted = true;
        // Incoming rows (isSend 0) are always stored with state 0, overriding item.state.
        if (item.isSend == 0) {
            values.put("state", 0);
            trackUnCompleted = false;
        }
        
        Uri ret = null;
        int id = 0;
        try {
            Uri myUri = ChatParams.getUri(context, item.sSession, item.chatType);
            
            // tagBoss and entityCode are written only into the PersonChat table. Other tables get
            // neither column.
            if (myUri.equals(PersonChat.CONTENT_URI)) {
                values.put("tagBoss", item.tagBoss);
                values.put("entityCode", item.entityCode);
            }
            
            ret = context.getContentResolver().insert(myUri, values);
            List<String> segments = ret.getPathSegments();
            id = Integer.parseInt(segments.get(segments.size() - 1));
            
            if (trackUnCompleted) {
                // parent is the URI's encoded path with every '/' removed, so a path "/a/b"
                // becomes "ab". parent_id is the new row id, the same key that
                // deleteRecordUnCompleted later matches.
                insertRecordUnCompleted(context, myUri.getEncodedPath().replace("/", ""), String.valueOf(id));
            }
        } catch (Exception e) {
        }
        // id is assigned before the tracking insert, so if only that second insert throws, the new
        // row id is still returned. It is 0 when the main insert fails.
        return id;
    }

    /**
     * 收到ACK后更新消息，无匹配行时插入
     */
    public static int updateAckChatMsg(Context context, ChatMessage item) {
        // messageCode, session, date and state are not in these values, so an update keeps those
        // columns as stored. isAck is always forced to 0.
        int count = 0;
        ContentValues values = new ContentValues();
        values.put("senderCode", item.lSenderCode);
        values.put("_group", item.lGroup);
        values.put("title", item.strTitle);
        values.put("content", item.strContent);
        values.put("type", item.sType);
        values.put("isSend", item.isSend);
        values.put("duration", item.duration);
        values.put("longitude", item.longitude);
        values.put("latitude", item.latitude);
        values.put("size", item.size);
        values.put("msgProgress", item.msgProgress);
        values.put("description", item.description);
        values.put("isRaw", item.isRaw);
        values.put("reserve", item.reserve);
        values.put("reserve2", item.reserve2);
        values.put("isAck", 0);
        
        Uri myUri = ChatParams.getUri(context, item.sSession, item.chatType);
        // A null URI skips all work and returns 0.
        if (myUri != null) {
            String encodedSegment = "";
            if (myUri.equals(PersonChat.CONTENT_URI)) {
                values.put("tagBoss", item.tagBoss);
                values.put("entityCode", item.entityCode);
            } else {
                // Non-PersonChat tables also match on group: lGroup 7 and messageCode 42 give
                // "_group=7 and messageCode=42".
                encodedSegment = "_group=" + item.lGroup + " and ";
            }
            count = context.getContentResolver().update(myUri, values,
                    encodedSegment + "messageCode=" + item.lMessageCode,
                    null);
            // With no matching row the message is inserted instead, through insertChatMsg, whose
            // values do not include isAck. The method still returns 0 in that case, because count
            // holds the update result.
            if (count == 0) {
                insertChatMsg(context, item);
            }
        }
        return count;
    }

    /**
     * 将isAck置为2
     */
    public static int updateAckChatMsgAckFail(Context context, ChatParams chatParam, long messageCode) {
        // Sets isAck to 2 on every row in the table with this messageCode and returns how many
        // changed. Exceptions are not caught.
        int count = 0;
        ContentValues values = new ContentValues();
        values.put("isAck", 2);
        
        Uri myUri = ChatParams.getUri(context, chatParam.sSession, chatParam.chatType);
        count = context.getContentResolver().update(myUri, values, "messageCode=" + messageCode, null);
        return count;
    }

    /**
     * isAck不为0时将其置为2
     */
    public static int updateAckChatMsgAckFailIfReturnOk(Context context, ChatParams chatParam, long messageCode) {
        // The read and the write are two separate resolver calls. Example: isAck 1 becomes 2 and
        // the updated count is returned; isAck 0, as set by updateAckChatMsg, is left as is and
        // the method returns 0.
        int state = getAckState(context, chatParam, messageCode);
        if (state != 0) {
            return updateAckChatMsgAckFail(context, chatParam, messageCode);
        }
        
        return 0;
    }

    /**
     * 插入异常消息
     */
    public static void insertChatMsgException(Context context, ChatMessage item) {
        // The exception table uses different column names: msgCode, groupCode, and exception,
        // which holds the item's content.
        ContentValues values = new ContentValues();
        values.put("msgCode", item.lMessageCode);
        values.put("senderCode", item.lSenderCode);
        values.put("session", item.sSession);
        values.put("groupCode", item.lGroup);
        values.put("exception", item.strContent);
        values.put("date", item.strDate);
        
        try {
            context.getContentResolver().insert(ChatExceptionMsg.CONTENT_URI, values);
            // After the exception row is stored, a type-0 item with isSend 2 also sets size 1 on
            // its message row. The where clause requires that row to be type 0, isAck 0 and isSend
            // 0.
            if (item.sType == 0 && item.isSend == 2) {
                values.clear();
                values.put("size", 1);
                Uri myUri = ChatParams.getUri(context, item.sSession, 0);
                String encodedSegment = "type=0 and isAck=0 and isSend=0 and messageCode=" + item.lMessageCode;
                context.getContentResolver().update(myUri, values, encodedSegment, null);
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Only type-4 rows in this group with the given duration are touched. The latitude!= term
     * skips rows that already hold the new value.
     */
    public static void updateLatitudeByDuration(Context context, int session, long group, long duration, long latitude) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        
        try {
            String encodedSegment = "_group=" + group + " and type=4 and duration=" + duration + " and latitude!=" + latitude;
            Uri myUri = ChatParams.getUri(context, session, 0);
            
            context.getContentResolver().update(myUri, values, encodedSegment, null);
        } catch (Exception e) {
        }
    }
    
    /**
     * 根据_id更新state
     */
    public static void updateChatMsgState(Context context, ChatMessage item, int state) {
        // The row is matched by insertId (its _id) in the table for the item's session with chat
        // type 0. The ChatRecordUnCompleted entry with that parent_id is then removed whatever the
        // new state is.
        ContentValues values = new ContentValues();
        values.put("state", state);
        
        try {
            Uri myUri = ChatParams.getUri(context, item.sSession, 0);
            context.getContentResolver().update(myUri, values, "_id=" + item.insertId, null);
            
            // deleteRecordUnCompleted matches parent_id only, not parent, so entries from any
            // table with this same id are removed.
            deleteRecordUnCompleted(context, String.valueOf(item.insertId));
        } catch (Exception e) {
        }
    
    }

    /**
     * 根据消息code更新state
     */
    public static void updateChatMsgStateByMessage(Context context, ChatMessage item, int state) {
        // The row's _id is read first because the ChatRecordUnCompleted entry is keyed by row id,
        // not by messageCode.
        ContentValues values = new ContentValues();
        values.put("state", state);
        
        Uri myUri = ChatParams.getUri(context, item.sSession, item.chatType);
        String encodedSegment = "messageCode=" + item.lMessageCode;
        
        int id = 0;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "_id" };
            cursor = context.getContentResolver().query(myUri, projection, encodedSegment, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        
        // This update is outside the try, so a provider failure here propagates. Every row with
        // the messageCode is updated, but only the first row's id was read.
        context.getContentResolver().update(myUri, values, encodedSegment, null);
        
        // id 0 means no row was found or the query failed. A new state of -9 keeps the
        // ChatRecordUnCompleted entry in place.
        if (id > 0 && state != -9) {
            deleteRecordUnCompleted(context, String.valueOf(id));
        }
    }

    /**
     * Marks the group chat messages of type 358 (the member's join notices) that this member sent
     * in the group: answer 1 when the member joined, 0 when removed.
     */
    public static void updateMemberChatMsgState(Context context, int session, long group, long memberCode, long answer) {
        // The table is chosen with chat type 16. group and memberCode are bound as arguments, and
        // only type-358 rows from that sender get the answer value.
        ContentValues values = new ContentValues();
        values.put("answer", answer);
        Uri myUri = ChatParams.getUri(context, session, 16);
        context.getContentResolver().update(myUri, values, "_group=? and senderCode=? and type=358",
                new String[] { String.valueOf(group), String.valueOf(memberCode) });
    }

    /**
     * 根据消息code更新state和reserve
     */
    public static void updateChatMsgStateByMsgCode(Context context, int session, long msgCode, int state, long reserve) {
        // Same sequence as updateChatMsgStateByMessage, but it also writes reserve and always
        // builds the URI with chat type 0.
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("reserve", reserve);
        
        Uri myUri = ChatParams.getUri(context, session, 0);
        String encodedSegment = "messageCode=" + msgCode;
        
        int id = 0;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "_id" };
            cursor = context.getContentResolver().query(myUri, projection, encodedSegment, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        
        context.getContentResolver().update(myUri, values, encodedSegment, null);
        
        if (id > 0 && state != -9) {
            deleteRecordUnCompleted(context, String.valueOf(id));
        }
    }

    /**
     * 按日期删除最早的若干条消息，并删除其本地文件
     */
    public static void deleteChatMessages(Context context, ContentResolver resolver, int deleteCount, Uri uri, String encodedSegment) {
        // The list is filled while the cursor is open; the deletes run only after it is closed.
        ArrayList<ChatMessage> deleteQuanChats = null;
        Cursor cursor = null;
        try {
            int columnIndex = 0;
            String[] projection = new String[] { "messageCode", "content", "date", "type",
                    "isSend", "description", "reserve2" };
            // The sort text "date limit N" puts a limit after the ordering, so with deleteCount 20
            // it reads at most the 20 earliest rows by date. Dates are compared as stored strings.
            cursor = resolver.query(uri, projection, encodedSegment, null, "date limit " + deleteCount);
            
            if (cursor != null && cursor.moveToFirst()) {
                // The list is created only when at least one row exists. With no rows it stays
                // null and nothing is deleted.
                deleteQuanChats = new ArrayList<ChatMessage>();
                do {
                    ChatMessage item = new ChatMessage();
                    columnIndex = cursor.getColumnIndex("messageCode");
                    item.lMessageCode = cursor.getLong(columnIndex);
                    columnIndex = cursor.getColumnIndex("content");
                    item.strContent = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("date");
                    item.strDate = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("type");
                    item.sType = cursor.getShort(columnIndex);
                    columnIndex = cursor.getColumnIndex("isSend");
                    item.isSend = (byte) cursor.getShort(columnIndex);
                    columnIndex = cursor.getColumnIndex("description");
                    item.description = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("reserve2");
                    item.reserve2 = cursor.getString(columnIndex);

                    deleteQuanChats.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        
        if (deleteQuanChats != null && deleteQuanChats.size() > 0) {
            for (ChatMessage item : deleteQuanChats) {
                // Each row is deleted by messageCode alone, without encodedSegment, so other rows
                // in this table with the same messageCode are also removed. Files are removed only
                // when the delete reports at least one row.
                int count = resolver.delete(uri, "messageCode = " + item.lMessageCode, null);
                if (count > 0) {
                    // The files removed depend on type and direction. Type 1 with isSend 1 removes
                    // the content path and its convertLocalImgScreen and convertLocalImgThumb
                    // forms; otherwise it removes the getRecvImg paths for 1, 0 and -1. Types 2
                    // and 3 switch on isSend the same way. Types 5 and 9 remove the description or
                    // reserve2 path, and all other types remove nothing.
                    switch (item.sType) {
                    case 1:
                        if (item.isSend == 1) {
                            DateUtils.deleteFile(ChatParams.convertLocalImgScreen(item.strContent));
                            DateUtils.deleteFile(ChatParams.convertLocalImgThumb(item.strContent));
                            DateUtils.deleteFile(item.strContent);
                        } else {
                            // The cast requires the context to be an AppCore. Otherwise
                            // ClassCastException is thrown here, outside any try, after the row is
                            // already deleted.
                            DateUtils.deleteFile(ChatParams.getRecvImg((AppCore) context, item.lMessageCode, 1));
                            DateUtils.deleteFile(ChatParams.getRecvImg((AppCore) context, item.lMessageCode, 0));
                            DateUtils.deleteFile(ChatParams.getRecvImg((AppCore) context, item.lMessageCode, -1));
                        }
                        break;
                    case 2:
                        if (item.isSend == 1) {
                            DateUtils.deleteFile(item.strContent);
                        } else {
                            DateUtils.deleteFile(ChatParams.getRecvAudioRaw((AppCore) context, String.valueOf(item.lMessageCode)));
                        }
                        break;
                    case 3:
                        if (item.isSend == 1) {
                            DateUtils.deleteFile(item.strContent + "thumb");
                        } else {
                            DateUtils.deleteFile(ChatParams.getRecvVideoThumb((AppCore) context, String.valueOf(item.lMessageCode)));
                        }
                        break;
                    case 5:
                        DateUtils.deleteFile(item.description);
                        break;
                    case 9:
                        DateUtils.deleteFile(item.reserve2);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * 把state为-9的消息置为-1
     */
    public static void resetChatState(Context context, Uri uri) {
        // Every row in the given table holding state -9 is set to -1. Exceptions are ignored.
        ContentValues values = new ContentValues();
        values.put("state", -1);
        try {
            context.getContentResolver().update(uri, values, "state=-9", null);
        } catch (Exception e) {
        }
    }

    /**
     * 获取消息体
     */
    public static ChatMessage getChatMessage(Context context, long messageCode, short session) {
        // Never returns null. lMessageCode is always set, and when no row matches, the other
        // fields keep their ChatMessage defaults.
        Cursor cursor = null;
        ChatMessage item = new ChatMessage();
        item.lMessageCode = messageCode;
        
        try {
            String[] projection = new String[] {
                    "senderCode", "_group", "session",
                    "title", "content", "date",
                    "type", "isSend", "reserve",
                    "reserve2", "state", "msgProgress", "size" };
            String encodedSegment = "messageCode=" + messageCode;
            // The reads below use fixed indexes 0 to 12, so the projection order above must not
            // change. The table comes from the session with chat type 0.
            cursor = context.getContentResolver().query(ChatParams.getUri(context, session, 0), projection, encodedSegment, null, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                item.lSenderCode = cursor.getLong(0);
                item.lGroup = cursor.getLong(1);
                item.sSession = cursor.getShort(2);
                item.strTitle = cursor.getString(3);
                item.strContent = cursor.getString(4);
                item.strDate = cursor.getString(5);
                item.sType = cursor.getShort(6);
                item.isSend = (byte) cursor.getShort(7);
                item.reserve = cursor.getLong(8);
                item.reserve2 = cursor.getString(9);
                item.state = cursor.getInt(10);
                item.msgProgress = cursor.getInt(11);
                item.size = cursor.getInt(12);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * 按位置获取表情含义
     */
    public static String getFaceMeanByPos(Context context, int position) {
        Cursor cursor = null;
        String path = "";
        try {
            String[] from = { "mean" };
            String whereString = "level=61 and type=1";
            // position is a 0-based offset into the level-61, type-1 rows ordered by _id: position
            // 3 gives "limit 3, 1", which skips three rows and returns the fourth.
            String orderBy = " _id asc limit " + position + ", 1";
            cursor = context.getContentResolver().query(FacePathMap.CONTENT_URI, from, whereString, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {// 有数据
                path = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 根据type，sub获取表情含义，以方括号包裹
     */
    public static String getBracketFaceMean(Context context, int type, int sub) {
        Cursor cursor = null;
        String path = "";
        try {
            String[] from = { "mean" };
            String whereString = "iType=" + type + " and iSub=" + sub;
            cursor = context.getContentResolver().query(FacePathMap.CONTENT_URI, from, whereString, null, null);
            if (cursor != null && cursor.moveToFirst()) {// 有数据
                path = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        // Always wraps the result, so no matching row yields "[]". A mean of X for the given type
        // and sub yields "[X]".
        return "[" + path + "]";
    }

    /**
     * 根据表情文字获取表情路径
     */
    public static String getFacePathByMean(Context context, String mean, int type) {
        Cursor cursor = null;
        String path = "";
        try {
            String[] from = { "path" };
            // mean is bound to a LIKE pattern with no wildcards added, so a % or _ inside mean
            // acts as a wildcard. Only type-1 rows are searched, and "" is returned when none
            // match.
            String whereString = "type=1 and mean like ?";
            cursor = context.getContentResolver().query(FacePathMap.CONTENT_URI, from, whereString,
                    new String[] { String.valueOf(mean) }, null);
            if (cursor != null && cursor.moveToFirst()) {// 有数据
                path = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 根据type，sub获取表情路径
     */
    public static String getFacePath(Context context, int type, int sub) {
        Cursor cursor = null;
        String path = "";
        try {
            String[] from = { "path" };
            // Same filter as getBracketFaceMean but reads path, unwrapped, with "" when nothing
            // matches.
            String whereString = "iType=" + type + " and iSub=" + sub;
            cursor = context.getContentResolver().query(FacePathMap.CONTENT_URI, from, whereString, null, null);
            if (cursor != null && cursor.moveToFirst()) {// 有数据
                path = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 获取消息数组
     */
    public static ArrayList<ChatMessage> getChatMessageList(ContentResolver resolver, Uri uri, String encodedSegment) {
        // Returns null rather than an empty list when no rows match or the query fails. Columns
        // are looked up by name, so their order in the projection does not matter here.
        ArrayList<ChatMessage> list = null;
        Cursor cursor = null;
        try {
            int columnIndex = 0;
            String[] projection = new String[] { "messageCode", "content", "date", "type",
                    "isSend", "description", "reserve2" };
            cursor = resolver.query(uri, projection, encodedSegment, null, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<ChatMessage>();
                do {
                    ChatMessage item = new ChatMessage();
                    columnIndex = cursor.getColumnIndex("messageCode");
                    item.lMessageCode = cursor.getLong(columnIndex);
                    columnIndex = cursor.getColumnIndex("content");
                    item.strContent = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("date");
                    item.strDate = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("type");
                    item.sType = cursor.getShort(columnIndex);
                    columnIndex = cursor.getColumnIndex("isSend");
                    item.isSend = (byte) cursor.getShort(columnIndex);
                    columnIndex = cursor.getColumnIndex("description");
                    item.description = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndex("reserve2");
                    item.reserve2 = cursor.getString(columnIndex);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 按_group获取消息数组，出错时返回null
     */
    public static ArrayList<ChatMessage> getChatMessageListByGroup(AppCore mAppCore, Uri uri, long dwEntityCode) {
        ContentResolver resolver = mAppCore.getContentResolver();
        String encodedSegment = "_group=" + dwEntityCode;
        String[] projection = new String[] { "messageCode", "content", "date", "type",
                "isSend", "description", "reserve2" };
        ArrayList<ChatMessage> list = null;
        Cursor cursor = null;
        try {
            // Columns are read by fixed index, so they must follow the projection order.
            cursor = resolver.query(uri, projection, encodedSegment, null, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<ChatMessage>();
                do {
                    ChatMessage item = new ChatMessage();
                    item.lMessageCode = cursor.getLong(0);
                    item.strContent = cursor.getString(1);
                    item.strDate = cursor.getString(2);
                    item.sType = cursor.getShort(3);
                    item.isSend = (byte) cursor.getShort(4);
                    item.description = cursor.getString(5);
                    item.reserve2 = cursor.getString(6);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through discards the partly built list, so the caller gets null,
            // never a partial result.
            list = null;
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return list;
    }

    public static void consumeMessages(Context context, ArrayList<ChatMessage> chats) {
        if (chats != null && chats.size() > 0) {
            for (@SuppressWarnings("unused")
            ChatMessage item : chats) {

            }
        }
    }

    /**
     * 插入未完成记录
     */
    public static Uri insertRecordUnCompleted(Context context, String parent, String parentId) {
        // The returned URI is the provider's result for the new entry.
        ContentValues values = new ContentValues();
        values.put("parent", parent);
        values.put("parent_id", parentId);
        
        return context.getContentResolver().insert(ChatRecordUnCompleted.CONTENT_URI, values);
    }

    /**
     * 删除未完成记录
     */
    public static void deleteRecordUnCompleted(Context context, String parentId) {
        // Every entry whose parent_id equals parentId is removed, whatever its parent.
        context.getContentResolver().delete(ChatRecordUnCompleted.CONTENT_URI,
                "parent_id=?", new String[] { parentId });
    }

    public static int batchInsert(Context context, List<ContentValues> list, int session, int chatType) {
        // The narrowing cast keeps the low 16 bits of session, and the URI is always built with
        // chat type 0. The row count comes from BulkInserter.insertBatches.
        short s = (short) session;
        Uri uri = ChatParams.getUri(context, s, 0);
        
        return BulkInserter.insertBatches(context, uri, list);
    }

    /**
     * 更新消息的messageCode和date
     */
    public static void updateMessageCode(Context context, short session, long group, int chatType, long oldMessageCode,
            long newMessageCode, String date) {
        ContentValues values = new ContentValues();
        values.put("messageCode", newMessageCode);
        values.put("date", date);
        // Session 1 matches on messageCode alone. Any other session adds the group: session 2,
        // group 8 and old code 100 give "_group=8 and messageCode=100".
        String encodedSegment = session != 1 ? "_group=" + group + " and " : "";
        context.getContentResolver().update(ChatParams.getUri(context, session, chatType), values,
                encodedSegment + "messageCode=" + oldMessageCode, null);
    }

    public static void updateDurationBySender(Context context, long senderCode, long longitude, int duration) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);

        // Only PersonChat rows with session 1 and type 802 from this sender, with the given
        // longitude, get the new duration.
        String encodedSegment = "session=1 and senderCode=" + senderCode + " and type=802 and longitude=" + longitude;
        
        context.getContentResolver().update(PersonChat.CONTENT_URI, values, encodedSegment, null);
    }
    
    public static void updateDurationByMsgCode(AppCore app, ChatMessage chat, long messageCode) {
        ContentResolver cr = app.getContentResolver();
        // The new duration comes from chat, but rows are matched by the messageCode argument
        // rather than chat.lMessageCode.
        Uri myUri = ChatParams.getUri(app, chat.sSession, chat.chatType);
        String encodedSegment = "messageCode=" + messageCode;

        ContentValues values = new ContentValues();
        values.put("duration", chat.duration);
        
        cr.update(myUri, values, encodedSegment, null);
    }

    /**
     * 删除某个人的私聊记录
     */
    public static void deletePersonChatBySender(Context context, long senderCode) {
        // Removes every PersonChat row from this sender, with no session or type filter.
        String where = "senderCode=" + senderCode;
        context.getContentResolver().delete(PersonChat.CONTENT_URI, where, null);
    }

    /**
     * 将朋友消息的state置为1
     */
    public static void markFriendReadBySender(Context context, long senderCode, int belong, int instanceCode) {
        ContentValues values = new ContentValues();
        values.put("state", 1);

        // Every friend message row for this sender and belong value gets state 1, whatever its
        // _group.
        String encodedSegment = "senderCode=" + senderCode + " and belong=" + belong;

        context.getContentResolver().update(FriendMessage.CONTENT_URI, values, encodedSegment, null);
    }

    /**
     * 将指定_group的朋友消息的state置为1
     */
    public static void markFriendReadBySenderGroup(Context context, long senderCode, int belong, long group, int instanceCode) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        
        // The same update as markFriendReadBySender, narrowed to one _group.
        String encodedSegment = "senderCode=" + senderCode + " and belong=" + belong + " and _group=" + group;
        
        context.getContentResolver().update(FriendMessage.CONTENT_URI, values, encodedSegment, null);
    }
    
    public static boolean hasUndealtCoinMsg(Context context, long reserve, short session) {
        boolean result = false;
        Cursor c = null;
        try {
            Uri uri = ChatParams.getUri(context, session, 0);
            
            String[] projection = new String[] { "count(1)" };
            // Counts rows with this reserve that still hold state -9, in the session's table with
            // chat type 0. The result is true when the count is above zero, and false when it is
            // zero or the query fails.
            String selection = "reserve=" + reserve + " and state=-9";
            
            c = context.getContentResolver().query(uri, projection, selection, null, null);
            if (c != null && c.moveToFirst()) {
                result = c.getInt(0) > 0;
            }
        } catch (Exception e) {
        } finally {
            if (c != null && c.isClosed() == false) {
                c.close();
            }
        }

        return result;
    }

    /**
     * 更新或插入系统消息
     */
    public static void insertSystemMessage(AppCore app, YuxinMessage chat, int instanceCode) {
        ContentResolver cr = app.getContentResolver();
        Uri uri = SystemMessage.CONTENT_URI;
        
        ContentValues values = new ContentValues();
        values.put("senderCode", chat.lSenderCode);
        values.put("session", chat.sSession);
        values.put("_group", chat.lGroup);
        values.put("msgtitle", chat.strTitle);
        values.put("msgType", 0);
        values.put("content", chat.strContent);
        values.put("date", chat.strDate);
        
        // The row is keyed by msgCode; msgType is always written as 0. msgCode is added to the
        // values only for the insert, since the update already matches on it.
        String encodedSegment = "msgCode=" + chat.lMessageCode;
        int count = cr.update(uri, values, encodedSegment, null);
        if (count <= 0) {
            values.put("msgCode", chat.lMessageCode);
            cr.insert(uri, values);
        }
    }

    /**
     * 更新或插入朋友消息
     */
    public static void upsertFriendMessage(Context context, ProfileRecord value) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = FriendMessage.CONTENT_URI;
        // The friend row key is built from four ProfileRecord fields: id as msgCode, userCode as
        // senderCode, endTime as belong and state as session. The values map time to _group,
        // remark to date, startTime to state, count to msgType, data to dataArray and length to
        // isNew.
        String encodedSegment = "msgCode=" + value.id + " and senderCode=" + value.userCode + " and belong = "
                + value.endTime + " and session = " + value.state;
        
        ContentValues values = new ContentValues();
        values.put("_group", value.time);
        values.put("msgtitle", value.title);
        values.put("content", value.content);
        values.put("date", value.remark);
        values.put("state", value.startTime);
        values.put("msgType", value.count);
        values.put("dataArray", value.data);
        values.put("isNew", value.length);
        
        int count = cr.update(uri, values, encodedSegment, null);
        // Key columns are added only on insert, because an update already matched them.
        if (count <= 0) {
            values.put("msgCode", value.id);
            values.put("senderCode", value.userCode);
            values.put("belong", value.endTime);
            values.put("session", value.state);
            cr.insert(uri, values);
        }
    }

    /**
     * 朋友消息不存在时插入
     */
    public static void insertFriendMessageIfAbsent(Context context, ProfileRecord value) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = FriendMessage.CONTENT_URI;
        
        boolean isExisted = false;
        Cursor cursor = null;
        try {
            // Existence is checked on msgCode and belong only, a narrower key than
            // upsertFriendMessage uses. An existing row is left untouched.
            String encodedSegment = "msgCode=" + value.id + " and belong=" + value.endTime;
            cursor = cr.query(uri, null, encodedSegment, null, null);
            // If the query throws, isExisted stays false and the insert is still attempted.
            if (cursor != null && cursor.getCount() > 0) {
                isExisted = true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        if (!isExisted) {
            ContentValues values = new ContentValues();
            values.put("_group", value.time);
            values.put("msgtitle", value.title);
            values.put("content", value.content);
            values.put("date", value.remark);
            values.put("state", value.startTime);
            values.put("msgType", value.count);
            values.put("dataArray", value.data);
            values.put("isNew", value.length);
            
            values.put("msgCode", value.id);
            values.put("senderCode", value.userCode);
            values.put("belong", value.endTime);
            values.put("session", value.state);
            
            cr.insert(uri, values);
        }
    }
    
    /**
     * 更新朋友消息的state
     */
    public static void updateFriendStateBySender(Context context, int session, long senderCode, int belong, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);

        // The session is fixed at 15, and only rows with state below 1 change. For example, a row
        // at 0 or -1 takes the new state, while a row already at 1 keeps it.
        String encodedSegment = "session = 15 and senderCode = " + senderCode + " and belong = " + belong + " and state <1";
        
        context.getContentResolver().update(FriendMessage.CONTENT_URI, values, encodedSegment, null);
    }

    /**
     * 更改朋友消息内容，并将state置为1
     */
    public static void updateFriendMessageContent(Context context, int session, int belong, long messageCode, String content, int state) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        values.put("content", content);
        // The session is fixed at 11, and _group is matched against the messageCode argument. The
        // new state is always 1.
        String encodedSegment = "session = 11 and belong=" + belong + " and _group = " + messageCode;
        context.getContentResolver().update(FriendMessage.CONTENT_URI, values, encodedSegment, null);
    }

    /**
     * 清除isNew标志位
     */
    public static void clearNewFlag(Context context, int session, long msgcode, int state) {
        ContentValues values = new ContentValues();
        values.put("isNew", 0);
        // The session is fixed at 16, and only the row with this msgCode has isNew cleared.
        String encodedSegment = "session = 16 and msgCode = " + msgcode;
        context.getContentResolver().update(FriendMessage.CONTENT_URI, values, encodedSegment, null);
    }

    /**
     * 将消息的isRoomFree置为1
     */
    public static int setRoomFree(Context context, ChatMessage item) {
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("isRoomFree", 1);
            // Returns the number of rows whose isRoomFree became 1, or 0 when the update throws.
            count = context.getContentResolver().update(ChatParams.getUri(context, item.sSession, item.chatType), values,
                    "messageCode=" + item.lMessageCode, null);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 将同一_group中早于该消息的isRoomFree重置为0
     */
    public static void resetRoomFreeFlag(Context context, ChatMessage item) {
        try {
            ContentValues values = new ContentValues();
            values.put("isRoomFree", 0);
            // date is bound as a string and compared as text, so only rows whose date string sorts
            // before the item's are reset. Rows dated the same as or later than the item keep
            // their flag.
            String encodedSegment = "isRoomFree=1 and _group=" + item.lGroup + " and date < ?";
            Uri myUri = ChatParams.getUri(context, item.sSession, item.chatType);
            context.getContentResolver().update(myUri, values, encodedSegment, new String[] { item.strDate });
        } catch (Exception e) {
        }
    }
}
