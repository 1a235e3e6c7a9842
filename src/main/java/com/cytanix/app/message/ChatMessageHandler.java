package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import com.cytanix.util.data.FriendMarkDao;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelperRef;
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

/**
 * Turns one received TLV message into stored chat rows, list entries and broadcasts, chosen by the
 * message type in the header.
 */
public class ChatMessageHandler extends MessageOperation {
	
    /**
     * Only the two-argument constructor creates this. After the one-argument constructor it stays
     * null.
     */
    public TlvCodec reader;
	
    public ChatMessageHandler(CytanixApplication application) {
        super(application);
    }
	
	/**
	 * All the work happens in the constructor. It copies the parsed state from the given
	 * operation, points the TLV reader past the header, stamps the group's game chat date, then
	 * dispatches on header.msgType. copyFrom must run first, because response, header and message
	 * all come from it.
	 */
	public ChatMessageHandler(CytanixApplication application, MessageOperation operation) {
		super(application);
        copyFrom(operation);
        this.reader = new TlvCodec();
        // fields start after the first 32 bytes of the response
        this.reader.setInput(this.response, 32, this.response.length - 32);
        // This runs for every message before the status check, so even a paused message updates
        // the group's game chat date.
        QuanGroupDao.updateGameChatDate(application, this.message.lGroup, (byte) 107, 0,
                this.message.strDate);
        // Only statuses below 160 are dispatched. Anything else goes to pause() and no handler
        // runs.
        if (this.header.status < 160) {
            switch (this.header.msgType) {
                case 1:
                case 2:
                case 3:
                case 8:
                    handleMessage();
                    break;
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
                case 7:
                    handleChatMessage(this.reader, this.message, this.header);
                    break;
                case 13:
                    byte c = 0;
                    // Optional fields follow this pattern: seekField reports whether the tag is
                    // present, and the local default (here 0) is kept when it is not.
                    if (this.reader.seekField((short) 45)) {
                        c = this.reader.readByte();
                    }
                    // The sender code is taken from the header before handleFriendRequest runs, so
                    // that call sees it.
                    this.message.lSenderCode = this.header.senderCode;
                    handleFriendRequest(0, c, 2);
                    break;
                case 14:
                    byte c1 = 0;
                    if (this.reader.seekField((short) 45))
                        c1 = this.reader.readByte();
                    int v = 0;
                    if (this.reader.seekField((short) 13))
                        v = this.reader.readByte();
                    // Here handleFriendRequest runs before the header's sender code is copied, so
                    // it sees the sender code brought over by copyFrom.
                    handleFriendRequest(v, c1, 1);
                    this.message.lSenderCode = this.header.senderCode;
                    break;
                case 15:
                    String name = nameOf(this.message.lSenderCode);
                    ChatMessage chatMessage = new ChatMessage();
                    // groupFlag 0 means a one-to-one session titled with the sender's name.
                    // Otherwise it is a group session, and the sender code travels in
                    // chatMessage.size.
                    if (this.header.groupFlag == 0) {
                        this.message.sSession = 1;
                        this.message.strTitle = name;
                    } else {
                        this.message.strTitle = groupTitle(this.message.lGroup);
                        this.message.sSession = 2;
                        applySessionType(this.header, this.message);
                        chatMessage.size = this.message.lSenderCode;
                    }
                    this.message.strContent = "卖友鱼";
                    // Fields 66 to 68 are read as shorts into duration, longitude and latitude.
                    // Each stays at its default when absent.
                    if (reader.seekField((short) 66)) {
                        chatMessage.duration = reader.readShort();
                    }
                    if (reader.seekField((short) 67)) {
                        chatMessage.longitude = reader.readShort();
                    }
                    if (reader.seekField((short) 68)) {
                        chatMessage.latitude = reader.readShort();
                    }
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 0;
                    chatMessage.sType = 803;
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    // The normal row is already written with isSend 0. The same object is then
                    // reused as a second row with isSend 2 carrying the warning. A blank name
                    // becomes 此 so the sentence still reads.
                    if (this.header.abnormal == 1) {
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
                case 18:
                    name = nameOf(this.message.lSenderCode);
                    this.message.strTitle = name;
                    this.message.strContent = name + "设置你为秘书!";
                    chatMessage = new ChatMessage();
                    chatMessage.sType = (short) this.header.subType;
                    this.message.sSession = 1;
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 2;
                    FriendDataHelper.setRecordBitFlag(this.app, this.message.lSenderCode, 1);
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    break;
                case 19:
                    name = nameOf(this.message.lSenderCode);
                    this.message.sSession = 1;
                    this.message.strTitle = name;
                    this.message.updateYuxinList = -1;
                    byte removeType = 0;
                    if (this.reader.seekField((short) 42))
                        removeType = this.reader.readByte();
                    // Field 42 picks the wording. 1 gives the first text; any other value, or an
                    // absent field, gives the other.
                    if (removeType == 1)
                        this.message.strContent = name + "已不是您的浮友";
                    else
                        this.message.strContent = "您已不在" + name + "的好友名单里";
                    // The sender's chats and list entry are deleted before the notice below is
                    // written, so the notice itself survives the deletion.
                    FriendDataHelper.loadFriend(this.app, this.message.lSenderCode);
                    ChatMessageDao.deletePersonChatBySender(this.app, this.message.lSenderCode);
                    YuxinListHelperRef.deleteYuxinBySender(this.app, this.message.lSenderCode);
                    FriendMarkDao.markFriend(this.app, this.message.lSenderCode);
                    ContactDao.markContactAdded(this.app, this.message.lSenderCode, 0);
                    chatMessage = new ChatMessage();
                    chatMessage.setYuxinValues(this.message, true);
                    chatMessage.isSend = 2;
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    break;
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
                    String a8s_nickname = FriendDataHelper.getNickname(this.app,
                            this.message.lSenderCode);
                    if (StringHelper.isBlank(a8s_nickname)) {
                        PlayerBase player = new PlayerBase(this.message.lSenderCode);
                        new PlayerSync(this.app).fetchPlayerInfo(player);
                        a8s_nickname = player.nickname;
                    }
                    // The nickname falls back in order: field 320, then the stored friend
                    // nickname, then a fresh player fetch, and finally 鱼友 with the bare request
                    // text.
                    if (nickname == null) {
                        nickname = a8s_nickname;
                    }
                    if (nickname != null) {
                        name = nickname + "请求添加好友";
                    } else {
                        nickname = "鱼友";
                        name = "请求添加好友";
                    }
                    // Without a sign the content keeps its earlier value. sign becomes empty so
                    // the record and the source notice never store null.
                    if (sign != null) {
                        this.message.strContent = name + ":" + sign;
                    } else {
                        sign = "";
                    }
                    this.message.strTitle = "鱼友信息";
                    // The session for friend requests comes from a resource integer rather than a
                    // literal.
                    this.message.sSession = (short) app.getResources().getInteger(
                    		R.integer.session_maiyou);
                    ProfileRecord record = new ProfileRecord();
                    record.content = sign;
                    record.title = nickname;
                    record.id = this.header.messageId;
                    record.userCode = this.header.senderCode;
                    // The same record type is reused with endTime 4 here, 6 in case 151 and 7 in
                    // case 152.
                    record.endTime = 4;
                    record.state = this.message.sSession;
                    record.remark = this.message.strDate;
                    record.time = iLogo;
                    record.count = ablog_bits;
                    ChatMessageDao.upsertFriendMessage(this.app, record);
                    sendMessageBroadcast(this.app, (short) 1, this.message.chatType,
                            this.message.lMessageCode, this.message.lGroup);
                    // The broadcast above is always sent. The source notice is saved only when the
                    // sender has no temporary float count; otherwise the break skips it.
                    if (FriendDataHelper.getRecordTempFloatCount((Context) this.app,
                            this.message.lSenderCode) > 0)
                        break;
                    SourceNotice source = new SourceNotice(this.message.lSenderCode, 1);
                    source.label = nickname;
                    source.sourceText = sign;
                    ContactDao.saveSourceNotice(this.app, source);
                    break;
                case 21:
                    saveContact(3);
                    this.message.updateYuxinList = -1;
                    break;
                case 22:
                    saveContact(2);
                    this.message.updateYuxinList = -1;
                    break;
                case 26:
                    name = nameOf(this.message.lSenderCode);
                    this.message.sSession = 4;
                    this.message.strTitle = "添加好友失败";
                    this.message.strContent = name + "的好友人数已达到上限，无法再添加好友";
                    ChatMessageDao.insertYuxinMessage(this.app, this.message, 0);
                    this.message.updateYuxinList = -1;
                    YuxinListHelperRef.saveYuxinMessage(this.app, this.message, true);
                    FriendDataHelper.loadFriend(this.app, this.message.lSenderCode);
                    FriendMarkDao.markFriend(this.app, this.message.lSenderCode);
                    ContactDao.markContactAdded(this.app, this.message.lSenderCode, 0);
                    break;
                case 30:
                    handleFishPurchase();
                    break;
                case 31:
                    handleFishPurchase();
                    break;
                case 35:
                    // groupFlag selects which side of the invite this is; the same applies to type
                    // 36 below.
                    if (this.header.groupFlag == 0) {
                        handleMasterInvite();
                    } else {
                        handleApprenticeInvite();
                    }
                    break;
                case 36:
                    if (this.header.groupFlag == 0) {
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
                case 145:
                    // The message date is replaced by the local time in yyyy-MM-dd HH:mm:ss before
                    // the broadcast and the three handlers, so all of them see the new value.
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
                case 153:
                	long grantCode = 0L;
                	if (reader.seekField((short) 4))
                		grantCode = reader.readLong();
                	// A missing field 4 leaves grantCode at 0, and then nothing is shown or
                	// changed.
                	if (grantCode != 0L) {
                		String targetName = nameOf(grantCode);
                		message.strTitle = "系统消息";
                		message.strContent = "您向" + targetName + "的贴鱼章操作已成功!";
                		sendMessageBroadcast(app, (short) 1, message.chatType,
                				message.lMessageCode, message.lGroup);
                		ChatMessageDao.insertYuxinMessage(app, message, 0);
                		
                		byte stick = 0;
                		if (reader.seekField((short) 12))
                			stick = reader.readByte();
                		byte discount = 0;
                		if (reader.seekField((short) 45))
                			discount = reader.readByte();
                		// The new control value is built from the stored one: discountedValue is
                		// applied first, then withNibble4 with stick. Both inputs default to 0
                		// when their fields are absent.
                		int originRealCtrl = FriendDataHelper.getRecordControl((Context) app, grantCode);
                		int newRealCtrl = MessageRecord.withNibble4(
                				MessageRecord.discountedValue(originRealCtrl, discount),
                				stick
                				);
                		FriendDataHelper.setRecordCtrl(app, grantCode, newRealCtrl);
                	}
                	break;
                // These types do nothing, unlike unknown types, which go to retryOperation.
                case 150:
                case 911:
                    break;
                case 151:
                    long left = 0L;
                    if (reader.seekField((short) 103))
                        left = reader.readLong();
                    if (left != 0L) {
                        // The product code is left after clearBits19. Its name is fetched and
                        // saved only when none is stored yet.
                        long send = BitFields.clearBits19(left);
                        String proName = ProductDao.getProductName(app, send);
                        if (proName == null || proName.trim().length() == 0) {
                            ProductInfoHandler h = new ProductInfoHandler(app);
                            Profile profile = new Profile(send);
                            h.saveProduct(profile, 1);
                        }
                    }
                    // This starts empty rather than null, so greeting.getBytes() below always has
                    // a string. That call uses the platform default charset.
                    String greeting = "";
                    if (reader.seekField((short) 320))
                        greeting = reader.readString();

                    // -1 marks an absent field 19 and is stored as the record count.
                    byte fuItem = -1;
                    if (reader.seekField((short) 19))
                        fuItem = (byte) reader.readByte();

                    message.sSession = 11;
                    message.strTitle = "鱼嵬消息";

                    name = nameOf(message.lSenderCode);
                    if (StringHelper.isBlank(greeting)) {
                        message.strContent = name + "邀请一起合养私嵬";
                    } else {
                        message.strContent = name + "邀请你一起合养私嵬:" + greeting;
                    }
                    sendMessageBroadcast(app, (short) 1, message.chatType,
                            message.lMessageCode, message.lGroup);

                    ProfileRecord rrecord = new ProfileRecord();
                    rrecord.endTime = 6;
                    rrecord.id = header.messageId;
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
                case 152:
                    long left1 = 0L;
                    if (reader.seekField((short) 103))
                        left1 = reader.readLong();
                    // -1 when field 19 is absent, which keeps it out of the bgImageIds range
                    // below.
                    byte bUnit1 = -1;
                    if (reader.seekField((short) 19)) {
                        bUnit1 = (byte) reader.readByte();
                    }
                    if (left1 != 0L) {
                        // Only an icon index inside bgImageIds is written to the gift row
                        // directly, together with class 2 and the receiver. A negative value
                        // (including the -1 default) or one past the end only sets the receiver.
                        if (bUnit1 >= 0 && bUnit1 < YuyouResources.bgImageIds.length) {
                            ContentResolver giftResolver = app.getContentResolver();
                            Uri giftUri = GiftTable.GiftInfo.CONTENT_URI;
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
                    name = nameOf(message.lSenderCode);

                    if (StringHelper.isBlank(greeting1)) {
                        message.strContent = name + "已同意合养私嵬";
                    } else {
                        message.strContent = name + "已同意合养私嵬：" + greeting1;
                    }
                    sendMessageBroadcast(app, (short) 1, message.chatType,
                            message.lMessageCode, message.lGroup);
                    ProfileRecord rrecord1 = new ProfileRecord();
                    rrecord1.endTime = 7;
                    rrecord1.id = header.messageId;
                    rrecord1.state = message.sSession;
                    rrecord1.remark = message.strDate;
                    rrecord1.userCode = header.senderCode;
                    rrecord1.content = message.strContent;
                    rrecord1.title = name;
                    rrecord1.time = left1;
                    ChatMessageDao.upsertFriendMessage(app, rrecord1);
                    // This runs even when field 103 was absent, passing 0 as the code.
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
                case 208:
                	message.strTitle = groupTitle(message.lGroup);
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
                    String donaterName = memberName(this.message.lGroup, lSender);
                    chatMessage.strContent = donaterName + "捐了" + moneyDonate
                            + "克鱼";

                    boolean gotDynamite = false;
                    // The && means readByte runs only when the tag was found. A missing field 40
                    // or 13 counts as not 1.
                    if (reader.seekField((short) 40) && reader.readByte() == 1) {
                        gotDynamite = true;
                        chatMessage.strContent = donaterName + "捐了" + moneyDonate
                                + "克鱼, 获得一份炸药";
                    }
                    // Field 13 equal to 1 marks a 裸捐 donation. When the donor is the current user
                    // and no dynamite came with it, the code only broadcasts and leaves the
                    // switch, so no row is written and no donate intent is sent.
                    if (reader.seekField((short) 13) && reader.readByte() == 1) {
                        if (lSender == this.app.getUserId()) {
                            if (!gotDynamite) {
                                this.message.updateYuxinList = -1;
                                sendMessageBroadcast(this.app, chatMessage.sSession, chatMessage.chatType, chatMessage.lMessageCode, this.message.lGroup);
                                break;
                            }
                            chatMessage.duration = 0L;
                            chatMessage.longitude = 999L;//利用经度存功能标志
                            chatMessage.sType = 100;
                            chatMessage.isSend = 2;
                            chatMessage.strContent = "获得一份炸药";
                        } else {
                            // For another member's donation the message is re-attributed to the
                            // donor. Both longitude and lSenderCode carry the donor code on the
                            // 888 row.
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
                                ChatMessage tempMessage = new ChatMessage();
                                tempMessage.setYuxinValues(this.message, true);
                                tempMessage.strContent =  donaterName + "获得一份炸药";
                                tempMessage.duration = 0L;
                                tempMessage.longitude = 999L;//利用经度存功能标志
                                tempMessage.sType = 100;
                                tempMessage.isSend = 2;
                                // The extra dynamite row gets a time-based code, so it is stored
                                // as its own row next to the donation row that keeps the message
                                // code.
                                tempMessage.lMessageCode = System.currentTimeMillis();
                                ChatMessageDao.insertChatMsg(this.app, tempMessage);
                            }
                        }
                    }
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    this.message.strContent = chatMessage.strContent;

                    // The donate broadcast goes out only for a nonzero amount from another member.
                    if (moneyDonate != 0 && lSender != this.app.getUserId()) {
                        Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.donate");
                        intent.putExtra("code", this.message.lGroup);
                        intent.putExtra("info", moneyDonate);
                        this.app.sendBroadcast(intent);
                    }
                    break;
                case 209:
                	message.strTitle = groupTitle(message.lGroup);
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
                    String senderName = memberName(this.message.lGroup, sender);
                    if (reader.seekField((short) 8)) {
                    	String senderNick = reader.readString();
                    	if (!StringHelper.isBlank(senderNick)) {
                        	senderName = senderNick;
                        }
                    }
                    // longitude starts as 0 for the user's own bubble and 1 for anyone else's.
                    // Kind A 0x0f with kind B 0 keeps that rule, and any other positive kind A
                    // switches it to 998.
                    if (sender != this.app.getUserId()) {
                        chatMessage.longitude = 1L;
                    }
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
            		
            		// The fish name falls back from the local table, to saveFishName filling
            		// spec.nameA, to 冒泡鱼.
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
                    if (fishKindA == 0x0f && fishKindB == 0x0000) {
                    	chatMessage.longitude = 0;
                    	if (sender != this.app.getUserId()) {
                    		chatMessage.longitude = 1;
                        }
                    } else if (fishKindA > 0x00) {
                    	chatMessage.longitude = 998;//利用经度存功能标志
                    }
                    
					// When field 290 names an earlier message found in this group's chats, that
					// message's date replaces both dates, so the row sorts with it.
					if (reader.seekField((short) 290)) {
						long messageCode = reader.readLong();
						String oldDate = ContentQuery.queryStringValue(app.getContentResolver(), QuanChats.getQuanChatUri(message.lGroup), "messageCode=" + messageCode, "date");
						String debugStr = "冒泡， date:" + oldDate + ", msgCode:" + messageCode;
						if (!TextUtils.isEmpty(oldDate)) {
							chatMessage.strDate = oldDate;
							message.strDate = oldDate;
						}
					}
                    
                    // Field 171 carries a car sale. Its 369 row keeps the message code in
                    // latitude, and it is stored only when no such row exists in the group yet, so
                    // repeat deliveries add nothing.
                    if (reader.seekField((short) 171)) {
                    	FaceSaleMessage faceSaleMessage = new FaceSaleMessage();
                        faceSaleMessage.setYuxinValues(this.message, true);
                        faceSaleMessage.lMessageCode = this.message.lMessageCode;
                        faceSaleMessage.duration = sender;
                        faceSaleMessage.sType = 369;
                        faceSaleMessage.isSend = 3;
                        faceSaleMessage.latitude = this.message.lMessageCode;
                        faceSaleMessage.lRobCode =this.message.lGroup;
                        if (sender != this.app.getUserId()) {
                        	faceSaleMessage.longitude = 1L;
                        }
                        
                        // 获得车相关信息
                        Car car = new Car();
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
                    	if (car.id != 0) {
                    		faceSaleMessage.strDesc = entityName(car.id);
                    	}
                    	faceSaleMessage.strContent = Car.getPrefix(car.plate);
                    	faceSaleMessage.size = car.engineBits;
                    	
                        String where = "_group=" + this.message.lGroup + " and type=" + faceSaleMessage.sType
                                + " and latitude=" + this.message.lMessageCode;
                    	int count = ContentQuery.queryCount(app.getContentResolver(), ChatParams.getUri(app, this.message.sSession, 16), where);
                    	if (count == 0) {
                    		QuanGroupDao.updateAckChatMessageByGroup(app, faceSaleMessage, 0L);
                    	}
                    } else {
                    	// Without a car, field 42 gives a bubble level. The row is written with
                    	// the sender and longitude 1 before the level is stored against it.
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
                    
                    // Field 52 is read only for the user's own bubble. The entity row is matched
                    // on type 366, duration (the original message code) and group. It is updated
                    // if found, otherwise inserted with a fresh time-based code.
                    if (sender == this.app.getUserId()) {
                    	if (reader.seekField((short) 52)) {
                    		long donateCode = reader.readLong();
							if (donateCode != 0) {
								FaceSaleMessage donateMsg = new FaceSaleMessage();
								donateMsg.setYuxinValues(message, true);
								donateMsg.sType = 366;
								donateMsg.lMessageCode = System.currentTimeMillis();
								donateMsg.isSend = 3;
								
								donateMsg.strDesc = QuanGroupDao.queryRecordGroupSign(app
										.getContentResolver(),
										QuanChats.RecordGroup.CONTENT_URI,
										"lCode=" + message.lGroup, "strSign");

								donateMsg.entityCode = donateCode;
								donateMsg.strEntityName = entityName(donateCode);
								donateMsg.duration = message.lMessageCode;
								ContentValues cv = new ContentValues();
								cv.put("entityCode", donateMsg.entityCode);
								cv.put("entityName", donateMsg.strEntityName);
								cv.put("entityNewsUrl", donateMsg.strNewsUrl);
								cv.put("entityProductUrl", donateMsg.strProductUrl);
								cv.put("entityRecruitmentUrl", donateMsg.strRecruitmentUrl);
								cv.put("entitySalesUrl", donateMsg.strSalesUrl);
								cv.put("entityType", donateMsg.bEntityType);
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
								// The chat row is added only on the insert path, so a repeated
								// message just refreshes the entity fields.
								if (count == 0) {
									QuanGroupDao.updateAckChatMessageByGroup(app,
											donateMsg, 0L);
								}
							}
                    	}
					} 
					// The 土 reward reuses chatMessage as a new plain row with a time-based code.
					// reserve keeps the original code so hasDealtCoinMsg can skip a reward already
					// recorded.
					if (reader.seekField((short) 313)) {
						chatMessage.lMessageCode = System.currentTimeMillis();
						chatMessage.sType = 0;
						chatMessage.longitude = 0;
						int coin = reader.readByte();
						chatMessage.strContent = senderName + "获得" + coin + "方土";
						chatMessage.reserve = message.lMessageCode;
						boolean isDealt = ChatMessageDao.hasDealtCoinMsg(app, message.lMessageCode, chatMessage.sSession);
						String debugRoomBubble = "roomBubble, 土:" + message.lMessageCode + ", isDealt:" + isDealt;
						if (!isDealt) {
							ChatMessageDao.updateAckChatMsg(app, chatMessage);
						}
					}
					// The list preview follows the last text written to chatMessage.
					this.message.strContent = chatMessage.strContent;
                	break;
                case 211:
                	message.strTitle = groupTitle(message.lGroup);
                	long seller = 0;
                	if (reader.seekField((short) 289))
                		seller = reader.readLong();
                	long buyer = 0;
                	if (reader.seekField((short) 52))
                		buyer = reader.readLong();
                	byte product = 0;
                	if (reader.seekField((short) 45))
                		product = reader.readByte();
                	
                	String sellerName = memberName(message.lGroup, seller);
                	String buyerName = memberName(message.lGroup, buyer);
                	
					String productStr = "";
					// Values 1 to 3 get a label. Any other value, or an absent field, leaves it
					// empty.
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
                case 215:
                    chatMessage = new ChatMessage();
                    chatMessage.sType = (short) this.header.subType;
                    chatMessage.description = "";
                    // senderName is set to empty here, so the warning below always begins with 此.
                    senderName = "";
                    this.message.strTitle = groupTitle(this.message.lGroup);
                    this.message.sSession = 2;
                    applySessionType(this.header, this.message);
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
                    // The intro text is built from fields 45 and 356, both read as ints and cast
                    // back to int.
                    chatMessage.description = YuxinIntroText.buildIntroText(app, (int)chatMessage.duration, (int)chatMessage.longitude);
                    ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
                    if (this.header.abnormal == 1) {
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
                case 800:
                    // The facespot broadcast and save happen only when field 278 is present.
                    // handleFaceSpot runs either way.
                    if (reader.seekField((short) 278)) {
                        FacespotRecord facespotRecord = new FacespotRecord();
                        FacespotSpotParser spotParser = new FacespotSpotParser(reader);
                        spotParser.parseStruct(facespotRecord);
                        Intent intent = new Intent("com.cytanix.face.base.FaceActivity");
                        app.sendBroadcast(intent);
                        FriendDataHelper.saveFacespot(app, facespotRecord);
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
                // Any type not listed above is handed to retryOperation.
                default:
                    retryOperation();
            }

            String debugMsgType = "getmsg msgtype:" + this.header.msgType;
        } else {
            pause();
        }
    }
}
