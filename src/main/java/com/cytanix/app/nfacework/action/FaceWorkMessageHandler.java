/*
 * Handles group-room traffic for the work-group chat on top of GroupRoomMessageHandler.
 * handlePacket decodes a pushed business packet into a FaceWorkRequest and, by actionType, updates
 * worker book rows, saves a clock-in report message, or adjusts sign-card statistics. pause turns
 * the header and contentStruct into a YuxinMessage for session 2 and dispatches on messageType, so
 * both must be filled before it is called. Both paths persist through WorkChatDb, QuanGroupDao and
 * the content resolver, and send "positionChange" or "areaChange" broadcasts when the work chat
 * screen shows the affected group. The inherited message, header, contentStruct and errorCode are
 * shared by the overridden hooks and by pause.
 */
package com.cytanix.app.nfacework.action;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.nfacework.data.FaceworkNameUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.WorkChatDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.FaceWorkRequest;
import com.cytanix.util.struct.header.HeaderParser;
import com.cytanix.util.struct.header.StatusFlags;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 鱼工群消息处理
 */
public final class FaceWorkMessageHandler extends GroupRoomMessageHandler {

    /**
     * Extra record set only by the three-argument constructor. pause reads its level as the base
     * for message dates and passes it to sendAttendanceReport, so a handler built with the
     * one-argument constructor leaves it null.
     */
    private ExtendedRecord params;

    public FaceWorkMessageHandler(CytanixApplication app) {
        super(app);
    }

    /**
     * Builds a handler bound to one operation and its extra record. The operation goes both to
     * super and to copyFrom before params is stored, and pause depends on params being set here.
     */
    public FaceWorkMessageHandler(CytanixApplication app, MessageOperation operation, ExtendedRecord params) {
        super(app, operation);

        copyFrom(operation);

        this.params = params;
    }

    @Override
    protected void onMemberLeft(String memberName) {
        // Replaces the base text with the member's name followed by the left-the-room phrase. A
        // null name is concatenated as the text "null".
        message.strContent = memberName + "离开了聊天室";
    }

    @Override
    protected void setJoinWorkGroupText() {
        message.strContent = "您加入鱼工群";
    }

    @Override
    protected void saveMessage(CytanixApplication app, ChatMessage chatMessage) {
        chatMessage.sSession = 19;
        WorkChatDb.updateAckChatMessage(app, (FaceChatMessage) chatMessage, 0);
    }

    @Override
    protected void notifyAck(YuxinMessage yuxinMessage, int isReceive) {
        // Stores a fresh FaceChatMessage built from yuxinMessage rather than yuxinMessage itself.
        // isSend 2 and session 19 match the other received messages this handler saves.
        FaceChatMessage faceMessage = new FaceChatMessage();
        faceMessage.setYuxinValues(yuxinMessage, true);
        faceMessage.isSend = 2;
        faceMessage.sSession = 19;
        WorkChatDb.updateAckChatMessage(app, faceMessage, 0);
    }

    @Override
    public String getDisplayName(long groupCode, long memberCode) {
        // Every member name built into a notice in this handler comes through here, keyed by group
        // and member code.
        return FaceworkNameUtil.getGroupName(app, groupCode, memberCode);
    }

    @Override
    protected void onMessageReceived(YuxinMessage msg, String senderName, long senderCode) {
        // The group id has its low bits cleared with BitFields.clearLow, the same cleared form
        // that actions 3 and 4 of handlePacket use as entityCode.
        final long clearedGroupId = BitFields.clearLow(msg.lGroup);

        // 保存工友名字
        ContentValues values = new ContentValues();
        values.put("menberName", senderName);
        // Updates every worker book row for this group and member pair. If none exists,
        // ContentResolver.update writes nothing and inserts no row.
        String where = "entityCode=" + clearedGroupId + " and menberCode=" + senderCode;
        app.getContentResolver().update(WorkChats.WorkerBookN.CONTENT_URI, values, where, null);
    }

    /**
     * 解析业务服务推送消息
     */
    public void handlePacket(byte[] packet) {
        // setParam must come before parseStruct, which fills faceworkPushRequest in place from the
        // byte array.
        FaceWorkRequest faceworkPushRequest = new FaceWorkRequest();
        HeaderParser parser = new HeaderParser();
        parser.setParam(packet);
        parser.parseStruct(faceworkPushRequest);

        // actionType selects one of four updates. Any other value matches no branch, and the
        // packet is ignored.
        if (faceworkPushRequest.actionType == 1) {
            // 后台更新工友信息
            final String curClassName = AppStateManager.getCurrentActivity(app);
            // The current group id goes through BitFields.clearLow before it is compared with
            // entityCode.
            final long curGroupId = BitFields.clearLow(AppStateManager.getGroupId(app));

            // The stored worker book row supplies stateD for the level comparison and flags for
            // the area comparison below.
            Summary curWorkerBook = WorkChatDb.queryWorkerBook(app, faceworkPushRequest.entityCode, faceworkPushRequest.memberCode);
            StatusFlags parseFlags = StatusFlags.parseFlags(curWorkerBook.stateD);
            if (faceworkPushRequest.flagMode == 1) {
                // 更新职务
                StatusFlags pushedFlags = StatusFlags.parseFlags((short) faceworkPushRequest.statusCode);
                // Only a change of level rewrites stateD and may broadcast. An equal level leaves
                // the row's stateD untouched.
                if (parseFlags.levelCode != pushedFlags.levelCode) {
                    // stateD keeps its low 12 bits and takes the new level in the bits above. For
                    // stateD 0x1005 and a pushed level 3, isper is 0x005, newd is 0x3000, and the
                    // stored value is 0x3005. The short cast keeps 16 bits, so a level of 8 or
                    // more gives a negative stored value.
                    int isper = curWorkerBook.stateD & 0xFFF; // 保留低12位
                    int newd = pushedFlags.levelCode << 12;
                    short stateD = (short) (isper | newd);
                    WorkChatDb.updateFocus(app, faceworkPushRequest.entityCode, faceworkPushRequest.memberCode, stateD);
                    // 发送位置变化的广播
                    String stringA = app.getResources().getString(R.string.chat_activity_class_nwork);
                    // The broadcast goes out only while the work chat activity is current and its
                    // cleared group id equals entityCode.
                    if (curClassName.equals(stringA)) {
                        if (curGroupId == faceworkPushRequest.entityCode) {
                            Intent intent = new Intent("positionChange");
                            intent.putExtra("role", (int) pushedFlags.levelCode);
                            app.getApplicationContext().sendBroadcast(intent);
                        }
                    }
                }
            } else {
                // 更新挂名的区号
                if (curWorkerBook.flags != faceworkPushRequest.area) {
                    // A differing area only triggers this broadcast. The new area value itself is
                    // written by the unconditional update below.
                    Intent intent = new Intent("areaChange");
                    intent.putExtra("code", faceworkPushRequest.entityCode);
                    app.getApplicationContext().sendBroadcast(intent);
                }
            }
            // 群成员的电话改变
            ContentValues values = new ContentValues();
            // Phone and area are written for both flag modes, after the branch. They use two
            // separate updates with the same where clause on the uncleared entityCode.
            values.put("phone", faceworkPushRequest.phone);
            String where = "entityCode=" + faceworkPushRequest.entityCode + " and menberCode=" + faceworkPushRequest.memberCode;
            app.getContentResolver().update(WorkChats.WorkerBookN.CONTENT_URI, values, where, null);

            // 群成员区号改变
            ContentValues values2 = new ContentValues();
            values2.put("area", faceworkPushRequest.area);
            String where2 = "entityCode=" + faceworkPushRequest.entityCode + " and menberCode=" + faceworkPushRequest.memberCode;
            app.getContentResolver().update(WorkChats.WorkerBookN.CONTENT_URI, values2, where2, null);

        } else if (faceworkPushRequest.actionType == 2) {
            // 上报了打卡记录单
            YuxinMessage yuxinMessage = new YuxinMessage();
            // The message is built from push fields. The reporting member is the sender, and
            // groupCode is used as received, without clearing.
            yuxinMessage.lMessageCode = faceworkPushRequest.messageCode;
            yuxinMessage.lSenderCode = faceworkPushRequest.memberCode;
            yuxinMessage.sSession = 19;
            yuxinMessage.lGroup = faceworkPushRequest.groupCode;
            yuxinMessage.strTitle = getDisplayText(yuxinMessage.lGroup);
            final String name = getDisplayName(faceworkPushRequest.groupCode, faceworkPushRequest.memberCode);
            yuxinMessage.strContent = name + "上报了打卡记录";

            try {
                // The area field is passed as the timestamp. If conversion throws ParseException,
                // the current time is formatted as yyyy-MM-dd HH:mm:ss instead.
                yuxinMessage.strDate = DateUtils.timestampToDateTime(faceworkPushRequest.area);
            } catch (ParseException e) {
                yuxinMessage.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            }

            FaceChatMessage faceMessage = new FaceChatMessage();
            faceMessage.setYuxinValues(yuxinMessage, true);
            faceMessage.isSend = 2;
            // 处理消息
            WorkChatDb.updateAckChatMessage(app, faceMessage, 0);

            // The chat row is saved first, then the conversation list is updated from the same
            // yuxinMessage.
            YuxinListHelper.updateYuxin(app, yuxinMessage, true);
        } else if (faceworkPushRequest.actionType == 3) {
            // 打卡
            ClockRecord record = new ClockRecord();
            // The clock record carries memberIndex as its member code. Sign-card counts change
            // only when the sync call with 2050 returns 0.
            record.groupCode = faceworkPushRequest.groupCode;
            record.memberCode = faceworkPushRequest.memberIndex;
            int syncClockCard = new WorkChatSync(app).updateWorkerBook(record, 2050);
            if (syncClockCard == 0) {
                final long clearBitsGroup = BitFields.clearLow(faceworkPushRequest.groupCode);

                // Two statistics rows are raised by one: one for the member's stateA and stateB
                // pair, and one for stateA with 0 in place of stateB. Counts of 4 and 9, for
                // example, are written back as 5 and 10.
                Summary workerBook = WorkChatDb.queryWorkerBook(app, clearBitsGroup, faceworkPushRequest.memberIndex);
                int signCardsCount = WorkChatDb.countSignCards(app, clearBitsGroup, workerBook.stateA, workerBook.stateB);
                WorkChatDb.insertSignCardStatistics(app, signCardsCount + 1, clearBitsGroup, workerBook.stateA, workerBook.stateB);

                int signCardsCount2 = WorkChatDb.countSignCards(app, clearBitsGroup, workerBook.stateA, 0);
                WorkChatDb.insertSignCardStatistics(app, signCardsCount2 + 1, clearBitsGroup, workerBook.stateA, 0);
            }
        } else if (faceworkPushRequest.actionType == 4) {
            // 撤销打卡
            long clearBitsGroup = BitFields.clearLow(faceworkPushRequest.groupCode);

            // The query must come before the delete at the end of this branch, because that delete
            // removes the row whose stateA and stateB select the statistics to lower.
            Summary workerBook = WorkChatDb.queryWorkerBook(app, clearBitsGroup, faceworkPushRequest.memberIndex);
            int signCardsCount = WorkChatDb.countSignCards(app, clearBitsGroup, workerBook.stateA, workerBook.stateB);
            // Mirrors action 3 with both counts written back one lower. No floor is applied, so a
            // count of 0 is written as -1.
            WorkChatDb.insertSignCardStatistics(app, signCardsCount - 1, clearBitsGroup, workerBook.stateA, workerBook.stateB);

            int signCardsCount2 = WorkChatDb.countSignCards(app, clearBitsGroup, workerBook.stateA, 0);
            WorkChatDb.insertSignCardStatistics(app, signCardsCount2 - 1, clearBitsGroup, workerBook.stateA, 0);

            // 删除该群成员
            long id = faceworkPushRequest.memberIndex;
            // Removes the member's worker book row by the same cleared group id and memberIndex
            // used for the lookup above.
            app.getContentResolver().delete(WorkChats.WorkerBookN.CONTENT_URI, "entityCode=" + clearBitsGroup + " and menberCode=" + id, null);

        }
    }

    @SuppressLint("SimpleDateFormat")
    public boolean pause() {
        // Only sessions 2 and 8 have branches. Any other session goes straight to the ack handling
        // after the switch.
        switch (header.session) {
            case 2:
                // A fresh YuxinMessage replaces the inherited message, so the handlers called
                // below write into this object.
                message = new YuxinMessage();
                message.chatType = header.packageId;
                message.lMessageCode = header.messageCode;
                message.lSenderCode = header.senderCode;
                message.sSession = 19;
                message.lGroup = header.receiverCode;
                message.strTitle = getDisplayText(message.lGroup);
                // Placeholder naming the message type. It remains whenever a branch leaves
                // strContent unchanged.
                message.strContent = "未处理的消息类型:" + header.messageType;
                // The group's default icon decides the welcome type. Only the lead group (work
                // type, department 1 and team 1) gets type 20.
                if (QuanGroupDao.getGroupDefaultId(app, message.lGroup) == R.drawable.group_work_default) {
                    message.welcomme_type = 20;
                }

                // The creation time is BitFields.getBits8 of the message code, converted relative
                // to params.level. A ParseException falls back to the current time in yyyy-MM-dd
                // HH:mm:ss form.
                int createTime = BitFields.getBits8(header.messageCode);
                try {
                    message.strDate = DateUtils.timestampToDateTimeWithBase(createTime, params.level);
                } catch (ParseException e) {
                    message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                }

                // Each branch fills, saves or forwards the message. The branches that call a
                // room-change handler also set sysNotice to 1.
                switch (header.messageType) {
                    case 1:
                    case 2:
                    case 3: {
                        // Message types 1 to 3 share one path into handleContent, with a new
                        // FaceChatMessage as the target.
                        handleContent(new FaceChatMessage());

                        break;
                    }
                    case 4:
                    case 202:
                    case 207:
                        // Seven semicolon-separated role names, in the same order as the names
                        // case 221 assigns to role codes 0 to 6.
                        handleJoinRoom("旁观者;员工;小领导;中领导;大领导;CEO;HR");
                        message.sysNotice = 1;
                        break;
                    case 6:
                        // Types 6, 134, 245, 902 and 901 are each delegated to a newly created
                        // FaceChatHandler.
                        FaceChatHandler roomEventHandler = new FaceChatHandler(app);
                        roomEventHandler.sendOperationResult(contentStruct, message, header);
                        break;
                    case 200:
                        handleRoomSetup();
                        message.sysNotice = 1;
                        break;
                    case 201:
                        handleNicknameChange();
                        message.sysNotice = 1;
                        break;
                    case 203:
                        handleJoinRoom("旁观者;员工;小领导;中领导;大领导;CEO;HR");
                        message.sysNotice = 1;
                        break;
                    case 204:
                        handleLeaveRoom();
                        message.sysNotice = 1;
                        break;
                    case 206:
                        handleAdminChange();
                        message.sysNotice = 1;
                        break;
                    case 12: { // 群主转让
                        long lMemberCode41 = 0;
                        // Fields 55 and 54 are optional. A missing field leaves its member code at
                        // 0, and that 0 is still passed to getDisplayName and to the role updates.
                        if (contentStruct.seekField((short) 55)) {
                            lMemberCode41 = contentStruct.readLong();
                        }
                        long lMemberCode42 = 0;
                        if (contentStruct.seekField((short) 54)) {
                            lMemberCode42 = contentStruct.readLong();
                        }
                        message.strContent = getDisplayName(message.lGroup, lMemberCode41) + "替换了" + getDisplayName(message.lGroup, lMemberCode42) + "为新群主";
                        // In the member table, the member from field 55 gets role 1 and the member
                        // from field 54 gets role 2.
                        QuanGroupDao.updateMemberRole(app, message.lGroup, lMemberCode41, 1);
                        QuanGroupDao.updateMemberRole(app, message.lGroup, lMemberCode42, 2);
                        // The copy is built with setYuxinValues(message, false), and strContent is
                        // then copied explicitly, so the saved text is the transfer notice.
                        FaceChatMessage faceMessage2 = new FaceChatMessage();
                        faceMessage2.setYuxinValues(message, false);
                        faceMessage2.isSend = 2;
                        faceMessage2.strContent = message.strContent;
                        WorkChatDb.updateAckChatMessage(app, faceMessage2, 0);
                        // The notice is saved before the group record is deleted and the room is
                        // exited through RoomSyncer.
                        QuanGroupDao.deleteGroupRecord(app, message.lGroup);
                        RoomSyncer roomSyncer2 = new RoomSyncer(app);
                        roomSyncer2.exitRoom(message.lGroup);
                        message.sysNotice = 1;
                        break;
                    }
                    case 27: { // 成员加入本群
                        // The group's delete flag is set to 1 before the content fields are read.
                        QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);

                        String hisName = null;
                        // A non-blank name in field 8 replaces the title. A blank or missing name
                        // keeps the title from getDisplayText.
                        if (contentStruct.seekField((short) 8)) {
                            hisName = contentStruct.readString();
                            if (hisName != null && hisName.trim().length() > 0) {
                                message.strTitle = hisName;
                            }
                        }

                        long lMemberCodex = 0;
                        if (contentStruct.seekField((short) 54)) {
                            lMemberCodex = contentStruct.readLong();
                        }

                        // Field 278 is read as a single byte here, defaulting to 0.
                        byte bMemberRole = 0x0;
                        if (contentStruct.seekField((short) 278)) {
                            bMemberRole = contentStruct.readByte();
                        }

                        String strName = getDisplayName(message.lGroup, lMemberCodex);

                        message.strContent = strName + "加入了本群";
                        // updateYuxinList 0 makes the shared step after the switch update the
                        // conversation list and notify.
                        message.updateYuxinList = 0;

                        // notifyAck stores a FaceChatMessage copy. A plain ChatMessage copy is
                        // then used to reset the room's free flag.
                        notifyAck(message, 2);
                        ChatMessage chatMessage40 = new ChatMessage();
                        chatMessage40.setYuxinValues(message, true);
                        ChatMessageDao.resetRoomFreeFlag(app, chatMessage40);

                        break;
                    }

                    case 28: { // 成员下访本群
                        QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);

                        String hisName2 = null;
                        if (contentStruct.seekField((short) 8)) {
                            hisName2 = contentStruct.readString();
                            if (hisName2 != null && hisName2.trim().length() > 0) {
                                message.strTitle = hisName2;
                            }
                        }

                        long lMemberCodey = 0;
                        if (contentStruct.seekField((short) 54)) {
                            lMemberCodey = contentStruct.readLong();
                        }

                        // Unlike case 27, the role defaults to -1. This is the value broadcast
                        // below.
                        byte bMemberRole2 = -1;
                        if (contentStruct.seekField((short) 278)) {
                            bMemberRole2 = contentStruct.readByte();
                        }

                        String strName2 = getDisplayName(message.lGroup, lMemberCodey);

                        message.strContent = strName2 + "下访了本群";
                        message.updateYuxinList = 0;

                        notifyAck(message, 2);
                        ChatMessage chatMessage42 = new ChatMessage();
                        chatMessage42.setYuxinValues(message, true);
                        ChatMessageDao.resetRoomFreeFlag(app, chatMessage42);

                        final String curClassname = AppStateManager.getCurrentActivity(app);
                        String stringFWXIN = app.getResources().getString(R.string.chat_activity_class_nwork);

                        // The two braceless ifs nest. The broadcast goes out only when the member
                        // is this account, the work chat activity is current, and message.lGroup
                        // equals AppStateManager.getGroupId exactly, without clearing low bits.
                        if (lMemberCodey == app.getAccountCode())
                        if (curClassname.equals(stringFWXIN)) {
                            if (message.lGroup == AppStateManager.getGroupId(app)) {
                                Intent intent = new Intent("positionChange");
                                intent.putExtra("role", (int) bMemberRole2);
                                app.getApplicationContext().sendBroadcast(intent);
                            }
                        }

                        break;
                    }

                    case 221: { // 任命职务
                        long lMemberCode3 = 0;
                        if (contentStruct.seekField((short) 54)) {
                            lMemberCode3 = contentStruct.readLong();
                        }
                        // Field 278 is read as an int here and stays -1 when absent. A zero member
                        // code or a -1 role skips everything but building positionChatMessage.
                        int iRole = -1;
                        if (contentStruct.seekField((short) 278)) {
                            iRole = contentStruct.readInt();
                        }
                        FaceChatMessage positionChatMessage = new FaceChatMessage();
                        positionChatMessage.setYuxinValues(message, true);
                        positionChatMessage.isSend = 2;
                        positionChatMessage.lGroup = message.lGroup;

                        if (lMemberCode3 != 0 && iRole != -1) {

                            String name3;

                            // A name carried in field 8 takes precedence over the name lookup.
                            if (contentStruct.seekField((short) 8)) {
                                name3 = contentStruct.readString();
                            } else {
                                name3 = getDisplayName(message.lGroup, lMemberCode3);
                            }

                            String strRole = null;
                            // Roles 0 to 8 set both the notice and strRole. Role 15 sets the
                            // notice and falls into default, so strRole becomes 职位类型15. Any other
                            // role leaves the notice text as it was and only fills strRole.
                            switch (iRole) {
                                case 0:
                                    positionChatMessage.strContent = name3 + "被任命为旁观者";
                                    strRole = "旁观者";

                                    break;
                                case 1:
                                    positionChatMessage.strContent = name3 + "被任命为员工";
                                    strRole = "员工";

                                    break;
                                case 2:
                                    positionChatMessage.strContent = name3 + "被任命为小领导";
                                    strRole = "小领导";

                                    break;
                                case 3:
                                    positionChatMessage.strContent = name3 + "被任命为中领导";
                                    strRole = "中领导";

                                    break;
                                case 4:
                                    positionChatMessage.strContent = name3 + "被任命为大领导";
                                    strRole = "大领导";

                                    break;
                                case 5:
                                    positionChatMessage.strContent = name3 + "被任命为CEO";
                                    strRole = "CEO";

                                    break;
                                case 6:
                                    positionChatMessage.strContent = name3 + "被任命为HR";
                                    strRole = "HR";

                                    break;
                                case 7:
                                    positionChatMessage.strContent = name3 + "被任命为党员";
                                    strRole = "党员";

                                    break;
                                case 8:
                                    positionChatMessage.strContent = name3 + "被任命为工会员";
                                    strRole = "工会员";

                                    break;
                                case 15:
                                    positionChatMessage.strContent = name3 + "下访了本群";
                                    // 继续执行 default
                                default:
                                    strRole = "职位类型" + iRole;

                                    break;
                            }

                            positionChatMessage.lMessageCode = header.messageCode;

                            // Field 35 holds the time zone index and field 126 the wake-up time in
                            // minutes. The wake-up text is appended only when both are present and
                            // the index is within FaceWorkParams.timeZoneNames.
                            if (contentStruct.seekField((short) 35)) {
                                // 时区序号
                                byte memberAreaCode = contentStruct.readByte();

                                if (contentStruct.seekField((short) 126)) {
                                    short wakeUpTimeShort = contentStruct.readShort();
                                    String wakeUpTimeMinuteStr = "";
                                    String wakeUpTimeStr = "0:00";
                                    int wakeUpTime;
                                    if (wakeUpTimeShort == 0) {
                                        wakeUpTimeStr = "0:00";
                                    } else {

                                        // Minutes split into hours and a two-digit minute. For
                                        // 425, 425 % 60 is 5, padded to 05, and 425 / 60 is 7,
                                        // giving 7:05. A value of 0 stays 0:00.
                                        wakeUpTime = wakeUpTimeShort % 60;

                                        if (wakeUpTime < 10) {
                                            wakeUpTimeMinuteStr = "0" + wakeUpTime;
                                        } else {
                                            wakeUpTimeMinuteStr = "" + wakeUpTime;
                                        }
                                        wakeUpTimeStr = (wakeUpTimeShort / 60) + ":" + wakeUpTimeMinuteStr;
                                    }

                                    if (memberAreaCode >= 0 && memberAreaCode < FaceWorkParams.timeZoneNames.length) {
                                        positionChatMessage.strContent = positionChatMessage.strContent + "," + name3 + "的早起鱼时间被设置为" + FaceWorkParams.timeZoneNames[memberAreaCode] + "的时区的" + wakeUpTimeStr;
                                    }
                                }

                            }
                            // The notice is saved first, then the member's extended role. The
                            // group attribute changes only when the appointee is this account.
                            WorkChatDb.updateAckChatMessage(app, positionChatMessage, 0);
                            QuanGroupDao.updateMemberExtRole(app, message.lGroup, lMemberCode3, iRole);

                            if (lMemberCode3 == app.getAccountCode()) {
                                QuanGroupDao.updateGroupAttrib(app, message.lGroup, (short) iRole);
                            }

                            // Copying the notice into message gives the list update after the
                            // switch the same text.
                            message.strContent = positionChatMessage.strContent;

                            String curClassname = AppStateManager.getCurrentActivity(app);

                            String stringFWXIN = app.getResources().getString(R.string.chat_activity_class_nwork);

                            // Same braceless nesting as case 28: the broadcast goes out only for
                            // this account, with the work chat current and an exact group id
                            // match. Here it also carries isFromFaceworkPosition true.
                            if (lMemberCode3 == app.getAccountCode())
                            if (curClassname.equals(stringFWXIN)) {
                                if (message.lGroup == AppStateManager.getGroupId(app)) {
                                    Intent intent = new Intent("positionChange");
                                    intent.putExtra("role", iRole);
                                    intent.putExtra("isFromFaceworkPosition", true);
                                    app.getApplicationContext().sendBroadcast(intent);
                                }

                            }
                        }

                        break;
                    }
                    case 134:
                        FaceChatHandler interfaceHandler = new FaceChatHandler(app);
                        interfaceHandler.sendTextReply(contentStruct, message, header.receiverCode);

                        break;
                    case 245:
                    case 902:
                        FaceChatHandler newInterfaceHandler = new FaceChatHandler(app);
                        newInterfaceHandler.sendAttendanceReport(app, contentStruct, message, params, header.messageType);

                        break;
                    case 901: {
                        FaceChatHandler chatInterfaceHandler = new FaceChatHandler(app);
                        chatInterfaceHandler.handleFaceEvent(message, contentStruct, app.getAccountCode());

                        break;
                    }
                    case 913: // 鱼版置顶

                        // Field 290 names the message whose rank is read, raised by one (2 becomes
                        // 3, for example) and written back before a message broadcast is sent.
                        if (contentStruct.seekField((short) 290)) {
                            long msgCode = contentStruct.readLong();
                            // 鱼版置顶次数
                            int rank = WorkChatDao.getRank(app, msgCode);
                            rank++;
                            WorkChatDao.setRank(app, msgCode, rank);
                            sendMessageBroadcast(app, message.sSession, message.chatType, message.lMessageCode, message.lGroup);
                        }

                        long lMemberCode6 = 0;
                        if (contentStruct.seekField((short) 52)) {
                            lMemberCode6 = contentStruct.readLong();
                        }
                        // updateYuxinList -1 keeps the step after the switch from touching the
                        // conversation list. The notice names the sender, not the member read from
                        // field 52.
                        message.updateYuxinList = -1;
                        String name6 = getDisplayName(message.lGroup, message.lSenderCode);
                        message.strContent = name6 + "顶赞了鱼版";

                        break;
                    default:
                        // Message types not listed above go to retryOperation.
                        retryOperation();
                        break;
                }

                // Only a value of 0 triggers the list update and notification. Cases 27 and 28 set
                // it to 0, case 913 sets -1, and other branches leave whatever their handlers set.
                if (message.updateYuxinList == 0) {
                    YuxinListHelper.updateYuxin(app, message, true);
                    notifyChatIfEnabled();
                }
                break;
            case 8:
                // Session 8 only reads messageType into a local, then moves on to the ack
                // handling.
                int iDefaultRole = header.messageType;
                break;
        }

        // Runs for every session. A nonzero errorCode is recorded on the transmit record for this
        // message code; otherwise its acks are deleted.
        if (errorCode != 0) {
            TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
        } else {
            TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
        }
        // pause returns true on every path.
        return true;
    }

}
