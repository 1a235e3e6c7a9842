package com.cytanix.app.message;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.struct.message3.ProfileRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Turns tower-related TLV payloads into chat rows. Each handler writes the parsed values onto the
 * incoming YuxinMessage, copies them into a FaceSaleMessage through setYuxinValues, then stores
 * the result through QuanGroupDao.
 */
public final class FishTowerMessageHandler extends ChatMessageHandler {

    public FishTowerMessageHandler(CytanixApplication context) {
        super(context);
    }

    /**
     * 以鱼塔消息的形式给用户写入一条提示，并增加未读数
     */
    private void sendFacenestNotice(YuxinMessage message, String content, String title) {
        ProfileRecord record = new ProfileRecord();
        record.userCode = (message.lSenderCode);
        record.title = (title);
        record.content = (content);
        record.endTime = (23);
        record.time = (System.currentTimeMillis());
        record.state = ((short) app.getResources().getInteger(R.integer.session_facenest));
        // This is local time in the default zone on a 24-hour clock, formatted as yyyy-MM-dd
        // HH:mm:ss.
        record.remark = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                .getTime()));
        record.time = (message.lGroup);

        message.chatType = 0;
        message.strTitle = title;
        message.strContent = content;
        message.sSession = (short) app.getResources().getInteger(R.integer.session_facenest);
        message.strDate = record.remark;
        message.updateYuxinList = 0;
        record.startTime = (1);

        ChatMessageDao.upsertFriendMessage(app, record);
        YuxinListHelper.increaseWaitRead(app, 16);
    }

    /**
     * Every field is optional. A missing field leaves its zero or empty default. A missing field
     * 117 also leaves rc at 0, so it is handled as success.
     */
    public final void handleTowerInvite(TlvCodec codec, YuxinMessage message) {
        long owner = 0;
        if (codec.seekField((short) 54)) {
            owner = codec.readLong();
        }
        long enterCode = 0;
        if (codec.seekField((short) 425)) {
            enterCode = codec.readLong();
        }
        // This is a signed byte, so only values 0 to 127 come through unchanged. A wire value of
        // 200 would show as -56 in the texts and in lPlayer2.
        byte floor = 0;
        if (codec.seekField((short) 332)) {
            floor = codec.readByte();
        }
        int move = 0;
        if (codec.seekField((short) 300)) {
            move = codec.readInt();
        }
        String strContent = "";
        // 内容
        if (codec.seekField((short) 37)) {
            strContent = codec.readString();
        }
        byte maxFloor = 0;
        if (codec.seekField((short) 732)) {
            maxFloor = codec.readByte();
        }
        // 读取但不使用
        if (codec.seekField((short) 8)) {
            codec.readString();
        }
        short rc = 0;
        // return code
        if (codec.seekField((short) 117)) {
            rc = codec.readShort();
        }

        String content = "";
        // Only 32, 35 and 81 write a facenest notice. Only 0 and 81 fill content. For 32, 35 and
        // any other code, the text tip stored below has an empty content.
        switch (rc) {
            case 0: //成功
                RecordBase record = new RecordBase();
                record.timestamp = (message.lMessageCode);
                record.ownerId = (message.lSenderCode);
                record.title = (getDisplayName(message.lGroup, message.lSenderCode));
                record.rank = (floor);
                record.amount = (move);
                record.state = (0);
                record.code = (0);
                // The award-friend row is written only on success. Here inviteType is 0, while
                // handleTowerInvited writes 1.
                QuanGroupDao.saveAwardFriend(app, record);

                // 我被邀请到
                if (app.getAccountCode() == owner)
                    content = String.format("您被邀请到%1s的鱼塔的第%2d层", getNickname(enterCode),
                            floor);
                    // 别人被邀请到
                else
                    content = String.format("%1s被邀请到%2s的鱼塔的第%3d层",
                            getUserName(owner), getNickname(enterCode), floor);
                break;
            case 32:
                sendFacenestNotice(message, "您的剩鱼不足，无法邀请塔吊", "鱼塔消息");
                break;
            case 35: //没有塔吊
                sendFacenestNotice(message, "您没有塔吊，请到鱼阁购买",  "鱼塔消息");
                break;
            case 81:
                content = "您今天的塔吊邀请次数已用完";
                sendFacenestNotice(message, "您今天的塔吊邀请次数已用完",  "鱼塔消息");
                break;
            default:
                break;
        }

        // These defaults apply to both branches. The success branch then replaces the title and
        // content.
        message.chatType = 0;
        message.strTitle = getDisplayText(message.lGroup);
        message.strDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime()));
        message.updateYuxinList = 0;

        // Success stores a card (377) and also updates the chat entity. Every other code stores
        // only a text tip (376).
        if (rc == 0) {
            message.strContent = "[塔吊]";
            message.strTitle = getUserName(owner);
            message.updateYuxinList = 0;
            // The session is 1 when bits58 of the group code are 0, and 2 otherwise. The other
            // handlers use the same rule.
            if (0 == BitFields.getBits58(message.lGroup))
                message.sSession = 1;
            else
                message.sSession = 2;

            // The message fields are assigned first, because setYuxinValues reads them from
            // message. strContent is then overridden with the payload text from field 37.
            FaceSaleMessage saleMessage = new FaceSaleMessage();
            saleMessage.setYuxinValues(message, true);
            saleMessage.strContent = strContent;
            if (message.lSenderCode == app.getAccountCode())
                saleMessage.isSend = 1;
            else
                saleMessage.isSend = 0;
            // Field 427 is only present on some payloads. When it is absent, entityCode keeps
            // whatever setYuxinValues set.
            if (codec.seekField((short) 427)) {
                saleMessage.entityCode = codec.readLong();
                getGroupName(saleMessage.entityCode);
            }

            saleMessage.sType = 377; // 塔吊卡片
            saleMessage.linkName = getNickname(enterCode) + "的鱼塔";
            // For example, floor 3 with maxFloor 10 gives "我在3/10层". A missing field 732 shows as
            // "/0".
            saleMessage.StrGoal = "我在" + floor + "/" + maxFloor + "层";
            saleMessage.bAction = 1;
            saleMessage.bTable = 0;
            saleMessage.lPlayer1 = enterCode;
            saleMessage.lPlayer2 = floor;
            // The byte and int values widen to long here, so a negative byte stays negative.
            saleMessage.lPlayer3 = move;
            saleMessage.lPlayer4 = owner;
            QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0);
            QuanGroupDao.updateChatEntity(app, saleMessage);
        } else {
            if (0 == BitFields.getBits58(message.lGroup))
                message.sSession = 1;
            else
                message.sSession = 2;

            message.strContent = content;
            FaceSaleMessage saleMessage = new FaceSaleMessage();
            saleMessage.setYuxinValues(message, true);
            saleMessage.sType = 376; // 文字提示
            saleMessage.bAction = 1;
            saleMessage.isSend = 3;
            saleMessage.linkName = getNickname(enterCode) + "的鱼塔";
            saleMessage.StrGoal = "我在" + floor + "/" + maxFloor + "层";
            saleMessage.bAction = 1;
            saleMessage.bTable = 0;
            saleMessage.lPlayer1 = enterCode;
            saleMessage.lPlayer2 = floor;
            saleMessage.lPlayer3 = move;
            saleMessage.lPlayer4 = owner;
            QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0);
        }
    }

    /**
     * Stores the purchase notice in the yuge session and raises the unread count by 25. It reloads
     * player data only after the notice has been written.
     */
    public final void notifyTowerPurchase(YuxinMessage message) {
        ProfileRecord record = new ProfileRecord();
        record.userCode = (message.lSenderCode);
        record.title = ("鱼塔购买");
        record.content = ("您已成功购买了塔吊");
        record.endTime = (22);
        record.time = (System.currentTimeMillis());
        record.state = ((short) app.getResources().getInteger(R.integer.session_yuge));
        record.remark = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                .getTime()));
        record.time = (message.lGroup);

        message.chatType = 0;
        message.strTitle = "鱼阁消息";
        message.strContent = "您已成功购买了塔吊";
        message.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);
        message.strDate = record.remark;
        message.updateYuxinList = 0;
        record.startTime = (1);

        ChatMessageDao.upsertFriendMessage(app, record);
        YuxinListHelper.increaseWaitRead(app, 25);

        final AccountService accountService = new AccountService(app);
        accountService.setFlagValue(2);
    }

    /**
     * 食客收到邀请
     */
    public final void handleTowerInvited(TlvCodec codec, YuxinMessage message) {
        String content;

        long owner = 0;
        if (codec.seekField((short) 54)) {
            owner = codec.readLong();
        }
        long entry = 0;
        if (codec.seekField((short) 425)) {
            entry = codec.readLong();
        }
        byte floor = 0;
        if (codec.seekField((short) 332)) {
            floor = codec.readByte();
        }

        int move = 0;
        if (codec.seekField((short) 300)) {
            move = codec.readInt();
        }

        String strContent = "";
        // 内容
        if (codec.seekField((short) 37)) {
            strContent = codec.readString();
        }
        byte maxFloor = 0;
        if (codec.seekField((short) 732)) {
            maxFloor = codec.readByte();
        }

        // 读取但不使用
        if (codec.seekField((short) 8)) {
            codec.readString();
        }

        // The floor is appended with no trailing 层. For example, floor 4 gives "...被邀请到第4". The
        // text is built but not stored by this method.
        if (app.getAccountCode() == owner)
            content = "您在" + getNickname(entry) + "的鱼塔被邀请到第" + floor;
        else
            content = getUserName(owner) + "在" + getNickname(entry) + "的鱼塔被邀请到第"
                    + floor;

        RecordBase record = new RecordBase();
        record.timestamp = (message.lMessageCode);
        record.ownerId = (message.lSenderCode);
        record.title = (getDisplayName(message.lGroup, message.lSenderCode));
        record.rank = (floor);
        record.amount = (move);
        record.state = (0);
        record.code = (1);
        QuanGroupDao.saveAwardFriend(app, record);

        FaceSaleMessage saleMessage = new FaceSaleMessage();
        saleMessage.setYuxinValues(message, true);
        saleMessage.strContent = strContent;
        // message is changed after setYuxinValues has already run. These values go to the message
        // only, not to saleMessage, whose strContent is the payload text.
        message.strContent = "[塔吊]";
        message.strTitle = getDisplayText(message.lGroup);
        message.updateYuxinList = 0;

        if (message.lSenderCode == app.getAccountCode()) {
            saleMessage.isSend = 1;
        } else {
            saleMessage.isSend = 0;
        }
        saleMessage.sType = 377; // 塔吊卡片
        if (codec.seekField((short) 427)) {
            saleMessage.entityCode = codec.readLong();
            getGroupName(saleMessage.entityCode);
        }

        saleMessage.linkName = getNickname(entry) + "的鱼塔";
        saleMessage.StrGoal = "我在" + floor + "/" + maxFloor + "层";
        saleMessage.bAction = 1;
        saleMessage.bTable = 0;
        saleMessage.lPlayer1 = entry;
        saleMessage.lPlayer2 = floor;
        saleMessage.lPlayer3 = move;
        saleMessage.lPlayer4 = owner;
        QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0);
        QuanGroupDao.updateChatEntity(app, saleMessage);
    }

    /**
     * Reports the result of someone entering a tower. There are two text tables: one for when the
     * current user is the one entering, and one for when a friend is.
     */
    public final void handleTowerEntry(TlvCodec codec, YuxinMessage message) {
        long who = 0;
        if (codec.seekField((short) 36)) {
            who = codec.readLong();
        }
        long owner = 0;
        if (codec.seekField((short) 54)) {
            owner = codec.readLong();
        }

        long what = 0;
        if (codec.seekField((short) 425)) {
            what = codec.readLong();
        }

        byte floor = 0;
        if (codec.seekField((short) 332)) {
            floor = codec.readByte();
        }

        int move = 0;
        if (codec.seekField((short) 300)) {
            move = codec.readInt();
        }

        String comeContent;
        short rc = 0;
        // return code
        if (codec.seekField((short) 117)) {
            rc = codec.readShort();
        }

        //是我自已
        if (who == app.getAccountCode()) {
            switch (rc) {
                case 0: //成功
                    comeContent = String.format("您已通过塔吊进入%1s的鱼塔%2s层", getNickname(what),
                            floor);
                    break;
                case 35:
                    comeContent = String.format("无法进入%1s的塔吊,非用户塔", getUserName(owner));
                    break;
                case 80:
                    comeContent = String.format("%1s的鱼塔已结束,您无法进入", getNickname(what));
                    break;
                case 81:
                    comeContent = String.format("您已升级了，无法进入%1s的塔吊", getUserName(owner));
                    break;
                case 82:
                    comeContent = String.format("无法进入%1s的塔吊，鱼数错误", getUserName(owner));
                    break;
                case 83:
                    comeContent = String.format("无法进入%1s的塔吊,TA不在塔了", getUserName(owner));
                    break;
                case 105:
                    comeContent = String.format("您是塔主,进入%1s的鱼塔%2s层", getNickname(what),
                            floor);
                    break;
                case 106:
                    comeContent = String.format("您在%1s的鱼塔有未完成的牌局", getNickname(what));
                    break;
                case 107:
                    comeContent = String.format("您已高于%1s(塔吊发起人)，无法进入%2s的鱼塔%3s层", getUserName(owner),
                            getNickname(what), floor);
                    break;
                case 108:
                    comeContent = String.format("您距离%1s(塔吊发起人)过近无法进入%2s的鱼塔%3s层",
                            getUserName(owner), getNickname(what), floor);
                    break;
                case 109:
                    comeContent = String.format("所在层只有您一人,无法进入%1s的鱼塔%2s层",
                            getNickname(what), floor);
                    break;
                // An unknown code stores a text tip with empty content.
                default:
                    comeContent = "";
                    break;
            }
        } else {
            // The sender is replaced with the entering user before the title is derived from
            // lSenderCode below. That way the row is titled with that user's name.
            message.lSenderCode = (who);
            switch (rc) {
                case 0: //成功
                    comeContent = String.format("您的好友%1s已通过塔吊进入%2s的鱼塔%3s层",
                            getUserName(who), getNickname(what), floor);
                    break;
                case 35:
                    comeContent = String.format("无法邀请%1s好友,非用户塔", getUserName(who));
                    break;
                case 80:
                    comeContent = String.format("%1s的鱼塔已结束无法邀请%2s好友进入%3s的鱼塔%4s层",
                            getNickname(what), getUserName(who), getNickname(what), floor);
                    break;
                case 81:
                    comeContent = String.format("无法邀请%1s好友,邀请人升级了", getUserName(who));
                    break;
                case 82:
                    comeContent = String.format("无法邀请%1s好友,塔吊鱼数错误", getUserName(who));
                    break;
                case 83:
                    comeContent = String.format("无法邀请%1s好友,邀请人不在塔了", getUserName(who));
                    break;
                case 105:
                    comeContent = String.format("TA是塔主,无法邀请%1s好友进入%2s的鱼塔%3s层",
                            getUserName(who), getNickname(what), floor);
                    break;
                case 106:
                    comeContent = String.format("无法邀请%1s好友,TA在该塔有未完成的牌局", getUserName(who));
                    break;
                case 107:
                    comeContent = String.format("TA高于您所在层无法邀请%1s好友进入%2s的鱼塔%3s层",
                            getUserName(who), getNickname(what), floor);
                    break;
                case 108:
                    comeContent = String.format("TA距离您过近,无法邀请%1s好友进入%2s的鱼塔%3s层",
                            getUserName(who), getNickname(what), floor);
                    break;
                case 109:
                    comeContent = String.format("所在层只有TA一人,无法邀请%1s好友进入%2s的鱼塔%3s层",
                            getUserName(who), getNickname(what), floor);
                    break;
                default:
                    comeContent = "";
                    break;
            }
        }

        message.chatType = 0;
        message.strTitle = getUserName(message.lSenderCode);
        message.strContent = comeContent;
        message.strDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime()));
        message.updateYuxinList = 0;
        // This must run before setYuxinValues so that saleMessage gets the session.
        if (0 == BitFields.getBits58(message.lGroup))
            message.sSession = 1;
        else
            message.sSession = 2;
        message.strContent = comeContent;

        FaceSaleMessage saleMessage = new FaceSaleMessage();
        saleMessage.setYuxinValues(message, true);
        saleMessage.sType = 376; // 文字提示
        saleMessage.bAction = 1;
        saleMessage.bTable = 0;
        saleMessage.lPlayer1 = what; //谁的
        saleMessage.lPlayer2 = floor; //几楼
        saleMessage.lPlayer3 = move;
        saleMessage.lPlayer4 = owner;
        saleMessage.isSend = 3;

        QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0);
    }

    /**
     * 食客邀请好友到塔吊
     */
    public final void handleTowerFriendInvite(TlvCodec codec, YuxinMessage message) {
        long who = 0;
        if (codec.seekField((short) 36)) {
            who = codec.readLong();
        }
        long owner = 0;
        if (codec.seekField((short) 54)) {
            owner = codec.readLong();
        }

        long what = 0;
        if (codec.seekField((short) 425)) {
            what = codec.readLong();
        }

        byte floor = 0;
        if (codec.seekField((short) 332)) {
            floor = codec.readByte();
        }

        int move = 0;
        if (codec.seekField((short) 300)) {
            move = codec.readInt();
        }

        String content;
        short rc = 0;
        // return code
        if (codec.seekField((short) 117)) {
            rc = codec.readShort();
        }
        switch (rc) {
            case 0: //成功
                // The entry is deleted only when the record code is present. It is keyed by that
                // code together with who.
                if (codec.seekField((short) 292)) {
                    long record = codec.readLong();
                    QuanGroupDao.deleteAwardFriend(app, record, who);
                }
                if (who == app.getAccountCode()) {
                    content = String.format("您已通过塔吊进入%1s的鱼塔%2s层", getNickname(what),
                            floor);
                } else {
                    content = String.format("您的好友%1s已通过塔吊进入%2s的鱼塔%3s层",
                            getUserName(who), getNickname(what), floor);
                }
                break;
            case 35:
                content = String.format("无法邀请%1s好友,非用户塔", getUserName(who));
                break;
            case 80:
                content = String.format("%1s的鱼塔已结束无法邀请%2s好友进入%3s的鱼塔%4s层",
                        getNickname(what), getUserName(who), getNickname(what), floor);
                break;
            case 81:
                content = String.format("无法邀请%1s好友,邀请人升级了", getUserName(who));
                break;
            case 82:
                content = String.format("无法邀请%1s好友,塔吊鱼数错误", getUserName(who));
                break;
            case 83:
                content = String.format("无法邀请%1s好友,邀请人不在塔了", getUserName(who));
                break;
            case 105:
                content = String.format("TA是塔主,无法邀请%1s好友进入%2s的鱼塔%3d层",
                        getUserName(who), getNickname(what), floor);
                break;
            case 106:
                content = String.format("无法邀请%1s好友,TA在该塔有未完成的牌局", getUserName(who));
                break;
            case 107:
                content = String.format("TA高于您所在层无法邀请%1s好友进入%2s的鱼塔%3s层",
                        getUserName(who), getNickname(what), floor);
                break;
            case 108:
                content = String.format("TA距离您过近,无法邀请%1s好友进入%2s的鱼塔%3s层",
                        getUserName(who), getNickname(what), floor);
                break;
            case 109:
                content = String.format("所在层只有TA一人,无法邀请%1s好友进入%2s的鱼塔%3d层",
                        getUserName(who), getNickname(what), floor);
                break;
            default:
                content = "";
                break;

        }
        message.chatType = 0;
        message.strTitle = getDisplayText(message.lGroup);
        message.strContent = content;
        message.strDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime()));
        message.updateYuxinList = 0;
        if (0 == BitFields.getBits58(message.lGroup))
            message.sSession = 1;
        else
            message.sSession = 2;

        FaceSaleMessage saleMessage = new FaceSaleMessage();
        saleMessage.setYuxinValues(message, true);
        saleMessage.sType = 376; // 文字提示
        saleMessage.bAction = 1;
        saleMessage.bTable = 0;
        saleMessage.lPlayer1 = what; //谁的
        saleMessage.lPlayer2 = floor; //几楼
        saleMessage.lPlayer3 = move;
        saleMessage.lPlayer4 = owner;
        saleMessage.isSend = 3;

        QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0);
    }


    /**
     * Field 54 is read into flag and used as a user code, both in the text and in the check below.
     * The session is always 2, whatever the group bits are.
     */
    public final void handleTowerVisit(TlvCodec codec, YuxinMessage message) {
        long who = 0;
        if (codec.seekField((short) 36)) {
            who = codec.readLong();
        }
        long flag = 0;
        if (codec.seekField((short) 54)) {
            flag = codec.readLong();
        }
        long recordCode = 0;
        if (codec.seekField((short) 292)) {
            recordCode = codec.readLong();
        }

        String content;
        message.chatType = 0;
        message.strTitle = getDisplayText(message.lGroup);
        message.sSession = 2;
        FaceSaleMessage saleMessage = new FaceSaleMessage();
        saleMessage.setYuxinValues(message, true);
        // The text is set on saleMessage directly. Because setYuxinValues ran before content
        // existed, the values it copied do not include this text.
        saleMessage.isSend = 2;
        saleMessage.bAction = 1;
        content = String.format("%1s进入了%2s的塔吊", getDisplayName(message.lGroup, who),
                getDisplayName(message.lGroup, flag));
        message.strContent = content;
        saleMessage.strContent = content;
        QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0);

        // Only the user whose code is in field 54 records the award-friend row. If field 292 is
        // absent, the row is written with record code 0.
        if (flag == app.getAccountCode()) {
            RecordBase record = new RecordBase();
            record.timestamp = (recordCode);
            record.ownerId = (message.lSenderCode);
            record.title = (getDisplayName(message.lGroup, message.lSenderCode));
            record.startTime = (message.lGroup);
            QuanGroupDao.saveAwardFriend(app, record);
        }
    }


}
