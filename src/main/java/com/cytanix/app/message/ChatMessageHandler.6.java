package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.CodeUtil;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.profile.ProfileReader;
import com.cytanix.util.yuyou.StringHelper;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 消息处理类
 */
public class ChatMessageHandler extends MessageOperation {

	public TlvCodec reader;

	// 拜师/拜徒成功
	private void handleMasterBind() {
		// Both ids default to 0 when their fields are absent. deleteAwardFriend runs before either
		// branch, so it happens for auto messages too.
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

		// The byte of field 117 is read only if the field exists. Any value but 1, or a missing
		// field 9, falls through to the bind branch below.
		if (reader.seekField((short) 117) && reader.readByte() == 1 && reader.seekField((short) 9)) {
			// 群里自动发送的消息
			String remark = reader.readString();
			yuxinMessage.strContent = remark;
			yuxinMessage.strTitle = getGroupTitle(yuxinMessage.lGroup);
			yuxinMessage.sSession = 2;
			applySessionType(preferences, yuxinMessage);

			result.setYuxinValues(yuxinMessage, true);
			result.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, result);
		} else {
			byte bIsAdmin = 0;
			if (reader.seekField((short) 45)) {
				bIsAdmin = reader.readByte();
			}

			// bIsAdmin stays 0 when field 45 is missing, which selects the apprentice wording.
			// Friends are re-synced only when the current user is one of the two parties.
			if (bIsAdmin == 1) {
				if (result.longitude == app.getUserId()) {
					yuxinMessage.strContent = "天赐良师，恭喜" + getMemberName(yuxinMessage.lGroup, result.latitude)
							+ "成为您的师父啦，并且师父奖励您200g红包哦~";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.syncFriends(0);
				} else if (result.latitude == app.getUserId()) {
					yuxinMessage.strContent = "天赐良徒，恭喜您成为" + getMemberName(yuxinMessage.lGroup, result.longitude) + "的师父啦！";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.syncFriends(0);
				} else {
					yuxinMessage.strContent = "天赐良师，恭喜" + getMemberName(yuxinMessage.lGroup, result.latitude) + "成为" + getPlayerName(result.longitude) + "的师父啦！";
				}
			} else {
				if (result.longitude == app.getUserId()) {
					yuxinMessage.strContent = "天赐良徒，恭喜" + getMemberName(yuxinMessage.lGroup, result.latitude) + "成为您的徒弟啦！";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.syncFriends(0);
				} else if (result.latitude == app.getUserId()) {
					yuxinMessage.strContent = "天赐良师，恭喜您成为" + getMemberName(yuxinMessage.lGroup, result.longitude) + "的徒弟啦，并且师父奖励您200g红包哦~";
					FriendApi FriendApi = new FriendApi(app);
					FriendApi.syncFriends(0);
				} else {
					yuxinMessage.strContent = "天赐良徒，恭喜" + getMemberName(yuxinMessage.lGroup, result.latitude) + "成为" + getPlayerName(result.longitude) + "的徒弟啦！";
				}
			}
			yuxinMessage.strTitle = getGroupTitle(yuxinMessage.lGroup);
			yuxinMessage.sSession = 2;
			applySessionType(preferences, yuxinMessage);

			result.setYuxinValues(yuxinMessage, true);
			result.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, result);
		}
	}

	// 拜师成功消息
	private void handleSessionReply() {
		if (reader.seekField((short) 117) && reader.readByte() == 1 && reader.seekField((short) 9)) {
			String remark = reader.readString();
			yuxinMessage.strContent = remark;
			yuxinMessage.strTitle = getGroupTitle(yuxinMessage.lGroup);
			yuxinMessage.sSession = 2;
			applySessionType(preferences, yuxinMessage);

			ChatMessage result = new ChatMessage();
			result.setYuxinValues(yuxinMessage, true);
			result.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, result);
		} else {
			// lTimestamp is 0 when field 290 is absent. The original message is deleted and
			// hidden, and an award record keyed by the sender is saved instead.
			long lTimestamp = reader.seekField((short) 290) ? reader.readLong() : 0L;
			yuxinMessage.updateYuxinList = -1; // 不在消息列表上显示
			ChatMessageDao.deleteChatMessage(app, (short) 2, 1, yuxinMessage.lMessageCode, yuxinMessage.lGroup);

			RecordBase base = new RecordBase();
			base.timestamp = lTimestamp;
			base.ownerId = yuxinMessage.lSenderCode;
			base.title = getMemberName(yuxinMessage.lGroup, yuxinMessage.lSenderCode);
			QuanGroupDao.saveAwardFriend(app, base);
		}
	}

	// 建塔消息回复
	private void handleTowerBuild() {
		if (reader.seekField((short) 9)) {
			reader.readString();
		}

		// Without field 18 nothing is stored for this message.
		if (reader.seekField((short) 18)) {
			Profile profile = new Profile();
			ProfileReader profileReader = new ProfileReader(reader);
			profileReader.parseStruct(profile);

			FaceSaleMessage result = new FaceSaleMessage();
			result.setYuxinValues(yuxinMessage, true);
			// For example, flagByteA 3 and versionCode 50 give "我要建塔 3层，我为鱼塔加鱼50g".
			result.strContent = "我要建塔 " + (int) profile.flagByteA + "层，" + "我为鱼塔加鱼" + profile.versionCode + "g";
			yuxinMessage.strContent = "[建塔]";
			yuxinMessage.strTitle = getGroupTitle(yuxinMessage.lGroup);

			if (yuxinMessage.lSenderCode == app.getUserId()) {
				// 1 marks the current user's own request, 0 a request from someone else.
				result.isSend = 1;
			} else {
				result.isSend = 0;
			}

			result.sType = 375;
			result.lLink = profile.timeStamp;

			// Code type 2 is looked up as an entity name, any other type as a player name.
			if (CodeUtil.getCodeType(yuxinMessage.lSenderCode) == 2) {
				result.linkName = getEntityName(yuxinMessage.lSenderCode);
			} else {
				result.linkName = getPlayerName(yuxinMessage.lSenderCode);
			}
			QuanGroupDao.updateAckChatMessageByGroup(app, result, 0L);
		}
	}

	// VIP设置
	private void handleVipGranted() {
		String fromName = null;
		if (reader.seekField((short) 8)) {
			fromName = reader.readString();
		}
		// A missing or blank field 8 falls back to "商户".
		if (StringHelper.isBlank(fromName)) {
			fromName = "商户";
		}
		yuxinMessage.strTitle = "商户消息";
		yuxinMessage.strContent = "您被" + fromName + "设置为vip用户";

		YuxinMessage yuxinMsg = new YuxinMessage();
		// The copy is taken after strContent is set, so it carries the text, but its title and
		// session are overwritten. The original is then hidden from the list.
		yuxinMsg.setYuxinValues(yuxinMessage, true);
		yuxinMsg.sSession = 4;
		yuxinMsg.strTitle = "商户消息通知";
		ChatMessageDao.saveYuxinMessage(app, yuxinMsg, 0);
		YuxinListHelper.updateYuxin(app, yuxinMsg, true);

		yuxinMessage.updateYuxinList = -1;
		updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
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
		yuxinMessage.strTitle = "商户消息";
		yuxinMessage.strContent = "您被" + fromName + "取消VIP用户身份";

		YuxinMessage yuxinMsg = new YuxinMessage();
		yuxinMsg.setYuxinValues(yuxinMessage, true);
		yuxinMsg.sSession = 4;
		yuxinMsg.strTitle = "商户消息通知";
		ChatMessageDao.saveYuxinMessage(app, yuxinMsg, 0);
		YuxinListHelper.updateYuxin(app, yuxinMsg, true);

		yuxinMessage.updateYuxinList = -1;
		updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
	}

	// 群管理
	private void handleGroupInvite() {
		long lGroup = 0L;
		if (reader.seekField((short) 26)) {
			lGroup = reader.readLong();
		}
		// A missing field 26 or a group of 0 only marks the message state and hides it.
		if (lGroup == 0L) {
			yuxinMessage.updateYuxinList = -1;
			updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
		} else {
			byte cmd = 0;
			if (reader.seekField((short) 16)) { // command:0x01人加群，0x02群拉人
				cmd = reader.readByte();
			}
			if (cmd == 1 || cmd == 2) {
				String applyId = null;
				// Field 290 is read as a string only for join requests. Invitations store the
				// invite text instead.
				if (cmd == 1 && reader.seekField((short) 290)) {
					applyId = reader.readString(); // 验证信息
				}
				String subGroupName = null;
				if (reader.seekField((short) 8)) {
					subGroupName = reader.readString();
				}
				// Fallback order is field 8, then the stored subtype, then the room nickname from
				// RoomSyncer, then "". subGroupName is therefore never null at getBytes below.
				if (StringHelper.isBlank(subGroupName)) {
					subGroupName = QuanGroupDao.getGroupSubType(app, lGroup);
					if (StringHelper.isBlank(subGroupName)) {
						RoomSyncer syncer = new RoomSyncer(app);
						subGroupName = syncer.fetchRoomNickname(lGroup);
						if (StringHelper.isBlank(subGroupName)) {
							subGroupName = "";
						}
					}
				}
				String SenderName = FriendDataHelper.loadFriendSymbolData(app, yuxinMessage.lSenderCode);
				if (StringHelper.isBlank(SenderName)) {
					SenderName = "鱼友";
				}

				String remark = "";
				if (cmd == 1) {
					remark = "请求加入群 " + subGroupName;
				} else if (cmd == 2) {
					remark = "邀请您加入群 " + subGroupName;
				}
				yuxinMessage.strTitle = "鱼友信息";
				yuxinMessage.strContent = remark;
				yuxinMessage.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);

				ProfileRecord pReminder = new ProfileRecord();
				if (cmd == 1) {
					pReminder.content = applyId; // 验证信息
					pReminder.type = 15;
				} else {
					pReminder.content = remark; // 邀请信息
					pReminder.type = 16;
				}
				pReminder.title = SenderName;
				pReminder.time = preferences.time;
				pReminder.playerCode = preferences.fromCode;
				pReminder.session = yuxinMessage.sSession;
				pReminder.date = yuxinMessage.strDate;
				pReminder.groupCode = lGroup; // 群号
				pReminder.command = cmd; // Command：0x01人加群0x02群拉人
				// getBytes() uses the default charset, so readers must decode with the same one.
				pReminder.extra = subGroupName.getBytes(); // 群标题
				ChatMessageDao.saveProfileRecord(app, pReminder);

				updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
			} else {
				yuxinMessage.updateYuxinList = -1;
				updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
			}
		}
	}

	// 十三水游戏指令
	private void handleGameMessage() {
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

		// Only used when field 117 is absent; copyField takes at most 16 bytes of whatever is
		// read, so a longer field is cut and a shorter one leaves the rest of that slot zero.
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
		// Each source fills its slot only up to its own length, and a missing field leaves its
		// slot zero. Bytes 0-31 come from field 7, 32-47 from field 732, 48-63 from field 117, and
		// byte 64 is kcount.
		copyField(ikey, kkey, 0, 32);
		copyField(kcable, kkey, 32, 16);
		copyField(mKey, kkey, 48, 16);
		kkey[kkey.length - 1] = kcount;

		ProfileRecord result = new ProfileRecord();
		result.title = "十三水游戏消息";
		result.content = sSource; // 命令字串
		result.type = 14;
		// Time and date come from the local clock, not from preferences.time as in the other
		// records, and the date uses the default locale.
		result.time = System.currentTimeMillis();
		result.session = (short) app.getResources().getInteger(R.integer.session_facenest);
		result.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		result.extra = kkey;
		result.groupCode = yuxinMessage.lGroup;

		yuxinMessage.chatType = 0;
		yuxinMessage.strTitle = "游戏消息";
		yuxinMessage.strContent = sSource;
		yuxinMessage.sSession = (short) app.getResources().getInteger(R.integer.session_facenest);
		yuxinMessage.strDate = result.date;

		result.state = 1;
		ChatMessageDao.saveProfileRecord(app, result);
		YuxinListHelper.increaseWaitRead(app, 16);
	}

	/**
	 * Copies at most length bytes from the start of src, and nothing when src is null. The caller
	 * must keep destPos + length inside dest.
	 */
	private static void copyField(byte[] src, byte[] dest, int destPos, int length) {
		if (src != null) {
			System.arraycopy(src, 0, dest, destPos, Math.min(src.length, length));
		}
	}

	// 鱼符购买
	private void handleFishPurchase() {
		// demand and current stay -1 when fields 45 or 356 are absent, and are passed on as -1.
		int demand = -1, current = -1;
		short goodsNum = 0;
		if (reader.seekField((short) 313)) {
			// Here field 313 is read as a short, while the game handler reads the same tag as a
			// byte. The layout depends on the message kind. Its presence selects the purchase
			// branch.
			goodsNum = reader.readShort();

			// The state is marked before the buyer check, so it is marked even when the message is
			// then hidden.
			updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);

			if (reader.seekField((short) 45)) {
				demand = reader.readByte();
			}
			String contentString = "";
			String eSource = FishUtil.getRelationName(demand);
			contentString = "您已成功购买" + eSource + "符" + goodsNum + "个";
			if (preferences.fromCode == app.getUserId()) { // 购买
				yuxinMessage.strTitle = "鱼阁消息";
				yuxinMessage.strContent = contentString;
				yuxinMessage.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);

				ProfileRecord pReminder = new ProfileRecord();
				pReminder.content = contentString;
				pReminder.title = "鱼符购买";
				pReminder.time = preferences.time;
				pReminder.playerCode = preferences.fromCode;
				pReminder.type = 6;
				pReminder.flag = 1;
				pReminder.session = yuxinMessage.sSession;
				pReminder.date = yuxinMessage.strDate;

				ChatMessageDao.saveProfileRecord(app, pReminder);
			} else {
				// 我没有购买
				yuxinMessage.updateYuxinList = -1;
			}
		} else {
			updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
			if (reader.seekField((short) 45)) {
				demand = reader.readByte();
			}
			if (reader.seekField((short) 356)) {
				current = reader.readByte();
			}
			String eSource = FishUtil.getTagName(demand, current);
			if (eSource == null) {
				eSource = "鱼符";
			}
			String Remark;
			// 鱼符可是我付款，也可以我收款。
			long friend;
			String restatement;
			// Only the payer or the payee gets a record. Any other user hides the message and
			// returns before the friend sync and the profile request.
			if (preferences.fromCode == app.getUserId()) { // 购买
				friend = preferences.toCode;
				restatement = nameOrEmpty(friend);
				// A blank name falls back to "好友" and is used both in the text and as the record
				// title.
				if (StringHelper.isBlank(restatement)) {
					restatement = "好友";
				}
				Remark = "哎呦不错哦，" + eSource + "贴成功了";
			} else if (preferences.toCode == app.getUserId()) {
				friend = preferences.fromCode;
				restatement = nameOrEmpty(friend);
				if (StringHelper.isBlank(restatement)) {
					restatement = "好友";
				}
				Remark = restatement + "贴了您一个" + eSource;
			} else { // 我没有购买
				yuxinMessage.updateYuxinList = -1;
				return;
			}

			FriendApi FriendApi = new FriendApi(app);
			FriendApi.syncFriend(friend);
			YuyouRequest request = new YuyouRequest(app);
			request.request(new PlayerBase(friend), 1);

			yuxinMessage.strTitle = "鱼友信息";
			yuxinMessage.strContent = Remark;
			yuxinMessage.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);

			ProfileRecord pReminder = new ProfileRecord();
			pReminder.content = Remark;
			pReminder.title = restatement;
			pReminder.time = preferences.time;
			// The record is filed under the other party, not under the current user.
			pReminder.playerCode = friend;
			pReminder.type = 6;
			pReminder.session = yuxinMessage.sSession;
			pReminder.date = yuxinMessage.strDate;
			ChatMessageDao.saveProfileRecord(app, pReminder);
		}
	}

	// 鱼车购买
	private void handleCarPurchase() {
		// The state is marked first and unconditionally, before the car field is parsed.
		updateMessageState(app, (short) 1, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
		String carName = "鱼车";
		if (reader.seekField((short) 171)) {
			Car car = new Car();
			CarParser parser = new CarParser(reader);
			parser.parseStruct(car);

			// carName stays "鱼车" when field 171 is absent. The car info is updated only when the
			// struct is present.
			carName = Car.getBrandName(car.model) + Car.getPrefix(car.plate);
			FriendDataHelper.updateCarInfo(app, car.serial, car.model, car.plate);
		}

		// The flag bits are changed only when getRecordRefCount returns false for the current
		// user.
		if (!FriendDataHelper.getRecordRefCount(app, app.getUserId())) {
			long currPlayerId = app.getUserId();
			ContentResolver contentResolver = app.getContentResolver();
			Uri uri = Friends.PlayerShow.CONTENT_URI;
			String selection = "lPlayerCode=" + currPlayerId;
			int reserved = FriendDataHelper.queryIntColumn(contentResolver, uri, selection, "iReserved");
			// Bit 11 is set only when bit 6 of iReserved is not 1. The new value is built from the
			// value just read.
			if (PlayerState.getBit6(reserved) != 1) {
				int bits = PlayerState.setBit11(reserved, 1);
				ContentValues values = new ContentValues();
				values.put("iReserved", Integer.valueOf(bits));
				contentResolver.update(uri, values, selection, null);
			}
		}

		if (preferences.fromCode == app.getUserId() && carName != null) {
			String contentString = "您已成功购买" + carName + "一辆";
			yuxinMessage.strTitle = "鱼阁消息";
			yuxinMessage.strContent = contentString;
			yuxinMessage.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);

			ProfileRecord pReminder = new ProfileRecord();
			pReminder.content = contentString;
			pReminder.title = "鱼车购买";
			pReminder.time = preferences.time;
			pReminder.playerCode = preferences.fromCode;
			pReminder.type = 17;
			pReminder.flag = 1;
			pReminder.session = yuxinMessage.sSession;
			pReminder.date = yuxinMessage.strDate;

			ChatMessageDao.saveProfileRecord(app, pReminder);
		} else {
			yuxinMessage.updateYuxinList = -1;
		}
	}

	// 洗车回复
	private void handleCarWash() {
		ChatMessage result = new ChatMessage();
		yuxinMessage.strTitle = getGroupTitle(yuxinMessage.lGroup);
		yuxinMessage.sSession = 2;
		applySessionType(preferences, yuxinMessage);

		short zid = 0;
		if (reader.seekField((short) 45)) {
			// Here field 45 is read as a short, while other handlers read that tag as a byte.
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
		// The captured-type rank is preferred, and the member name is used when it is empty.
		String message = FriendDataHelper.getCapturedTypeRank(app, yuxinMessage.lSenderCode);
		if (TextUtils.isEmpty(message)) {
			message = getMemberName(yuxinMessage.lGroup, yuxinMessage.lSenderCode);
		}
		String sponsorName = getMemberName(yuxinMessage.lGroup, sponsor);
		if (fishName == null || fishName.length() == 0) {
			fishName = "洗车鱼";
		}
		// If either name is null, the whole text falls back to the generic "洗车鱼".
		if (message != null && sponsorName != null) {
			yuxinMessage.strContent = message + "帮" + sponsorName + "洗车获得" + fishName;
		} else {
			yuxinMessage.strContent = "洗车鱼";
		}

		result.setYuxinValues(yuxinMessage, true);
		result.isSend = 2;
		ChatMessageDao.updateAckChatMsg(app, result);
	}
}
