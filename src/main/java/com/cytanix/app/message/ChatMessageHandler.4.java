package com.cytanix.app.message;

import android.content.Context;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.bytes.ByteReader;
import com.cytanix.util.chat.face.FaceUtils;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.PaperRecordDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Paper;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.message3.SourceNotice;
import com.cytanix.util.struct.message4.FishReport;
import com.cytanix.util.struct.message4.MessageParser;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.struct.packet.PairParser;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.yuyou.StringHelper;

/**
 * Turns one incoming message into stored records, using flagInfo for routing and the TlvCodec
 * reader for fields that are looked up by tag. A tag number means different things under different
 * content types, so a tag is only meaningful within its case.
 */
public class ChatMessageHandler extends MessageOperation{

    public TlvCodec reader;

    /**
     * Order matters: the session block sets the title, setYuxinValues runs once, then the
     * content-type switch overwrites chatMessage fields. The saves come last.
     */
    private void handleMessage() {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.sType = (short) flagInfo.contentType;
        // A category 8, command 15 message gets session 8 and takes its title from the paper
        // record for this sender and user. No session branch below handles 8, so that title is
        // kept.
        if (flagInfo.category == 8) {
            if (flagInfo.command == 15) {
                yuxinMessage.sSession = 8;
                yuxinMessage.strTitle = PaperRecordDao.queryString(
                        app.getContentResolver(),
                        Paper.RecordPaperInfo.CONTENT_URI,
                        "lCode=" + yuxinMessage.lSenderCode + " and lBelong = " + app.getUserId(),
                        "strName");
            }
        }
        if (yuxinMessage.sSession == 1) {
            yuxinMessage.strTitle = getUserName(yuxinMessage.lSenderCode);
        } else if (yuxinMessage.sSession == 2) {
            // This may turn session 2 into 28. The message still stays in this branch and skips
            // the session-28 branch below.
            applySessionType(flagInfo, yuxinMessage);
            // On a failed check the method returns, and nothing is saved or announced for this
            // message.
            if (!checkAccess(app, yuxinMessage)) {
                return;
            }
            yuxinMessage.strTitle = getDisplayText(yuxinMessage.lGroup);
            if (flagInfo.groupFlag != 0) {
                chatMessage.latitude = 1L;
            }
        } else if (yuxinMessage.sSession == 4 && flagInfo.category != 8) {
            yuxinMessage.strTitle = "系统消息";
        } else if (yuxinMessage.sSession == 28) {
            if (flagInfo.groupFlag != 0) {
                chatMessage.latitude = 1L;
            }
            // The member's active time is stored in whole seconds, e.g. 1700000000123 ms is stored
            // as 1700000000.
            QuanGroupDao.updateMemberTime(app, yuxinMessage.lGroup, yuxinMessage.lSenderCode, (int) (System.currentTimeMillis() / 1000L));
        }

        // Tag 9 holds the text. Tag 274 is a packed list of 8-byte user codes, and tag 49 is a
        // single code for a private mention. Reserve 9999 and the reminder text mark that this
        // user was mentioned.
        if (flagInfo.textFlag == 1) {
            // 个人@信息处理
            if (reader.seekField((short) 9)) {
                yuxinMessage.strContent = reader.readString();
                if (reader.seekField((short) 274)) {
                    byte[] array = reader.readBytes();
                    ByteReader tempReader = new ByteReader(array, 0, array.length);
                    try {
                        while (true) {
                            // Each code is read before the end check, so the last code in the list
                            // is still compared.
                            if (tempReader.readLong() == app.getUserId()) {
                                chatMessage.reserve2 = "[有人@我]";
                                chatMessage.reserve = 9999L;
                                yuxinMessage.remindContent = chatMessage.reserve2;
                                break;
                            }
                            if (tempReader.isAtEnd()) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (reader.seekField((short) 49)) {
                    if (reader.readLong() == app.getUserId()) {
                        chatMessage.reserve2 = "[有人悄悄@我]";
                        chatMessage.reserve = 9999L;
                        yuxinMessage.remindContent = chatMessage.reserve2;
                    }
                }
            }
        } else if (flagInfo.category == 40) {
            yuxinMessage.strContent = app.getString(R.string.friendack);
        }
        // Everything assigned to chatMessage after this call overrides what the call set.
        chatMessage.setYuxinValues(yuxinMessage, true);
        switch (flagInfo.contentType) {
        // In voice, tag 9 is the duration and tag 306 is the audio. In video, tag 306 is the
        // duration, so the two must not be swapped.
        case 3: // 语音
            yuxinMessage.strContent = "语音";
            chatMessage.strContent = "语音";
            chatMessage.sType = 2;
            if (reader.seekField((short) 9)) {
                chatMessage.duration = reader.readLong();
            }
            if (reader.seekField((short) 306)) {
                byte[] audio = reader.readBytes();
                saveRecvAudio(app, audio, flagInfo.messageCode, 1);
            }
            break;
        case 4: // 图片
            yuxinMessage.strContent = "图片";
            chatMessage.strContent = "图片";
            chatMessage.sType = 1;
            if (flagInfo.imageFlag == 1) {
                if (reader.seekField((short) 22)) {
                    byte[] img = reader.readBytes();
                    saveRecvImage(app, img, flagInfo.messageCode, -1);
                }
            }
            break;
        case 6:// 视频
            yuxinMessage.strContent = "视频";
            chatMessage.strContent = "视频";
            chatMessage.sType = 3;
            if (reader.seekField((short) 22)) {
                byte[] videoBytes = reader.readBytes();
                saveRecvVideo(app, videoBytes, flagInfo.messageCode, -1);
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
            yuxinMessage.strContent = "名片";
            chatMessage.strContent = "";
            chatMessage.sType = 4;
            if (reader.seekField((short) 52)) {
                chatMessage.duration = reader.readLong();
                chatMessage.latitude = QuanGroupDao.isMember(app, yuxinMessage.lGroup, chatMessage.duration) ? 1L : 0L;
            }
            if (reader.seekField((short) 4)) {
                chatMessage.strContent = reader.readString();
            }
            if (reader.seekField((short) 9)) {
                chatMessage.description = reader.readString();
            }
            break;
        case 9: {
            chatMessage.sType = 7;
            // A face message carries its key in brackets, e.g. "[smile]" is looked up as "smile".
            // If no animation is found, it falls back to plain type 0.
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
            yuxinMessage.strContent = "鱼报";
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
            // Tag 84 must be read before tag 22. The report's message code goes into duration, and
            // that value names the picture file saved below.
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
            if (reader.seekField((short) 22)) {
                String path = AppStorage.getPaperFilePath(app, chatMessage.duration, 0);
                BitmapUtils.savePicFile(reader.readBytes(), path, 150.0F);
            }
            break;
        case 11: // 地图
            chatMessage.sType = 5;
            yuxinMessage.strContent = "";
            // Duration defaults to 0 and is replaced only by the byte in tag 45.
            chatMessage.duration = 0L;
            if (reader.seekField((short) 9)) {
                yuxinMessage.strContent = reader.readString();
                chatMessage.strContent = yuxinMessage.strContent;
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
                chatMessage.description = ChatParams.getRecvImg(app, "" + flagInfo.messageCode, -1);
                byte[] img = reader.readBytes();
                saveRecvImage(app, img, flagInfo.messageCode, -1);
            }
            // Whatever text tag 9 gave, the list preview is fixed text. chatMessage keeps the text
            // it was given.
            yuxinMessage.strContent = "地图位置";
            break;
        case 12:
            chatMessage.sType = 9;
            yuxinMessage.strContent = "";
            chatMessage.strContent = yuxinMessage.strContent;
            if (reader.seekField((short) 24)) {
                yuxinMessage.strContent = reader.readString();
                chatMessage.strContent = yuxinMessage.strContent;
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
            // The image is saved only when it is longer than the 8-byte header. Header byte 2
            // equal to 2 sets longitude to 1. reserve2 gets the path whether or not anything was
            // saved.
            if (reader.seekField((short) 22)) {
                byte[] src = reader.readBytes();
                byte[] headBuff = new byte[8];
                if (src.length > headBuff.length) {
                    System.arraycopy(src, 0, headBuff, 0, headBuff.length);
                    saveRecvImage(app, src, flagInfo.messageCode, -1);
                    if (headBuff[2] == 2) {
                        chatMessage.longitude = 1L;
                    } else {
                        chatMessage.longitude = 0L;
                    }
                }
                chatMessage.reserve2 = ChatParams.getRecvImg(app, "" + flagInfo.messageCode, -1);
            }
            break;
        }
        // A transfer record is kept only when the source or target state is 1 or 2. Its message
        // metadata comes from fileInfo, not from the parsed struct.
        if (flagInfo.sourceState == 1 || flagInfo.sourceState == 2 || flagInfo.targetState == 1 || flagInfo.targetState == 2) {
            if (reader.seekField((short) 17)) {
                PairParser parser = new PairParser(reader);
                FileRecord transmit = new FileRecord();
                parser.parseStruct(transmit);
                transmit.messageCode = fileInfo.messageCode;
                transmit.sendTime = fileInfo.sendTime;
                transmit.senderCode = fileInfo.senderCode;
                transmit.receiverCode = fileInfo.receiverCode;
                transmit.sessionType = fileInfo.sessionType;
                TransmitRecordDao.save(app, transmit);
            }
        }
        // 0 marks the message as received. The notice below uses 2.
        chatMessage.isSend = 0;
        // Tag 713 holds a mode byte. Mode 0 or a missing tag skips this whole block. Any positive
        // mode takes its entity code from tag 292.
        if (reader.seekField((short) 713)) {
            byte mode = reader.readByte();
            yuxinMessage.mode = mode;
            if (mode > 0) {
                if (reader.seekField((short) 292)) {
                    chatMessage.entityCode = reader.readLong();
                    yuxinMessage.entityCode = chatMessage.entityCode;
                }
                if (2 == mode && reader.seekField((short) 377)) {
                    chatMessage.tagBoss = reader.readByte();
                    // The list flag is the inverse of the message flag: 0 becomes 1, and any other
                    // value becomes 0.
                    yuxinMessage.tagBoss = chatMessage.tagBoss == 0 ? 1 : 0;
                }
                if (4 == mode) {
                    String date = yuxinMessage.strDate;
                    CytanixApplication application = app;
                    String log = "personChat() lSender:" + yuxinMessage.lSenderCode + " , date:" + date
                            + " , familyCode:" + app.getLastActiveTime();
                    // Mode 4 moves the message to session 29 and leaves the list alone.
                    // setYuxinValues runs again so chatMessage picks up the new session.
                    yuxinMessage.updateYuxinList = 0;
                    yuxinMessage.sSession = 29;
                    chatMessage.setYuxinValues(yuxinMessage, true);
                } else if (3 == mode) {
                    long code = 0;
                    // In mode 3, tag 377 is read as a long code, not as the byte read in mode 2.
                    // The flag is 1 only when that code is this user's.
                    if (reader.seekField((short) 377)) {
                        code = reader.readLong();
                        if (code == app.getUserId()) {
                            chatMessage.tagBoss = 1;
                        } else {
                            chatMessage.tagBoss = 0;
                        }
                        yuxinMessage.tagBoss = chatMessage.tagBoss;
                    }

                    // The content is saved here and restored before updateYuxin, so the temporary
                    // text set while building the copy does not reach the list entry.
                    String yuxinContent = yuxinMessage.strContent;
                    FlagsRecord newFlagsRecord = new FlagsRecord();
                    newFlagsRecord.entityCode = yuxinMessage.entityCode;
                    long lRe = FishDataAccess.loadShell(app, newFlagsRecord);

                    // Pool detail is fetched only when loadShell returns 0. An outgoing copy is
                    // inserted only when this user owns it.
                    if (lRe == 0) {
                        PoolSync poolSync = new PoolSync(app);
                        poolSync.loadPoolDetail(yuxinMessage.entityCode, code, newFlagsRecord);
                        if (chatMessage.tagBoss == 1) {
                            ChatMessage objChat = new ChatMessage();
                            objChat.lMessageCode = newFlagsRecord.entityCode;
                            objChat.entityCode = newFlagsRecord.entityCode;
                            objChat.sSession = 1;
                            objChat.iWaitRead = 0;
                            objChat.sType = (short) newFlagsRecord.type;
                            objChat.lSenderCode = yuxinMessage.lSenderCode;
                            objChat.isSend = 1;
                            objChat.isSendState = 0;
                            objChat.state = 0;
                            objChat.strDate = yuxinMessage.strDate;
                            objChat.strTitle = newFlagsRecord.title;
                            if (newFlagsRecord.type == 2) {
                                objChat.strContent = ChatParams.getRecvAudio(app, "" + newFlagsRecord.entityCode, 1);
                                yuxinMessage.strContent = "语音";
                            } else {
                                objChat.strContent = newFlagsRecord.content;
                                yuxinMessage.strContent = newFlagsRecord.content;
                            }
                            objChat.duration = newFlagsRecord.duration;
                            ChatMessageDao.insertMessage(app, objChat);
                        }
                    }
                    yuxinMessage.strContent = yuxinContent;
                    ChatItems.updateYuxin(app, yuxinMessage, true);
                    // The title is set after the list update, so that update still sees the
                    // previous title.
                    yuxinMessage.strTitle = "贝壳消息";
                }
            }
        }
        // Only a tag 288 value of exactly 1 marks the special order. It is then saved as a face
        // sale in state 100 instead of as a chat message, so exactly one of the two saves runs.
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
                saveRecvImage(app, headBuff, flagInfo.messageCode, -1);
                sale.strDesc = ChatParams.getRecvImg(app, "" + flagInfo.messageCode, -1);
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
            // The preview shows the name for the fixed action 19 in brackets.
            yuxinMessage.strContent = "[" + FishResources.getFishName(sale.bAction) + "]";
            QuanGroupDao.saveFaceSale(app, sale, 0L);
            QuanGroupDao.updateFaceSaleState(app, sale.lMessageCode, 100);
        } else {
            ChatMessageDao.saveMessage(app, chatMessage);
        }
        // This reuses chatMessage after it was saved, so it must stay after the save. A blank name
        // falls back to "此".
        if (flagInfo.abnormal == 1) { // 账号异常提醒
            String userName = this.getUserName(yuxinMessage.lSenderCode);
            userName = StringHelper.isBlank(userName) ? "此" : userName;
            chatMessage.isSend = 2;
            chatMessage.strContent = userName + "账号异常，如有敏感信息请谨慎处理!";
            chatMessage.lMessageCode = yuxinMessage.lMessageCode;
            ChatMessageDao.insertNotice(app, chatMessage);
        }
    }

    /**
     * Command 0 marks session type 1, and any other command marks 2. A type 0 notice may carry an
     * award from tag 300. The award text appears only when it is nonzero and the other party sent
     * the message.
     */
    private void handleApprenticeUnbind() {
        if (flagInfo.command == 0) {
            ChatMessageDao.markSession(app, (short) 1, 0, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
        } else {
            ChatMessageDao.markSession(app, (short) 2, 0, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
        }
        byte type = 0;
        int award = 0;
        if (reader.seekField((short) 45)) {
            type = reader.readByte();
        }
        yuxinMessage.strTitle = "系统通知";
        if (type == 0) {
            if (reader.seekField((short) 300)) {
                award = reader.readInt();
            }

            // When this user is the sender, lGroup holds the other party's code.
            if (yuxinMessage.lSenderCode == app.getUserId()) {
                yuxinMessage.strContent = "您解除了与" + getUserName(yuxinMessage.lGroup) + "的师徒关系";
            } else {
                if (award == 0) {
                    yuxinMessage.strContent = getUserName(yuxinMessage.lSenderCode) + "与您解除了师徒关系";
                } else {
                    yuxinMessage.strContent = getUserName(yuxinMessage.lSenderCode) + "与您解除了师徒关系，并给您" + award
                            + "克鱼作为补偿";
                }
            }
        } else {
            if (yuxinMessage.lSenderCode == app.getUserId()) {
                yuxinMessage.strContent = "您解除了与" + getUserName(yuxinMessage.lGroup) + "的师徒关系";
            } else {
                yuxinMessage.strContent = getUserName(yuxinMessage.lSenderCode) + "与您解除了师徒关系";
            }
        }
        // The notice is written as a separate session-4 entry and the list is updated here.
        // updateYuxinList -1 then keeps that from happening a second time.
        YuxinMessage yuxin = new YuxinMessage();
        yuxin.setYuxinValues(yuxinMessage, true);
        yuxin.sSession = 4;
        ChatMessageDao.saveYuxin(app, yuxin, 0);
        YuxinListHelper.update(app, yuxin, true);
        yuxinMessage.updateYuxinList = -1;
        new FriendApi(app).refresh(0);
    }

    private void pause() {
        // Only operations 160 and 161 do anything, and any other operation is ignored.
        switch (flagInfo.operation) {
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
        long code = 0;
        if (reader.seekField((short) 52)) {
            code = reader.readLong();
        }
        String phone = null;
        if (reader.seekField((short) 3)) {
            phone = reader.readString();
        }
        String key = code + "|" + phone;
        sendMessageBroadcast(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
        // The recommendation is saved only when no temporary record exists for this code. The name
        // falls back to the control record, then the player name, then the numeric code.
        if (FriendDataHelper.getRecordTempCount((Context) app, code) <= 0) {
            String control = FriendDataHelper.getRecordControl(app, code);
            if (TextUtils.isEmpty(control)) {
                control = getPlayerName(code);
            }
            if (TextUtils.isEmpty(control)) {
                control = code + "";
            }
            SourceNotice notice = new SourceNotice(code, sourceType);
            notice.name = control;
            ContactDao.saveRecommend(app, notice);
            if (code != 0) {
                // Only the last 11 characters are kept, e.g. "0012345678901" becomes
                // "12345678901".
                int length = phone.length();
                if (length > 11) {
                    phone = phone.substring(length - 11, length);
                }
                ContactDao.bindContactCode(app, phone, code, 0);
            }
            yuxinMessage.updateYuxinList = -1;
        }
    }

    private void handleFriendRequest(int flagInfoFlagInfo, int flagFriend, int command) {
        ProfileRecord friendInfo = new ProfileRecord();
        String senderName = getUserName(yuxinMessage.lSenderCode);
        yuxinMessage.strTitle = "鱼友消息";
        // Command 1 is a reply, where result 1 means accepted and 2 means refused. Command 2 is a
        // new request. Any other command or result leaves the content unchanged.
        switch (command) {
        case 1:
            if (flagInfoFlagInfo == 1) {
                yuxinMessage.strContent = "\"" + senderName + "\"同意你的囤友请求";
            } else if (flagInfoFlagInfo == 2) {
                yuxinMessage.strContent = "\"" + senderName + "\"拒绝你的囤友请求";
            }
            break;
        case 2:
            yuxinMessage.strContent = "\"" + senderName + "\"给你发来囤友请求";
            break;
        default:
            break;
        }
        yuxinMessage.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);
        sendMessageBroadcast(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
        friendInfo.messageCode = flagInfo.messageCode;
        friendInfo.peerCode = flagInfo.peerCode;
        friendInfo.friendFlag = flagFriend;
        friendInfo.result = flagInfoFlagInfo;
        friendInfo.senderName = senderName;
        friendInfo.command = command;
        friendInfo.content = yuxinMessage.strContent;
        friendInfo.session = (short) app.getResources().getInteger(R.integer.session_maiyou);
        friendInfo.date = yuxinMessage.strDate;
        ChatMessageDao.saveFriendRequest(app, friendInfo);
        FriendApi api = new FriendApi(app);
        // The sender's profile is reloaded after the request record is stored.
        api.loadFriend(yuxinMessage.lSenderCode);
    }

    /**
     * Only form type 34 changes the session, to 28. Any other form type keeps the current session.
     */
    private static void applySessionType(FlagInfo flag, YuxinMessage message) {
        if (flag.formType == 34) {
            message.sSession = 28;
        }
    }
}
