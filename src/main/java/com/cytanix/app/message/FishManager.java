/*
 * Sends fish and gift requests to a server through the session inherited from PayloadRequest,
 * copies the replies into local stores (GiftDao, QuanGroupDao, CycleDatabase and content-provider
 * tables), and turns pushed Transfer events into local changes and chat-list messages. Most public
 * methods follow one sequence: buildRequest and session.loadResponse with the same opcode, write
 * numbered fields, send with session.sendRequest or transmit, then call checkResult only if the
 * send returned 0. Specific result codes such as 31, 47, 1028, 2083 and 2085 cause local gift or
 * group records to be dropped. The paging sync in syncFishState shares the fields hasBase,
 * feedCount, feedTotal and pendingCodes with refreshFishWithCheck, which sets them up, and with
 * resetState, which clears them. dispatchGiftEvent routes each event by evt.channel to
 * handleGiftEvent, acceptFish, a refresh or a local message.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.PlayerInfo;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.PayloadRequest;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.GiftTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.ExtraParser;
import com.cytanix.util.struct.car.Payload;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.struct.event.Transfer;
import com.cytanix.util.struct.gift.BlobInfo;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.struct.gift.FishmanInfo;
import com.cytanix.util.struct.gift.ParseBlob;
import com.cytanix.util.struct.gift.ParseBlock;
import com.cytanix.util.struct.gift.ParseStatus;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.struct.ledger.RecordReader;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.TransferDetail;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public final class FishManager extends PayloadRequest {

	/**
	 * Set once feedTotal has been taken from field 35 of the first page in a sync, so later pages
	 * cannot overwrite it; resetState clears it.
	 */
	private boolean hasBase;
	/**
	 * Loaded from SettingsStore key 34 by refreshFishWithCheck and sent as field 35 of every page
	 * request; it is zeroed when a history check forces a full resync.
	 */
	private int feedCount;
	/**
	 * Field 35 of the first page; when paging ends it is written back to SettingsStore key 34, so
	 * it becomes the feedCount of the next refresh.
	 */
	private int feedTotal;
	/**
	 * Codes of all locally stored gifts, captured only for a history check; each code the server
	 * returns is removed, and whatever is left when paging ends is deleted from GiftDao. Null
	 * outside a history check.
	 */
	private ArrayList<Long> pendingCodes;

	/**
	 * The app passed here supplies the context and session that every method in this class uses.
	 */
	public FishManager(AppCore app) {
		super(app);
	}

	/**
	 * Called on every send or result failure and when paging finishes, so the next refresh starts
	 * with no base total and no pending codes.
	 */
	private void resetState() {
		hasBase = false;
		feedCount = 0;
		feedTotal = 0;
		if(pendingCodes != null) {
			pendingCodes = null;
		}
	}

	/**
	 * Handles channel 1 (bound false) and channel 2 (bound true). It acts only on a gift held
	 * locally whose seed is the current account; a kind-3 gift is deleted on an unbound event from
	 * its stamp account, any other kind has its receiver cleared on a bound event from the current
	 * account when stamp is nonzero.
	 */
	private void handleGiftEvent(Transfer evt, boolean bound) {
		// evt.timestamp serves as the gift code and evt.kind as the time to format, here and in
		// dispatchGiftEvent; status must be 2 for these channels.
		if (evt.timestamp == 0 || evt.accountId == 0 || evt.status != 2) {
			logGiftEvent(evt);
			return;
		}
		BlockInfo gift = GiftDao.getGiftByCode(context, evt.timestamp);
		// An unknown gift returns without logging, unlike the other rejections.
		if (gift == null) {
			return;
		}
		long myID = context.getAccountCode();
		if (myID != gift.seed) {
			logGiftEvent(evt);
			return;
		}
		// Becomes true only when one of the two local changes below was made; otherwise the event
		// is logged and no message is produced.
		boolean handled = false;
		if (gift.kind != 3) {
			if (myID == evt.accountId && bound && gift.stamp != 0) {
				GiftDao.setGiftReceiver(context, evt.timestamp, 0L);
				handled = true;
			}
		} else {
			if (evt.accountId == gift.stamp && !bound) {
				GiftDao.deleteGift(context, evt.timestamp);
				handled = true;
			}
		}
		if (!handled) {
			logGiftEvent(evt);
			return;
		}
		// The message is attributed to the other party: on a bound event the stamp account,
		// otherwise the seed, which the check above has made equal to the current account.
		long peerCode = bound ? gift.stamp : gift.seed;
		YuxinMessage yuxinMsg = new YuxinMessage();
		// The current time in milliseconds serves as the message code, and the same value becomes
		// the profile id below.
		yuxinMsg.lMessageCode = System.currentTimeMillis();
		yuxinMsg.lSenderCode = peerCode;
		yuxinMsg.sSession = 11;
		yuxinMsg.strTitle = "\u9c7c\u5d3d\u6d88\u606f";
		String suffix = StringHelper.isBlank(gift.label) ? "" : "\uff1a" + gift.label;
		if (bound) {
			yuxinMsg.strContent = "\u5df2\u9000\u517b\u4f60\u4eec\u5171\u540c\u7684\u79c1\u5d3d" + suffix;
		} else {
			yuxinMsg.strContent = "\u5df2\u5f03\u517b\u4f60\u4eec\u5171\u540c\u7684\u79c1\u5d3d" + suffix;
		}
		// A time that cannot be formatted leaves the date empty instead of aborting the event.
		try {
			yuxinMsg.strDate = DateUtils.timestampToDateTime(evt.kind);
		} catch (ParseException e) {
			yuxinMsg.strDate = "";
		}
		ProfileRecord profile = new ProfileRecord();
		// endTime 8 marks this message type; the other event messages in dispatchGiftEvent use 10,
		// 12, 13 and 14.
		profile.endTime = 8;
		profile.id = yuxinMsg.lMessageCode;
		profile.userCode = yuxinMsg.lSenderCode;
		profile.state = yuxinMsg.sSession;
		profile.remark = yuxinMsg.strDate;
		profile.content = yuxinMsg.strContent;
		profile.title = getUserName(yuxinMsg.lSenderCode);
		ChatMessageDao.upsertFriendMessage(context, profile);
		YuxinListHelper.addMessage(context, yuxinMsg, true);
		// After the message is stored, the sender's entry for this gift code gets duration -2, and
		// the main screen is then switched to tab 1.
		ChatMessageDao.updateDurationBySender(context, yuxinMsg.lSenderCode, evt.timestamp, -2);
		switchMainTab(1);
	}

	/**
	 * One page of the gift list sync; the parameter shadows the field, so this.feedCount is sent
	 * as field 35 and the parameter as the offset in field 12. It recurses while the server
	 * reports more and the page returned rows. Example: offset 0 yields 30 rows with more set, so
	 * the next call uses 30; 20 more rows give 50; a page with no rows ends it.
	 */
	private int syncFishState(int feedCount) {
		byte[] payload = buildRequest(134381575, session.sessionId, 5, 1);
		session.loadResponse(134381575, payload);
		session.writeIntField((short) 35, this.feedCount);
		session.writeIntField((short) 12, feedCount);
		int ret = session.sendRequest(false, false);
		// A send failure clears the paging state so a later refresh starts over; checkResult
		// failures below do the same.
		if (ret != 0) {
			resetState();
			return ret;
		}
		ret = checkResult(session);
		if (ret != 0) {
			resetState();
			return ret;
		}
		int rows = 0;
		// Field 18 holds a run of gift blocks read one after another until valueOffset reaches 0;
		// blocks whose code is 0 are skipped and not counted.
		if (session.seekField((short) 18)) {
			while (session.valueOffset > 0) {
				ParseBlock parseData = new ParseBlock(session);
				BlockInfo giftData = new BlockInfo(session.sessionId);
				parseData.parseStruct(giftData);
				if(giftData.code != 0) {
					// clear bits 19..33 of the gift code to get the product code
					long productID = giftData.code & ~0x3fff80000L;
					// A target of 0 means the product is not known locally, so its info is fetched
					// with type 5 before the gift row is saved.
					long giftTarget = ProductDao.getGiftTarget(context, productID);
					if (giftTarget == 0) {
						ProductInfoHandler productInfoHandler = new ProductInfoHandler(context);
						productInfoHandler.saveProduct(new Profile(productID), 5);
					}
					GiftDao.saveGift(context, giftData);
					// A kind-3 gift with a stamp is also accepted, on a fresh FishManager so the
					// paging fields of this instance stay untouched.
					if (giftData.kind == 3 && giftData.stamp != 0) {
						FishManager giftResource = new FishManager(context);
						giftResource.acceptFish(giftData.code, giftData.seed, giftData.stamp, null);
					}
					rows++;
					// Removing a returned code from pendingCodes keeps it from being deleted when
					// paging ends.
					if(pendingCodes != null) pendingCodes.remove(giftData.code);
				}
				session.nextField();
			}
		}
		// Only the first page's field 35 is kept, because hasBase blocks later pages.
		if (session.seekField((short) 35) && !hasBase) {
			feedTotal = session.readInt();
			hasBase = true;
		}
		// If the response lacks field 313, nothing below runs and the paging state stays as it is.
		if (session.seekField((short) 313)) {
			final int more = session.readInt();
			if (more > 0 && rows > 0) {
				// The returned code is this page's; the result of the recursive call for the next
				// page is not passed back.
				syncFishState(rows + feedCount);
			} else {
				// Storing feedTotal under key 34 makes it the starting feedCount of the next
				// refresh.
				SettingsStore.saveLastTime((Context) context, 34, feedTotal);
				// Any code still pending was not returned by the server during a full resync, so
				// its local gift row is deleted.
				if(pendingCodes != null) {
					int size = pendingCodes.size();
					if(size > 0) {
						for (int i = 0; i < size; i++) {
							GiftDao.deleteGift(context, pendingCodes.get(i));
						}
						pendingCodes.clear();
					}
				}
				resetState();
			}
		}
		return ret;
	}

	/**
	 * Builds a summary of channel, kind, timestamp and accountId only while the context reports a
	 * connection; any exception inside is swallowed so a rejected event never throws.
	 */
	private void logGiftEvent(Transfer evt) {
		if (this.context.isConnected()) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("type:").append(evt.channel)
						.append(", time:").append(evt.kind)
						.append(", giftCode:").append(evt.timestamp)
						.append(", playerCode:").append(evt.accountId);
				AppCore _ctx = this.context;
				String content = sb.toString();
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Clears the group gift of the card made from the user code and the gift's room; a gift with
	 * room 0 changes nothing. bindFish sets the same link, this sets it back to 0.
	 */
	private void notifyFishStat(long giftId, long userId) {
		int roomCode = GiftDao.getRoom(context, giftId);
		if (roomCode != 0) {
			long cardId = BitFields.withField19(userId, roomCode);
			QuanGroupDao.setGroupGift((Context) context, cardId, 0L);
		}
	}

	/**
	 * Starts a sync from offset 0 without the history check.
	 */
	public final int refreshFish(int offset) {
		return refreshFishWithCheck(0, false);
	}

	/**
	 * With checkHistory set, a connection and a nonzero stored count, the sync restarts from a
	 * count of 0 and records every local gift code, so gifts the server no longer returns are
	 * removed once paging ends.
	 */
	public final int refreshFishWithCheck(int offset, boolean checkHistory) {
		feedCount = SettingsStore.getLastTime(context, 34L);
		if (checkHistory && context.isConnected() && feedCount != 0) {
			feedCount = 0;
			pendingCodes = GiftDao.getGiftCodeList(context);
		}
		return syncFishState(offset);
	}

	/**
	 * On success the room from field 26 is stored for the gift, or 268369920 when the field is
	 * absent; result 31 deletes the local gift.
	 */
	public final int releaseFish(long detailCode) {
		final byte[] payload = buildRequest(134840325, session.sessionId, 0, 1);
		session.loadResponse(134840325, payload);
		session.writeLongField((short) 103, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					GiftDao.deleteGift(context, detailCode);
				}
			} else if (session.seekField((short) 26)) {
				int intervalHours = session.readInt();
				GiftDao.setRoom(context, detailCode, intervalHours);
			} else {
				GiftDao.setRoom(context, detailCode, 268369920);
			}
		}
		return ret;
	}

	/**
	 * On success interfaceType 2 or 3 sets duration -2 on the receiver's entry for this gift; any
	 * other type clears the group link (type 9) or marks the item read, and deletes Cycles rows
	 * whose rootMessage is this code. The gift row is deleted in every success case.
	 */
	public final int removeFish(long detailCode, byte interfaceType) {
		final byte[] payload = buildRequest(134840324, session.sessionId, 0, 1);
		session.loadResponse(134840324, payload);
		session.writeLongField((short) 103, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					GiftDao.deleteGift(context, detailCode);
				}
			} else {
				if (interfaceType == 2 || interfaceType == 3) {
					long gid = GiftDao.getReceiver(context, detailCode);
					ChatMessageDao.updateDurationBySender(context, gid, detailCode, -2);
				} else {
					if (interfaceType == 9) {
						long scanning = context.getAccountCode();
						notifyFishStat(detailCode, scanning);
					} else {
						YuyouNavigator.markYuzhangRead(context, detailCode);
					}
					String where = "rootMessage=" + detailCode;
					Uri uri = Cycles.Cycle.CONTENT_URI;
					context.getContentResolver().delete(uri, where, null);
				}
				GiftDao.deleteGift(context, detailCode);
			}
		}
		return ret;
	}

	/**
	 * The request is keyed by detailCode and sent with transmit; result 1028 deletes the local
	 * gift. Items are appended to outArray, which is not cleared first, and items with time 0 are
	 * skipped.
	 */
	public final int loadFishItems(long detailCode, byte option, ArrayList<Payload> outArray) {
		byte[] payload = buildRequest(268795926, detailCode, 0, 1);
		session.loadResponse(268795926, payload);
		session.writeByteField((short) 45, option);
		int ret = transmit(detailCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 1028) {
					GiftDao.deleteGift(context, detailCode);
				}
			} else {
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						Payload item = new Payload();
						ExtraParser parseItem = new ExtraParser(session);
						parseItem.parseStruct(item);
						if(item.time != 0) outArray.add(item);
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Uses the same opcode as feedFishWithType but with field 29 only and 1 as the third
	 * buildRequest argument. Result 47 deletes the gift, other failures go to handleResultCode.
	 */
	public final int deliverFishGift(long detailCode, int seq) {
		byte[] payload = buildRequest(134840322, session.sessionId, 1, 1);
		session.loadResponse(134840322, payload);
		session.writeLongField((short) 29, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 47) {
					GiftDao.deleteGift(context, detailCode);
				} else {
					handleResultCode(ret, detailCode);
				}
			} else {
				// The sign-name lookup is called for seq and its result is not kept.
				FriendDataHelper.getPlayerSignName(context, (long) seq);
				Event feedRecord = new Event();
				feedRecord.value = session.sessionId;
				feedRecord.source = seq;
				feedRecord.subCode = 8;
				feedRecord.reference = detailCode;
				// The stored time is in whole seconds: milliseconds divided by 1000, then narrowed
				// to int.
				feedRecord.time = (int) (System.currentTimeMillis() / 1000L);
				RobFishAckDao.saveRobFishAck(context, feedRecord);
			}
		}
		return ret;
	}

	/**
	 * The request is keyed by productCode; field 45 is fixed at 1, and field 87 keeps only the low
	 * 8 bits of field, for example 300 is sent as 44.
	 */
	public final int renameFish(long productCode, int field, String text) {
		final byte[] payload = buildRequest(268795925, productCode, 0, 1);
		session.loadResponse(268795925, payload);
		session.writeByteField((short) 45, (byte) 1);
		session.writeByteField((short) 87, (byte) field);
		session.writeStringField((short) 37, text);
		int ret = transmit(productCode, 0, true);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * On success the local gift name is updated unless field is 3; failures go to
	 * handleResultCode.
	 */
	public final int renameGift(long giftId, String label, byte field) {
		final byte[] payload = buildRequest(134840331, session.sessionId, 0, 1);
		session.loadResponse(134840331, payload);
		session.writeLongField((short) 29, giftId);
		session.writeStringField((short) 8, label);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				handleResultCode(ret, giftId);
			} else {
				if (field != 3) {
					ContentResolver resolver = context.getContentResolver();
					Uri uri = GiftTable.GiftInfo.CONTENT_URI;
					String where = "lCode=" + giftId;
					ContentValues values = new ContentValues();
					values.put("strGiftName", label);
					resolver.update(uri, values, where, null);
				}
			}
		}
		return ret;
	}

	/**
	 * Field 42 is sent only when option is 1 and field 26 only for a nonzero deposit. On success
	 * the sign-name lookup uses SettingsStore key 114 for option 1, key 25 otherwise.
	 */
	public final int updateFishName(long productID, String giftName, byte option, long depositPrice) {
		final byte[] payload = buildRequest(134840329, session.sessionId, 0, 1);
		session.loadResponse(134840329, payload);
		session.writeLongField((short) 103, productID);
		session.writeStringField((short) 37, giftName);
		if (option == 1) {
			session.writeByteField((short) 42, option);
		}
		if (depositPrice != 0) {
			session.writeLongField((short) 26, depositPrice);
		}
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				handleResultCode(ret, productID);
			} else {
				int signatureID;
				if (option == 1) {
					signatureID = SettingsStore.getLastTime(context, 114L);
				} else {
					signatureID = SettingsStore.getLastTime(context, 25L);
				}
				FriendDataHelper.getPlayerSignName(context, (long) signatureID);
			}
		}
		return ret;
	}

	public final int createFish(long bindCode, String rawText, String biography, String codeBits, String labelText, HashMap<String, Long> outParams) {
		final byte[] payload = buildRequest(134840343, session.sessionId, 0, 1);
		session.loadResponse(134840343, payload);
		session.writeLongField((short) 103, bindCode);
		final String displayID = rawText + "\uff08" + biography + "\uff09";
		session.writeStringField((short) 8, displayID);
		TlvCodec tlvCodec = new TlvCodec();
		tlvCodec.reset();
		tlvCodec.writeStringField((short) 320, rawText);
		tlvCodec.writeStringField((short) 99, biography);
		tlvCodec.writeStringField((short) 330, codeBits);
		tlvCodec.writeStringField((short) 3, labelText);
		session.writeField((short) 17, tlvCodec.buffer, 0, tlvCodec.bufLen);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					GiftDao.deleteGift(context, bindCode);
				}
			} else if (session.seekField((short) 26)) {
				long sessionCode = session.readLong();
				if(sessionCode != 0) {
					// The room code is taken from the returned code by BitFields.getBits19, the
					// same helper bindFish uses on its target.
					int roomCode = BitFields.getBits19(sessionCode);
					GiftDao.setRoomAndClass(context, bindCode, roomCode, 9);
					outParams.put("code", sessionCode);
					RoomSyncer roomSyncer = new RoomSyncer(context);
					roomSyncer.joinRoom(sessionCode);
				}
			}
		}
		return ret;
	}

	/**
	 * Sent with sendRequest(false, false); of the failures only result 31 has an effect, deleting
	 * the local gift.
	 */
	public final int submitFishInfo(long productID, String displayName, String remark, String tags, int roomCode) {
		final byte[] payload = buildRequest(134840334, session.sessionId, 0, 1);
		session.loadResponse(134840334, payload);
		session.writeLongField((short) 29, productID);
		session.writeStringField((short) 8, displayName);
		session.writeStringField((short) 348, remark);
		session.writeStringField((short) 3, tags);
		session.writeIntField((short) 288, roomCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0 && ret == 31) {
				GiftDao.deleteGift(context, productID);
			}
		}
		return ret;
	}

	/**
	 * Result 31 deletes the gift for sessionToken, the value sent in field 103, not productID.
	 */
	public final int setFishTag(long productID, long sessionToken, byte option) {
		byte[] payload  = buildRequest(134840326, session.sessionId, 0, 1);
		session.loadResponse(134840326, payload);
		session.writeLongField((short) 59, productID);
		session.writeLongField((short) 103, sessionToken);
		session.writeByteField((short) 19, option);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0 && ret == 31) {
				GiftDao.deleteGift(context, sessionToken);
			}
		}
		return ret;
	}

	/**
	 * A displayType of -1 makes feedFishWithType leave out field 332.
	 */
	public final int feedFish(long fishCode, long accountID, int hours) {
		return feedFishWithType(fishCode, accountID, hours, (byte) -1);
	}

	/**
	 * A nonzero entityCode adds field 59 and the gift's local name in field 320, and also stops
	 * failures from reaching handleResultCode. On success reply field 64 updates the achievement
	 * of the PlayerShow row for session.sessionId, and an Event with subCode 8 and the credit as
	 * source is stored.
	 */
	public final int feedFishWithType(long productCode, long entityCode, int giftCredit, byte displayType) {
		byte[] payload = buildRequest(134840322, session.sessionId, 0, 1);
		session.loadResponse(134840322, payload);
		session.writeIntField((short) 300, giftCredit);
		session.writeLongField((short) 29, productCode);
		if (entityCode != 0) {
			session.writeLongField((short) 59, entityCode);
			String targetName = GiftDao.getGiftName(context, productCode);
			session.writeStringField((short) 320, targetName);
		}
		if (displayType >= 0) {
			session.writeByteField((short) 332, displayType);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (entityCode == 0) {
					handleResultCode(ret, productCode);
				}
			} else {
				if (session.seekField((short) 64)) {
					// The value is read as unsigned, so a large 32-bit value is stored as a
					// positive long.
					long level = session.readUnsignedInt();
					ContentResolver resolver = context.getContentResolver();
					long accountId = session.sessionId;
					Uri player_show = Friends.PlayerShow.CONTENT_URI;
					String where = "lPlayerCode=" + accountId;
					ContentValues values = new ContentValues();
					values.put("iAchievement", level);
					resolver.update(player_show, values, where, null);
				}
				FriendDataHelper.getPlayerSignName(context, (long) giftCredit);
				Event feedRecord = new Event();
				feedRecord.value = session.sessionId;
				feedRecord.source = giftCredit;
				feedRecord.subCode = 8;
				feedRecord.reference = productCode;
				feedRecord.time = (int) (System.currentTimeMillis() / 1000L);
				RobFishAckDao.saveRobFishAck(context, feedRecord);
			}
		}
		return ret;
	}

	/**
	 * The request is keyed by sessionId and carries the offset in field 12, 30 in field 313, 2 in
	 * field 99, the entity in field 292 and 0 in field 35. Records with parentCode 0 are skipped,
	 * the rest appended to outArray; result 31 deletes the local gift for entityId.
	 */
	public final int listFishFeeds(long entityId, long sessionId, int offset, ArrayList<Record> outArray) {
		byte[] payload = buildRequest(492040, sessionId, 0, 1);
		session.loadResponse(492040, payload);
		session.writeIntField((short) 12, offset);
		session.writeIntField((short) 313, 30);
		session.writeIntField((short) 99, 2);
		session.writeLongField((short) 292, entityId);
		session.writeIntField((short) 35, 0);
		int ret = transmit(sessionId, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					GiftDao.deleteGift(context, entityId);
				}
			} else {
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						Record record = new Record();
						RecordReader parseRecord = new RecordReader(session);
						parseRecord.parseStruct(record);
						if (record.parentCode != 0) {
							outArray.add(record);
						}
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Only the result code is returned; no local store is changed.
	 */
	public final int transferFish(long detailCode, long codeValue, long accountCode) {
		final byte[] payload  = buildRequest(134840321, session.sessionId, 0, 1);
		session.loadResponse(134840321, payload);
		session.writeLongField((short) 29, detailCode);
		session.writeLongField((short) 147, codeValue);
		session.writeLongField((short) 290, accountCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * Passes its five arguments in order to breedFishFull with 1 as the last.
	 */
	public final int breedFish(long fromCode, long productCode, long giftCredit, int totalFish, long productID) {
		return breedFishFull(fromCode, productCode, giftCredit, totalFish, productID, 1);
	}

	/**
	 * Result 31 removes the group for productCode from the chat list, deletes its record and sets
	 * its delete flag to 3; success changes nothing locally.
	 */
	public final int breedFishFull(long productCode, long batchSize, long baseCode, int expireHours, long eventToken, int entityCode) {
		final byte[] payload = buildRequest(134840342, session.sessionId, 0, 1);
		session.loadResponse(134840342, payload);
		session.writeLongField((short) 26, productCode);
		session.writeLongField((short) 292, batchSize);
		session.writeLongField((short) 29, baseCode);
		session.writeIntField((short) 300, expireHours);
		session.writeLongField((short) 290, eventToken);
		session.writeIntField((short) 313, entityCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0 && ret == 31) {
				YuxinListHelper.removeGroup(context, productCode);
				QuanGroupDao.deleteGroupRecord(context, productCode);
				QuanGroupDao.updateGroupDeleteFlag(context, productCode, 3);
			}
		}
		return ret;
	}

	/**
	 * The request is keyed by productID and sent with transmit; field 300 is written as a long
	 * here, where other requests write it as an int.
	 */
	public final int giftFish(long fishId, long productID, long quantity, long entityTag) {
		final byte[] payload = buildRequest(268926985, productID, 0, 1);
		session.loadResponse(268926985, payload);
		session.writeLongField((short) 26, fishId);
		session.writeLongField((short) 300, quantity);
		session.writeLongField((short) 290, entityTag);
		int ret = transmit(productID, 0, true);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * Returns -1 without sending when categoryId or detailCode is 0. On 31 or 37 the local gift is
	 * deleted only if it matches seed, stamp and kind 3. On success the player state in field 47
	 * is saved, and the single gift block in field 18 is stored with stamp set to categoryId and
	 * kind 3, so later events treat it as an accepted kind-3 gift.
	 */
	public final int acceptFish(long fishId, long detailCode, long categoryId, HashMap<String, Integer> outInfo) {
		if (categoryId == 0 || detailCode == 0) {
			return -1;
		}
		byte[] payload = buildRequest(32771, categoryId, 0, 1);
		session.loadResponse(32771, payload);
		session.writeLongField((short) 103, fishId);
		int ret = transmit(categoryId, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31 || ret == 37) {
					BlockInfo gift = GiftDao.getGiftByCode(context, fishId);
					if (gift != null
							&& gift.seed == detailCode
							&& gift.stamp == categoryId
							&& gift.kind == 3) {
						GiftDao.deleteGift(context, fishId);
					}
				}
			} else {
				if (session.seekField((short) 47)) {
					PlayerState player = new PlayerState(categoryId);
					PlayerReader playerReader = new PlayerReader(session);
					playerReader.parseStruct(player);
					FriendDataHelper.savePlayerShow(context, player);
				}
				session.seekField((short) 35);
				if (session.seekField((short) 18)) {
					ParseBlock giftReader = new ParseBlock(session);
					BlockInfo giftData = new BlockInfo(detailCode);
					giftReader.parseStruct(giftData);
					if (giftData.code != 0) {
						// clear bits 19..33 of the gift code to get the product code
						long productID = giftData.code & ~0x3fff80000L;
						long giftTarget = ProductDao.getGiftTarget(context, productID);
						if (giftTarget == 0) {
							ProductInfoHandler productInfoHandler = new ProductInfoHandler(context);
							productInfoHandler.saveProduct(new Profile(productID), 5);
						}
						// These two values are set after parsing and overwrite what the server
						// sent.
						giftData.stamp = categoryId;
						giftData.kind = 3;
						GiftDao.saveGift(context, giftData);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Keeps only entries whose code equals fishId, converts each to a PlayerInfo with its share of
	 * the total, sorts with YuyouComparator, and marks the first entry left at level 0 after
	 * sorting with level -1.
	 */
	public final int queryFishRank(long fishId, long detailCode, ArrayList<PlayerInfo> outInfo) {
		byte[] payload = buildRequest(269058088, detailCode, 0, 1);
		session.loadResponse(269058088, payload);
		session.writeLongField((short) 103, fishId);
		int ret = transmit(detailCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					GiftDao.deleteGift(context, fishId);
				}
			} else {
				int amount;
				// The total comes from reply field 300, else from the local deposit; a total of 0
				// returns with outInfo untouched, so no ratio is computed against zero.
				if (session.seekField((short) 300)) {
					amount = session.readInt();
				} else {
					amount = GiftDao.getDeposit((Context) context, fishId);
				}
				if (amount == 0) {
					return ret;
				}
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						FishmanInfo fish = new FishmanInfo();
						ParseStatus fishReader = new ParseStatus(session);
						fishReader.parseStruct(fish);
						if (fish.code == fishId) {
							PlayerInfo fishman = new PlayerInfo();
							// Mode 1 and any unknown mode take the count from stage, mode 2 from
							// customValue; unknown modes get level 0.
							switch (fish.mode) {
							case 1:
								fishman.level = 1;
								fishman.count = fish.stage;
								break;
							case 2:
								fishman.level = 2;
								fishman.count = fish.customValue;
								break;
							default:
								fishman.level = 0;
								fishman.count = fish.stage;
								break;
							}
							// Percentage of the total: a count of 25 against 200 gives 12.5.
							fishman.ratio = fishman.count * 100.0F / amount;
							fishman.id = fish.startTime;
							fishman.state = fish.maxStage;
							fishman.rank = (int) fish.lastInteractTime;
							try {
								// A zero interaction time gives an empty title; a time that fails
								// to format does the same.
								if (fishman.rank != 0) {
									fishman.title = DateUtils.formatRelativeTime(context, DateUtils.timestampToDateTime(fishman.rank));
								} else {
									fishman.title = "";
								}
							} catch (ParseException e) {
								fishman.title = "";
							}
							outInfo.add(fishman);
						}
						session.nextField();
					}
				}
				int size = outInfo.size();
				if (size > 0) {
					Collections.sort(outInfo, new YuyouComparator(this));
					// Only one entry is changed, because the loop stops at the first level 0.
					for (int i = 0; i < size; i++) {
						PlayerInfo fishman = outInfo.get(i);
						if (fishman.level == 0) {
							fishman.level = -1;
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * The request is keyed by the group code. On success a blob in field 18 fills the message data
	 * and date, the acknowledged message is updated and a session-17 entry is added to the chat
	 * list with the current account as sender.
	 */
	public final int sendFacegift(FacegiftChatMessage giftMessage) {
		final byte[] payload = buildRequest(269058078, giftMessage.lGroup, 0, 1);
		session.loadResponse(269058078, payload);
		session.writeByteField((short) 87, giftMessage.bAction);
		session.writeStringField((short) 37, giftMessage.strContent);
		int ret = transmit(giftMessage.lGroup, 0, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if(session.seekField((short) 18)) {
					BlobInfo obj = new BlobInfo();
					ParseBlob response = new ParseBlob(session);
					response.parseStruct(obj);
					giftMessage.dataArray = obj.data;
					try {
						// When obj.size cannot be formatted, the current local time in yyyy-MM-dd
						// HH:mm:ss is used instead.
						giftMessage.strDate = DateUtils.timestampToDateTime(obj.size);
					} catch (ParseException e) {
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
								Locale.ENGLISH);
						giftMessage.strDate = dateFormat.format(Calendar.getInstance().getTime());
					}
					FacegiftChatHelper.updateAckChatMsg(context, giftMessage, 0L);
					YuxinMessage yuxinMsg = new YuxinMessage();
					yuxinMsg.chatType = 0;
					yuxinMsg.lMessageCode = giftMessage.lMessageCode;
					yuxinMsg.lSenderCode = context.getAccountCode();
					yuxinMsg.sSession = 17;
					yuxinMsg.lGroup = giftMessage.lGroup;
					yuxinMsg.strTitle = getDisplayText(giftMessage.lGroup);
					// The list text is a fixed prefix followed by the name that
					// FaceStudentResource gives for bAction.
					yuxinMsg.strContent = "\u6253\u4e86" + FaceStudentResource.getFishName(giftMessage.bAction);
					yuxinMsg.strDate = giftMessage.strDate;
					YuxinListHelper.addMessage(context, yuxinMsg, false);
				}
				// The deleted-group check runs on every success, even when field 18 is missing.
				boolean deleted = QuanGroupDao.isGroupDeleted(context, giftMessage.lGroup);
				// The cast requires context to be an CytanixApplication; any other type throws
				// ClassCastException.
				if(deleted) ((CytanixApplication) context).setOnline(false);
			}
		}
		return ret;
	}

	/**
	 * Channels 1 and 2 go to handleGiftEvent; the others below repeat its checks inline, with
	 * channels 4, 5, 7, 11 and 12 requiring status 2 only for kind-3 gifts. Any channel not listed
	 * is ignored without logging.
	 */
	public final void dispatchGiftEvent(Transfer evt) {
		boolean handled;
		switch (evt.channel) {
		case 1:
			handleGiftEvent(evt, false);
			break;
		case 2:
			handleGiftEvent(evt, true);
			break;
		// A kind-3 gift from its stamp account is accepted again; any other gift seeded by the
		// current account is refreshed when the event comes from that account.
		case 3:
			handled = false;
			if (evt.timestamp == 0 || evt.accountId == 0 || evt.status != 2) {
				logGiftEvent(evt);
				break;
			}
			{
				BlockInfo gift = GiftDao.getGiftByCode(this.context, evt.timestamp);
				if (gift == null) {
					break;
				}
				long myID = this.context.getAccountCode();
				if (myID != gift.seed) {
					logGiftEvent(evt);
					break;
				}
				if (gift.kind != 3) {
					if (myID == evt.accountId) {
						handled = true;
						refreshFish(0);
					}
				} else {
					if (evt.accountId == gift.stamp) {
						handled = true;
						acceptFish(evt.timestamp, myID, gift.stamp, null);
					}
				}
				if(!handled) logGiftEvent(evt);
			}
			break;
		// Same as channel 3 except that status is not checked up front and is required only for
		// the kind-3 accept.
		case 4:
		case 5:
		case 7:
			handled = false;
			if (evt.timestamp == 0 || evt.accountId == 0) {
				logGiftEvent(evt);
				break;
			}
			{
				BlockInfo gift = GiftDao.getGiftByCode(this.context, evt.timestamp);
				if (gift == null) {
					break;
				}
				long myID = this.context.getAccountCode();
				if (myID != gift.seed) {
					logGiftEvent(evt);
					break;
				}
				if (gift.kind != 3) {
					if (myID == evt.accountId) {
						handled = true;
						refreshFish(0);
					}
				} else {
					if (evt.accountId == gift.stamp && evt.status == 2) {
						handled = true;
						acceptFish(evt.timestamp, myID, gift.stamp, null);
					}
				}
				if(!handled) logGiftEvent(evt);
			}
			break;
		// Only builds a message, with no server request or gift change, once the same seed and
		// sender checks pass.
		case 6:
			handled = false;
			if (evt.timestamp == 0 || evt.accountId == 0 || evt.status != 2) {
				logGiftEvent(evt);
				break;
			}
			{
				BlockInfo gift = GiftDao.getGiftByCode(this.context, evt.timestamp);
				if (gift == null) {
					break;
				}
				long myID = this.context.getAccountCode();
				if (myID != gift.seed) {
					logGiftEvent(evt);
					break;
				}
				if (gift.kind != 3) {
					if (myID == evt.accountId) {
						handled = true;
					}
				} else {
					if (evt.accountId == gift.stamp) {
						handled = true;
					}
				}
				if (!handled) {
					logGiftEvent(evt);
					break;
				}
				YuxinMessage yuxinMsg = new YuxinMessage();
				yuxinMsg.lMessageCode = System.currentTimeMillis();
				yuxinMsg.lSenderCode = evt.accountId;
				yuxinMsg.sSession = 11;
				yuxinMsg.strTitle = "\u9c7c\u5d3d\u6d88\u606f";
				yuxinMsg.strContent = "\u4e3b\u4eba\uff0c\u6211\u597d\u997f\uff0c\u6551\u6551\u6211\u5427";
				try {
					yuxinMsg.strDate = DateUtils.timestampToDateTime(evt.kind);
				} catch (ParseException e) {
					yuxinMsg.strDate = "";
				}
				ProfileRecord profile = new ProfileRecord();
				profile.endTime = 10;
				profile.id = yuxinMsg.lMessageCode;
				profile.userCode = yuxinMsg.lSenderCode;
				profile.state = yuxinMsg.sSession;
				profile.content = yuxinMsg.strContent;
				profile.remark = yuxinMsg.strDate;
				// The icon is read only for a labeled gift; an unlabeled one keeps -1 in count.
				int cover = -1;
				if (StringHelper.isBlank(gift.label)) {
					profile.title = "\u9c7c\u5d3d\u6c42\u6551";
				} else {
					profile.title = gift.label + "\u6c42\u6551";
					ContentResolver resolver = this.context.getContentResolver();
					long giftId = evt.timestamp;
					Uri giftUri = GiftTable.GiftInfo.CONTENT_URI;
					String giftWhere = "lCode=" + giftId;
					cover = GiftDao.queryIntValue(resolver, giftUri, giftWhere, "bIcon");
				}
				profile.time = evt.timestamp;
				profile.count = cover;
				ChatMessageDao.upsertFriendMessage(this.context, profile);
				YuxinListHelper.addMessage(this.context, yuxinMsg, true);
				switchMainTab(1);
			}
			break;
		// Acts only on events from another account: a kind-3 gift seeded by the current account
		// and stamped by the sender is deleted; a gift that is missing or does not match is
		// logged.
		case 8:
			handled = false;
			if (evt.timestamp == 0 || evt.accountId == 0 || evt.status != 2) {
				logGiftEvent(evt);
				break;
			}
			{
				long myID = this.context.getAccountCode();
				if (myID != evt.accountId) {
					BlockInfo gift = GiftDao.getGiftByCode(this.context, evt.timestamp);
					if (gift != null) {
						if (gift.seed != myID || gift.kind != 3
								|| gift.stamp != evt.accountId) {
							logGiftEvent(evt);
							break;
						}
						GiftDao.deleteGift(this.context, evt.timestamp);
						handled = true;
					}
					if (!handled)
						logGiftEvent(evt);
				} else {
					logGiftEvent(evt);
				}
			}
			break;
		// Any event from another account is accepted with that account as category; an event from
		// the current account is only logged.
		case 9:
			if (evt.timestamp == 0 || evt.accountId == 0 || evt.status != 2) {
				logGiftEvent(evt);
				break;
			}
			{
				long myID = this.context.getAccountCode();
				if (myID == evt.accountId) {
					logGiftEvent(evt);
					break;
				}
				acceptFish(evt.timestamp, myID, evt.accountId, null);
			}
			break;
		// Acts only on events from the current account, without a gift lookup: a sync runs first,
		// then a message naming the gift, or a fixed text when the name is blank.
		case 10:
			if (evt.timestamp == 0 || evt.accountId == 0) {
				logGiftEvent(evt);
				break;
			}
			{
				if (this.context.getAccountCode() != evt.accountId) {
					logGiftEvent(evt);
					break;
				}
				refreshFish(0);
				YuxinMessage yuxinMsg = new YuxinMessage();
				yuxinMsg.lMessageCode = System.currentTimeMillis();
				yuxinMsg.lSenderCode = evt.accountId;
				yuxinMsg.sSession = 11;
				yuxinMsg.strTitle = "\u9c7c\u5d3d\u6d88\u606f";
				yuxinMsg.strContent = "\u9886\u517b\u9c7c\u5d3d\u6210\u529f";
				try {
					yuxinMsg.strDate = DateUtils.timestampToDateTime(evt.kind);
				} catch (ParseException e) {
					yuxinMsg.strDate = "";
				}
				ProfileRecord profile = new ProfileRecord();
				profile.endTime = 13;
				profile.id = yuxinMsg.lMessageCode;
				profile.userCode = yuxinMsg.lSenderCode;
				profile.state = yuxinMsg.sSession;
				profile.title = "\u9886\u517b\u9c7c\u5d3d\u6210\u529f";
				profile.remark = yuxinMsg.strDate;
				String giftName = GiftDao.getGiftName(this.context, evt.timestamp);
				if (StringHelper.isBlank(giftName)) {
					profile.content = "\u60a8\u5df2\u6210\u529f\u9886\u517b\u4e86\u9c7c\u5d3d";
				} else {
					profile.content = "\u60a8\u5df2\u6210\u529f\u9886\u517b\u4e86\u9c7c\u5d3d\uff1a" + giftName;
				}
				profile.time = evt.timestamp;
				ChatMessageDao.upsertFriendMessage(this.context, profile);
				YuxinListHelper.addMessage(this.context, yuxinMsg, true);
				switchMainTab(1);
			}
			break;
		// Refreshes or accepts like channels 4, 5 and 7, but the refresh calls
		// refreshFishWithCheck directly, and a message with endTime 12 follows.
		case 11:
			handled = false;
			if (evt.timestamp == 0 || evt.accountId == 0) {
				logGiftEvent(evt);
				break;
			}
			{
				BlockInfo gift = GiftDao.getGiftByCode(this.context, evt.timestamp);
				if (gift == null) {
					break;
				}
				long myID = this.context.getAccountCode();
				if (myID != gift.seed) {
					logGiftEvent(evt);
					break;
				}
				if (gift.kind != 3) {
					if (myID == evt.accountId) {
						handled = true;
						refreshFishWithCheck(0, false);
					}
				} else {
					if (evt.accountId == gift.stamp && evt.status == 2) {
						handled = true;
						acceptFish(evt.timestamp, myID, gift.stamp, null);
					}
				}
				if (!handled) {
					logGiftEvent(evt);
					break;
				}
				YuxinMessage yuxinMsg = new YuxinMessage();
				yuxinMsg.lMessageCode = System.currentTimeMillis();
				yuxinMsg.lSenderCode = evt.accountId;
				yuxinMsg.sSession = 11;
				yuxinMsg.strTitle = "\u9c7c\u5d3d\u6d88\u606f";
				yuxinMsg.strContent = "\u7531\u4e8e\u4ea7\u54c1\u63d0\u524d\u4e0b\u67b6\uff0c\u5582\u517b\u7684\u9c7c\u6570\u5c06\u5168\u90e8\u8fd4\u56de\u7ed9\u60a8";
				try {
					yuxinMsg.strDate = DateUtils.timestampToDateTime(evt.kind);
				} catch (ParseException e) {
					yuxinMsg.strDate = "";
				}
				ProfileRecord profile = new ProfileRecord();
				profile.endTime = 12;
				profile.id = yuxinMsg.lMessageCode;
				profile.userCode = yuxinMsg.lSenderCode;
				profile.state = yuxinMsg.sSession;
				profile.content = yuxinMsg.strContent;
				profile.remark = yuxinMsg.strDate;
				if (StringHelper.isBlank(gift.label)) {
					profile.title = "\u9c7c\u5d3d\u4e0b\u67b6";
				} else {
					profile.title = gift.label + "\u4e0b\u67b6";
				}
				profile.time = evt.timestamp;
				ChatMessageDao.upsertFriendMessage(this.context, profile);
				YuxinListHelper.addMessage(this.context, yuxinMsg, true);
				switchMainTab(1);
			}
			break;
		// Deletes the gift for either kind once the checks pass, then posts a message with endTime
		// 14 whose text includes the label when it is not blank.
		case 12:
			if (evt.timestamp == 0 || evt.accountId == 0) {
				logGiftEvent(evt);
				break;
			}
			{
				handled = false;
				BlockInfo gift = GiftDao.getGiftByCode(this.context, evt.timestamp);
				if (gift == null) {
					break;
				}
				long myID = this.context.getAccountCode();
				if (myID != gift.seed) {
					logGiftEvent(evt);
					break;
				}
				if (gift.kind != 3) {
					if (myID == evt.accountId) {
						handled = true;
						GiftDao.deleteGift(this.context, evt.timestamp);
					}
				} else {
					if (evt.accountId == gift.stamp && evt.status == 2) {
						handled = true;
						GiftDao.deleteGift(this.context, evt.timestamp);
					}
				}
				if (!handled) {
					logGiftEvent(evt);
					break;
				}
				YuxinMessage yuxinMsg = new YuxinMessage();
				yuxinMsg.lMessageCode = System.currentTimeMillis();
				yuxinMsg.lSenderCode = evt.accountId;
				yuxinMsg.sSession = 11;
				yuxinMsg.strTitle = "\u9c7c\u5d3d\u6d88\u606f";
				if (StringHelper.isBlank(gift.label)) {
					yuxinMsg.strContent = "\u60a8\u7684\u9c7c\u5d3d\u5df2\u9000\u8d27\u6210\u529f";
				} else {
					yuxinMsg.strContent = "\u60a8\u7684\u9c7c\u5d3d\uff08" + gift.label + "\uff09\u5df2\u9000\u8d27\u6210\u529f";
				}
				try {
					yuxinMsg.strDate = DateUtils.timestampToDateTime(evt.kind);
				} catch (ParseException e) {
					yuxinMsg.strDate = "";
				}
				ProfileRecord profile = new ProfileRecord();
				profile.endTime = 14;
				profile.id = yuxinMsg.lMessageCode;
				profile.userCode = yuxinMsg.lSenderCode;
				profile.state = yuxinMsg.sSession;
				profile.content = yuxinMsg.strContent;
				profile.remark = yuxinMsg.strDate;
				if (StringHelper.isBlank(gift.label)) {
					profile.title = "\u9c7c\u5d3d\u9000\u8d27";
				} else {
					profile.title = gift.label + "\u9000\u8d27";
				}
				profile.time = evt.timestamp;
				ChatMessageDao.upsertFriendMessage(this.context, profile);
				YuxinListHelper.addMessage(this.context, yuxinMsg, true);
				switchMainTab(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only result 47 has an effect: the group is removed from the list and store, flagged 3, and
	 * the gift list is synced again.
	 */
	public final int endFish(long detailCode) {
		byte[] payload = buildRequest(134840340, session.sessionId, 0, 1);
		session.loadResponse(134840340, payload);
		session.writeLongField((short) 26, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0 && ret == 47) {
				YuxinListHelper.removeGroup(context, detailCode);
				QuanGroupDao.deleteGroupRecord(context, detailCode);
				QuanGroupDao.updateGroupDeleteFlag(context, detailCode, 3);
				refreshFishWithCheck(0, false);
			}
		}
		return ret;
	}

	/**
	 * On success the group link is cleared for type 9, otherwise the item is marked read, and the
	 * gift is deleted; failures go to handleResultCode.
	 */
	public final int discardFish(long detailCode, byte interfaceType) {
		final byte[] payload = buildRequest(134840332, session.sessionId, 0, 1);
		session.loadResponse(134840332, payload);
		session.writeLongField((short) 29, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				handleResultCode(ret, detailCode);
			} else {
				if (interfaceType == 9) {
					long myID = context.getAccountCode();
					notifyFishStat(detailCode, myID);
				} else {
					YuyouNavigator.markYuzhangRead(context, detailCode);
				}
				GiftDao.deleteGift(context, detailCode);
			}
		}
		return ret;
	}

	/**
	 * Keyed by sessionToken and sent with transmit. Result 31 drops the group; success stores
	 * batchSize as iLimitFish on the group row.
	 */
	public final int setFishLimit(long sessionToken, int batchSize) {
		byte[] payload = buildRequest(268795927, sessionToken, 0, 1);
		session.loadResponse(268795927, payload);
		session.writeIntField((short) 300, batchSize);
		int ret = transmit(sessionToken, 0, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					YuxinListHelper.removeGroup(context, sessionToken);
					QuanGroupDao.updateGroupDeleteFlag(context, sessionToken, 3);
					QuanGroupDao.deleteGroupRecord(context, sessionToken);
				}
			} else {
				ContentResolver resolver = context.getContentResolver();
				Uri uri = QuanChats.RecordGroup.CONTENT_URI;
				String where = "lCode=" + sessionToken;
				ContentValues values = new ContentValues();
				values.put("iLimitFish", batchSize);
				resolver.update(uri, values, where, null);
			}
		}
		return ret;
	}

	/**
	 * Result 2085 drops the target group and result 31 the gift. On success the gift gets the
	 * target's room with class 9 and the group records sessionToken as its gift, the link that
	 * notifyFishStat sets back to 0.
	 */
	public final int bindFish(long sessionToken, long targetID) {
		byte[] payload = buildRequest(134840344, session.sessionId, 0, 1);
		session.loadResponse(134840344, payload);
		session.writeLongField((short) 103, sessionToken);
		session.writeLongField((short) 26, targetID);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 2085) {
					YuxinListHelper.removeGroup(context, targetID);
					QuanGroupDao.deleteGroupRecord(context, targetID);
					QuanGroupDao.updateGroupDeleteFlag(context, targetID, 3);
				} else if (ret == 31) {
					GiftDao.deleteGift(context, sessionToken);
				}
			} else {
				int roomCode = BitFields.getBits19(targetID);
				GiftDao.setRoomAndClass(context, sessionToken, roomCode, 9);
				QuanGroupDao.setGroupGift((Context) context, targetID, sessionToken);
			}
		}
		return ret;
	}

	/**
	 * Keyed by cellID and sent with transmit; result 31 deletes the gift for sessionToken.
	 */
	public final int setFishDirection(long sessionToken, long cellID, byte recursion) {
		byte[] payload = buildRequest(269058055, cellID, 0, 1);
		session.loadResponse(269058055, payload);
		session.writeLongField((short) 103, sessionToken);
		session.writeByteField((short) 19, recursion);
		int ret = transmit(cellID, 0, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0 && ret == 31) {
				GiftDao.deleteGift(context, sessionToken);
			}
		}
		return ret;
	}

	/**
	 * On success the room comes from field 330, or 268369920 when absent, like releaseFish; result
	 * 31 deletes the gift.
	 */
	public final int setFishPrice(long productID, long productCode, int giftCredit) {
		final byte[] payload = buildRequest(134840354, session.sessionId, 0, 1);
		session.loadResponse(134840354, payload);
		session.writeLongField((short) 103, productID);
		session.writeLongField((short) 26, productCode);
		session.writeIntField((short) 300, giftCredit);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					GiftDao.deleteGift(context, productID);
				}
			} else {
				if (session.seekField((short) 330)) {
					int roomCode = session.readInt();
					GiftDao.setRoom(context, productID, roomCode);
				} else {
					GiftDao.setRoom(context, productID, 268369920);
				}
			}
		}
		return ret;
	}

	/**
	 * On success optional bytes in field 344 are stored as bMac, then one update sets status 1 and
	 * packs 2 into the delivery bits; failures go to handleResultCode.
	 */
	public final int collectFish(long detailCode) {
		byte[] payload = buildRequest(134840339, session.sessionId, 0, 1);
		session.loadResponse(134840339, payload);
		session.writeLongField((short) 29, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				handleResultCode(ret, detailCode);
			} else {
				if (session.seekField((short) 344)) {
					byte[] macArray = session.readBytes();
					ContentResolver resolver = context.getContentResolver();
					Uri uri = GiftTable.GiftInfo.CONTENT_URI;
					String where = "lCode=" + detailCode;
					ContentValues values = new ContentValues();
					values.put("bMac", macArray);
					resolver.update(uri, values, where, null);
				}
				ContentResolver resolver = context.getContentResolver();
				Uri uriGift = GiftTable.GiftInfo.CONTENT_URI;
				String where = "lCode=" + detailCode;
				// queryIntValue's value is cast to byte, so only its low 8 bits survive before packBits
				// adds 2. Status 1 is written in the same update.
				byte deliveryObject = (byte) GiftDao.queryIntValue(resolver, uriGift, where, "bDeliveryObject");
				deliveryObject = BlockInfo.packBits(deliveryObject, (byte) 2);
				ContentValues values = new ContentValues();
				values.put("iStatus", 1);
				values.put("bDeliveryObject", deliveryObject);
				resolver.update(uriGift, values, where, null);
			}
		}
		return ret;
	}

	/**
	 * Result 31 gets the same local cleanup as success; other failures go to handleResultCode.
	 */
	public final int cancelFish(long detailCode, byte interfaceType) {
		final byte[] payload = buildRequest(134840323, session.sessionId, 0, 1);
		session.loadResponse(134840323, payload);
		session.writeLongField((short) 29, detailCode);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 31) {
					if (interfaceType == 9) {
						long myID = context.getAccountCode();
						notifyFishStat(detailCode, myID);
					} else {
						YuyouNavigator.markYuzhangRead(context, detailCode);
					}
					GiftDao.deleteGift(context, detailCode);
				} else {
					handleResultCode(ret, detailCode);
				}
			} else {
				if (interfaceType == 9) {
					long myID = context.getAccountCode();
					notifyFishStat(detailCode, myID);
				} else {
					YuyouNavigator.markYuzhangRead(context, detailCode);
				}
				GiftDao.deleteGift(context, detailCode);
			}
		}
		return ret;
	}

	/**
	 * Field 42 is fixed at 5, and on success 5 is packed into the stored delivery bits with the
	 * same read, pack and update steps as collectFish.
	 */
	public final int markFishDelivery(long productID, int index) {
		final byte[] payload = buildRequest(134840356, session.sessionId, 0, 1);
		session.loadResponse(134840356, payload);
		session.writeLongField((short) 29, productID);
		session.writeIntField((short) 42, 5);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				handleResultCode(ret, productID);
			} else {
				ContentResolver resolver = context.getContentResolver();
				Uri uri = GiftTable.GiftInfo.CONTENT_URI;
				String where = "lCode=" + productID;
				byte deliveryObj = (byte) GiftDao.queryIntValue(resolver, uri, where, "bDeliveryObject");
				deliveryObj = BlockInfo.packBits(deliveryObj, (byte) 5);
				ContentValues values = new ContentValues();
				values.put("bDeliveryObject", deliveryObj);
				resolver.update(uri, values, where, null);
			}
		}
		return ret;
	}

	/**
	 * Returns 31 without sending when the market cycle or the sub-item is not stored locally. A
	 * send failure or any result other than 0 or 5 queues an outbox entry with statusB 6 and the
	 * error for a top-level sub-item, or drops the entry for a reply. Result 0 drops the outbox
	 * entry; result 5 drops it, resets the sub-item's status and broadcasts the change.
	 */
	public final int joinFish(long marketID, long peerID) {
		MessageStruct market = CycleDatabase.getCycle(context, marketID);
		if (market == null) {
			return 31;
		}
		ForwardMessage manage = CycleDatabase.getSubitemByMessage(context, peerID);
		if (manage == null) {
			// An unknown sub-item returns 31 without sending a request, like an unknown market.
			return 31;
		}
		byte[] payload = buildRequest(134840330, session.sessionId, 0, 1);
		session.loadResponse(134840330, payload);
		// The touched post's gift: the sub-item table keeps no gift code, the post keeps it as relatedCode.
		session.writeLongField((short) 103, market.relatedCode);
		session.writeLongField((short) 59, market.ownerCode);
		session.writeByteField((short) 87, (byte) manage.kind);
		session.writeLongField((short) 292, marketID);
		session.writeByteField((short) 42, (byte) market.value);
		session.writeLongField((short) 735, peerID);
		String giftName = GiftDao.getGiftName(context, market.relatedCode);
		session.writeStringField((short) 320, giftName);
		int ret = session.sendRequest(false, false);
		if (ret != 0) {
			// The item is top-level when its root cannot be found or is its own root; only then is
			// it queued again.
			ForwardMessage massage = CycleDatabase.getSubitemByCode(context, manage.rootCode);
			if (massage == null || massage.messageCode == massage.rootCode) {
				TransferDetail detail = new TransferDetail();
				detail.fromId = marketID;
				detail.toId = peerID;
				detail.kind = 4;
				detail.statusB = 6;
				detail.memo = DateUtils.getCurrentTime();
				detail.amount = peerID;
				detail.statusA = ret;
				CycleDatabase.saveOutbox(context, detail);
			} else {
				CycleDatabase.deleteOutbox(context, marketID, peerID);
			}
		} else {
			ret = checkResult(session);
			if (ret == 0) {
				CycleDatabase.deleteOutbox(context, marketID, peerID);
			} else if (ret == 5) {
				CycleDatabase.deleteOutbox(context, marketID, peerID);
				if (manage != null) {
					// For a reply the root's status is reset and the broadcast names the root
					// instead of peerID.
					ForwardMessage massage = CycleDatabase.getSubitemByCode(context, manage.rootCode);
					if (massage != null && massage.messageCode != massage.rootCode) {
						CycleDatabase.resetSubitemStatus(context, massage.messageCode);
						peerID = massage.messageCode;
					} else {
						CycleDatabase.resetSubitemStatus(context, peerID);
					}
				} else {
					peerID = 0L;
				}
				FlagInfo yuquan = new FlagInfo();
				yuquan.startTime = marketID;
				yuquan.enabled = true;
				yuquan.endTime = peerID;
				yuquan.content = manage.text;
				yuquan.date = manage.date;
				yuquan.mode = 1;
				yuquan.count = 3;
				Intent intent = new Intent();
				Bundle arguments = new Bundle();
				arguments.putSerializable("yuquanAdapter", yuquan);
				intent.setAction("com.cytanix.app.yuquan.adapter");
				intent.putExtras(arguments);
				context.sendBroadcast(intent);
			} else {
				ForwardMessage massage = CycleDatabase.getSubitemByCode(context, manage.rootCode);
				if (massage == null || massage.messageCode == massage.rootCode) {
					TransferDetail detail = new TransferDetail();
					detail.fromId = marketID;
					detail.toId = peerID;
					detail.kind = 4;
					detail.statusB = 6;
					detail.memo = DateUtils.getCurrentTime();
					detail.amount = peerID;
					detail.statusA = ret;
					CycleDatabase.saveOutbox(context, detail);
				} else {
					CycleDatabase.deleteOutbox(context, marketID, peerID);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns 31 when the market is not stored. Otherwise it stores a new sub-item that is its own
	 * root, adds one to the market's message count, queues an outbox entry with statusB 5,
	 * broadcasts the market, then calls joinFish with the new code; because the item is its own
	 * root, a failed join queues it with statusB 6 and a successful one drops the entry.
	 */
	public final int createFishPool(long productID, long marketID, byte speciesID) {
		MessageStruct market = CycleDatabase.getCycle(context, marketID);
		if (market == null) {
			return 31;
		}
		ForwardMessage manage = new ForwardMessage();
		manage.mainCode = marketID;
		// messageCode and sendTime come from separate clock reads and may differ by a millisecond.
		manage.messageCode = System.currentTimeMillis();
		String date = DateUtils.getCurrentTime();
		manage.sendTime = System.currentTimeMillis();
		manage.userCode = context.getAccountCode();
		manage.rootCode = manage.messageCode;
		manage.giftCode = productID;
		manage.kind = speciesID;
		String name = getUserName(manage.userCode);
		manage.userName = name;
		manage.type = 3;
		CycleDatabase.saveSubitem(context, manage);
		market.messageCount++;
		market.updated = 1;
		CycleDatabase.updateCycleFull(context, market);
		TransferDetail detail = new TransferDetail();
		detail.fromId = marketID;
		detail.toId = manage.messageCode;
		detail.kind = 4;
		detail.statusB = 5;
		detail.memo = date;
		detail.amount = manage.sendTime;
		CycleDatabase.saveOutbox(context, detail);
		FlagInfo yuquan = new FlagInfo();
		yuquan.enabled = true;
		yuquan.startTime = marketID;
		yuquan.content = market.content;
		yuquan.date = market.date;
		yuquan.mode = 1;
		yuquan.count = 3;
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putSerializable("yuquanAdapter", yuquan);
		intent.setAction("com.cytanix.app.yuquan.adapter");
		intent.putExtras(arguments);
		context.sendBroadcast(intent);
		return joinFish(marketID, manage.messageCode);
	}

	/**
	 * Keyed by targetID and sent with transmit with no extra fields; results 2085 and 2083 drop
	 * the group from the list and store and set its delete flag to 3.
	 */
	public final int finishFish(long targetID) {
		byte[] payload = buildRequest(269058081, targetID, 0, 1);
		session.loadResponse(269058081, payload);
		int ret = transmit(targetID, 0, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret != 0) {
				if (ret == 2085 || ret == 2083) {
					YuxinListHelper.removeGroup(context, targetID);
					QuanGroupDao.deleteGroupRecord(context, targetID);
					QuanGroupDao.updateGroupDeleteFlag(context, targetID, 3);
				}
			}
		}
		return ret;
	}
}
