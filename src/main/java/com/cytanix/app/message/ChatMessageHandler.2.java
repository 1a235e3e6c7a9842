package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.chat.face.FaceUtils;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.facespot.FacespotSpotParser;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.struct.gift.ParseBlock;
import com.cytanix.util.struct.header.Notice;
import com.cytanix.util.struct.header.RecordParser;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.poker.PokerPlayer;
import com.cytanix.util.struct.poker.PokerPlayerParser;
import com.cytanix.util.struct.poker.RecordPoker;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.yuyou.StringHelper;

// Handlers that read incoming message payloads and update the chat, gift, group and poker data.
public class ChatMessageHandler extends MessageOperation {

	public TlvCodec reader;
	
	/**
	 * 黑名单改变
	 */
	private void handleBlacklist() {
		boolean exist = reader.seekField((short) 386);
		if(exist) {
			byte position = reader.readByte();
			message.sSession = 4;
			message.strTitle = "黑名单";
			// Only 0 means removal; any other value counts as added. The raw byte is also written
			// to iPrice for the target.
			if(position == 0) {
				message.strContent = "您被移出黑名单中";
			} else {
				message.strContent = "您被加入黑名单";
			}
			ChatMessageDao.insertSystemMessage(app, message, 0);
			ContentResolver resolver = app.getContentResolver();
			long lCode = header.targetCode;	
			String where = "lcode=" + lCode;
			ContentValues values = new ContentValues();
			values.put("iPrice", position);
			resolver.update(Friends.Player.CONTENT_URI, values, where, null);
			
			String currApp = AppStateManager.getCurrentActivity(app);
			
			String appName = app.getResources().getString(R.string.chat_activity_class_facenew);
			String appNewName = app.getResources().getString(R.string.chat_activity_class_faceclient);
			// The broadcast goes out only when the change concerns the current user and one of the
			// two face activities is in front.
			if(header.targetCode == app.getUserCode() && ( currApp.equals(appName) || currApp.equals(appNewName)) ){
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
		byte type = 0;
		if(reader.seekField((short) 87)) {
			type = reader.readByte();
		}
		
		Notice notice = new Notice();
		if(reader.seekField((short) 18)) {
			RecordParser parser = new RecordParser(reader);
			parser.parseStruct(notice);
		}
		
		String oldName = "";
		if(reader.seekField((short) 8)) {
			oldName = reader.readString();
		}
		
		String content = "";
		// A missing field 87 leaves type 0. Then no table changes, but an ack and a system message
		// with empty content still go out.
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
		
		long boardCode = header.sourceCode;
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
			// Splits notice.time into its high and low 16-bit halves. For example, 0x00030002
			// gives 3 and 2. Both counts are read before deleteWataEntity below, so the removed
			// row still counts in "before".
			int before = WorkChatDb.queryWataEmployeeNum(app, boardCode, (int)(notice.time >> 16 & 0xffff), (int)(notice.time & 0xffff));
			int after = WorkChatDb.queryWataEmployeeNum(app, boardCode, (int)(notice.time >> 16 & 0xffff), 0);
			// Applies the difference of the two counts to the row whose low half is 0. The entity
			// delete and the cleanup keyed by employeeCode must come after this.
			WorkChatDb.updateWataEmployeeNum(app, after - before, boardCode, (int)(notice.time >> 16 & 0xffff), 0);
			WorkChatDb.deleteWataEntity(app, boardCode, notice);
			QuanGroupDao.updateGroupDeleteFlag(app, employeeCode, 3);
			YuxinListHelper.deleteYuxinItemByCode(app, employeeCode);
			QuanGroupDao.deleteAllRoomMembers(app, employeeCode);
			break;
		}
		
		message.strTitle = "系统信息";
		message.strContent = content;
		// The ack is sent before the system message is stored.
		sendAck(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
		ChatMessageDao.insertSystemMessage(app, message, 0);
	}
	
	private void handleForwardBoard() {
		ChatMessage cm = new ChatMessage();
		cm.setYuxinValues(message, true);
		
		byte type = 0;
		if(reader.seekField((short) 45)) {
			type = reader.readByte();
		}
		if(type == 1){
			if(reader.seekField((short) 87)) {
				cm.longitude = reader.readByte();
			}
			if(reader.seekField((short) 37)) {
				cm.strContent = reader.readString();
			}
			cm.sType = 350;
			if(message.lSenderCode == app.getUserCode()){
				cm.isSend = 1;
			}else{
				cm.isSend = 0;
			}
			ChatMessageDao.updateAckChatMsg(app, cm);
			
			message.strContent = "转发了学崽鱼板：" + FaceStudentResource.getFishName((int)cm.longitude);
			
			message.strTitle = getGroupTitle(message.lGroup);
		}
	}
	
	private void dispatchPokerRecord() {
		RecordPoker recordPoker = new RecordPoker();
		// The receiver tells a record broadcast (163) from a line broadcast (161) by MSGTYPE.
		recordPoker.iType = 163;
		
		if(reader.seekField((short) 728)) {
			recordPoker.bOk = reader.readByte();
		}
		
		if(reader.seekField((short) 18)) {
			PokerPlayerParser parser = new PokerPlayerParser(reader);
			PokerPlayer[] players = parser.readPlayers();
			// players.length must not exceed pokerArray's length, or arraycopy throws.
			System.arraycopy(players, 0, recordPoker.pokerArray, 0, players.length);
		}
		
		Intent intent = new Intent("com.cytanix.app.game.GameActivity");
		intent.putExtra("MSGTYPE", recordPoker.iType);
		intent.putExtra("recordPoker", recordPoker);
		app.getApplicationContext().sendBroadcast(intent);
	}
	
	private void dispatchPokerLine() {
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
		// The ack goes out before any parsing, so it is sent even when the block code is 0 or
		// field 117 is missing.
		sendAck(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
		BlockInfo blockInfo = new BlockInfo(header.sourceCode);
		if(reader.seekField((short) 18)) {
			ParseBlock parser = new ParseBlock(reader);
			parser.parseStruct(blockInfo);
		}
		
		// A zero block code means no usable block. No record is written, and the list update is
		// suppressed.
		if(blockInfo.code != 0) {
			// 由块标识得到商品标识
			long productCode = blockInfo.code & ~0x3fff80000L;
			String name = ProductDao.getProductName(app, productCode);
			
			// An unknown product is saved by code, so later lookups can resolve its name.
			if(StringHelper.isBlank(name)) {
				new ProductInfoHandler(app).saveProduct(new Profile(productCode), 5);
			}
			// Without field 117, no content is built and neither the gift nor the friend record is
			// saved.
			if(reader.seekField((short) 117)) {
				byte subDeposit = reader.readByte();// 1：成功
				message.sSession = 11;
				message.strTitle = "鱼崽消息";
				if(subDeposit == 1) {
					GiftDao.saveGift(app, blockInfo);
					if(message.lSenderCode == app.getUserCode()) {
						message.strContent = "恭喜你，你已成功领养了梦崽（" + blockInfo.label + "）";
					} else {
						String name2 = getDisplayName(header.sourceCode);
						message.strContent = name2 + "的梦崽（" + blockInfo.label + "）领养成功了，感谢赞助";
					}
				} else {
					blockInfo.mode = BlockInfo.roundUp(blockInfo.mode, 3);
					GiftDao.saveGift(app, blockInfo);
					if(message.lSenderCode == app.getUserCode()) {
						message.strContent = "由于积赞未满，你的梦崽（" + blockInfo.label + "）领养失败";
					} else {
						String name2 = getDisplayName(header.sourceCode);
						message.strContent = "由于积赞未满，" + name2 + "的梦崽（" + blockInfo.label + "）领养失败";
					}
				}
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
			message.updateYuxinList=-1;
		}
	}

	private void handleFaceSpot() {
		boolean contains = reader.seekField((short) 278);
		if(contains) {
			FacespotRecord record = new FacespotRecord();
			FacespotSpotParser parser = new FacespotSpotParser(reader);
			parser.parseStruct(record);
			Intent intent = new Intent("com.cytanix.face.base.FaceActivity");
			intent.putExtra("Code", record.code);
			// Broadcast before the record is saved, so a receiver that reads the store right away
			// may not find it yet.
			app.sendBroadcast(intent);
			FriendDataHelper.saveFacespotRecord(app, record);
		}
		// Runs in every case, even when field 278 is missing.
		handleSystemMessage();
	}
	
	private void handleSystemMessage() {
		boolean contains = reader.seekField((short) 9);
		if(contains) {
			message.strTitle = "系统信息";
			message.strContent = reader.readString();
			message.sSession = 4;
			ChatMessageDao.insertSystemMessage(app, message, 0);
			message.updateYuxinList = -1;
			YuxinListHelper.updateYuxin(app, message, true);
		}
	}
	
	private void handleFishFeed() {
		if(reader.seekField((short) 52)) {
			// Overwrites the header sender, so the name lookup and the chat rows below use the
			// initiator from field 52.
			message.lSenderCode = reader.readLong();//发起者的标识
		}
		long giftCode = 0;//鱼崽标识
		String giftName = "";

		if(reader.seekField((short) 103)) {
			giftCode = reader.readLong();
			giftName = GiftDao.getGiftName(app, giftCode);
		}
		
		// TextUtils.isEmpty is also true for null, so a missing gift name becomes "" instead of
		// printing "null".
		if(TextUtils.isEmpty(giftName)) {//当名字为空时，就不显示
			giftName = "";
		}
		
		message.sSession = 1;
		String name = getDisplayName(message.lSenderCode);
		message.strTitle = name;
		
		message.strContent = "鱼崽 " + giftName + " 喂养失败!";
		
		int iCode = 0;
		if(reader.seekField((short) 117)) {//理由码 
			iCode = reader.readInt();
		}
		
		if(iCode == 31) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:该鱼崽已被您弃养!";
		} else if(iCode == 32) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:你的剩余鱼数已不足以支付本次喂养!";
		} else if(iCode == 51) {
			byte count = GiftDao.getDeliveryObject(app, giftCode);
			message.strContent = "喂养鱼崽 " + giftName + " 失败:该鱼崽今日已达" + count + "次喂养上限!";
		} else if(iCode == 17) {
			int max = BlockInfo.extractSize(GiftDao.getFeedObject(app, giftCode));
			message.strContent = "喂养鱼崽 " + giftName + " 失败:每次喂养的最大克数为" + max + "克!";
		} else if(iCode == 41) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:已喂养完成!";
			ChatMessageDao.updateDurationBySender(app, message.lSenderCode, giftCode, -2);
		} else if(iCode == 42) {
			message.strContent = "喂养鱼崽 " + giftName + " 失败:已死亡!";
			ChatMessageDao.updateDurationBySender(app, message.lSenderCode, giftCode, -2);
		}

		// A text in field 9 replaces any reason-code message built above.
		if(reader.seekField((short) 9)) {
			message.strContent = reader.readString();
		}
		
		ChatMessage friend = new ChatMessage();
		friend.sType = 0;
		friend.setYuxinValues(message, true);
		friend.isSend = 2;
		YuxinListHelper.updateYuxin(app, message, true);
		ChatMessageDao.insertChatMsg(app, friend);

		// Set only after the chat row and list entry are written, so those keep the sender name as
		// title.
		message.strTitle = "鱼崽消息";
		message.sSession = 11;
		ProfileRecord object = new ProfileRecord();
		object.endTime = 999;
		object.id = header.messageCode;
		object.userCode = header.sourceCode;
	
		object.state = message.sSession;
		object.remark = message.strDate;
		object.content = message.strContent;
		/**发起者的昵称*/
		object.title = name;
		object.time = giftCode;//鱼崽标识
		object.count = 0;
		// getBytes uses the platform default charset.
		object.data = giftName.getBytes();
		ChatMessageDao.upsertFriendMessage(app, object);
	}
	
	private void handleFeedNotice() {
		if(reader.seekField((short) 103)) {
			BlockInfo feedInfo = new BlockInfo(message.lGroup);
			ParseBlock parser = new ParseBlock(reader);
			parser.parseStruct(feedInfo);
			
			int fish = 0;
			if(reader.seekField((short) 300)){
				fish = reader.readInt();
			}
			
			byte speechIndex = -1;
			if(reader.seekField((short) 332)) {
				speechIndex = reader.readByte();
			}
			
			String name = getDisplayName(message.lSenderCode);
			message.strTitle = name;
				
			if(feedInfo.kind == 1) {
				message.strContent = name + "给你的公崽 " + feedInfo.label + " 喂食了" + fish + "克鱼";
				// lGroup differs from the user only when the user fed someone else's fish. Sender
				// and title then switch to that owner.
				if(message.lGroup != app.getUserCode()) {
					message.lSenderCode = message.lGroup;
					String groupName = getDisplayName(message.lSenderCode);
					message.strTitle = groupName;
					message.strContent = "您给" + groupName + "的公崽 " + feedInfo.label + " 喂食了" + fish + "克鱼"; 
				}
				
				ChatMessage msg2 = new ChatMessage();
				msg2.setYuxinValues(message, true);
				msg2.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, msg2);
				GiftDao.saveGift(app, feedInfo);
			} else if(feedInfo.kind == 2 || feedInfo.kind == 3) {
				message.strContent = "";
				// speechIndex is -1 when field 332 is missing. The range check keeps both that
				// value and an index past the table from reaching the array.
				if(speechIndex >= 0 && speechIndex < YuyouResources.fishEmojiNames.length) {
					message.strContent = YuyouResources.fishEmojiNames[speechIndex];
				}
						
				ChatMessage cm = new ChatMessage();
				cm.latitude = fish;
				cm.size = 0;
				byte isSend = 0;
				// When the current user sent the feed, the counterpart is feedInfo.stamp, or the
				// group if stamp is the user. The fish amount then moves from latitude to size.
				if(message.lSenderCode == app.getUserCode()) {
					message.lSenderCode = feedInfo.stamp;
					if(feedInfo.stamp == app.getUserCode()) {
						message.lSenderCode = message.lGroup;
					}
					cm.state = 0;
					String groupName = getDisplayName(message.lSenderCode);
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
				
				if(speechIndex >= 0) {
					ChatMessageDao.updateAckChatMsg(app, cm);
				}

				cm.sType = 802;
				cm.lMessageCode = System.currentTimeMillis();
				cm.longitude = feedInfo.code;
				cm.strTitle = name;
				cm.reserve = feedInfo.stamp;
				
				String posMean = ChatMessageDao.getFaceMeanByPos(app, feedInfo.tag);
				String imagePath = FaceUtils.faceIconToAnimXml(ChatMessageDao.getFacePathByMean(app, posMean, 1));
				// Stored as "tag|left|width|posMean|imagePath" in that order, for example
				// "5|120|300|<mean>|<path>". Readers split on '|', so the field order must not
				// change.
				cm.reserve2 = (int) feedInfo.tag + "|" + feedInfo.left + 
						"|" + feedInfo.width + "|" + posMean + "|" + imagePath;
				
				// With a speech index, the 801 row above updates the acked message, so the 802 row
				// needs its own new code. Without one, the 802 row takes over the acked message
				// instead.
				if(speechIndex >= 0) {
					ChatMessageDao.insertChatMsg(app, cm);
				} else {
					cm.lMessageCode = message.lMessageCode;
					ChatMessageDao.updateAckChatMsg(app, cm);
				}
				
				message.strContent = name + "给合养鱼崽喂食了" + fish + "克鱼";
				
				long effectiveDeposit = GiftDao.getDeposit(app, feedInfo.code);
				// Re-saves the gift only when the stored deposit is below the new left value, and
				// only for class 2 or 3. Other classes are not touched here.
				if(effectiveDeposit < feedInfo.left) {
					int type = GiftDao.getGiftClass(app, feedInfo.code);
					
					if(type == 2) {
						feedInfo.seed = app.getUserCode();
						feedInfo.kind = 2;
						if(feedInfo.stamp == feedInfo.seed) {
							// stamp must name the other party, never the user. This takes
							// sourceCode unless that is the user, and targetCode otherwise.
							feedInfo.stamp = header.sourceCode != feedInfo.seed ? header.sourceCode : header.targetCode;
						}
						GiftDao.saveGift(app, feedInfo);
					} else if(type == 3) {
						feedInfo.seed = app.getUserCode();
						feedInfo.kind = 3;
						if(feedInfo.stamp == feedInfo.seed) {
							feedInfo.stamp = header.sourceCode != feedInfo.seed ? header.sourceCode : header.targetCode;
						}
						GiftDao.saveGift(app, feedInfo);
					}
				}
				
				if(feedInfo.left == feedInfo.width) {//表示喂养完成了
					ChatMessageDao.updateDurationBySender(app, message.lSenderCode, feedInfo.code, -2);
					
					ChatMessage msg2 = new ChatMessage();
					msg2.setYuxinValues(message, true);
					msg2.lSenderCode = message.lSenderCode;
					msg2.sSession = 1;
					msg2.isSend = 2;
					msg2.lMessageCode = System.currentTimeMillis();
					msg2.strContent = "鱼崽 " + feedInfo.label + " 已喂养完成";
					ChatMessageDao.insertChatMsg(app, msg2);
				}
			} else if(feedInfo.kind == 8) {
				message.strContent = name + "给你的梦崽 " + feedInfo.label + " 喂食了" + fish + "克鱼";
				if(message.lGroup != app.getUserCode()) {
					message.lSenderCode = message.lGroup;
					String groupName = getDisplayName(message.lSenderCode);
					message.strTitle = groupName;
					message.strContent = "您给" + groupName + "的梦崽 " + feedInfo.label + " 喂食了" + fish + "克鱼"; 
				}
				
				ChatMessage msg2 = new ChatMessage();
				msg2.setYuxinValues(message, true);
				msg2.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, msg2);
				GiftDao.saveGift(app, feedInfo);
			} else {
				sendAck(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
				message.updateYuxinList=-1;
			}
		} else {
			sendAck(app, (short)1, message.chatType, message.lMessageCode, message.lGroup);
			message.updateYuxinList=-1;
		}
	}

}
