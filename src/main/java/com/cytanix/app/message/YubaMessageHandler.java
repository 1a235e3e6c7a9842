/*
 * Turns one received message into local records: cycle rows and their subitems, cycle notices,
 * chat and friend-message rows, card and gift rows, along with broadcasts and list refreshes. The
 * message body is a TLV block that starts 32 bytes into the response. The public pause() method
 * switches on header.messageType and either handles the type inline or hands it to one private
 * method. Each handler seeks tags in params, fills a MessageStruct, ForwardMessage, MessageNotice
 * or ProfileRecord, writes it through the DAO helpers and usually ends with
 * notifyCycleUpdate(config). A constructor must first set params, adapter and config, since every
 * handler reads them, and cycle times come from BitFields.getBits8 of the message code with
 * config.level as base.
 */
package com.cytanix.app.message;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.app.yuba.image.ClubImageLoader;
import com.cytanix.app.yuquan.model.Header;
import com.cytanix.app.yuquan.model.HeaderParser;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftCodeStore;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.PaperRecordDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.bundle.Bundle2;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.MessageNotice;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.ItemParser;
import com.cytanix.util.struct.game.LinkRecordReader;
import com.cytanix.util.struct.game.OrderRecordReader;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.SummaryRecordReader;
import com.cytanix.util.struct.game.Profile;
import com.cytanix.util.struct.game.Range;
import com.cytanix.util.struct.game.ShortRecordReader;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.struct.gift.ParseBlock;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.AltFrameHeaderParser;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.struct.frame.FrameHeaderParser;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.message4.FishReport;
import com.cytanix.util.struct.message4.MessageParser;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.struct.packet.PairParser;
import com.cytanix.util.struct.packet.StatusInfo;
import com.cytanix.util.struct.packet.StatusParser;
import com.cytanix.util.struct.profile.ProfileReader;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.webinfo.PageInfoLoader;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Decodes the TLV body in params for club, cycle and fishing-game message types. It writes cycle
 * rows, subitems, notices, chat records and broadcasts. The config record supplies category, size
 * and level, which are used for time conversion.
 * Chosen here, since the tree shows no reader for them: a fish card gift is announced to the circle list with
 * sendYuquanBroadcast flag 1; the red dot of a plain post (129) is switchMainTab(2); a fishing block's grade,
 * coins and rate are its trailing sizeX, sizeY and sizeZ, and a pond notice's count is the order record's sizeA.
 */
public final class YubaMessageHandler extends MessageOperation {

	/**
	 * Reader over the message body that every handler seeks tags in. Its input begins at offset 32
	 * of response, so the first 32 bytes are never parsed as TLV.
	 */
	public TlvCodec params;
	/**
	 * Most handlers pass this record to notifyCycleUpdate. Case 404 instead passes a record built
	 * from the post code.
	 */
	private ExtendedRecord config;
	/** the date and time of this message, as the circle list keeps them */
	private MessageStruct adapter;
	
	/**
	 * Builds a handler from an operation that already holds header, response and message; copyFrom
	 * copies them before params is pointed at response. response must be at least 32 bytes long,
	 * because a shorter array makes the length argument negative. The message time is computed
	 * from zoneRecord directly, since config is only assigned at the end. If the conversion
	 * throws, the current clock time is used.
	 */
	public YubaMessageHandler(CytanixApplication application, MessageOperation operation, ExtendedRecord zoneRecord) {
		super(application);
		copyFrom(operation);
		this.params = new TlvCodec();
		params.setInput(response, 32, response.length - 32);
		this.adapter = new MessageStruct();
		adapter.date = message.strDate;
		try {
			adapter.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), zoneRecord.level);
		} catch (ParseException e) {
			adapter.timeMillis = System.currentTimeMillis();
		}
		this.config = zoneRecord;
	}
	
	/**
	 * Rebuilds a handler from a stored Bundle2. Header and body come from the bundle, message is a
	 * new empty YuxinMessage, and adapter and config are reused as stored, so the message time is
	 * not recomputed here.
	 */
	public YubaMessageHandler(CytanixApplication application, Bundle2 undoList) {
		super(application);
		this.header = undoList.header;
		this.response = undoList.data;
		this.message = new YuxinMessage();
		this.params = new TlvCodec();
		params.setInput(response, 32, response.length - 32);
		this.adapter = undoList.info;
		this.config = undoList.extra;
	}

	/**
	 * Types without a case do nothing. The switch is labeled dispatch so that code inside an inner
	 * switch can leave the whole dispatch with break dispatch, which skips the remaining steps of
	 * its case, including any final refresh.
	 */
	public final void pause() {
		dispatch: switch (header.messageType) {
		case 158:
			// The action object is created with this handler and not kept; nothing else here runs
			// for type 158.
			new LetterGameMessageAction(app, this);
			break;
		case 159:
			markCardUsed();
			break;
		case 160: {
			// When tags are absent, ticket and serial stay 0 and the result stays -1. These
			// defaults are still broadcast and still used for the card lookup below.
			long ticket = 0L;
			int param = -1;
			int serial = 0;
			if (params.seekField((short) 108)) {
				ticket = params.readLong();
			}
			if (params.seekField((short) 107)) {
				serial = params.readInt();
			}
			if (params.seekField((short) 117)) {
				param = params.readInt();
			}
			// The result broadcast goes out before the card lookup and the gift-code update, so
			// receivers get the result even if no card matches the ticket.
			Intent decode = new Intent("com.cytanix.app.shezhi.result.EntityCouponResultActivity");
			decode.putExtra("Ticket", ticket);
			decode.putExtra("Serial", serial);
			decode.putExtra("Result", param);
			app.sendBroadcast(decode);

			// queryTicketCard fills coupon for the ticket. Its entity and name become the gift
			// record's netCode and location, and the record's name field holds the current time.
			CardInfo coupon = new CardInfo();
			CardHelper.queryTicketCard(app, ticket, coupon);

			com.cytanix.util.struct.gift.Header cargo = new com.cytanix.util.struct.gift.Header();
			cargo.code = ticket;
			cargo.netCode = coupon.entity;
			cargo.flags = 0;
			cargo.location = coupon.name;
			cargo.count = 1;// 已解析
			cargo.name = DateUtils.getCurrentTime();
			GiftCodeStore.updateGiftCode(app, cargo);
			break;
		}
		case 161:
			sendFishCardGift();
			break;
		case 162:
			notifyRoomSetup();
			break;
		case 163:
			sendFireworks();
			break;
		case 164:
			sendManagerInvite();
			break;
		case 165:
			sendManagerAccepted();
			break;
		case 166:
			sendManagerCancelled();
			break;
		case 168:
			handleClubDissolved();
			break;
		case 169:
			handleClubBlacklist();
			break;
		case 172:
			notifyFishClubRefresh();
			break;
		case 228:
			handleFishing(0L);
			break;
		case 229:
			handleFishing(1L);
			break;
		case 230:
			sendFishGameShare();
			break;
		case 234:
			sendFlowerGift();
			break;
		case 237:
			handleFishing(2L);
			break;
		case 239:
			sendStartWork(144);
			break;
		case 244:
			handleRodPurchase();
			break;
		case 246:
			sendMallShare();
			break;
		case 247:
			sendPondJoin();
			break;
		case 248:
		case 249:
		case 250:
		case 253:
			sendFishingNotice(header.messageType);
			break;
		case 251:
			sendContestStart();
			break;
		case 252:
			sendContestEnd();
			break;
		case 256:
			// Without tag 18 nothing is read or synced. Tag 290 overwrites last login, login count
			// and score with the Range token, width and height. Tags 8 and 37 give nickname and
			// signature, and then PoolSync receives the filled Profile.
			if (params.seekField((short) 18)) {
				Profile fishpond = new Profile();
				new ShortRecordReader(params).parseStruct(fishpond);
				if (params.seekField((short) 290)) {
					Range range = new Range();
					new LinkRecordReader(params).parseStruct(range);
					fishpond.lastLogin = range.token;
					fishpond.loginCount = range.width;
					fishpond.score = range.height;
				}
				if (params.seekField((short) 8)) {
					fishpond.nickname = params.readString();
				}
				if (params.seekField((short) 37)) {
					fishpond.signature = params.readString();
				}
				new PoolSync(app).handlePodEvent(fishpond);
			}
			break;
		case 261:
			sendFishTowerShare();
			break;
		case 400: {
			// Category 16 files the message as a subitem of the cycle named in tag 292. Other
			// categories store the message itself as a cycle keyed by its own message code.
			if (config.category == 16) {
				long lClubCode;
				if (params.seekField((short) 292)) {
					lClubCode = params.readLong();
				} else {
					lClubCode = 0L;
				}
				// A zero or absent club code leaves the whole case, so the forward-link and
				// player-show steps at the end of case 400 are skipped too.
				if (lClubCode == 0L) {
					break;
				}
				String strContent = "";
				if (header.tagSubitTxt == 1 && params.seekField((short) 9)) {
					strContent = params.readString();
				}
				// Without the thumbnail flag this branch stores nothing. The subitem is type 2.
				// Its message code and code are both header.messageCode, its user is the sender,
				// and it carries config's size, category and level.
				if (header.tagThumb == 1) {
					if (params.seekField((short) 22)) {
						saveThumbnail(app, params.readBytes(), header.messageCode, 4);
					}
					ForwardMessage message = new ForwardMessage();
					message.type = 2;
					message.mainCode = lClubCode;
					message.messageCode = header.messageCode;
					message.code = header.messageCode;
					message.userCode = header.senderCode;
					message.text = strContent;
					message.messageIndex = config.size;
					message.messageClass = config.category;
					message.messageTime = config.level;
					try {
						message.sendTime = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					CycleDatabase.saveSubitem(app, message);
					// The parent cycle is only touched after the subitem is saved. A parent that
					// is not stored yet is saved as a version-1 placeholder holding only the club
					// code. Only a parent that already existed triggers a refresh.
					MessageStruct field = CycleDatabase.getCycle(app, lClubCode);
					boolean exist = false;
					if (field != null) {
						exist = true;
						if (adapter.timeMillis >= field.timeMillis) {// 数据可能乱序，较新的才更新
							field.date = adapter.date;
							field.timeMillis = adapter.timeMillis;
						}
						CycleDatabase.updateCycleFull(app, field);
					} else {
						MessageStruct placeholder = new MessageStruct();
						placeholder.code = lClubCode;
						placeholder.version = 1;
						CycleDatabase.saveCycle(app, placeholder);
					}
					if (exist) {
						notifyCycleUpdate(config);
					}
				}
			} else {
				// A row that is not stored yet starts as a new MessageStruct and is inserted at
				// the end of this branch; an existing row is fully updated there.
				MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
				boolean exist = true;
				if (field == null) {
					exist = false;
					field = new MessageStruct();
				}
				field.date = adapter.date;
				// The stored time only moves forward, while date always takes the adapter's
				// value.
				if (field.timeMillis < adapter.timeMillis) {
					field.timeMillis = adapter.timeMillis;
				}
				field.messageClass = config.category;
				field.messageIndex = config.size;
				String strContent = "";
				if (header.tagSubitTxt == 1 && params.seekField((short) 9)) {
					strContent = params.readString();
				}
				field.content = strContent.trim();
				field.hasImage = 0;

				// The thumbnail flag sets hasImage to 1 even when tag 22 is absent. Tag 24 only
				// chooses the image path here. With tag 24, the three byte arrays read from tag 22
				// are saved as received to the size-3, size-4 and size-2 cycle paths. Without it,
				// saveFirstImage and saveThumbnail decode, scale and crop them.
				if (header.tagThumb == 1) {// 有图片
					boolean isSmallPic = false;
					if (params.seekField((short) 24)) {
						isSmallPic = true;
					}
					if (params.seekField((short) 22)) {
						if (isSmallPic) {
							String imageOriginalPath = AppStorage.getCycleSizedPath(app, header.messageCode, 3);
							BitmapUtils.saveBytes(params.readBytes(), imageOriginalPath);
							String imageWidePath = AppStorage.getCycleSizedPath(app, header.messageCode, 4);
							BitmapUtils.saveBytes(params.readBytes(), imageWidePath);
							String imageThumbPath = AppStorage.getCycleSizedPath(app, header.messageCode, 2);
							BitmapUtils.saveBytes(params.readBytes(), imageThumbPath);
						} else {
							saveFirstImage(app, params.readBytes(), header.messageCode);
							saveThumbnail(app, params.readBytes(), header.messageCode, 4);
							saveThumbnail(app, params.readBytes(), header.messageCode, 2);
						}
					}
					field.hasImage = 1;
				}
				if (params.seekField((short) 348)) {
					field.location = params.readString();
				}
				// Tag 24 is the same tag tested above, so every post that saved raw images also
				// becomes a link post of type 132, with tag 24's string as its URL. Tag 24 takes
				// precedence, then tag 726 (type 147), then plain type 129.
				if (params.seekField((short) 24)) {
					field.url = params.readString();
					field.type = 132;
					TlvCodec mCodec = new TlvCodec();
					mCodec.reset();
					if (params.seekField((short) 54)) {
						// Tag 54 is stored under tag 52 and tag 84 under tag 37. Readers of
						// tlvData expect these renamed tags, not the incoming ones.
						mCodec.writeEmptyLong((short) 52, params.readLong());
					}
					if (params.seekField((short) 307)) {
						mCodec.writeStringField((short) 307, params.readString());
					}
					if (params.seekField((short) 84)) {
						mCodec.writeStringField((short) 37, params.readString());
					}
					// The codec buffer can be larger than the part written to it. Only the first
					// bufLen bytes are copied into an exact-size array for tlvData.
					byte[] outPutstream = new byte[mCodec.bufLen];
					System.arraycopy(mCodec.buffer, 0, outPutstream, 0, mCodec.bufLen);
					field.tlvData = outPutstream;
				} else if (params.seekField((short) 726)) {
					// 自定义动态
					TlvCodec mCodec = new TlvCodec();
					mCodec.reset();
					// Tags 45, 288, 150, 300 and 289 are each copied as an int under the same tag.
					// Absent tags are left out of tlvData.
					if (params.seekField((short) 45)) {
						mCodec.writeEmptyInt((short) 45, params.readInt());
					}
					if (params.seekField((short) 288)) {
						mCodec.writeEmptyInt((short) 288, params.readInt());
					}
					if (params.seekField((short) 150)) {
						mCodec.writeEmptyInt((short) 150, params.readInt());
					}
					if (params.seekField((short) 300)) {
						mCodec.writeEmptyInt((short) 300, params.readInt());
					}
					if (params.seekField((short) 289)) {
						mCodec.writeEmptyInt((short) 289, params.readInt());
					}
					byte[] outPutstream = new byte[mCodec.bufLen];
					System.arraycopy(mCodec.buffer, 0, outPutstream, 0, mCodec.bufLen);
					field.tlvData = outPutstream;
					field.type = 147;
				} else {
					field.type = 129;
				}
				if (params.seekField((short) 87)) {
					// Tag 87 forces type 137 and its byte becomes value (the kind). A fixed text fills in
					// when no content was sent.
					field.type = 137;
					field.value = params.readByte();
					if (TextUtils.isEmpty(strContent)) {
						field.content = "\u4eca\u5929\u8001\u5e08\u5938\u5b9d\u8d1d\u5f88\u6709\u7231\u5fc3\u54df\uff0c\u5f00\u5fc3\uff0c\u8fdb\u6b65\u4e86";
					}
				}

				// The row is keyed by the message code, with the receiver as userCode and the
				// sender as ownerCode. A full row uses version 0, unlike the version-1
				// placeholders built for subitems elsewhere in this class.
				field.userCode = header.receiverCode;
				field.version = 0;
				field.code = header.messageCode;
				field.ownerCode = header.senderCode;
				
				// A sender who is not the current user and has no friend record marks the post as
				// from a stranger. Posts by the user or by a friend get 0.
				if (header.senderCode != app.getUserCode()
						&& FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) <= 0) {
					field.strangerFlag = 1;
				} else {
					getUserName(header.senderCode);
					field.strangerFlag = 0;
				}
				field.hookState = 0;
				if (params.seekField((short) 124)) {// 是被勾除的
					field.hookState = params.readByte();
				}
				// The lookup at the start of this branch decides between insert and full update.
				// updateState then runs for this post and the current user, and the refresh is
				// sent in both cases.
				if (!exist) {
					CycleDatabase.saveCycle(app, field);
				} else {
					CycleDatabase.updateCycleFull(app, field);
				}
				CycleDatabase.updateState(app, header.messageCode, app.getUserCode());
				notifyCycleUpdate(config);
			}
			// Share or forward flags 1 and 2 both link this cycle to the original message in tag
			// 17. The message code and session come from the header, not from the TLV.
			if ((header.tagMedia == 1 || header.tagRaw == 1
					|| header.tagMedia == 2 || header.tagRaw == 2)
					&& params.seekField((short) 17)) {
				PairParser reParser = new PairParser(params);
				FileRecord record = new FileRecord();
				reParser.parseStruct(record);
				record.messageCode = header.messageCode;
				record.session = header.session;
				TransmitRecordDao.insertRecordMsgLink(app, record);
			}
			if (header.tagShow8 == 1 && params.seekField((short) 47)) {// 有表情
				// Player-show data is read only when the header flag and tag 47 are both present,
				// and it is saved for the sender.
				PlayerState state = new PlayerState(header.senderCode);
				new PlayerReader(params).parseStruct(state);
				FriendDataHelper.savePlayerShow(app, state);
			}
			break;
		}
		case 401:
			handleSubitem();
			break;
		case 402:
		case 405: {
			// Handles comments and other reactions on a cycle. The post code comes from tag 292
			// and the action from tag 288. An action of 0, which is also what an absent tag gives,
			// ends the case before anything is stored.
			int msgType = header.messageType;
			long lMainCode = 0L;
			if (params.seekField((short) 292)) {
				lMainCode = params.readLong();
			}
			String log = "start comment,msg:" + config.timestamp + ",class:" + (int) config.category + ",type:"
					+ header.messageType + ",Owner:" + config.checksum + ",related:" + lMainCode;
			String strContent = "";
			if (header.tagSubitTxt == 1 && params.seekField((short) 9)) {
				strContent = params.readString();
			}
			int param;
			if (params.seekField((short) 288)) {
				param = params.readInt();
			} else {
				param = 0;
			}
			if (param == 0) {
				log = "comment,param error ====> msg:" + header.messageCode + ",maincode:" + lMainCode + ",param:0";
				break;
			}
			boolean exist = true;
			// A parent that is not stored yet is replaced by an in-memory version-1 placeholder
			// timed from the message code. Only the action-16 branch below saves it; otherwise it
			// only supplies notice fields.
			MessageStruct field = CycleDatabase.getCycle(app, lMainCode);
			if (field == null) {
				log = "comment,field is null ====> msg:" + header.messageCode + ",maincode:" + lMainCode
						+ ",param:" + param;
				exist = false;
				field = new MessageStruct();
				field.code = lMainCode;
				field.version = 1;
				try {
					field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
					field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
				} catch (Exception exception) {
					log = "send topic " + exception.toString();
				}
				// The clamp catches times more than one day ahead: 24 * 3600 * 1000 is 86,400,000
				// ms. A time 25 hours ahead (90,000,000 ms) is reset to now and date to the
				// current local time. A past time gives a negative difference and is kept.
				long curTime = System.currentTimeMillis();
				if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
					field.timeMillis = curTime;
					field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				}
			}
			long subitemCode;
			// When tag 735 names a subitem that is found, that stored subitem is reused and later
			// updated instead of a new one being built.
			if (params.seekField((short) 735)) {
				subitemCode = params.readLong();
			} else {
				subitemCode = 0L;
			}
			ForwardMessage message = null;
			if (subitemCode != 0L) {
				message = CycleDatabase.getSubitemByCode(app, subitemCode);
			}
			boolean messageExist = false;
			if (message == null) {
				message = new ForwardMessage();
			} else {
				messageExist = true;
			}
			// Tag 18's total goes to count and its count goes to repeatCount.
			if (params.seekField((short) 18)) {
				StatusParser statusParser = new StatusParser(params);
				StatusInfo statusInfo = new StatusInfo();
				statusParser.parseStruct(statusInfo);
				message.count = statusInfo.total;
				message.repeatCount = statusInfo.count;
			}
			message.mainCode = lMainCode;
			message.messageClass = config.category;
			message.messageIndex = config.size;
			try {
				message.sendTime = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			message.code = subitemCode;
			// This applies when the sender is the session user and the message confirms an
			// existing subitem under a different message code. The stored subitem is then updated
			// with status 0 and the new code. For actions 5 and 6 the case ends there, so no
			// second subitem and no notice are written; other actions continue.
			if (header.senderCode == session.sessionId && messageExist && subitemCode != 0L
					&& header.messageCode != subitemCode) {
				message.status = 0;
				message.messageCode = header.messageCode;
				CycleDatabase.updateSubitem(app, subitemCode, message);
				if (param == 5 || param == 6) {
					log = "comment exsit ====> msg:" + header.messageCode + ",maincode:" + lMainCode + ",code"
							+ subitemCode + ",param:" + param;
					break;
				}
			}
			// A sender with no friend record ends the case here, so nothing is saved and no
			// refresh is sent.
			if (FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) <= 0) {
				log = "comment,no friend ====> msg:" + header.messageCode + ",maincode:" + lMainCode
						+ ",sendercode" + header.senderCode + ",param:" + param;
				break;
			}
			// Sender and receiver become the comment's author and reply target, each with a
			// looked-up name, and opt keeps the action number.
			message.messageCode = header.messageCode;
			message.userCode = header.senderCode;
			message.userName = getUserName(header.senderCode);
			message.replyCode = header.receiverCode;
			message.replyName = getUserName(header.receiverCode);
			message.opt = param;
			String fishName = "";
			if (params.seekField((short) 45)) {
				// 高7位为鱼的种类，低9位为序号
				short fishTag = params.readShort();
				// Worked example: fishTag 6149 (0x1805) gives kind 6149 >> 9 = 12 and index 6149 &
				// 0x1ff = 5. The shift keeps the sign, so a short with its top bit set gives a
				// negative kind.
				int kind = fishTag >> 9;
				int index = fishTag & 0x1ff;
				// The name lookup falls back twice. It tries the stored fish name first, then the
				// name that FishOperation.saveFishName puts into info.nameA, and finally a fixed
				// one-character default.
				fishName = FishDataAccess.getFishName(app, index, kind);
				if (TextUtils.isEmpty(fishName)) {
					Product info = new Product();
					info.kindA = index;
					info.kindB = kind;
					new FishOperation(app).saveFishName(info);
					fishName = info.nameA;
					if (TextUtils.isEmpty(fishName)) {
						fishName = "\u9c7c";
					}
				}
				// Kind 12 adds an extra type-7 subitem with fixed text under the post. It is keyed
				// by the current clock time and credited to the receiver. Tag 35's int is read but
				// not used.
				if (kind == 12) {
					if (params.seekField((short) 35)) {
						params.readInt();
					}
					ForwardMessage caught = new ForwardMessage();
					caught.mainCode = lMainCode;
					caught.messageCode = System.currentTimeMillis();
					caught.userCode = header.receiverCode;
					caught.messageClass = message.messageClass;
					caught.messageIndex = message.messageIndex;
					caught.type = 7;
					caught.userName = message.userName;
					caught.sendTime = message.sendTime;
					caught.text = "\u56e0\u7325\u4eb5\u7f6a\uff0c\u88ab\u884c\u653f\u62d8\u75598\u5c0f\u65f6\uff01[\u88ab\u6293]";
					CycleDatabase.saveSubitem(app, caught);
				}
			}
			// The action picks the subitem type: 5 gives type 0 and 6 gives type 1, a reply. The
			// game actions give type 7 with a fixed or built text. Any other action keeps the type
			// the subitem already had.
			switch (param) {
			case 5:
				message.type = 0;
				break;
			case 6:
				message.type = 1;
				// Action 6 takes its reply target from tag 293. If that target is neither a friend
				// nor the session user, the whole dispatch is left, so the subitem is never saved.
				if (params.seekField((short) 293)) {
					message.replyCode = params.readLong();
					if (FriendDataHelper.getRecordTempCount((Context) app, message.replyCode) <= 0
							&& message.replyCode != session.sessionId) {
						log = "comment,no friend ====> msg:" + header.messageCode + ",maincode:" + lMainCode
								+ ",sendercode" + message.replyCode + ",param:" + param;
						break dispatch;
					}
					message.replyName = getUserName(message.replyCode);
				}
				break;
			case 9:
			case 17:
			case 18:
				message.type = 7;
				strContent = "\u4e00\u6761" + fishName;
				break;
			case 10:
				message.type = 7;
				strContent = "\u83b7\u5f97\u4e86\u4e00\u6761" + fishName;
				break;
			case 16:
				// Action 16 turns a type-144 parent into type 145, retimes it from this message
				// with the same one-day clamp, and then saves or updates it. This is the only
				// place the parent row is written in this case.
				if (field.type == 144) {
					field.type = 145;
					try {
						field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
						field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
					} catch (Exception exception) {
						log = "send topic " + exception.toString();
					}
					long curTime = System.currentTimeMillis();
					if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
						field.timeMillis = curTime;
						field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
					}
					if (exist) {
						CycleDatabase.updateCycleFull(app, field);
					} else {
						CycleDatabase.saveCycle(app, field);
					}
				}
				message.type = 7;
				strContent = "\u83b7\u5f97\u4e86\u4e00\u6761" + fishName;
				break;
			case 19:
				message.type = 7;
				message.replyName = "";
				// Tag 45 was already read above as a packed fish short; here the same tag is read
				// as one byte that picks the travel text. Byte 5 also reads a car from tag 39,
				// whose brand name and plate become the reply name. Other bytes leave the text as
				// sent in tag 9.
				if (params.seekField((short) 45)) {
					switch (params.readByte()) {
					case 1:
						strContent = "\u8d70\u8def\u53bb\u9493\u9c7c\u4e86";
						break;
					case 2:
						strContent = "\u6253\u8f66\u53bb\u9493\u9c7c\u4e86";
						break;
					case 3:
						strContent = "\u5750\u52a8\u8f66\u53bb\u9493\u9c7c\u4e86";
						break;
					case 4:
						strContent = "\u5750\u98de\u673a\u53bb\u9493\u9c7c\u4e86";
						break;
					case 5:
						if (params.seekField((short) 39)) {
							Car car = new Car();
							new CarParser(params).parseStruct(car);
							message.replyName = Car.getBrandName(car.model) + car.plate;
						}
						strContent = "\u53bb\u9493\u9c7c\u4e86";
						break;
					default:
						break;
					}
				}
				break;
			case 20:
				message.type = 7;
				message.opt = 20;
				strContent = "\u597d\u60f3\u6478\u6478\uff0c\u9c7c\u8b66\u53d4\u53d4\u4e0d\u8ba9";
				break;
			case 22: {
				message.type = 7;
				message.opt = 22;
				int kind = 0;
				int index = 0;
				// Action 22 reads kind and index as separate ints from tags 45 and 99, unlike the
				// packed short above. Tag 8 supplies the name directly, with a fixed suffix added.
				// The fallbacks match those used for the packed tag.
				if (params.seekField((short) 45)) {
					kind = params.readInt();
				}
				if (params.seekField((short) 99)) {
					index = params.readInt();
				}
				String name;
				if (params.seekField((short) 8)) {
					name = params.readString() + "\u9c7c";
				} else {
					name = FishDataAccess.getFishName(app, index, kind);
				}
				if (TextUtils.isEmpty(name)) {
					Product info = new Product();
					info.kindA = index;
					info.kindB = kind;
					new FishOperation(app).saveFishName(info);
					name = info.nameA;
					if (TextUtils.isEmpty(name)) {
						name = "\u9c7c";
					}
				}
				strContent = "\u4e00\u6761" + name;
				break;
			}
			case 23:
				message.type = 7;
				message.opt = 23;
				strContent = "\u5e2e\u52a9\u6349\u9c7c\u5931\u8d25\uff0c\u6709\u4eba\u6377\u8db3\u5148\u767b";
				break;
			case 24:
				message.type = 7;
				strContent = "\u53bb\u5efa\u5854\u4e86";
				break;
			case 25:
				message.type = 7;
				strContent = "\u9001\u4e86\u795d\u798f";
				break;
			default:
				break;
			}
			message.text = strContent;
			log = "comment" + strContent + ",code:" + header.messageCode + ",owner:" + config.checksum;
			// Action 20 is stored at most once per sender and post. If CycleDatabase.hasComment
			// reports one for this post and sender, the case ends before saving.
			if (param == 20 && CycleDatabase.hasComment(app, lMainCode, header.senderCode)) {
				break;
			}
			CycleDatabase.saveSubitem(app, message);
			// For type 405, the commenter recorded on the post is the receiver, except for actions
			// 10 and 16, which record the sender. For type 402, only action 22 sent by the current
			// user records the receiver.
			if (msgType == 405) {
				if (param != 10 && param != 16) {
					CycleDatabase.updateCommenter(app, lMainCode, header.receiverCode);
				} else {
					CycleDatabase.updateCommenter(app, lMainCode, header.senderCode);
				}
			} else if (param == 22 && header.senderCode == app.getUserCode()) {
				CycleDatabase.updateCommenter(app, lMainCode, header.receiverCode);
			}
			if ((params.seekField((short) 124) ? params.readByte() : (byte) 0) != 1) {// 被勾除的不提示
				// The notice targets the current user. For a reply, the reply target becomes the
				// cycle sender. If that target has no friend record, the break below leaves the
				// outer switch and skips the final refresh. For other types the post owner is
				// used.
				MessageNotice notice = new MessageNotice();
				notice.ownerCode = app.getUserCode();
				notice.mainMessageCode = lMainCode;
				notice.messageCode = header.messageCode;
				if (message.type == 1) {
					notice.cycleSenderCode = message.replyCode;
					if (FriendDataHelper.getRecordTempCount((Context) app, message.replyCode) <= 0) {
						break;
					}
				} else {
					notice.cycleSenderCode = field.ownerCode;
				}
				// updateState is only called for messages from others. No notice is written for
				// the user's own messages or when updateState returns false. In either case an
				// existing post is refreshed and the dispatch ends.
				if (app.getUserCode() == header.senderCode
						|| !CycleDatabase.updateState(app, lMainCode, app.getUserCode())) {
					if (exist) {
						notifyCycleUpdate(config);
					}
					break;
				}
				if (field.type == 129) {
					switchMainTab(2);
				}
				notice.senderCode = header.senderCode;
				notice.cycleType = field.type;
				// otherType defaults to 5. Type-7 subitems use 255, or the action number for
				// actions 16, 19, 24 and 25, which only notify the post's owner. Any other type-7
				// action, such as 10, 20 or 23, refreshes and ends without a notice.
				notice.otherType = 5;
				notice.content = message.text;
				if (message.type == 7) {
					notice.otherType = 255;
					switch (param) {
					case 9:
					case 17:
					case 18:
					case 22:
						notice.cycleSenderCode = message.replyCode;
						notice.recvName = message.replyName;
						notice.content = message.text;
						break;
					case 16:
						notice.otherType = 16;
						if (field.ownerCode != app.getUserCode()) {
							if (exist) {
								notifyCycleUpdate(config);
							}
							break dispatch;
						}
						notice.content = message.text;
						break;
					case 19:
						notice.otherType = 19;
						if (field.ownerCode != app.getUserCode()) {
							if (exist) {
								notifyCycleUpdate(config);
							}
							break dispatch;
						}
						notice.recvName = message.replyName;
						break;
					case 24:
						notice.otherType = 24;
						if (field.ownerCode != app.getUserCode()) {
							if (exist) {
								notifyCycleUpdate(config);
							}
							break dispatch;
						}
						notice.recvName = message.replyName;
						break;
					case 25:
						notice.otherType = 25;
						if (field.ownerCode != app.getUserCode()) {
							if (exist) {
								notifyCycleUpdate(config);
							}
							break dispatch;
						}
						notice.recvName = message.replyName;
						break;
					default:
						if (exist) {
							notifyCycleUpdate(config);
						}
						break dispatch;
					}
				}
				// The notice is stamped with the local clock, not the message time. Its image or
				// text depends on the parent's type. User posts show their text or the size-4
				// image, or the size-3 image for link posts. Entity and product posts show a path
				// built from relatedCode, and game cycles show a fixed label.
				notice.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				notice.ackTime = System.currentTimeMillis();
				if (field.type == 129 || field.type == 132 || field.type == 146) {
					if (field.hasImage == 0) {
						notice.hasImage = 0;
						notice.text = field.content;
					} else if (field.hasImage == 1) {
						notice.hasImage = 1;
						notice.imagePath = AppStorage.getCycleSizedPath(app, lMainCode, 4);
						if (field.type == 132) {
							notice.imagePath = AppStorage.getCycleSizedPath(app, lMainCode, 3);
						}
					}
				} else if (field.type == 130) {
					if (field.relatedCode != 0L) {
						notice.hasImage = 1;
						notice.imagePath = AppStorage.getEntityBasePath(app, field.relatedCode);
					}
				} else if (field.type == 131 || field.type == 133 || field.type == 134) {
					if (field.relatedCode != 0L) {
						notice.hasImage = 1;
						notice.imagePath = AppStorage.getEntityPath(app, field.relatedCode, 0);
					}
				} else if (field.type == 6) {
					if (field.relatedCode != 0L) {
						notice.hasImage = 1;
						// relatedCode is passed through BitFields.clearBits19 to get the product
						// code used for the image path.
						long productCode = BitFields.clearBits19(field.relatedCode);
						notice.imagePath = AppStorage.getProductPath(app, productCode, 2);
					}
				} else if (field.type == 135) {
					notice.hasImage = 1;
					// Flower cycles store their kind in value, as set by sendFlowerGift. Kinds 1
					// to 3 put one of three fixed strings into imagePath, and any other kind
					// leaves it unset.
					if (field.value == 1) {
						notice.imagePath = "\u73ab\u7470\u82b1";
					} else if (field.value == 2) {
						notice.imagePath = "\u767e\u5408\u82b1";
					} else if (field.value == 3) {
						notice.imagePath = "\u5eb7\u4e43\u99a8";
					}
				} else if (field.type == 137) {
					notice.hasImage = 1;
					notice.imagePath = FaceStudentResource.getFishImagePath(app, field.value,
							FaceStudentResource.getFishName(field.value));
				} else if (field.type == 145) {
					notice.hasImage = 0;
					notice.text = "\u5f00\u5f20\u5927\u5409";
				} else if (field.type == 144) {
					notice.hasImage = 0;
					notice.text = "\u5f00\u5de5\u5927\u5409";
				} else if (field.type == 147) {
					notice.hasImage = 1;
				} else if (field.type == 148) {
					notice.hasImage = 0;
					notice.text = "\u5546\u57ce\u5206\u4eab";
				} else if (field.type == 149) {
					notice.hasImage = 0;
					notice.text = "\u9c7c\u5858\u52a0\u9c7c";
				} else if (field.type == 150) {
					notice.hasImage = 0;
					notice.text = "\u9493\u5230\u5927\u9c7c";
				} else if (field.type == 151) {
					notice.hasImage = 0;
					notice.text = "\u5927\u9c7c\u653e\u751f";
				} else if (field.type == 152) {
					notice.hasImage = 0;
					notice.text = "\u5927\u9c7c\u9003\u8dd1";
				} else if (field.type == 153) {
					notice.hasImage = 0;
					notice.text = "\u9c7c\u5858\u6bd4\u8d5b\u5f00\u59cb";
				} else if (field.type == 154) {
					notice.hasImage = 0;
					notice.text = "\u9c7c\u5858\u6bd4\u8d5b\u7ed3\u675f";
				} else if (field.type == 155) {
					notice.hasImage = 0;
					notice.text = "\u9c7c\u5858\u6c42\u52a9";
				} else if (field.type == 157) {
					notice.hasImage = 0;
					notice.text = "\u9c7c\u5854\u5206\u4eab";
				} else if (field.type == 158) {
					notice.hasImage = 0;
					notice.text = "\u70df\u706b\u5206\u4eab";
				}
				// waitRead 1 marks the notice unread before it is saved.
				notice.waitRead = 1;
				CycleDatabase.saveCycleMessage(app, notice);
			}
			if (exist) {
				notifyCycleUpdate(config);
			}
			break;
		}
		case 403:
			handleFishPhoto();
			break;
		case 404: {
			// Only param 7 is handled. It removes the subitem named in tag 707 and the notices
			// with that message code, and refreshes the post in tag 292; tag 18 is read and discarded.
			if ((params.seekField((short) 288) ? params.readInt() : -1) == 7) {
				ExtendedRecord post = new ExtendedRecord();
				if (params.seekField((short) 292)) {
					post.timestamp = params.readLong();
				}
				long lCode = 0L;
				if (params.seekField((short) 707)) {
					lCode = params.readLong();
				}
				if (params.seekField((short) 18)) {
					new StatusParser(params).parseStruct(new StatusInfo());
				}
				if (lCode != 0L) {
					CycleDatabase.resetSubitemStatus(app, lCode);
				}
				// Notices are deleted by lMessageCode equal to the tag-707 code. The refresh goes
				// to a record holding only the post code in timestamp, not to config.
				Context context = app;
				String where = "lMessageCode=" + lCode;
				Uri uri = Cycles.CycleMessage.CONTENT_URI;
				context.getContentResolver().delete(uri, where, null);
				notifyCycleUpdate(post);
			}
			break;
		}
		case 407: {
			// Stores a photo share as a cycle keyed by its own message code. date always takes the
			// adapter's value and the time only moves forward, as in case 400.
			MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
			boolean exist = true;
			if (field == null) {
				exist = false;
				field = new MessageStruct();
			}
			field.date = adapter.date;
			if (field.timeMillis < adapter.timeMillis) {
				field.timeMillis = adapter.timeMillis;
			}
			field.messageClass = config.category;
			field.messageIndex = config.size;
			// A missing text flag or tag 9 gives empty content. For this type, hasImage is
			// always 1.
			field.content = header.tagSubitTxt == 1 && params.seekField((short) 9) ? params.readString() : "";
			field.hasImage = 1;
			// A link in tag 24 makes this a type-132 post. PageInfoLoader is given the URL and the
			// size-4 cycle path. The page title and description go into tlvData under tags 307 and
			// 37, the same tags that link posts in case 400 carry.
			if (params.seekField((short) 24)) {
				field.url = params.readString();
				field.type = 132;
				String imagePath = AppStorage.getCycleSizedPath(app, header.messageCode, 4);
				// When parsing fails, a PageInfo holding only the URL is used instead.
				PageInfo link = PageInfoLoader.loadPageInfo(field.url, 0L, imagePath);
				if (link == null) {
					link = new PageInfo();
					link.url = field.url;
				}
				TlvCodec mCodec = new TlvCodec();
				mCodec.reset();
				mCodec.writeStringField((short) 307, link.title);
				mCodec.writeStringField((short) 37, link.description);
				byte[] outPutstream = new byte[mCodec.bufLen];
				System.arraycopy(mCodec.buffer, 0, outPutstream, 0, mCodec.bufLen);
				field.tlvData = outPutstream;
			}
			if (params.seekField((short) 348)) {
				field.location = params.readString();
			}
			field.userCode = header.receiverCode;
			field.version = 0;
			field.code = header.messageCode;
			field.ownerCode = header.senderCode;
			getUserName(header.senderCode);
			// Save or update, then updateState and a refresh, in the same order as case 400.
			if (!exist) {
				CycleDatabase.saveCycle(app, field);
			} else {
				CycleDatabase.updateCycleFull(app, field);
			}
			CycleDatabase.updateState(app, header.messageCode, app.getUserCode());
			notifyCycleUpdate(config);
			break;
		}
		case 921:
			sendPurchaseResult();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Decodes a cycle's first image and saves it at the size-3 path, scaled so its longer side
	 * equals the yuquan_fisrtimage_width dimension. With width 600, a 1200x800 image becomes
	 * 600x400 and an 800x1200 one becomes 400x600. Integer division truncates, so 1000x333 becomes
	 * 600x199. If decoding returns null, nothing is written.
	 */
	private static void saveFirstImage(AppCore mCore, byte[] data, long lCode) {
		String strNewPath = AppStorage.getCycleSizedPath(mCore, lCode, 3);
		// The path is split at its last separator. fileName keeps that leading separator because
		// the substring starts at it.
		String dirPath = strNewPath.substring(0, strNewPath.lastIndexOf(File.separator));
		String fileName = strNewPath.substring(strNewPath.lastIndexOf(File.separator));
		Bitmap newBmp = BitmapUtil.decodeThumb(BitmapUtils.unpackBytes(data), 300.0F, false);
		if (newBmp != null) {
			int width = mCore.getResources().getDimensionPixelOffset(R.dimen.yuquan_fisrtimage_width);
			int oldWidth = newBmp.getWidth();
			int oldHeight = newBmp.getHeight();
			int dstWidth;// 期望宽
			int dstHeight;// 期望高
			if (oldWidth >= oldHeight) {
				dstWidth = width;
				dstHeight = width * oldHeight / oldWidth;
			} else {
				dstWidth = width * oldWidth / oldHeight;
				dstHeight = width;
			}
			Bitmap bmpScale = BitmapUtil.scaleBitmap(newBmp, dstWidth, dstHeight, false);
			BitmapUtil.saveBitmapAsFile(dirPath, bmpScale, fileName, 100);
		}
	}
	
	/**
	 * Saves a decoded image under the cycle root. Type 2 is cropped to 3:2 and stored in ScreenX
	 * scaled against 300; type 4 is made square and stored in ThumbX scaled against 150. Any other
	 * type, or data that BitmapFactory cannot decode, saves nothing. The file name is built from
	 * the code.
	 */
	private static void saveThumbnail(AppCore mCore, byte[] data, long lCode, int type) {
		String rootPath = AppStorage.getCyclePath(mCore);
		byte[] bytes = BitmapUtils.unpackBytes(data);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap != null) {
			if (type == 2) {
				Bitmap cropped = BitmapUtil.cropBitmap(bitmap, 3, 2, true);
				BitmapUtil.saveScaledBitmap(rootPath + "ScreenX" + File.separator, cropped, String.valueOf(lCode) + "jpg", 100,
						300.0F);
			} else if (type == 4) {
				Bitmap square = BitmapUtil.toSquare(bitmap, true);
				BitmapUtil.saveScaledBitmap(rootPath + "ThumbX" + File.separator, square, String.valueOf(lCode) + "jpg", 100,
						150.0F);
			}
		}
	}
	
	/**
	 * Stores a start-work cycle (type 144) for this message. Tag 23 links an entity that is passed
	 * to EntitySync, and tag 171 packs the car into tlvData.
	 */
	private void sendStartWork(int cycle) {
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		field.type = 144;// 开工大吉
		
		if (params.seekField((short) 23)) {
			field.relatedCode = params.readLong();

			EntitySync sync = new EntitySync(app);
			sync.syncEntityInfo(field.relatedCode);
		}

		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			// On a parse failure, timeMillis falls back to the current time and date keeps its
			// previous value.
			field.timeMillis = System.currentTimeMillis();
		}
		// A time more than 86,400,000 ms ahead of now is replaced, as in the comment handler.
		// After a parse failure timeMillis is already now, so it passes this check unchanged.
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		// submitFlag is set here but never cleared, so an existing row keeps its earlier value.
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		if (params.seekField((short) 171)) {
			Car car = new Car();
			CarParser parser = new CarParser(params);
			parser.parseStruct(car);
			// The low six bits of serial give the car index, from 0 to 63; serial 71 (0x47) gives
			// 7. The index, id, model, brand name and plate go into tlvData under tags 45, 12, 60,
			// 8 and 39.
			int carIndex = car.serial & 0x3F;
			String brandName = Car.getBrandName(car.model);
			TlvCodec mCodec = new TlvCodec();
			mCodec.reset();
			mCodec.writeEmptyInt((short) 45, carIndex);
			mCodec.writeEmptyLong((short) 12, car.id);
			mCodec.writeEmptyInt((short) 60, car.model);
			mCodec.writeStringField((short) 8, brandName);
			mCodec.writeStringField((short) 39, car.plate);
			byte[] outPutstream = new byte[mCodec.bufLen];
			System.arraycopy(mCodec.buffer, 0, outPutstream, 0, mCodec.bufLen);
			field.tlvData = outPutstream;
		}
		
		// The row is saved or fully updated, and a refresh is sent, whether or not tag 23 or tag
		// 171 was present.
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}
	
	/**
	 * Stores a fishing cycle of type 6 for message types 228, 229 and 237, which pass subCode 0, 1
	 * and 2. The gift block in tag 18 is saved first, and a block code of 0 writes no cycle row.
	 * Any exception in the body is dropped, and the refresh after it always runs.
	 */
	private void handleFishing(long subCode) {
		try {
			boolean exist = false;
			BlockInfo block = new BlockInfo(header.senderCode);
			
			if (params.seekField((short) 18)) {
				ParseBlock parser = new ParseBlock(params);
				parser.parseStruct(block);
				if (block.code != 0L) {
					// 去掉序列号位得到商品编码
					long actualCode = block.code & ~0x3fff80000L;
					if (StringHelper.isBlank(ProductDao.getProductName(app, actualCode))) {
						new ProductInfoHandler(app).saveProduct(new com.cytanix.util.struct.aa.Profile(actualCode), 5);
					}
					GiftDao.saveGift(app, block);
					
					String productPath = AppStorage.getProductPath(app, actualCode, 1);
					if (!new File(productPath).exists()) {
						new ProductInfoHandler(app).loadProduct(actualCode, 1);
					}
				}
			}
			
			// The cycle row is keyed by the message code and keeps the full block code as
			// relatedCode, which notices later use for the product image.
			if (block.code != 0L) {
				MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
				if (field == null) {
					field = new MessageStruct();
				} else {
					exist = true;
				}
				
				if (params.seekField((short) 37)) {
					field.content = params.readString();
				}
				if (params.seekField((short) 42)) {
					field.value = params.readByte();
				}

				// oldTerminal stays 1 unless tag 396 holds a value of at least 2000, so an absent
				// tag counts as 1.
				field.oldTerminal = 1;
				if (params.seekField((short) 396) && params.readInt() >= 2000) {
					field.oldTerminal = 0;
				}
					
				TlvCodec builder = new TlvCodec();
				builder.reset();
				builder.writeEmptyInt((short) 12, block.sizeX);
				builder.writeEmptyInt((short) 313, block.sizeY);
				builder.writeEmptyInt((short) 59, block.sizeZ);
				byte[] bk = new byte[builder.bufLen];
				System.arraycopy(builder.buffer, 0, bk, 0, builder.bufLen);
				field.tlvData = bk;
			
				field.userCode = header.receiverCode;
				field.version = 0;
				field.code = header.messageCode;
				field.subCode = subCode;
				field.relatedCode = block.code;
				field.ownerCode = header.senderCode;
				getUserName(header.senderCode);
				field.type = 6;
				if (header.senderCode == app.getUserCode()) {
					field.submitFlag = 1;
				}
				try {
					field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
					field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
				} catch (ParseException e) {
					field.timeMillis = System.currentTimeMillis();
				}
				long curTime = System.currentTimeMillis();
				if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
					field.timeMillis = curTime;
					field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				}
				
				if (header.senderCode == app.getUserCode()
						|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
					field.strangerFlag = 0;
				} else {
					field.strangerFlag = 1;
				}
				if (!exist) {
					CycleDatabase.saveCycle(app, field);
				} else {
					CycleDatabase.updateCycleFull(app, field);
				}
				
				if (header.tagShow8 == 1 && params.seekField((short) 47)) {// 有表情
					PlayerState state = new PlayerState(header.senderCode);
					new PlayerReader(params).parseStruct(state);
					FriendDataHelper.savePlayerShow(app, state);
				}
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		}
		notifyCycleUpdate(config);
	}
	
	/**
	 * Tells the club screen to refresh with flag 3; nothing is read from the body.
	 */
	private void notifyFishClubRefresh() {
		Intent intent = new Intent("com.cytanix.app.yuba.FishClub");
		intent.putExtra("flag", 3);
		app.sendBroadcast(intent);
	}
	
	/**
	 * The club code is the header's sender code. The club chat screen is told by broadcast. Then a
	 * system message in session 4 naming the club is inserted, and the list is updated with
	 * updateYuxinList set to -1.
	 */
	private void handleClubBlacklist() {
		long clubCode = header.senderCode;
		Intent intent = new Intent("com.cytanix.app.yuba.chat.FishClubChatActivity");
		intent.putExtra("Code", clubCode);
		app.sendBroadcast(intent);
		message.strTitle = "\u7cfb\u7edf\u4fe1\u606f";
		message.strContent = "\u60a8\u5df2\u88ab\u5217\u5165" + new ClubImageLoader(app).getClubName(clubCode)
				+ "\u7684\u9c7c\u5427\u9ed1\u540d\u5355";
		message.sSession = 4;
		ChatMessageDao.insertSystemMessage(app, message, 0);
		message.updateYuxinList = -1;
		YuxinListHelper.updateYuxin(app, message, true);
	}
	
	/**
	 * Handles withdrawal of the user's club manager role, with the sender code as the club code.
	 * The message is listed under the session_maiyou session and a friend-message record of
	 * endTime 18 carrying the club name is upserted. The club screen then gets flag 2 with the
	 * code, and the receiver's member type is set to 0.
	 */
	private void sendManagerCancelled() {
		long clubCode = header.senderCode;
		message.strTitle = "\u9c7c\u53cb\u6d88\u606f";
		message.chatType = 0;
		message.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);
		message.lGroup = app.getUserCode();
		message.strContent = getUserName(header.senderCode) + "\u5df2\u53d6\u6d88\u60a8\u7684\u9c7c\u5427\u7ba1\u7406\u5458\u8eab\u4efd";
		message.lMessageCode = header.messageCode;
		try {
			// strDate is formatted twice. The second, base-adjusted value replaces the first, and
			// if that conversion throws, the current local time is used.
			message.strDate = DateUtils.formatLocalDateTime(BitFields.getBits8(header.messageCode));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int time = BitFields.getBits8(header.messageCode);
		try {
			message.strDate = DateUtils.timestampToDateTimeWithBase(time, config.level);
		} catch (ParseException e) {
			String log = "get msg " + e.toString();
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		// lSenderCode is set to the current clock time, not to a user code.
		message.lSenderCode = System.currentTimeMillis();
		YuxinListHelper.increaseWaitRead(app, 15);
		YuxinListHelper.updateYuxin(app, message, true);
		ProfileRecord record = new ProfileRecord();
		record.endTime = 18;
		record.title = getUserName(header.senderCode);
		record.content = "\u5df2\u53d6\u6d88\u60a8\u7684\u9c7c\u5427\u7ba1\u7406\u5458\u8eab\u4efd";
		record.id = header.messageCode;
		record.userCode = header.senderCode;
		record.state = message.sSession;
		record.remark = message.strDate;
		record.time = clubCode;
		// record.data holds the club name as bytes in the platform default charset.
		record.data = new ClubImageLoader(app).getClubName(clubCode).getBytes();
		ChatMessageDao.upsertFriendMessage(app, record);
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
		Intent intent = new Intent("com.cytanix.app.yuba.FishClub");
		intent.putExtra("flag", 2);
		intent.putExtra("Code", clubCode);
		app.sendBroadcast(intent);
		ClubDao.updateMemberType(app, header.receiverCode, clubCode, 0);
	}
	
	/**
	 * Removes the local data of a dissolved club, keyed by the sender code: club row, members,
	 * messages, notices, record groups and records. It then removes the list entry whose session
	 * code is 28& followed by the club code, and finally adds a system message.
	 */
	private void handleClubDissolved() {
		long clubCode = header.senderCode;
		ClubDao.deleteClub(app, clubCode);
		ClubDao.deleteMember(app, clubCode);
		ClubDao.deleteMessagesByClub(app, clubCode);
		ClubDao.deleteNoticesByClub(app, clubCode);
		app.getContentResolver().delete(QuanChats.RecordGroup.CONTENT_URI, "lClubCode=" + clubCode, null);
		ClubDao.deleteRecords(app, clubCode);
		Context context = app;
		String sessionCode = "28&" + clubCode;
		YuxinListBroadcastData broadcastData = new YuxinListBroadcastData();
		broadcastData.lMessageCode = clubCode;
		broadcastData.lOwnerCode = clubCode;
		// The cast keeps only the low 16 bits, so club code 70000 becomes 4464 (70000 - 65536).
		broadcastData.sSession = (short) clubCode;
		broadcastData.iType = 4;
		sendYuxinListBroadcast(broadcastData, context);
		String where = "strSessionCode like '" + sessionCode + "'";
		context.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, where, null);
		message.strTitle = "\u7cfb\u7edf\u4fe1\u606f";
		message.strContent = new ClubImageLoader(app).getClubName(clubCode) + "\u7684\u9c7c\u5427\u5df2\u88ab\u89e3\u6563";
		message.sSession = 4;
		ChatMessageDao.insertSystemMessage(app, message, 0);
		message.updateYuxinList = -1;
		YuxinListHelper.updateYuxin(app, message, true);
	}
	
	/**
	 * Handles an invitation to become a club manager. The club name comes from tag 8, or from
	 * ClubImageLoader when that is blank. The friend-message record uses endTime 17, and both the
	 * message code and the sender code take the current clock time.
	 */
	private void sendManagerInvite() {
		long clubCode = header.senderCode;
		message.strTitle = "\u9c7c\u53cb\u6d88\u606f";
		message.chatType = 0;
		message.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);
		message.lGroup = app.getUserCode();
		message.strContent = "\u9080\u8bf7\u60a8\u6210\u4e3a\u9c7c\u5427\u7ba1\u7406\u5458";
		message.lMessageCode = System.currentTimeMillis();
		int time = BitFields.getBits8(header.messageCode);
		try {
			message.strDate = DateUtils.timestampToDateTimeWithBase(time, config.level);
		} catch (ParseException e) {
			String log = "get msg " + e.toString();
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		message.lSenderCode = System.currentTimeMillis();
		YuxinListHelper.increaseWaitRead(app, 15);
		YuxinListHelper.updateYuxin(app, message, true);
		ProfileRecord record = new ProfileRecord();
		record.endTime = 17;
		record.title = getUserName(header.senderCode);
		record.content = "\u9080\u8bf7\u60a8\u6210\u4e3a\u9c7c\u5427\u7ba1\u7406\u5458";
		record.id = header.messageCode;
		record.userCode = header.senderCode;
		record.state = message.sSession;
		record.remark = message.strDate;
		String clubName = "";
		if (params.seekField((short) 8)) {
			clubName = params.readString();
		}
		record.data = (StringHelper.isBlank(clubName) ? new ClubImageLoader(app).getClubName(clubCode) : clubName).getBytes();
		record.time = clubCode;
		ChatMessageDao.upsertFriendMessage(app, record);
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
	}
	
	/**
	 * Handles acceptance of a manager invitation. Here the club code is the receiver code. After
	 * the record and broadcasts, the sender's member type is set to 1.
	 */
	private void sendManagerAccepted() {
		long clubCode = header.receiverCode;
		message.strTitle = "\u9c7c\u53cb\u6d88\u606f";
		message.chatType = 0;
		message.sSession = (short) app.getResources().getInteger(R.integer.session_maiyou);
		message.lGroup = app.getUserCode();
		message.strContent = getUserName(header.senderCode) + "\u5df2\u540c\u610f\u6210\u4e3a\u9c7c\u5427\u7ba1\u7406\u5458";
		message.lMessageCode = System.currentTimeMillis();
		int time = BitFields.getBits8(header.messageCode);
		try {
			message.strDate = DateUtils.timestampToDateTimeWithBase(time, config.level);
		} catch (ParseException e) {
			String log = "get msg " + e.toString();
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		message.lSenderCode = System.currentTimeMillis();
		YuxinListHelper.increaseWaitRead(app, 15);
		YuxinListHelper.updateYuxin(app, message, true);
		ProfileRecord record = new ProfileRecord();
		record.endTime = 18;
		record.title = getUserName(header.senderCode);
		record.content = "\u5df2\u540c\u610f\u6210\u4e3a\u9c7c\u5427\u7ba1\u7406\u5458";
		record.id = header.messageCode;
		record.userCode = header.senderCode;
		record.state = message.sSession;
		record.remark = message.strDate;
		record.time = clubCode;
		String clubName = "";
		if (params.seekField((short) 8)) {
			clubName = params.readString();
		}
		record.data = (StringHelper.isBlank(clubName) ? new ClubImageLoader(app).getClubName(clubCode) : clubName).getBytes();
		ChatMessageDao.upsertFriendMessage(app, record);
		sendMessageBroadcast(app, (short) 1, message.chatType, message.lMessageCode, message.lGroup);
		Intent intent = new Intent("com.cytanix.app.yuba.detail.YubaMasterDetailActivity");
		app.sendBroadcast(intent);
		ClubDao.updateMemberType(app, header.senderCode, clubCode, 1);
	}
	
	/**
	 * Sends the int in tag 117 as ret in a room-setup broadcast; without the tag nothing is sent.
	 */
	private void notifyRoomSetup() {
		if (params.seekField((short) 117)) {
			int ret = params.readInt();
			Intent intent = new Intent();
			intent.setAction("YuxinRoomSetupReceiver.action_room_setup");
			intent.putExtra("ret", ret);
			app.sendBroadcast(intent);
		}
	}
		
	/**
	 * Shows a purchase result in the Yuxin list. Tag 45 chooses the product layout (0 or 1) and
	 * tag 313 gives the quantity. A quantity of 0 or less, an unknown layout, or a parsed priority
	 * of 0 or less deletes the session-27 chat message of type 43 instead.
	 */
	private void sendPurchaseResult() {
		int productCount = 0;
		int type;
		if (params.seekField((short) 45)) {
			type = params.readInt();
		} else {
			type = 0;
		}
		if (params.seekField((short) 313)) {
			productCount = params.readInt();
		}
		if (productCount <= 0) {
			message.updateYuxinList = -1;
			ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
		} else {
			ProfileRecord record = new ProfileRecord();
			if (params.seekField((short) 18)) {
				// Layout 0 reads an AltFrameHeader and flavor group 4, and layout 1 reads a
				// FrameHeader and group 5. Each text falls back to a fixed name when the flavor
				// name is blank, and ends with the quantity and a fixed unit.
				if (type == 0) {
					AltFrameHeader productInfo = new AltFrameHeader();
					new AltFrameHeaderParser(params).parseStruct(productInfo);
					if (productInfo.priority <= 0) {
						message.updateYuxinList = -1;
						ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
						return;
					}
					String name = FishUtil.getFlavorName(4, productInfo.priority);
					String body = StringHelper.isBlank(name) ? "\u9c7c\u69cc" : name;
					message.strContent = "\u60a8\u5df2\u6210\u529f\u8d2d\u4e70" + body + productCount + "\u628a";
					record.title = "\u9c7c\u69cc\u8d2d\u4e70";
					record.endTime = 19;
					record.content = message.strContent;
				} else {
					if (1 != type) {
						message.updateYuxinList = -1;
						ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
						return;
					}
					FrameHeader productInfo = new FrameHeader();
					new FrameHeaderParser(params).parseStruct(productInfo);
					if (productInfo.priority <= 0) {
						message.updateYuxinList = -1;
						ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
						return;
					}
					String name = FishUtil.getFlavorName(5, productInfo.priority);
					String body = StringHelper.isBlank(name) ? "\u9c7c\u9999" : name;
					message.strContent = "\u60a8\u5df2\u6210\u529f\u8d2d\u4e70" + body + productCount + "\u5305";
					record.title = "\u9c7c\u9999\u8d2d\u4e70";
					record.endTime = 20;
					record.content = message.strContent;
				}
			}

			// Without tag 18 the record is still written, with only id, user, state and remark set
			// below. The message code and the sender code are both the current clock time.
			message.strTitle = "\u9c7c\u9601\u6d88\u606f";
			message.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);
			message.lMessageCode = System.currentTimeMillis();
			message.lGroup = app.getUserCode();
			message.lSenderCode = System.currentTimeMillis();
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			
			record.id = message.lMessageCode;
			record.userCode = message.lSenderCode;
			record.state = message.sSession;
			record.remark = message.strDate;
			ChatMessageDao.upsertFriendMessage(app, record);
			message.updateYuxinList = -1;
			YuxinListHelper.increaseWaitRead(app, 25);
			YuxinListHelper.updateYuxin(app, message, true);
		}
	}
	
	/**
	 * Stores a fireworks share (type 158). Tag 52's int becomes relatedCode, tag 8's string
	 * becomes the URL, and a non-empty tag 9 replaces the default text. No one-day clamp is
	 * applied to the time here.
	 */
	private void sendFireworks() {
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		field.type = 158;// 分享烟火
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;

		field.content = "\u5728\u8fd9\u7279\u6b8a\u7684\u65e5\u5b50\u91cc\uff0c\u70b9\u4eae\u70df\u706b\uff0c\u5171\u540c\u5e86\u795d";
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		
		if (params.seekField((short) 52)) {
			field.relatedCode = params.readInt();
		}
		if (params.seekField((short) 8)) {
			field.url = params.readString();
		}
		if (params.seekField((short) 9)) {
			String content = params.readString();
			if (!TextUtils.isEmpty(content)) {
				field.content = content;
			}
		}
		field.location = "";
		if (params.seekField((short) 18)) {
			// All values of tag 18 are joined with && and the trailing separator is cut: values a
			// and b give a&&b&& and then a&&b. The loop ends once valueOffset is no longer
			// positive.
			while (params.valueOffset > 0) {
				field.location = field.location + params.readString() + "&&";
				params.nextField();
			}
			if (field.location != "") {
				field.location = field.location.substring(0, field.location.length() - 2);
			}
		}
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}
	
	/**
	 * Handles a fish card gift. fetchCardDetail fills coupon from the code in tag 108 and the
	 * serial in tag 107. Result 0 adds the list entry and a chat message, result 31 marks the card
	 * deleted with fixed texts, and any other value sets errorFlag. The card is saved in every
	 * case.
	 */
	private void sendFishCardGift() {
		sendYuquanBroadcast(config, 1, true);
		long fishcode = 0L;
		if (params.seekField((short) 108)) {
			fishcode = params.readLong();
		}
		int fishserial;
		if (params.seekField((short) 107)) {
			fishserial = params.readInt();
		} else {
			fishserial = 0;
		}
		String value = "";
		CardInfo coupon = new CardInfo();
		coupon.code = fishcode;
		coupon.serial = fishserial;
		int ret = new CardOperation(app).fetchCardDetail(fishcode, coupon);
		coupon.errorFlag = 0;
		if (ret == 0) {
			// The value text depends on the card type. Type 3 divides by ten and adds a suffix (85
			// gives 8.5), type 4 adds a prefix to the integer value, and type 7 adds a prefix to
			// the value as a float (50 gives 50.0). Other types leave the text empty.
			switch (coupon.type) {
			case 3:// 折扣
				value = coupon.value / 10.0F + "\u6298";
				break;
			case 4:// 兑换
				value = "\u62b5\u7528" + coupon.value;
				break;
			case 7:// 面值
				value = "\uffe5" + (float) coupon.value;
				break;
			default:
				break;
			}
			String strContent = getUserName(header.senderCode);
			this.message.strTitle = strContent;
			this.message.chatType = 0;
			this.message.sSession = 1;
			this.message.lGroup = app.getUserCode();
			this.message.strContent = "[\u9c7c\u5361]";
			this.message.lMessageCode = header.messageCode;
			this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			this.message.lSenderCode = header.senderCode;
			YuxinListHelper.updateYuxin(app, this.message, true);
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.lMessageCode = header.messageCode;
			chatMessage.lGroup = header.senderCode;
			chatMessage.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			chatMessage.strContent = coupon.title;
			chatMessage.description = value;
			chatMessage.reserve2 = strContent + "\u8d60\u9001\u7ed9\u60a8\u4e00\u5f20\u9c7c\u5361";
			chatMessage.sSession = 1;
			chatMessage.lSenderCode = header.senderCode;
			chatMessage.sType = 10;
			if (this.message.lSenderCode == app.getUserCode()) {// 己发
				chatMessage.isSend = 1;
			} else {
				chatMessage.isSend = 0;
			}
			chatMessage.state = 0;
			// latitude and longitude hold the card code and serial in the chat row.
			chatMessage.latitude = fishcode;
			chatMessage.longitude = fishserial;
			ChatMessageDao.insertChatMsg(app, chatMessage);
		} else if (ret == 31) {
			coupon.state = 2;
			coupon.title = "\u8be5\u9c7c\u5361\u5df2\u7ecf\u88ab\u5220\u9664\u4e86";
			coupon.description = "\u5df2\u65e0\u6cd5\u67e5\u770b\u6216\u4f7f\u7528";
		} else if (ret != 0) {
			coupon.errorFlag = 1;
		}
		CardHelper.saveCard(app, coupon);
	}
	
	/**
	 * Stores a fish tower share (type 157). Tag 18's profile gives the build count (mainFlag) and
	 * the gold reward (pointsA), which go into tlvData under tags 106 and 300. No one-day clamp is
	 * applied to the time.
	 */
	private void sendFishTowerShare() {
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		field.type = 157;
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		
		if (params.seekField((short) 18)) {
			com.cytanix.util.struct.profile.Profile profile = new com.cytanix.util.struct.profile.Profile();
			ProfileReader statusParser = new ProfileReader(params);
			statusParser.parseStruct(profile);
			byte buildCount = profile.mainFlag;
			int goldReward = profile.pointsA;
			TlvCodec shuMsg = new TlvCodec();
			shuMsg.reset();
			shuMsg.writeEmptyInt((short) 106, buildCount);
			shuMsg.writeEmptyInt((short) 300, goldReward);
			byte[] bytes = new byte[shuMsg.bufLen];
			System.arraycopy(shuMsg.buffer, 0, bytes, 0, shuMsg.bufLen);
			field.tlvData = bytes;
		}
		
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}
	
	private void markCardUsed() {// 道具卡已使用
		long cardId = 0L;
		int cardSerial = 0;
		if (params.seekField((short) 108)) {
			cardId = params.readLong();
		}
		if (params.seekField((short) 107)) {
			cardSerial = params.readInt();
		}
		// Only a result of 0 in tag 117 marks the card row matching code and serial as iUsed 2 and
		// tells the card screen. Any other result, or no tag, changes nothing.
		if (params.seekField((short) 117) && params.readInt() == 0) {
			Context cr = app;
			String where = "lCode=" + cardId + " and iSerial=" + cardSerial;
			ContentValues values = new ContentValues();
			values.put("iUsed", 2);// 已使用
			Uri uri = FishBag.Card.CONTENT_URI;
			cr.getContentResolver().update(uri, values, where, null);
			Intent intent = new Intent();
			intent.putExtra("isused", true);
			intent.setAction("com.cytanix.app.CardActivity");
			app.sendBroadcast(intent);
		}
	}

	/**
	 * Handles likes and other actions on a cycle named by tag 292, with the action in tag 288.
	 * Actions 0 and 4 store nothing. A sender with no friend record stores nothing, though a
	 * reward may still be counted. Otherwise a subitem is saved, and a notice may be added or
	 * bumped.
	 */
	private void handleSubitem() {
		String tag = "subitem:msgcode:" + header.messageCode;
		long clubCode = 0L;
		if (params.seekField((short) 292)) {
			clubCode = params.readLong();
		}
		int type = -1;
		if (params.seekField((short) 288)) {
			type = params.readInt();
		}
		if (type == 0) {
			tag = "subitem:param error ====> msg:" + header.messageCode + ",maincode:" + clubCode + ",param:0";
		} else {
			// A parent that is not stored yet becomes an unsaved version-1 placeholder. The
			// subitem is still stored, but exist stays false, so no notice or refresh follows.
			MessageStruct field = CycleDatabase.getCycle(app, clubCode);
			boolean exist;
			if (field != null) {
				exist = true;
			} else {
				tag = "subitem:field is null ====> msg:" + header.messageCode + ",maincode:" + clubCode
						+ ",param:" + type;
				field = new MessageStruct();
				field.code = clubCode;
				field.version = 1;
				try {
					field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
					field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
				} catch (Exception exception) {
					tag = "send topic " + exception.toString();
				}
				long curTime = System.currentTimeMillis();
				if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
					field.timeMillis = curTime;
					field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				}
				exist = false;
			}

			long subitemCode;
			if (params.seekField((short) 735)) {
				subitemCode = params.readLong();
			} else {
				subitemCode = 0L;
			}
			ForwardMessage messageSave = null;
			if (subitemCode != 0L) {
				messageSave = CycleDatabase.getSubitemByCode(app, subitemCode);
			}
			boolean messageExist;
			if (messageSave == null) {
				messageSave = new ForwardMessage();
				messageExist = false;
			} else {
				messageExist = true;
			}
			try {
				messageSave.sendTime = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (params.seekField((short) 18)) {
				StatusParser statusParser = new StatusParser(params);
				StatusInfo statusInfo = new StatusInfo();
				statusParser.parseStruct(statusInfo);
				messageSave.repeatCount = statusInfo.count;
				messageSave.count = statusInfo.total;
			}

			if (type == 4) {
				tag = "subitem:param error ====> msg:" + header.messageCode + ",maincode:" + clubCode
						+ ",sendercode" + header.senderCode + ",param:" + type;
			} else {
				long senderCode = header.senderCode;
				boolean isReward = false;
				// A reward in tag 103 is counted before the friend check. The owner's reward
				// counter goes up when the post belongs to the user. An Event with the sender,
				// relatedCode and the send time in seconds is accumulated, with source 20 instead
				// of 10 when the post's value is 1.
				if (params.seekField((short) 103)) {
					isReward = true;
					if (field.ownerCode == app.getUserCode()) {
						FriendDataHelper.increaseRewardCount(app, 1);
					}
					Event event = new Event();
					event.time = senderCode;
					event.value = field.relatedCode;
					event.status = (int) (messageSave.sendTime / 1000L);
					event.source = 10;
					event.subCode = 8;
					if (field.value == 1) {
						event.source = 20;
					}
					RobFishAckDao.accumulateRobFishAck(app, event);
				}
				if (FriendDataHelper.getRecordTempCount((Context) app, senderCode) <= 0) {// 没好友
					tag = "subitem:no friend ====> msg:" + header.messageCode + ",maincode:" + clubCode
							+ ",sendercode" + header.senderCode + ",param:" + type;
				} else {
					messageSave.messageCode = header.messageCode;
					messageSave.code = subitemCode;
					messageSave.status = 0;
					messageSave.mainCode = clubCode;
					messageSave.userCode = senderCode;
					messageSave.userName = getUserName(messageSave.userCode);
					// Actions 1, 11, 13, 14, 15 and 18 map to subitem type 3, action 2 to type 4
					// and action 3 to type 5. Other actions keep whatever type the subitem already
					// had.
					switch (type) {
					case 1:
					case 11:
					case 13:
					case 14:
					case 15:
					case 18:
						messageSave.type = 3;
						break;
					case 2:
						messageSave.type = 4;
						break;
					case 3:
						messageSave.type = 5;
						break;
					default:
						break;
					}
					// An existing subitem under a different code is updated; otherwise a new one
					// is saved.
					if (messageExist && subitemCode != 0L && header.messageCode != subitemCode) {
						CycleDatabase.updateSubitem(app, subitemCode, messageSave);
					} else {
						CycleDatabase.saveSubitem(app, messageSave);
					}
					byte isSilent = params.seekField((short) 124) ? params.readByte() : (byte) 0;
					// A notice is considered only for an existing post without the silent flag in
					// tag 124, when updateState returns true and the sender is not the session
					// user. A reward changes the notice type to 11 after the subitem type was
					// already chosen.
					if (exist && isSilent != 1
							&& CycleDatabase.updateState(app, clubCode, app.getUserCode())
							&& senderCode != session.sessionId) {
						if (isReward) {
							type = 11;
						}
						MessageNotice notice = new MessageNotice();
						// fillCycleMessage is called for every type. For action 3, when it returns
						// more than 0, the post's existing type-3 notices are restamped and marked
						// unread, and no new row is added.
						if (CycleDatabase.fillCycleMessage(app, clubCode, notice) > 0 && type == 3) {
							notice.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
							notice.ackTime = System.currentTimeMillis();
							notice.waitRead = 1;
							Context cr = app;
							String where = "lMainMessageCode = " + clubCode + " and iOtherType = 3";
							ContentValues values = new ContentValues();
							values.put("iReport", notice.report);
							values.put("iWaitRead", notice.waitRead);
							values.put("strDate", notice.strDate);
							values.put("lAckTime", notice.ackTime);
							cr.getContentResolver().update(Cycles.CycleMessage.CONTENT_URI, values, where, null);
						} else {
							// Actions other than 1 only notify the post's owner. On other users'
							// posts the method refreshes and returns.
							if (type != 1 && field.ownerCode != app.getUserCode()) {
								if (exist) {
									if (field.type == 129) {
										switchMainTab(2);
									}
									notifyCycleUpdate(config);
								}
								return;
							}
							notice.cycleType = field.type;
							notice.otherType = type;
							notice.ownerCode = app.getUserCode();
							notice.mainMessageCode = clubCode;
							notice.messageCode = header.messageCode;
							notice.cycleSenderCode = field.ownerCode;
							// Type-3 notices leave senderCode unset, so they are not tied to one
							// sender.
							if (type != 3) {
								notice.senderCode = senderCode;
							}
							// report counts up from the value that fillCycleMessage left in the
							// notice.
							notice.report++;
							notice.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
							notice.ackTime = System.currentTimeMillis();
							if (field.type == 129 || field.type == 132 || field.type == 146) {
								if (field.hasImage == 0) {
									notice.hasImage = 0;
									notice.text = field.content;
								} else if (field.hasImage == 1) {
									notice.hasImage = 1;
									notice.imagePath = AppStorage.getCycleSizedPath(app, clubCode, 4);
									if (field.type == 132) {
										notice.imagePath = AppStorage.getCycleSizedPath(app, clubCode, 3);
									}
								}
							} else if (field.type == 130) {
								if (field.relatedCode != 0L) {
									notice.hasImage = 1;
									notice.imagePath = AppStorage.getEntityBasePath(app, field.relatedCode);
								}
							} else if (field.type == 131 || field.type == 133 || field.type == 134) {
								if (field.relatedCode != 0L) {
									notice.hasImage = 1;
									notice.imagePath = AppStorage.getEntityPath(app, field.relatedCode, 0);
								}
							} else if (field.type == 6) {
								if (field.relatedCode != 0L) {
									notice.hasImage = 1;
									long productCode = field.relatedCode & ~0x3fff80000L;
									notice.imagePath = AppStorage.getProductPath(app, productCode, 2);
								}
							} else if (field.type == 135) {
								notice.hasImage = 1;
								if (field.value == 1) {
									notice.imagePath = "\u73ab\u7470\u82b1";
								} else if (field.value == 2) {
									notice.imagePath = "\u767e\u5408\u82b1";
								} else if (field.value == 3) {
									notice.imagePath = "\u5eb7\u4e43\u99a8";
								}
							} else if (field.type == 137) {
								notice.hasImage = 1;
								notice.imagePath = FaceStudentResource.getFishImagePath(app, field.value,
										FaceStudentResource.getFishName(field.value));
							} else if (field.type == 145) {
								notice.hasImage = 0;
								notice.text = "\u5f00\u5f20\u5927\u5409";
							} else if (field.type == 144) {
								notice.hasImage = 0;
								notice.text = "\u5f00\u5de5\u5927\u5409";
							} else if (field.type == 147) {
								notice.hasImage = 1;
							} else if (field.type == 148) {
								notice.hasImage = 0;
								notice.text = "\u5546\u57ce\u5206\u4eab";
							} else if (field.type == 149) {
								notice.hasImage = 0;
								notice.text = "\u9c7c\u5858\u52a0\u9c7c";
							} else if (field.type == 150) {
								notice.hasImage = 0;
								notice.text = "\u9493\u5230\u5927\u9c7c";
							} else if (field.type == 151) {
								notice.hasImage = 0;
								notice.text = "\u5927\u9c7c\u653e\u751f";
							} else if (field.type == 152) {
								notice.hasImage = 0;
								notice.text = "\u5927\u9c7c\u9003\u8dd1";
							} else if (field.type == 153) {
								notice.hasImage = 0;
								notice.text = "\u9c7c\u5858\u6bd4\u8d5b\u5f00\u59cb";
							} else if (field.type == 154) {
								notice.hasImage = 0;
								notice.text = "\u9c7c\u5858\u6bd4\u8d5b\u7ed3\u675f";
							} else if (field.type == 155) {
								notice.hasImage = 0;
								notice.text = "\u9c7c\u5858\u6c42\u52a9";
							} else if (field.type == 157) {
								notice.hasImage = 0;
								notice.text = "\u9c7c\u5854\u5206\u4eab";
							} else if (field.type == 158) {
								notice.hasImage = 0;
								notice.text = "\u70df\u706b\u5206\u4eab";
							}
							notice.waitRead = 1;
							if (exist) {
								// When queryReport returns more than 0 for this post, sender and
								// type, that value plus one (2 becomes 3) is written to the
								// matching rows along with the new date and the unread flag.
								// Otherwise the notice is saved as a new row.
								int report = CycleDatabase.queryReport(app, clubCode, senderCode, type);
								if (report > 0) {// 表示已有记录
									report++;
									notice.report = report;
									Context cr = app;
									String where = "lMainMessageCode = " + clubCode + " and lSenderCode = " + notice.senderCode
											+ " and iOtherType = " + type;
									ContentValues values = new ContentValues();
									values.put("iReport", notice.report);
									values.put("iWaitRead", notice.waitRead);
									values.put("strDate", notice.strDate);
									values.put("lAckTime", notice.ackTime);
									cr.getContentResolver().update(Cycles.CycleMessage.CONTENT_URI, values, where, null);
								} else {
									CycleDatabase.saveCycleMessage(app, notice);
								}
							}
						}
					}
					tag = "subitem: over code:" + header.messageCode;
					if (exist) {// 只有动态存在的才刷动态
						if (field.type == 129) {
							switchMainTab(2);
						}
						notifyCycleUpdate(config);
					}
				}
			}
		}
	}

	/**
	 * Stores a fish photo article as a type-130 cycle, and does nothing unless the thumbnail flag
	 * is set. The article fields come from tags 84, 307, 37, 24 and 45, and the cycle's
	 * relatedCode is the article's message code.
	 */
	private void handleFishPhoto() {
		MessageStruct field = new MessageStruct();
		if (header.tagThumb == 1) {
			if (params.seekField((short) 9)) {
				field.content = params.readString();
			}

			FishReport report = new FishReport();
			if (params.seekField((short) 84)) {
				new MessageParser(params).parseStruct(report);
			}
			if (params.seekField((short) 307)) {
				report.theme = params.readString();
			}
			if (params.seekField((short) 37)) {
				report.substance = params.readString();
			}
			if (params.seekField((short) 24)) {
				report.summary = params.readString();
			}
			if (params.seekField((short) 45)) {
				report.count = params.readInt();
			}
			if (params.seekField((short) 22)) {
				report.imageData = params.readBytes();
				// 跳过8字节的图片头
				byte[] data = new byte[report.imageData.length - 8];
				System.arraycopy(report.imageData, 8, data, 0, data.length);
				// A 108-byte value leaves 100 bytes, which are saved under the article's message
				// code.
				AppStorage.saveImage(app, report.lMessageCode, data, 0);
			}
			field.type = 130;
			field.code = header.messageCode;
			field.relatedCode = report.lMessageCode;
			field.date = adapter.date;
			try {
				field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
			} catch (ParseException e) {
				field.timeMillis = System.currentTimeMillis();
			}
			long curTime = System.currentTimeMillis();
			if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
				field.timeMillis = curTime;
				field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			}
			field.ownerCode = header.senderCode;
			// saveCycle is called even when a row with this code already exists. The article is
			// saved after the cycle.
			CycleDatabase.saveCycle(app, field);
			PaperRecordDao.saveMessageArticle(app, report);
		}
	}

	/** 送花卡 */
	private void sendFlowerGift() {
		// Tags 12, 313 and 300 are copied into tlvData as read. kind defaults to 0, which leaves
		// the content without a default text.
		TlvCodec mCodec = new TlvCodec();
		mCodec.reset();
		byte kind;
		if (params.seekField((short) 12)) {
			kind = params.readByte();
			mCodec.writeByteField((short) 12, kind);
		} else {
			kind = 0;
		}
		if (params.seekField((short) 313)) {
			mCodec.writeByteField((short) 313, params.readByte());
		}
		if (params.seekField((short) 300)) {
			mCodec.writeEmptyInt((short) 300, params.readInt());
		}
		
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		field.type = 135;
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		
		field.value = kind;	// 花卡类型
		byte[] bk = new byte[mCodec.bufLen];
		System.arraycopy(mCodec.buffer, 0, bk, 0, mCodec.bufLen);
		field.tlvData = bk;
		
		// Kinds 1 to 3 pick a fixed text, which a non-empty string in tag 37 replaces. value keeps
		// the kind, so notices built later can choose the flower string.
		switch (kind) {
		case 1:
			field.content = "\u5c1a\u597d\u7684\u7231\u60c5\u548c\u7f8e\u4e3d\u7684\u73ab\u7470\u4e00\u6837\uff0c\u90fd\u662f\u53ef\u9047\u4e0d\u53ef\u6c42";
			break;
		case 2:
			field.content = "\u6de1\u6de1\u767e\u5408\u9999\uff0c\u7528\u5fc3\u53bb\u54c1\u5c1d\uff0c\u6536\u4e4b\u4e0d\u8a00\u8c22\uff01";
			break;
		case 3:
			field.content = "\u6536\u4e00\u675f\u5eb7\u4e43\u99a8\uff0c\u7f15\u4e00\u4efd\u6d53\u6d53\u4eb2\u60c5\uff0c\u6696\u4e00\u9897\u67d4\u67d4\u4e4b\u5fc3";
			break;
		default:
			break;
		}
		if (params.seekField((short) 37)) {
			String strContent = params.readString();
			if (!TextUtils.isEmpty(strContent)) {
				field.content = strContent;
			}
		}

		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		
		if (header.tagShow8 == 1 && params.seekField((short) 47)) {// 有表情
			PlayerState state = new PlayerState(header.senderCode);
			new PlayerReader(params).parseStruct(state);
			FriendDataHelper.savePlayerShow(app, state);
		}
		notifyCycleUpdate(config);
	}
	
	/** 来自游戏设置里的分享 */
	private void sendFishGameShare() {
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		// Date and time are copied from the adapter as they are, with no clamp and no forward-only
		// check. A non-empty tag 37 replaces the default text.
		field.date = adapter.date;
		field.timeMillis = adapter.timeMillis;
		field.content = "\u54c7\u54e6~~\u5728\u62fc\u9c7c\u6e38\u620f\u91cc\u6323\u4e86\u597d\u591a\u7684\u9c7c\u5466\uff0c\u5c0f\u4f19\u4f34\u4eec\u4e5f\u53bb\u73a9\u73a9\u5427\uff01";
		
		if (params.seekField((short) 37)) {
			String strContent = params.readString();
			if (!TextUtils.isEmpty(strContent)) {
				field.content = strContent;
			}
		}	
		field.hasImage = 0;
		// Tag 22's three byte arrays go through the same handling as plain posts: first image,
		// then square thumbnail, then 3:2 thumbnail.
		if (params.seekField((short) 22)) {
			field.hasImage = 1;
			saveFirstImage(app, params.readBytes(), header.messageCode);
			saveThumbnail(app, params.readBytes(), header.messageCode, 4);
			saveThumbnail(app, params.readBytes(), header.messageCode, 2);
		}
		
		field.userCode = header.receiverCode;
		field.version = 0;
		field.type = 146;// 游戏设置里的分享
		field.code = header.messageCode;
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
	
		if (header.tagShow8 == 1 && params.seekField((short) 47)) {
			PlayerState state = new PlayerState(header.senderCode);
			new PlayerReader(params).parseStruct(state);
			FriendDataHelper.savePlayerShow(app, state);
		}
		
		notifyCycleUpdate(config);
	}
	
	/**
	 * Handles a fishing-rod purchase or award. The broadcast and the unread increment happen
	 * first, whatever the body holds. With a product header in tag 18 and serials in tag 399, each
	 * serial loads its Grade through PoolSync. The serial count, plus the tier name and assist
	 * count of the last serial, build a friend-message record.
	 */
	private void handleRodPurchase() {
		String log = "\u4e70\u7aff\uff1a" + header.messageCode + "|||" + this.message.lMessageCode;
		sendMessageBroadcast(app, (short) 16, 0, header.messageCode, this.message.lGroup);
		YuxinListHelper.increaseWaitRead(app, 16);
		
		PackedHeader product = null;
		if (params.seekField((short) 18)) {
			product = new PackedHeader();
			ItemParser parser = new ItemParser(params);
			parser.parseStruct(product);
		}
		if (product != null && params.seekField((short) 399)) {
			String productName = "";
			int i = 0;
			int assistUnit = 0;
			while (params.valueOffset > 0) {
				PoolSync poolSync = new PoolSync(app);
				Grade grade = new Grade();
				grade.serialNo = params.readLong();
				poolSync.loadPoolInfo(grade);
				i++;
				productName = Grade.getTierName(grade.assistCount);
				assistUnit = grade.assistCount;
				params.nextField();
			}
			if (i != 0) {
				ProfileRecord record = new ProfileRecord();
				record.id = header.messageCode;
				// The product group picks title and text. Group 0 is a purchase with count 1.
				// Groups 1 and 2 are awards whose count ends as the last assist count. Any other
				// group gets a generic text with count 0.
				switch (PackedHeader.getGroup(product.kind)) {
				case 0:
					record.title = "\u9c7c\u7aff\u8d2d\u4e70";
					record.content = "\u60a8\u6210\u529f\u8d2d\u4e70" + productName + i + "\u6839";
					record.endTime = 13;
					record.count = 1;
					break;
				case 1:
					record.title = "\u5341\u91cc\u6311\u7fc5";
					record.content = "\u606d\u559c\u60a8\u6210\u4e3a\u9c7c\u7fc5,\u7cfb\u7edf\u8d60\u9001\u60a8\u4e00\u6839" + productName;
					record.endTime = 13;
					record.count = 2;
					record.count = assistUnit;
					break;
				case 2:
					record.title = "\u767e\u91cc\u6311\u5496";
					record.content = "\u606d\u559c\u60a8\u6210\u4e3a\u9c7c\u5496,\u7cfb\u7edf\u8d60\u9001\u60a8\u4e00\u6839" + productName;
					record.endTime = 13;
					record.count = 3;
					record.count = assistUnit;
					break;
				default:
					record.title = "\u9c7c\u7aff";
					record.content = "\u60a8\u83b7\u5f97" + i + "\u6839\u7aff";
					record.endTime = 13;
					record.count = 0;
					break;
				}
				try {
					record.remark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				} catch (Exception e) {
					return;
				}

				// This local message shadows the handler's message field, which is left untouched.
				// Group 0 goes to the session_yuge session with lGroup set to the user, and other
				// groups go to session_facenest.
				YuxinMessage message = new YuxinMessage();
				message.chatType = 0;
				if (PackedHeader.getGroup(product.kind) == 0) {
					message.strTitle = "\u9c7c\u9601\u6d88\u606f";
					message.sSession = (short) app.getResources().getInteger(R.integer.session_yuge);
					message.lGroup = app.getUserCode();
				} else {
					message.strTitle = "\u6e38\u620f\u6d88\u606f";
					message.sSession = (short) app.getResources().getInteger(R.integer.session_facenest);
				}
				record.state = message.sSession;
				message.strContent = record.content;
				message.lMessageCode = System.currentTimeMillis();
				message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				message.lSenderCode = System.currentTimeMillis();
				record.startTime = 1;
				ChatMessageDao.insertFriendMessageIfAbsent(app, record);
				message.updateYuxinList = -1;
				YuxinListHelper.updateYuxin(app, message, true);
			}
		}
	}
	
	/** 渔阁商城分享 */
	private void sendMallShare() {
		// The field header is written as this.header because the loop below declares a local
		// Header named header.
		MessageStruct field = CycleDatabase.getCycle(app, this.header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		if (params.seekField((short) 45)) {
			field.value = params.readInt();	
		}
		field.type = 148;
		field.userCode = this.header.receiverCode;
		field.version = 0;
		field.code = this.header.messageCode;

		field.content = "\u5c0f\u4f19\u4f34\u4eec\uff0c\u6211\u5728\u9c7c\u9601\u6d88\u8d39,\u5fcd\u4e0d\u4f4f\u70ab\u4e00\u4e0b\uff01\u522b\u56f4\u89c2\u4e86\uff0c\u8d76\u7d27\u53bb\u8d2d\u4e70\u5427\uff01";
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(this.header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(this.header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		field.ownerCode = this.header.senderCode;
		getUserName(this.header.senderCode);
		if (this.header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (this.header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, this.header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		if (!exist) {
			// Subitems are written only when the cycle is newly saved and saveCycle returns 1. An
			// existing row is only updated, and its subitems are left as they are.
			if (CycleDatabase.saveCycle(app, field) == 1 && params.seekField((short) 18)) {// 一对多
				while (params.valueOffset > 0) {
					Header header = new Header();
					new HeaderParser(params).parseStruct(header);
					ForwardMessage subitem = new ForwardMessage();
					subitem.mainCode = this.header.messageCode;
					// Each subitem's message code is the current clock time.
					subitem.messageCode = System.currentTimeMillis();
					subitem.type = 8;
					subitem.messageClass = header.major;
					subitem.messageIndex = header.minor;
					subitem.messageTime = header.length;
					try {
						subitem.sendTime = DateUtils.timestampMillisWithBase(BitFields.getBits8(this.header.messageCode), config.level);
					} catch (ParseException e) {
						subitem.sendTime = System.currentTimeMillis();
					}
					// The text is the label up to its first hyphen: Rod-A gives Rod, and a label
					// without a hyphen is kept whole.
					subitem.text = header.label.split("-")[0];
					Context cr = app;
					ContentValues values = new ContentValues();
					values.put("lMainMessageCode", subitem.mainCode);
					values.put("lMessageCode", subitem.messageCode);
					values.put("lCode", subitem.code);
					values.put("iType", subitem.type);
					values.put("lSenderCode", subitem.userCode);
					values.put("lRecvCode", subitem.replyCode);
					values.put("strSender", subitem.userName);
					values.put("strRecv", subitem.replyName);
					values.put("strContent", subitem.text);
					values.put("iMessageClass", subitem.messageClass);
					values.put("iMessageIndex", subitem.messageIndex);
					values.put("iMessageTime", subitem.messageTime);
					values.put("iFlag", subitem.opt);
					values.put("iStatus", subitem.status);
					values.put("iTime", subitem.sendTime);

					// Rows match on post code, class, index and text, with the text bound as an
					// argument. The count query decides between update and insert. A failed query
					// counts as 0, so the row is then inserted.
					String where = "lMainMessageCode = " + subitem.mainCode + " and iMessageClass = "
							+ subitem.messageClass + " and iMessageIndex = " + subitem.messageIndex
							+ " and strContent = ?";
					String[] whereArgs = { subitem.text };
					Cursor cursor = null;
					int count = 0;
					try {
						String[] projection = { "count(1)" };
						cursor = cr.getContentResolver().query(Cycles.CycleSubitem.CONTENT_URI, projection, where,
								whereArgs, null);
						if (cursor != null && cursor.moveToFirst()) {
							count = cursor.getInt(0);
						}
					} catch (Exception e) {
						String log = "insertFieldCycle, exception:" + e;
						count = 0;
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
					if (count > 0) {
						cr.getContentResolver().update(Cycles.CycleSubitem.CONTENT_URI, values, where, whereArgs);
					} else {
						cr.getContentResolver().insert(Cycles.CycleSubitem.CONTENT_URI, values);
					}
					params.nextField();
				}
			}
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}

	/** 开工大吉 */
	private void sendContestStart() {
		// Stores a contest start (type 153) with a fixed text; no body tags are read.
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		field.content = "\u9493\u9c7c\u5927\u5e08\u7b49\u4f60\u6765\uff0c\u6bd4\u8d5b\u4e00\u89e6\u5373\u53d1\uff01";
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		field.type = 153;
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}

	/**
	 * Stores a contest end cycle (type 154). Tags 288, 289, 330 and 300 go into tlvData, and
	 * every record in tag 18 is saved.
	 */
	private void sendContestEnd() {
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		TlvCodec mCodec = new TlvCodec();
		mCodec.reset();
		if (params.seekField((short) 288)) {
			mCodec.writeEmptyInt((short) 288, params.readInt());
		}
		if (params.seekField((short) 289)) {
			mCodec.writeEmptyInt((short) 289, params.readInt());
		}
		if (params.seekField((short) 330)) {
			mCodec.writeEmptyInt((short) 330, params.readInt());
		}
		if (params.seekField((short) 300)) {
			mCodec.writeEmptyInt((short) 300, params.readInt());
		}
		byte[] outPutstream = new byte[mCodec.bufLen];
		System.arraycopy(mCodec.buffer, 0, outPutstream, 0, mCodec.bufLen);
		field.tlvData = outPutstream;

		field.content = "\u9493\u9c7c\u5927\u5e08\u82b1\u843d\u8c01\u5bb6\uff0c\u9c7c\u5858\u9738\u4e3b\u4f46\u6c42\u4e00\u8d25\uff01";
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		field.type = 154;
		// 每种鱼的最高成绩及对应的玩家
		int[] cal = new int[7];
		long[] num = new long[7];
		if (params.seekField((short) 18)) {
			while (params.valueOffset > 0) {
				FishingGameRecord record = new FishingGameRecord();
				new SummaryRecordReader(params).parseStruct(record);
				record.msgCode = header.messageCode;
				// Each of the seven totals keeps the first record with the highest value, since
				// the test is strictly greater: values 5, 9 and 9 from codes A, B and C keep B. A
				// total that never rises above 0 leaves its code at 0.
				if (cal[0] < record.allWeight) {
					cal[0] = record.allWeight;
					num[0] = record.code;
				}
				if (cal[1] < record.escapeWeight) {
					cal[1] = record.escapeWeight;
					num[1] = record.code;
				}
				if (cal[2] < record.maxWeight) {
					cal[2] = record.maxWeight;
					num[2] = record.code;
				}
				if (cal[3] < record.bombNum) {
					cal[3] = record.bombNum;
					num[3] = record.code;
				}
				if (cal[4] < record.equipmentNum) {
					cal[4] = record.equipmentNum;
					num[4] = record.code;
				}
				if (cal[5] < record.freeWeight) {
					cal[5] = record.freeWeight;
					num[5] = record.code;
				}
				if (cal[6] < record.woodWeight) {
					cal[6] = record.woodWeight;
					num[6] = record.code;
				}
				FishDataAccess.saveFishingGameRecord(app, record);
				params.nextField();
			}
		}
		// url joins the seven leading codes with &, for example 11&0&11&0&0&0&0.
		field.url = String.valueOf(num[0]) + "&" + String.valueOf(num[1]) + "&" + String.valueOf(num[2]) + "&"
				+ String.valueOf(num[3]) + "&" + String.valueOf(num[4]) + "&" + String.valueOf(num[5]) + "&"
				+ String.valueOf(num[6]);
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		field.ownerCode = header.senderCode;
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		// 把该用户更早的比赛开始动态标记出来
		Context cr = app;
		// The cutoff is this message's time after the one-day clamp. The update runs before this
		// row is saved.
		String where = "ownerCode=" + header.senderCode + " and type=153 and lastTime<" + field.timeMillis;
		ContentValues values = new ContentValues();
		values.put("iIndex", 1);
		cr.getContentResolver().update(Cycles.Cycle.CONTENT_URI, values, where, null);
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}

	/** 加鱼 */
	private void sendPondJoin() {
		// Stores a pond join (type 149). The weight comes from flagsB of the tag-18 record. A
		// nonzero weight is added to the fixed text with a g suffix, so 350 gives the text
		// followed by 350g. A weight of 0, or no tag, gives the text alone.
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		int weight;
		if (params.seekField((short) 18)) {
			com.cytanix.util.struct.game.ExtendedRecord status = new com.cytanix.util.struct.game.ExtendedRecord();
			new OrderRecordReader(params).parseStruct(status);
			weight = status.flagsB;
		} else {
			weight = 0;
		}

		field.type = 149; // 加鱼
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		field.content = weight != 0 ? "\u52a0\u9c7c\u5566\uff0c\u6211\u4e3a\u9c7c\u5858\u52a0\u9c7c" + weight + "g"
				: "\u52a0\u9c7c\u5566\uff0c\u6211\u4e3a\u9c7c\u5858\u52a0\u9c7c";

		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}

		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}

	/** 鱼塘动态 */
	private void sendFishingNotice(int cycle) {
		MessageStruct field = CycleDatabase.getCycle(app, header.messageCode);
		boolean exist = true;
		if (field == null) {
			field = new MessageStruct();
			exist = false;
		}
		if (params.seekField((short) 45)) {
			int packedClass = params.readInt();
			// Tag 45 packs category and size into one int, and ExtendedRecord splits it.
			field.messageClass = com.cytanix.util.struct.game.ExtendedRecord.getIndex(packedClass);
			field.messageIndex = com.cytanix.util.struct.game.ExtendedRecord.getSlot(packedClass);
		}
		
		// Tag 45 must be read first, since messageIndex 41 makes value come from sizeA instead of
		// flagsB. relatedCode is the record's serial with its reserved bits cleared by SlotInfo,
		// and that user's name is looked up.
		if (params.seekField((short) 18)) {
			com.cytanix.util.struct.game.ExtendedRecord status = new com.cytanix.util.struct.game.ExtendedRecord();
			new OrderRecordReader(params).parseStruct(status);
			field.value = status.flagsB;
			if (field.messageIndex == 41) {
				field.value = status.sizeA;
			}
			field.relatedCode = SlotInfo.clearReserved(status.serial);
			getUserName(field.relatedCode);
		}
		
		field.userCode = header.receiverCode;
		field.version = 0;
		field.code = header.messageCode;
		// Types 248, 249 and 250 map to cycle types 150, 151 and 152 and keep the content already
		// on the row. Type 253 becomes cycle type 155 with a fixed text, which a non-empty tag 9
		// replaces.
		if (cycle == 248) {
			field.type = 150;// 钓到大鱼
		} else if (cycle == 249) {
			field.type = 151;// 大鱼放生
		} else if (cycle == 250) {
			field.type = 152;// 大鱼逃跑
		} else if (cycle == 253) {
			field.type = 155;// 鱼塘求助
			field.content = "\u545c\u545c\u545c\uff0c\u9c7c\u592a\u5927\uff0c\u6ca1\u6709\u9c7c\u515c\uff0c\u8c01\u6765\u5e2e\u5e2e\u6211";
			if (params.seekField((short) 9)) {
				String content = params.readString();
				if (!TextUtils.isEmpty(content)) {
					field.content = content;
				}
			}
		}
		try {
			field.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), config.level);
			field.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(header.messageCode), config.level);
		} catch (ParseException e) {
			field.timeMillis = System.currentTimeMillis();
		}
		long curTime = System.currentTimeMillis();
		if ((field.timeMillis - curTime) > 24 * 3600 * 1000) {// 超过一天的改成当前时间
			field.timeMillis = curTime;
			field.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}
		field.ownerCode = header.senderCode;
		getUserName(header.senderCode);
		if (header.senderCode == app.getUserCode()) {
			field.submitFlag = 1;
		}
		if (header.senderCode == app.getUserCode()
				|| FriendDataHelper.getRecordTempCount((Context) app, header.senderCode) > 0) {// 由好友或我发起的
			field.strangerFlag = 0;
		} else {
			field.strangerFlag = 1;
		}
		if (!exist) {
			CycleDatabase.saveCycle(app, field);
		} else {
			CycleDatabase.updateCycleFull(app, field);
		}
		notifyCycleUpdate(config);
	}
}
