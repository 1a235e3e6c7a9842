/*
 * Builds, sends and records chat messages of many kinds (text, voice, map, video, name card, link,
 * picture, coin, service and face-to-face records) over the inherited session, and fetches stored
 * media back. Each send fills a Status header, turns it into a request with buildRequestWithBody,
 * loads that into the session with loadResponse, appends numbered fields, transmits, and then
 * reads the outcome with checkResult. On success, updateMsgCode or updateMessageDate takes the
 * server's message code and date from the reply. Conversation state set by the configure and
 * setter methods feeds setMsgSubtype and the extra-field switches: chat type, session, group,
 * account, chat kind, subtype, owner, @-codes, message kind and raw flag. Raw pictures go up in
 * 128K blocks, resumable through a stored dealt length. Downloads are guarded by a static list of
 * codes in flight.
 */
package com.cytanix.util.broadcast;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.Callback;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.StringRes;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.bytes.ByteWriter;
import com.cytanix.util.chat.FileTypeDetector;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.account.AccountSender;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FamilyChatTable;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.Status;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.struct.packet.HeaderEncoder;
import com.cytanix.util.struct.packet.HeaderInfo;
import com.cytanix.util.struct.packet.Key;
import com.cytanix.util.struct.packet.KeyEncoder;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public final class ChatMessenger extends OperationBase {
	
	/**
	 * Tag text for this operation; nothing shown here reads it.
	 */
	private final String operationTag = "OperationChat";
	
	/**
	 * Passed by requestRawVideo as requestMedia's flag1. Because it is not 1, a record stored with
	 * flag 1 is fetched from its owner or sender code.
	 */
	private final int disabledMode = 0;
	private final int enabledMode = 1;
	/**
	 * Set by setRawFlag. When it is 1, most message sends use status mode 8 instead of 1.
	 */
	private int rawFlag = 0;
	/**
	 * Picks the subtype in setMsgSubtype and the extra fields written for level-1 sends. It is set
	 * by configureSession, configureChatFlag or setChatKind.
	 */
	protected int chatKind = 0;
	/**
	 * Copied into status.total by every Status-based send. setSessionInfo with a mode overwrites
	 * it with 34.
	 */
	protected byte msgKind = 0;
	
	/** 保存了正在请求的消息 */
	private static List<Long> pendingCodes;
	
	/**
	 * Conversation keys stored by setSessionInfo. They select the chat table, URI and rows that
	 * updateMsgCode and the download methods update.
	 */
	protected short chatSession;
	protected long groupCode;
	protected int chatType;
	protected long accountCode;
	
	/**
	 * Written as field 377 for chat kind 2.
	 */
	protected byte subType;
	/**
	 * Sent as field 292 for chat kinds 1, 2 and 3. For chat kinds 1 and 4, setMsgSubtype also
	 * makes it the status start code, so the request is transmitted to it.
	 */
	protected long ownerCode;
	/**
	 * Copied into status.history by the video, name card, picture, text and face-sale picture
	 * sends.
	 */
	protected long[] atCodes;
	
	/** 回复中的消息时间 */
	public int msgTime;

	/**
	 * Only hands the app core to the base class; all conversation state starts at its defaults
	 * until configured.
	 */
	public ChatMessenger(AppCore appCore) {
		super(appCore);
	}
	
	/** Receives the raw image in 128K blocks, resuming from the length already stored */
	private int getMediaMsg(long messageCode, int flag, int mediaKind) {
		// The request target is derived from the message code itself, unlike requestMedia, which
		// may switch to an owner or sender code.
		long toCode = BitFields.withBits39(messageCode);
		// The linked transmit record supplies the total raw length and the key fields repeated in
		// every block request.
		FileRecord record = TransmitRecordDao.queryRecordMsgLink(context, messageCode);
		
		// Variant 1 of the received-image path, the same file every block of this message is
		// written into.
		String bigPhotoPath = ChatParams.getRecvImg(context, "" + messageCode, 1);

		RandomAccessFile randomAccessFile = null;
		try {
			// If the file cannot be opened, the handle stays null. Blocks are still requested, but
			// the method returns right after the first block that carries data.
			randomAccessFile = new RandomAccessFile(bigPhotoPath, "rw");
		} catch (FileNotFoundException e) {
			DateUtils.closeQuietly((RandomAccessFile) null);
			e.printStackTrace();
		}
		
		// Bytes already handled for this message, as stored by earlier calls. The loop resumes
		// here instead of at 0.
		int recvLength = (int) ChatMessageDao.getDealtLen(context, chatSession, chatType, messageCode);
		
		byte[] request, sendData;
		// ans starts at -1, so when the stored length already reaches rawLen no request is sent
		// and -1 is returned.
		int blockLength = 128 * 1024, recordLength = record.rawLen, ans = -1;
		
		for (int i = recvLength; i < recordLength; i += blockLength) {
			// Each block needs a fresh request loaded into the session before its key field is
			// written.
			request = buildRequest(230920, toCode, 0, 1);
			session.loadResponse(230920, request);
			
			// Only the last block is trimmed. For rawLen 300,000 from 0, the blocks start at 0,
			// 131,072 and 262,144, and the last is cut to 37,856 bytes.
			blockLength = (blockLength > recordLength - i) ? recordLength - i : blockLength;
			
			Key key = new Key();
			key.serial = record.messageCode;
			key.kindCode = record.messageIndex;
			// The key names this block: offset i in the stream, count blockLength and flagC 2. A
			// whole-item request in requestMedia uses flagC 1.
			key.levelCode = i;
			key.count = blockLength;
			key.flagA = (byte) record.messageClass;
			key.flagB = (byte) record.session;
			key.flagC = 2;
			key.flagD = record.storage;
			
			KeyEncoder encoder = new KeyEncoder();
			sendData = encoder.encode(key);
			session.writeField((short) 16, sendData, 0, sendData.length);
			// Progress totals are placed on the session before transmitting.
			session.recvTotal = recordLength;
			session.recvOffset = i;
			
			ans = transmit(toCode, 0, false);
			// A failed transmit or result check closes the file and returns that code. The dealt
			// length stored by earlier blocks stays, so a later call resumes there.
			if (ans != 0) {
				DateUtils.closeQuietly(randomAccessFile);
				String log = "getMediaMsg, ret:" + ans;
				return ans;
			}
			
			ans = checkResult(session);
			if (ans != 0) {
				DateUtils.closeQuietly(randomAccessFile);
				String log = "getMediaMsg, ret:" + ans;
				return ans;
			}
			
			// Stores i, the start of the block just answered, before its data is written. A later
			// call resumes at this block, not after it.
			ChatMessageDao.updateDealtLen(context, chatSession, chatType, messageCode, i);
			
			if (session.seekField((short) 18)) {
				byte[] bigPhoto = session.readBytes();
				// Only the first block is passed through unpackBytes. Later blocks are raw bytes.
				if (i == 0) {
					bigPhoto = BitmapUtils.unpackBytes(bigPhoto);
				}
				
				if (randomAccessFile == null) {
					return ans;
				}
				
				// Stream offsets after the first block sit 8 bytes past file offsets, so the block
				// at 131,072 is written at file position 131,064.
				long seekPosition = i;
				if (i > 0) {
					seekPosition -= 8;
				}
				try {
					randomAccessFile.seek(seekPosition);
					randomAccessFile.write(bigPhoto);
				} catch (IOException e) {
					DateUtils.closeQuietly(randomAccessFile);
					String log = "Exception:" + e;
				}
			}
		}
		
		// After the loop ans holds the last block's result, 0 when every block succeeded.
		DateUtils.closeQuietly(randomAccessFile);
		
		return ans;
	}
	
	/**
	 * Fetches a stored media item with one request and saves it by kind: mediaKind 0 is a picture,
	 * 1 is a video. Returns -7 when no transmit record is linked to the message, otherwise the
	 * transmit or parse result.
	 */
	private int requestMedia(long messageCode, int flag, int mediaKind, int flag1) {
		int ans;
		FileRecord record = TransmitRecordDao.queryRecordMsgLink(context, messageCode);
		
		// -7 tells the caller that no transmit record is linked to this message code.
		if (record == null) {
			ans = -7;
		} else {
			Key key = new Key();
			key.serial = record.messageCode;
			key.kindCode = record.messageIndex;
			// Unlike getMediaMsg, one key covers the whole item: it starts at record.start and
			// spans record.rawLen.
			key.levelCode = record.start;
			key.count = record.rawLen;
			key.flagA = (byte) record.messageClass;
			key.flagB = (byte) record.session;
			key.flagC = 1;
			key.flagD = record.storage;
			
			long toCode = BitFields.withBits39(messageCode);
			// Storage flag 1 sends the request to the owner code recorded for the message, or to
			// the sender code when the owner is 0. This applies unless flag1 is 1.
			if (key.flagD == 1 && flag1 != 1) {
				toCode = CycleDatabase.getOwnerCode(context, messageCode);
				if (toCode == 0) {
					toCode = CycleDatabase.getSenderCode(context, messageCode);
				}
			}
			// Uses the same request code as the block download in getMediaMsg.
			byte[] request = buildRequest(230920, toCode, 0, 1);
			session.loadResponse(230920, request);
			
			KeyEncoder encoder = new KeyEncoder();
			byte[] sendData = encoder.encode(key);
			session.writeField((short) 16, sendData, 0, sendData.length);
			
			ans = transmit(toCode, 0, false);
			
			String log = "media,code:" + key.serial + "asklen:" + sendData.length + "cmdLen:" + session.sendLen;
			if (ans != 0) {
				String failLog = "getMediaMsg, ret:" + ans;
			} else {
				ans = checkResult(session);
				if (ans != 0) {
					String failLog = "getMediaMsg, ret:" + ans;
				} else {
					// imgPath stays null for cycle-cache pictures. So only flag1 == 1 pictures and
					// videos get their detected file type written back.
					String imgPath = null;
					if (session.seekField((short) 18)) {
						// Picture kind 0 goes only to the sized cycle cache unless flag1 is 1. In
						// that case it is saved as a received image. A mediaKind other than 0 or 1
						// saves nothing.
						if (mediaKind == 0) {
							if (flag1 != 1) {
								/* 不另存文件，只存cycle中就行了 */
								String cyclePath = AppStorage.getCycleSizedPath(context, key.serial, 1);
								BitmapUtils.saveBytes(session.readBytes(), cyclePath);
							} else {
								imgPath = ChatParams.getRecvImg(context, "" + messageCode, 0);
								saveRecvImage(context, session.readBytes(), key.serial, 0);
							}
						} else if (mediaKind == 1) {
							imgPath = ChatParams.getRecvVideo(context, "" + messageCode, 1);
							saveRecvVideo(context, session.readBytes(), key.serial, 1);
						}
					}
					
					// The detected type is stored as reserve2 on the chat row whose messageCode
					// equals the record's serial.
					if (!TextUtils.isEmpty(imgPath)) {
						String reserve = FileTypeDetector.detectFileType(imgPath);
						ContentValues values = new ContentValues();
						values.put("reserve2", reserve);
						context.getContentResolver().update(ChatParams.getUri(context, chatSession, chatType), values, "messageCode=" + key.serial, null);
					}
				}
			}
		}
		return ans;
	}
	
	/**
	 * Points the session at the server that holds this code (server number from the code, address
	 * from the stored server info); without a stored address the target stays as it was.
	 */
	private void setServerAddress(long code) {
		// The server number is taken from bits of the code. Offset 0 of each bucket holds the
		// address and the port.
		KeyTable kt = SettingsStore.getServerInfo(context, BitFields.getServerNo(code), 0);
		// Both address and port must be non-zero; otherwise the earlier target is kept.
		if (kt != null && kt.bucketA[0] != 0 && kt.bucketB[0] != 0) {
			int ip = kt.bucketA[0];
			// The int address is read low byte first: bits 0–7 become the first dotted part and
			// bits 24–31 the last.
			session.setTarget((ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff), kt.bucketB[0]);
		}
	}
	
	/** Get the reply msg code and update into DB */
	private long updateMsgCode() {
		// Stays 0 unless the reply carries field 13, so the return value is the new code or 0.
		long msgCode = 0;
		if (session.seekField((short) 35)) {
			// The reply time is kept in the public msgTime field whenever field 35 is present,
			// before either branch below.
			msgTime = session.readInt();
		}
		if (session.seekField((short) 13)) {
			ExtendedRecord record = new ExtendedRecord();
			// Field 13 holds an extended record. Its timestamp is the new message code, and its
			// level is the base for the date conversion.
			ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
			parser.parseStruct(record);
			msgCode = record.timestamp;
			String log = "updateMsgCode, newMsgCode:" + msgCode;
			
			try {
				// Points the session at the server for the new code, then stores the code and date
				// on the chat row and the yuxin list. Any exception there is caught, so the code
				// is still returned.
				setServerAddress(record.timestamp);
				String strDate = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(record.timestamp), record.level);
				ChatMessageDao.updateMessageCode(context, chatSession, groupCode, chatType, accountCode, record.timestamp, strDate);
				YuxinListHelper.updateYuxinDate(context, accountCode, record.timestamp, strDate);
			} catch (Exception e) {
				String errorLog = "Exception:" + e;
			}
		} else {
			// Without field 13, the date defaults to now. The old code comes from field 290, or is
			// 0. The rows are updated only when field 35 supplies a time.
			String strDate = DateUtils.getCurrentTime();
			long oldCode = 0;
			
			if (session.seekField((short) 290)) {
				oldCode = session.readLong();
			}
			if (session.seekField((short) 35)) {
				// This local shadows the msgTime field. A parse failure leaves strDate at the
				// current time.
				int msgTime = session.readInt();
				try {
					strDate = DateUtils.timestampToDateTime(msgTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				try {
					ChatMessageDao.updateMessageCode(context, chatSession, groupCode, chatType, accountCode, oldCode, strDate);
					YuxinListHelper.updateYuxinDate(context, accountCode, oldCode, strDate);
				} catch (Exception e) {
					String errorLog = "Exception:" + e;
				}
			}
		}
		return msgCode;
	}
	
	/**
	 * Stores the keys later used by the chat-table and yuxin updates; it changes no send fields.
	 */
	private void setSessionInfo(int chatType, short chatSession, long groupCode, long accountCode) {
		this.accountCode = accountCode;
		this.chatType = chatType;
		this.chatSession = chatSession;
		this.groupCode = groupCode;
	}
	
	/** On result 65527 in chat kind 4, moves the family chat and its yuxin item to the code from the reply */
	private void handleFamilySync(AccountSender netax, int ans, int chatKind) {
		if (chatKind == 4 && ans == 65527) {
			// Field 52 holds the family code; without it nothing is changed.
			if (netax.seekField((short) 52)) {
				long familyCode = netax.readLong();
				
				ContentValues values = new ContentValues();
				// With a null selection, every family-chat row gets session 29 and the new code as
				// sender.
				values.put("session", 29);
				values.put("senderCode", familyCode);
				context.getContentResolver().update(FamilyChatTable.FamilyChat.CONTENT_URI, values, null, null);
				
				ContentValues values1 = new ContentValues();
				values1.put("lMessageCode", familyCode);
				values1.put("lSenderCode", familyCode);
				values1.put("entityCode", familyCode);
				values1.put("sSession", 29);
				values1.put("lOwnerCode", familyCode);
				values1.put("strSessionCode", "29&" + familyCode);
				// Yuxin items in mode 4 are re-keyed to the family code, with a session code such
				// as "29&" plus the code.
				context.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, values1, "mode=4", null);
				
				String currentActivity = AppStateManager.getCurrentActivity(context);
				// The broadcast goes out only when the receiver activity is the one in front.
				if (currentActivity.equals(context.getResources().getString(StringRes.receiverActivityName))) {
					Intent intent = new Intent("ReceiverParams");
					intent.putExtra("com.cytanix.util.chat.params.ReceiverParams", familyCode);
					context.getApplicationContext().sendBroadcast(intent);
				}
			}
		}
	}
	
	/**
	 * Mirrors updateMsgCode, but writes the code and date into the given message instead of the
	 * database and does not change the server target. The return value is non-zero only when field
	 * 13 is present.
	 */
	private long updateMessageDate(FaceSaleMessage msg) {
		long msgCode = 0;
		
		if (session.seekField((short) 13)) {
			ExtendedRecord record = new ExtendedRecord();
			ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
			parser.parseStruct(record);
			msgCode = record.timestamp;
			
			try {
				msg.lMessageCode = record.timestamp;
				// A date that cannot be parsed falls back to the current time. The message code is
				// already set.
				msg.strDate = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(record.timestamp), record.level);
			} catch (ParseException e) {
				msg.strDate = DateUtils.getCurrentTime();
				e.printStackTrace();
			}
		} else {
			if (session.seekField((short) 290)) {
				// Without field 13, lMessageCode comes from field 290 while the return value stays
				// 0.
				msg.lMessageCode = session.readLong();
			}
			if (session.seekField((short) 35)) {
				int msgTime = session.readInt();
				try {
					msg.strDate = DateUtils.timestampToDateTime(msgTime);
				} catch (ParseException e) {
					msg.strDate = DateUtils.getCurrentTime();
					e.printStackTrace();
				}
			}
		}
		
		return msgCode;
	}
	
	/**
	 * 设置发消息的真正类型
	 * 
	 * @param status
	 */
	private void setMsgSubtype(Status status) {
		// Session 29 is sent as level 1. Callers read status.level afterwards, so their level-1
		// field switch runs for 29 as well.
		if (status.level == 29) {
			status.level = 1;
		}
		
		switch (status.level) {
		case 1:
			// Within level 1, chat kind decides the subtype. Kinds 1 and 4 also replace the
			// request code and the start code with ownerCode, so transmit(status.startTime, ...)
			// then targets the owner.
			switch (this.chatKind) {
			case 0:
				status.red = 0;
				break;
			case 1:
				status.red = 0;
				// Bit 0x10 is ORed in, so flags set before the call are kept. For example, 4
				// becomes 20.
				status.retries |= 0x10;
				status.code = 268664833;
				status.startTime = this.ownerCode;
				break;
			case 2:
				status.red = 17;
				status.retries |= 0x10;
				break;
			case 3:
				status.red = 3;
				status.retries |= 0x10;
				break;
			case 4:
				status.red = 0;
				status.code = 268664834;
				status.startTime = this.ownerCode;
				break;
			default:
				status.red = 0;
				break;
			}
			break;
		// Levels not listed in this switch leave status.red as the caller set it.
		case 2:
			status.red = 1;
			break;
		case 3:
		case 9:
		case 10:
		case 13:
		case 14:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 26:
		case 27:
		case 28:
			status.red = 2;
			break;
		case 8:
			status.red = 15;
			break;
		}
	}
	
	public final int requestRawVideo(long msgCode) {
		// The pending list is static, shared by every instance and by all three download methods.
		// It is created on first use.
		if (pendingCodes == null) {
			pendingCodes = new ArrayList<Long>();
		}
		
		int ans;
		
		// A code already in flight returns -2 without sending anything.
		int index = pendingCodes.indexOf(msgCode);
		if (index != -1) {
			ans = -2;
		} else {
			pendingCodes.add(msgCode);
			String log = "requestRawVideo messageCode:" + msgCode;
			
			// Arguments are flag 1, media kind 1 (video) and flag1 disabledMode, so a storage-1
			// record is fetched from its owner or sender.
			ans = requestMedia(msgCode, 1, 1, disabledMode);
			
			String resultLog = "requestRawVideo ret:" + ans;
			// msgCode is a long, so this resolves to remove(Object) with the boxed value, not
			// remove(int index).
			pendingCodes.remove(msgCode);
		}
		
		return ans;
	}
	
	public final int requestRawPic(long msgCode, int flag) {
		if (pendingCodes == null) {
			pendingCodes = new ArrayList<Long>();
		}
		
		int ans;
		
		int index = pendingCodes.indexOf(msgCode);
		if (index != -1) {
			ans = -2;
		} else {
			pendingCodes.add(msgCode);
			String log = "requestRawPic messageCode:" + msgCode;
			
			// Media kind 0 is a picture. The caller's flag goes in as flag1, and 1 stores it as a
			// received image instead of in the cycle cache.
			ans = requestMedia(msgCode, 1, 0, flag);
			
			pendingCodes.remove(msgCode);
			String resultLog = "requestRawPic ret:" + ans;
		}
		
		return ans;
	}
	
	/**
	 * Does not use setMsgSubtype; the level and subtype are chosen here.
	 */
	public final int sendCoin(long targetToCode, int passPortCode, int passGrade, long cost, long showTips) {
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.code;
		status.total = this.msgKind;
		
		status.endTime = targetToCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;
		
		// Targets whose bits58 value is 11 use level 2, subtype 1. The message kind can refine
		// this: for example, msgKind 21 gives level 13, subtype 2.
		if (BitFields.getBits58(targetToCode) == 11) {
			status.level = 2;
			status.red = 1;
			
			if (this.msgKind == 30) {
				status.level = 23;
				status.red = 2;
			} else if (this.msgKind == 21) {
				status.level = 13;
				status.red = 2;
			} else if (this.msgKind == 17) {
				status.level = 9;
				status.red = 2;
			} else if (this.msgKind == 32) {
				status.level = 26;
				status.red = 2;
			} else if (this.msgKind == 33) {
				status.level = 27;
				status.red = 2;
			}
		}
		
		byte[] request = buildRequestWithBody(status);
		session.loadResponse(134447112, request);
		
		session.writeEmptyInt((short) 45, passGrade);
		session.writeEmptyLong((short) 35, cost);
		// Field 4 is written only for those same targets.
		if (BitFields.getBits58(targetToCode) == 11) {
			session.writeEmptyLong((short) 4, showTips);
		}
		session.writeEmptyInt((short) 99, passPortCode);
		
		// Sent straight through the session rather than transmit, with no family sync on failure.
		int ans = session.sendRequest(true, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans == 0) {
				long msgCode = updateMsgCode();
				String log = "sendCoin type:" + passPortCode + ", messageCode:" + msgCode;
			}
		}
		return ans;
	}
	
	public final int sendVoiceMsg(long targetToCode, int toBroadcast, String filePath, long duration) {
		int ans;
		
		byte[] tempData = FileUtils.readFileToBytes(filePath);
		// An unreadable voice file returns -1 before any request is built.
		if (tempData == null) {
			ans = -1;
		} else {
			Status status = new Status();
			status.code = 134447105;
			status.total = this.msgKind;
			status.startTime = session.code;
			status.priority = 1;
			status.endTime = targetToCode;
			
			status.mode = 1;
			if (rawFlag == 1) {
				status.mode = 8;
			}
			
			// The session argument becomes the level before setMsgSubtype maps it. Weight 3 is the
			// voice weight.
			status.level = (short) toBroadcast;
			status.weight = 3;
			
			setMsgSubtype(status);
			
			byte[] sendData = buildRequestWithBody(status);
			session.loadResponse(status.code, sendData);
			
			// Level-1 extras depend on chat kind. Kinds 1 and 3 send the owner and the kind. Kind
			// 2 also sends the subtype first. Kind 4 sends only the kind. Other kinds add nothing.
			if (status.level == 1) {
				switch (this.chatKind) {
				case 1:
				case 3:
					session.writeEmptyLong((short) 292, this.ownerCode);
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				case 2:
					session.writeByteField((short) 377, subType);
					session.writeEmptyLong((short) 292, this.ownerCode);
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				case 4:
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				default:
					break;
				}
			}
			
			session.writeEmptyLong((short) 9, duration);

			// The recorded bytes are packed with the header arguments 2, 8, 1 and sent as field
			// 306. The duration goes in field 9.
			byte[] voiceData = BitmapUtils.packBytes(2, 8, 1, tempData);
			session.writeField((short) 306, voiceData, 0, voiceData.length);
			
			ans = transmit(status.startTime, 0, false);
			if (ans != 0) {
				String log = "sendVoiceMsg, Transmit tcp fail:" + ans;
			} else {
				ans = checkResult(session);
				if (ans != 0) {
					// Only result 65527 in chat kind 4 changes anything in handleFamilySync. Other
					// failures are just returned.
					handleFamilySync(session, ans, this.chatKind);
				} else {
					updateMsgCode();
					String log = "sendVoiceMsg ParseResult:" + ans;
				}
			}
		}
		return ans;
	}
	
	public final int sendMapMsg(long targetToCode, int toBroadcast, String screenImgPath, long lat, long lon, long address, String placeholderPath) {
		Status status = new Status();
		status.code = 134447105;
		status.total = this.msgKind;
		
		status.startTime = session.code;
		status.priority = 1;
		status.endTime = targetToCode;
		// Starts at 4, so setMsgSubtype can turn it into 20 for chat kinds 1, 2 and 3.
		status.retries = 4;
		status.mode = 1;
		status.weight = 11;
		
		if (rawFlag == 1) {
			status.mode = 8;
		}
		
		status.level = (short) toBroadcast;
		setMsgSubtype(status);
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(status.code, sendData);
		
		// The screen image is sent as its path string, not as file bytes.
		session.writeStringField((short) 9, screenImgPath);
		// Only the low 8 bits of the address value fit the byte field.
		session.writeByteField((short) 45, (byte) address);
		session.writeEmptyLong((short) 352, lat);
		session.writeEmptyLong((short) 353, lon);
		
		File placeholderFile = new File(placeholderPath);
		// The placeholder image is attached as field 22 only when its file exists.
		if (placeholderFile.exists()) {
			byte[] tenThumbnails = BitmapUtils.packBytes(1, 2, 0, FileUtils.readFileToBytes(placeholderPath));
			session.writeField((short) 22, tenThumbnails, 0, tenThumbnails.length);
		}
		
		if (status.level == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 4:
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		// The third argument here is true, as in sendUrlMsg and sendTextMsgTo. The other media
		// sends pass false.
		int ans = transmit(status.startTime, 0, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans != 0) {
				handleFamilySync(session, ans, this.chatKind);
			} else {
				updateMsgCode();
				String log = "sendMapMsg, " + ans;
			}
		}
		return ans;
	}
	
	public final int sendVideoMsg(long targetToCode, int toBroadcast, String videoPath, long duration, long fileSize, String videoFormat) {
		int ans;
		
		File videoFile = new File(videoPath);
		if (videoPath != null && videoFile.exists()) {
			
			// The thumbnail is expected next to the video, at its path with "thumb" appended.
			String thumbnailPath = videoPath + "thumb";
			
			Status status = new Status();
			status.code = 134447105;
			status.total = this.msgKind;
			status.startTime = session.code;
			status.priority = 1;
			status.endTime = targetToCode;
			
			status.mode = 1;
			if (rawFlag == 1) {
				status.mode = 8;
			}
			
			status.level = (short) toBroadcast;
			status.weight = 6;
			
			// Starting flags 1032. setMsgSubtype may OR in 0x10.
			status.retries = 1032;
			
			setMsgSubtype(status);
			status.history = atCodes;
			
			byte[] sendData = buildRequestWithBody(status);
			session.loadResponse(status.code, sendData);
			
			if (status.level == 1) {
				switch (this.chatKind) {
				case 1:
				case 3:
					session.writeEmptyLong((short) 292, this.ownerCode);
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				case 2:
					session.writeByteField((short) 377, subType);
					session.writeEmptyLong((short) 292, this.ownerCode);
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				case 4:
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				default:
					break;
				}
			}
			
			session.writeEmptyLong((short) 306, duration);
			session.writeEmptyLong((short) 379, fileSize);
			
			// The container code defaults to 3, which covers an empty format and mp4/3gp. mov
			// gives 5, flv/avi give 2, and any other named format gives 0.
			int extension = 3;
			if (!TextUtils.isEmpty(videoFormat)) {
				if (videoFormat.equals("mp4") || videoFormat.equals("3gp")) {
					extension = 3;
				} else if (videoFormat.equals("mov")) {
					extension = 5;
				} else if (videoFormat.equals("flv") || videoFormat.equals("avi")) {
					extension = 2;
				} else {
					extension = 0;
				}
			}
			
			byte[] videoData = BitmapUtils.packBytes(3, extension, 1, FileUtils.readFileToBytes(videoPath));
			session.writeField((short) 14, videoData, 0, videoData.length);

			// The thumbnail is scaled with target 150 before packing into field 22.
			byte[] thumbnailData = BitmapUtils.packBytes(1, 1, 0,
					BitmapUtil.thumbnailBytes(FileUtils.readFileToBytes(thumbnailPath), 150.0F));
			session.writeField((short) 22, thumbnailData, 0, thumbnailData.length);
			
			ans = transmit(status.startTime, 0, false);
			if (ans != 0) {
				String log = "sendVideoMsg, Transmit tcp fail:" + ans;
			} else {
				ans = checkResult(session);
				// Unlike voice, map and picture sends, a failed result here skips the family sync.
				if (ans == 0) {
					updateMsgCode();
					String log = "sendVideoMsg ParseResult:" + ans;
				}
			}
		} else {
			ans = -1;
		}
		return ans;
	}
	
	public final int sendNameCardMsg(long targetToCode, int toBroadcast, String account, long avatar, String nickName) {
		String log = "sendNameCardMsg sender code :" + avatar;
		
		// The avatar is read from the head directory by its code. A missing file becomes an empty
		// array, so the send goes ahead.
		byte[] tempData = FileUtils.readFileToBytes(context.getHeadPath(0) + File.separator + avatar);
		if (tempData == null) {
			tempData = new byte[] {};
		}
		
		Status status = new Status();
		status.code = 134447105;
		status.total = this.msgKind;
		
		status.startTime = session.code;
		status.priority = 1;
		status.endTime = targetToCode;
		status.mode = 1;
		
		if (rawFlag == 1) {
			status.mode = 8;
		}
		
		status.level = (short) toBroadcast;
		status.weight = 8;
		
		setMsgSubtype(status);
		status.history = atCodes;
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(status.code, sendData);
		
		tempData = BitmapUtils.packBytes(2, 0, 1, tempData);
		
		// Field 52 carries the avatar code, field 9 the nickname and field 4 the account.
		session.writeEmptyLong((short) 52, avatar);
		session.writeStringField((short) 9, nickName);
		session.writeStringField((short) 4, account);
		
		if (status.level == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 4:
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		int ans = transmit(status.startTime, 0, false);
		if (ans != 0) {
			String failLog = "sendNameCardMsg, Transmit tcp fail:" + ans;
		} else {
			ans = checkResult(session);
			if (ans == 0) {
				updateMsgCode();
				String resultLog = "sendNameCardMsg ParseResult:" + ans;
			}
		}
		return ans;
	}
	
	public final int sendUrlMsg(long targetToCode, short toBroadcast, String goodsCode, long costCoin, int count, String url, String description, String goodsImgPath, long effect) {
		Status status = new Status();
		status.code = 134447105;
		String log = "sendUrlMsg, netax.lAccountCode:" + session.code;
		
		status.total = this.msgKind;
		
		status.startTime = session.code;
		status.priority = 1;
		status.endTime = targetToCode;
		status.mode = 1;
		// Weight 12 marks a link message. Fields 307, 24, 84 and 331 carry the description, goods
		// code, URL and price.
		status.weight = 12;
		if (rawFlag == 1) {
			status.mode = 8;
		}
		
		status.level = toBroadcast;
		setMsgSubtype(status);
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(status.code, sendData);
		
		session.writeStringField((short) 307, description);
		session.writeStringField((short) 24, goodsCode);
		session.writeStringField((short) 84, url);
		session.writeEmptyLong((short) 331, costCoin);
		
		// The image comes from the first that applies: the given file, the cycle image of the own
		// account, or the default thumbnail drawable compressed as JPEG at quality 100.
		if (!TextUtils.isEmpty(goodsImgPath)) {
			boolean isReallyExsit = false;
			if (new File(goodsImgPath).exists()) {
				isReallyExsit = true;
			} else {
				String path = AppStorage.getCycleImagePath(context, session.code, 0);
				if (new File(path).exists()) {
					goodsImgPath = path;
					isReallyExsit = true;
				}
			}
			
			if (isReallyExsit) {
				status.retries = 8;
				// effect 1 packs with second argument 2, anything else with 1. status.retries
				// becomes 8, replacing the value setMsgSubtype chose.
				byte[] packBytesQr = BitmapUtils.packBytes(1, effect == 1 ? 2 : 1, 0, FileUtils.readFileToBytes(goodsImgPath));
				session.writeField((short) 22, packBytesQr, 0, packBytesQr.length);
			} else {
				try {
					Bitmap decodeResource = BitmapUtil.decodeRawResource(context, DrawableRes.defaultUrlThumb);
					status.retries = 8;
					byte[] packBytesQr = BitmapUtils.packBytes(1, effect == 1 ? 2 : 1, 0, BitmapUtil.compressToJpegBytes(decodeResource, 100));
					session.writeField((short) 22, packBytesQr, 0, packBytesQr.length);
				} catch (Exception e) {
					String errorLog = "sendUrlMsg, Exception:" + e;
				}
			}
		} else {
			try {
				Bitmap decodeResource = BitmapUtil.decodeRawResource(context, DrawableRes.defaultUrlThumb);
				status.retries = 8;
				byte[] packBytesQr = BitmapUtils.packBytes(1, effect == 1 ? 2 : 1, 0, BitmapUtil.compressToJpegBytes(decodeResource, 100));
				session.writeField((short) 22, packBytesQr, 0, packBytesQr.length);
			} catch (Exception e) {
				String errorLog = "sendUrlMsg, Exception:" + e;
			}
		}
		
		// count is narrowed to a short for field 36.
		session.writeEmptyShort((short) 36, (short) count);
		
		if (status.level == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 4:
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		int ans = transmit(status.startTime, 0, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans != 0) {
				handleFamilySync(session, ans, this.chatKind);
			} else {
				updateMsgCode();
			}
		}
		return ans;
	}
	
	/**
	 * Sends a picture message; the raw file is sent afterwards in 128K blocks.
	 * 
	 * @param isNeat 是否是原图
	 */
	public final int sendPicMsg(long targetToCode, int toBroadcast, String rawImgPath, boolean isNeat) {
		int ans;
		File rawImageFile = new File(rawImgPath);
		if (rawImgPath == null || !rawImageFile.exists()) {
			ans = -1;
		} else {
			// Screen-size and thumbnail paths are derived from the raw path and must already exist
			// as files.
			String thumbnailPath = ChatParams.convertLocalImgThumb(rawImgPath);
			String screenImagePath = ChatParams.convertLocalImgScreen(rawImgPath);
			
			String log = "sendPicMsg, raw:" + rawImgPath + ",\n screen:" + screenImagePath + ",\n thumb:" + thumbnailPath;
			
			Status status = new Status();
			status.code = 134447105;
			status.total = this.msgKind;
			status.startTime = session.code;
			/** 发送的优先级 */
			status.priority = 1;
			status.endTime = targetToCode;
			// The current listener is kept so it can be restored before the raw blocks are sent.
			Callback callback = session.listener;
			/** 发送原图的优先级 */
			if (isNeat) {
				status.priority = 1;
				session.listener = null;
			}
			
			// Starting flags 1032, with bit 0x800 added for an original, for example 1032 becomes
			// 3080.
			status.retries = 1032;
			if (isNeat) {
				status.retries |= 0x800;
			}
			
			status.mode = 1;
			if (rawFlag == 1) {
				status.mode = 8;
			}
			
			status.level = (short) toBroadcast;
			status.weight = 4;
			
			setMsgSubtype(status);
			status.history = atCodes;
			
			byte[] sendData = buildRequestWithBody(status);
			session.loadResponse(status.code, sendData);
			
			if (status.level == 1) {
				switch (this.chatKind) {
				case 1:
				case 3:
					session.writeEmptyLong((short) 292, this.ownerCode);
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				case 2:
					session.writeByteField((short) 377, subType);
					session.writeEmptyLong((short) 292, this.ownerCode);
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				case 4:
					session.writeByteField((short) 713, (byte) this.chatKind);
					break;
				default:
					break;
				}
			}
			
			byte[] pressedData;
			
			/** 发送普通图 **/
			pressedData = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(screenImagePath));
			session.writeField((short) 14, pressedData, 0, pressedData.length);
			String mediaLog = "send media len------:" + pressedData.length;
			
			/** 发送缩略图 **/
			pressedData = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(thumbnailPath));
			session.writeField((short) 22, pressedData, 0, pressedData.length);
			String thumbLog = "send Thumb len------:" + pressedData.length;
			
			/** 发送原图 **/
			RandomAccessFile randomAccessFile = null;
			int fileLen = 0;
			
			if (isNeat) {
				try {
					randomAccessFile = new RandomAccessFile(rawImgPath, "rw");
					
					// Field 379 announces the stream length: the file plus the 8 bytes that
					// packing adds to the first block. If the file cannot be opened, fileLen stays
					// 0 and no raw block is sent.
					fileLen = (int) randomAccessFile.length();
					session.writeEmptyInt((short) 379, fileLen + 8);
					session.timeB = fileLen;
				} catch (FileNotFoundException e) {
					String errorLog = "Exception:" + e;
				} catch (IOException e) {
					String errorLog = "Exception:" + e;
				}
			}
			
			ans = transmit(status.startTime, 0, false);
			
			if (ans != 0) {
				String failLog = "sendPicMsg, Transmit tcp fail:" + ans;
				DateUtils.closeQuietly(randomAccessFile);
			} else {
				ans = checkResult(session);
				if (ans != 0) {
					DateUtils.closeQuietly(randomAccessFile);
					
					handleFamilySync(session, ans, this.chatKind);
				} else {
					/** 通过这获取插入的消息code来 */
					updateMsgCode();
					String resultLog = "sendPicMsg, ParseResult:" + ans;
					
					/** 如果是发送原图 */
					if (isNeat) {
						session.listener = callback;
						session.timeA = session.sendLen;
						
						if (session.seekField((short) 13)) {
							ExtendedRecord record = new ExtendedRecord();
							ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
							parser.parseStruct(record);
							String startLog = "send raw start：" + record.timestamp;
							
							// The ack row is saved with status 0. It is removed only after every
							// block succeeds, so a failed upload leaves it for resendPicMsg to
							// find.
							int state = SettingsStore.getLastTime(context, 2L);
							TransmitRecordDao.saveRecordAck(context, record, state);
							TransmitRecordDao.updateAckStatus(context, record.timestamp, 0);
							
							int position = 0;
							if (fileLen == 0) {
								DateUtils.closeQuietly(randomAccessFile);
								return ans;
							}
							
							if (randomAccessFile == null) {
								return ans;
							}
							
							String beginLog = "send raw begin part file：" + record.timestamp;
							int defaultSize = 128 * 1024;
							int sendSize = defaultSize;
							int sendResp;
							
							// The loop walks stream positions up to fileLen + 8. For a
							// 300,000-byte file, the block at 131,080 reads file bytes from
							// 131,072, and the block at 262,152 is trimmed to 37,856 bytes.
							while (position < fileLen + 8) {
								sendSize = (sendSize > fileLen + 8 - position) ? fileLen + 8 - position : sendSize;
								sendResp = 134448650;
								// Blocks go to the own account with response code 134448650.
								// Level-1 chat kinds 1 and 4 send them to ownerCode with 268666378
								// instead.
								long longToCode = session.code;
								
								if (status.level == 1) {
									switch (this.chatKind) {
									case 1:
									case 4:
										longToCode = this.ownerCode;
										sendResp = 268666378;
										break;
									default:
										break;
									}
								}
								
								byte[] request = buildRequest(sendResp, longToCode, 0, 1);
								session.loadResponse(sendResp, request);
								
								HeaderInfo headerInfo = new HeaderInfo();
								headerInfo.classCode = record.category;
								headerInfo.index = record.size;
								headerInfo.mode = 2;
								headerInfo.offset = position;
								headerInfo.length = sendSize;
								headerInfo.messageCode = record.timestamp;
								
								String partLog = "send raw, index:" + headerInfo.index + ", class:" + headerInfo.classCode + ", msgcode:" + headerInfo.messageCode;
								
								HeaderEncoder encoder = new HeaderEncoder();
								
								// The first block reads at most the file, as packing adds the 8.
								byte[] pressedBuff = new byte[position == 0 ? Math.min(sendSize, fileLen) : sendSize];
								try {
									if (position > 0) {
										// Later stream positions are 8 ahead of the file, so
										// position 131,080 seeks to file offset 131,072.
										randomAccessFile.seek(position - 8);
									} else {
										randomAccessFile.seek(position);
									}
									randomAccessFile.read(pressedBuff);
								} catch (IOException e) {
									DateUtils.closeQuietly(randomAccessFile);
									String errorLog = "send raw IOException:" + e;
									
									return ans;
								}
								
								if (position == 0) {
									pressedBuff = BitmapUtils.packBytes(1, 1, 0, pressedBuff);
									// The first block counts the bytes read plus the 8 added by
									// packing: fileLen + 8, the whole stream, for a file of one
									// block at most, else 131,080, so position moves to 131,080.
									headerInfo.length = pressedBuff.length;
								}
								
								byte[] encodeGivenData = encoder.encode(headerInfo, pressedBuff);
								
								String lenLog = "send raw len------start:" + position + ", len:" + headerInfo.length;
								session.writeField((short) 16, encodeGivenData, 0, encodeGivenData.length);
								// timeB and timeA carry the total and current position for
								// progress.
								session.timeB = fileLen + 8;
								session.timeA = position;
								
								// Each block is sent directly on the session, without transmit.
								ans = session.sendRequest(false, false);
								if (ans != 0) {
									String failLog = "send raw fail transmit ret:" + ans;
									DateUtils.closeQuietly(randomAccessFile);
									return ans;
								}
								
								ans = checkResult(session);
								if (ans != 0) {
									String failLog = "send raw fail parser ret:" + ans;
									DateUtils.closeQuietly(randomAccessFile);
									return ans;
								}
								
								position += headerInfo.length;
								// The dealt length is keyed by the session argument and the new
								// message code. These are the keys resendPicMsg reads back.
								ChatMessageDao.updateDealtLen(context, (short) toBroadcast, this.chatType, record.timestamp, position);
								String sentLog = "send raw pic, has sended len:" + position + ", file len:" + fileLen;
							}
							
							if (ans == 0) {
								TransmitRecordDao.deleteAcksByMessageCode(context, record.timestamp);
							}
						}
					}
					
					DateUtils.closeQuietly(randomAccessFile);
				}
			}
		}
		return ans;
	}
	
	/**
	 * 续传原图：从已发送的长度开始继续发送剩余部分
	 * 
	 * @param isNeat 是否是原图
	 */
	public final int resendPicMsg(long messageCode, long targetToCode, int toBroadcast, String rawImgPath, boolean isNeat) {
		String log = "sendPicMsgAgain, messageCode:" + messageCode + ", isRaw:" + isNeat;
		
		int ans;
		
		// A non-raw picture, or a raw one with nothing sent yet, is sent again as a whole new
		// message through sendPicMsg.
		if (!isNeat) {
			ans = sendPicMsg(targetToCode, toBroadcast, rawImgPath, isNeat);
		} else {
			/** 续传的数据库处理 */
			long dealtLen = ChatMessageDao.getDealtLen(context, (short) toBroadcast, this.chatType, messageCode);
			if (dealtLen == 0) {
				ans = sendPicMsg(targetToCode, toBroadcast, rawImgPath, isNeat);
			} else {
				File sendPicFile = new File(rawImgPath);
				if (rawImgPath == null || !sendPicFile.exists()) {
					ans = -1;
				} else {
					RandomAccessFile randomAccessFile = null;
					/** 读取原图的byte文件来 **/
					int fileLen = 0;
					try {
						randomAccessFile = new RandomAccessFile(rawImgPath, "rw");
						
						fileLen = (int) randomAccessFile.length();
						// Only the file length is set for progress here, while the loop bound uses
						// fileLen + 8.
						session.timeB = fileLen;
					} catch (IOException e) {
						DateUtils.closeQuietly(randomAccessFile);
						String errorLog = "Exception:" + e;
					}
					
					int defaultSize = 128 * 1024;
					// ans starts at -1. When the stored length already covers the whole stream, -1
					// is returned after the ack is deleted.
					ans = -1;
					if (fileLen == 0) {
						ans = -1;
						DateUtils.closeQuietly(randomAccessFile);
					} else if (randomAccessFile != null) {
						// The ack saved by sendPicMsg supplies the class, index and message code
						// for every block header.
						ExtendedRecord ack = TransmitRecordDao.queryAckByMessageCode(context, messageCode);
						
						int sendSize = defaultSize;
						// Resumes at the stored dealt length, a position in the fileLen + 8 stream
						// of sendPicMsg, and walks it in 128K blocks, trimming the last one.
						// Example: dealtLen 131,080 with a 300,000-byte file gives blocks of
						// 131,072 and 37,856 bytes.
						for (int i = (int) dealtLen; i < fileLen + 8; i += sendSize) {
							sendSize = (sendSize > fileLen + 8 - i) ? fileLen + 8 - i : sendSize;
							
							int sendResp = 134448650;
							long longToCode = session.code;
							
							// Session 29 is treated as 1, as in setMsgSubtype, so chat kinds 1 and
							// 4 send to ownerCode with 268666378.
							if (toBroadcast == 29) {
								toBroadcast = 1;
							}
							
							if (toBroadcast == 1) {
								switch (this.chatKind) {
								case 1:
								case 4:
									sendResp = 268666378;
									longToCode = this.ownerCode;
									break;
								default:
									break;
								}
							}
							
							byte[] request = buildRequest(sendResp, longToCode, 0, 1);
							session.loadResponse(sendResp, request);
							
							HeaderInfo headerInfo = new HeaderInfo();
							headerInfo.classCode = ack.category;
							headerInfo.index = ack.size;
							headerInfo.mode = 2;
							// Header offsets are stream positions, as in sendPicMsg.
							headerInfo.offset = i;
							headerInfo.length = sendSize;
							headerInfo.messageCode = ack.timestamp;
							
							HeaderEncoder encoder = new HeaderEncoder();
							// Every block here is read raw and never packed, because the packed
							// first block was already sent by sendPicMsg.
							byte[] pressedBuff = new byte[sendSize];
							try {
								// Resumed positions are always after the first block. Stored
								// length 131,080 reads from file offset 131,072.
								randomAccessFile.seek(i - 8);
								randomAccessFile.read(pressedBuff);
							} catch (IOException e) {
								String errorLog = "Exception:" + e;
								
								String ioLog = "send raw IOException:" + e;
								DateUtils.closeQuietly(randomAccessFile);
								String againLog = "sendPicMsgAgain raw IOException:" + e;
								
								return -1;
							}
							
							byte[] encodeGivenData = encoder.encode(headerInfo, pressedBuff);
							session.writeField((short) 16, encodeGivenData, 0, encodeGivenData.length);
							session.timeB = fileLen;
							session.timeA = i;
							
							ans = session.sendRequest(false, false);
							if (ans != 0) {
								String failLog = "send raw fail transmit ret:" + ans;
								DateUtils.closeQuietly(randomAccessFile);
								String againLog = "sendPicMsgAgain raw fail transmit ret:" + ans;
								
								return ans;
							}
							
							ans = checkResult(session);
							if (ans != 0) {
								String failLog = "send raw fail parser ret:" + ans;
								DateUtils.closeQuietly(randomAccessFile);
								String againLog = "sendPicMsgAgain raw fail parser ret:" + ans;
								
								return ans;
							}
							
							// Stores the end of the block, the same value sendPicMsg stores, so an
							// interrupted resend can resume again.
							ChatMessageDao.updateDealtLen(context, (short) toBroadcast, this.chatType, messageCode, i + sendSize);
							
							String sentLog = "send raw pic, has sended len:" + i + ", file len:" + fileLen;
						}
						String endLog = "sendPicMsgAgain, end ret:" + ans;
						
						DateUtils.closeQuietly(randomAccessFile);
						
						TransmitRecordDao.deleteAcksByMessageCode(context, ack.timestamp);
					} else {
						ans = -1;
					}
				}
			}
		}
		return ans;
	}
	
	public final int sendServiceMsg(long targetToCode, long passKey, long lastKey, short toBroadcast, int passportCode, int constCode) {
		Status status = new Status();
		// Does not call setMsgSubtype, so session 29 is not mapped to level 1 and its extras are
		// skipped.
		status.code = 134578215;
		String log = "service, netax.lAccountCode:" + session.code;
		status.startTime = session.code;
		status.priority = 1;
		
		status.total = this.msgKind;
		status.endTime = targetToCode;
		status.retries = 4;
		/** 插入消息的类型 */
		status.mode = 218;
		status.level = toBroadcast;
		status.red = 1;
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(134578215, sendData);
		
		// Fields 45 and 356 always carry 68 and 17 here. sendServiceRequest sends its passport and
		// constant codes instead.
		session.writeEmptyInt((short) 45, 68);
		session.writeEmptyInt((short) 356, 17);
		session.writeEmptyLong((short) 52, passKey);
		session.writeEmptyLong((short) 290, lastKey);
		
		// Chat kind 4 adds no fields in the service and code sends, unlike the other message
		// sends.
		if (toBroadcast == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, this.subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		// Sent directly on the session; a failure returns the code without a family sync.
		int ans = session.sendRequest(false, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans == 0) {
				updateMsgCode();
			}
		}
		return ans;
	}
	
	public final int sendServiceRequest(long targetToCode,short toBroadcast, int passportCode, int constCode) {
		Status status = new Status();
		status.code = 134578215;
		String log = "service, netax.lAccountCode:" + session.code;
		status.startTime = session.code;
		status.priority = 1;
		
		status.total = this.msgKind;
		status.endTime = targetToCode;
		status.retries = 4;
		// Same request as sendServiceMsg, with mode 215 and without the key fields 52 and 290.
		status.mode = 215;
		status.level = toBroadcast;
		status.red = 1;
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(134578215, sendData);
		
		session.writeEmptyInt((short) 45, passportCode);
		session.writeEmptyInt((short) 356, constCode);
		
		if (toBroadcast == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, this.subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		int ans = session.sendRequest(false, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans == 0) {
				updateMsgCode();
			}
		}
		return ans;
	}
	
	public final int sendTextMsgCodes(long targetToCode, short toBroadcast, int flag, long cost, long key, long busCode) {
		Status status = new Status();
		status.code = 134447105;
		String log = "sendTxtMsg, netax.lAccountCode:" + session.code;
		status.startTime = session.code;
		status.priority = 1;
		
		status.total = this.msgKind;
		status.endTime = targetToCode;
		status.retries = 4;
		// Mode 15 carries four short fields. Each value is narrowed to 16 bits, so a cost of
		// 70,000 is sent as 4,464.
		status.mode = 15;
		status.level = toBroadcast;
		setMsgSubtype(status);
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(134447105, sendData);
		
		session.writeEmptyShort((short) 36, (short) flag);
		session.writeEmptyShort((short) 66, (short) cost);
		session.writeEmptyShort((short) 67, (short) key);
		session.writeEmptyShort((short) 68, (short) busCode);
		
		if (status.level == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, this.subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		int ans = session.sendRequest(false, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans == 0) {
				updateMsgCode();
			}
		}
		return ans;
	}
	
	public final int sendTextMsg(long targetToCode, short toBroadcast, String sendMsg, int type, long calculateWeight, int reserveString) {
		// Sends with no group badge list, so field 274 is left out.
		return sendTextMsgTo(targetToCode, toBroadcast, sendMsg, type, calculateWeight, reserveString, null);
	}
	
	/**
	 * @param list 发向群的角标
	 */
	public final int sendTextMsgTo(long targetToCode, short toBroadcast, String sendMsg, int type, long calculateWeight, int reserveString, List<Long> list) {
		Status status = new Status();
		status.code = 134447105;
		
		status.total = this.msgKind;
		String log = "sendTxtMsg, netax.lAccountCode:" + session.code;
		status.startTime = session.code;
		status.priority = 1;
		status.endTime = targetToCode;
		status.retries = 4;
		status.mode = 1;
		if (rawFlag == 1) {
			status.mode = 8;
		}
		status.level = toBroadcast;
		
		// A type-1 message is sent as mode 3 with flag 0x40 and its weight in field 49, even when
		// rawFlag is 1. The exception is reserve value 7 or 8.
		if (type == 1 && reserveString != 8 && reserveString != 7) {
			status.mode = 3;
			status.retries |= 0x40;
		}
		
		// Reserve value 7 uses weight 9, and the reserve value itself goes in field 36.
		if (reserveString == 7) {
			status.weight = 9;
		}
		
		setMsgSubtype(status);
		status.history = atCodes;
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(status.code, sendData);
		
		session.writeStringField((short) 9, sendMsg);
		session.writeEmptyShort((short) 36, (short) reserveString);
		
		if (type == 1 && reserveString != 8 && reserveString != 7) {
			session.writeEmptyLong((short) 49, calculateWeight);
		}
		
		if (status.level == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 4:
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		// Each badge code is written as a long in list order into field 274. A null or empty list
		// writes nothing.
		if (list != null && !list.isEmpty()) {
			ByteWriter byteWriter = new ByteWriter(list.size());
			for (int i = 0; i < list.size(); i++) {
				byteWriter.writeLong(list.get(i));
			}
			session.writeField((short) 274, byteWriter.data, 0, byteWriter.data.length);
		}
		
		int ans = transmit(status.startTime, 0, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans != 0) {
				handleFamilySync(session, ans, this.chatKind);
			} else {
				updateMsgCode();
			}
		}
		return ans;
	}
	
	/**
	 * 发送面对面记录
	 * 
	 * @param fmData
	 * @return
	 */
	public final int sendFaceSaleMsg(FaceSaleMessage fmData) {
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.code;
		status.total = this.msgKind;
		
		// Sessions 9, 13, 26 and 27 set totals 17, 21, 32 and 33. Any other session keeps msgKind.
		if (fmData.sSession == 9) {
			status.total = 17;
		} else if (fmData.sSession == 13) {
			status.total = 21;
		} else if (fmData.sSession == 26) {
			status.total = 32;
		} else if (fmData.sSession == 27) {
			status.total = 33;
		}
		
		status.endTime = fmData.ltoCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;
		
		// For bits58 value 11, the level is picked from msgKind, not from the total chosen above.
		if (BitFields.getBits58(fmData.ltoCode) == 11) {
			status.level = 2;
			status.red = 1;
			
			if (this.msgKind == 21) {
				status.level = 13;
				status.red = 2;
			} else if (this.msgKind == 17) {
				status.level = 9;
				status.red = 2;
			}
		}
		
		byte[] request = buildRequestWithBody(status);
		session.loadResponse(134447112, request);
		
		// Duration, longitude and latitude are narrowed to int; the time and size are sent as
		// longs.
		session.writeEmptyInt((short) 45, (int) fmData.duration);
		
		session.writeEmptyLong((short) 35, fmData.curtime);
		session.writeEmptyLong((short) 4, fmData.size);
		session.writeEmptyInt((short) 99, (int) fmData.longitude);
		session.writeStringField((short) 8, fmData.reserve2);
		session.writeEmptyInt((short) 101, (int) fmData.latitude);
		
		int ans = session.sendRequest(true, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans == 0) {
				// The server code and date are put into the record first, so the row inserted next
				// and the ack update use them.
				updateMessageDate(fmData);
				
				QuanGroupDao.insertChatMessage(context, (ChatMessage) fmData);
				QuanGroupDao.updateAckChatMessageByGroup(context, fmData, 0L);
			}
		}
		return ans;
	}
	
	public final int sendFaceSalePic(FaceSaleMessage fmData, boolean isNeat) {
		String rawImgPath = fmData.strThumb;
		long targetToCode = fmData.ltoCode;
		short toBroadcast = fmData.sSession;
		
		Status status = new Status();
		status.code = 134447105;
		status.total = this.msgKind;
		status.startTime = session.code;
		/** 发送的优先级 */
		status.priority = 1;
		status.endTime = targetToCode;
		Callback callback = session.listener;
		
		status.retries = 1032;
		
		status.mode = 1;
		if (rawFlag == 1) {
			status.mode = 8;
		}
		
		// The mode ends as 217 whatever rawFlag is.
		status.mode = 217;
		status.level = toBroadcast;
		status.weight = 0;
		
		setMsgSubtype(status);
		status.history = atCodes;
		
		byte[] sendData = buildRequestWithBody(status);
		session.loadResponse(status.code, sendData);
		
		if (status.level == 1) {
			switch (this.chatKind) {
			case 1:
			case 3:
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 2:
				session.writeByteField((short) 377, subType);
				session.writeEmptyLong((short) 292, this.ownerCode);
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			case 4:
				session.writeByteField((short) 713, (byte) this.chatKind);
				break;
			default:
				break;
			}
		}
		
		byte[] arrayPressed;
		
		/** 发送缩略图 **/
		if (!TextUtils.isEmpty(fmData.strThumb)) {
			File thumbnailFile = new File(fmData.strThumb);
			// The image is read from strThumb and sent whole as field 20, only when that file
			// exists.
			if (rawImgPath != null && thumbnailFile.exists() && !"".equals(thumbnailFile)) {
				String thumbnailPath = ChatParams.convertLocalImgThumb(rawImgPath);
				String screenImagePath = ChatParams.convertLocalImgScreen(rawImgPath);
				
				String log = "sendPicMsg, raw:" + rawImgPath + ",\n screen:" + screenImagePath + ",\n thumb:" + thumbnailPath;
				
				arrayPressed = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(rawImgPath));
				session.writeField((short) 20, arrayPressed, 0, arrayPressed.length);
				String thumbLog = "send Thumb len------:" + arrayPressed.length;
			}
		}
		
		session.writeStringField((short) 8, fmData.robName);
		session.writeStringField((short) 348, fmData.StrAddr);
		session.writeStringField((short) 37, fmData.StrGoal);
		
		// Name, address and goal strings go in fields 8, 348 and 37, and field 288 is always 1.
		session.writeByteField((short) 288, (byte) 1);
		int ans = transmit(status.startTime, 0, false);
		if (ans != 0) {
			String log = "sendPicMsg, Transmit tcp fail:" + ans;
			DateUtils.closeQuietly((RandomAccessFile) null);
		} else {
			ans = checkResult(session);
			if (ans != 0) {
				DateUtils.closeQuietly((RandomAccessFile) null);
			} else {
				// On success only the record's code and date are filled in; unlike
				// sendFaceSaleMsg, nothing is inserted here.
				updateMessageDate(fmData);
				String log = "sendPicMsg, ParseResult:" + ans;
				DateUtils.closeQuietly((RandomAccessFile) null);
			}
		}
		return ans;
	}
	
	/**
	 * Later sends copy this into status.total, and face-sale and coin sends also use it to pick
	 * levels.
	 */
	public final void setMsgKind(byte msgKind) {
		this.msgKind = msgKind;
	}
	
	public final void setRawFlag(int rawFlag) {
		this.rawFlag = rawFlag;
	}
	
	/**
	 * Sets the four conversation keys and forces msgKind to 34, replacing any value from
	 * setMsgKind.
	 */
	public final void setSessionInfo(int chatType, short chatSession, long groupCode, long accountCode, int mode) {
		setSessionInfo(chatType, chatSession, groupCode, accountCode);
		this.msgKind = 34;
	}
	
	/**
	 * Sets the keys together with subtype, owner and chat kind; subType is narrowed to a byte.
	 */
	public final void configureSession(int chatType, short chatSession, long groupCode, long accountCode, int subType, long ownerCode, int chatKind) {
		setSessionInfo(chatType, chatSession, groupCode, accountCode);
		this.subType = (byte) subType;
		this.ownerCode = ownerCode;
		this.chatKind = chatKind;
	}
	
	public final void configureChatFlag(int chatType, short chatSession, long groupCode, long accountCode, int subType, long ownerCode, boolean atFlag) {
		setSessionInfo(chatType, chatSession, groupCode, accountCode);
		this.subType = (byte) subType;
		this.ownerCode = ownerCode;
		
		// Chat kind becomes 2 only when atFlag is false; otherwise the previous chat kind stays.
		if (!atFlag) {
			this.chatKind = 2;
		}
	}
	
	/**
	 * Stores the array reference; later changes to it show up in the next send.
	 */
	public final void setAtCodes(long[] atCodes) {
		this.atCodes = atCodes;
	}
	
	public final int requestRawPicOnce(long msgCode, int flag) {
		if (pendingCodes == null) {
			pendingCodes = new ArrayList<Long>();
		}
		
		int ans;
		
		int index = pendingCodes.indexOf(msgCode);
		if (index != -1) {
			ans = -2;
		} else {
			pendingCodes.add(msgCode);
			String log = "requestRawPic messageCode:" + msgCode;
			
			// Unlike requestRawPic, this uses the block download in getMediaMsg, which resumes
			// from the stored length. It shares the same pending list, so a code in flight from
			// any download returns -2.
			ans = getMediaMsg(msgCode, 1, 0);
			
			pendingCodes.remove(msgCode);
			String resultLog = "requestRawPic ret:" + ans;
		}
		
		return ans;
	}

	public final int sendBeg(long xiaoyucode, long fishfrounitcode) {
		// The request is addressed to the own account code, with byte 1 in field 13.
		byte[] request = buildRequest(134578191, session.code, 0, 1);
		session.loadResponse(134578191, request);
		session.writeEmptyLong((short) 26, xiaoyucode);
		session.writeEmptyInt((short) 300, (int) fishfrounitcode);
		session.writeByteField((short) 13, (byte) 1);
		int ans = session.sendRequest(false, true);
		if (ans == 0) {
			ans = checkResult(session);
			if (ans == 0) {
				// Field 18 of the reply holds a long; it is read only for the log before
				// updateMsgCode handles the rest.
				if (session.seekField((short) 18)) {
					String beg = "beg, left:" + session.readLong();
				}
				updateMsgCode();
			}
		}
		return ans;
	}
	
	/**
	 * Sets only the chat kind, leaving the other conversation state as it was.
	 */
	public final void setChatKind(int chatKind) {
		this.chatKind = chatKind;
	}
}
