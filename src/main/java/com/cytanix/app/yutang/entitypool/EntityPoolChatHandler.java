/*
 * Turns incoming pond-chat packets into stored chat rows. pause() handles only header session 2:
 * it builds a YuxinMessage with session 26, a title, a date and a fallback content, then sends
 * each message type to a handler. The pond record type (257) unpacks an ItemInfo from the content
 * struct into an EntityPoolChatMessage, then picks its display type and text before writing it
 * through QuanGroupDao. The handlers share the inherited header, contentStruct, message and
 * errorCode fields. A handler that leaves updateYuxinList at 0 makes pause() refresh the chat list
 * and notify; -1 drops the notice.
 */
package com.cytanix.app.yutang.entitypool;

import android.content.Context;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.ChatMessageHandler;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.EntityPoolChatMessage;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageStore;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.CounterRecord;
import com.cytanix.util.struct.game.StatusRecordReader;
import com.cytanix.util.struct.game.CounterRecordReader;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 鱼塘聊天
 * 
 * The notices keep the pond chat's numbers (200 nickname, 201 room setup, 203 admin, 204 leave,
 * 206 disband) and the keep group's for the fish events (216 sent fish, 217 fish gift, 218 award
 * sign-up, 219 award count, 912 grab result); a pool record's catch result is taken from the low
 * three bits of its flags and the fish weight from the upper 24 bits of its category, the pod
 * code being the low byte.
 */
public final class EntityPoolChatHandler extends GroupRoomMessageHandler {
	
	/**
	 * Supplies level, the base that pause() combines with bits of the message code to build the
	 * date. It is read on every session-2 message, so it must not be null by then.
	 */
	private ExtendedRecord config;

	public EntityPoolChatHandler(CytanixApplication app, MessageOperation operation, ExtendedRecord config) {
		super(app, operation);
		this.config = config;
	}

	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage small) {
		small.sSession = 26;
		ChatMessageStore.updateAckChatMessage(app, (EntityPoolChatMessage) small, 0L);
	}

	@Override
	protected final void notifyAck(YuxinMessage yuxin, int bCreate) {
		EntityPoolChatMessage m = new EntityPoolChatMessage();
		m.setYuxinValues(yuxin, true);
		m.isSend = 2;
		m.sSession = 26;
		ChatMessageDao.updateAckChatMsg(app, m);
	}
	
	/**
	 * Decodes one pond record into a pool chat message. Field 18 carries the ItemInfo; if it is
	 * absent, parsing is skipped and the ItemInfo keeps whatever values its constructor set.
	 */
	private void handleFishPoolMessage() {
		ItemInfo itemInfo = new ItemInfo();
		FaceSaleMessage m = new FaceSaleMessage();
		if (contentStruct.seekField((short) 18)) {
			new StatusRecordReader(contentStruct).parseStruct(itemInfo);
		}
		int tier = ItemInfo.getRarity(itemInfo.flags);
		
		boolean bFull = tier == 4;
		
		// Rarity 4 is never shown. The message's chat row is removed and updateYuxinList is set
		// to -1, so pause() skips the list refresh. When the owner code in itemId belongs to this
		// account, the pool info is reloaded first.
		if (bFull) {
			if (SlotInfo.clearReserved(itemInfo.itemId) == app.getAccountCode()) {
				Grade grade = new Grade();
				grade.serialNo = itemInfo.itemId;
				new PoolSync(app).loadPoolInfo(grade);
			}
			message.updateYuxinList = -1;
			sendMessageBroadcast(app, message.sSession, this.message.chatType, message.lMessageCode, message.lGroup);
		} else {
			// The packed flags and durability words are split by the ItemInfo helpers. bPolice is
			// true when the tier part is positive, and it later decides between a short personal
			// text and a narrated text.
			int bFishSell = ItemInfo.getCategoryCode(itemInfo.flags);
			boolean bPolice = ItemInfo.getTier(itemInfo.flags) > 0;
			int gradeLevel = ItemInfo.getLevel(itemInfo.durability);
			int dwExp = ItemInfo.getEnchant(itemInfo.durability);
			int subCode = ItemInfo.getVersion(itemInfo.flags);
			int speed = ItemInfo.getLocked(itemInfo.durability);
			// When the bound part is 1, the rod name is looked up as subCode 21 with speed 0, not
			// from the version and locked parts.
			if (ItemInfo.getBound(itemInfo.durability) == 1) {
				subCode = 21; 
				speed = 0;
			}
			int podCode = ItemInfo.getLowByte(itemInfo.category);
			// Level 47 in pod code 5 counts as a positive tier even when the tier part is 0.
			if (gradeLevel == 47 && podCode == 5 ) {
				bPolice = true;
			}
			String logText = "商家鱼塘：" + itemInfo.value + "err:" + tier + "podcode:" + itemInfo.itemId + "param:" + podCode;
			int lv = ItemInfo.getSubSlot(itemInfo.flags);
			byte lvStyle = (byte) ItemInfo.getColor(itemInfo.durability);
			int weight = ItemInfo.getPayload(itemInfo.category);
			int count = itemInfo.count;
			// The rod name is kept as HTML in strProductUrl. This holds for every pod code except
			// 7, which clears it.
			String name = Grade.getTierNameOf(subCode, speed);
			String des = "<font color='#333333'>鱼竿：</font> "+ "<font color='#ff9804'>" + name + "</font>";
			m.strProductUrl = des;
			// type 5 carries the player's car
			if (lvStyle == 5 && contentStruct.seekField((short) 39)) {
				Car car = new Car();
				new CarParser(contentStruct).parseStruct(car);
				m.lPlayer1 = car.id;
				m.lPlayer2 = car.serial;
				m.lPlayer3 = car.model;
				String CarName = Car.getBrandName(car.model) + car.plate;
				// A nonzero car id adds a certification label from the group name and shows the
				// plate in orange. A zero id leaves strNewsUrl empty and shows the plate in grey.
				if (car.id != 0L) {
					String authName = getGroupName(car.id);
					m.strNewsUrl = "(" + authName + "认证)";
					m.strEntityName = "<font color='#333333'>座驾：</font> "+ "<font color='#ff9804'>" + CarName + "</font>";
				} else {
					m.strNewsUrl = "";
					m.strEntityName = "<font color='#333333'>座驾：</font> "+ "<font color='#666666'>" + CarName + "</font>";
				}
			}
			// Copies the base message values into m; the assignments below then set the
			// pool-specific fields.
			m.setYuxinValues(message, true);
			m.iMessageShare = bPolice ? 1 : 0;
			m.lRobCode = count;
			m.bEntityType = lvStyle;
			m.longitude = gradeLevel;
			m.duration = dwExp;
			m.iPoolParam = podCode;
			m.lLink = itemInfo.value;
			m.iWeight = weight;
			m.iMoney = (short) tier;
			m.iTime = (short) bFishSell;
			m.sDesc = (short) (bPolice ? 1 : 0);
			// The sender is itemId with its reserved bits cleared. This is the same owner code the
			// rarity-4 branch compares with the account.
			m.lSenderCode = SlotInfo.clearReserved(itemInfo.itemId);
			m.strDesc = "";
			m.strTitle = getDisplayText(message.lGroup);
			boolean bHandle = false;
			// The pod code picks the text and remaps iPoolParam: 4 becomes 1, 5 becomes 3 and 7
			// becomes 2, while 12 and 13 keep theirs. bAction later copies the remapped value.
			switch (m.iPoolParam) {
			case 4:
				// For a rod cast, longitude and duration are overwritten with the rod's subCode
				// and speed instead of the fish level and enchant.
				m.longitude = subCode;
				m.duration = speed;
				m.isSend = 3;
				m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘下竿了";
				m.iPoolParam = 1;
				break;
			case 5:
				m.iPoolParam = 3;
				// The sub-slot value gives the outcome. 3 is a catch, 4 and 5 are an escape, and
				// any other value is a departure, which is dropped.
				m.bTable = (byte) lv;
				switch (lv) {
					case 3:
						// With bPolice, isSend is 1 only when the sender is this account,
						// otherwise 0, and the text is the bare fish name plus weight. For
						// example, a weight of 350 gives the fish name followed by "350g".
						if (bPolice) {
							if (app.getAccountCode() == m.lSenderCode) {
								m.isSend = 1;
							} else {
								m.isSend = 0;
							}
							m.strContent = FishImageLoader.getFishName(app, gradeLevel, dwExp) + m.iWeight + "g";
						} else {
							m.isSend = 3;
							// Category codes 0 to 18 are fish and are named by FishImageLoader
							// from level and enchant. Any other code gets a fixed text from the
							// inner switch, and codes it does not list leave strContent as it was.
							if (bFishSell >= 0 && bFishSell <= 18) {
								String MesgDesc = "钓到" + FishImageLoader.getFishName(app, gradeLevel, dwExp) + "（" + m.iWeight + "g）";
								m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘" + MesgDesc;
							} else {
								switch (bFishSell) {
									case 32:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到老公鱼";
										break;
									case 33:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到老婆鱼";
										break;
									case 34:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到炸弹鱼";
										break;
									case 41:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到古沉木" + m.iWeight + "g";
										break;
									case 51:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到贝壳";
										break;
									case 50:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到土豪";
										break;
									case 48:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到美女";
										break;
									case 49:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到帅哥";
										break;
										
									case 55:
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到警告";
										break;
	
									case 40:
										// Category 40 names two people: the sender and the member
										// whose code is in lLink (the item value).
										String senderName = getDisplayName(message.lGroup, m.lSenderCode);
										String linkName = getDisplayName(message.lGroup, m.lLink);
										String lalala = "帮塘主";
										m.strContent = senderName + lalala + linkName +"钓到字";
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
										m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到装备";
										break;
								}
							}
						}
						break;
					case 4:
					case 5:
						if (bPolice) {
							if (app.getAccountCode() == m.lSenderCode) {
								m.isSend = 1;
							} else {
								m.isSend = 0;
							}
							m.strContent = FishImageLoader.getFishName(app, gradeLevel, dwExp) + m.iWeight + "g逃跑了";
						} else {
							m.isSend = 3;
							// Category 41 is reported as sinking, not escaping, while every other
							// category escapes.
							if (bFishSell == 41) {
								m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到"
										+ FishImageLoader.getFishName(app, gradeLevel, dwExp)
										+ "（" + m.iWeight + "g）下沉了";
							} else {
								m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "在商户的鱼塘钓到"
										+ FishImageLoader.getFishName(app, gradeLevel, dwExp)
										+ "（" + m.iWeight + "g）逃跑了";
							}
						}
						break;
					default:
						// Sets bHandle so the departure is dropped after the switch, like rarity
						// 4.
						bHandle = true;
						m.isSend = 3;
						m.strContent = getDisplayName(message.lGroup, m.lSenderCode) + "离开了" + getDisplayName(message.lGroup, m.lLink) + "的鱼塘";
						break;
					}
				break;
			case 7:
				// Only the sender's own client rebroadcasts the pool through PoolSync. The rod,
				// car and news fields are cleared so the bite notice shows no extra lines, and the
				// remind text is copied to the outer message.
				if (app.getAccountCode() == m.lSenderCode) {
					m.isSend = 1;
					new PoolSync(app).broadcastPool(itemInfo);
				} else {
					m.isSend = 0;
				}
				m.strContent = "有鱼上钩了";
				m.reserve2 = "[有鱼上钩]";
				message.remindContent = m.reserve2;
				m.strProductUrl = "";
				m.strNewsUrl = "";
				m.strEntityName = "";
				m.iPoolParam = 2;
				break;
			case 12: 
				m.isSend = 3;
				CounterRecord counterRecord = new CounterRecord();
				// If field 290 is missing, the CounterRecord keeps its constructor values and
				// those are shown.
				if (contentStruct.seekField((short) 290)) {
					new CounterRecordReader(contentStruct).parseStruct(counterRecord);
				}
				m.iMoney = counterRecord.money;
				m.surplusFish = counterRecord.surplusFish;
				m.uncollectedFish = counterRecord.uncollectedFish;
				m.iWeight = counterRecord.weight;
				StringBuffer robName = new StringBuffer();
				StringBuffer StrGoal = new StringBuffer();
				long [] robCode = {counterRecord.firstCode,counterRecord.secondCode,counterRecord.thirdCode};
				m.strContent = "商家活动结束";
				for (int i = 0; i < 3; i++) {
					// Each of the three ranking codes maps to a display name. An empty name or "0"
					// becomes a space, so each of the three slots keeps its place, e.g. "A&B& &".
					// The goal string has no trailing separator, e.g. "100g&80g&50g".
					String robberName = getDisplayName(message.lGroup, robCode[i]);
					if (TextUtils.isEmpty(robberName) || "0".equals(robberName)) {
						robberName = " ";
					}
					robName.append(robberName).append("&");
				}
				String goal1 = counterRecord.firstWeight + "g";
				String goal2 = counterRecord.secondWeight + "g";
				String goal3 = counterRecord.thirdWeight + "g";
				StrGoal.append(goal1).append("&").append(goal2).append("&").append(goal3);
				m.robName = robName.toString();
				m.StrGoal = StrGoal.toString();
				break;
			case 13:
				m.isSend = 3;
				// The weight is wrapped in a red font tag. That tag is stripped again when the
				// outer message's plain content is built.
				m.strContent = "鱼塘加鱼<font color='#e7405a'>" + m.iWeight + "g</font>";
				break;
			default:
				break;
			}
			// A departure (bHandle) is dropped the same way as rarity 4: no chat row and no list
			// refresh.
			if (bHandle) {
				message.updateYuxinList = -1;
				sendMessageBroadcast(app, message.sSession, this.message.chatType, message.lMessageCode, message.lGroup);
			} else {
				m.bAction = (byte) m.iPoolParam;
				// Pod code 11 with a value differing from the sender gets sType 100 and longitude
				// 999. Otherwise sType starts at 359 and pod codes 4 to 7, 12 and 13 override it.
				// For example, pod 5 with level 47 forces bPolice, so iMessageShare is 1 and sType
				// 360.
				if (podCode == 11 && m.lLink != m.lSenderCode) {
					m.longitude = 999L;
					m.sType = 100;
				} else {
					m.sType = 359;
					
					switch (podCode) {
					case 4:
					case 6: 
						m.sType = 361;
						break;
					case 5: 
						if (m.iMessageShare == 1 ) {
							m.sType = 360;
						} else {
							m.sType = 361;
						}
						break;
					case 7: 
						m.sType = 360;
						break;
					case 12: 
						m.sType = 373;
						break;
					case 13: 
						m.sType = 372;
						break;
					}
				}
				
				
				message.strTitle = m.strTitle;
				// Only the red opening tag and closing tags are removed, so a case-13 text becomes
				// "鱼塘加鱼350g" in the list summary.
				message.strContent = m.strContent.replace("<font color='#e7405a'>", "").replace("</font>", "");

				// The message is written both as a group chat row and as a chat entity. Nothing
				// sets updateYuxinList in this branch, so pause() decides the list refresh from
				// its current value.
				QuanGroupDao.updateAckChatMessageByGroup(app, m, 0L);
				QuanGroupDao.updateChatEntity(app, m);
			}
		}
	}

	/**
	 * Processes only header session 2; any other session goes straight to the acknowledgement
	 * step. It always returns true.
	 */
	public final boolean pause() {
		switch (header.session) {
		case 2:
			// A new YuxinMessage replaces the previous one on every call. Its "unhandled type"
			// content stays whenever the chosen handler does not set strContent.
			this.message = new YuxinMessage();
			this.message.chatType = header.packageId;
			this.message.lMessageCode = header.messageCode;
			this.message.lSenderCode = header.senderCode;
			this.message.sSession = 26;
			this.message.lGroup = header.receiverCode;
			this.message.strTitle = getDisplayText(this.message.lGroup);
			this.message.strContent = "未处理的消息类型:" + header.messageType;
			String meta = "getMsg session:" + this.message.sSession;
			// The date comes from bits of the message code combined with config.level. If
			// parsing fails, the current local time is used instead.
			int bitsUnit8 = BitFields.getBits8(header.messageCode);
			try {
				this.message.strDate = DateUtils.timestampToDateTimeWithBase(bitsUnit8, config.level);
			} catch (ParseException e) {
				meta = "get msg " + e.toString();
				// Falls back to the current local time in the same pattern that the parsed date is
				// expected to have.
				this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
			}
			switch (header.messageType) {
			case 1: 
			case 2: 
			case 3: 
				handleContent(new EntityPoolChatMessage());
				break;
			case 4: 
			case 202: 
			case 207: {
				long memberCode;
				// A zero member code, or an addRoomMember result of 2083, drops the join notice:
				// the break leaves the type switch with no row and no list refresh. A missing
				// field 54 instead gives memberCode 0 and a generic member-update text.
				if (contentStruct.seekField((short) 54)) {
					memberCode = contentStruct.readLong();
					if (memberCode == 0L || new RoomSyncer(app).addRoomMember(this.message.lGroup, memberCode) == 2083) {
						this.message.updateYuxinList = -1;
						sendMessageBroadcast(app, (short) 26, this.message.chatType, this.message.lMessageCode, this.message.lGroup);
						break;
					}
				} else {
					memberCode = 0L;
				}
				long inviterCode;
				if (contentStruct.seekField((short) 55)) {
					inviterCode = contentStruct.readLong();
				} else {
					inviterCode = 0L;
				}
				if (contentStruct.seekField((short) 8)) {
					String title = contentStruct.readString();
					if (!StringHelper.isBlank(title)) {
						this.message.strTitle = title;
					}
				}
				String memberName = null;
				if (contentStruct.seekField((short) 289)) {
					memberName = contentStruct.readString();
				}
				String inviterName = null;
				if (contentStruct.seekField((short) 288)) {
					inviterName = contentStruct.readString();
				}
				if (memberCode != 0L) {
					String groupMemberName = getDisplayName(this.message.lGroup, memberCode);
					// Names carried in the packet take precedence over local display names when
					// they are not blank.
					if (StringHelper.isBlank(memberName)) {
						memberName = groupMemberName;
					}
					if (inviterCode == 0L) {
						this.message.strContent = memberName + "加入了本群";
					} else {
						String groupInviterName = getDisplayName(this.message.lGroup, inviterCode);
						String shownInviter = !StringHelper.isBlank(inviterName) ? inviterName : groupInviterName;
						this.message.strContent = shownInviter + "邀请" + memberName + "进入聊天室";
					}
					// When the joining member is this account, the group's delete flag is set to
					// 1.
					if (memberCode == app.getAccountCode()) {
						QuanGroupDao.updateGroupDeleteFlag(app, this.message.lGroup, 1);
					}
				} else {
					this.message.strContent = "聊天室的群成员有更新";
				}
				this.message.updateYuxinList = 0;
				// This local ChatMessage shadows the message field, so this.message is used
				// explicitly for the field.
				ChatMessage message = new ChatMessage();
				message.setYuxinValues(this.message, true);
				message.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, message);
				ChatMessageDao.updateChatMsgStateByMessage(app, message, 0);
				// Updates the member's chat rows with state 1. memberCode may be 0 here when field
				// 54 was absent.
				ChatMessageDao.updateMemberChatMsgState(app, this.message.sSession, this.message.lGroup, memberCode, 1L);
				break;
			}
			case 7: 
				new ChatMessageHandler(app).handleChatMessage(contentStruct, this.message, header);
				break;
			case 12: {
				long ownerCode;
				if (contentStruct.seekField((short) 55)) {
					ownerCode = contentStruct.readLong();
				} else {
					ownerCode = 0L;
				}
				// A missing or zero owner, or an owner equal to the stored creator, drops the
				// notice. Otherwise the creator is stored before the new owner's name is looked
				// up.
				if (ownerCode == 0L) {
					this.message.updateYuxinList = -1;
					sendMessageBroadcast(app, (short) 26, this.message.chatType, this.message.lMessageCode, this.message.lGroup);
					break;
				}
				// the owner did not change
				if (ownerCode == QuanGroupDao.getGroupCreator(app, this.message.lGroup)) {
					this.message.updateYuxinList = -1;
					sendMessageBroadcast(app, (short) 26, this.message.chatType, this.message.lMessageCode, this.message.lGroup);
					break;
				}
				QuanGroupDao.updateGroupCreator(app, this.message.lGroup, ownerCode);
				String ownerName = getDisplayName(this.message.lGroup, ownerCode);
				this.message.strContent = ownerName + "成为了本群新的群主";
				this.message.updateYuxinList = 0;
				ChatMessage message = new ChatMessage();
				message.setYuxinValues(this.message, true);
				message.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, message);
				ChatMessageDao.updateMemberChatMsgState(app, this.message.sSession, this.message.lGroup, ownerCode, 1L);
				break;
			}
			case 200: 
				handleNicknameChange();
				break;
			case 201: 
				handleRoomSetup();
				break;
			case 203: 
				handleAdminChange();
				break;
			case 204: 
				handleLeaveRoom();
				break;
			case 206: 
				handleDisband();
				break;
			case 216: 
				new ChatMessageHandler(app).handleSentFish(contentStruct, this.message);
				break;
			case 217: 
				new ChatMessageHandler(app).sendFishGift(app, contentStruct, this.message);
				break;
			case 218: 
				new ChatMessageHandler(app).handleAwardSignUp(contentStruct, this.message);
				break;
			case 219: 
				new ChatMessageHandler(app).handleAwardCountUpdate(contentStruct, this.message);
				break;
			case 257: 
				handleFishPoolMessage();
				break;
			case 912: 
				new ChatMessageHandler(app).handleGrabResult(contentStruct, this.message);
				break;
			default:
				// Unknown message types are handed to retryOperation, and the message keeps its
				// "unhandled type" content.
				retryOperation();
				break;
			}
			meta = "getMsg session2 begin update:" + this.message.sSession;
			meta = "内容:" + this.message.strContent;
			// The chat list is refreshed and a notification raised only when the handler left
			// updateYuxinList at 0.
			if (this.message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, this.message, true);
				notifyChatIfEnabled();
			}
			break;
		default:
			break;
		}
		// Acknowledges with errorCode when it is set, and with the default acknowledgement
		// otherwise.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		return true;
	}

	@Override
	protected final void setJoinWorkGroupText() {
		// Sets the welcome text used for this pond group.
		message.strContent = "欢迎加入商家鱼塘群";
	}
}
