/*
 * Turns one decoded server message into local chat state. The second constructor takes an already
 * parsed MessageOperation and reads its payload with a TlvCodec started 32 bytes into the
 * response. It then switches on header.messageType to one of many handlers. Each handler seeks
 * numbered TLV fields and builds the display text on the shared YuxinMessage in message: title,
 * content, session, and updateYuxinList set to -1 when the list entry should be left alone. It
 * writes rows through the DAO helpers, the content resolver and broadcasts. The fields app,
 * header, message and reader are shared by all handlers, so a handler that rewrites message
 * (sender, group, session, date) changes what later steps in the same case see.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.YuxinIntroText;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;

import com.cytanix.util.provider.tables.GiftTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.facespot.FacespotSpotParser;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.message3.SourceNotice;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.yuyou.StringHelper;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.FaceUtils;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.struct.gift.ParseBlock;
import com.cytanix.util.struct.header.Notice;
import com.cytanix.util.struct.header.RecordParser;
import com.cytanix.util.struct.poker.PokerPlayer;
import com.cytanix.util.struct.poker.PokerPlayerParser;
import com.cytanix.util.struct.poker.RecordPoker;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.utils.DateUtils;
import java.text.ParseException;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.bytes.ByteReader;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.data.PaperRecordDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.provider.tables.Paper;
import com.cytanix.util.struct.message4.FishReport;
import com.cytanix.util.struct.message4.MessageParser;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.struct.packet.PairParser;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.data.TowerHistoryDao;
import com.cytanix.util.provider.tables.TowerTable;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.profile.Snapshot;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.profile.ProfileReader;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.util.data.FaceSaleHelper;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.OrderRecordReader;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.struct.game.SummaryRecordReader;
import java.io.File;
import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.struct.gift.CounterInfo;
import com.cytanix.util.struct.gift.ParseCounter;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.message3.MessageRecordParser;
import com.cytanix.util.struct.message4.TextRecord;

/**
 * Inherits app, response, header and message from MessageOperation, together with the lookups and
 * writers called unqualified below, such as getNickname, getDisplayName, getDisplayText,
 * sendMessageBroadcast and saveRecvImage.
 */
public class ChatMessageHandler extends MessageOperation {
	
    /**
     * Handlers look fields up with seekField(tag), which returns false when the tag is absent, and
     * then read the value with the read call that matches the field's width. Every optional field
     * in this class is read this way and keeps its local default when missing.
     */
    public TlvCodec reader;
	
    /**
     * Leaves reader null. A handler built this way needs reader, header and message filled in, for
     * example by copyFrom(ChatMessageHandler), before any handler method runs.
     */
    public ChatMessageHandler(CytanixApplication application) {
        super(application);
    }
	
	/**
	 * All the work happens in the constructor. It copies the parsed state from the given
	 * operation, points the TLV reader past the header, stamps the group's game chat date, then
	 * dispatches on header.messageType. copyFrom must run first, because response, header and message
	 * all come from it.
	 */
	public ChatMessageHandler(CytanixApplication application, MessageOperation operation) {
		super(application);
        copyFrom(operation);
        // A fresh reader is made here for this payload rather than taken from operation.
        this.reader = new TlvCodec();
        // fields start after the first 32 bytes of the response
        this.reader.setInput(this.response, 32, this.response.length - 32);
        // Runs for every message, including sessions of 160 and above that go to pause(), and
        // before any handler, so it uses the group and date that message carried in. Type 145
        // replaces message.strDate later, after this stamp has been written.
        QuanGroupDao.updateGameChatDate(application, this.message.lGroup, (byte) 107, 0,
                this.message.strDate);
        // Session values of 160 and higher skip the type switch entirely; only 160 and 161 do
        // anything in pause().
        if (this.header.session < 160) {
            // Types not listed fall through to retryOperation(); 150 and 911 are accepted and
            // ignored.
            switch (this.header.messageType) {
                // These four types share handleMessage, which picks the title from
                // message.sSession and the row type from header.media.
                case 1:
                case 2:
                case 3:
                case 8:
                    handleMessage();
                    break;
                // These group notice types are handed to GroupNoticeEvent together with this
                // handler; sysNotice is set to 1 only after that constructor returns.
                case 4:
                case 6:
                case 12:
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 206:
                case 207:
                    new GroupNoticeEvent(this.app, this);
                    this.message.sysNotice = 1;
                    break;
                // Type 7 has service, recall and fish-gift forms; handleChatMessage chooses among
                // them by which fields are present.
                case 7:
                    handleChatMessage(this.reader, this.message, this.header);
                    break;
                // Incoming request (command 2): field 45 is an optional one-byte flag that
                // defaults to 0. The header sender code is copied into message first because
                // handleFriendRequest reads message.lSenderCode for the name and the friend fetch.
                case 13:
                    byte friendFlag = 0;
                    if (this.reader.seekField((short) 45)) {
                        friendFlag = this.reader.readByte();
                    }
                    this.message.lSenderCode = this.header.senderCode;
                    handleFriendRequest(0, friendFlag, 2);
                    break;
                // Reply to the user's own request (command 1): field 45 is the flag and field 13
                // the result byte, both 0 when absent. handleFriendRequest writes text only for
                // results 1 and 2, so any other result keeps the previous strContent.
                case 14:
                    byte replyFlag = 0;
                    if (this.reader.seekField((short) 45))
                        replyFlag = this.reader.readByte();
                    int replyResult = 0;
                    if (this.reader.seekField((short) 13))
                        replyResult = this.reader.readByte();
                    handleFriendRequest(replyResult, replyFlag, 1);
                    // Unlike type 13, the header sender code is copied only after
                    // handleFriendRequest has already used message.lSenderCode.
                    this.message.lSenderCode = this.header.senderCode;
                    break;
                // Builds a type 803 row whose duration, longitude and latitude hold the short
                // values of fields 66, 67 and 68; each stays as constructed when its field is
                // absent.
                case 15:
                    String name = getNickname(this.message.lSenderCode);
                    ChatMessage chatMessage = new ChatMessage();
                    // tagGroup 0 means a one-to-one chat (session 1, titled with the nickname).
                    // Any other value is a group chat, session 2 or 28 for package 34, and the
                    // row's size carries the sender code.
                    if (this.header.tagGroup == 0) {
                        this.message.sSession = 1;
                        this.message.strTitle = name;
                    } else {
                        this.message.strTitle = getDisplayText(this.message.lGroup);
                        this.message.sSession = 2;
                        applySessionType(this.header, this.message);
                        chatMessage.size = this.message.lSenderCode;
                    }
                    this.message.strContent = "卖友鱼";
                    if (reader.seekField((short) 66)) {
                        chatMessage.duration = reader.readShort();
                    }
                    if (reader.seekField((short) 67)) {
                        chatMessage.longitude = reader.readShort();
                    }
                    if (reader.seekField((short) 68)) {
                        chatMessage.latitude = reader.readShort();
                    }
                    // setYuxinValues takes message as its source, so title, session and content
                    // are set before it; isSend and sType are assigned after it.
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 0;
                    chatMessage.sType = 803;
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    // With the header alarm attribute at 1, a second row with isSend 2 and the
                    // same message code goes through insertChatMsgException. A blank nickname is
                    // replaced by a fixed placeholder word in that warning.
                    if (this.header.attribAlarm == 1) {
                        if (StringHelper.isBlank(name)) {
                            name = "此";
                        }
                        chatMessage.isSend = 2;
                        chatMessage.strContent = name + "账号异常，如有敏感信息请谨慎处理!";
                        chatMessage.lMessageCode = this.message.lMessageCode;
                        ChatMessageDao.insertChatMsgException(this.app, chatMessage);
                    }
                    break;
                case 17:
                    handleRoomAlert();
                    break;
                // Bit flag 1 is set on the sender's friend record, and a session 1 row typed by
                // header.media is stored with isSend 2.
                case 18:
                    name = getNickname(this.message.lSenderCode);
                    this.message.strTitle = name;
                    this.message.strContent = name + "设置你为秘书!";
                    chatMessage = new ChatMessage();
                    chatMessage.sType = (short) this.header.media;
                    this.message.sSession = 1;
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 2;
                    FriendDataHelper.setRecordBitFlag(this.app, this.message.lSenderCode, 1);
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    break;
                // Removal from a friend list; updateYuxinList is -1. A field 42 value of 1 picks
                // the first wording; any other value, including an absent field (0), picks the
                // second.
                case 19:
                    name = getNickname(this.message.lSenderCode);
                    this.message.sSession = 1;
                    this.message.strTitle = name;
                    this.message.updateYuxinList = -1;
                    byte removeType = 0;
                    if (this.reader.seekField((short) 42))
                        removeType = this.reader.readByte();
                    if (removeType == 1)
                        this.message.strContent = name + "已不是您的浮友";
                    else
                        this.message.strContent = "您已不在" + name + "的好友名单里";
                    // Friend data is reloaded and the sender's person chats and list item are
                    // deleted before the notice row is written below, so the deletes run ahead of
                    // the new notice.
                    FriendDataHelper.loadFriend(this.app, this.message.lSenderCode);
                    ChatMessageDao.deletePersonChatBySender(this.app, this.message.lSenderCode);
                    YuxinListHelper.deleteYuxinBySender(this.app, this.message.lSenderCode);
                    CycleDatabase.markFriend(this.app, this.message.lSenderCode);
                    ContactDao.markContactAdded(this.app, this.message.lSenderCode, 0);
                    chatMessage = new ChatMessage();
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 2;
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    break;
                // Friend request with profile data: fields 320 (nickname), 277 (sign), 64 (logo as
                // a long) and 42 (a bits byte) are each optional and keep their defaults when
                // missing.
                case 20:
                    String nickname = null;
                    String sign = null;
                    long iLogo = 0L;
                    byte ablog_bits = 0;
                    if (this.reader.seekField((short) 320))
                        nickname = this.reader.readString();
                    if (this.reader.seekField((short) 277)) {
                        sign = this.reader.readString();
                    }
                    if (this.reader.seekField((short) 64))
                        iLogo = this.reader.readLong();
                    if (this.reader.seekField((short) 42)) {
                        ablog_bits = this.reader.readByte();
                    }
                    // The stored nickname is read first; only when it is blank is the player
                    // fetched through PlayerSync. The packet's own nickname from field 320 still
                    // wins when present.
                    String a8s_nickname = FriendDataHelper.getPlayerNickname(this.app,
                            this.message.lSenderCode);
                    if (StringHelper.isBlank(a8s_nickname)) {
                        PlayerBase player = new PlayerBase(this.message.lSenderCode);
                        new PlayerSync(this.app).fetchPlayerInfo(player);
                        a8s_nickname = player.nickname;
                    }
                    // Example: no field 320 and a stored nickname A gives nickname A, and name
                    // becomes A followed by the request words. With no nickname anywhere, nickname
                    // becomes a fixed fallback word and name holds only the request words.
                    if (nickname == null) {
                        nickname = a8s_nickname;
                    }
                    if (nickname != null) {
                        name = nickname + "请求添加好友";
                    } else {
                        nickname = "鱼友";
                        name = "请求添加好友";
                    }
                    // strContent is written only when a sign arrived. Otherwise sign becomes an
                    // empty string, so the record content is not null, and message.strContent
                    // keeps its prior value.
                    if (sign != null) {
                        this.message.strContent = name + ":" + sign;
                    } else {
                        sign = "";
                    }
                    this.message.strTitle = "鱼友信息";
                    // The session number is read from the integer resource session_maiyou rather
                    // than a literal, and is reused as record.state.
                    this.message.sSession = (short) app.getResources().getInteger(
                    		R.integer.session_maiyou);
                    ProfileRecord record = new ProfileRecord();
                    record.content = sign;
                    record.title = nickname;
                    record.id = this.header.messageCode;
                    record.userCode = this.header.senderCode;
                    // endTime carries a per-kind number for upsertFriendMessage: 4 here, while
                    // other handlers in this class use values such as 6, 7, 11, 14, 15, 16, 17 and
                    // 20.
                    record.endTime = 4;
                    record.state = this.message.sSession;
                    record.remark = this.message.strDate;
                    record.time = iLogo;
                    record.count = ablog_bits;
                    ChatMessageDao.upsertFriendMessage(this.app, record);
                    // The broadcast goes out before the recommendation check, so it is sent even
                    // when the case ends early below.
                    sendMessageBroadcast(this.app, (short) 1, this.message.chatType,
                            this.message.lMessageCode, this.message.lGroup);
                    // A sender who already has a temporary float count above zero is not added
                    // again as a recommendation.
                    if (FriendDataHelper.getRecordTempFloatCount((Context) this.app,
                            this.message.lSenderCode) > 0)
                        break;
                    SourceNotice source = new SourceNotice(this.message.lSenderCode, 1);
                    source.label = nickname;
                    source.sourceText = sign;
                    ContactDao.upsertRecommend(this.app, source);
                    break;
                // Types 21 and 22 differ only in the source type passed to saveContact (3 and 2).
                // Both then set updateYuxinList to -1 whatever saveContact decided.
                case 21:
                    saveContact(3);
                    this.message.updateYuxinList = -1;
                    break;
                case 22:
                    saveContact(2);
                    this.message.updateYuxinList = -1;
                    break;
                // Friend-limit failure: stored as a session 4 system message, then saved to the
                // list directly with updateYuxinList -1. The sender's friend and contact marks are
                // reset as in type 19.
                case 26:
                    name = getNickname(this.message.lSenderCode);
                    this.message.sSession = 4;
                    this.message.strTitle = "添加好友失败";
                    this.message.strContent = name + "的好友人数已达到上限，无法再添加好友";
                    ChatMessageDao.insertSystemMessage(this.app, this.message, 0);
                    this.message.updateYuxinList = -1;
                    YuxinListHelper.saveYuxinMessage(this.app, this.message, true);
                    FriendDataHelper.loadFriend(this.app, this.message.lSenderCode);
                    CycleDatabase.markFriend(this.app, this.message.lSenderCode);
                    ContactDao.markContactAdded(this.app, this.message.lSenderCode, 0);
                    break;
                // Types 30 and 31 share handleFishPurchase, which tells its two forms apart by the
                // presence of field 313, not by the type.
                case 30:
                    handleFishPurchase();
                    break;
                case 31:
                    handleFishPurchase();
                    break;
                // tagGroup 0 sends the invite to a one-to-one chat; any other value puts it in the
                // group chat.
                case 35:
                    if (this.header.tagGroup == 0) {
                        sendMasterInvite();
                    } else {
                        sendApprenticeInvite();
                    }
                    break;
                // Same tagGroup split as type 35: a person-chat reply versus a group bind.
                case 36:
                    if (this.header.tagGroup == 0) {
                        handleMasterDiscipleReply();
                    } else {
                        handleMasterBind();
                    }
                    break;
                case 37:
                    handleApprenticeUnbind();
                    break;
                case 38:
                    handleSessionReply();
                    break;
                case 40:
                	handleSealTransfer();
                	break;
                case 45:
                    sendRewardMessage();
                    break;
                case 134:
                case 140:
                    handleRoomNotice();
                    break;
                case 142:
                    handleBuyFishSkin();
                    break;
                case 143:
                    handleFeedNotice();
                    break;
                case 144:
                    handleFishFeed();
                	break;
                // The date is replaced by the local clock, formatted yyyy-MM-dd HH:mm:ss in the
                // default locale, before the broadcast. Then handleCardBonus shows field 9 as a
                // system message, and the next two calls only run notifyChatIfEnabled.
                case 145:
                    this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            Calendar.getInstance().getTime());
                    sendMessageBroadcast(this.app, (short) 1, this.message.chatType,
                            this.message.lMessageCode, this.message.lGroup);
                    handleCardBonus();
                    handlePoolRefresh();
                    handleSignalUpdate();
                	break;
                case 147:
					handleFishDock();
					break;
				case 148:
					handleOnlineReward();
					break;
                case 149:
                	sendGiftMessage();
                	break;
                // Field 4 names another player. When it is absent or 0 nothing at all happens, not
                // even the broadcast.
                case 153:
                	long grantCode = 0L;
                	if (reader.seekField((short) 4))
                		grantCode = reader.readLong();
                	if (grantCode != 0L) {
                		String targetName = getNickname(grantCode);
                		message.strTitle = "系统消息";
                		message.strContent = "您向" + targetName + "的贴鱼章操作已成功!";
                		sendMessageBroadcast(app, (short) 1, message.chatType,
                				message.lMessageCode, message.lGroup);
                		ChatMessageDao.insertSystemMessage(app, message, 0);
                		
                		byte stick = 0;
                		if (reader.seekField((short) 12))
                			stick = reader.readByte();
                		byte discount = 0;
                		if (reader.seekField((short) 45))
                			discount = reader.readByte();
                		// The player's stored control value is first passed through
                		// discountedValue with the field 45 byte. withNibble4 then combines the
                		// result with the byte from field 12. Both bytes default to 0.
                		int originRealCtrl = FriendDataHelper.getRecordControl((Context) app, grantCode);
                		int newRealCtrl = MessageRecord.withNibble4(
                				MessageRecord.discountedValue(originRealCtrl, discount),
                				stick
                				);
                		FriendDataHelper.setRecordCtrl(app, grantCode, newRealCtrl);
                	}
                	break;
                case 150:
                case 911:
                    break;
                // Field 103 is a code whose clearBits19 form is looked up as a product. A missing
                // or blank product name triggers ProductInfoHandler.saveProduct with mode 1.
                case 151:
                    long left = 0L;
                    if (reader.seekField((short) 103))
                        left = reader.readLong();
                    if (left != 0L) {
                        long send = BitFields.clearBits19(left);
                        String proName = ProductDao.getProductName(app, send);
                        if (proName == null || proName.trim().length() == 0) {
                            ProductInfoHandler h = new ProductInfoHandler(app);
                            Profile profile = new Profile(send);
                            h.saveProduct(profile, 1);
                        }
                    }
                    String greeting = "";
                    if (reader.seekField((short) 320))
                        greeting = reader.readString();

                    // fuItem stays -1 when field 19 is absent and becomes the record count.
                    // greeting stays an empty string, never null, so getBytes below has a value.
                    byte fuItem = -1;
                    if (reader.seekField((short) 19))
                        fuItem = reader.readByte();

                    message.sSession = 11;
                    message.strTitle = "鱼嵬消息";

                    name = getNickname(message.lSenderCode);
                    if (StringHelper.isBlank(greeting)) {
                        message.strContent = name + "邀请一起合养私嵬";
                    } else {
                        message.strContent = name + "邀请你一起合养私嵬:" + greeting;
                    }
                    sendMessageBroadcast(app, (short) 1, message.chatType,
                            message.lMessageCode, message.lGroup);

                    // Stored with endTime 6. time keeps the full field 103 code, and data holds
                    // the greeting encoded in the platform default charset (an empty array for no
                    // greeting).
                    ProfileRecord rrecord = new ProfileRecord();
                    rrecord.endTime = 6;
                    rrecord.id = header.messageCode;
                    rrecord.userCode = header.senderCode;
                    rrecord.state = message.sSession;
                    rrecord.remark = message.strDate;
                    rrecord.content = message.strContent;
                    rrecord.title = name;
                    rrecord.time = left;
                    rrecord.count = (int) fuItem;
                    rrecord.data = greeting.getBytes();
                    ChatMessageDao.upsertFriendMessage(app, rrecord);
                    break;
                // Field 103 names the gift, and field 19 an icon index that defaults to -1.
                case 152:
                    long left1 = 0L;
                    if (reader.seekField((short) 103))
                        left1 = reader.readLong();
                    byte bUnit1 = -1;
                    if (reader.seekField((short) 19)) {
                        bUnit1 = reader.readByte();
                    }
                    if (left1 != 0L) {
                        // An index inside bgImageIds updates the gift row directly with class 2,
                        // receiver and icon. -1 or an out-of-range value falls back to
                        // GiftDao.setGiftReceiver. Example: with five entries in bgImageIds, 4
                        // takes the direct update and 5 the fallback.
                        if (bUnit1 >= 0 && bUnit1 < YuyouResources.bgImageIds.length) {
                            ContentResolver giftResolver = app.getContentResolver();
                            Uri giftUri = GiftTable.GiftInfo.CONTENT_URI;
                            // The where clause is built by concatenating the long code, so it only
                            // ever holds digits and an optional minus sign.
                            String giftWhere = "lCode=" + left1;
                            ContentValues giftValues = new ContentValues();
                            giftValues.put("bClass", Integer.valueOf(2));
                            giftValues.put("lReceiver", Long.valueOf(message.lSenderCode));
                            giftValues.put("bIcon", Byte.valueOf(bUnit1));
                            giftResolver.update(giftUri, giftValues, giftWhere, null);
                        } else {
                            GiftDao.setGiftReceiver(app, left1, message.lSenderCode);
                        }
                    }
                    String greeting1 = null;
                    if (reader.seekField((short) 320)) {
                        greeting1 = reader.readString();
                    }

                    message.strTitle = "鱼嵬消息";
                    message.sSession = 11;
                    name = getNickname(message.lSenderCode);

                    if (StringHelper.isBlank(greeting1)) {
                        message.strContent = name + "已同意合养私嵬";
                    } else {
                        message.strContent = name + "已同意合养私嵬：" + greeting1;
                    }
                    sendMessageBroadcast(app, (short) 1, message.chatType,
                            message.lMessageCode, message.lGroup);
                    ProfileRecord rrecord1 = new ProfileRecord();
                    rrecord1.endTime = 7;
                    rrecord1.id = header.messageCode;
                    rrecord1.state = message.sSession;
                    rrecord1.remark = message.strDate;
                    rrecord1.userCode = header.senderCode;
                    rrecord1.content = message.strContent;
                    rrecord1.title = name;
                    rrecord1.time = left1;
                    ChatMessageDao.upsertFriendMessage(app, rrecord1);
                    // Duration -1 is written for this sender and gift code after the record is
                    // stored.
                    ChatMessageDao.updateDurationBySender(app, message.lSenderCode, left1, -1);
                    break;
                case 155:
                    handleCarPurchase();
                    break;
                case 156:
                    handleCarWash();
                    break;
                case 157:
                	new LetterGameMessageAction(app, this);
                	break;
                // Poker updates are only broadcast to the game screen; updateYuxinList -1 keeps
                // them off the message list.
                case 161:
                    dispatchPokerLine();
                    message.updateYuxinList = -1;
                    break;
                case 163:
                    dispatchPokerRecord();
                    message.updateYuxinList = -1;
                    break;
                case 170:
                    handleGroupInvite();
                    break;
                // Group donation notice. The row starts as a type 100 system line with isSend 2;
                // field 54 is the donor and field 300 the amount as an int.
                case 208:
                	message.strTitle = getDisplayText(message.lGroup);
                	chatMessage = new ChatMessage();
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.lMessageCode = this.message.lMessageCode;
                    chatMessage.duration = 0L;
                    chatMessage.longitude = 999L;//利用经度存功能标志
                    chatMessage.sType = 100;
                    chatMessage.isSend = 2;
                    long lSender = 0L;
                    if (reader.seekField((short) 54))
                        lSender = reader.readLong();
                    int moneyDonate = 0;
                    if (reader.seekField((short) 300))
                        moneyDonate = reader.readInt();
                    String donaterName = getDisplayName(this.message.lGroup, lSender);
                    chatMessage.strContent = donaterName + "捐了" + moneyDonate
                            + "克鱼";

                    boolean gotDynamite = false;
                    // The && keeps the byte from being read when field 40 is missing; only the
                    // value 1 marks the dynamite reward.
                    if (reader.seekField((short) 40) && reader.readByte() == 1) {
                        gotDynamite = true;
                        chatMessage.strContent = donaterName + "捐了" + moneyDonate
                                + "克鱼, 获得一份炸药";
                    }
                    // Field 13 equal to 1 selects the special forms below. When it is absent or
                    // holds another value, the plain donation line built above is stored.
                    if (reader.seekField((short) 13) && reader.readByte() == 1) {
                        // The user's own donation without dynamite stores no row at all. The list
                        // is kept unchanged, a broadcast built from the row's session and chat
                        // type goes out, and the switch is left.
                        if (lSender == this.app.getAccountCode()) {
                            if (!gotDynamite) {
                                this.message.updateYuxinList = -1;
                                sendMessageBroadcast(this.app, chatMessage.sSession, chatMessage.chatType, chatMessage.lMessageCode, this.message.lGroup);
                                break;
                            }
                            // The user's own donation with dynamite keeps only the dynamite line.
                            chatMessage.duration = 0L;
                            chatMessage.longitude = 999L;//利用经度存功能标志
                            chatMessage.sType = 100;
                            chatMessage.isSend = 2;
                            chatMessage.strContent = "获得一份炸药";
                        } else {
                            // Another member's donation becomes a type 888 row sent as that
                            // member, with the donor code also in longitude and an HTML
                            // description. message.lSenderCode is switched to the donor too.
                            this.message.lSenderCode = lSender;

                            chatMessage.sType = 888;
                            chatMessage.longitude = lSender;
                            chatMessage.isSend = 0;
                            chatMessage.lSenderCode = lSender;
                            chatMessage.strContent = "裸捐了" + moneyDonate
                                    + "克鱼";
                            chatMessage.description = "裸捐<font color='#e7405a'>"
                                    + moneyDonate
                                    + "克</font>,剩余<font color='#e7405a'>0克</font>,求土豪大人们打赏点鱼吧~";

                            if (gotDynamite) {
                                chatMessage.strContent = "裸捐了" + moneyDonate
                                        + "克鱼, 获得一份炸药";
                                // The extra dynamite line gets its own message code from the
                                // current time in milliseconds, so it does not replace the
                                // donation row, which keeps message.lMessageCode.
                                ChatMessage dynamiteMessage = new ChatMessage();
                                dynamiteMessage.setYuxinValues(this.message, true);
                                dynamiteMessage.strContent =  donaterName + "获得一份炸药";
                                dynamiteMessage.duration = 0L;
                                dynamiteMessage.longitude = 999L;//利用经度存功能标志
                                dynamiteMessage.sType = 100;
                                dynamiteMessage.isSend = 2;
                                dynamiteMessage.lMessageCode = System.currentTimeMillis();
                                ChatMessageDao.insertChatMsg(this.app, dynamiteMessage);
                            }
                        }
                    }
                    // Every branch that reaches here stores the row with updateAckChatMsg and
                    // copies its text into message for the list.
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    this.message.strContent = chatMessage.strContent;

                    // The donate broadcast carries the group and the amount. It is skipped for a
                    // zero amount or for the user's own donation.
                    if (moneyDonate != 0 && lSender != this.app.getAccountCode()) {
                        Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.donate");
                        intent.putExtra("code", this.message.lGroup);
                        intent.putExtra("info", moneyDonate);
                        this.app.sendBroadcast(intent);
                    }
                    break;
                // The sender comes from field 54, and a non-blank field 8 nickname replaces the
                // display name. longitude starts as 1 for other senders and 0 for the user.
                case 209:
                	message.strTitle = getDisplayText(message.lGroup);
                	chatMessage = new ChatMessage();
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.lMessageCode = this.message.lMessageCode;
                    chatMessage.duration = 1L;//利用时间存功能标志
                    chatMessage.longitude = 0L;
                    chatMessage.latitude = 0L;
                    chatMessage.sType = 100;
                    chatMessage.isSend = 2;
                    long sender = 0L;
                    if (reader.seekField((short) 54))
                        sender = reader.readLong();
                    String senderName = getDisplayName(this.message.lGroup, sender);
                    if (reader.seekField((short) 8)) {
                    	String senderNick = reader.readString();
                    	if (!StringHelper.isBlank(senderNick)) {
                        	senderName = senderNick;
                        }
                    }
                    if (sender != this.app.getAccountCode()) {
                        chatMessage.longitude = 1L;
                    }
                    // Fields 45 and 39 give the two fish kind bytes. The name lookup falls back to
                    // FishOperation.saveFishName and then to a fixed default name.
                    byte fishKindB = 0;
                	if (reader.seekField((short) 45)) {
                		fishKindB = reader.readByte();
                	}
                    String fishNameStr;
                    byte fishKindA = 0;
                	if (reader.seekField((short) 39)) {
                		fishKindA = reader.readByte();
                	}
                	fishNameStr = FishDataAccess.getFishName(app, fishKindA, fishKindB);
            		
            		if (TextUtils.isEmpty(fishNameStr)) {
            			FishOperation fishOper = new FishOperation(app);
            			Product spec = new Product();
            			spec.kindB = fishKindB;
            			spec.kindA = fishKindA;
        				fishOper.saveFishName(spec);
            			fishNameStr = spec.nameA;
            			if (TextUtils.isEmpty(fishNameStr)) {
            				fishNameStr = "冒泡鱼";
            			}
            		}
                	chatMessage.latitude = (int) fishKindA;  // 存储种类
                	chatMessage.reserve = (int) fishKindB;  // 存储品种
                	
                    if (chatMessage.duration == 0L) {
                        chatMessage.strContent = fishNameStr + "领取失败, 群账号已没鱼!";
                    } else {
                        chatMessage.strContent = senderName + "获得一条" + fishNameStr;
                    }
                    // Kind A 0x0f with kind B 0 resets longitude to the 0/1 sender flag; any other
                    // positive kind A sets 998. fishKindA is a signed byte, so a wire value of
                    // 0x80 or more reads as negative and keeps the earlier flag.
                    if (fishKindA == 0x0f && fishKindB == 0x0000) {
                    	chatMessage.longitude = 0;
                    	if (sender != this.app.getAccountCode()) {
                    		chatMessage.longitude = 1;
                        }
                    } else if (fishKindA > 0x00) {
                    	chatMessage.longitude = 998;//利用经度存功能标志
                    }
                    
					// Field 290 names an earlier message in this group's chat table. When a date
					// is found for it there, both the row and message take that date.
					if (reader.seekField((short) 290)) {
						long messageCode = reader.readLong();
						String oldDate = ContentQuery.queryStringValue(app.getContentResolver(), QuanChats.getQuanChatUri(message.lGroup), "messageCode=" + messageCode, "date");
						String debugStr = "冒泡， date:" + oldDate + ", msgCode:" + messageCode;
						if (!TextUtils.isEmpty(oldDate)) {
							chatMessage.strDate = oldDate;
							message.strDate = oldDate;
						}
					}
                    
                    // Field 171 marks a car reward. A type 369 face-sale row keyed by group, type
                    // and latitude (the message code) is written, and the plain bubble row is not
                    // stored in this branch.
                    if (reader.seekField((short) 171)) {
                    	FaceSaleMessage faceSaleMessage = new FaceSaleMessage();
                        faceSaleMessage.setYuxinValues(this.message, true);
                        faceSaleMessage.lMessageCode = this.message.lMessageCode;
                        faceSaleMessage.duration = sender;
                        faceSaleMessage.sType = 369;
                        faceSaleMessage.isSend = 3;
                        faceSaleMessage.latitude = this.message.lMessageCode;
                        faceSaleMessage.lRobCode =this.message.lGroup;
                        if (sender != this.app.getAccountCode()) {
                        	faceSaleMessage.longitude = 1L;
                        }
                        
                        // 获得车相关信息
                        Car car = new Car();
                    	// CarParser reads the car struct at the current field. serial is then
                    	// split by Car.getSerial, getFlag and getCode into iNum, iMoney and
                    	// iWeight.
                    	CarParser parser = new CarParser(reader);
                    	parser.parseStruct(car);
                    	
                    	faceSaleMessage.iNum = Car.getSerial(car.serial);
                        faceSaleMessage.iMoney = Car.getFlag(car.serial);
                    	faceSaleMessage.sDesc = car.model;
                    	faceSaleMessage.iWeight = Car.getCode(car.serial);
                    	faceSaleMessage.lLink = car.id;
                    	faceSaleMessage.strContent = car.plate;
                    	faceSaleMessage.iTime = car.price;
                    	faceSaleMessage.description = senderName;
                    	// A car id of 0 leaves strDesc without a group name.
                    	if (car.id != 0) {
                    		faceSaleMessage.strDesc = getGroupName(car.id);
                    	}
                    	faceSaleMessage.strContent = Car.getPrefix(car.plate);
                    	faceSaleMessage.size = car.engineBits;
                    	
                        // The insert runs only when no row exists for this group, type 369 and
                        // latitude, so a repeat of the same message code adds nothing.
                        String where = "_group=" + this.message.lGroup + " and type=" + faceSaleMessage.sType
                                + " and latitude=" + this.message.lMessageCode;
                    	int count = ContentQuery.queryCount(app.getContentResolver(), ChatParams.getUri(app, this.message.sSession, 16), where);
                    	if (count == 0) {
                    		QuanGroupDao.updateAckChatMessageByGroup(app, faceSaleMessage, 0L);
                    	}
                    } else {
                    	// Without a car, field 42 carries a bubble level. The row is stored as
                    	// sent by the sender with longitude 1, then updateBubbleLevel records the
                    	// level.
                    	if (reader.seekField((short) 42)) {
    		                byte level = reader.readByte();
    		                String debugLevel = "roomBubble, pinyu level:" + level;
    		                chatMessage.lSenderCode = sender;
    		                chatMessage.longitude = 1;
    		                ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
    		                ChatMessageDao.updateBubbleLevel(this.app, chatMessage, level);
    		            } else {
                            ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
    		            }
                    }
                    
                    // Only for the user's own bubble: a non-zero field 52 code becomes a type 366
                    // entity row for this group.
                    if (sender == this.app.getAccountCode()) {
                    	if (reader.seekField((short) 52)) {
                    		long donateCode = reader.readLong();
							if (donateCode != 0) {
								FaceSaleMessage donateMsg = new FaceSaleMessage();
								donateMsg.setYuxinValues(message, true);
								donateMsg.sType = 366;
								donateMsg.lMessageCode = System.currentTimeMillis();
								donateMsg.isSend = 3;
								
								// strDesc is the group's strSign from RecordGroup, looked up by
								// the group code.
								donateMsg.strDesc = ContentQuery.queryStringValue(app
										.getContentResolver(),
										QuanChats.RecordGroup.CONTENT_URI,
										"lCode=" + message.lGroup, "strSign");

								donateMsg.entityCode = donateCode;
								donateMsg.strEntityName = getGroupName(donateCode);
								donateMsg.duration = message.lMessageCode;
								ContentValues cv = new ContentValues();
								cv.put("entityCode", donateMsg.entityCode);
								cv.put("entityName", donateMsg.strEntityName);
								cv.put("entityNewsUrl", donateMsg.strNewsUrl);
								cv.put("entityProductUrl", donateMsg.strProductUrl);
								cv.put("entityRecruitmentUrl", donateMsg.strRecruitmentUrl);
								cv.put("entitySalesUrl", donateMsg.strSalesUrl);
								cv.put("entityType", donateMsg.bEntityType);
								// An existing row with type 366, duration equal to this message
								// code and this group is updated in place. Only when none matched
								// is a row inserted and the group ack written.
								Uri uri = ChatParams.getUri(app, donateMsg.sSession, 16);
								int count = app.getContentResolver().update(uri, cv,
												"type=" + donateMsg.sType + " and duration="
														+ donateMsg.duration + " and _group="
														+ donateMsg.lGroup, null);
								if (count == 0) {
									cv.put("messageCode", donateMsg.lMessageCode);
									cv.put("_group", donateMsg.lGroup);
									app.getContentResolver().insert(uri, cv);
								}
								if (count == 0) {
									QuanGroupDao.updateAckChatMessageByGroup(app,
											donateMsg, 0L);
								}
							}
                    	}
					} 
					// Field 313 adds a coin line that reuses chatMessage with a new time-based
					// code, type 0, and reserve pointing at the original message code.
					if (reader.seekField((short) 313)) {
						chatMessage.lMessageCode = System.currentTimeMillis();
						chatMessage.sType = 0;
						chatMessage.longitude = 0;
						// readByte is signed, so the coin amount shown ranges from -128 to 127.
						int coin = reader.readByte();
						chatMessage.strContent = senderName + "获得" + coin + "方土";
						chatMessage.reserve = message.lMessageCode;
						// The coin line is written only when hasUndealtCoinMsg returns true for
						// the original message code in this session.
						boolean isDealt = !ChatMessageDao.hasUndealtCoinMsg(app, message.lMessageCode, chatMessage.sSession);
						String debugRoomBubble = "roomBubble, 土:" + message.lMessageCode + ", isDealt:" + isDealt;
						if (!isDealt) {
							ChatMessageDao.updateAckChatMsg(app, chatMessage);
						}
					}
					// message.strContent ends as the last text put on chatMessage, which is the
					// coin line when field 313 was present.
					this.message.strContent = chatMessage.strContent;
                	break;
                // Field 289 is the seller, 52 the buyer and 45 the product kind. Kinds 1 to 3 map
                // to fixed words; any other kind leaves the word empty.
                case 211:
                	message.strTitle = getDisplayText(message.lGroup);
                	long seller = 0;
                	if (reader.seekField((short) 289))
                		seller = reader.readLong();
                	long buyer = 0;
                	if (reader.seekField((short) 52))
                		buyer = reader.readLong();
                	byte product = 0;
                	if (reader.seekField((short) 45))
                		product = reader.readByte();
                	
                	String sellerName = getDisplayName(message.lGroup, seller);
                	String buyerName = getDisplayName(message.lGroup, buyer);
                	
					String productStr = "";
					switch (product) {
					case 1:
						productStr = "土豪";
						break;
					case 2:
						productStr = "帅哥";
						break;
					case 3:
						productStr = "美女";
						break;
					}
					
                	message.strContent = sellerName + "向" + buyerName + "买了一个" + productStr;
                	chatMessage = new ChatMessage();
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.lMessageCode = this.message.lMessageCode;
                    chatMessage.sType = 100;
                    chatMessage.isSend = 2;
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                	break;
                case 212:
                	notifyLeftChatRoom();
                	break;
                case 214:
                	handleBlacklist();
                	break;
                // Service-fish row in a group: fields 45 and 356 are read as ints into duration
                // and longitude, and both are passed to YuxinIntroText.buildIntroText for the
                // description.
                case 215:
                    chatMessage = new ChatMessage();
                    chatMessage.sType = (short) this.header.media;
                    chatMessage.description = "";
                    // senderName is set to an empty string and not filled in this case, so an
                    // alarm row starts with the placeholder word.
                    senderName = "";
                    this.message.strTitle = getDisplayText(this.message.lGroup);
                    this.message.sSession = 2;
                    applySessionType(this.header, this.message);
                    // 850 replaces the media-based type assigned above before the row is stored.
                    chatMessage.sType = 850;
                    this.message.strContent = "服务鱼";
                    if (reader.seekField((short) 45)) {
                        chatMessage.duration = reader.readInt();
                    }
                    if (reader.seekField((short) 356)) {
                        chatMessage.longitude = reader.readInt();
                    }
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 0;
                    chatMessage.description = YuxinIntroText.buildIntroText(app, (int)chatMessage.duration, (int)chatMessage.longitude);
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    if (this.header.attribAlarm == 1) {
                        if (StringHelper.isBlank(senderName)) {
                            senderName = "此";
                        }
                        chatMessage.isSend = 2;
                        chatMessage.strContent = senderName + "账号异常，如有敏感信息请谨慎处理!";
                        chatMessage.lMessageCode = this.message.lMessageCode;
                        ChatMessageDao.insertChatMsgException(this.app, chatMessage);
                    }
                    break;
                case 216:
                	handleSentFish(reader, message);
                	break;                             
                case 217:
                	sendFishGift(app, reader, message);
                	break;
                case 218:
                	handleAwardSignUp(reader, message);
                	break;
                case 219:
                	handleAwardCountUpdate(reader, message);
					break;
                case 238:
                	handleDreamEgg();
                    break;
                case 241:
                	handleForwardBoard();
                	break;
                case 254:
                    buildPoolNews();
                    break;
                case 255:
                    handleGameMessage();
                    break;
                case 258:
                	handleVipGranted();
                	break;
                case 259:
                	handleVipRevoked();
                	break;
				case 261:
					handleTowerBuild();
					break;
				case 263:
					sendTowerBuiltMessage();
					break;
				case 264:
					updateTowerBuildResult();
	                break;
				case 262:
					handleTowerClimbResult();
					break;
				case 266:
					// Each tower type builds a fresh FishTowerMessageHandler and passes it the
					// shared reader and message.
					new FishTowerMessageHandler(app).handleTowerInvited(reader, message);
					break;					
				case 267:
					new FishTowerMessageHandler(app).handleTowerInvite(reader, message);
					break;
				case 268:
					new FishTowerMessageHandler(app).handleTowerEntry(reader, message);
					break;
				case 269:
					new FishTowerMessageHandler(app).handleTowerFriendInvite(reader, message);
					break;
				case 270:
					new FishTowerMessageHandler(app).handleTowerVisit(reader, message);
					break;
				case 271:
					new FishTowerMessageHandler(app).notifyTowerPurchase(message);
					break;
                case 503:
                	handleNightPool();
                    break;
                case 504:
                    handleAuthorityChange();
                    break;
                // Field 278 is parsed and saved here, and handleFaceSpot then seeks it again. When
                // the field is present, the role parameters are saved twice and two FaceActivity
                // broadcasts go out, the second with the Code extra.
                case 800:
                    if (reader.seekField((short) 278)) {
                        FacespotRecord facespotRecord = new FacespotRecord();
                        FacespotSpotParser spotParser = new FacespotSpotParser(reader);
                        spotParser.parseStruct(facespotRecord);
                        Intent intent = new Intent("com.cytanix.face.base.FaceActivity");
                        app.sendBroadcast(intent);
                        FriendDataHelper.saveRoleParam(app, facespotRecord);
                    }
                    handleFaceSpot();
                    break;
                case 801:
                	handleGroupChange();
                	break;
                case 904:
					handleSystemMessage();
					break;
                case 912:
    				handleGrabResult(reader, message);
    				break;
                case 914:
                	new CardGameYuxinAction(app).onPlayerQuit(reader, message);
                	break;
                case 915:
                	new CardGameYuxinAction(app).onCardMatchEnd(reader, message);
                	break;
                case 916:
                	new CardGameYuxinAction(app).onMatchEnd(reader, message);
                	break;
                default:
                    retryOperation();
            }

            String debugMsgType = "getmsg msgtype:" + this.header.messageType;
        } else {
            pause();
        }
    }

	// Handlers that read incoming message payloads and update the chat, gift, group and poker data.
	/**
	 * 黑名单改变
	 */
	private void handleBlacklist() {
		// Field 386 gives the new blacklist position byte; when the field is absent the method
		// does nothing.
		boolean exist = reader.seekField((short) 386);
		if(exist) {
			byte position = reader.readByte();
			message.sSession = 4;
			message.strTitle = "黑名单";
			// 0 means removed from the blacklist; any other value means added.
			if(position == 0) {
				message.strContent = "您被移出黑名单中";
			} else {
				message.strContent = "您被加入黑名单";
			}
			ChatMessageDao.insertSystemMessage(app, message, 0);
			ContentResolver resolver = app.getContentResolver();
			// The Friends.Player row updated is the header receiver's, not the sender's, and its
			// iPrice column stores the position byte.
			long lCode = header.receiverCode;	
			String where = "lcode=" + lCode;
			ContentValues values = new ContentValues();
			values.put("iPrice", position);
			resolver.update(Friends.Player.CONTENT_URI, values, where, null);
			
			String currApp = AppStateManager.getCurrentActivity(app);
			
			String appName = app.getResources().getString(R.string.chat_activity_class_facenew);
			String appNewName = app.getResources().getString(R.string.chat_activity_class_faceclient);
			// The positionChange broadcast goes out only when the receiver is the current user and
			// one of the two face chat activities named by string resources is in front.
			if(header.receiverCode == app.getUserCode() && ( currApp.equals(appName) || currApp.equals(appNewName)) ){
				Intent intent = new Intent("positionChange");
				intent.putExtra("role", position);
				app.getApplicationContext().sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * 工作群部门、班组改变
	 */
	private void handleGroupChange() {
		// Field 87 selects change kind 1 to 6. Other values give empty content, but the system
		// message is still stored.
		byte type = 0;
		if(reader.seekField((short) 87)) {
			type = reader.readByte();
		}
		
		// The Notice struct from field 18 supplies the new text, the level used for employeeCode,
		// and the packed time used by kind 6.
		Notice notice = new Notice();
		if(reader.seekField((short) 18)) {
			RecordParser parser = new RecordParser(reader);
			parser.parseStruct(notice);
		}
		
		String oldName = "";
		// Field 8 is the old name, used only by kinds 3 and 4.
		if(reader.seekField((short) 8)) {
			oldName = reader.readString();
		}
		
		String content = "";
		switch(type){
		case 1:
			content = "增加部门:" + notice.text;
			break;
		case 2:
			content = "增加班组:" + notice.text;
			break;
		case 3:
			content = oldName + "部门被修改为:" + notice.text;
			break;
		case 4:
			content = oldName + "班组被修改为:" + notice.text;
			break;
		case 5:
			content = "删除部门:" + notice.text;
			break;
		case 6:
			content = "删除班组:" + notice.text;
			break;
		}
		
		long boardCode = header.senderCode;
		// employeeCode is the sender's board code with notice.level placed by
		// BitFields.withField19.
		long employeeCode = BitFields.withField19(boardCode, notice.level);
		switch(type){
		case 1:
		case 2:
		case 3:
		case 4:
			WorkChatDb.saveWataEntity(app, boardCode, employeeCode, notice);
			break;
		case 5:
			WorkChatDb.deleteWataEntity(app, boardCode, notice);
			break;
		case 6:
			// notice.time packs two 16-bit values, bits 16 to 31 and bits 0 to 15. Example:
			// 0x00030005 queries counts for (3, 5) and (3, 0), then updateWataEmployeeNum gets
			// after minus before for the (3, 0) entry.
			int before = WorkChatDb.queryWataEmployeeNum(app, boardCode, (int)(notice.time >> 16 & 0xffff), (int)(notice.time & 0xffff));
			int after = WorkChatDb.queryWataEmployeeNum(app, boardCode, (int)(notice.time >> 16 & 0xffff), 0);
			WorkChatDb.updateWataEmployeeNum(app, after - before, boardCode, (int)(notice.time >> 16 & 0xffff), 0);
			WorkChatDb.deleteWataEntity(app, boardCode, notice);
			// After the entity row goes, the group keyed by employeeCode is flagged deleted (3),
			// its list item removed and its room members dropped.
			QuanGroupDao.updateGroupDeleteFlag(app, employeeCode, 3);
			YuxinListHelper.deleteYuxinItemByCode(app, employeeCode);
			QuanGroupDao.deleteAllRoomMembers(app, employeeCode);
			break;
		}
		
		// Every kind ends with the same broadcast and system message insert, even when content is
		// empty.
		message.strTitle = "系统信息";
		message.strContent = content;
		sendMessageBroadcast(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
		ChatMessageDao.insertSystemMessage(app, message, 0);
	}
	
	private void handleForwardBoard() {
		// The row is prepared before the type is known but stored only for type 1. For any other
		// value of field 45 nothing is written and message keeps its text.
		ChatMessage cm = new ChatMessage();
		cm.setYuxinValues(message, true);
		
		byte type = 0;
		if(reader.seekField((short) 45)) {
			type = reader.readByte();
		}
		if(type == 1){
			if(reader.seekField((short) 87)) {
				// longitude holds the forwarded fish index byte from field 87, later turned into a
				// name by FaceStudentResource.getFishName.
				cm.longitude = reader.readByte();
			}
			if(reader.seekField((short) 37)) {
				cm.strContent = reader.readString();
			}
			cm.sType = 350;
			// isSend 1 marks the user's own forward and 0 someone else's.
			if(message.lSenderCode == app.getUserCode()){
				cm.isSend = 1;
			}else{
				cm.isSend = 0;
			}
			ChatMessageDao.updateAckChatMsg(app, cm);
			
			message.strContent = "转发了学崽鱼板：" + FaceStudentResource.getFishName((int)cm.longitude);
			
			message.strTitle = getDisplayText(message.lGroup);
		}
	}
	
	private void dispatchPokerRecord() {
		// iType 163 with field 728 as bOk and the player list from field 18.
		RecordPoker recordPoker = new RecordPoker();
		recordPoker.iType = 163;
		
		if(reader.seekField((short) 728)) {
			recordPoker.bOk = reader.readByte();
		}
		
		if(reader.seekField((short) 18)) {
			PokerPlayerParser parser = new PokerPlayerParser(reader);
			PokerPlayer[] players = parser.readPlayers();
			// arraycopy needs players.length to be no larger than pokerArray's length. Slots
			// beyond the received players keep the values RecordPoker was built with.
			System.arraycopy(players, 0, recordPoker.pokerArray, 0, players.length);
		}
		
		// MSGTYPE carries iType so a receiver can tell this result (163) from the line update
		// (161).
		Intent intent = new Intent("com.cytanix.app.game.GameActivity");
		intent.putExtra("MSGTYPE", recordPoker.iType);
		intent.putExtra("recordPoker", recordPoker);
		app.getApplicationContext().sendBroadcast(intent);
	}
	
	private void dispatchPokerLine() {
		// iType 161 with field 727 as bLine, players from field 18 and field 52 as lCode.
		RecordPoker recordPoker = new RecordPoker();
		recordPoker.iType = 161;
		
		if(reader.seekField((short) 727)) {
			recordPoker.bLine = reader.readByte();
		}
		
		if(reader.seekField((short) 18)) {
			PokerPlayerParser parser = new PokerPlayerParser(reader);
			PokerPlayer[] players = parser.readPlayers();
			System.arraycopy(players, 0, recordPoker.pokerArray, 0, players.length);
		}
		
		if(reader.seekField((short) 52)) {
			recordPoker.lCode = reader.readLong();
		}
		
		Intent intent = new Intent("com.cytanix.app.game.GameActivity");
		intent.putExtra("MSGTYPE", recordPoker.iType);
		intent.putExtra("recordPoker", recordPoker);
		app.getApplicationContext().sendBroadcast(intent);
	}
	
	private void handleDreamEgg() {
		// The broadcast goes out before any field is read, so it happens even when the block code
		// is 0.
		sendMessageBroadcast(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
		// BlockInfo starts with the sender code; ParseBlock overwrites its fields from field 18
		// when present.
		BlockInfo blockInfo = new BlockInfo(header.senderCode);
		if(reader.seekField((short) 18)) {
			ParseBlock parser = new ParseBlock(reader);
			parser.parseStruct(blockInfo);
		}
		
		if(blockInfo.code != 0) {
			// 由块标识得到商品标识
			long productCode = blockInfo.code & ~0x3fff80000L;
			String name = ProductDao.getProductName(app, productCode);
			
			// An unknown product name triggers saveProduct with mode 5.
			if(StringHelper.isBlank(name)) {
				new ProductInfoHandler(app).saveProduct(new Profile(productCode), 5);
			}
			// Without field 117 the gift is not saved and no record is written, and the list
			// update setting is left as it was.
			if(reader.seekField((short) 117)) {
				byte subDeposit = reader.readByte();// 1：成功
				message.sSession = 11;
				message.strTitle = "鱼崽消息";
				if(subDeposit == 1) {
					GiftDao.saveGift(app, blockInfo);
					if(message.lSenderCode == app.getUserCode()) {
						message.strContent = "恭喜你，你已成功领养了梦崽（" + blockInfo.label + "）";
					} else {
						String nickname = getNickname(header.senderCode);
						message.strContent = nickname + "的梦崽（" + blockInfo.label + "）领养成功了，感谢赞助";
					}
				} else {
					// On failure the block's mode is passed through BlockInfo.roundUp(mode, 3)
					// before the gift is saved.
					blockInfo.mode = BlockInfo.roundUp(blockInfo.mode, 3);
					GiftDao.saveGift(app, blockInfo);
					if(message.lSenderCode == app.getUserCode()) {
						message.strContent = "由于积赞未满，你的梦崽（" + blockInfo.label + "）领养失败";
					} else {
						String nickname = getNickname(header.senderCode);
						message.strContent = "由于积赞未满，" + nickname + "的梦崽（" + blockInfo.label + "）领养失败";
					}
				}
				// Stored with endTime 11; time holds the full block code and id the message code.
				ProfileRecord profileObject = new ProfileRecord();
				profileObject.endTime = 11;
				profileObject.id = message.lMessageCode;
				profileObject.userCode = message.lSenderCode;
				profileObject.state = message.sSession;
				profileObject.content = message.strContent;
				profileObject.remark = message.strDate;
				profileObject.title = "梦崽通知";
				profileObject.time = blockInfo.code;
				ChatMessageDao.upsertFriendMessage(app, profileObject);
			}
		} else {
			// A zero block code ends in updateYuxinList -1, keeping this message off the list.
			message.updateYuxinList=-1;
		}
	}

	private void handleFaceSpot() {
		// Same parse as type 800, but this broadcast carries the record's code as the Code extra.
		boolean contains = reader.seekField((short) 278);
		if(contains) {
			FacespotRecord record = new FacespotRecord();
			FacespotSpotParser parser = new FacespotSpotParser(reader);
			parser.parseStruct(record);
			Intent intent = new Intent("com.cytanix.face.base.FaceActivity");
			intent.putExtra("Code", record.code);
			app.sendBroadcast(intent);
			FriendDataHelper.saveRoleParam(app, record);
		}
		// Always falls through to handleSystemMessage, so field 9 can add a system line whether or
		// not field 278 was present.
		handleSystemMessage();
	}
	
	/*
	 * Message types whose own handling is not in the tree (room alerts, seal transfers, fish dock,
	 * room notices, fish skin purchases, card bonus / pool refresh / signal update, online reward,
	 * night pool, authority change): the server's notice text (field 9) is shown as a system
	 * message, as handleSystemMessage does.
	 */
	private void handleRoomAlert() {
		handleSystemMessage();
	}

	private void handleSealTransfer() {
		handleSystemMessage();
	}

	private void handleFishDock() {
		handleSystemMessage();
	}

	private void handleRoomNotice() {
		handleSystemMessage();
	}

	private void handleBuyFishSkin() {
		handleSystemMessage();
	}

	private void handleCardBonus() {
		handleSystemMessage();
	}

	/** Comes with a card bonus (type 145): only the lists are told to refresh. */
	private void handlePoolRefresh() {
		notifyChatIfEnabled();
	}

	/** Comes with a card bonus (type 145): only the lists are told to refresh. */
	private void handleSignalUpdate() {
		notifyChatIfEnabled();
	}

	private void handleOnlineReward() {
		handleSystemMessage();
	}

	private void handleNightPool() {
		handleSystemMessage();
	}

	private void handleAuthorityChange() {
		handleSystemMessage();
	}

	private void handleSystemMessage() {
		// Field 9 is the only field read. Without it, message is left exactly as the caller set it
		// and nothing is stored.
		boolean contains = reader.seekField((short) 9);
		if(contains) {
			message.strTitle = "系统信息";
			message.strContent = reader.readString();
			message.sSession = 4;
			ChatMessageDao.insertSystemMessage(app, message, 0);
			// updateYuxinList is set to -1, and the list entry is written directly with
			// updateYuxin instead.
			message.updateYuxinList = -1;
			YuxinListHelper.updateYuxin(app, message, true);
		}
	}
	
	private void handleFishFeed() {
		// Field 52, when present, replaces the sender with the player who started the feed.
		if(reader.seekField((short) 52)) {
			message.lSenderCode = reader.readLong();//发起者的标识
		}
		long giftCode = 0;//鱼崽标识
		String giftName = "";

		// Field 103 is the gift code and its stored name is looked up. A missing name becomes an
		// empty string, so the texts show nothing there.
		if(reader.seekField((short) 103)) {
			giftCode = reader.readLong();
			giftName = GiftDao.getGiftName(app, giftCode);
		}
		
		if(TextUtils.isEmpty(giftName)) {//当名字为空时，就不显示
			giftName = "";
		}
		
		message.sSession = 1;
		String name = getNickname(message.lSenderCode);
		message.strTitle = name;
		
		message.strContent = "鱼崽 " + giftName + " 喂养失败!";
		
		// Field 117 is an int reason code. 31, 32, 51, 17, 41 and 42 get their own texts; any
		// other code keeps the general failure text.
		int iCode = 0;
		if(reader.seekField((short) 117)) {//理由码 
			iCode = reader.readInt();
		}
		
		if(iCode == 31) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:该鱼崽已被您弃养!";
		} else if(iCode == 32) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:你的剩余鱼数已不足以支付本次喂养!";
		} else if(iCode == 51) {
			// Code 51 shows today's limit, read from GiftDao.getDeliveryObject for this gift.
			byte count = GiftDao.getDeliveryObject(app, giftCode);
			message.strContent = "喂养鱼崽 " + giftName + " 失败:该鱼崽今日已达" + count + "次喂养上限!";
		} else if(iCode == 17) {
			// Code 17 shows the per-feed maximum, extracted by BlockInfo.extractSize from the
			// stored feed object.
			int max = BlockInfo.extractSize(GiftDao.getFeedObject(app, giftCode));
			message.strContent = "喂养鱼崽 " + giftName + " 失败:每次喂养的最大克数为" + max + "克!";
		} else if(iCode == 41) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:已喂养完成!";
			// Codes 41 and 42 also mark this sender's rows for the gift with duration -2.
			ChatMessageDao.updateDurationBySender(app, message.lSenderCode, giftCode, -2);
		} else if(iCode == 42) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:已死亡!";
			ChatMessageDao.updateDurationBySender(app, message.lSenderCode, giftCode, -2);
		}

		// Field 9, when present, replaces every text chosen above.
		if(reader.seekField((short) 9)) {
			message.strContent = reader.readString();
		}
		
		// The person-chat row and the list entry are written while message still has session 1 and
		// the nickname title. Only then is message turned into the session 11 record.
		ChatMessage friend = new ChatMessage();
		friend.sType = 0;
		friend.setYuxinValues(message, true);
		friend.isSend = 2;
		YuxinListHelper.updateYuxin(app, message, true);
		ChatMessageDao.insertChatMsg(app, friend);

		message.strTitle = "鱼崽消息";
		message.sSession = 11;
		ProfileRecord object = new ProfileRecord();
		// endTime 999 tags this record; time is the gift code and data the gift name in the
		// default charset.
		object.endTime = 999;
		object.id = header.messageCode;
		object.userCode = header.senderCode;
	
		object.state = message.sSession;
		object.remark = message.strDate;
		object.content = message.strContent;
		/**发起者的昵称*/
		object.title = name;
		object.time = giftCode;//鱼崽标识
		object.count = 0;
		object.data = giftName.getBytes();
		ChatMessageDao.upsertFriendMessage(app, object);
	}
	
	private void handleFeedNotice() {
		// Without field 103 nothing is parsed, and the message is kept off the list after a
		// broadcast.
		if(reader.seekField((short) 103)) {
			// BlockInfo starts with the group code; ParseBlock then reads the struct at field 103.
			BlockInfo feedInfo = new BlockInfo(message.lGroup);
			ParseBlock parser = new ParseBlock(reader);
			parser.parseStruct(feedInfo);
			
			int fish = 0;
			if(reader.seekField((short) 300)){
				fish = reader.readInt();
			}
			
			// speechIndex -1 means no speech. A value of 0 or more picks the emoji name and
			// decides, below, whether new rows are inserted or the existing one updated.
			byte speechIndex = -1;
			if(reader.seekField((short) 332)) {
				speechIndex = reader.readByte();
			}
			
			// name is the original sender's nickname and is kept for the 802 row title even after
			// lSenderCode changes below.
			String name = getNickname(message.lSenderCode);
			message.strTitle = name;
				
			// Kind 1: when the group is not the user, the user fed someone else's cub, so the chat
			// moves to that owner and the wording changes to the first person.
			if(feedInfo.kind == 1) {
				message.strContent = name + "给你的公崽 " + feedInfo.label + " 喂食了" + fish + "克鱼";
				if(message.lGroup != app.getUserCode()) {
					message.lSenderCode = message.lGroup;
					String groupName = getNickname(message.lSenderCode);
					message.strTitle = groupName;
					message.strContent = "您给" + groupName + "的公崽 " + feedInfo.label + " 喂食了" + fish + "克鱼"; 
				}
				
				ChatMessage ackMessage = new ChatMessage();
				ackMessage.setYuxinValues(message, true);
				ackMessage.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, ackMessage);
				GiftDao.saveGift(app, feedInfo);
			} else if(feedInfo.kind == 2 || feedInfo.kind == 3) {
				message.strContent = "";
				if(speechIndex >= 0 && speechIndex < YuyouResources.fishEmojiNames.length) {
					message.strContent = YuyouResources.fishEmojiNames[speechIndex];
				}
						
				ChatMessage cm = new ChatMessage();
				cm.latitude = fish;
				cm.size = 0;
				byte isSend = 0;
				// When the user fed, the other party is feedInfo.stamp, or the group when the
				// stamp is the user. The amount moves from latitude to size and isSend becomes 1.
				if(message.lSenderCode == app.getUserCode()) {
					message.lSenderCode = feedInfo.stamp;
					if(feedInfo.stamp == app.getUserCode()) {
						message.lSenderCode = message.lGroup;
					}
					cm.state = 0;
					String groupName = getNickname(message.lSenderCode);
					message.strTitle = groupName;
					cm.latitude = 0;
					cm.size = fish;
					isSend = 1;
				}
				
				cm.setYuxinValues(message, true);
				cm.isSend = isSend;
				cm.description = feedInfo.label;
				cm.duration = speechIndex;
				cm.sType = 801;
				
				// The 801 speech row is written only when a speech index arrived.
				if(speechIndex >= 0) {
					ChatMessageDao.updateAckChatMsg(app, cm);
				}

				// The same object is reused as an 802 detail row with a new time-based code, the
				// block code in longitude and the stamp in reserve.
				cm.sType = 802;
				cm.lMessageCode = System.currentTimeMillis();
				cm.longitude = feedInfo.code;
				cm.strTitle = name;
				cm.reserve = feedInfo.stamp;
				
				String posMean = ChatMessageDao.getFaceMeanByPos(app, feedInfo.tag);
				String imagePath = FaceUtils.faceIconToAnimXml(ChatMessageDao.getFacePathByMean(app, posMean, 1));
				// reserve2 packs tag, left, width, the face meaning and its animation path, joined
				// by |. Example: tag 3, left 50, width 100 gives 3|50|100|meaning|path.
				cm.reserve2 = (int) feedInfo.tag + "|" + feedInfo.left + 
						"|" + feedInfo.width + "|" + posMean + "|" + imagePath;
				
				// With a speech row the detail row is inserted fresh; without one it updates the
				// row of the original message code.
				if(speechIndex >= 0) {
					ChatMessageDao.insertChatMsg(app, cm);
				} else {
					cm.lMessageCode = message.lMessageCode;
					ChatMessageDao.updateAckChatMsg(app, cm);
				}
				
				message.strContent = name + "给合养鱼崽喂食了" + fish + "克鱼";
				
				// The local gift is refreshed only when the stored deposit is below the new left
				// value and the stored class is 2 or 3. seed becomes the user, and a stamp equal
				// to the user is moved to the other header party.
				long effectiveDeposit = GiftDao.getDeposit(app, feedInfo.code);
				if(effectiveDeposit < feedInfo.left) {
					int type = GiftDao.getGiftClass(app, feedInfo.code);
					
					if(type == 2) {
						feedInfo.seed = app.getUserCode();
						feedInfo.kind = 2;
						if(feedInfo.stamp == feedInfo.seed) {
							feedInfo.stamp = header.senderCode != feedInfo.seed ? header.senderCode : header.receiverCode;
						}
						GiftDao.saveGift(app, feedInfo);
					} else if(type == 3) {
						feedInfo.seed = app.getUserCode();
						feedInfo.kind = 3;
						if(feedInfo.stamp == feedInfo.seed) {
							feedInfo.stamp = header.senderCode != feedInfo.seed ? header.senderCode : header.receiverCode;
						}
						GiftDao.saveGift(app, feedInfo);
					}
				}
				
				// left equal to width ends the feeding: this sender's rows for the block get
				// duration -2, and a separate time-keyed finished line is inserted.
				if(feedInfo.left == feedInfo.width) {//表示喂养完成了
					ChatMessageDao.updateDurationBySender(app, message.lSenderCode, feedInfo.code, -2);
					
					ChatMessage finishedMessage = new ChatMessage();
					finishedMessage.setYuxinValues(message, true);
					finishedMessage.lSenderCode = message.lSenderCode;
					finishedMessage.sSession = 1;
					finishedMessage.isSend = 2;
					finishedMessage.lMessageCode = System.currentTimeMillis();
					finishedMessage.strContent = "鱼崽 " + feedInfo.label + " 已喂养完成";
					ChatMessageDao.insertChatMsg(app, finishedMessage);
				}
			} else if(feedInfo.kind == 8) {
				message.strContent = name + "给你的梦崽 " + feedInfo.label + " 喂食了" + fish + "克鱼";
				if(message.lGroup != app.getUserCode()) {
					message.lSenderCode = message.lGroup;
					String groupName = getNickname(message.lSenderCode);
					message.strTitle = groupName;
					message.strContent = "您给" + groupName + "的梦崽 " + feedInfo.label + " 喂食了" + fish + "克鱼"; 
				}
				
				ChatMessage ackMessage = new ChatMessage();
				ackMessage.setYuxinValues(message, true);
				ackMessage.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, ackMessage);
				GiftDao.saveGift(app, feedInfo);
			} else {
				sendMessageBroadcast(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
				message.updateYuxinList=-1;
			}
		} else {
			sendMessageBroadcast(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
			message.updateYuxinList=-1;
		}
	}

	private void sendRewardMessage() {
		// Field 289 is the rewarded member and 52 the giver, both 0 when absent; the line is
		// stored as a type 0 system row.
		message.strTitle = getDisplayText(message.lGroup);

		final ChatMessage chatMsgOther = new ChatMessage();
		chatMsgOther.setYuxinValues(message, true);
		chatMsgOther.lMessageCode = message.lMessageCode;
		chatMsgOther.duration = 0;
		chatMsgOther.longitude = 0;
		chatMsgOther.sType = 0;
		chatMsgOther.isSend = 2;
		
		long rewardCode = reader.seekField((short) 289) ? reader.readLong() : 0;
		long senderCode = reader.seekField((short) 52) ? reader.readLong() : 0;
		String rewardName = getDisplayName(message.lGroup, rewardCode);
		String sendName = getDisplayName(message.lGroup, senderCode);
		chatMsgOther.strContent = sendName + "赏了" + rewardName + "一条乞讨鱼";
		ChatMessageDao.updateAckChatMsg(app, chatMsgOther);
		message.strContent = chatMsgOther.strContent;
	}

	/**
	 * Stores the fixed-content type 362 face-sale row for a fish gift. It works on the app, reader
	 * and message passed in, which shadow the fields of the same names.
	 */
	public final void sendFishGift(CytanixApplication app, TlvCodec reader, YuxinMessage message) {
		message.strTitle = getDisplayText(message.lGroup);
		
		FaceSaleMessage chatMsg = new FaceSaleMessage();
		chatMsg.setYuxinValues(message, true);
		chatMsg.iTime = 0;
		chatMsg.strContent = "好听就送鱼给我";
		chatMsg.sType = 362;
		// Field 20 holds image bytes saved under the message code; strDesc then gets the path
		// ChatParams.getRecvImg returns for that code.
		if (reader.seekField((short) 20)) {
			saveRecvImage(app, reader.readBytes(), message.lMessageCode, -1);
			chatMsg.strDesc = ChatParams.getRecvImg(app, message.lMessageCode + "", -1);
		}
		if (reader.seekField((short) 8)) {
			chatMsg.robName = reader.readString();
		}
		if (reader.seekField((short) 348)) {
			chatMsg.StrAddr = reader.readString();
		}
		if (reader.seekField((short) 37)) {
			chatMsg.StrGoal = reader.readString();
		}
		// bAction is fixed at 19, and its fish name becomes the bracketed list text.
		chatMsg.bAction = 19;
		message.strContent = "[" + FishResources.getFishName(chatMsg.bAction) + "]";
		QuanGroupDao.updateAckChatMessageByGroup(app, chatMsg, 0);
		// updateChatAnswerAll sets state 100 for this message code after the row is written.
		QuanGroupDao.updateChatAnswerAll(app, chatMsg.lMessageCode, 100);
	}

	/**
	 * Assigns references, so both handlers then share the same response array, header, message and
	 * reader, including the reader's position.
	 */
	public final void copyFrom(ChatMessageHandler other) {
		response = other.response;
		header = other.header;
		message = other.message;
		reader = other.reader;
	}

	/**
	 * Type 7 has three forms. Field 13 present is a group service line; otherwise field 87 equal
	 * to 1 is a recall; anything else is a fish gift or face fish.
	 */
	public final void handleChatMessage(TlvCodec reader, YuxinMessage message, FlagInfo baseInfo) {
		if (reader.seekField((short) 13)) {
			ChatMessage chatMsg = new ChatMessage();
			message.strTitle = getDisplayText(message.lGroup);
			
			message.sSession = 2;
			applySessionType(baseInfo, message);
			// sendCode (field 4) is the member who served. type (45) and service (99) are ints
			// that name the face through getBracketFaceMean.
			long sendCode = reader.seekField((short) 4) ? reader.readLong() : 0;
			int type = reader.seekField((short) 45) ? reader.readInt() : 0;
			int service = reader.seekField((short) 99) ? reader.readInt() : 0;
			String faceName = ChatMessageDao.getBracketFaceMean(app, service, type);
			// helpName is the friend note of the message sender and is treated as an empty string
			// when null.
			String helpName = FriendDataHelper.getFriendNote(app, message.lSenderCode);

			String nameSend = getDisplayName(message.lGroup, sendCode);
			if (nameSend != null) {
				if (TextUtils.isEmpty(faceName)) {
					message.strContent = nameSend + "服务" + (helpName == null ? "" : helpName) + "一次";
				} else {
					// Brackets and the fish character are stripped from the face meaning. Example:
					// [AB鱼] becomes AB.
					message.strContent = nameSend + "帮" + (helpName == null ? "" : helpName) + faceName.replace("[", "").replace("]", "").replace("鱼", "");
				}
			} else {
				message.strContent = "服务鱼";
			}

			// The line is stored as a system row (isSend 2) after message has its final text.
			chatMsg.setYuxinValues(message, true);
			chatMsg.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, chatMsg);

			// 账号异常时插入提示消息
			if (baseInfo.attribAlarm == 1) {
				String nameExceptionAccount = StringHelper.isBlank("") ? "此" : "";
				chatMsg.isSend = 2;
				chatMsg.strContent = nameExceptionAccount + "账号异常，如有敏感信息请谨慎处理!";
				chatMsg.lMessageCode = message.lMessageCode;
				ChatMessageDao.insertChatMsgException(app, chatMsg);
			}
		} else if(reader.seekField((short) 87)){
			if(reader.readByte() == 1){
				handleRecall(reader,message,baseInfo);
			}
		} else {

			ChatMessage chatMsg = new ChatMessage();
			chatMsg.sType = (short) baseInfo.media;
			chatMsg.description = "";
			String senderName = "";
			// baseInfo.session 1 titles with the sender's user name and keeps it for the alarm
			// line. Other sessions use the group title and read the gift target from field 4 into
			// size.
			if (baseInfo.session == 1) {
				message.sSession = 1;
				senderName = getUserName(message.lSenderCode);
				message.strTitle = senderName;
			} else {
				message.strTitle = getDisplayText(message.lGroup);
				if (reader.seekField((short) 4)) {
					chatMsg.size = reader.readLong();
				}
			}

			// The media type set above is replaced by 8 before the fields are read.
			chatMsg.sType = 8;
			// duration holds the type from field 45 and longitude the service from field 99, the
			// same pair the service branch passes to getBracketFaceMean.
			if (reader.seekField((short) 45)) {
				chatMsg.duration = reader.readInt();
			}
			if (reader.seekField((short) 99)) {
				chatMsg.longitude = reader.readInt();
			}

			// personalCoin is the stored total for that service and type and is also kept in
			// latitude; field 101 below may replace it.
			int personalCoin = FishDataAccess.getFishNameTotalByType(app,
					(int) chatMsg.longitude, (int) chatMsg.duration);
			chatMsg.latitude = personalCoin;

			message.strContent = ChatMessageDao.getBracketFaceMean(app,
					(int) chatMsg.longitude, (int) chatMsg.duration);
			// size above 0 means a gift to another member. The description is HTML with the
			// recipient and the fish name without brackets.
			if (chatMsg.size > 0) { // 赠送
				String otherStr = getDisplayName(message.lGroup, chatMsg.size);
				chatMsg.description = "<font color='#e7405a'></font>送给<font color='#e7405a'>"
						+ otherStr
						+ "</font>一条<font color='#e7405a'>"
						+ message.strContent.replace("[", "").replace("]", "")
						+ "</font>";
				// Field 8 marks a personality fish: its name goes to reserve2 and into the
				// description, and field 101 can override the coin amount.
				if (reader.seekField((short) 8)) { // 赠送个性鱼
					chatMsg.strContent = "[个性鱼]";
					chatMsg.reserve2 = reader.readString();
					chatMsg.description = "送给<font color='#e7405a'>" + otherStr + "</font>一条<font color='#e7405a'>"
							+ chatMsg.reserve2 + "鱼</font>";
					
					if(reader.seekField((short) 101)){
						personalCoin = reader.readInt();
						chatMsg.latitude = personalCoin;
					}
					
				}
				// Gifts to someone else become plain rows (type 0). A gift to the user sets
				// reserve 9999 and a reminder tag chosen by service and type.
				if (chatMsg.size != app.getAccountCode()) {
					chatMsg.sType = 0;
				} else{
					chatMsg.reserve = 9999;
					// Services 14, 16, 38 and 39 get the first tag; service 68 with type 15, 16,
					// 17 or 20 gets the second; everything else gets the third.
					if(chatMsg.longitude == 14 || chatMsg.longitude == 16 || chatMsg.longitude == 38 || chatMsg.longitude == 39){
						chatMsg.reserve2 = "[联鱼]";
						message.remindContent = chatMsg.reserve2;
					} else if(chatMsg.longitude == 68 && chatMsg.duration == 16
							|| chatMsg.longitude == 68 && chatMsg.duration == 15
							|| chatMsg.longitude == 68 && chatMsg.duration == 20
							|| chatMsg.longitude == 68 && chatMsg.duration == 17){
						chatMsg.reserve2 = "[杂鱼]";
						message.remindContent = chatMsg.reserve2;
					} else {						
						chatMsg.reserve2 = "[礼鱼]";
						message.remindContent = chatMsg.reserve2;
					}
				}
			}

			// 尺素
			if (chatMsg.longitude == 41) {
				// Service 41 switches to type 370 with its own reminder tag and can take its coin
				// amount from field 101.
				chatMsg.reserve2 = "[尺素表情]";
				
				chatMsg.sType = 370;
				message.remindContent = chatMsg.reserve2;
				
				if(reader.seekField((short) 101)){
					personalCoin = reader.readInt();
					chatMsg.latitude = personalCoin;
				}
			}
			
			// 匿名消息
			if(reader.seekField((short) 736) 
					&& (message.sSession == 2
						|| message.sSession == 26
						|| message.sSession == 27)){
				// The anonymous byte is read only when field 736 exists and the session is 2, 26
				// or 27; the value 1 turns the row into type 371.
				int isAnonymously = reader.readByte();
				if(isAnonymously == 1){
					
					chatMsg.sType = 371;
					
				}
			}

			// isSend is 1 for the user's own message and 0 otherwise.
			chatMsg.setYuxinValues(message, true);
			chatMsg.isSend = 0;
			if(message.lSenderCode == app.getAccountCode()){
				chatMsg.isSend = 1;
			}
			ChatMessageDao.updateAckChatMsg(app, chatMsg);
			// reserve and reserve2 are cleared after storing, so the alarm and coin rows built
			// from chatMsg below do not carry the reminder.
			chatMsg.reserve = 0;
			chatMsg.reserve2 = "";

			// 账号异常时插入提示消息
			if (baseInfo.attribAlarm == 1) {
				// The warning uses the session 1 sender name, or the placeholder word when that is
				// blank, as it is whenever baseInfo.session is not 1.
				String nameExceptionAccount = StringHelper.isBlank(senderName) ? "此" : senderName;

				chatMsg.isSend = 2;
				chatMsg.strContent = nameExceptionAccount + "账号异常，如有敏感信息请谨慎处理!";
				chatMsg.lMessageCode = message.lMessageCode;
				ChatMessageDao.insertChatMsgException(app, chatMsg);
			}

			// 插入金币消息
			boolean isExist = ChatMessageDao.hasUndealtCoinMsg(app,
					chatMsg.lMessageCode, chatMsg.sSession);
			// Service 68 with type 17 is an award: a coin line is added only when none exists yet
			// and field 101 gives the amount.
			if(chatMsg.longitude == 68 && chatMsg.duration == 17){
				if(!isExist){
					if(reader.seekField((short) 101)){
						ChatMessage personalCoinMsg = new ChatMessage();
						personalCoinMsg.setYuxinValues(chatMsg, true);
						
						int luckeMoney = reader.readInt();
						personalCoinMsg.strContent = getDisplayName(message.lGroup, chatMsg.size)
								+ "获得颁奖鱼" + luckeMoney + " 克";
						// For a gift, the coin line and message are attributed to the recipient in
						// size.
						if (chatMsg.size > 0) {
							personalCoinMsg.lSenderCode = chatMsg.size;
							message.lSenderCode = chatMsg.size;
						}
						
						personalCoinMsg.lMessageCode = System.currentTimeMillis();
						personalCoinMsg.isSend = 2;
						personalCoinMsg.duration = luckeMoney;
						personalCoinMsg.reserve = chatMsg.lMessageCode;
						personalCoinMsg.reserve2 = "";
						ChatMessageDao.insertChatMsg(app, personalCoinMsg);
						message.strContent = personalCoinMsg.strContent;
					}
					
				} else{
					String key = "personalCoin, " + chatMsg.lMessageCode;
					// An existing coin line for this message keeps the list unchanged.
					message.updateYuxinList = -1;
				}
			} else {
				// Otherwise a coin line is added when none exists and either a gift was made or
				// the stored total is positive. Example: size 0 with a total of 0 adds nothing.
				if ((personalCoin > 0 && !isExist && chatMsg.size == 0) || (!isExist && chatMsg.size > 0)) {
					ChatMessage personalCoinMsg = new ChatMessage();
					personalCoinMsg.setYuxinValues(chatMsg, true);
					if (chatMsg.size > 0) {
						personalCoinMsg.lSenderCode = chatMsg.size;
						message.lSenderCode = chatMsg.size;
					}
					personalCoinMsg.lMessageCode = System.currentTimeMillis();
					personalCoinMsg.isSend = 2;
					personalCoinMsg.duration = personalCoin;
					personalCoinMsg.reserve = chatMsg.lMessageCode;

					// 接收自己的金币消息
					if (chatMsg.size == app.getAccountCode()) {
						// Coins for the user, or any coins in a personal chat with no gift target,
						// use the first-person wording; others name the recipient.
						personalCoinMsg.strContent = "您获得 " + personalCoin + " 克鱼";
					} else if (chatMsg.size == 0
							&& ChatParams.isPersonalChat(app, message.sSession)) {
						personalCoinMsg.strContent = "您获得 " + personalCoin + " 克鱼";
					} else {
						personalCoinMsg.strContent = getDisplayName(
								message.lGroup, chatMsg.size) + "获得 "
								+ personalCoin + " 克鱼";
					}
					personalCoinMsg.reserve2 = "";
					ChatMessageDao.insertChatMsg(app, personalCoinMsg);

					// The list text gets the coin amount in front of the face meaning.
					message.strContent = " 获得 " + personalCoin + "克"
							+ message.strContent;
				} else {
					String key = "personalCoin, " + chatMsg.lMessageCode;
				}
			}
		}
	}

	/**
	 * Sign-up count of an award (type 219): field 290 names the award message, whose shown count
	 * becomes the number of stored sign-ups.
	 */
	public final void handleAwardCountUpdate(TlvCodec reader, YuxinMessage message) {
		// Without field 290 nothing changes.
		if (reader.seekField((short) 290)) {
			long awardCode = reader.readLong();
			Cursor c = app.getContentResolver().query(QuanChats.AWardFriend.CONTENT_URI, null, "messageCode=?",
					new String[] { String.valueOf(awardCode) }, null);
			int number = 0;
			// A null cursor counts as 0 sign-ups; the cursor is closed once counted.
			if (c != null) {
				number = c.getCount();
				c.close();
			}
			QuanGroupDao.updateChatDuration(app, awardCode, number, message.sSession);
		}
	}

	/**
	 * A recalled chat message (field 87 = 1): its stored row goes and a notice line takes its
	 * place.
	 */
	private void handleRecall(TlvCodec reader, YuxinMessage message, FlagInfo baseInfo) {
		// The delete uses the current message's session, chat type, code and group; the notice
		// names the header sender.
		ChatMessageDao.deleteChatMessage(app, message.sSession, message.chatType, message.lMessageCode, message.lGroup);
		ChatMessage notice = new ChatMessage();
		notice.setYuxinValues(message, true);
		notice.isSend = 2;
		notice.strContent = getNickname(baseInfo.senderCode) + "撤回了一条消息";
		message.strContent = notice.strContent;
		ChatMessageDao.insertChatMsg(app, notice);
	}

	/**
	 * Sign-up to an award: field 290 names the award message, and field 117 is only checked when
	 * 290 is present.
	 */
	public final void handleAwardSignUp(TlvCodec reader, YuxinMessage message) {
		message.strTitle = getDisplayText(message.lGroup);
		
		FaceSaleMessage chatMsg = new FaceSaleMessage();
		chatMsg.setYuxinValues(message, true);
		long currCode = 0;
		if (reader.seekField((short) 290)) {
			currCode = reader.readLong();
			if (reader.seekField((short) 117)) {
				int value = reader.readInt();
				// Reason 29 stores a notice, sets the award's answer state to 5 and stops.
				if (value == 29) {
					chatMsg.isSend = 2;
					chatMsg.strContent = "本次颁奖报名名额已满";
					chatMsg.reserve2 = "";
					QuanGroupDao.updateAckChatMessageByGroup(app, chatMsg, 0);
					message.strContent = chatMsg.strContent;
					QuanGroupDao.updateChatAnswer(app, currCode, message.sSession, 5, "");
					return;
				}
			}
		}

		// Field 52 is the award owner; without it nothing more is stored.
		if (reader.seekField((short) 52)) {
			long receiverCodeB = reader.readLong();
			// When the user owns the award, the signer is saved as an award friend, and the
			// award's shown count becomes the number of saved sign-ups.
			if (receiverCodeB == app.getAccountCode()) {
				RecordBase answer = new RecordBase();
				answer.timestamp = currCode;
				answer.ownerId = message.lSenderCode;
				answer.title = getDisplayName(message.lGroup, message.lSenderCode);
				QuanGroupDao.saveAwardFriend(app, answer);
				String selection = "messageCode=" + currCode;
				int number = ContentQuery.queryCount(app.getContentResolver(),
						QuanChats.AWardFriend.CONTENT_URI, selection);
				QuanGroupDao.updateChatDuration(app, currCode, number, message.sSession);
			}
			
			// The signer's own copy sets the award answer state to 10.
			if (chatMsg.lSenderCode == app.getAccountCode()) {
				QuanGroupDao.updateChatAnswer(app, currCode, message.sSession, 10, "");
			}
			chatMsg.surplusFish = receiverCodeB;
			chatMsg.scale = currCode;
			chatMsg.isSend = 2;
			chatMsg.sType = 100;
			chatMsg.strContent = getDisplayName(message.lGroup, message.lSenderCode) + "报名了"
					+ getDisplayName(message.lGroup, receiverCodeB) + "的颁奖活动,向群捐3克鱼>";
			message.strContent = chatMsg.strContent;
			// msgProgress 999 and scale set to the award code tie this row to the award. It is
			// written both as the group ack and as the chat entity.
			chatMsg.msgProgress = 999;
			QuanGroupDao.updateAckChatMessageByGroup(app, chatMsg, 0);
			QuanGroupDao.updateChatEntity(app, chatMsg);
		}
	}

	/**
	 * Field 707 names the award message; messageCode stays 0 when it is absent.
	 */
	public final void handleGrabResult(TlvCodec reader, YuxinMessage message) {
		long messageCode = 0;
		if (reader.seekField((short) 707)) {
			messageCode = reader.readLong();
			int state = QuanGroupDao.getChatAnswer(app, message.lGroup, messageCode);
			// Answer state 5 is reset to -1 for that award.
			if (state == 5) {
				QuanGroupDao.updateChatAnswer(app, messageCode, message.sSession, -1, "");
			}
		}
		// Field 313 is a short count written as the award's duration.
		if (reader.seekField((short) 313)) {
			short surplusFish = reader.readShort();
			QuanGroupDao.updateChatDuration(app, messageCode, surplusFish, message.sSession);
		}

		FaceSaleMessage chatMsg = new FaceSaleMessage();
		chatMsg.setYuxinValues(message, true);
		chatMsg.msgProgress = 999;
		chatMsg.scale = messageCode;
		chatMsg.isSend = 2;
		chatMsg.sType = 100;
		chatMsg.strTitle = getDisplayText(message.lGroup);
		chatMsg.strContent = getDisplayName(message.lGroup, message.lSenderCode) + "修改了颁奖活动的参加人数>";
		QuanGroupDao.updateAckChatMessageByGroup(app, chatMsg, 0);
		
		// The award's state, read after any reset above, is copied to the new notice row's message
		// code.
		int state = QuanGroupDao.getChatAnswer(app, message.lGroup, messageCode);
		QuanGroupDao.updateChatAnswer(app, chatMsg.lMessageCode,
				message.sSession, state, "");

		message.strTitle = chatMsg.strTitle;
		message.strContent = chatMsg.strContent;
	}

	/**
	 * Stores a fish-sending row in the group, typed by FishResources.getFishTitleRes(bAction).
	 */
	public final void handleSentFish(TlvCodec reader, YuxinMessage message) {
		FaceSaleMessage info = new FaceSaleMessage();
		info.setYuxinValues(message, true);
		// Field 45 is read and its value dropped.
		if (reader.seekField((short) 45)) {
			reader.readInt();
		}
		if (reader.seekField((short) 356)) {
			info.bAction = reader.readByte();
		}
		if (reader.seekField((short) 35)) {
			info.iTime = reader.readInt();
		}
		if (reader.seekField((short) 290)) {
			info.lMessageCode = reader.readLong();
		}
		// Field 37 yields two strings read back to back, strDesc then strContent.
		if (reader.seekField((short) 37)) {
			info.strDesc = reader.readString();
			info.strContent = reader.readString();
		}
		// Fields 295 and 313 are divided by 1000 with integer division. Example: 1500 becomes 1.
		if (reader.seekField((short) 295)) {
			info.scale = reader.readLong() / 1000;
		}
		if (reader.seekField((short) 300)) {
			info.surplusFish = reader.readLong();
		}
		if (reader.seekField((short) 313)) {
			info.uncollectedFish = reader.readLong() / 1000;
		}
		// Field 41 puts a short into longitude and resets duration to 0.
		if (reader.seekField((short) 41)) {
			info.longitude = reader.readShort();
			info.duration = 0;
		}
		// Field 95 is an int timestamp whose formatted date replaces strDesc; a ParseException is
		// printed and strDesc kept.
		if (reader.seekField((short) 95)) {
			try {
				info.strDesc = DateUtils.timestampToDateTime(reader.readInt());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// state 0 and isSend 1 for the user's own fish, isSend 0 otherwise.
		if (app.getAccountCode() == message.lSenderCode) {
			info.state = 0;
			info.isSend = 1;
		} else {
			info.isSend = 0;
		}
		info.sType = (short) FishResources.getFishTitleRes(info.bAction);
		QuanGroupDao.updateAckChatMessageByGroup(app, info, 0);
		message.strTitle = getDisplayText(message.lGroup);
		message.strContent = "发送了" + FishResources.getFishName(info.bAction);
	}

	/**
	 * Field 288 is a receive count byte that chooses between a plain send (1) and a grab (2).
	 * Without it only the title changes.
	 */
	public final void handleGroupInvite(TlvCodec reader, YuxinMessage message) {
		message.strTitle = getDisplayText(message.lGroup);
		
		if (reader.seekField((short) 288)) {
			FaceSaleMessage chatMsg = new FaceSaleMessage();
			chatMsg.setYuxinValues(message, true);
			// Field 45 is read and dropped; 356, 35, 290 and 37 fill bAction, iTime, the message
			// code and the two strings as in handleSentFish.
			int receiveCount = reader.readByte();
			if (reader.seekField((short) 45)) {
				reader.readInt();
			}
			if (reader.seekField((short) 356)) {
				chatMsg.bAction = reader.readByte();
			}
			if (reader.seekField((short) 35)) {
				chatMsg.iTime = reader.readInt();
			}
			if (reader.seekField((short) 290)) {
				chatMsg.lMessageCode = reader.readLong();
			}
			if (reader.seekField((short) 37)) {
				chatMsg.strDesc = reader.readString();
				chatMsg.strContent = reader.readString();
			}
			if (receiveCount == 1) {
				chatMsg.iTime = 0;
				// bAction 19 reads the extra gift fields, and field 37 is sought again with one
				// string read into strContent.
				if(chatMsg.bAction == 19){
					if (reader.seekField((short) 8)) {
						chatMsg.robName = reader.readString();
					}
					if (reader.seekField((short) 348)) {
						chatMsg.StrAddr = reader.readString();
					}
					if (reader.seekField((short) 37)) {
						chatMsg.strContent = reader.readString();
					}
				}
				
				// All chats for this message code get answer state 100.
				QuanGroupDao.updateChatAnswerAll(app, message.lMessageCode, 100);
				
				String fishName = FishResources.getFishName(chatMsg.bAction);
				message.strContent = "发送了" + fishName;
				if (app.getAccountCode() == message.lSenderCode) {
					chatMsg.state = 0;
					chatMsg.isSend = 1;
				} else {
					chatMsg.isSend = 0;
				}
				chatMsg.sType = (short) FishResources.getFishTitleRes(chatMsg.bAction);
				
				// reserve 9999 and the tag in reserve2 mark the row as a reminder, as in
				// handleChatMessage.
				int personalCoin = 9999;
				
				chatMsg.reserve = personalCoin;
				chatMsg.reserve2 = "[杂鱼]";
				chatMsg.description = fishName;
				message.remindContent = chatMsg.reserve2;
			}else if (receiveCount == 2) {
				chatMsg.state = 0;
				chatMsg.isSend = 2;
				// A grab reads the original message (292) and its sender (54). Field 95 present
				// sets the original's answer state to 10.
				long messageCode = reader.seekField((short) 292) ? reader.readLong() : 0;
				long robCode = reader.seekField((short) 54) ? reader.readLong() : 0;
				message.strContent = "抢到了" + getDisplayName(message.lGroup, robCode) + "的"
						+ FishResources.getFishName(chatMsg.bAction);
				chatMsg.strContent = getDisplayName(message.lGroup, message.lSenderCode) + message.strContent;
				if (reader.seekField((short) 95)) {
					QuanGroupDao.updateChatAnswer(app, messageCode, message.sSession, 10, "");
				}
			}
			// Count values other than 1 and 2 store the row as read, with none of the
			// branch-specific fields.
			QuanGroupDao.updateAckChatMessageByGroup(app, chatMsg, 0);			
		}
	}

    /*
     * Turns one incoming message into stored records, using header for routing and the TlvCodec
     * reader for fields that are looked up by tag. A tag number means different things under different
     * content types, so a tag is only meaningful within its case.
     */
    private void handleMessage() {
        // The row type starts as header.media and is replaced per media case below.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.sType = (short) header.media;
        // attribClass 8 with package 15 routes the message to session 8, titled with the paper
        // name stored for this sender and account.
        if (header.attribClass == 8) {
            if (header.packageId == 15) {
                message.sSession = 8;
                message.strTitle = ContentQuery.queryStringValue(
                        app.getContentResolver(),
                        Paper.RecordPaperInfo.CONTENT_URI,
                        "lCode=" + message.lSenderCode + " and lBelong = " + app.getAccountCode(),
                        "strName");
            }
        }
        // The title depends on the session the message arrived with. Session 2 can become 28 here,
        // but the 28 branch below runs only for messages that arrived as 28.
        if (message.sSession == 1) {
            message.strTitle = getUserName(message.lSenderCode);
        } else if (message.sSession == 2) {
            applySessionType(header, message);
            // A dismissed group stops the whole method before anything is stored.
            if (!handleGroupDismissed(app, message)) {
                return;
            }
            message.strTitle = getDisplayText(message.lGroup);
            // A non-zero tagGroup is kept as latitude 1 on the row.
            if (header.tagGroup != 0) {
                chatMessage.latitude = 1L;
            }
        } else if (message.sSession == 4 && header.attribClass != 8) {
            message.strTitle = "系统消息";
        } else if (message.sSession == 28) {
            if (header.tagGroup != 0) {
                chatMessage.latitude = 1L;
            }
            // Session 28 records the member's visit time in seconds since the epoch.
            QuanGroupDao.insertOrUpdateMemberVisit(app, message.lGroup, message.lSenderCode, (int) (System.currentTimeMillis() / 1000L));
        }

        // tagSubitTxt 1 means a text in field 9; field 274 then lists mentioned account codes, and
        // field 49 a single quiet mention.
        if (header.tagSubitTxt == 1) {
            // 个人@信息处理
            if (reader.seekField((short) 9)) {
                message.strContent = reader.readString();
                if (reader.seekField((short) 274)) {
                    byte[] array = reader.readBytes();
                    ByteReader codeReader = new ByteReader(array, 0, array.length);
                    try {
                        // Codes are read 8 bytes at a time until the user's code appears or the
                        // array ends. Example: a 24-byte array is checked as three codes. Any read
                        // error is caught and leaves the mention unset.
                        while (true) {
                            if (codeReader.readLong() == app.getAccountCode()) {
                                chatMessage.reserve2 = "[有人@我]";
                                chatMessage.reserve = 9999L;
                                message.remindContent = chatMessage.reserve2;
                                break;
                            }
                            if (codeReader.isAtEnd()) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (reader.seekField((short) 49)) {
                    if (reader.readLong() == app.getAccountCode()) {
                        chatMessage.reserve2 = "[有人悄悄@我]";
                        chatMessage.reserve = 9999L;
                        message.remindContent = chatMessage.reserve2;
                    }
                }
            }
        } else if (header.attribClass == 40) {
            // attribClass 40 shows the friend-acknowledgement string from resources.
            message.strContent = app.getString(R.string.friendack);
        }
        // The row is filled from message here, so later changes to message.strContent reach the
        // row only where a case also sets chatMessage.strContent.
        chatMessage.setYuxinValues(message, true);
        // Media kinds map to row types: voice 2, image 1, video 3, card 4, face 7, report 301, map
        // 5 and kind 12 to 9. Other kinds keep header.media.
        switch (header.media) {
        case 3: // 语音
            message.strContent = "语音";
            chatMessage.strContent = "语音";
            chatMessage.sType = 2;
            if (reader.seekField((short) 9)) {
                chatMessage.duration = reader.readLong();
            }
            if (reader.seekField((short) 306)) {
                byte[] audio = reader.readBytes();
                // Voice bytes are saved under the header message code.
                saveRecvAudio(app, audio, header.messageCode, 1);
            }
            break;
        case 4: // 图片
            message.strContent = "图片";
            chatMessage.strContent = "图片";
            chatMessage.sType = 1;
            // The image is saved only when the thumbnail tag is 1 and field 22 exists.
            if (header.tagThumb == 1) {
                if (reader.seekField((short) 22)) {
                    byte[] img = reader.readBytes();
                    saveRecvImage(app, img, header.messageCode, -1);
                }
            }
            break;
        case 6:// 视频
            message.strContent = "视频";
            chatMessage.strContent = "视频";
            chatMessage.sType = 3;
            if (reader.seekField((short) 22)) {
                byte[] videoBytes = reader.readBytes();
                saveRecvVideo(app, videoBytes, header.messageCode, -1);
            }
            if (reader.seekField((short) 306)) {
                chatMessage.duration = reader.readLong();
            }
            if (reader.seekField((short) 379)) {
                chatMessage.size = reader.readLong();
            }
            if (reader.seekField((short) 9)) {
                chatMessage.description = reader.readString();
            }
            break;
        case 8:// 名片
            message.strContent = "名片";
            chatMessage.strContent = "";
            chatMessage.sType = 4;
            if (reader.seekField((short) 52)) {
                chatMessage.duration = reader.readLong();
                // latitude is 1 when the card's player is already a member of this group.
                chatMessage.latitude = QuanGroupDao.hasRoomMember(app, message.lGroup, chatMessage.duration) ? 1L : 0L;
            }
            if (reader.seekField((short) 4)) {
                chatMessage.strContent = reader.readString();
            }
            if (reader.seekField((short) 9)) {
                chatMessage.description = reader.readString();
            }
            break;
        case 9: {
            // Face messages use the text already copied from message. Brackets are stripped to
            // look up the animation, and no animation turns the row into plain text (type 0).
            // Example: [ab] looks up ab.
            chatMessage.sType = 7;
            if (!TextUtils.isEmpty(chatMessage.strContent)) {
                String faceKey = chatMessage.strContent;
                faceKey = faceKey.replace("[", "").replace("]", "");
                chatMessage.description = FaceUtils.faceIconToAnimXml(ChatMessageDao.getFacePathByMean(app, faceKey, 1));
                if (TextUtils.isEmpty(chatMessage.description)) {
                    chatMessage.sType = 0;
                }
            }
            break;
        }
        case 10: // 鱼报
            message.strContent = "鱼报";
            chatMessage.sType = 301;
            chatMessage.longitude = 0L;
            if (reader.seekField((short) 307)) {
                chatMessage.strTitle = reader.readString();
            }
            if (reader.seekField((short) 37)) {
                chatMessage.strContent = reader.readString();
            }
            if (reader.seekField((short) 25)) {
                chatMessage.size = reader.readLong();
            }
            if (reader.seekField((short) 24)) {
                chatMessage.description = reader.readString();
            }
            if (reader.seekField((short) 45)) {
                chatMessage.latitude = reader.readInt();
            }
            // Field 84 is a FishReport struct whose message code becomes duration, and that
            // duration keys the image path below.
            if (reader.seekField((short) 84)) {
                MessageParser mParser = new MessageParser(reader);
                FishReport yuyouSave = new FishReport();
                mParser.parseStruct(yuyouSave);
                yuyouSave.description = chatMessage.description;
                yuyouSave.content = chatMessage.strContent;
                yuyouSave.title = chatMessage.strTitle;
                yuyouSave.state = 0;
                chatMessage.duration = yuyouSave.lMessageCode;
            }
            // The picture path uses duration, so it is the report's code when field 84 was present
            // and whatever duration held otherwise.
            if (reader.seekField((short) 22)) {
                String path = AppStorage.getPaperFilePath(app, chatMessage.duration, 0);
                BitmapUtils.savePicFile(reader.readBytes(), path, 150.0F);
            }
            break;
        case 11: // 地图
            chatMessage.sType = 5;
            message.strContent = "";
            chatMessage.duration = 0L;
            if (reader.seekField((short) 9)) {
                message.strContent = reader.readString();
                chatMessage.strContent = message.strContent;
            }
            if (reader.seekField((short) 353)) {
                chatMessage.latitude = reader.readLong();// 纬度
            }
            if (reader.seekField((short) 352)) {
                chatMessage.longitude = reader.readLong();// 经度
            }
            if (reader.seekField((short) 45)) {
                chatMessage.duration = reader.readByte();
            }
            if (reader.seekField((short) 22)) {
                chatMessage.description = ChatParams.getRecvImg(app, "" + header.messageCode, -1);
                byte[] img = reader.readBytes();
                saveRecvImage(app, img, header.messageCode, -1);
            }
            // The list text is replaced by the fixed map label, while the row keeps the address
            // text from field 9.
            message.strContent = "地图位置";
            break;
        case 12:
            chatMessage.sType = 9;
            message.strContent = "";
            chatMessage.strContent = message.strContent;
            if (reader.seekField((short) 24)) {
                message.strContent = reader.readString();
                chatMessage.strContent = message.strContent;
            }
            if (reader.seekField((short) 307)) {
                chatMessage.strTitle = reader.readString();
            } else {
                chatMessage.strTitle = "";
            }
            if (reader.seekField((short) 84)) {
                chatMessage.description = reader.readString();
            }
            if (reader.seekField((short) 331)) {
                chatMessage.duration = reader.readLong();
            }
            // Images of 8 bytes or fewer are not saved, but the path is still stored in reserve2.
            // For longer ones, byte 2 of the image equal to 2 sets longitude 1.
            if (reader.seekField((short) 22)) {
                byte[] src = reader.readBytes();
                byte[] headBuff = new byte[8];
                if (src.length > headBuff.length) {
                    System.arraycopy(src, 0, headBuff, 0, headBuff.length);
                    saveRecvImage(app, src, header.messageCode, -1);
                    if (headBuff[2] == 2) {
                        chatMessage.longitude = 1L;
                    } else {
                        chatMessage.longitude = 0L;
                    }
                }
                chatMessage.reserve2 = ChatParams.getRecvImg(app, "" + header.messageCode, -1);
            }
            break;
        }
        // A transfer record is kept only when the media or raw file mode is 1 or 2. Its message
        // code comes from the header, not from the parsed struct.
        if (header.tagMedia == 1 || header.tagMedia == 2 || header.tagRaw == 1 || header.tagRaw == 2) {
            if (reader.seekField((short) 17)) {
                PairParser parser = new PairParser(reader);
                FileRecord transmit = new FileRecord();
                parser.parseStruct(transmit);
                transmit.messageCode = header.messageCode;
                transmit.session = message.sSession;
                TransmitRecordDao.insertRecordMsgLink(app, transmit);
            }
        }
        chatMessage.isSend = 0;
        // Field 713 is a mode byte kept on message; only positive modes read the extra fields.
        if (reader.seekField((short) 713)) {
            byte mode = reader.readByte();
            message.mode = mode;
            if (mode > 0) {
                if (reader.seekField((short) 292)) {
                    chatMessage.entityCode = reader.readLong();
                    message.entityCode = chatMessage.entityCode;
                }
                // Mode 2 reads the byte from field 377 and inverts it for message: 0 gives 1,
                // anything else gives 0.
                if (2 == mode && reader.seekField((short) 377)) {
                    chatMessage.tagBoss = reader.readByte();
                    message.tagBoss = chatMessage.tagBoss == 0 ? 1 : 0;
                }
                // Mode 4 moves the message to session 29 with updateYuxinList 0 and copies message
                // into the row again.
                if (4 == mode) {
                    String date = message.strDate;
                    CytanixApplication application = app;
                    String log = "personChat() lSender:" + message.lSenderCode + " , date:" + date
                            + " , familyCode:" + app.getLastActiveTime();
                    message.updateYuxinList = 0;
                    message.sSession = 29;
                    chatMessage.setYuxinValues(message, true);
                } else if (3 == mode) {
                    long code = 0;
                    if (reader.seekField((short) 377)) {
                        code = reader.readLong();
                        if (code == app.getAccountCode()) {
                            chatMessage.tagBoss = 1;
                        } else {
                            chatMessage.tagBoss = 0;
                        }
                        message.tagBoss = chatMessage.tagBoss;
                    }

                    String yuxinContent = message.strContent;
                    FlagsRecord newFlagsRecord = new FlagsRecord();
                    newFlagsRecord.shellCode = message.entityCode;
                    // loadShell returning 0 leads to PoolSync.loadPoolDetail; only a boss then
                    // gets a person-chat row keyed by the shell code.
                    long lRe = FishDataAccess.loadShell(app, newFlagsRecord);

                    if (lRe == 0) {
                        PoolSync poolSync = new PoolSync(app);
                        poolSync.loadPoolDetail(message.entityCode, code, newFlagsRecord);
                        if (chatMessage.tagBoss == 1) {
                            ChatMessage objChat = new ChatMessage();
                            objChat.lMessageCode = newFlagsRecord.shellCode;
                            objChat.entityCode = newFlagsRecord.shellCode;
                            objChat.sSession = 1;
                            objChat.iWaitRead = 0;
                            objChat.sType = (short) newFlagsRecord.mode;
                            objChat.lSenderCode = message.lSenderCode;
                            objChat.isSend = 1;
                            objChat.isSendState = 0;
                            objChat.state = 0;
                            objChat.strDate = message.strDate;
                            objChat.strTitle = newFlagsRecord.title;
                            // Shell mode 2 stores the received audio path as content and shows a
                            // voice label.
                            if (newFlagsRecord.mode == 2) {
                                objChat.strContent = ChatParams.getRecvAudio(app, "" + newFlagsRecord.shellCode, 1);
                                message.strContent = "语音";
                            } else {
                                objChat.strContent = newFlagsRecord.content;
                                message.strContent = newFlagsRecord.content;
                            }
                            objChat.duration = newFlagsRecord.duration;
                            ChatMessageDao.insertChatMsg(app, objChat);
                        }
                    }
                    // The list entry is written with the original content and the previous title;
                    // the shell title is set on message only afterwards.
                    message.strContent = yuxinContent;
                    YuxinListHelper.updateYuxin(app, message, true);
                    message.strTitle = "贝壳消息";
                }
            }
        }
        // Field 288 equal to 1 stores the row as a type 362 face-sale entry instead of the plain
        // chat row; exactly one of the two stores runs.
        boolean isSpecialOrder = false;
        if (reader.seekField((short) 288)) {
            isSpecialOrder = reader.readByte() == 1;
        }
        if (isSpecialOrder) {
            chatMessage.strContent = "好听就送鱼给我";
            chatMessage.sType = 362;
            FaceSaleMessage sale = new FaceSaleMessage(chatMessage);
            if (reader.seekField((short) 20)) {
                byte[] headBuff = reader.readBytes();
                saveRecvImage(app, headBuff, header.messageCode, -1);
                sale.strDesc = ChatParams.getRecvImg(app, "" + header.messageCode, -1);
            }

            if (reader.seekField((short) 8)) {
                sale.robName = reader.readString();
            }

            if (reader.seekField((short) 348)) {
                sale.StrAddr = reader.readString();
            }

            if (reader.seekField((short) 37)) {
                sale.StrGoal = reader.readString();
            }
            sale.bAction = 19;
            message.strContent = "[" + FishResources.getFishName(sale.bAction) + "]";
            FaceSaleHelper.updateAckMessage(app, sale, 0L);
            FaceSaleHelper.updateFaceSaleState(app, sale.lMessageCode, 100);
        } else {
            ChatMessageDao.updateAckChatMsg(app, chatMessage);
        }
        // The alarm warning is inserted as another row with the same message code, isSend 2, and
        // the sender name or the placeholder word.
        if (header.attribAlarm == 1) { // 账号异常提醒
            String userName = this.getUserName(message.lSenderCode);
            userName = StringHelper.isBlank(userName) ? "此" : userName;
            chatMessage.isSend = 2;
            chatMessage.strContent = userName + "账号异常，如有敏感信息请谨慎处理!";
            chatMessage.lMessageCode = message.lMessageCode;
            ChatMessageDao.insertChatMsg(app, chatMessage);
        }
    }

    /**
     * The broadcast session follows packageId: 0 gives session 1, anything else 2, with chat type
     * 0.
     */
    private void handleApprenticeUnbind() {
        if (header.packageId == 0) {
            sendMessageBroadcast(app, (short) 1, 0, message.lMessageCode, message.lGroup);
        } else {
            sendMessageBroadcast(app, (short) 2, 0, message.lMessageCode, message.lGroup);
        }
        // Field 45 picks the form. Only type 0 reads the compensation amount from field 300, and
        // an amount of 0 means no compensation text.
        byte type = 0;
        int award = 0;
        if (reader.seekField((short) 45)) {
            type = reader.readByte();
        }
        message.strTitle = "系统通知";
        if (type == 0) {
            if (reader.seekField((short) 300)) {
                award = reader.readInt();
            }

            if (message.lSenderCode == app.getAccountCode()) {
                message.strContent = "您解除了与" + getUserName(message.lGroup) + "的师徒关系";
            } else {
                if (award == 0) {
                    message.strContent = getUserName(message.lSenderCode) + "与您解除了师徒关系";
                } else {
                    message.strContent = getUserName(message.lSenderCode) + "与您解除了师徒关系，并给您" + award
                            + "克鱼作为补偿";
                }
            }
        } else {
            if (message.lSenderCode == app.getAccountCode()) {
                message.strContent = "您解除了与" + getUserName(message.lGroup) + "的师徒关系";
            } else {
                message.strContent = getUserName(message.lSenderCode) + "与您解除了师徒关系";
            }
        }
        // A session 4 copy goes to the system messages and the list, while message itself is kept
        // off the list; friend records are then refreshed.
        YuxinMessage yuxin = new YuxinMessage();
        yuxin.setYuxinValues(message, true);
        yuxin.sSession = 4;
        ChatMessageDao.insertSystemMessage(app, yuxin, 0);
        YuxinListHelper.updateYuxin(app, yuxin, true);
        message.updateYuxinList = -1;
        new FriendApi(app).refreshRecords(0);
    }

    private void pause() {
        // Sessions 160 and 161 hand this operation to their own handler objects; other values do
        // nothing.
        switch (header.session) {
        case 160:
            new EmptyChatEvent(app, this);
            break;
        case 161:
            new NeighborCacheCleaner(app, this);
            break;
        }
    }

    /**
     * 解析消息中的联系人
     */
    private void saveContact(int sourceType) {
        // Field 52 is the player code and field 3 a phone string; both may be missing.
        long code = 0;
        if (reader.seekField((short) 52)) {
            code = reader.readLong();
        }
        String phone = null;
        if (reader.seekField((short) 3)) {
            phone = reader.readString();
        }
        String key = code + "|" + phone;
        // The broadcast goes out whether or not anything is saved.
        sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
        // Nothing is saved for a player who already has a temporary record.
        if (FriendDataHelper.getRecordTempCount((Context) app, code) <= 0) {
            // Label fallback: friend note, then player name, then the code in decimal.
            String control = FriendDataHelper.getFriendNote(app, code);
            if (TextUtils.isEmpty(control)) {
                control = getPlayerName(code);
            }
            if (TextUtils.isEmpty(control)) {
                control = code + "";
            }
            SourceNotice notice = new SourceNotice(code, sourceType);
            notice.label = control;
            ContactDao.saveRecommend(app, notice);
            if (code != 0 && phone != null) {
                int length = phone.length();
                // Longer phone strings keep only their last 11 characters. Example: a 13-character
                // string drops its first two.
                if (length > 11) {
                    phone = phone.substring(length - 11, length);
                }
                ContactDao.bindContactCode(app, phone, code, 0);
            }
            // updateYuxinList -1 is set only on this path.
            message.updateYuxinList = -1;
        }
    }

    private void handleFriendRequest(int result, int flagFriend, int command) {
        // command 1 is a reply (result 1 accepted, 2 refused) and 2 a new request. Other results
        // or commands keep message.strContent.
        ProfileRecord friendInfo = new ProfileRecord();
        String senderName = getUserName(message.lSenderCode);
        message.strTitle = "鱼友消息";
        switch (command) {
        case 1:
            if (result == 1) {
                message.strContent = "\"" + senderName + "\"同意你的囤友请求";
            } else if (result == 2) {
                message.strContent = "\"" + senderName + "\"拒绝你的囤友请求";
            }
            break;
        case 2:
            message.strContent = "\"" + senderName + "\"给你发来囤友请求";
            break;
        default:
            break;
        }
        // The session comes from the session_maiyou resource and is also the record state.
        message.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);
        sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
        friendInfo.id = header.messageCode;
        friendInfo.userCode = header.senderCode;
        // count holds the flag, startTime the result and endTime the command, so the record keeps
        // all three inputs.
        friendInfo.count = flagFriend;
        friendInfo.startTime = result;
        friendInfo.title = senderName;
        friendInfo.endTime = command;
        friendInfo.content = message.strContent;
        friendInfo.state = (short) app.getResources().getInteger(R.integer.session_maiyou);
        friendInfo.remark = message.strDate;
        ChatMessageDao.upsertFriendMessage(app, friendInfo);
        // Sender info is fetched after the record is stored.
        FriendApi api = new FriendApi(app);
        api.fetchFriendInfo(message.lSenderCode);
    }

    /**
     * Only package 34 changes the session, to 28. Any other form type keeps the current session.
     */
    private static void applySessionType(FlagInfo flag, YuxinMessage message) {
        if (flag.packageId == 34) {
            message.sSession = 28;
        }
    }

	/*
	 * 各种消息处理类
	 */
	
	/**
	 * 群内赠送金鳞鱼的消息
	 */
	private void sendGiftMessage() {
		// Group row (session 2) titled with the group name.
		message.sSession = 2;
		message.strTitle = getGroupName(message.lGroup);
		
		ChatMessage cm = new ChatMessage();
		cm.setYuxinValues(message, false);
		cm.strContent = "[金鳞鱼]";
		
		long from = 0;
		if(reader.seekField((short)289)) {
			from = reader.readLong();
		}
		if(reader.seekField((short)52)) {
			cm.size = reader.readLong();
		}
		
		cm.sType = 0; 
		cm.duration = 1;
		// Field 289 is the giver; isSend is 1 when the giver is the user.
		if(from == app.getUserCode()) {
			cm.isSend = 1;
		} else {
			cm.isSend = 0; 
		}
		
		if(reader.seekField((short)332)) {
			cm.latitude = reader.readInt(); 
		}
		cm.longitude = 100;
		
		String tsName = getDisplayName(message.lGroup, cm.size);
		// latitude holds grams from field 332 and longitude is 100, so the count is grams divided
		// by 100 with integer division. Example: 250 grams shows 2.
		cm.description = "送给<font color='#e7405a'>"+ tsName +"</font>" + cm.latitude/cm.longitude + "条金鳞鱼";
		
		cm.reserve2= "[杂鱼]";
		ChatMessageDao.updateAckChatMsg(app, cm);
		// The same object becomes a system line with a new time-based code and cleared reserve2.
		cm.isSend = 2;
		
		cm.strContent = tsName + "获得" + cm.latitude + "克鱼鳞";
		cm.lMessageCode = System.currentTimeMillis();
		cm.reserve2= "";
		ChatMessageDao.insertChatMsg(app, cm);
		message.strContent = cm.strContent;
	}
	
	/**
	 * 您已离开聊天室，请重新加入<br/>
	 */
	private void notifyLeftChatRoom() {
		// The broadcast uses message's own session; the list entry is left unchanged.
		message.strContent = "你已离开了聊天室，请重新加入";
		message.updateYuxinList = -1;
		sendMessageBroadcast(app, message.sSession, message.chatType, message.lMessageCode, message.lGroup);
	}
	
	/**
	 * Fish tower build message
	 */
	private void sendTowerBuiltMessage(){
		
		// Tags here are hex: 0x24 is 36 and 0x36 is 54.
		long moduleCode = 0L;
		if(reader.seekField((short)0x24)){
			moduleCode = reader.readLong();
		}
		
		long userCode = 0L;
		if(reader.seekField((short)0x36)){
			userCode = reader.readLong();
		}
		
		String strName = "";
		// getBits58 equal to 2 marks a merchant code, named by group name; otherwise the member
		// display name is used.
		if(BitFields.getBits58(userCode) == 2){
			strName = getGroupName(userCode);
		}else{
			strName = getDisplayName(message.lGroup, userCode);
		}
		
		String content = getDisplayName(message.lGroup, moduleCode) + "去"+ strName +"的鱼塔建塔";
		
		message.strContent = content;
		message.strTitle = getGroupName(message.lGroup);
		message.sSession = 2;
		applySessionType(header, message);
		
		ChatMessage cm = new ChatMessage();
		cm.setYuxinValues(message, true);
		cm.lSenderCode = userCode;
		// Stored as type 376 with isSend 3 and the tower owner as sender.
		cm.isSend = 3;
		cm.sType = 376;
		ChatMessageDao.updateAckChatMsg(app, cm);
		
	}
	
	/**
	 * update tower build result
	 */
	private void updateTowerBuildResult(){
		
		// 0x2d is tag 45. Result code 2 means the tower ran short of fish; any other value means
		// it was built.
		int code = 0;
		if(reader.seekField((short) 0x2d)) {
			code = reader.readInt();
		}

		String content = "";
		
		long who = message.lSenderCode;
		// merchant
		if(BitFields.getBits58(who) == 2){
			if(code == 2){
				content = getGroupName(who) + "的商户鱼塔鱼数不足，建造结束";
			}else{
				content = getGroupName(who) + "的商户鱼塔建造完成";
			}
		}else{
			
			if(message.lSenderCode ==  app.getUserCode()){// mine
				if(code == 2){
					content = "鱼塔因鱼数不足，建造结束";
				}else{
					content = "恭喜您的鱼塔已建成";
				}
			}else{
				if(code == 2){
					content = "TA的鱼塔鱼数不足，建造结束";
				}else{
					content = "TA的鱼塔建造完成";
				}
				
			}
		}
		
		// 0x14c (332) appends the layer count and 0x12C (300) the reward grams. Example: own
		// tower, code 0, level 5, reward 100 gives the built text followed by ,共5层 and ，获得奖励100克鱼.
		if(reader.seekField((short)0x14c)){
			int level = reader.readByte();
			
			if(message.lSenderCode == app.getUserCode()){
				content = content + ",共" +level +"层";
			}else{
				content = content + ",您到达" +level +"层";
			}
			
			
		}
		
		if(reader.seekField((short)0x12C)){
			content = content +"，获得奖励" + reader.readInt() +"克鱼";
		}
		
		// This record is stamped with the current time, while the climb record below uses
		// header.time.
		ProfileRecord record = new ProfileRecord();
		record.userCode = who;
		record.title = "鱼塔消息";
		record.content = content;
		record.endTime = 20;
		record.time = System.currentTimeMillis();
		record.state = (short)app.getResources().getInteger(R.integer.session_facenest);
		record.remark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		record.time = message.lGroup;
		// message becomes a game message with chat type 0, the session_facenest session, the local
		// time as its date and updateYuxinList 0.
		message.chatType = 0;
		message.strTitle = "游戏消息";
		message.strContent = content;
		message.sSession = (short)app.getResources().getInteger(R.integer.session_facenest);
		message.strDate = record.remark;
		message.updateYuxinList = 0;
		
		// startTime 1 is set before storing, and the wait-read count of list kind 16 is then
		// raised.
		record.startTime = 1;
		ChatMessageDao.upsertFriendMessage(app, record);
		YuxinListHelper.increaseWaitRead(app, 16);
		
		//update tower history.
		
		Snapshot snapshot = new Snapshot();
		snapshot.code = message.lMessageCode;
		snapshot.entityCode = who;
		snapshot.alias = content;
		
		Context context = app;
		ContentValues values = new ContentValues();
		values.put("content", snapshot.alias);
		// Every tower history row of this owner with a message code up to this one gets the new
		// text.
		String where = "owner = " + snapshot.entityCode + " and msgCode <= " + snapshot.code;
		context.getContentResolver().update(TowerTable.TowerHistory.CONTENT_URI, values, where, null);
	}
	
	/**
	 * fish tower climb result.
	 */
	private void handleTowerClimbResult(){
		
		// layer action
		byte action = 0;
		String result = "";
		int index = 0;
		int value = 0;
		Snapshot snapshot = new Snapshot();
		// Field 7 lists the participants' codes. index is the last position holding the user's
		// code, or 0 when the code is absent. Example: codes [a, user, b] give index 1.
		if(reader.seekField((short)0x7)){
			
			snapshot.payload = reader.readBytes();
			ArrayReader arrayReader = new ArrayReader(reader);
			long[] codes = arrayReader.readLongArray();
			for (int i = 0; i < codes.length; i++) {
				if(codes[i] == app.getUserCode()){
					index = i;
				}
			}
			
		}
		long who = message.lSenderCode;
		
		// 0x75 (117) holds per-player values, 0x2a (42) actions and 0x14c (332) layers; each is
		// read at index only when index is inside its array.
		if(reader.seekField((short)0x75)){
			snapshot.extraData = reader.readBytes();
			ArrayReader arrayReader = new ArrayReader(reader);
			int[] values = arrayReader.readIntArray();
			if(values != null && index < values.length){
				value = values[index];
			}
		}
		
		if(reader.seekField((short)0x2a)){
			byte[] actions = reader.readBytes();
			if(actions != null && index < actions.length){
				action = actions[index];
			}
		}
		
		byte layer = 0;
		if(reader.seekField((short)0x14c)){
			byte[] layers = reader.readBytes();
			if(layers != null && index < layers.length){
				layer = layers[index];
			}
		}
		
		// format action
		StringBuffer buffer = new StringBuffer();
		// Action 0 means the layer was kept with a protection item, -1 one layer down, 2 one layer
		// up; other values add nothing.
		switch(action){
		case 0:
			buffer.append(",使用保级道具,留在"+ layer +"层");
			break;
		case -1:
			buffer.append(",下降一层");
			break;
		case 2:
			buffer.append(",上升一层");
			break;
		}
		
		// merchant tower
		if(BitFields.getBits58(who) == 2) {
			result = "您在"+ getGroupName(who) +"商户鱼塔中"+ (value >= 0 ? "获得" : "失去")   
			+ Math.abs(value) +"升水" + buffer.toString();
		} else{
			result = "您在"+ getUserName(who) + "鱼塔中"+ (value >= 0 ? "获得" : "失去")   
			+ Math.abs(value) +"升水" + buffer.toString();
		}
		
		// mine tower
		if(who == app.getUserCode()){
			if(reader.seekField((short)0xbd)){
				
				byte fireCount = reader.readByte();
				result = String.format("在自已的鱼塔%1d层中获得第一名,获得%2dL水，%3d堆火", layer, Math.abs(value), fireCount);
			}else{
				result = String.format("在自已的鱼塔%1d层中%2sL水", layer, (value >= 0 ? "获得" : "失去") + Math.abs(value));
			}
		}
		
		// tower climb result record
		snapshot.alias = result;
		snapshot.code = message.lMessageCode;
		snapshot.entityCode = message.lSenderCode;
		snapshot.name = System.currentTimeMillis() + "";
		snapshot.kind = 1;
		snapshot.levelA = layer;
		
		// levelB 1 marks a merchant tower.
		if(BitFields.getBits58(message.lSenderCode) == 2){
			snapshot.levelB = 1;
		}else{
			snapshot.levelB = 0;
		}
		
		// 0x12 (18) and 0x125 (293) carry the signature and checksum bytes.
		if(reader.seekField((short)0x12)){
			snapshot.signature = reader.readBytes();
		}
		
		if(reader.seekField((short)0x125)){
			snapshot.checksum = reader.readBytes();
		}
		
		snapshot.status = 1;
		
		TowerHistoryDao.saveTowerHistory(app, snapshot);
		
		// combined snapshot data
		byte[] fullsnapshot = new byte[104];
		try {
			System.arraycopy(snapshot.payload, 0, fullsnapshot, 0, snapshot.payload.length);
			System.arraycopy(snapshot.signature, 0, fullsnapshot, snapshot.payload.length, snapshot.signature.length);
			System.arraycopy(snapshot.extraData, 0, fullsnapshot, snapshot.payload.length + snapshot.signature.length, snapshot.extraData.length);
			System.arraycopy(snapshot.checksum, 0, fullsnapshot, snapshot.payload.length + snapshot.signature.length + snapshot.extraData.length, snapshot.checksum.length);
		} catch (Exception e) { }
		
		ProfileRecord record = new ProfileRecord();
		record.title = "鱼塔消息";
		record.content = result;
		record.endTime = 17;
		record.userCode = who;
		record.time = BitFields.getBits8(header.messageCode);
		record.state = (short)app.getResources().getInteger(R.integer.session_facenest);
		record.remark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		record.data = fullsnapshot;
		record.time = message.lGroup;
		message.chatType = 0;
		message.strTitle = "游戏消息";
		message.strContent = result;
		message.sSession = (short)app.getResources().getInteger(R.integer.session_facenest);
		message.strDate = record.remark;
		message.updateYuxinList = 0;
		
		ChatMessageDao.upsertFriendMessage(app, record);
		YuxinListHelper.increaseWaitRead(app, 16);
		
		// The tower screen is told to refresh only when it is the current activity.
		if("com.cytanix.app.tower.TowerActivity".equals(AppStateManager.getCurrentActivity(app))) {
			Intent intent = new Intent("tower_from_yuxin");
			intent.putExtra("refresh", true);
			intent.putExtra("toCode", who);
			intent.putExtra("content", result);
			app.getApplicationContext().sendBroadcast(intent);
		}
	}
	
	/**
	 * 拜师帖 收徒令<br/>
	 */
	private void sendMasterInvite() {
		ChatMessage cm = new ChatMessage();
		// 0x19e (414) is the invite text and 0x2d (45) the invite type; type 1 stores duration 0
		// and anything else 2.
		if(reader.seekField((short)0x19e)) {
			cm.description = reader.readString();
		}
		byte invitetype = 0;
		if(reader.seekField((short)0x2d)) {
			invitetype = reader.readByte();
		}
		if(invitetype == 1) {
			cm.duration = 0;
			message.strContent = "拜师帖";
		} else {
			cm.duration = 2;
			message.strContent = "收徒令";
		}
		
		// For the user's own invite, sender and group are swapped so the row lands in the chat
		// with the other player, marked isSend 1.
		if(message.lSenderCode == app.getUserCode()) {
			message.lSenderCode = message.lGroup;
			message.lGroup = app.getUserCode();
			cm.isSend = 1;
		}
		message.strTitle = getUserName(message.lSenderCode);
		message.sSession = 1;
		
		cm.setYuxinValues(message, true);
		cm.sType = 401;
		ChatMessageDao.updateAckChatMsg(app, cm);
	}
	
	/**
	 * 收徒令 拜师帖<br/>
	 */
	private void sendApprenticeInvite() {
		ChatMessage cm = new ChatMessage();
		if(reader.seekField((short)0x19e)) {
			cm.description = reader.readString();
		}
		// 0x14c (332) goes to reserve. Invite type 2 stores duration 0 and any other type 3.
		if(reader.seekField((short)0x14c)) {
			cm.reserve = reader.readInt();
		}
		byte invitetype = 0;
		if(reader.seekField((short)0x2d)) {
			invitetype = reader.readByte();
		}
		if(invitetype == 2) {
			cm.duration = 0;
			message.strContent = "收徒令";
		} else {
			cm.duration = 3;
			message.strContent = "拜师帖";
		}
		if(message.lSenderCode == app.getUserCode()) {
			cm.isSend = 1;
		}
		message.strTitle = getGroupName(message.lGroup);
		message.sSession = 2;
		applySessionType(header, message);
		
		cm.setYuxinValues(message, true);
		cm.sType = 401;
		ChatMessageDao.updateAckChatMsg(app, cm);
	}
	
	/**
	 * 收到师徒申请的回复，保存收徒信息<br/>
	 */
	private void handleMasterDiscipleReply() {
		// 0x75 (117) equal to 1 with a field 9 text stores that text as a system row; otherwise
		// the reply fields are read.
		if(reader.seekField((short)0x75) && reader.readByte() == 1 && reader.seekField((short)9)) {
			String notify = reader.readString();
			message.strContent = notify; 
			
			if(message.lSenderCode == app.getUserCode()) {
				message.lSenderCode = message.lGroup;
				message.lGroup = app.getUserCode();
			}
			message.strTitle = getUserName(message.lSenderCode);
			message.sSession = 1;
			
			ChatMessage cm = new ChatMessage();
			cm.setYuxinValues(message, true);
			cm.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, cm);
		} else {
			// 0x122 (290) names the original invite message, 0x121 (289) goes to longitude, 0x34
			// (52) to latitude, 0xd (13) is the invite type and 0x2d (45) the reply type.
			long sendcode = 0;
			if(reader.seekField((short)0x122)) {
				sendcode = reader.readLong();
			}
			
			ChatMessage cm = new ChatMessage();
			if(reader.seekField((short)0x121)) {
				cm.longitude = reader.readLong();
			}
			if(reader.seekField((short)0x34)) {
				cm.latitude = reader.readLong();
			}
			
			byte invitetype = 0;
			if(reader.seekField((short)0xd)) {
				invitetype = reader.readByte();
			}
			
			byte replytype = 0;
			if(reader.seekField((short)0x2d)) {
				replytype = reader.readByte();
			}
			
			// Reply type 1 with invite type 1 is a refusal, with duration 4 when the user refused.
			// Reply type 1 with another invite type is an acceptance, with duration 1 when
			// longitude is the user. Other reply types follow the same pattern with durations 5
			// and 3.
			if(replytype == 1) {
				if(invitetype == 1) {
					if(message.lSenderCode == app.getUserCode()) {
						cm.duration = 4;
						message.strContent = "我拒绝了拜师帖";
					} else {
						message.strContent = "很遗憾"+ getUserName(message.lSenderCode) +"拒绝收您为徒";
					}
				} else {
					if(cm.longitude == app.getUserCode()) {
						cm.duration = 1;
						message.strContent = "天赐良徒，恭喜您成为"+ getUserName(cm.latitude) +"的师父啦！";
					} else {
						message.strContent = "天赐良师，恭喜" + getUserName(cm.longitude) +"成为您的师父啦，并且师父奖励您200g红包哦~";
					}
					// Acceptances refresh the friend records.
					FriendApi api = new FriendApi(app);
					api.refreshRecords(0);
				}
			} else {
				if(invitetype == 1) {
					if(message.lSenderCode == app.getUserCode()) {
						cm.duration = 5;
						message.strContent = "我拒绝了收徒令";
					} else {
						message.strContent = "很遗憾"+ getUserName(message.lSenderCode) +"拒绝拜您为师";
					}
				} else {
					if(cm.longitude == app.getUserCode()) {
						cm.duration = 3;
						message.strContent = "天赐良师，恭喜您成为"+ getUserName(cm.latitude) +"的徒弟啦，并且师父奖励您200g红包哦~";
					} else {
						message.strContent = "天赐良徒，恭喜您成为"+ getUserName(cm.longitude) +"的师父啦！";
					}
					FriendApi api = new FriendApi(app);
					api.refreshRecords(0);
				}
			}
			
			if(message.lSenderCode == app.getUserCode()) {
				message.lSenderCode = message.lGroup;
				message.lGroup = app.getUserCode();
			}
			message.strTitle = getUserName(message.lSenderCode);
			message.sSession = 1;
			
			cm.setYuxinValues(message, true);
			cm.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, cm);
			
			// The original invite row is updated for the user's own refusals (4, 5) and whenever
			// longitude is the user.
			if(cm.duration == 4 || cm.duration == 5) {
				ChatMessageDao.updateDurationByMsgCode(app, cm, sendcode);
			} else {
				if(cm.longitude == app.getUserCode()) {
					ChatMessageDao.updateDurationByMsgCode(app, cm, sendcode);
				}
			}
		}
	}
	

	/*
	 * 消息处理类
	 */
	// 拜师/拜徒成功
	private void handleMasterBind() {
		// Field 290 links the award, 289 goes to longitude and 52 to latitude. The award friend
		// for that link and latitude is deleted before anything else.
		long lLink = 0L;
		if (reader.seekField((short) 290)) {
			lLink = reader.readLong();
		}

		ChatMessage result = new ChatMessage();
		if (reader.seekField((short) 289)) {
			result.longitude = reader.readLong();
		}

		if (reader.seekField((short) 52)) {
			result.latitude = reader.readLong();
		}
		QuanGroupDao.deleteAwardFriend(app, lLink, result.latitude);

		// 117 equal to 1 together with field 9 stores the server text as the group line.
		if (reader.seekField((short) 117) && reader.readByte() == 1 && reader.seekField((short) 9)) {
			// 群里自动发送的消息
			String remark = reader.readString();
			message.strContent = remark;
			message.strTitle = getDisplayText(message.lGroup);
			message.sSession = 2;
			applySessionType(header, message);

			result.setYuxinValues(message, true);
			result.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, result);
		} else {
			byte bIsAdmin = 0;
			if (reader.seekField((short) 45)) {
				bIsAdmin = reader.readByte();
			}

			// Field 45 equal to 1 uses the first set of wordings. Each set names the user when the
			// user is longitude or latitude, and those cases also refresh friend records.
			if (bIsAdmin == 1) {
				if (result.longitude == app.getAccountCode()) {
					message.strContent = "天赐良师，恭喜" + getDisplayName(message.lGroup, result.latitude)
							+ "成为您的师父啦，并且师父奖励您200g红包哦~";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.refreshRecords(0);
				} else if (result.latitude == app.getAccountCode()) {
					message.strContent = "天赐良徒，恭喜您成为" + getDisplayName(message.lGroup, result.longitude) + "的师父啦！";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.refreshRecords(0);
				} else {
					message.strContent = "天赐良师，恭喜" + getDisplayName(message.lGroup, result.latitude) + "成为" + getPlayerName(result.longitude) + "的师父啦！";
				}
			} else {
				if (result.longitude == app.getAccountCode()) {
					message.strContent = "天赐良徒，恭喜" + getDisplayName(message.lGroup, result.latitude) + "成为您的徒弟啦！";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.refreshRecords(0);
				} else if (result.latitude == app.getAccountCode()) {
					message.strContent = "天赐良师，恭喜您成为" + getDisplayName(message.lGroup, result.longitude) + "的徒弟啦，并且师父奖励您200g红包哦~";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.refreshRecords(0);
				} else {
					message.strContent = "天赐良徒，恭喜" + getDisplayName(message.lGroup, result.latitude) + "成为" + getPlayerName(result.longitude) + "的徒弟啦！";
				}
			}
			message.strTitle = getDisplayText(message.lGroup);
			message.sSession = 2;
			applySessionType(header, message);

			result.setYuxinValues(message, true);
			result.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, result);
		}
	}

	// 拜师成功消息
	private void handleSessionReply() {
		// Same 117 and 9 test as handleMasterBind for a server text.
		if (reader.seekField((short) 117) && reader.readByte() == 1 && reader.seekField((short) 9)) {
			String remark = reader.readString();
			message.strContent = remark;
			message.strTitle = getDisplayText(message.lGroup);
			message.sSession = 2;
			applySessionType(header, message);

			ChatMessage result = new ChatMessage();
			result.setYuxinValues(message, true);
			result.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, result);
		} else {
			// Otherwise the session 2, chat type 1 row for this message is deleted, and the sender
			// is saved as an award friend under field 290.
			long lTimestamp = reader.seekField((short) 290) ? reader.readLong() : 0L;
			message.updateYuxinList = -1; // 不在消息列表上显示
			ChatMessageDao.deleteChatMessage(app, (short) 2, 1, message.lMessageCode, message.lGroup);

			RecordBase base = new RecordBase();
			base.timestamp = lTimestamp;
			base.ownerId = message.lSenderCode;
			base.title = getDisplayName(message.lGroup, message.lSenderCode);
			QuanGroupDao.saveAwardFriend(app, base);
		}
	}

	// 建塔消息回复
	private void handleTowerBuild() {
		// Field 9 is read and dropped.
		if (reader.seekField((short) 9)) {
			reader.readString();
		}

		if (reader.seekField((short) 18)) {
			com.cytanix.util.struct.profile.Profile profile = new com.cytanix.util.struct.profile.Profile();
			ProfileReader profileReader = new ProfileReader(reader);
			profileReader.parseStruct(profile);

			FaceSaleMessage result = new FaceSaleMessage();
			result.setYuxinValues(message, true);
			// flagByteA is the layer count and versionCode the grams, both from the Profile struct
			// at field 18.
			result.strContent = "我要建塔 " + (int) profile.flagByteA + "层，" + "我为鱼塔加鱼" + profile.versionCode + "g";
			message.strContent = "[建塔]";
			message.strTitle = getDisplayText(message.lGroup);

			if (message.lSenderCode == app.getAccountCode()) {
				result.isSend = 1;
			} else {
				result.isSend = 0;
			}

			result.sType = 375;
			result.lLink = profile.timeStamp;

			// A merchant sender (getBits58 2) is named by group, others by player name. Without
			// field 18 nothing is stored.
			if (BitFields.getBits58(message.lSenderCode) == 2) {
				result.linkName = getGroupName(message.lSenderCode);
			} else {
				result.linkName = getPlayerName(message.lSenderCode);
			}
			QuanGroupDao.updateAckChatMessageByGroup(app, result, 0L);
		}
	}

	// VIP设置
	private void handleVipGranted() {
		// Field 8 names the granter; a blank name falls back to a fixed word.
		String fromName = null;
		if (reader.seekField((short) 8)) {
			fromName = reader.readString();
		}
		if (StringHelper.isBlank(fromName)) {
			fromName = "商户";
		}
		message.strTitle = "商户消息";
		message.strContent = "您被" + fromName + "设置为vip用户";

		// A copy with session 4 and its own title is written as system message and list entry;
		// message itself stays off the list but is broadcast.
		YuxinMessage yuxinMsg = new YuxinMessage();
		yuxinMsg.setYuxinValues(message, true);
		yuxinMsg.sSession = 4;
		yuxinMsg.strTitle = "商户消息通知";
		ChatMessageDao.insertSystemMessage(app, yuxinMsg, 0);
		YuxinListHelper.updateYuxin(app, yuxinMsg, true);

		message.updateYuxinList = -1;
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
	}

	// VIP取消
	private void handleVipRevoked() {
		String fromName = null;
		if (reader.seekField((short) 8)) {
			fromName = reader.readString();
		}
		if (StringHelper.isBlank(fromName)) {
			fromName = "商户";
		}
		message.strTitle = "商户消息";
		message.strContent = "您被" + fromName + "取消VIP用户身份";

		YuxinMessage yuxinMsg = new YuxinMessage();
		yuxinMsg.setYuxinValues(message, true);
		yuxinMsg.sSession = 4;
		yuxinMsg.strTitle = "商户消息通知";
		ChatMessageDao.insertSystemMessage(app, yuxinMsg, 0);
		YuxinListHelper.updateYuxin(app, yuxinMsg, true);

		message.updateYuxinList = -1;
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
	}

	// 群管理
	private void handleGroupInvite() {
		// Field 26 is the group; 0 only broadcasts and keeps the message off the list.
		long lGroup = 0L;
		if (reader.seekField((short) 26)) {
			lGroup = reader.readLong();
		}
		if (lGroup == 0L) {
			message.updateYuxinList = -1;
			sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
		} else {
			// A cmd other than 1 or 2 is handled like a missing group.
			byte cmd = 0;
			if (reader.seekField((short) 16)) { // command:0x01人加群，0x02群拉人
				cmd = reader.readByte();
			}
			if (cmd == 1 || cmd == 2) {
				String applyId = null;
				// Only cmd 1 reads field 290, here as a string.
				if (cmd == 1 && reader.seekField((short) 290)) {
					applyId = reader.readString(); // 验证信息
				}
				// Group name fallback: field 8, then the stored name, then a RoomSyncer fetch,
				// then an empty string, so getBytes below always has a value.
				String subGroupName = null;
				if (reader.seekField((short) 8)) {
					subGroupName = reader.readString();
				}
				if (StringHelper.isBlank(subGroupName)) {
					subGroupName = QuanGroupDao.getGroupName(app, lGroup);
					if (StringHelper.isBlank(subGroupName)) {
						RoomSyncer syncer = new RoomSyncer(app);
						subGroupName = syncer.fetchRoomNickname(lGroup);
						if (StringHelper.isBlank(subGroupName)) {
							subGroupName = "";
						}
					}
				}
				String SenderName = FriendDataHelper.getFriendName(app, message.lSenderCode);
				if (StringHelper.isBlank(SenderName)) {
					SenderName = "鱼友";
				}

				String remark = "";
				if (cmd == 1) {
					remark = "请求加入群 " + subGroupName;
				} else if (cmd == 2) {
					remark = "邀请您加入群 " + subGroupName;
				}
				message.strTitle = "鱼友信息";
				message.strContent = remark;
				message.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);

				ProfileRecord pReminder = new ProfileRecord();
				// Join requests store endTime 15 with the verification text, which is null when
				// field 290 was absent. Invitations store 16 with the remark.
				if (cmd == 1) {
					pReminder.content = applyId; // 验证信息
					pReminder.endTime = 15;
				} else {
					pReminder.content = remark; // 邀请信息
					pReminder.endTime = 16;
				}
				pReminder.title = SenderName;
				pReminder.time = BitFields.getBits8(header.messageCode);
				pReminder.userCode = header.senderCode;
				pReminder.state = message.sSession;
				pReminder.remark = message.strDate;
				pReminder.time = lGroup; // 群号
				pReminder.count = cmd; // Command：0x01人加群0x02群拉人
				pReminder.data = subGroupName.getBytes(); // 群标题
				ChatMessageDao.upsertFriendMessage(app, pReminder);

				sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
			} else {
				message.updateYuxinList = -1;
				sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
			}
		}
	}

	// 十三水游戏指令
	private void handleGameMessage() {
		// Field 9 is the game command string, stored as both record content and message content.
		String sSource = "";
		if (reader.seekField((short) 9)) { // 游戏的命令字串
			sSource = reader.readString();
		}

		byte[] ikey = null;
		if (reader.seekField((short) 7)) {
			ikey = reader.readBytes();
		}

		byte[] kcable = null;
		if (reader.seekField((short) 732)) {
			kcable = reader.readBytes();
		}

		// mKey starts as 16 zero bytes, so its part of the key is still filled when field 117 is
		// missing.
		byte[] mKey = new byte[16];
		if (reader.seekField((short) 117)) {
			mKey = reader.readBytes();
		}

		byte kcount = 0;
		if (reader.seekField((short) 313)) {
			kcount = reader.readByte();
		}

		// 32 + 16 + 16 字节，最后一字节为 kcount
		byte[] kkey = new byte[65];
		// Layout: bytes 0-31 from field 7, 32-47 from field 732, 48-63 from field 117, and byte 64
		// the count. Shorter parts leave zeros and longer ones are cut. Example: a 20-byte field 7
		// fills 0-19 and leaves 20-31 zero.
		copyField(ikey, kkey, 0, 32);
		copyField(kcable, kkey, 32, 16);
		copyField(mKey, kkey, 48, 16);
		kkey[kkey.length - 1] = kcount;

		ProfileRecord result = new ProfileRecord();
		result.title = "十三水游戏消息";
		result.content = sSource; // 命令字串
		result.endTime = 14;
		// Time and date come from the local clock, not from header.time as in the other
		// records, and the date uses the default locale.
		result.time = System.currentTimeMillis();
		result.state = (short) app.getResources().getInteger(R.integer.session_facenest);
		result.remark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		result.data = kkey;
		result.time = message.lGroup;

		message.chatType = 0;
		message.strTitle = "游戏消息";
		message.strContent = sSource;
		message.sSession = (short) app.getResources().getInteger(R.integer.session_facenest);
		message.strDate = result.remark;

		// state ends as 1, replacing the resource session set above.
		result.state = 1;
		ChatMessageDao.upsertFriendMessage(app, result);
		YuxinListHelper.increaseWaitRead(app, 16);
	}

	/**
	 * A null source leaves dest untouched; otherwise at most length bytes from the start of src
	 * are copied to destPos.
	 */
	private static void copyField(byte[] src, byte[] dest, int destPos, int length) {
		if (src != null) {
			System.arraycopy(src, 0, dest, destPos, Math.min(src.length, length));
		}
	}

	// 鱼符购买
	private void handleFishPurchase() {
		int demand = -1, current = -1;
		short goodsNum = 0;
		// Field 313 present means a charm purchase count (a short); without it the message is a
		// charm applied between two players.
		if (reader.seekField((short) 313)) {
			goodsNum = reader.readShort();

			sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);

			if (reader.seekField((short) 45)) {
				demand = reader.readByte();
			}
			String contentString = "";
			String eSource = FishUtil.getRelationName(demand);
			contentString = "您已成功购买" + eSource + "符" + goodsNum + "个";
			// Only the buyer stores a session_yuge record (endTime 6, startTime 1); other
			// receivers keep the message off the list.
			if (header.senderCode == app.getAccountCode()) { // 购买
				message.strTitle = "鱼阁消息";
				message.strContent = contentString;
				message.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);

				ProfileRecord pReminder = new ProfileRecord();
				pReminder.content = contentString;
				pReminder.title = "鱼符购买";
				// time holds BitFields.getBits8 of the header message code.
				pReminder.time = BitFields.getBits8(header.messageCode);
				pReminder.userCode = header.senderCode;
				pReminder.endTime = 6;
				pReminder.startTime = 1;
				pReminder.state = message.sSession;
				pReminder.remark = message.strDate;

				ChatMessageDao.upsertFriendMessage(app, pReminder);
			} else {
				// 我没有购买
				message.updateYuxinList = -1;
			}
		} else {
			sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
			if (reader.seekField((short) 45)) {
				demand = reader.readByte();
			}
			if (reader.seekField((short) 356)) {
				current = reader.readByte();
			}
			// getTagName's result falls back to a fixed word when it is null.
			String eSource = FishUtil.getTagName(demand, current);
			if (eSource == null) {
				eSource = "鱼符";
			}
			String Remark;
			// 鱼符可是我付款，也可以我收款。
			long friend;
			String restatement;
			// The other party is the receiver when the user sent, and the sender when the user
			// received. When the user is neither, the method leaves with the list unchanged.
			if (header.senderCode == app.getAccountCode()) { // 购买
				friend = header.receiverCode;
				restatement = getUserNameRaw(friend);
				if (StringHelper.isBlank(restatement)) {
					restatement = "好友";
				}
				Remark = "哎呦不错哦，" + eSource + "贴成功了";
			} else if (header.receiverCode == app.getAccountCode()) {
				friend = header.senderCode;
				restatement = getUserNameRaw(friend);
				if (StringHelper.isBlank(restatement)) {
					restatement = "好友";
				}
				Remark = restatement + "贴了您一个" + eSource;
			} else { // 我没有购买
				message.updateYuxinList = -1;
				return;
			}

			// Friend info and player flags for the other party are refreshed before the record is
			// written.
			FriendApi FriendApi = new FriendApi(app);
			FriendApi.fetchFriendInfo(friend);
			YuyouRequest request = new YuyouRequest(app);
			request.syncPlayerFlags(new PlayerBase(friend), 1);

			message.strTitle = "鱼友信息";
			message.strContent = Remark;
			message.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);

			// The record uses the other party as its user code.
			ProfileRecord pReminder = new ProfileRecord();
			pReminder.content = Remark;
			pReminder.title = restatement;
			pReminder.time = BitFields.getBits8(header.messageCode);
			pReminder.userCode = friend;
			pReminder.endTime = 6;
			pReminder.state = message.sSession;
			pReminder.remark = message.strDate;
			ChatMessageDao.upsertFriendMessage(app, pReminder);
		}
	}

	// 鱼车购买
	private void handleCarPurchase() {
		// The broadcast goes out before parsing.
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
		String carName = "鱼车";
		// Field 171 carries the car. Its brand name and plate prefix make carName, and serial,
		// model and plate are saved as info attributes.
		if (reader.seekField((short) 171)) {
			Car car = new Car();
			CarParser parser = new CarParser(reader);
			parser.parseStruct(car);

			carName = Car.getBrandName(car.model) + Car.getPrefix(car.plate);
			FriendDataHelper.setInfoAttribs(app, car.serial, car.model, car.plate);
		}

		// The flag bits are changed only when hasRole4101 (the car role) is false for the
		// current user.
		if (!FriendDataHelper.hasRole4101(app, app.getAccountCode())) {
			long currPlayerId = app.getAccountCode();
			ContentResolver contentResolver = app.getContentResolver();
			Uri uri = Friends.PlayerShow.CONTENT_URI;
			String selection = "lPlayerCode=" + currPlayerId;
			int reserved = ContentQuery.queryIntValue(contentResolver, uri, selection, "iReserved");
			// iReserved is read from the user's PlayerShow row and, unless getBit6 gives 1,
			// written back as setBit11(reserved, 1).
			if (PlayerState.getBit6(reserved) != 1) {
				int bits = PlayerState.setBit11(reserved, 1);
				ContentValues values = new ContentValues();
				values.put("iReserved", Integer.valueOf(bits));
				contentResolver.update(uri, values, selection, null);
			}
		}

		if (header.senderCode == app.getAccountCode() && carName != null) {
			String contentString = "您已成功购买" + carName + "一辆";
			message.strTitle = "鱼阁消息";
			message.strContent = contentString;
			message.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);

			ProfileRecord pReminder = new ProfileRecord();
			pReminder.content = contentString;
			pReminder.title = "鱼车购买";
			pReminder.time = BitFields.getBits8(header.messageCode);
			pReminder.userCode = header.senderCode;
			pReminder.endTime = 17;
			pReminder.startTime = 1;
			pReminder.state = message.sSession;
			pReminder.remark = message.strDate;

			ChatMessageDao.upsertFriendMessage(app, pReminder);
		} else {
			message.updateYuxinList = -1;
		}
	}

	// 洗车回复
	private void handleCarWash() {
		// The result row is a group system line (session 2, or 28 for package 34).
		ChatMessage result = new ChatMessage();
		this.message.strTitle = getDisplayText(this.message.lGroup);
		this.message.sSession = 2;
		applySessionType(header, this.message);

		// Field 45 is read as a short and 356 as a byte; together they look up the washed fish
		// name.
		short zid = 0;
		if (reader.seekField((short) 45)) {
			zid = reader.readShort();
		}

		byte myleid = 0;
		if (reader.seekField((short) 356)) {
			myleid = reader.readByte();
		}

		long sponsor = 0L;
		if (reader.seekField((short) 54)) {
			sponsor = reader.readLong();
		}

		String fishName = FishDataAccess.getFishName(app, zid, myleid); // 洗到的鱼
		// The local String named message shadows the field, so the YuxinMessage is reached as
		// this.message in this method.
		String message = FriendDataHelper.getFriendNote(app, this.message.lSenderCode);
		if (TextUtils.isEmpty(message)) {
			message = getDisplayName(this.message.lGroup, this.message.lSenderCode);
		}
		String sponsorName = getDisplayName(this.message.lGroup, sponsor);
		if (fishName == null || fishName.length() == 0) {
			fishName = "洗车鱼";
		}
		// Null names fall back to a fixed short text.
		if (message != null && sponsorName != null) {
			this.message.strContent = message + "帮" + sponsorName + "洗车获得" + fishName;
		} else {
			this.message.strContent = "洗车鱼";
		}

		result.setYuxinValues(this.message, true);
		result.isSend = 2;
		ChatMessageDao.updateAckChatMsg(app, result);
	}

    /**
     * Reads the pool struct, derives the display fields, builds the text for the pond action,
     * picks sType, then writes the result to this.message and storage.
     */
    private void buildPoolNews() {
        // 鱼塘消息处理
        ExtendedRecord group = new ExtendedRecord();
        // The local FaceSaleMessage named message shadows the field; this.message is the shared
        // YuxinMessage that receives the final title and content.
        FaceSaleMessage message = new FaceSaleMessage();
        // The struct is read from field 42, or from field 18 when 42 is missing. With neither, the
        // derived values come from a blank ExtendedRecord.
        if (reader.seekField((short) 42)) {
            new OrderRecordReader(reader).parseStruct(group);
        } else if (reader.seekField((short) 18)) {
            new OrderRecordReader(reader).parseStruct(group);
        }
        // Each ExtendedRecord getter extracts one packed value from a flags or code field.
        int fishPond = ExtendedRecord.getWidthCode(group.flagsA);
        int act = ExtendedRecord.getFamily(group.flagsD);
        int isRed = ExtendedRecord.getLockFlag(group.flagsC);

        final int category = ExtendedRecord.getIndex(group.codeA);
        int srcTier = ExtendedRecord.getSlot(group.codeA);
        int realTier = ExtendedRecord.getLevelCode(group.codeA);
        int realSubTier = ExtendedRecord.getMaskFlag(group.codeA);
        int isPublic = ExtendedRecord.getHasSub(group.codeA);
        // A public pond overrides the rod tier to 21 with sub-tier 0.
        if (isPublic == 1) {
            realSubTier = 0;
            realTier = 21;
        }
        int pondAction = ExtendedRecord.getByteValue(group.flagsA);

        // Category 47 with action 3, and source tier 41, both force isRed to 1; tier 41 also takes
        // its weight from shortCode.
        if (category == 47 && pondAction == 3) {
            isRed = 1;
        }

        if (srcTier == 41) {
            isRed = 1;
            group.flagsB = group.shortCode;
        }

        int fishType = ExtendedRecord.getKindCode(group.flagsA);
        byte faceType = (byte) ExtendedRecord.getRegion(group.codeA);
        long coordinateValue = group.amount;
        int srcCode = group.codeB;
        // Tier 40 uses shortCode as the source code and calls ServerRequest.setStatus when no file
        // named after it exists under AppStorage.baseDir.
        if (srcTier == 40) {
            srcCode = group.shortCode;
            File file = new File(AppStorage.baseDir + srcCode);
            if (!file.exists()) {
                new ServerRequest(app).setStatus(srcCode);
            }
        }

        // 基础鱼塘统一处理数据
        message.strProductUrl = "<font color='#333333'>鱼竿：</font> <font color='#ff9804'>"
                + Grade.getTierNameOf(realTier, realSubTier) + "</font>";
        // 座驾
        if (faceType == 5 && reader.seekField((short) 39)) {
            // A car (region 5 with field 39) fills the three player slots and the seat text; a
            // non-zero car id adds the certifying group name.
            Car car = new Car();
            new CarParser(reader).parseStruct(car);
            message.lPlayer1 = car.id;// 车id
            message.lPlayer2 = car.serial;// 车主账号
            message.lPlayer3 = car.model;// 车型
            String model = Car.getBrandName(car.model);
            String nicker = model + car.plate;
            if (car.id != 0) {
                String group1 = getGroupName(car.id);
                // 车id，即车的群id
                message.strNewsUrl = "(" + group1 + "认证)";
                message.strEntityName = "<font color='#333333'>座驾：</font> <font color='#ff9804'>" + nicker + "</font>";
            } else {
                message.strNewsUrl = "";
                message.strEntityName = "<font color='#333333'>座驾：</font> <font color='#666666'>" + nicker + "</font>";
            }

        }
        // 扩展数据
        message.setYuxinValues(this.message, true);
        // The pond values are assigned after setYuxinValues, so they override anything it set on
        // the same fields.
        message.iMessageShare = isRed;
        message.lRobCode = srcCode;
        message.bEntityType = (byte) ExtendedRecord.getRegion(group.codeA);
        message.longitude = category;
        message.duration = srcTier;
        message.iPoolParam = pondAction;
        message.lLink = group.sessionId;
        message.iWeight = group.flagsB;
        message.iMoney = (short) fishPond;
        message.iTime = (short) act;
        message.sDesc = (short) isRed;
        // The sender is the struct serial with its reserved bits cleared by
        // SlotInfo.clearReserved.
        message.lSenderCode = SlotInfo.clearReserved(group.serial);
        message.strDesc = "来自" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘";
        message.strTitle = getDisplayText(this.message.lGroup);
        message.scale = coordinateValue;
        switch (message.iPoolParam) {
            case 1:// 下竿
                message.longitude = realTier;
                message.duration = realSubTier;
                message.isSend = 3;
                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘下竿了";

                break;
            case 2:// 上钩
                // A bite clears the rod, seat and certification texts, so only the bite text
                // shows.
                if (app.getAccountCode() == message.lSenderCode) {
                    // 自己的消息
                    message.isSend = 1;
                } else {
                    message.isSend = 0;
                }
                message.strContent = "有鱼上钩了";
                message.reserve2 = "[有鱼上钩]";
                this.message.remindContent = message.reserve2;
                message.strProductUrl = "";
                message.strNewsUrl = "";
                message.strEntityName = "";
                break;
            case 3:// 钓鱼
                // iMessageShare 1 gives the short owner-side text; otherwise act chooses among the
                // public texts.
                message.bTable = (byte) fishType;
                switch (fishType) {
                    case 2:// 被捞
                        if (message.iMessageShare == 1) {
                            if (app.getAccountCode() == message.lSenderCode) {
                                // 自己的消息
                                message.isSend = 1;
                            } else {
                                message.isSend = 0;
                            }
                            message.strContent = FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g被捞了";
                        } else {
                            message.isSend = 3;
                            // act 0 to 18 is an ordinary fish shown with name and weight. The
                            // listed higher acts have fixed wordings, and any other act leaves
                            // strContent unchanged by this switch.
                            if (act >= 0 && act <= 18) {
                                // 捞到普通鱼
                                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "的" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                            } else {
                                switch (act) {
                                    case 32:
                                        // 钓到老公鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到老公鱼被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 33:
                                        // 钓到老婆鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到老婆鱼被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 34:
                                        // 钓到炸弹鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到炸弹鱼被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 41:
                                        // 钓到古沉木
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到古沉木被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 55:
                                        // 钓到警告
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到警告被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 42:
                                    case 52:
                                    case 53:
                                    case 54:
                                    case 56:
                                    case 58:
                                    case 59:
                                    case 60:
                                    case 61:
                                        // 钓到装备
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到装备被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 48:
                                        // 钓到美女
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到美女被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 49:
                                        // 钓到帅哥
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到帅哥被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 50:
                                        // 钓到土豪
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到土豪被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                    case 51:
                                        // 钓到贝壳鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到贝壳鱼被" + getDisplayName(this.message.lGroup, message.scale) + "捞了";
                                        break;
                                }
                            }
                        }
                        break;
                    case 3:// 钓到
                        if (message.iMessageShare == 1) {
                            if (app.getAccountCode() == message.lSenderCode) {
                                // 自己的消息
                                message.isSend = 1;
                            } else {
                                message.isSend = 0;
                            }
                            message.strContent = FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g";
                        } else {
                            message.isSend = 3;
                            if (act >= 0 && act <= 18) {
                                // 捞到普通鱼
                                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）";
                            } else {
                                switch (act) {
                                    case 32:
                                        // 钓到老公鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到老公鱼";
                                        break;
                                    case 33:
                                        // 钓到老婆鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到老婆鱼";
                                        break;
                                    case 34:
                                        // 钓到炸弹鱼
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到炸弹鱼";
                                        break;
                                    case 40:
                                        // 帮塘主钓到字
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "帮塘主" + getDisplayName(this.message.lGroup, message.lLink) + "钓到字";
                                        break;
                                    case 41:
                                        // 钓到古沉木
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到古沉木" + message.iWeight + "g";
                                        break;
                                    case 55:
                                        // 钓到警告
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到警告";
                                        break;
                                    case 42:
                                    case 52:
                                    case 53:
                                    case 54:
                                    case 56:
                                    case 58:
                                    case 59:
                                    case 60:
                                    case 61:
                                        // 钓到装备
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到装备";
                                        break;
                                    case 48:
                                        // 钓到美女
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到美女";
                                        break;
                                    case 49:
                                        // 钓到帅哥
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到帅哥";
                                        break;
                                    case 50:
                                        // 钓到土豪
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到土豪";
                                        break;
                                    case 51:
                                        // 钓到贝壳
                                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到贝壳";
                                        break;
                                }
                            }
                        }

                        break;
                    case 4:
                    case 5:// 逃跑
                        if (message.iMessageShare == 1) {
                            if (app.getAccountCode() == message.lSenderCode) {
                                // 自己的消息
                                message.isSend = 1;
                            } else {
                                message.isSend = 0;
                            }
                            message.strContent = FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g逃跑了";
                        } else {
                            message.isSend = 3;
                            // act 41 uses the sinking wording instead of the escape wording.
                            if (act == 41) {
                                // 古沉木下沉
                                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）下沉了";
                            } else {
                                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘钓到" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）逃跑了";
                            }
                        }
                        break;
                    default:// 离开鱼塘
                        message.isSend = 3;
                        message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "离开了" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘";
                        break;
                }
                break;
            case 11:// 加鱼
                // The sender adding to their own pond gets the first-person colored text. The
                // colored font tag is stripped from this.message later.
                if (message.lLink == message.lSenderCode) {
                    // 给自己的鱼塘加鱼
                    if (app.getAccountCode() == message.lSenderCode) {
                        message.isSend = 1;
                    } else {
                        message.isSend = 0;
                    }
                    message.strContent = "鱼塘加鱼<font color='#e7405a'>" + message.iWeight + "g</font>";
                } else {
                    // 给别人的鱼塘加鱼
                    message.isSend = 2;
                    message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "给" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘加鱼" + message.iWeight + "g";
                }
                break;
            case 16:// 放生
                message.bTable = (byte) fishType;
                if (message.iMessageShare == 1) {
                    if (app.getAccountCode() == message.lSenderCode) {
                        // 自己的消息
                        message.isSend = 1;
                    } else {
                        message.isSend = 0;
                    }
                    message.strContent = "放生了" + FishImageLoader.getFishName(app, category, srcTier) + message.iWeight + "g";
                } else {
                    message.isSend = 3;
                    message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "在" + getDisplayName(this.message.lGroup, message.lLink) + "的鱼塘放生了" + FishImageLoader.getFishName(app, category, srcTier) + "（" + message.iWeight + "g）";
                }
                break;
            case 35:
                // 给鱼竿加鱼饵
                message.isSend = 3;
                // For bait, the adder is coordinateValue (the struct amount) and the rod owner is
                // the sender.
                message.strContent = getDisplayName(this.message.lGroup, coordinateValue) + "给" + getDisplayName(this.message.lGroup, message.lSenderCode) + "的鱼竿加了鱼饵";
                break;
            case 36:// 群模式即将结束
                message.isSend = 2;
                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "的鱼塘群模式将在5分钟后结束";
                break;
            case 28:
                // 比赛邀请
                if (app.getAccountCode() == message.lSenderCode) {
                    // 自己的消息
                    message.isSend = 1;
                } else {
                    message.isSend = 0;
                }
                message.strContent = "钓鱼大师等你来，比赛一触即发";
                break;
            case 40:
                message.isSend = 2;
                message.strContent = getDisplayName(this.message.lGroup, message.lSenderCode) + "的鱼塘群模式已结束";
                break;
            case 29:
                // 比赛结束
                if (app.getAccountCode() == message.lSenderCode) {
                    // 自己的消息
                    message.isSend = 1;
                } else {
                    message.isSend = 0;
                }
                // Match end reads four extra counters: 288 into iMoney, 289 into surplusFish, 330
                // into uncollectedFish and 300 into iWeight.
                if (reader.seekField((short) 288)) {
                    message.iMoney = reader.readInt();
                }
                if (reader.seekField((short) 289)) {
                    message.surplusFish = reader.readInt();
                }
                if (reader.seekField((short) 330)) {
                    message.uncollectedFish = reader.readInt();
                }
                if (reader.seekField((short) 300)) {
                    message.iWeight = reader.readInt();
                }
                // Seven categories each keep their best value and the player code that holds it.
                StringBuffer names = new StringBuffer();
                // 七项成绩各自的最高值及其所属账号
                int[] max = new int[7];
                long[] maxCode = new long[7];
                if (reader.seekField((short) 18)) {
                    // Each value inside field 18 is one player summary. The loop parses and saves
                    // it, then nextField moves on while valueOffset stays positive.
                    while (reader.valueOffset > 0) {
                        FishingGameRecord gameRecord = new FishingGameRecord();
                        SummaryRecordReader parser = new SummaryRecordReader(reader);
                        parser.parseStruct(gameRecord);
                        gameRecord.msgCode = this.message.lMessageCode;
                        // A strict < keeps the first player on ties. Since maxima start at 0, a
                        // category nobody beat keeps code 0.
                        if (max[0] < gameRecord.allWeight) {
                            max[0] = gameRecord.allWeight;
                            maxCode[0] = gameRecord.code;
                        }
                        if (max[1] < gameRecord.escapeWeight) {
                            max[1] = gameRecord.escapeWeight;
                            maxCode[1] = gameRecord.code;
                        }
                        if (max[2] < gameRecord.maxWeight) {
                            max[2] = gameRecord.maxWeight;
                            maxCode[2] = gameRecord.code;
                        }
                        if (max[3] < gameRecord.bombNum) {
                            max[3] = gameRecord.bombNum;
                            maxCode[3] = gameRecord.code;
                        }
                        if (max[4] < gameRecord.equipmentNum) {
                            max[4] = gameRecord.equipmentNum;
                            maxCode[4] = gameRecord.code;
                        }
                        if (max[5] < gameRecord.freeWeight) {
                            max[5] = gameRecord.freeWeight;
                            maxCode[5] = gameRecord.code;
                        }
                        if (max[6] < gameRecord.woodWeight) {
                            max[6] = gameRecord.woodWeight;
                            maxCode[6] = gameRecord.code;
                        }
                        FishDataAccess.saveFishingGameRecord(app, gameRecord);
                        reader.nextField();
                    }
                }

                message.strContent = "鱼塘群比赛模式结束";
                for (int j = 0; j < 7; j++) {
                    String name = getDisplayName(this.message.lGroup, maxCode[j]);
                    // An empty name or the text 0 becomes one space, so every slot is present.
                    if (TextUtils.isEmpty(name) || "0".equals(name)) {
                        name = " ";
                    }
                    names.append(name).append("&");
                }
                // robName is the seven names, each followed by &. Example: a, b, three spaces, c,
                // d gives a&b& & & &c&d&.
                message.robName = names.toString();
                break;
            default:
                break;
        }

        // bAction mirrors the pond action.
        message.bAction = (byte) message.iPoolParam;
        // 给别人的鱼塘加鱼
        if (pondAction == 11 && message.lLink != message.lSenderCode) {
            // Adding fish to someone else's pond is stored as a type 100 system line with
            // longitude 999.
            message.longitude = 999L;
            message.sType = 100;
        } else {
            // Type mapping: cast and bait 361; bite 360; catch and release 360 when shared and 361
            // otherwise; add fish and match invite 359; match result 368; group-mode warning 100;
            // anything else 359.
            switch (message.iPoolParam) {
                case 1:
                    // 下竿
                case 35:
                    // 给鱼竿加鱼饵
                    message.sType = 361;
                    break;
                case 2:
                    // 上钩
                    message.sType = 360;
                    break;
                case 3:
                    // 钓鱼
                case 16:
                    // 放生
                {
                    if (message.iMessageShare == 1) {
                        message.sType = 360;
                    } else {
                        message.sType = 361;
                    }
                }
                break;
                case 11:
                    // 加鱼
                case 28:
                    message.sType = 359;
                    break;
                case 29:
                    // 比赛结果
                    message.sType = 368;
                    break;
                case 36:
                    message.sType = 100;
                    break;
                default:
                    // 其他操作信息
                    message.sType = 359;
                    break;
            }
        }

        this.message.strTitle = message.strTitle;
        // Only the #e7405a opening tag and </font> are removed for the list text; the stored row
        // keeps its markup.
        this.message.strContent = message.strContent.replace("<font color='#e7405a'>", "");
        this.message.strContent = this.message.strContent.replace("</font>", "");

        // this.message is filled in before these writes so the stored chat entry shows the final title
        // and content.
        QuanGroupDao.updateAckChatMessageByGroup(app, message, 0L);
        // The pond row is written as the group ack and then as the chat entity.
        QuanGroupDao.updateChatEntity(app, message);

    }

	private void sendRaiseSuccessMessage() {
		// Sender and group both become the message code, the session is 7, and a broadcast
		// follows; nothing is stored here.
		message.strTitle = "鱼崽领养成功";
		message.strContent = "微笑，主人真有眼光，要善待我。";
		message.lSenderCode = message.lMessageCode;
		message.lGroup = message.lMessageCode;
		message.sSession = 7;
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
	}

	private void  sendWelcomeFriendMessage() {
		// The field 290 code is used as sender, message code and group for a session 4
		// recommendation entry with chat type 101 and welcome type 3.
		if (reader.seekField((short) 290)) {
			message.lSenderCode = reader.readLong();
			message.lMessageCode = message.lSenderCode;
			message.lGroup = message.lSenderCode;
			
			message.strTitle = "推荐好友";
			message.sSession = 4;
			message.chatType = 101;
			message.strContent = "快来认识新朋友吧";
			message.welcomme_type = 3;
			
			YuxinListHelper.updateYuxin(app, message, true);
			sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
		
			// Field 52 lists recommended player codes.
			if (reader.seekField((short) 52)) {
				while (reader.valueOffset > 0) {
					long code = reader.readLong();
					// The first code that already has a temporary record ends the whole method, so
					// later codes are not saved.
					if (FriendDataHelper.getRecordTempCount(app, code) > 0) {
						// 已存在记录，不再继续
						return;
					}
					// The label falls back to the code in decimal.
					String strLabel = getPlayerName(code);
					if (TextUtils.isEmpty(strLabel)) {
						strLabel = code + "";
					}
					SourceNotice recommend = new SourceNotice(code, 2);
					recommend.label = strLabel;
					ContactDao.saveRecommend(app, recommend);
					reader.nextField();
				}
			}
		}
	}

	private void sendWelcomeFishTribeMessage() {
		// Same pattern with field 397, chat type 104 and welcome type 8.
		if (reader.seekField((short) 397)) {
			message.lSenderCode = reader.readLong();
			message.lMessageCode = message.lSenderCode;
			message.lGroup = message.lSenderCode;
			
			message.strTitle = "推荐鱼族";
			message.sSession = 4;
			message.chatType = 104;
			message.strContent = "在这里,快速找到组织";
			message.welcomme_type = 8;
			
			YuxinListHelper.updateYuxin(app, message, true);
			sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
		
			if (reader.seekField((short) 26)) {
				while (reader.valueOffset > 0) {
					long group = reader.readLong();
					// Zero group codes are skipped. A stored group record is used directly;
					// otherwise RoomSyncer fills one, which is saved only when updateRoomInfo
					// returns 0.
					if (group != 0) {
						Record groupRecord = QuanGroupDao.getGroupForRecommend(app, group);
						if (groupRecord == null) {
							groupRecord = new Record();
							RoomSyncer roomSyncer = new RoomSyncer(app);
							int result = roomSyncer.updateRoomInfo(group, groupRecord);
							if (result == 0) {
								SourceNotice recommend = new SourceNotice(group, 0);
								recommend.label = groupRecord.name;
								// sourceText is the member count followed by a unit character.
								recommend.sourceText = groupRecord.width + "人";
								ContactDao.upsertRecommend(app, recommend);
							}
						} else {
							SourceNotice recommend = new SourceNotice(group, 0);
							recommend.label = groupRecord.name;
							recommend.sourceText = groupRecord.width + "人";
							ContactDao.upsertRecommend(app, recommend);
						}
					}
					reader.nextField();
				}
			}
		}
	}
	
	private void sendSelectedFishMessage() {
		// Field 74 yields three longs in order: sender, message code, group.
		if (reader.seekField((short) 74)) {
			message.lSenderCode = reader.readLong();
			message.lMessageCode = reader.readLong();
			message.lGroup = reader.readLong();
			
			message.strTitle = "推荐鱼崽";
			message.sSession = 4;
			message.chatType = 102;
			message.strContent = "精选鱼崽,惊喜不断";
			message.welcomme_type = 4;
		}
		// The broadcast runs even when field 74 is missing, using the message's existing codes.
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);		
	}

	/** 解析报告消息并存为聊天记录 */
	private void handleFeedMessage() {
		// Only tagShow8 1 does anything; session 1 is titled by player name and session 2 by group
		// name.
		if (header.tagShow8 == 1) {
			if (message.sSession == 1) {
				message.strTitle = getPlayerName(message.lSenderCode);
			} else if (message.sSession == 2) {
				message.strTitle = getGroupName(message.lGroup);
				applySessionType(header, message);
			}
			
			if (header.tagSubitTxt == 1) {
				if (reader.seekField((short) 9)) {
					message.strContent = reader.readString();
				}
			}
			
			// The report struct from field 84 is completed by fields 307, 37, 24 and 22.
			FishReport fishReport = new FishReport();
			if (reader.seekField((short) 84)) {
				MessageParser piResult = new MessageParser(reader);
				piResult.parseStruct(fishReport);
			}
			
			if (reader.seekField((short) 307)) {
				fishReport.title = reader.readString();
			}
			if (reader.seekField((short) 37)) {
				fishReport.content = reader.readString();
			}
			if (reader.seekField((short) 24)) {
				fishReport.option = reader.readString();
			}
			if (reader.seekField((short) 22)) {
				fishReport.imageData = reader.readBytes();
				// The image path is keyed on the report's own message code, not on
				// message.lMessageCode.
				AppStorage.saveCompressedImage(AppStorage.getPaperFilePath(this.app, fishReport.lMessageCode, 0), fishReport.imageData);
			}
			
			// The row is filled field by field: received, unread (iWaitRead 1), type 301, and
			// dated by the local clock.
			ChatMessage attachImages = new ChatMessage();
			attachImages.lSenderCode = message.lSenderCode;
			attachImages.lMessageCode = message.lMessageCode;
			attachImages.isSend = 0;
			attachImages.iWaitRead = 1;
			attachImages.lGroup = message.lGroup;
			attachImages.sSession = message.sSession;
			
			attachImages.strTitle = fishReport.title;
			attachImages.strContent = fishReport.content;
			attachImages.reserve = fishReport.reserve;
			attachImages.reserve2 = fishReport.reserve2;
			
			attachImages.sType = 301;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			attachImages.strDate = sdf.format(Calendar.getInstance().getTime());
			ChatMessageDao.updateAckChatMsg(app, attachImages);
			// message ends with the report's title and content.
			message.strTitle = fishReport.title;
			message.strContent = fishReport.content;
		}
	}
	
	
	/** 与鱼崽相关的消息 */
	private void handleFaceSaleMessage() {
		// Field 87 selects 4 (start a cub walk) or 2 (feed a cub); other values do nothing.
		byte type = 0;
		if (reader.seekField((short) 87)) {
			type = reader.readByte();
		}
		
		if (type == 4) { // 发起遛崽
			FaceSaleMessage saleMessage = new FaceSaleMessage();
			saleMessage.setYuxinValues(message, true);
			message.strContent = "发起遛崽";
			
			if (reader.seekField((short) 37)) {
				saleMessage.strContent = reader.readString();
			}
			if (reader.seekField((short) 320)) {
				reader.readString();
			}
			
			// The counter struct from field 18 supplies total, used, code and limit.
			if (reader.seekField((short) 18)) {
				CounterInfo counterInfo = new CounterInfo();
				ParseCounter parser = new ParseCounter(reader);
				parser.parseStruct(counterInfo);
				
				saleMessage.iWeight = counterInfo.total;
				saleMessage.iTime = counterInfo.used;
				saleMessage.lLink = counterInfo.code;
				saleMessage.iMoney = counterInfo.limit;
				
				if (counterInfo.code != 0) {
					// Same mask as handleDreamEgg: bits 19 to 33 are cleared to get the product
					// code, which is fetched with mode 5 when getGiftTarget returns 0.
					long gift = counterInfo.code & ~0x3fff80000L;
					if (ProductDao.getGiftTarget(app, gift) == 0) {
						ProductInfoHandler handler = new ProductInfoHandler(app);
						Profile req = new Profile(gift);
						handler.saveProduct(req, 5);
					}
				}
				
				if (app.getAccountCode() == message.lSenderCode) {
					saleMessage.state = 0;
					saleMessage.isSend = 1;
				} else {
					saleMessage.isSend = 0;
				}
				saleMessage.sType = 358; 
				QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0L);
			}
			message.strTitle = getGroupName(message.lGroup);
		} else if (type == 2) { // 喂养鱼崽
			long sender = 0;
			if (reader.seekField((short) 290)) {
				sender = reader.readLong();
			}
			long receiver = 0;
			if (reader.seekField((short) 54)) {
				receiver = reader.readLong();
			}
			CounterInfo counterInfo = null;
			if (reader.seekField((short) 18)) {
				counterInfo = new CounterInfo();
				ParseCounter parser = new ParseCounter(reader);
				parser.parseStruct(counterInfo);
				
				if (counterInfo.code != 0) {
					// When the stored time for this sender, gift and group is below the new used
					// count, the group chat rows linked to the gift get the new time and amount.
					int count = QuanGroupDao.getChatTime(app, sender, counterInfo.code, message.lGroup);
					if (count < counterInfo.used) {
						// 更新群聊记录中的时间与金额
						ContentResolver contentResolver = app.getContentResolver();
						Uri quanChatUri = QuanChats.getQuanChatUri(message.lGroup);
						String where = "lLink=" + counterInfo.code;
						ContentValues values = new ContentValues();
						values.put("iTime", Integer.valueOf(counterInfo.used));
						values.put("iMoney", Integer.valueOf(counterInfo.limit));
						contentResolver.update(quanChatUri, values, where, null);
					}
					
					// The other deposit is raised to used only when one is stored and it is lower.
					Integer sResult = GiftDao.getOtherDeposit(app, counterInfo.code);
					if (sResult != null) {
						if (sResult < counterInfo.used) {
							GiftDao.setDeposit(app, counterInfo.code, counterInfo.used);
						}
					}
				}
			}
			String verb;
			int multi = 0;
			// The repeat count from field 313 is read only when the user is the feeder or the
			// owner.
			if (app.getAccountCode() == message.lSenderCode || app.getAccountCode() == receiver) {
				if (reader.seekField((short) 313)) {
					multi = reader.readInt();
				}
			}
			
			byte shortcut = 0;
			if (reader.seekField((short) 332)) {
				shortcut = reader.readByte();
			}
			
			// The owner name falls back to a fixed member word when field 54 is absent or the
			// stored display name is blank.
			String toPlayerName = "群成员";
			if (receiver != 0) {
				String quanPlayerDisplayName = QuanGroupDao.getMemberDisplayName(app, message.lGroup, receiver, true);
				if (!StringHelper.isBlank(quanPlayerDisplayName)) {
					toPlayerName = quanPlayerDisplayName;
				}
			}
			
			// Field 332 chooses the verb: 1 and 2 have their own verbs, and any other value uses
			// the feed verb.
			switch (shortcut) {
			case 1:
				verb = "亲了";
				break;
			case 2:
				verb = "抱了";
				break;
			default:
				verb = "喂养了";
				break;
			}
			
			String ackName = getDisplayName(message.lGroup, message.lSenderCode);
			// A count above 1 appends X and the count to the text.
			if (multi > 1) {
				message.strContent = ackName + verb + toPlayerName + "的鱼崽 X " + multi + "次";
			} else {
				message.strContent = ackName + verb + toPlayerName + "的鱼崽";
			}
			
			FaceSaleMessage saleMessage = new FaceSaleMessage();
			saleMessage.setYuxinValues(message, true);
			saleMessage.isSend = 2;
			// longitude 997 flags this feed line; size is the repeat count, latitude the verb
			// choice and duration the owner.
			saleMessage.longitude = 997L;
			saleMessage.size = multi; // 连喂次数
			saleMessage.latitude = shortcut;
			if (counterInfo != null) {
				saleMessage.lLink = counterInfo.code;
			}
			saleMessage.duration = receiver;
			
			if (reader.seekField((short) 106)) {
				saleMessage.iWeight = reader.readInt();
			}
			if (counterInfo != null) {
				saleMessage.iTime = counterInfo.used;
				saleMessage.msgProgress = counterInfo.used;
				saleMessage.lRobCode = counterInfo.code;
			}
			
			QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0L);
			message.strTitle = getGroupName(message.lGroup);
			
			// An event is accumulated only when both the counter and the owner are known; status
			// is the current time in seconds.
			if (counterInfo != null && receiver != 0) {
				Event event = new Event();
				event.time = receiver;
				event.source = counterInfo.total;
				event.subCode = 8;
				event.value = counterInfo.code;
				event.status = (int) (System.currentTimeMillis() / 1000);
				RobFishAckDao.accumulateRobFishAck(app, event);
			}
		}
	}

	/** 喂养失败回报 */
	private void sendFeedFailedMessage() {
		// Field 103 links the cub and field 52 names its owner.
		message.strTitle = getGroupName(message.lGroup);
		long link = 0;
		if (reader.seekField((short) 103)) {
			link = reader.readLong();
		}
		long pusher = 0;
		if (reader.seekField((short) 52)) {
			pusher = reader.readLong();
		}
		
		String feedUserName = "群成员";
		if (pusher != 0) {
			String quanPlayerDisplayName = QuanGroupDao.getMemberDisplayName(app, message.lGroup, pusher, true);
			if (!StringHelper.isBlank(quanPlayerDisplayName)) {
				feedUserName = quanPlayerDisplayName;
			}
		}
		message.strContent = "我对" + feedUserName + "的鱼崽喂养失败";
		message.sysNotice = 1;
		// The row is attributed to the header receiver.
		message.lSenderCode = header.receiverCode;
		
		// Field 117 reason codes 17, 33, 41, 42 and 31 add a suffix; 41, 42 and 31 also set answer
		// state 1 on the linked rows when the link is known.
		if (reader.seekField((short) 117)) {
			int result = reader.readInt();
			if (result == 17) {
				message.strContent += "：超过喂养克数限制";
			} else if (result == 33) {
				message.strContent += "：喂食克数过大";
			} else if (result == 41) {
				message.strContent += "：鱼崽已喂养完成";
				if (link != 0) {
					QuanGroupDao.updateChatAnswerByLink(app, message.lGroup, link, 1);
				}
			} else if (result == 42) {
				message.strContent += "：鱼崽已死亡";
				if (link != 0) {
					QuanGroupDao.updateChatAnswerByLink(app, message.lGroup, link, 1);
				}
			} else if (result == 31) {
				message.strContent += "：鱼崽已不存在";
				if (link != 0) {
					QuanGroupDao.updateChatAnswerByLink(app, message.lGroup, link, 1);
				}
			}
		}
		
		ChatMessage saleMessage = new ChatMessage();
		saleMessage.sType = 0;
		saleMessage.setYuxinValues(message, true);
		saleMessage.isSend = 2;
		ChatMessageDao.updateAckChatMsg(app, saleMessage);
	}
	
	/** 秘书辞职通知 */
	private void handleSecretaryDismissed() {
		// Field 13 is an optional parting note appended to the text; the row type is the header
		// message type and the session is 1.
		String ackName = getPlayerName(message.lSenderCode);
		message.strTitle = ackName;
		String strTell = null;
		if (reader.seekField((short) 13)) {
			strTell = reader.readString();
		}
		if (TextUtils.isEmpty(strTell)) {
			message.strContent = ackName + "辞去了你的秘书职位";
		} else {
			message.strContent = ackName + "辞去了你的秘书职位，留言：" + strTell;
		}
		ChatMessage saleMessage = new ChatMessage();
		saleMessage.sType = (short) header.messageType;
		message.sSession = 1;
		saleMessage.setYuxinValues(message, true);
		saleMessage.isSend = 2;
		FriendDataHelper.getPlayerSex(app, message.lSenderCode);
		ChatMessageDao.updateAckChatMsg(app, saleMessage);
	}

	/** 解析文本记录列表 */
	private void handleTagRecords() {
		reader.seekField((short) 12);
		reader.seekField((short) 5);
		
		// Each value of field 314 is parsed with the message4 RecordParser over the raw input at
		// the current value offset and length. nextField advances until valueOffset is no longer
		// positive, and a broadcast follows.
		if (reader.seekField((short) 314)) {
			while (reader.valueOffset > 0) {
				com.cytanix.util.struct.message4.RecordParser parser = new com.cytanix.util.struct.message4.RecordParser(reader.input, reader.valueOffset, reader.valueLength);
				TextRecord record = new TextRecord();
				parser.parseStruct(record);
				reader.nextField();
			}
		}
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
	}
	
	/** 同意加好友回包 */
	private void handleFriendAck() {
		// Field 42 equal to 1 adds a second row; field 320 is the nickname.
		byte sell = 0;
		if (reader.seekField((short) 42)) {
			sell = reader.readByte();
		}
		String nickname = null;
		if (reader.seekField((short) 320)) {
			nickname = reader.readString();
		}
		
		// The nickname falls back to the friend note, then the fetched player nickname, then a
		// fixed word.
		String title = FriendDataHelper.getFriendNote(app, message.lSenderCode);
		if (StringHelper.isBlank(title)) {
			PlayerBase player = new PlayerBase(message.lSenderCode);
			PlayerSync sync = new PlayerSync(app);
			sync.fetchPlayerInfo(player);
			title = player.nickname;
		}
		if (nickname == null) {
			nickname = title;
		}
		
		// Field 59 carries the friend record, saved when its id is non-zero; without it all friend
		// records are refreshed.
		if (reader.seekField((short) 59)) {
			MessageRecordParser parser = new MessageRecordParser(reader);
			MessageRecord record = new MessageRecord();
			parser.parseStruct(record);
			if (record.id != 0) {
				FriendDataHelper.saveFriendRecord(app, record);
			}
		} else {
			new FriendApi(app).refreshRecords(0);
		}
		
		if (nickname == null) {
			nickname = "鱼友";
		}
		message.strTitle = nickname;
		message.strContent = app.getString(R.string.friendack);
		ChatMessage attachImages = new ChatMessage();
		attachImages.sType = (short) header.messageType;
		attachImages.setYuxinValues(message, true);
		attachImages.isSend = 0;
		ChatMessageDao.updateAckChatMsg(app, attachImages);

		if (sell == 1) { // 对方卖友鱼时，补充一条卖友鱼消息
			message.strTitle = getPlayerName(message.lSenderCode);
			message.lMessageCode = System.currentTimeMillis();
			message.strContent = "卖友鱼";
			
			FriendApi friendApi = new FriendApi(app);
			// countFriendTypes must return four values with the fourth above 0 for the first three
			// to fill duration, longitude and latitude.
			int[] result = friendApi.countFriendTypes(message.lSenderCode);
			message.sSession = 1;
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setYuxinValues(message, true);
			chatMessage.isSend = 0;
			chatMessage.sType = 803;
			if (result != null && result.length == 4) {
				if (result[3] > 0) {
					chatMessage.duration = result[0];
					chatMessage.longitude = result[1];
					chatMessage.latitude = result[2];
				}
			}
			ChatMessageDao.updateAckChatMsg(app, chatMessage);
		}
		// The sender is removed from recommendations and marked added. When that marking returns
		// true, the contact's phone is passed to AccountRequest.saveName.
		ContactDao.deleteRecommendAndNotify(app, message.lSenderCode);
		boolean added = ContactDao.markContactAdded(app, message.lSenderCode, 2);
		if (added) {
			AccountRequest accountRequest = new AccountRequest(app);
			String phone = ContactDao.getContactPhone(app, message.lSenderCode);
			accountRequest.saveName(phone);
		}
	}
	
}
