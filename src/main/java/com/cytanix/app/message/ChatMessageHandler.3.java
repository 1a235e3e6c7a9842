package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.common.packet.TagPacketReader;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.gift.CounterInfo;
import com.cytanix.util.struct.gift.ParseCounter;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.product.ProductRequest;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.message3.MessageRecordParser;
import com.cytanix.util.struct.message3.SourceNotice;
import com.cytanix.util.struct.message4.FishReport;
import com.cytanix.util.struct.message4.MessageParser;
import com.cytanix.util.struct.message4.RecordParser;
import com.cytanix.util.struct.message4.TextRecord;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.yuyou.StringHelper;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChatMessageHandler extends MessageOperation {

	public TagPacketReader reader;

	private void sendRaiseSuccessMessage() {
		yuxinMessage.strTitle = "鱼崽领养成功";
		yuxinMessage.strContent = "微笑，主人真有眼光，要善待我。";
		// Sender and group both take the message code, so the notice is filed under that code.
		yuxinMessage.lSenderCode = yuxinMessage.lMessageCode;
		yuxinMessage.lGroup = yuxinMessage.lMessageCode;
		yuxinMessage.sSession = 7;
		notifyMessage(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
	}

	private void  sendWelcomeFriendMessage() {
		if (reader.seekField((short) 290)) {
			yuxinMessage.lSenderCode = reader.readLong();
			yuxinMessage.lMessageCode = yuxinMessage.lSenderCode;
			yuxinMessage.lGroup = yuxinMessage.lSenderCode;
			
			yuxinMessage.strTitle = "推荐好友";
			yuxinMessage.sSession = 4;
			yuxinMessage.chatType = 101;
			yuxinMessage.strContent = "快来认识新朋友吧";
			yuxinMessage.welcomme_type = 3;
			
			YuxinListHelper.updateYuxin(app, yuxinMessage, true);
			notifyMessage(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
		
			if (reader.seekField((short) 52)) {
				// Each pass reads one repeated value and nextField moves on; the loop ends when no
				// current value is left.
				while (reader.valueOffset > 0) {
					long code = reader.readLong();
					// The first code that already has temp records ends the whole method, so later
					// codes in the list are not saved as recommendations.
					if (FriendDataHelper.getRecordTempCount(app, code) > 0) {
						// 已存在记录，不再继续
						return;
					}
					String strLabel = getPlayerLabel(code);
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
		if (reader.seekField((short) 397)) {
			yuxinMessage.lSenderCode = reader.readLong();
			yuxinMessage.lMessageCode = yuxinMessage.lSenderCode;
			yuxinMessage.lGroup = yuxinMessage.lSenderCode;
			
			yuxinMessage.strTitle = "推荐鱼族";
			yuxinMessage.sSession = 4;
			yuxinMessage.chatType = 104;
			yuxinMessage.strContent = "在这里,快速找到组织";
			yuxinMessage.welcomme_type = 8;
			
			YuxinListHelper.updateYuxin(app, yuxinMessage, true);
			notifyMessage(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
		
			if (reader.seekField((short) 26)) {
				// Zero group codes are skipped. A group that is not stored locally is synced
				// first, and it is recommended only if the sync returns 0.
				while (reader.valueOffset > 0) {
					long group = reader.readLong();
					if (group != 0) {
						Record groupRecord = QuanGroupDao.getGroupForRecommend(app, group);
						if (groupRecord == null) {
							groupRecord = new Record();
							RoomSyncer roomSyncer = new RoomSyncer(app);
							int result = roomSyncer.updateRoomInfo(group, groupRecord);
							if (result == 0) {
								SourceNotice recommend = new SourceNotice(group, 0);
								recommend.label = groupRecord.name;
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
		if (reader.seekField((short) 74)) {
			yuxinMessage.lSenderCode = reader.readLong();
			// Field 74 holds three longs in a row, in the order sender, message and group.
			yuxinMessage.lMessageCode = reader.readLong();
			yuxinMessage.lGroup = reader.readLong();
			
			yuxinMessage.strTitle = "推荐鱼崽";
			yuxinMessage.sSession = 4;
			yuxinMessage.chatType = 102;
			yuxinMessage.strContent = "精选鱼崽,惊喜不断";
			yuxinMessage.welcomme_type = 4;
		}
		notifyMessage(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);		
	}

	/** 解析报告消息并存为聊天记录 */
	private void handleFeedMessage() {
		// Reports are parsed and stored only in receive mode 1; otherwise this method changes
		// nothing.
		if (preferences.receiveMode == 1) {
			if (yuxinMessage.sSession == 1) {
				yuxinMessage.strTitle = getPlayerName(yuxinMessage.lSenderCode);
			} else if (yuxinMessage.sSession == 2) {
				yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
				applySessionType(preferences, yuxinMessage);
			}
			
			if (preferences.contentMode == 1) {
				if (reader.seekField((short) 9)) {
					yuxinMessage.strContent = reader.readString();
				}
			}
			
			FishReport fishReport = new FishReport();
			if (reader.seekField((short) 84)) {
				MessageParser piResult = new MessageParser(reader);
				piResult.parseStruct(fishReport);
			}
			
			// When present, these separate fields replace whatever the struct parse left in title,
			// content and option.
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
				// yuxinMessage.lMessageCode.
				AppStorage.saveCompressedImage(AppStorage.getPaperFilePath(this.app, fishReport.lMessageCode, 0), fishReport.imageData);
			}
			
			ChatMessage attachImages = new ChatMessage();
			attachImages.lSenderCode = yuxinMessage.lSenderCode;
			attachImages.lMessageCode = yuxinMessage.lMessageCode;
			attachImages.isSend = 0;
			attachImages.iWaitRead = 1;
			attachImages.lGroup = yuxinMessage.lGroup;
			attachImages.sSession = yuxinMessage.sSession;
			
			attachImages.strTitle = fishReport.title;
			attachImages.strContent = fishReport.content;
			attachImages.reserve = fishReport.reserve;
			attachImages.reserve2 = fishReport.reserve2;
			
			attachImages.sType = 301;
			// The stored date is the local receive time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			attachImages.strDate = sdf.format(Calendar.getInstance().getTime());
			ChatMessageDao.updateAckChatMsg(app, attachImages);
			// The list entry is overwritten after the chat row is stored, so the report's title
			// and content are what get shown.
			yuxinMessage.strTitle = fishReport.title;
			yuxinMessage.strContent = fishReport.content;
		}
	}
	
	/** 系统文本信息 */
	private void handleSystemMessage() {
		yuxinMessage.strTitle = "系统信息";
		if (reader.seekField((short) 10)) {
			yuxinMessage.strTitle = reader.readString();
		}
		
		if (reader.seekField((short) 9)) {
			yuxinMessage.strContent = reader.readString();
		}
		notifyMessage(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
		
		ChatMessageDao.insertSystemMessage(app, yuxinMessage, 0);
	}
	
	/** 与鱼崽相关的消息 */
	private void handleFaceSaleMessage() {
		// Type stays 0 when field 87 is missing, and then neither branch runs.
		byte type = 0;
		if (reader.seekField((short) 87)) {
			type = reader.readByte();
		}
		
		if (type == 4) { // 发起遛崽
			FaceSaleMessage saleMessage = new FaceSaleMessage();
			saleMessage.setYuxinValues(yuxinMessage, true);
			yuxinMessage.strContent = "发起遛崽";
			
			if (reader.seekField((short) 37)) {
				saleMessage.strContent = reader.readString();
			}
			// This value is read and discarded.
			if (reader.seekField((short) 320)) {
				reader.readString();
			}
			
			if (reader.seekField((short) 18)) {
				CounterInfo counterInfo = new CounterInfo();
				ParseCounter pi = new ParseCounter(reader);
				pi.parseStruct(counterInfo);
				
				// Counter fields map into sale message slots: total to iWeight, used to iTime,
				// code to lLink and limit to iMoney.
				saleMessage.iWeight = counterInfo.total;
				saleMessage.iTime = counterInfo.used;
				saleMessage.lLink = counterInfo.code;
				saleMessage.iMoney = counterInfo.limit;
				
				if (counterInfo.code != 0) {
					// The masked code is the product looked up below. It is fetched and saved only
					// when no gift target is stored for it.
					long gift = counterInfo.code & ~0x3fff80000L;
					if (ProductDao.getGiftTarget(app, gift) == 0) {
						ProductInfoHandler handler = new ProductInfoHandler(app);
						ProductRequest req = new ProductRequest(gift);
						handler.saveProduct(req, 5);
					}
				}
				
				if (app.getUserId() == yuxinMessage.lSenderCode) {
					saleMessage.state = 0;
					saleMessage.isSend = 1;
				} else {
					saleMessage.isSend = 0;
				}
				// The sale message is stored only when field 18 was present, but the title is set
				// either way.
				saleMessage.sType = 358; 
				QuanGroupDao.updateAckChatMessageByGroup(app, saleMessage, 0L);
			}
			yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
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
				ParseCounter pi = new ParseCounter(reader);
				pi.parseStruct(counterInfo);
				
				if (counterInfo.code != 0) {
					// Only a newer counter is written. The row's iTime and iMoney change only when
					// the stored time is below counter.used, so an older or repeated ack cannot
					// lower them.
					int count = QuanGroupDao.getChatTime(app, sender, counterInfo.code, yuxinMessage.lGroup);
					if (count < counterInfo.used) {
						// 更新群聊记录中的时间与金额
						ContentResolver contentResolver = app.getContentResolver();
						Uri quanChatUri = QuanChats.getQuanChatUri(yuxinMessage.lGroup);
						String where = "lLink=" + counterInfo.code;
						ContentValues values = new ContentValues();
						values.put("iTime", Integer.valueOf(counterInfo.used));
						values.put("iMoney", Integer.valueOf(counterInfo.limit));
						contentResolver.update(quanChatUri, values, where, null);
					}
					
					// The deposit can only rise. A null result means no deposit is stored, and
					// then nothing is written.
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
			// The feed count is read only when the current user is the sender or the receiver.
			// Other members get multi 0 and the plain text.
			if (app.getUserId() == yuxinMessage.lSenderCode || app.getUserId() == receiver) {
				if (reader.seekField((short) 313)) {
					multi = reader.readInt();
				}
			}
			
			byte shortcut = 0;
			if (reader.seekField((short) 332)) {
				shortcut = reader.readByte();
			}
			
			String toPlayerName = "群成员";
			if (receiver != 0) {
				String quanPlayerDisplayName = QuanGroupDao.getMemberDisplayName(app, yuxinMessage.lGroup, receiver, true);
				if (!StringHelper.isBlank(quanPlayerDisplayName)) {
					toPlayerName = quanPlayerDisplayName;
				}
			}
			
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
			
			String ackName = getGroupMemberName(yuxinMessage.lGroup, yuxinMessage.lSenderCode);
			// For example, multi 3 adds " X 3次" to the text. A multi of 0 or 1 gives the text
			// without a count.
			if (multi > 1) {
				yuxinMessage.strContent = ackName + verb + toPlayerName + "的鱼崽 X " + multi + "次";
			} else {
				yuxinMessage.strContent = ackName + verb + toPlayerName + "的鱼崽";
			}
			
			FaceSaleMessage saleMessage = new FaceSaleMessage();
			saleMessage.setYuxinValues(yuxinMessage, true);
			// These slots carry feed data: longitude is fixed at 997, latitude holds the shortcut,
			// duration holds the receiver and size holds the feed count.
			saleMessage.isSend = 2;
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
			yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
			
			// The event is recorded only when both a counter and a receiver were read. Its status
			// is the current time in Unix seconds, cast to int.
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
		yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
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
			String quanPlayerDisplayName = QuanGroupDao.getMemberDisplayName(app, yuxinMessage.lGroup, pusher, true);
			if (!StringHelper.isBlank(quanPlayerDisplayName)) {
				feedUserName = quanPlayerDisplayName;
			}
		}
		yuxinMessage.strContent = "我对" + feedUserName + "的鱼崽喂养失败";
		yuxinMessage.sysNotice = 1;
		// The failure notice is stored as sent from the user's own account.
		yuxinMessage.lSenderCode = preferences.accountCode;
		
		if (reader.seekField((short) 117)) {
			int result = reader.readInt();
			// Results 41, 42 and 31 also mark the linked chat row answered (1), but only when a
			// link was read. Results 17 and 33 only extend the text, and any other result leaves
			// the base text.
			if (result == 17) {
				yuxinMessage.strContent += "：超过喂养克数限制";
			} else if (result == 33) {
				yuxinMessage.strContent += "：喂食克数过大";
			} else if (result == 41) {
				yuxinMessage.strContent += "：鱼崽已喂养完成";
				if (link != 0) {
					QuanGroupDao.updateChatAnswerByLink(app, yuxinMessage.lGroup, link, 1);
				}
			} else if (result == 42) {
				yuxinMessage.strContent += "：鱼崽已死亡";
				if (link != 0) {
					QuanGroupDao.updateChatAnswerByLink(app, yuxinMessage.lGroup, link, 1);
				}
			} else if (result == 31) {
				yuxinMessage.strContent += "：鱼崽已不存在";
				if (link != 0) {
					QuanGroupDao.updateChatAnswerByLink(app, yuxinMessage.lGroup, link, 1);
				}
			}
		}
		
		ChatMessage saleMessage = new ChatMessage();
		saleMessage.sType = 0;
		saleMessage.setYuxinValues(yuxinMessage, true);
		saleMessage.isSend = 2;
		ChatMessageDao.updateAckChatMsg(app, saleMessage);
	}
	
	/** 秘书辞职通知 */
	private void handleSecretaryDismissed() {
		String ackName = getPlayerName(yuxinMessage.lSenderCode);
		yuxinMessage.strTitle = ackName;
		String strTell = null;
		if (reader.seekField((short) 13)) {
			strTell = reader.readString();
		}
		if (TextUtils.isEmpty(strTell)) {
			yuxinMessage.strContent = ackName + "辞去了你的秘书职位";
		} else {
			yuxinMessage.strContent = ackName + "辞去了你的秘书职位，留言：" + strTell;
		}
		ChatMessage saleMessage = new ChatMessage();
		saleMessage.sType = (short) preferences.messageType;
		// The session is forced to 1 before the values are copied, so the notice is stored as a
		// one-to-one chat.
		yuxinMessage.sSession = 1;
		saleMessage.setYuxinValues(yuxinMessage, true);
		saleMessage.isSend = 2;
		FriendDataHelper.getPlayerSex(app, yuxinMessage.lSenderCode);
		ChatMessageDao.updateAckChatMsg(app, saleMessage);
	}

	/** 解析文本记录列表 */
	private void handleTagRecords() {
		reader.seekField((short) 12);
		reader.seekField((short) 5);
		
		if (reader.seekField((short) 314)) {
			while (reader.valueOffset > 0) {
				RecordParser parser = new RecordParser(reader.input, reader.valueOffset, reader.valueLength);
				TextRecord record = new TextRecord();
				parser.parseStruct(record);
				reader.nextField();
			}
		}
		notifyMessage(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
	}
	
	/** 同意加好友回包 */
	private void handleFriendAck() {
		byte sell = 0;
		if (reader.seekField((short) 42)) {
			sell = reader.readByte();
		}
		String nickname = null;
		if (reader.seekField((short) 320)) {
			nickname = reader.readString();
		}
		
		String title = FriendDataHelper.getRecordControl(app, yuxinMessage.lSenderCode);
		if (StringHelper.isBlank(title)) {
			PlayerBase pi = new PlayerBase(yuxinMessage.lSenderCode);
			PlayerSync sync = new PlayerSync(app);
			sync.fetchPlayerInfo(pi);
			title = pi.nickname;
		}
		// The name falls back in order: field 320, then the stored record control, then the
		// fetched nickname, then "鱼友".
		if (nickname == null) {
			nickname = title;
		}
		
		// With field 59, the record is saved only when its id is nonzero. Without it, the whole
		// friend list is requested instead.
		if (reader.seekField((short) 59)) {
			MessageRecordParser parser = new MessageRecordParser(reader);
			MessageRecord record = new MessageRecord();
			parser.parseStruct(record);
			if (record.id != 0) {
				FriendDataHelper.saveBank(app, record);
			}
		} else {
			new FriendApi(app).requestFriendList(0);
		}
		
		if (nickname == null) {
			nickname = "鱼友";
		}
		yuxinMessage.strTitle = nickname;
		yuxinMessage.strContent = app.getString(R.string.friendack);
		ChatMessage attachImages = new ChatMessage();
		attachImages.sType = (short) preferences.messageType;
		attachImages.setYuxinValues(yuxinMessage, true);
		attachImages.isSend = 0;
		ChatMessageDao.updateAckChatMsg(app, attachImages);

		if (sell == 1) { // 对方卖友鱼时，补充一条卖友鱼消息
			yuxinMessage.strTitle = getPlayerName(yuxinMessage.lSenderCode);
			// The current millis become the message code, so the added sell message does not share
			// the ack's code.
			yuxinMessage.lMessageCode = System.currentTimeMillis();
			yuxinMessage.strContent = "卖友鱼";
			
			FriendApi friendApi = new FriendApi(app);
			int[] result = friendApi.getFriendAttributes(yuxinMessage.lSenderCode);
			yuxinMessage.sSession = 1;
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setYuxinValues(yuxinMessage, true);
			chatMessage.isSend = 0;
			chatMessage.sType = 803;
			// Attributes are copied only when exactly four values come back and the fourth is
			// positive.
			if (result != null && result.length == 4) {
				if (result[3] > 0) {
					chatMessage.duration = result[0];
					chatMessage.longitude = result[1];
					chatMessage.latitude = result[2];
				}
			}
			ChatMessageDao.updateAckChatMsg(app, chatMessage);
		}
		ContactDao.loadContact(app, yuxinMessage.lSenderCode);
		// The phone name is saved only when the contact was newly marked as added.
		boolean added = ContactDao.markContactAdded(app, yuxinMessage.lSenderCode, 2);
		if (added) {
			AccountRequest accountRequest = new AccountRequest(app);
			String phone = ContactDao.getContactPhone(app, yuxinMessage.lSenderCode);
			accountRequest.saveName(phone);
		}
	}
	
}
