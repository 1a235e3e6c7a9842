/*
 * Runs the network requests for posts, sub-items and acks, and mirrors their results into local
 * tables: main posts, their sub-items, an outbox of pending sends and received message acks. Each
 * request method follows one order on the single session inherited from CytanixRequest: build a
 * header with buildRequest or buildRequestWithBody, load it with loadResponse, append numbered
 * fields, send with sendRequest or transmit, run checkResult, then seek reply fields. Outgoing
 * posts, comments and actions are first saved locally with an outbox row in statusB 5 and
 * announced by broadcast. They are then handed to a sender that on failure rewrites that row with
 * statusB 6 and the error code, and otherwise usually deletes it. Pull methods parse repeated
 * reply entries into ContentValues, bulk-insert them and may start follow-up pulls on fresh
 * instances.
 */
package com.cytanix.app.message;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.Snapshot;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.common.libjpeg.JpegUtil;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.data.CodeListDao;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.RobFishAckTable;
import com.cytanix.util.struct.Status;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.collect.CollectInfo;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.TransferDetail;
import com.cytanix.util.struct.message2.Message2;
import com.cytanix.util.struct.packet.ResultInfo;
import com.cytanix.util.struct.packet.ResultParser2;
import com.cytanix.util.struct.player.InfoWriter;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 生命圈的请求分发器
 */
public final class YuquanMessenger extends CytanixRequest {

	/**
	 * Typed reference to the application, kept beside the one given to the superclass so this
	 * class can call getAccountCode, getContentResolver and sendBroadcast on it.
	 */
	private final CytanixApplication application;
	
	/**
	 * Follow-up pulls in this class build a new instance through this constructor instead of
	 * reusing the current one.
	 */
	public YuquanMessenger(CytanixApplication application) {
		super(application);
		this.application = application;
	}
	
	/**
	 * 拉取生命圈消息列表并保存到本地
	 */
	private int syncCycleMessages(long mainCode, long sequence, int cmd) {
		int type;
		int time;
		// With sequence 0 this is a first-level pull of type 5. Its start time is the later of the
		// player's stored cycle time and the newest local post date, but the newer date is used
		// only when both are nonzero: userTime 100 and maxTime 150 give 150, while userTime 0 and
		// maxTime 150 give 0. A nonzero sequence is a follow-up pull of type 16 for one post and
		// sends time 0.
		if (sequence == 0L) {
			int userTime = FriendDataHelper.getPlayerCycleTime(application, mainCode);
			type = 5;
			int maxTime = CycleDatabase.getLatestDate(application, mainCode);
			if (userTime != 0 && maxTime != 0 && maxTime > userTime) {
				time = maxTime;
			} else {
				time = userTime;
			}
		} else {
			type = 16;
			time = 0;
		}

		byte[] sendBytes = buildRequest(cmd, mainCode, type, 1);
		session.loadResponse(cmd, sendBytes);
		// A stored record token is sent in field 31 only when it is nonzero; a zero token leaves
		// the field out entirely.
		int eventToken = FriendDataHelper.getRecordToken(application, mainCode);
		if (eventToken != 0) {
			session.writeIntField((short) 31, eventToken);
		}

		// Follow-up pulls name the post they expand in field 292; first-level pulls omit it.
		if (sequence != 0L) {
			session.writeLongField((short) 292, sequence);
		}

		// Field 35 is always written, so a first-level pull with no stored times still sends an
		// explicit 0.
		session.writeIntField((short) 35, time);
		// transmit addresses the request to mainCode, the player whose list is pulled, where
		// syncCycleList goes through sendRequest instead.
		int ret = transmit(mainCode, 0, false);
		if (ret == 0) {
			// checkResult only runs after a successful send; a transport error is returned
			// unchanged and nothing is stored.
			ret = checkResult(session);
			if (ret == 0) {
				// The stored last time under key 2 is copied into every row saved by this call as
				// iLoginFlag.
				int flag = SettingsStore.getLastTime(application, 2L);
				if (sequence == 0L) {
					// Field 18 carries the repeated entries; if it is absent nothing is inserted
					// and no follow-ups run, but the type 7 broadcast below still fires.
					if (session.seekField((short) 18)) {
						ArrayList<ContentValues> ackValues = new ArrayList<ContentValues>();
						// Each pass parses the entry at the current field position and nextField
						// moves on; the loop ends once valueOffset is no longer positive, so a
						// reply with one entry yields one row.
						while (session.valueOffset > 0) {
							ResultParser2 result = new ResultParser2(session);
							ResultInfo recordInfo = new ResultInfo();
							result.parseStruct(recordInfo);
							ExtendedRecord ack = new ExtendedRecord();
							// First-level rows: lOwnerCode and lCode are both the pulled player,
							// the class is 5 to match the request type, the index comes from the
							// entry and iFlag is 0.
							ack.flags = 1;
							ack.timestamp = recordInfo.messageCode;
							ack.checksum = mainCode;
							ack.tag = mainCode;
							ack.sequence = 0;
							ack.category = 5;
							ack.size = recordInfo.index;
							// The entry time is reduced to a year offset and stored in
							// iMessageTime_6; together with the bits getBits8 takes from the
							// message code it rebuilds the full time and millisecond values below.
							ack.level = (byte) DateUtils.yearSince2013(recordInfo.timeValue);
							ContentValues values = new ContentValues();
							values.put("lMessageCode", ack.timestamp);
							values.put("lCode", ack.tag);
							values.put("iMessageInx_20", ack.size);
							values.put("iMessageClass_6", ack.category);
							values.put("iMessageTime_6", ack.level);
							values.put("iLoginFlag", flag);
							values.put("iCtrl", ack.flags);
							// If the date conversion throws ParseException, the row is still added
							// but has no time or lAckTime columns.
							try {
								int absolutetime = BitFields.getBits8(ack.timestamp);
								values.put("time", DateUtils.timestampToDateTimeWithBase(absolutetime, ack.level));
								values.put("lAckTime", DateUtils.timestampMillisWithBase(absolutetime, ack.level));
							} catch (ParseException e) {
								String log = "Exception:" + e;
							}
							values.put("iFlag", ack.sequence);
							values.put("lOwnerCode", ack.checksum);
							ackValues.add(values);

							String log = "code:" + ack.timestamp + "maincode:" + sequence + "type:" + (int) ack.category + "ownercode:" + mainCode
									+ "time:" + System.currentTimeMillis();
							session.nextField();
						}

						// All rows of the reply go in one bulk insert after parsing, so an
						// exception while parsing stores none of them.
						TransmitRecordDao.bulkInsertAcks(application, ackValues);
						// Field 35 returns a time from the server, written to this player's
						// iCycleTime column in the player table, matching rows by lcode.
						if (session.seekField((short) 35)) {
							int last = session.readInt();
							if (sequence == 0L) {
								ContentValues values = new ContentValues();
								values.put("iCycleTime", last);
								application.getContentResolver().update(Friends.Player.CONTENT_URI, values, "lcode=" + mainCode, null);
							} else {
								ContentValues values = new ContentValues();
								values.put("iCycleSubTime", last);
								application.getContentResolver().update(Friends.Player.CONTENT_URI, values, "lcode=" + mainCode, null);
							}
						}

						// When the player has temporary records, every pending check ack is
						// expanded by a second-level pull keyed on its message code; those pulls
						// take the nonzero-sequence branch, which never recurses further.
						if (FriendDataHelper.getRecordTempCount(application, mainCode) > 0) {
							ArrayList<ExtendedRecord> recordList = new ArrayList<ExtendedRecord>();
							TransmitRecordDao.queryYuquanCheckAcks(application, recordList);
							for (int j = 0; j < recordList.size(); j++) {
								YuquanMessenger yuquan = new YuquanMessenger(application);
								yuquan.syncCycleMessages(mainCode, recordList.get(j).timestamp, cmd);
							}
						}
					}

					// Broadcast type 7 with no record tells listeners the first-level pull
					// finished; it is sent whether or not any entries arrived.
					sendYuquanBroadcast(null, 7, true);
				} else {
					// Second-level rows differ from first-level ones: lOwnerCode is the parent
					// post's code from sequence, the class is 16, the index is fixed at 1, and
					// field 35 is not read.
					if (session.seekField((short) 18)) {
						ArrayList<ContentValues> ackValues = new ArrayList<ContentValues>();
						while (session.valueOffset > 0) {
							ResultParser2 result = new ResultParser2(session);
							ResultInfo recordInfo = new ResultInfo();
							result.parseStruct(recordInfo);
							ExtendedRecord ack = new ExtendedRecord();
							ack.flags = 1;
							ack.timestamp = recordInfo.messageCode;
							ack.checksum = sequence;
							ack.tag = mainCode;
							ack.sequence = 0;
							ack.category = 16;
							ack.size = 1;
							ack.level = (byte) DateUtils.yearSince2013(recordInfo.timeValue);
							ContentValues values = new ContentValues();
							values.put("lMessageCode", ack.timestamp);
							values.put("lCode", ack.tag);
							values.put("iMessageInx_20", ack.size);
							values.put("iMessageClass_6", ack.category);
							values.put("iMessageTime_6", ack.level);
							values.put("iLoginFlag", flag);
							values.put("iCtrl", ack.flags);
							try {
								int absolutetime = BitFields.getBits8(ack.timestamp);
								values.put("time", DateUtils.timestampToDateTimeWithBase(absolutetime, ack.level));
								values.put("lAckTime", DateUtils.timestampMillisWithBase(absolutetime, ack.level));
							} catch (ParseException e) {
								String log = "Exception:" + e;
							}
							values.put("iFlag", ack.sequence);
							values.put("lOwnerCode", ack.checksum);
							ackValues.add(values);

							String log = "code:" + ack.timestamp + "maincode:" + sequence + "type:" + (int) ack.category + "ownercode:" + mainCode
									+ "time:" + System.currentTimeMillis();
							session.nextField();
						}

						// Follow-up pulls insert their rows but send no broadcast and update no
						// player time.
						TransmitRecordDao.bulkInsertAcks(application, ackValues);
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 获取用户生命圈列表
	 */
	public final int syncCycleList(int time, boolean isSelf) {
		// Type is 5 for the user's own list and 16 otherwise; the request targets session.sessionId.
		int type = isSelf ? 5 : 16;
		byte[] sendBytes = buildRequest(134415363, session.sessionId, type, 1);
		// The reply is read back from the same session right after sendRequest, so this instance
		// handles one request at a time from load to the last field read.
		session.loadResponse(134415363, sendBytes);
		session.writeIntField((short) 35, time);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				int flag = SettingsStore.getLastTime(application, 2L);
				if (isSelf) {
					// Unlike syncCycleMessages, entries come from field 13 and are parsed straight
					// into ExtendedRecord, so every column, including owner, class and index, is
					// taken from the server rather than filled in locally.
					if (session.seekField((short) 13)) {
						ArrayList<ContentValues> ackValues = new ArrayList<ContentValues>();
						while (session.valueOffset > 0) {
							ExtendedRecord ack = new ExtendedRecord();
							ExtendedRecordParser result = new ExtendedRecordParser(session);
							result.parseStruct(ack);
							ContentValues values = new ContentValues();
							values.put("lMessageCode", ack.timestamp);
							values.put("lCode", ack.tag);
							values.put("iMessageInx_20", ack.size);
							values.put("iMessageClass_6", ack.category);
							values.put("iMessageTime_6", ack.level);
							values.put("iLoginFlag", flag);
							values.put("iCtrl", ack.flags);
							try {
								int absolutetime = BitFields.getBits8(ack.timestamp);
								values.put("time", DateUtils.timestampToDateTimeWithBase(absolutetime, ack.level));
								values.put("lAckTime", DateUtils.timestampMillisWithBase(absolutetime, ack.level));
							} catch (ParseException e) {
								String log = "Exception:" + e;
							}
							values.put("iFlag", ack.sequence);
							values.put("lOwnerCode", ack.checksum);
							ackValues.add(values);

							String log = "code:" + ack.timestamp + "maincode:" + ack.timestamp + "type:" + (int) ack.category + "ownercode:"
									+ ack.checksum + "time:" + System.currentTimeMillis();
							session.nextField();
						}

						TransmitRecordDao.bulkInsertAcks(application, ackValues);
					}

					// The own-list broadcast goes out after the insert and before any follow-ups,
					// so listeners see the first rows before second-level rows land.
					sendYuquanBroadcast(null, 7, true);

					if (session.seekField((short) 35)) {
						session.readInt();
					}

					// The number of pending check acks sets how many non-self list requests
					// follow, each on a new instance and each with the same time argument.
					ArrayList<ExtendedRecord> recordList = new ArrayList<ExtendedRecord>();
					TransmitRecordDao.queryYuquanCheckAcks(application, recordList);
					for (int j = 0; j < recordList.size(); j++) {
						YuquanMessenger yuquan = new YuquanMessenger(application);
						yuquan.syncCycleList(time, false);
					}
				} else {
					// The non-self branch stores its rows but neither broadcasts nor starts
					// further requests, so the follow-up loop above ends after one level.
					if (session.seekField((short) 13)) {
						ArrayList<ContentValues> ackValues = new ArrayList<ContentValues>();
						while (session.valueOffset > 0) {
							ExtendedRecord ack = new ExtendedRecord();
							ExtendedRecordParser result = new ExtendedRecordParser(session);
							result.parseStruct(ack);
							ContentValues values = new ContentValues();
							values.put("lMessageCode", ack.timestamp);
							values.put("lCode", ack.tag);
							values.put("iMessageInx_20", ack.size);
							values.put("iMessageClass_6", ack.category);
							values.put("iMessageTime_6", ack.level);
							values.put("iLoginFlag", flag);
							values.put("iCtrl", ack.flags);
							try {
								int absolutetime = BitFields.getBits8(ack.timestamp);
								values.put("time", DateUtils.timestampToDateTimeWithBase(absolutetime, ack.level));
								values.put("lAckTime", DateUtils.timestampMillisWithBase(absolutetime, ack.level));
							} catch (ParseException e) {
								String log = "Exception:" + e;
							}
							values.put("iFlag", ack.sequence);
							values.put("lOwnerCode", ack.checksum);
							ackValues.add(values);

							String log = "code:" + ack.timestamp + "maincode:" + ack.timestamp + "type:" + (int) ack.category + "ownercode:"
									+ ack.checksum + "time:" + System.currentTimeMillis();
							session.nextField();
						}

						TransmitRecordDao.bulkInsertAcks(application, ackValues);
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Sends one action on a stored post to its owner: the header names this session as source and
	 * cycle.ownerCode as target, and the body carries the post code in field 292 and the owner
	 * again in field 291. Nothing local changes; the return is the send or result code, or 31 when
	 * the post is not stored.
	 */
	public final int sendCycleRequest(long code) {
		MessageStruct cycle = CycleDatabase.getCycle(application, code);
		if (cycle == null) {
			return 31;
		}

		Status sendStatusInfo = new Status();
		sendStatusInfo.code = 134447109;
		sendStatusInfo.startTime = session.sessionId;
		sendStatusInfo.endTime = cycle.ownerCode;
		sendStatusInfo.weight = 25;
		sendStatusInfo.mode = 402;
		sendStatusInfo.level = 146;
		sendStatusInfo.priority = 0;
		sendStatusInfo.total = 18;
		sendStatusInfo.retries = 16;
		byte[] sendBytes = buildRequestWithBody(sendStatusInfo);

		session.loadResponse(134447109, sendBytes);
		session.writeLongField((short) 292, code);
		session.writeLongField((short) 291, cycle.ownerCode);
		int ret = session.sendRequest(true, false);
		if (ret == 0) {
			ret = checkResult(session);
		}

		return ret;
	}
	
	/**
	 * Sends the action saved as sub-item subitemcode, such as those queued by notifyAdapterStatus,
	 * with the sub-item's opt as weight and its class and index in fields 705 and 706. The outbox
	 * row for the pair is resolved here: deleted on success, and on a transport or server failure
	 * either deleted or rewritten with statusB 6 and the code in statusA.
	 */
	public final int sendDetailCheck(long maincode, long subitemcode) {

		// 获取要分享的主题信息
		MessageStruct cycleinfo = CycleDatabase.getCycle(application, maincode);
		if (cycleinfo == null) {
			return 31;
		}
		// 获取该主题信息的其子项信息
		ForwardMessage subitem = CycleDatabase.getSubitemByMessage(application, subitemcode);

		byte[] sendBytes;

		Status sendStatusInfo = new Status();
		sendStatusInfo.code = 134447109;
		sendStatusInfo.startTime = session.sessionId;
		sendStatusInfo.endTime = cycleinfo.tagCode;
		sendStatusInfo.weight = (short) subitem.opt;
		sendStatusInfo.mode = 401;
		sendStatusInfo.level = 146;
		sendStatusInfo.priority = 0;
		sendStatusInfo.total = 18;
		sendStatusInfo.retries = 16;
		sendBytes = buildRequestWithBody(sendStatusInfo);

		session.loadResponse(134447109, sendBytes);
		session.writeLongField((short) 292, maincode);
		session.writeLongField((short) 291, cycleinfo.ownerCode);
		session.writeIntField((short) 705, subitem.messageClass);
		session.writeIntField((short) 706, subitem.messageIndex);
		session.writeLongField((short) 735, subitemcode);

		int ret = session.sendRequest(true, false);
		if (ret != 0) {
			// The sub-item's parent is looked up: when it exists and is itself a child, its code
			// differing from its parentCode, the outbox row is dropped. Root items, whose
			// parentCode equals their own code as the senders here set it, find themselves and
			// keep a failed row instead.
			ForwardMessage forwardMsg = CycleDatabase.getSubitemByCode(application, subitem.parentCode);
			if (forwardMsg != null && forwardMsg.code != forwardMsg.parentCode) {
				CycleDatabase.deleteOutbox(application, maincode, subitemcode);
			} else {
				// kind 1 matches the pending row notifyAdapterStatus writes for the same post and
				// sub-item, and the amount field holds the sub-item code.
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = maincode;
				outbox.toId = subitemcode;
				outbox.kind = 1;
				outbox.statusB = 6;
				outbox.memo = DateUtils.getCurrentTime();
				outbox.amount = subitemcode;
				outbox.statusA = ret;
				CycleDatabase.saveOutbox(application, outbox);
			}

			String log = "sendPicMsg, Transmit tcp fail:" + ret;
		} else {
			// A server-side error takes the same path as a transport error, except that the
			// returned value is checkResult's code.
			ret = checkResult(session);
			String log = "sendPicMsg ParseResult:" + ret;
			if (ret != 0) {
				ForwardMessage forwardMsg = CycleDatabase.getSubitemByCode(application, subitem.parentCode);
				if (forwardMsg != null && forwardMsg.code != forwardMsg.parentCode) {
					CycleDatabase.deleteOutbox(application, maincode, subitemcode);
				} else {
					TransferDetail outbox = new TransferDetail();
					outbox.fromId = maincode;
					outbox.toId = subitemcode;
					outbox.kind = 1;
					outbox.statusB = 6;
					outbox.memo = DateUtils.getCurrentTime();
					outbox.amount = subitemcode;
					outbox.statusA = ret;
					CycleDatabase.saveOutbox(application, outbox);
				}
			} else {
				CycleDatabase.deleteOutbox(application, maincode, subitemcode);
			}
		}

		return ret;
	}
	
	/**
	 * Sends a text sub-item queued by sendTextMsg under the same outbox kind 2. The weight depends
	 * on the sub-item type: 1 by default, 5 for type 0 and 6 for type 1, and only type 1 adds the
	 * replied-to code in field 293.
	 */
	public final int sendRewardMsg(long mainCode, long sendCode) {
		// 获取要分享的主题信息
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			return 31;
		}
		// 获取该主题信息的其子项信息
		ForwardMessage subitem = CycleDatabase.getSubitemByMessage(application, sendCode);

		byte[] data;

		Status status = new Status();
		status.code = 134447109;
		status.startTime = session.sessionId;
		status.endTime = cycle.tagCode;
		status.mode = 402;
		status.level = 146;
		status.total = 18;
		status.retries = 16;
		// Flag 4 is ORed onto 16, giving 20; the text itself travels in field 9.
		status.retries |= 4;
		status.weight = 1;
		if (subitem.type == 0) {
			status.weight = 5;
		} else if (subitem.type == 1) {
			status.weight = 6;
		}
		data = buildRequestWithBody(status);
		session.loadResponse(134447109, data);
		session.writeLongField((short) 292, mainCode);
		if (subitem.type == 1) {
			session.writeLongField((short) 293, subitem.replyCode);
		}
		session.writeLongField((short) 291, cycle.ownerCode);
		session.writeStringField((short) 9, subitem.text);
		session.writeLongField((short) 735, sendCode);

		int ret = session.sendRequest(true, false);
		if (ret != 0) {
			ForwardMessage forwardMsg = CycleDatabase.getSubitemByCode(application, subitem.parentCode);
			if (forwardMsg != null && forwardMsg.code != forwardMsg.parentCode) {
				CycleDatabase.deleteOutbox(application, mainCode, sendCode);
			} else {
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = mainCode;
				outbox.toId = sendCode;
				outbox.kind = 2;
				outbox.statusB = 6;
				outbox.memo = DateUtils.getCurrentTime();
				outbox.amount = sendCode;
				outbox.statusA = ret;
				CycleDatabase.saveOutbox(application, outbox);
			}

			String log = "sendPicMsg, Transmit tcp fail:" + ret;
		} else {
			ret = checkResult(session);
			String log = "sendPicMsg ParseResult:" + ret;
			if (ret != 0) {
				ForwardMessage forwardMsg = CycleDatabase.getSubitemByCode(application, subitem.parentCode);
				if (forwardMsg != null && forwardMsg.code != forwardMsg.parentCode) {
					CycleDatabase.deleteOutbox(application, mainCode, sendCode);
				} else {
					TransferDetail outbox = new TransferDetail();
					outbox.fromId = mainCode;
					outbox.toId = sendCode;
					outbox.kind = 2;
					outbox.statusB = 6;
					outbox.memo = DateUtils.getCurrentTime();
					outbox.amount = sendCode;
					outbox.statusA = ret;
					CycleDatabase.saveOutbox(application, outbox);
				}
			} else {
				// Only a confirmed send calls YuquanHelper.updateFirstOpt with the post's current
				// firstOpt and value 5, before the outbox row is removed.
				YuquanHelper.updateFirstOpt(application, mainCode, (byte) cycle.firstOpt, 5);
				CycleDatabase.deleteOutbox(application, mainCode, sendCode);
			}
		}
		
		return ret;
	}
	
	/**
	 * 刷新主贴头像，拉取成功后裁剪并保存到本地
	 */
	public final int refreshCycleHead(long code) {
		// Fetches a header image for player code and caches it. For the signed-in account it uses
		// the same command as uploadHeadImage with zeroed fields 356 and 330 and sendRequest; for
		// anyone else it sends a different command through transmit addressed to that code. Any
		// send or result error returns early with nothing written.
		byte[] sendBytes;
		int ret;

		if (code == application.getAccountCode()) {
			sendBytes = buildRequest(134381576, code, 0, 1);
			session.loadResponse(134381576, sendBytes);
			session.writeIntField((short) 356, 0);
			session.writeIntField((short) 330, 0);
			ret = session.sendRequest(true, false);
			if (ret != 0) {
				return ret;
			}

			ret = checkResult(session);
			if (ret != 0) {
				return ret;
			}
		} else {
			sendBytes = buildRequest(32770, code, 2, 1);
			session.loadResponse(32770, sendBytes);
			ret = transmit(code, 0, false);
			if (ret != 0) {
				return ret;
			}

			ret = checkResult(session);
			if (ret != 0) {
				return ret;
			}
		}

		// A missing field 18, or an image of 8 bytes or fewer, still returns 0 without saving
		// anything.
		if (session.seekField((short) 18)) {
			byte[] imageBytes = session.readBytes();
			if (imageBytes.length > 8) {
				// 跳过前8个字节的头部
				byte[] data = new byte[imageBytes.length - 8];
				System.arraycopy(imageBytes, 8, data, 0, data.length);

				// A payload that BitmapFactory cannot decode gives null and is skipped without
				// error.
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bm != null) {
					bm = BitmapUtil.scaleToWidth(bm, DateUtils.getScreenWidth(application));
					// 对背景头像进行处理
					int headerBgHeight = (int) application.getResources().getDimension(R.dimen.tv_yuquan_headbg_height);
					int cropHeight = DateUtils.dp2px(application, (float) headerBgHeight);

					// After scaling to screen width, the bitmap is cut to a horizontal band
					// centred vertically: a 1080-pixel-tall image with a 400-pixel band starts at
					// y = 340, and an image shorter than the band keeps its full height from y =
					// 0.
					int y = (bm.getHeight() - cropHeight) / 2;
					if (y < 0) {
						y = 0;
						cropHeight = bm.getHeight();
					}

					bm = Bitmap.createBitmap(bm, 0, y, bm.getWidth(), cropHeight, null, false);

					// Two files go to the account's Cycle folder: the cropped band named by the
					// code plus jpg, and a blurred copy with jpgX appended; the names have no dot
					// before the suffix.
					BitmapUtil.saveBitmapAsFile(AppStorage.baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator,
							bm, String.valueOf(code) + "jpg", 100);
					Drawable bgDrawable = BitmapUtil.blurToDrawable(bm);
					BitmapUtil.saveBitmapAsFile(AppStorage.baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator,
							BitmapUtil.drawableToBitmap(bgDrawable), String.valueOf(code) + "jpgX", 100);
				}
			}
		}

		return ret;
	}
	
	/**
	 * 更新主贴头像，hash为0时不附带图片
	 */
	public final int uploadHeadImage(long code, int hash, byte[] headerBytes) {
		// hash goes in as the header's third argument; the image is attached only when hash is
		// nonzero and bytes are given, so hash 0 sends the request without a picture.
		byte[] sendBytes = buildRequest(134381576, code, hash, 1);
		session.loadResponse(134381576, sendBytes);
		session.writeIntField((short) 356, 0);
		session.writeIntField((short) 330, 0);

		if (hash != 0 && null != headerBytes) {
			Token config = new Token();
			config.flag0 = -16;
			config.flag1 = 1;
			config.flag2 = 2;
			config.flag3 = 0;
			// The Token size adds 8 to the image length; refreshCycleHead likewise drops the first
			// 8 bytes of a downloaded image before decoding.
			config.size = headerBytes.length + 8;
			config.data = headerBytes;

			byte[] val = new InfoWriter().encodeConfig(config);
			session.writeField((short) 18, val, 0, val.length);
		}

		int ret = transmit(code, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			// The local cache is refreshed whenever the send succeeds and bytes were given, even
			// if hash 0 kept them out of the request; the crop and the two file names match
			// refreshCycleHead.
			if (ret == 0 && null != headerBytes) {
				Bitmap bm = BitmapFactory.decodeByteArray(headerBytes, 0, headerBytes.length);
				if (bm != null) {
					bm = BitmapUtil.scaleToWidth(bm, DateUtils.getScreenWidth(application));
					// 对背景头像进行处理
					int headerBgHeight = (int) application.getResources().getDimension(R.dimen.tv_yuquan_headbg_height);
					int cropHeight = DateUtils.dp2px(application, (float) headerBgHeight);

					int y = (bm.getHeight() - cropHeight) / 2;
					if (y < 0) {
						cropHeight = bm.getHeight();
						y = 0;
					}

					bm = Bitmap.createBitmap(bm, 0, y, bm.getWidth(), cropHeight, null, false);
					BitmapUtil.saveBitmapAsFile(AppStorage.baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator,
							bm, String.valueOf(code) + "jpg", 100);
					Drawable bgDrawable = BitmapUtil.blurToDrawable(bm);
					BitmapUtil.saveBitmapAsFile(AppStorage.baseDir + application.getAccountCode() + File.separator + "Cycle" + File.separator,
							BitmapUtil.drawableToBitmap(bgDrawable), String.valueOf(code) + "jpgX", 100);
				}
			}
		}

		return ret;
	}
	
	/**
	 * 1、18:赏鱼，2：有点儿意思，3:弹幕
	 */
	public final int notifyAdapterStatus(int optType, long mainCode) {
		// Queues a quick action on a post and then sends it through sendDetailCheck. The sub-item,
		// post counters, outbox row and adapter broadcast are all written before the network call,
		// so listeners are updated even when the send later fails.
		int ret;
		// 获取要分享的主题信息
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			ret = 31;
		} else {

			// 保存该发出去的操作到该子贴表中
			ForwardMessage subitem = new ForwardMessage();
			subitem.mainCode = mainCode;
			// The local sub-item code is the current millisecond time, and parentCode is set to
			// that same code, marking a root item; sendDetailCheck relies on that equality to keep
			// a failed outbox row.
			subitem.code = System.currentTimeMillis();
			String time = DateUtils.getCurrentTime();
			subitem.sendTime = System.currentTimeMillis();
			subitem.userCode = application.getAccountCode();
			subitem.parentCode = subitem.code;

			String weightName = FriendDataHelper.getFriendDisplayName(application, subitem.userCode);
			if (StringHelper.isBlank(weightName)) {
				weightName = "" + subitem.userCode;
			}

			subitem.userName = weightName;
			// optType 1 or 18 counts as a comment (type 3, commentCount plus one, submitFlag 1), 2
			// becomes type 4 with no counter, and 3 becomes type 5 and adds one to praiseCount.
			// Other values keep the sub-item's default type and change no counter, but are still
			// saved and sent.
			switch (optType) {
			case 1:
			case 18:
				subitem.type = 3;
				cycle.commentCount++;
				cycle.submitFlag = 1;
				break;
			case 2:
				subitem.type = 4;
				break;
			case 3:
				subitem.type = 5;
				cycle.praiseCount++;
				break;
			default:
				break;
			}

			subitem.opt = optType;
			CycleDatabase.saveSubitem(application, subitem);

			CycleDatabase.updateCycleFull(application, cycle);

			// 保存至未完成发送状态表
			TransferDetail outbox = new TransferDetail();
			outbox.fromId = mainCode;
			outbox.toId = subitem.code;
			outbox.kind = 1;
			// statusB 5 marks the row as pending under kind 1; sendDetailCheck later deletes it or
			// rewrites it with statusB 6.
			outbox.statusB = 5;
			outbox.memo = time;
			outbox.amount = subitem.sendTime;
			CycleDatabase.saveOutbox(application, outbox);

			// The broadcast payload locates the post for the adapter: startTime is the post code,
			// offset its class, limit its index, with count 1 and mode 3; deleteCycle uses mode 4
			// instead.
			FlagInfo yuquanInfo = new FlagInfo();
			yuquanInfo.enabled = true;
			yuquanInfo.startTime = mainCode;
			yuquanInfo.offset = cycle.messageClass;
			yuquanInfo.limit = cycle.messageIndex;
			yuquanInfo.count = 1;
			yuquanInfo.mode = 3;

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("yuquanAdapter", yuquanInfo);
			intent.setAction("com.cytanix.app.yuquan.adapter");
			intent.putExtras(bundle);
			application.sendBroadcast(intent);

			ret = sendDetailCheck(mainCode, subitem.code);
		}
			
		return ret;
	}

	/**
	 * Sends an action that references another message, objectCode, and records the result. optType
	 * 4 adds the secret byte and a class of 16 when mainCode differs from objectCode, else 5;
	 * other types send the post's own class. The reply's field 52, or 0 when absent, becomes the
	 * code of the stored result.
	 */
	public final int sendPicture(int optType, long sendCode, long mainCode, long objectCode, byte secret) {
		int ret;

		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			ret = 31;
		} else {
			byte[] sendBytes;
			Status status = new Status();
			status.code = 134447109;
			status.startTime = session.sessionId;
			status.endTime = cycle.tagCode;
			status.weight = (short) optType;
			status.mode = 401;
			status.level = 146;
			status.priority = 4;
			status.total = 18;
			status.retries = 16;
			sendBytes = buildRequestWithBody(status);

			session.loadResponse(134447109, sendBytes);
			session.writeLongField((short) 292, mainCode);
			session.writeLongField((short) 291, sendCode);
			if (optType == 4) {
				session.writeByteField((short) 42, secret);
				if (mainCode != objectCode) {
					session.writeIntField((short) 705, 16);
				} else {
					session.writeIntField((short) 705, 5);
				}
			} else {
				session.writeIntField((short) 705, cycle.messageClass);
			}
			
			session.writeIntField((short) 706, cycle.messageIndex);
			session.writeLongField((short) 707, objectCode);
			// Both sendRequest flags are true here, as in the removal requests.
			ret = session.sendRequest(true, true);

			if (ret != 0) {
				String log = "sendPicMsg, Transmit tcp fail:" + ret;
			} else {
				ret = checkResult(session);
				String log = "sendPicMsg ParseResult:" + ret;

				// Result code 30 is accepted along with 0; for optType 4 it leads to a status
				// update instead of a new save.
				if (ret == 0 || ret == 30) {
					if (optType == 4) {
						long msgCode = 0L;
						if (session.seekField((short) 52)) {
							msgCode = session.readLong();
						}

						// An existing collect entry under the returned code keeps its stored
						// details and only has its status changed; a new entry copies the post's
						// type and, only when secret is 0, its content.
						CollectInfo item = CollectStore.getCollect(application, msgCode);
						if (null == item) {
							item = new CollectInfo();
							item.newMessageCode = msgCode;
							item.messageCode = objectCode;
							item.ownerCode = sendCode;
							item.type = cycle.type;
							item.flag = secret;
							if (item.flag == 0) {
								item.content = cycle.content;
							}
							
							item.date = DateUtils.getCurrentTime();
							// The date defaults to now and is replaced by field 35's seconds when
							// present; a ParseException falls back to now again.
							if (session.seekField((short) 35)) {
								int time = session.readInt();
								try {
									item.date = DateUtils.timestampToDateTime(time);
								} catch (ParseException e) {
									item.date = DateUtils.getCurrentTime();
									e.printStackTrace();
								}
							}
						}

						// Code 30 writes status 2 through an update, code 0 writes status 1
						// through a save.
						if (ret == 30) {
							item.status = 2;
							CollectStore.updateCollectStatus(application, item);
						} else if (ret == 0) {
							item.status = 1;
							CollectStore.saveCollect(application, item);
						}
					} else {
						// Other actions are stored as a sub-item of objectCode under the server
						// code and attributed to this session; type and counter rules match
						// notifyAdapterStatus, but no outbox row is written because the send has
						// already finished.
						long msgCode = session.seekField((short) 52) ? session.readLong() : 0L;

						// 保存该发出去的操作到该子贴表中
						ForwardMessage subitem = new ForwardMessage();
						subitem.mainCode = objectCode;
						subitem.code = msgCode;
						subitem.userCode = session.sessionId;

						String weightName = FriendDataHelper.getFriendDisplayName(application, subitem.userCode);
						if (StringHelper.isBlank(weightName)) {
							weightName = "" + subitem.userCode;
						}

						subitem.userName = weightName;
						switch (optType) {
						case 1:
						case 18:
							subitem.type = 3;
							cycle.commentCount++;
							cycle.submitFlag = 1;
							break;
						case 2:
							subitem.type = 4;
							break;
						case 3:
							subitem.type = 5;
							cycle.praiseCount++;
							break;
						default:
							break;
						}

						CycleDatabase.saveSubitem(application, subitem);
						CycleDatabase.updateCycleFull(application, cycle);

						FlagInfo yuquanInfo = new FlagInfo();
						yuquanInfo.startTime = mainCode;
						yuquanInfo.offset = cycle.messageClass;
						yuquanInfo.limit = cycle.messageIndex;
						yuquanInfo.count = 1;
						yuquanInfo.mode = 3;

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("yuquanAdapter", yuquanInfo);
						intent.setAction("com.cytanix.app.yuquan.adapter");
						intent.putExtras(bundle);
						application.sendBroadcast(intent);
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Sends with secret byte 0 through sendPictureWithFlag.
	 */
	public final int sendPictureDefault(int optType, long recvCode, long core, long objectCode, int type) {
		return sendPictureWithFlag(optType, recvCode, core, objectCode, type, (byte) 0);
	}
	
	/**
	 * recvCode becomes sendPicture's sendCode, core its mainCode and flag the secret byte.
	 */
	public final int sendPictureWithFlag(int optType, long recvCode, long core, long objectCode, int type, byte flag) {
		return sendPicture(optType, recvCode, core, objectCode, flag);
	}
	
	/**
	 * 发送正文
	 */
	public final int sendTextMsg(int type, String text, long mainCode, long sendCode) {
		// 获取要分享的主题信息
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			return 31;
		}

		// 保存该发出去的操作到该子贴表中
		ForwardMessage subitem = new ForwardMessage();
		// As in notifyAdapterStatus, the local code is the current millisecond time and parentCode
		// equals it, so the sub-item is a root.
		subitem.mainCode = mainCode;
		subitem.code = System.currentTimeMillis();
		String time = DateUtils.getCurrentTime();
		subitem.type = type;
		subitem.sendTime = System.currentTimeMillis();
		subitem.parentCode = subitem.code;
		
		// Only type 1 records the replied-to user code and a name for it, falling back to the code
		// as text when the name is blank.
		if (type == 1) {
			subitem.replyCode = sendCode;
			
			String weightName = FriendDataHelper.getFriendDisplayName(application, sendCode);
			if (StringHelper.isBlank(weightName)) {
				weightName = "" + sendCode;
			}

			subitem.replyName = weightName;
		}

		subitem.userCode = application.getAccountCode();
		subitem.text = text;

		// The author's name comes from the friend note for this session's code, with the same
		// fallback, whereas notifyAdapterStatus and sendCycleComment use the display name.
		String remarkName = FriendDataHelper.getFriendNote(application, session.sessionId);
		if (StringHelper.isBlank(remarkName)) {
			remarkName = "" + session.sessionId;
		}

		subitem.userName = remarkName;
		CycleDatabase.saveSubitem(application, subitem);

		// Only submitFlag changes on the post; text sub-items add nothing to commentCount here.
		cycle.submitFlag = 1;
		CycleDatabase.updateCycleFull(application, cycle);

		// 保存至未完成发送状态表
		TransferDetail outbox = new TransferDetail();
		outbox.fromId = mainCode;
		outbox.toId = subitem.code;
		// kind 2 pairs this pending row with sendRewardMsg, which resolves it.
		outbox.kind = 2;
		outbox.statusB = 5;
		outbox.memo = time;
		outbox.amount = subitem.sendTime;
		CycleDatabase.saveOutbox(application, outbox);

		FlagInfo yuquanInfo = new FlagInfo();
		yuquanInfo.enabled = true;
		yuquanInfo.startTime = mainCode;
		yuquanInfo.offset = cycle.messageClass;
		yuquanInfo.limit = cycle.messageIndex;
		yuquanInfo.count = 1;
		yuquanInfo.mode = 3;

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("yuquanAdapter", yuquanInfo);
		intent.setAction("com.cytanix.app.yuquan.adapter");
		intent.putExtras(bundle);
		application.sendBroadcast(intent);

		// The sender's result is returned as is; the local save and broadcast stay in place
		// whatever it returns.
		int ret = sendRewardMsg(mainCode, subitem.code);

		return ret;
	}

	/**
	 * 删除主贴下的子贴
	 */
	public final int deleteSubitem(long subCode, long mainCode, int messageIndex, int messageClass) {
		// Asks the server to delete sub-item subCode of a stored post, giving its index and class.
		// On success it resets the sub-item's local status, rewrites the post unchanged and
		// broadcasts mode 3 with endTime set to the sub-item.
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		int ret;
		if (cycle == null) {
			ret = 31;
		} else {
			byte[] sendBytes = buildRequest(134447108, session.sessionId, 0, 1);
			session.loadResponse(134447108, sendBytes);
			session.writeLongField((short) 707, subCode);
			session.writeIntField((short) 706, messageIndex);
			session.writeIntField((short) 705, messageClass);
			session.writeLongField((short) 292, mainCode);
			// Either failure returns the code and leaves local data untouched.
			ret = session.sendRequest(false, true);
			if (ret == 0) {
				ret = checkResult(session);
				if (ret != 0) {
					String log = "delete, ret:" + ret;
				} else {
					CycleDatabase.resetSubitemStatus(application, subCode);
					CycleDatabase.updateCycleFull(application, cycle);

					FlagInfo yuquanInfo = new FlagInfo();
					yuquanInfo.enabled = true;
					yuquanInfo.startTime = mainCode;
					yuquanInfo.endTime = subCode;
					yuquanInfo.offset = messageClass;
					yuquanInfo.limit = messageIndex;
					yuquanInfo.count = 1;
					yuquanInfo.mode = 3;

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("yuquanAdapter", yuquanInfo);
					intent.setAction("com.cytanix.app.yuquan.adapter");
					intent.putExtras(bundle);
					application.sendBroadcast(intent);
				}
			}
		}

		return ret;
	}
	
	/**
	 * Removes a sub-item through the action command with mode 404 and weight 7; recvCode fills
	 * field 291, and pwd and jnl fill fields 706 and 705, which the broadcast echoes in limit and
	 * offset. Unlike deleteSubitem, it does not rewrite the post.
	 */
	public final int removeCycleItem(long sendCode, long mainCode, long recvCode, int pwd, int jnl) {
		
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			return 31;
		}

		Status sendStatusInfo = new Status();
		sendStatusInfo.code = 134447109;
		sendStatusInfo.startTime = session.sessionId;
		sendStatusInfo.endTime = cycle.tagCode;
		sendStatusInfo.weight = 7;
		sendStatusInfo.mode = 404;
		sendStatusInfo.level = 146;
		sendStatusInfo.priority = 4;
		sendStatusInfo.total = 18;
		sendStatusInfo.retries = 16;
		byte[] sendBytes = buildRequestWithBody(sendStatusInfo);

		session.loadResponse(134447109, sendBytes);
		session.writeLongField((short) 292, mainCode);
		session.writeLongField((short) 291, recvCode);
		session.writeLongField((short) 707, sendCode);
		session.writeIntField((short) 706, pwd);
		session.writeIntField((short) 705, jnl);
		int ret = session.sendRequest(true, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				CycleDatabase.resetSubitemStatus(application, sendCode);

				FlagInfo yuquanInfo = new FlagInfo();
				yuquanInfo.enabled = true;
				yuquanInfo.startTime = mainCode;
				yuquanInfo.endTime = sendCode;
				yuquanInfo.offset = jnl;
				yuquanInfo.limit = pwd;
				yuquanInfo.count = 1;
				yuquanInfo.mode = 3;

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("yuquanAdapter", yuquanInfo);
				intent.setAction("com.cytanix.app.yuquan.adapter");
				intent.putExtras(bundle);
				application.sendBroadcast(intent);
			}
		}
		
		return ret;
	}
	
	/**
	 * 发送已保存到本地的主贴，失败时记入未完成发送状态表
	 */
	public final int sendTopicMsg(long code, String industry, String history, byte kind, Snapshot snapshot) {
		// Sends a post already stored under a local code and resolves its outbox row; a missing
		// post returns -1, not the 31 of the other senders.
		MessageStruct cycle = CycleDatabase.getCycle(application, code);
		if (cycle == null) {
			return -1;
		}

		Status status = new Status();
		status.code = 134447105;
		status.startTime = session.sessionId;
		status.endTime = 0L;
		status.mode = 400;
		status.level = 144;
		status.priority = 0;
		status.total = 5;
		status.weight = 1;
		// The header grows with the content: text present ORs in 4, and an image ORs in 0x400 and
		// 8 and raises priority to 4. A url then sets priority 12 and total 6, and kind or
		// snapshot sets total 8 last, so an image post with a url and a kind ends with priority 12
		// and total 8.
		if (cycle.content != null) {
			status.retries |= 4;
		}

		if (cycle.hasImage == 1) {
			status.priority = 4;
			status.retries |= 0x400;
			status.retries |= 8;
		}

		if (!TextUtils.isEmpty(cycle.url)) {
			status.priority = 12;
			status.total = 6;
		}

		if (kind != 0 || null != snapshot) {
			status.total = 8;
		}

		byte[] sendBytes = buildRequestWithBody(status);

		session.loadResponse(134447105, sendBytes);
		if (cycle.content != null) {
			session.writeStringField((short) 9, cycle.content);
		}

		if (cycle.location != null) {
			session.writeStringField((short) 348, cycle.location);
		}

		if (!TextUtils.isEmpty(cycle.url)) {
			session.writeStringField((short) 24, cycle.url);

			// 内容字数大于50时记入未完成发送状态表
			if (!TextUtils.isEmpty(cycle.content) && DateUtils.getDisplayWidth(cycle.content) > 50) {
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = code;
				outbox.toId = code;
				outbox.kind = 0;
				outbox.statusB = 6;
				outbox.memo = DateUtils.getCurrentTime();
				outbox.amount = code;
				outbox.statusA = 33;
				CycleDatabase.saveOutbox(application, outbox);

				cycle.state = 6;
				CycleDatabase.updateCycle(application, code, code, cycle);

				ExtendedRecord rec = new ExtendedRecord();
				rec.checksum = cycle.code;
				sendYuquanBroadcast(rec, 3, true);
				// Besides the failed outbox row with code 33, the post is set to state 6 and a
				// type 3 broadcast is sent, and the method returns 33 without calling sendRequest.
				return 33;
			}
		}

		if (cycle.sourceCode != 0L) {
			session.writeLongField((short) 54, cycle.sourceCode);
		}

		if (!TextUtils.isEmpty(industry)) {
			session.writeStringField((short) 307, industry);
		}

		if (!TextUtils.isEmpty(history)) {
			session.writeStringField((short) 84, history);
		}

		if (kind != 0) {
			session.writeByteField((short) 87, kind);
		}

		// A snapshot adds marker byte 1 in field 726, followed by its index, type, code, target
		// and source in fields 45, 288, 150, 300 and 289.
		if (null != snapshot) {
			session.writeByteField((short) 726, (byte) 1);
			session.writeIntField((short) 45, snapshot.index);
			session.writeIntField((short) 288, snapshot.type);
			session.writeLongField((short) 150, snapshot.code);
			session.writeLongField((short) 300, snapshot.targetCode);
			session.writeLongField((short) 289, snapshot.sourceCode);
		}

		byte[] dataBytes;
		// Without a url, both the size-1 file (field 14) and the size-3 file (field 22) are read
		// and sent; with a url, only the size-3 file goes out, in field 22.
		if (TextUtils.isEmpty(cycle.url)) {
			String simpleFile = AppStorage.getCycleSizedPath(application, code, 1);
			String fullFile = AppStorage.getCycleSizedPath(application, code, 3);
			byte[] thumbBytes = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(simpleFile));
			session.writeField((short) 14, thumbBytes, 0, thumbBytes.length);
			dataBytes = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(fullFile));
		} else {
			dataBytes = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(AppStorage.getCycleSizedPath(application, code, 3)));
		}

		session.writeField((short) 22, dataBytes, 0, dataBytes.length);
		int ret = session.sendRequest(true, false);

		// Transport and server failures get the same treatment: a failed outbox row with statusB 6
		// and the code, post state 6, and a type 3 broadcast carrying the post code in checksum.
		if (ret != 0) {

			// 保存至未完成发送状态表
			TransferDetail outbox = new TransferDetail();
			outbox.fromId = code;
			outbox.toId = code;
			outbox.kind = 0;
			outbox.statusB = 6;
			outbox.memo = DateUtils.getCurrentTime();
			outbox.amount = code;
			outbox.statusA = ret;
			CycleDatabase.saveOutbox(application, outbox);

			String log = "sendPicMsg, Transmit tcp fail:" + ret;

			cycle.state = 6;
			CycleDatabase.updateCycle(application, code, code, cycle);

			ExtendedRecord rec = new ExtendedRecord();
			rec.checksum = cycle.code;
			sendYuquanBroadcast(rec, 3, true);
		} else {
			ret = checkResult(session);
			String log = "sendPicMsg ParseResult:" + ret;
			if (ret != 0) {
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = code;
				outbox.toId = code;
				outbox.kind = 0;
				outbox.statusB = 6;
				outbox.memo = DateUtils.getCurrentTime();
				outbox.amount = code;
				outbox.statusA = ret;
				CycleDatabase.saveOutbox(application, outbox);

				cycle.state = 6;
				CycleDatabase.updateCycle(application, code, code, cycle);

				ExtendedRecord rec = new ExtendedRecord();
				rec.checksum = cycle.code;
				sendYuquanBroadcast(rec, 3, true);
			} else if (session.seekField((short) 13)) {
				ExtendedRecord rec = new ExtendedRecord();
				ExtendedRecordParser result = new ExtendedRecordParser(session.input, session.valueOffset, session.valueLength);
				result.parseStruct(rec);

				// 本地图片改用服务器返回的消息码命名
				File thumbfile = new File(AppStorage.getCycleSizedPath(application, code, 1));
				File middlefile = new File(AppStorage.getCycleSizedPath(application, code, 2));
				File fullfile = new File(AppStorage.getCycleSizedPath(application, code, 3));
				File originalfile = new File(AppStorage.getCycleSizedPath(application, code, 4));
				// The four size files move from the local code to the server code rec.timestamp,
				// and a size whose file does not exist is skipped.
				if (thumbfile.exists()) {
					thumbfile.renameTo(new File(AppStorage.getCycleSizedPath(application, rec.timestamp, 1)));
				}

				if (middlefile.exists()) {
					middlefile.renameTo(new File(AppStorage.getCycleSizedPath(application, rec.timestamp, 2)));
				}

				if (fullfile.exists()) {
					fullfile.renameTo(new File(AppStorage.getCycleSizedPath(application, rec.timestamp, 3)));
				}

				if (originalfile.exists()) {
					originalfile.renameTo(new File(AppStorage.getCycleSizedPath(application, rec.timestamp, 4)));
				}

				// The post becomes state 0 with the server class and index; a date conversion
				// failure keeps the local date and time.
				cycle.state = 0;
				cycle.messageClass = rec.category;
				cycle.messageIndex = rec.size;
				try {
					cycle.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(rec.timestamp), rec.level);
					cycle.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(rec.timestamp), rec.level);
				} catch (Exception e) {
					String str = "send topic " + e.toString();
				}

				// updateCycle receives both the server code and the local code, and the type 8
				// broadcast carries the server code in timestamp with the local code in tag, so
				// listeners get both.
				CycleDatabase.updateCycle(application, rec.timestamp, code, cycle);
				rec.tag = code;

				sendYuquanBroadcast(rec, 8, true);
				// The outbox row is still keyed by the local code on both ends.
				CycleDatabase.deleteOutbox(application, code, code);
			}
		}
		
		return ret;
	}
	
	public final int publishTopicSimple(long orderCode, String text, String imagePath, int rotation, String content, long tagCode,
			String title, long sourceCode, String industry, String history) {
		// Publishes without a kind or snapshot, passing byte 0 and null.
		return publishTopic(orderCode, text, imagePath, rotation, content, tagCode, title, sourceCode, industry, history, (byte) 0, null);
	}
	
	/**
	 * 发表主贴：先保存到本地和未完成发送状态表，再发送到服务器
	 */
	public final int publishTopic(
			long orderCode, String text, String imagePath, int rotation, String content, 
			long tagCode, String title, long sourceCode, String industry, String history,
			byte kind, Snapshot snapshot) {
		
		MessageStruct cycle = new MessageStruct();
		// The caller-chosen orderCode serves as the local code until sendTopicMsg swaps in the
		// server code.
		cycle.code = orderCode;
		cycle.date = DateUtils.getCurrentTime();
		cycle.timeMillis = System.currentTimeMillis();
		if (text != null) {
			// Text is trimmed before storing; null text leaves content unset unless a kind
			// supplies the default text below.
			cycle.content = text.trim();
		}

		// The content argument is stored as location, which sendTopicMsg sends in field 348.
		cycle.location = content;

		// A title stores sourceCode, industry and history as TLV in tlvData and sets category
		// 132; without a title the category is 129. A nonzero kind overrides either with 137 and
		// supplies fixed text when none is given.
		if (!TextUtils.isEmpty(title)) {
			TlvCodec tlv = new TlvCodec();
			tlv.reset();
			tlv.writeLongField((short) 52, sourceCode);
			tlv.writeStringField((short) 307, industry);
			tlv.writeStringField((short) 37, history);
			// Only the first bufLen bytes of the codec buffer are copied, so the stored TLV holds
			// exactly the three fields written.
			byte[] etbyte = new byte[tlv.bufLen];
			System.arraycopy(tlv.buffer, 0, etbyte, 0, tlv.bufLen);
			cycle.tlvData = etbyte;
			cycle.url = title;
			cycle.type = 132;
		} else {
			cycle.type = 129;
		}

		if (kind != 0) {
			cycle.type = 137;
			cycle.value = kind;

			// When kind is set and the text is null or empty, a fixed default text becomes the
			// content.
			if (TextUtils.isEmpty(text)) {
				cycle.content = "今天老师夸宝贝很有爱心哟，开心，进步了";
			}
		}

		cycle.ownerCode = application.getAccountCode();
		cycle.sub = 0;
		cycle.submitFlag = 1;
		cycle.tagCode = tagCode;

		int hasImage = 0;
		int scaledSize = 480;
		// Image handling is skipped for null or empty paths, and any exception inside it is
		// swallowed, so the post is still saved and sent, with hasImage 0 if the exception came
		// before the file check.
		if (imagePath != null && !"".equals(imagePath)) {
			File file = new File(imagePath);
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				BitmapFactory.decodeFile(imagePath, opt);
				int aspectRatio = opt.outWidth / opt.outHeight;
				float longSideRatio = opt.outWidth / 480;
				if (opt.outWidth < opt.outHeight) {
					longSideRatio = opt.outHeight / 480;
					aspectRatio = opt.outHeight / opt.outWidth;
				}

				if (aspectRatio >= 5 && longSideRatio > 1.0F) {
					scaledSize = 960;
				}

				if (file.exists()) {
					hasImage = 1;

					String str = "sendTopic, size:" + scaledSize;
					
					// Posts without a title take the full path: a size-1 JPEG recompressed from
					// the original with its EXIF rotation copied, a packed 300-scale bitmap fitted
					// to the first-image width as the size-3 file, and the ScreenX and ThumbX
					// crops. Titled posts only copy the original file to the size-3 path.
					if (TextUtils.isEmpty(title)) {
						byte[] dataBytes = BitmapUtils.packBitmap(1, 1, 0, BitmapUtil.decodeFileRotated(imagePath, 300.0F, rotation), 40);
						int exifRotation = BitmapUtil.readExifRotation(imagePath);
						String simplePath = AppStorage.getCycleSizedPath(application, cycle.code, 1);
						JpegUtil.compressWithQuality(imagePath, simplePath, 800);
						BitmapUtil.setExifRotation(simplePath, exifRotation);
						BitmapUtil.saveRawScreenThumb(imagePath, simplePath, exifRotation, 20);
						saveThumbnail(application, dataBytes, cycle.code, 3);
						saveTopicImages(imagePath, cycle.code, rotation);
					} else {
						BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(imagePath));
						FileUtils.copyFileIfExists(imagePath, AppStorage.getCycleSizedPath(application, cycle.code, 3));
					}
				}
			} catch (Exception e) {
				String output = "Exception:" + e;
			}
		}
		
		cycle.hasImage = hasImage;
		// State 5 marks the post as pending until sendTopicMsg sets 0 or 6.
		cycle.state = 5;

		// sourceCode is kept only when nonzero; sendTopicMsg also omits field 54 for 0.
		if (sourceCode != 0L) {
			cycle.sourceCode = sourceCode;
		}

		cycle.localCode = cycle.code;
		CycleDatabase.saveCycle(application, cycle);

		// The pending outbox row uses kind 0 and the local code on both ends, the same keys
		// sendTopicMsg rewrites or deletes.
		TransferDetail outbox = new TransferDetail();
		outbox.fromId = cycle.code;
		outbox.toId = cycle.code;
		outbox.kind = 0;
		outbox.statusB = 5;
		outbox.memo = cycle.date;
		outbox.amount = cycle.code;
		CycleDatabase.saveOutbox(application, outbox);

		ExtendedRecord ack = new ExtendedRecord();
		ack.checksum = cycle.ownerCode;
		ack.timestamp = cycle.code;
		// Broadcast type 1 announces the new local post, owner in checksum and local code in
		// timestamp, before any network work.
		sendYuquanBroadcast(ack, 1, true);

		return sendTopicMsg(cycle.code, industry, history, kind, snapshot);
	}
	
	/**
	 * 发送带图片的评论，先保存到本地再发送
	 */
	public final int sendImageMsg(long sendCode, String imagePath, int sendpub, long mainCode, String history) {
		// Stores a comment under sendCode, with a picture when imagePath names an existing file,
		// and sends it through sendCommentReply.
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			return 31;
		}

		// save the send out data to subitem table
		ForwardMessage subitem = new ForwardMessage();
		subitem.type = 2;
		subitem.mainCode = mainCode;
		subitem.code = sendCode;
		String time = DateUtils.getCurrentTime();
		subitem.userCode = application.getAccountCode();
		subitem.text = history;

		subitem.sendTime = System.currentTimeMillis();
		// Status 5 marks the sub-item as pending; sendCommentReply writes 0 once the server
		// confirms it.
		subitem.status = 5;

		if (imagePath != null && !"".equals(imagePath)) {
			File file = new File(imagePath);
			if (file.exists()) {
				// opt 1 makes sendCommentReply send image fields 14 and 22; without a file, opt
				// stays as the new object left it, and sendCommentReply sends the text only when
				// that value is 0.
				subitem.opt = 1;
				// Image processing runs under DateUtils.lock, so only one thread at a time can be
				// inside any block holding that lock.
				synchronized (DateUtils.lock) {
					int rotation = BitmapUtil.readExifRotation(imagePath);
					String simplePath = AppStorage.getCycleSizedPath(application, subitem.code, 1);
					JpegUtil.compressWithQuality(imagePath, simplePath, 800);
					BitmapUtil.setExifRotation(simplePath, rotation);
					BitmapUtil.saveRawScreenThumb(imagePath, simplePath, rotation, 20);
					
					// The 480-scale packed bitmap feeds saveThumbnail, which writes the size-3
					// file that sendCommentReply reads back for field 22; sendpub serves as the
					// rotation.
					byte[] imgbytes = BitmapUtils.packBitmap(1, 1, 0, BitmapUtil.decodeFileRotated(imagePath, 480.0F, sendpub), 40);
					saveThumbnail(application, imgbytes, subitem.code, 3);

					saveTopicImages(imagePath, subitem.code, sendpub);
				}
			}
		}

		CycleDatabase.saveSubitem(application, subitem);
		TransferDetail outbox = new TransferDetail();
		outbox.fromId = mainCode;
		outbox.toId = subitem.code;
		// kind 3 matches the failure rows written by sendCommentReply.
		outbox.kind = 3;
		outbox.statusB = 5;
		outbox.memo = time;
		outbox.amount = subitem.sendTime;
		CycleDatabase.saveOutbox(application, outbox);

		ExtendedRecord ack = new ExtendedRecord();
		ack.checksum = mainCode;
		ack.timestamp = cycle.code;
		// Broadcast type 6 carries the post code twice, in checksum and timestamp.
		sendYuquanBroadcast(ack, 6, true);

		int ret = sendCommentReply(mainCode, subitem.code);

		return ret;
	}
	
	/**
	 * 主贴列表顶部及底部刷新
	 */
	public final int sendCycleQuery(long mainCode, long[] timeArray, int otherInx, byte flag, int timeFlag, int startTime, long startCode) {
		byte[] sendBytes;
		
		int ret;
		
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		Status status = new Status();
		if (cycle == null) {
			ret = 31;
		} else {
			// When both are zero, the first form is chosen, with its own command, otherInx in
			// field 99 and flag in field 42. Any nonzero timeFlag or startTime selects the paged
			// form, which sends timeFlag in 99, startTime in 45, marker byte 1 in 17 and 22 in
			// 288. Both forms send the current millisecond time in 35, the post in 292 and
			// startCode in 23.
			if (timeFlag == 0 && startTime == 0) {
				status.code = 134447118;
				status.startTime = session.sessionId;
				status.mode = 402;
				status.level = 146;
				status.priority = 0;
				status.weight = 1;
				status.retries = 1;
				status.total = 18;
				status.history = timeArray;
				
				sendBytes = buildRequestWithBody(status);
				
				session.loadResponse(134447118, sendBytes);
				session.writeLongField((short) 35, System.currentTimeMillis());
				session.writeLongField((short) 292, mainCode);
				session.writeIntField((short) 99, otherInx);
				session.writeByteField((short) 42, flag);
				session.writeLongField((short) 23, startCode);
			} else {
				status.code = 134447112;
				status.startTime = session.sessionId;
				status.mode = 402;
				status.level = 146;
				status.priority = 0;
				status.total = 18;
				status.history = timeArray;
				
				sendBytes = buildRequestWithBody(status);
				
				session.loadResponse(134447112, sendBytes);
				session.writeLongField((short) 35, System.currentTimeMillis());
				session.writeByteField((short) 17, (byte) 1);
				session.writeIntField((short) 99, timeFlag);
				session.writeIntField((short) 45, startTime);
				session.writeLongField((short) 292, mainCode);
				session.writeIntField((short) 288, 22);
				session.writeLongField((short) 23, startCode);
			}

			// Only the result status is checked; this method stores nothing from the reply.
			ret = session.sendRequest(false, false);
			if (ret == 0) {
				ret = checkResult(session);
			}
		}
		
		return ret;
	}

	/**
	 * 主贴收藏页刷新
	 */
	public final int sendCycleQueryByKey(long mainCode, long[] timeArray, int otherInx, int flag, String accountcode, int startCode, long orderType) {
		byte[] sendBytes;
		
		int ret;
		
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		Status status = new Status();
		if (cycle == null) {
			ret = 31;
		} else {
			// Uses the paged command and fields of sendCycleQuery, with otherInx in 99 and flag in
			// 45, and adds accountcode in 8, startCode in 101 and orderType in 23.
			status.code = 134447112;
			status.startTime = session.sessionId;
			status.mode = 402;
			status.level = 146;
			status.priority = 0;
			status.total = 18;
			status.history = timeArray;
			sendBytes = buildRequestWithBody(status);
			
			session.loadResponse(134447112, sendBytes);
			session.writeLongField((short) 35, System.currentTimeMillis());
			session.writeByteField((short) 17, (byte) 1);
			session.writeIntField((short) 99, otherInx);
			session.writeIntField((short) 45, flag);
			session.writeLongField((short) 292, mainCode);
			session.writeIntField((short) 288, 22);
			session.writeStringField((short) 8, accountcode);
			session.writeIntField((short) 101, startCode);
			session.writeLongField((short) 23, orderType);
			ret = session.sendRequest(false, false);
			if (ret == 0) {
				ret = checkResult(session);
			}
		}
		
		return ret;
	}

	/**
	 * 生命圈搜索
	 */
	public final int sendCycleSearch(Message2 quanGroupInfo, String countCode, String[] tagName) {
		// Creates a search entry on the server and mirrors it locally as a post. The group
		// sequence and title go in fields 52 and 8, countCode in 9 when given, and each tag as its
		// own field 18, in array order.
		Status status = new Status();
		status.code = 134447105;
		status.startTime = session.sessionId;
		status.endTime = 0L;
		status.mode = 163;
		status.level = 144;
		status.priority = 0;
		status.total = 8;
		status.weight = 1;
		byte[] sendBytes = buildRequestWithBody(status);

		session.loadResponse(134447105, sendBytes);
		session.writeLongField((short) 52, quanGroupInfo.sequence);
		session.writeStringField((short) 8, quanGroupInfo.title);

		if (countCode != null) {
			session.writeStringField((short) 9, countCode);
		}

		if (tagName != null) {
			int size = tagName.length;
			for (int i = 0; i < size; i++) {
				session.writeStringField((short) 18, tagName[i]);
			}
		}

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0 && session.seekField((short) 13)) {
				ExtendedRecord ack = new ExtendedRecord();
				ExtendedRecordParser result = new ExtendedRecordParser(session.input, session.valueOffset, session.valueLength);
				result.parseStruct(ack);
				boolean flag;
				// An existing post under the returned code is updated, otherwise a new one is
				// saved; either way it is rewritten as category 158, owned by this session, with
				// the tags as content.
				MessageStruct cycle = CycleDatabase.getCycle(application, ack.timestamp);
				if (cycle == null) {
					cycle = new MessageStruct();
					flag = false;
				} else {
					flag = true;
				}

				cycle.category = 158;
				cycle.tagCode = 0L;
				cycle.state = 0;
				cycle.code = ack.timestamp;
				cycle.text = countCode;

				try {
					cycle.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(ack.timestamp), ack.level);
					cycle.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(ack.timestamp), ack.level);
				} catch (ParseException e) {
					cycle.timeMillis = System.currentTimeMillis();
				}

				cycle.ownerCode = session.sessionId;
				// The session owner's profile is fetched as a side step before the post is stored.
				new PlayerSync(application).fetchPlayer(session.sessionId);
				cycle.submitFlag = 1;
				cycle.sub = 0;
				cycle.groupCode = quanGroupInfo.sequence;
				cycle.title = quanGroupInfo.title;
				cycle.content = "";
				// Tags are joined with && after each one: a and b give a&&b&& before the trim.
				if (tagName != null) {
					int size = tagName.length;
					for (int i = 0; i < size; i++) {
						cycle.content = cycle.content + tagName[i] + "&&";
					}
				}

				// 去掉末尾的分隔符
				if (cycle.content.length() - 2 > 0 && cycle.content.length() - 2 < cycle.content.length()) {
					// The trim needs more than two characters: one tag a gives a, but a single
					// empty tag leaves && and no tags leave the empty string.
					cycle.content = cycle.content.substring(0, cycle.content.length() - 2);
				}

				if (!flag) {
					CycleDatabase.saveCycle(application, cycle);
				} else {
					CycleDatabase.updateCycleFull(application, cycle);
				}

				// Broadcast type 1 reuses the parsed server record.
				sendYuquanBroadcast(ack, 1, true);
			}
		}

		return ret;
	}

	/**
	 * 保存抢鱼应答记录
	 */
	public final void saveRobFishAck(Event record) {
		// Stores an incoming event after normalising its time. subCode 4 and 5 use setting keys 46
		// and 47, and 7 uses 60 unless record.time is already in the code list, in which case
		// nothing is stored; other values return at once.
		if (record != null && record.subCode != 8) {
			int key;
			switch (record.subCode) {
			case 4:
				key = 46;
				break;
			case 5:
				key = 47;
				break;
			case 7: {
				ArrayList<Long> codes = CodeListDao.queryCodes(application);
				int size = codes.size();
				for (int i = 0; i < size; i++) {
					if (codes.get(i).longValue() == record.time) {
						return;
					}
				}
				key = 60;
				break;
			}
			case 8:
				key = 68;
				break;
			default:
				return;
			}

			// record.status gets one time per key per day: the first event of a day stores the
			// current seconds under the key, and later events that day reuse it.
			int lastTime = SettingsStore.getLastTime(application, key);
			if (!DateUtils.isSameDayAsSeconds(lastTime)) {
				int now = record.status = (int) (System.currentTimeMillis() / 1000L);
				SettingsStore.saveLastTime(application, key, now);
			} else {
				record.status = lastTime;
			}

			if (record.subCode == 8) {
				long entityCode = record.value & ~0x3fff80000L;
				EntityRequest entity = new EntityRequest(entityCode);
				if (!EntityDao.fillEntityNameAndSign(application, entity)) {
					new EntitySync(application).syncEntityProfile(entity);
				}
			} else {
				// Product details for record.time are requested when the local image file or the
				// stored name is missing.
				String imagePath = AppStorage.getProductPath(application, record.time, 0);
				String name = ProductDao.getProductName(application, record.time);
				if (!new File(imagePath).exists() || TextUtils.isEmpty(name)) {
					new ProductInfoHandler(application).loadProduct(record.time, 1);
				}
			}

			// subCode 5 saves the event as is only when level is 0, then turns the same object
			// into a subCode 6 event whose source is its flags and saves that only if flags is
			// nonzero. Level 0 with flags 3 stores two rows, and the caller's record is left as
			// subCode 6.
			if (record.subCode == 5) {
				if (record.level == 0) {
					RobFishAckDao.saveRobFishAck(application, record);
				}
				record.subCode = 6;
				record.source = record.flags;
				if (record.flags != 0) {
					RobFishAckDao.saveRobFishAck(application, record);
				}
			} else if (record.source != 0) {
				if (record.subCode == 8) {
					record.reference = record.value & ~0x3fff80000L;
					Cursor entityCursor = null;
					Cursor targetCursor = null;
					try {
						String where = "lEntityCode=" + record.value + " and iSub_5=" + record.subCode + " and iTime=" + record.status;
						Event entityRecord = new Event();
						entityCursor = application.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, where, null, null);
						if (entityCursor != null && entityCursor.moveToFirst()) {
							entityRecord = new Event();
							entityRecord.time = entityCursor.getLong(entityCursor.getColumnIndex("lMessageCode"));
							entityRecord.source = entityCursor.getInt(entityCursor.getColumnIndex("iSW"));
							entityRecord.code = entityCursor.getInt(entityCursor.getColumnIndex("iPackage_7"));
							entityRecord.subCode = entityCursor.getInt(entityCursor.getColumnIndex("iSub_5"));
							entityRecord.value = entityCursor.getLong(entityCursor.getColumnIndex("lEntityCode"));
							entityRecord.flags = entityCursor.getInt(entityCursor.getColumnIndex("iFish"));
							entityRecord.status = entityCursor.getInt(entityCursor.getColumnIndex("iTime"));
						}

						where = "lEntityCode=" + record.reference + " and iSub_5=" + record.subCode + " and iTime=" + record.status;
						Event targetRecord = new Event();
						targetCursor = application.getContentResolver().query(RobFishAckTable.RobFishAck.CONTENT_URI, null, where, null, null);
						if (targetCursor != null && targetCursor.moveToFirst()) {
							targetRecord.time = targetCursor.getLong(targetCursor.getColumnIndex("lMessageCode"));
							targetRecord.source = targetCursor.getInt(targetCursor.getColumnIndex("iSW"));
							targetRecord.code = targetCursor.getInt(targetCursor.getColumnIndex("iPackage_7"));
							targetRecord.subCode = targetCursor.getInt(targetCursor.getColumnIndex("iSub_5"));
							targetRecord.value = targetCursor.getLong(targetCursor.getColumnIndex("lEntityCode"));
							targetRecord.flags = targetCursor.getInt(targetCursor.getColumnIndex("iFish"));
							targetRecord.status = targetCursor.getInt(targetCursor.getColumnIndex("iTime"));
						}

						targetRecord.time = record.time;
						targetRecord.value = record.reference;
						targetRecord.code = record.code;
						targetRecord.source += record.source - entityRecord.source;
						targetRecord.subCode = record.subCode;
						targetRecord.flags = -1;
						targetRecord.status = record.status;
						RobFishAckDao.saveRobFishAck(application, targetRecord);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (targetCursor != null && !targetCursor.isClosed()) {
							targetCursor.close();
						}
						if (entityCursor != null && !entityCursor.isClosed()) {
							entityCursor.close();
						}
					}
				}

				RobFishAckDao.saveRobFishAck(application, record);
			}
		}
	}

	/**
	 * 删除用户自己的主贴
	 */
	public final int deleteCycle(long mainCode) {
		// Deletes a stored post on the server. On success it removes its acks, writes the post
		// with state 2, broadcasts mode 4 and then removes the post locally.
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		int ret;
		if (cycle == null) {
			ret = 31;
		} else {
			byte[] sendBytes = buildRequest(134447108, session.sessionId, 0, 1);
			session.loadResponse(134447108, sendBytes);
			session.writeLongField((short) 707, mainCode);
			if (cycle != null) {
				// A stored index of 0 is sent as 1.
				if (cycle.messageIndex == 0) {
					cycle.messageIndex = 1;
				}
				session.writeIntField((short) 706, cycle.messageIndex);
				session.writeIntField((short) 705, cycle.messageClass);
				// State 2 is set on the local copy before sending but only reaches storage after a
				// successful reply.
				cycle.state = 2;
			}

			ret = session.sendRequest(false, true);
			if (ret != 0) {
				String log = "delete, ret:" + ret;
			} else {
				ret = checkResult(session);
				if (ret == 0) {
					TransmitRecordDao.deleteAcksByMessageCode(application, mainCode);
					if (cycle != null) {
						CycleDatabase.updateCycleFull(application, cycle);

						FlagInfo yuquanInfo = new FlagInfo();
						yuquanInfo.enabled = true;
						yuquanInfo.startTime = mainCode;
						yuquanInfo.offset = cycle.messageClass;
						yuquanInfo.limit = cycle.messageIndex;
						yuquanInfo.count = 1;
						yuquanInfo.mode = 4;

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("yuquanAdapter", yuquanInfo);
						intent.setAction("com.cytanix.app.yuquan.adapter");
						intent.putExtras(bundle);
						application.sendBroadcast(intent);
					}
					CycleDatabase.removeCycle(application, mainCode);
				}
			}
		}

		return ret;
	}
	
	/**
	 * 生命圈的评论
	 */
	public final int sendCycleComment(long mainCode) {
		// Queues a comment action (sub-item type 3) with outbox kind 5 and sends it as a transfer
		// to the post owner through sendFishTransfer.
		int ret;
		
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			ret = 31;
		} else {
			// 保存该发出去的操作到该子贴表中
			ForwardMessage subitem = new ForwardMessage();
			subitem.mainCode = mainCode;
			subitem.code = System.currentTimeMillis();
			String time = DateUtils.getCurrentTime();
			subitem.sendTime = System.currentTimeMillis();
			subitem.userCode = application.getAccountCode();
			subitem.parentCode = subitem.code;

			String weightName = FriendDataHelper.getFriendDisplayName(application, subitem.userCode);
			if (StringHelper.isBlank(weightName)) {
				weightName = "" + subitem.userCode;
			}

			subitem.userName = weightName;
			subitem.type = 3;
			// commentCount rises before the send and stays raised if the send fails.
			cycle.commentCount++;
			cycle.submitFlag = 1;
			CycleDatabase.saveSubitem(application, subitem);
			CycleDatabase.updateCycleFull(application, cycle);

			TransferDetail outbox = new TransferDetail();
			outbox.fromId = mainCode;
			outbox.toId = subitem.code;
			outbox.kind = 5;
			outbox.statusB = 5;
			outbox.memo = time;
			outbox.amount = subitem.sendTime;
			CycleDatabase.saveOutbox(application, outbox);

			FlagInfo yuquanInfo = new FlagInfo();
			yuquanInfo.enabled = true;
			yuquanInfo.startTime = mainCode;
			yuquanInfo.offset = cycle.messageClass;
			yuquanInfo.limit = cycle.messageIndex;
			yuquanInfo.count = 1;
			yuquanInfo.mode = 3;

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("yuquanAdapter", yuquanInfo);
			intent.setAction("com.cytanix.app.yuquan.adapter");
			intent.putExtras(bundle);
			application.sendBroadcast(intent);

			ret = sendFishTransfer(subitem.code, mainCode);
		}
		
		return ret;
	}
	
	/**
	 * 获取单独个人生命圈列表
	 */
	public final int requestPlayerCycle(long playerCode, long token) {
		// Both first-level pulls pass sequence 0 and do not use token; they differ only in the
		// command, this one being the command sendAckList also sends.
		return syncCycleMessages(playerCode, 0L, 229383);
	}
	
	/**
	 * 获取用户生命圈列表
	 */
	public final int requestCycle(long playerCode, long token) {
		// Same first-level pull as requestPlayerCycle, with the other command.
		return syncCycleMessages(playerCode, 0L, 134447111);
	}
	
	/**
	 * 评论中的送鱼行为
	 */
	public final int sendFishTransfer(long recvCode, long mainCode) {
		int ret;

		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			return 31;
		}

		ForwardMessage subitem = CycleDatabase.getSubitemByMessage(application, recvCode);

		// Sends the transfer for sub-item recvCode to the post owner through transmit, naming
		// owner, post and sub-item in fields 59, 292 and 735.
		byte[] data = buildRequest(268697615, cycle.ownerCode, 0, 1);
		session.loadResponse(268697615, data);
		session.writeLongField((short) 59, cycle.ownerCode);
		session.writeLongField((short) 292, mainCode);
		session.writeLongField((short) 735, recvCode);
		ret = transmit(cycle.ownerCode, 0, false);

		if (ret != 0) {
			// Failure handling follows sendDetailCheck, with kind 5.
			ForwardMessage forwardMsg = CycleDatabase.getSubitemByCode(application, subitem.parentCode);
			if (forwardMsg != null && forwardMsg.code != forwardMsg.parentCode) {
				CycleDatabase.deleteOutbox(application, mainCode, recvCode);
			} else {
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = mainCode;
				outbox.toId = recvCode;
				outbox.kind = 5;
				outbox.statusB = 6;
				outbox.memo = DateUtils.getCurrentTime();
				outbox.amount = recvCode;
				outbox.statusA = ret;
				CycleDatabase.saveOutbox(application, outbox);
			}
		} else {
			ret = checkResult(session);
			if (ret != 0) {
				ForwardMessage forwardMsg = CycleDatabase.getSubitemByCode(application, subitem.parentCode);
				if (forwardMsg != null && forwardMsg.code != forwardMsg.parentCode) {
					CycleDatabase.deleteOutbox(application, mainCode, recvCode);
				} else {
					TransferDetail outbox = new TransferDetail();
					outbox.fromId = mainCode;
					outbox.toId = recvCode;
					outbox.kind = 5;
					outbox.statusB = 6;
					outbox.memo = DateUtils.getCurrentTime();
					outbox.amount = recvCode;
					outbox.statusA = ret;
					CycleDatabase.saveOutbox(application, outbox);
				}
			} else {
				// On success, field 47, when present, holds the owner's player state, which is
				// saved before the outbox row is deleted.
				if (session.seekField((short) 47)) {
					PlayerState state = new PlayerState(cycle.ownerCode);
					new PlayerReader(session).parseStruct(state);
					FriendDataHelper.savePlayerShow(application, state);
				}

				CycleDatabase.deleteOutbox(application, mainCode, recvCode);
			}
		}
		
		return ret;
	}
	
	/**
	 * 回复主贴消息
	 */
	public final int sendCommentReply(long mainCode, long sendCode) {
		
		int ret;
		
		// 获取要分享的主题信息
		MessageStruct cycle = CycleDatabase.getCycle(application, mainCode);
		if (cycle == null) {
			return 31;
		}
	
		ForwardMessage subitem = CycleDatabase.getSubitemByMessage(application, sendCode);
	
		byte[] sendBytes;
		Status status = new Status();
		status.code = 134447105;
		// The source is the signed-in account code rather than the session.sessionId used by the
		// other post senders.
		status.startTime = application.getAccountCode();
		status.endTime = cycle.tagCode;
		status.mode = 400;
		status.level = 145;
		status.priority = 4;
		status.total = 16;
		status.retries = 16;
		status.weight = 1;
		// opt 1 sends the size-1 and size-3 images in fields 14 and 22 and ORs 0x400 and 8 into
		// the flags; opt 0 sends the text in field 9 with 4 ORed in; any other opt sends neither.
		if (subitem.opt == 1) {
			status.retries |= 0x400;
			status.retries |= 8;
		} else if (subitem.opt == 0) {
			status.retries |= 4;
		}
		
		sendBytes = buildRequestWithBody(status);
		session.loadResponse(134447105, sendBytes);
		
		session.writeLongField((short) 292, mainCode);
		if (subitem.opt == 0) {
			session.writeStringField((short) 9, subitem.text);
		} else if (subitem.opt == 1) {
			// 评论图片字段
			String simpleFile = AppStorage.getCycleSizedPath(application, sendCode, 1);
			String fullFile = AppStorage.getCycleSizedPath(application, sendCode, 3);
			byte[] dataBytes = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(simpleFile));
			session.writeField((short) 14, dataBytes, 0, dataBytes.length);
	
			dataBytes = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(fullFile));
			session.writeField((short) 22, dataBytes, 0, dataBytes.length);
		}
		
		ret = session.sendRequest(true, false);
	
		// Failures keep the sub-item under its local code and record kind 3 with statusB 6; the
		// sub-item row itself is not touched.
		if (ret != 0) {
			String log = "sendPicMsg, Transmit tcp fail:" + ret;

			// 子贴的状态保存本地子贴表变成未完成
			TransferDetail outbox = new TransferDetail();
			outbox.fromId = mainCode;
			outbox.toId = sendCode;
			outbox.kind = 3;
			outbox.statusB = 6;
			outbox.memo = DateUtils.getCurrentTime();
			outbox.amount = sendCode;
			outbox.statusA = ret;
			CycleDatabase.saveOutbox(application, outbox);
		} else {
			ret = checkResult(session);
	
			if (ret != 0) {
				TransferDetail outbox = new TransferDetail();
				outbox.fromId = mainCode;
				outbox.toId = sendCode;
				outbox.kind = 3;
				outbox.statusB = 6;
				outbox.memo = DateUtils.getCurrentTime();
				outbox.amount = sendCode;
				outbox.statusA = ret;
				CycleDatabase.saveOutbox(application, outbox);
			} else {
				// With field 13 present, the post takes the reply time and the sub-item row is
				// re-keyed; the outbox row is deleted after any successful result, even without
				// field 13.
				if (session.seekField((short) 13)) {
					ExtendedRecord ack = new ExtendedRecord();
					ExtendedRecordParser result = new ExtendedRecordParser(session.input, session.valueOffset, session.valueLength);
					result.parseStruct(ack);

					try {
						cycle.date = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(ack.timestamp), ack.level);
						cycle.timeMillis = DateUtils.timestampMillisWithBase(BitFields.getBits8(ack.timestamp), ack.level);
					} catch (ParseException e) {
						String log = "Exception:" + e;
					}

					// 修改主贴的显示时间为新评论时间
					CycleDatabase.updateCycleFull(application, cycle);
					// 更新子贴的信息
					subitem.mainCode = mainCode;
					subitem.code = ack.timestamp;
					subitem.userCode = session.sessionId;
					subitem.status = 0;
					subitem.messageIndex = ack.size;
					subitem.messageClass = ack.category;
					subitem.messageTime = ack.level;
					// sendTime copies cycle.timeMillis, which keeps its earlier value if the
					// conversion above threw.
					subitem.sendTime = cycle.timeMillis;

					// The row saved under the local code is updated in place: its code and lMessageCode
					// take the server code, as a received picture reply's, and the local code moves to lRecvCode.
					ContentValues values = new ContentValues();
					values.put("iStatus", subitem.status);
					values.put("lCode", ack.timestamp);
					values.put("lMessageCode", ack.timestamp);
					values.put("lRecvCode", sendCode);
					values.put("iMessageClass", subitem.messageClass);
					values.put("iMessageIndex", subitem.messageIndex);
					values.put("iTime", subitem.sendTime);
					// update the condition
					String updateCondition = "lCode = " + sendCode;
					application.getContentResolver().update(Cycles.CycleSubitem.CONTENT_URI, values, updateCondition, null);

					// Image files move from the local code to the server code as in sendTopicMsg,
					// skipping sizes that do not exist.
					File thumbfile = new File(AppStorage.getCycleSizedPath(application, sendCode, 1));
					File middlefile = new File(AppStorage.getCycleSizedPath(application, sendCode, 2));
					File fullfile = new File(AppStorage.getCycleSizedPath(application, sendCode, 3));
					File originalfile = new File(AppStorage.getCycleSizedPath(application, sendCode, 4));
					if (thumbfile.exists()) {
						thumbfile.renameTo(new File(AppStorage.getCycleSizedPath(application, ack.timestamp, 1)));
					}

					if (middlefile.exists()) {
						middlefile.renameTo(new File(AppStorage.getCycleSizedPath(application, ack.timestamp, 2)));
					}

					if (fullfile.exists()) {
						fullfile.renameTo(new File(AppStorage.getCycleSizedPath(application, ack.timestamp, 3)));
					}

					if (originalfile.exists()) {
						originalfile.renameTo(new File(AppStorage.getCycleSizedPath(application, ack.timestamp, 4)));
					}

					String log = "2=>ack.iFlag = " + ack.sequence + " ack.iMessageClass_6 = " + (int) ack.category + " ack.iMessageInx_20 = " + ack.size
							+ " ack.lMessageCode = " + ack.timestamp;
					// Broadcast type 3 carries the server record for the new reply.
					sendYuquanBroadcast(ack, 3, true);
				}
	
				CycleDatabase.deleteOutbox(application, mainCode, sendCode);
			}
		}
		
		return ret;
	}
	
	/**
	 * 拉取好友的主贴ack列表，并处理最新的三条
	 */
	public final int sendAckList(long orderCode) {
		// The start time is the later of the stored cycle time and the newest local post date, but
		// unlike syncCycleMessages a zero stored time does not block the newer date: 0 and 150
		// give 150.
		int userTime = FriendDataHelper.getPlayerCycleTime(application, orderCode);
		int maxTime = CycleDatabase.getLatestDate(application, orderCode);
		if (maxTime != 0 && maxTime > userTime) {
			userTime = maxTime;
		}

		byte[] sendBytes = buildRequest(229383, orderCode, 5, 1);
		session.loadResponse(229383, sendBytes);

		// 取标志
		int eventToken = FriendDataHelper.getRecordToken(application, orderCode);
		if (eventToken != 0) {
			session.writeIntField((short) 31, eventToken);
		}

		session.writeIntField((short) 35, userTime);
		int result = transmit(orderCode, 0, false);
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				// Entries are built as in a first-level syncCycleMessages pull but kept in memory,
				// not inserted.
				List<ExtendedRecord> recordlist = new ArrayList<ExtendedRecord>();
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ResultParser2 rs2 = new ResultParser2(session);
						ResultInfo reordInfo = new ResultInfo();
						rs2.parseStruct(reordInfo);

						ExtendedRecord ack = new ExtendedRecord();
						ack.flags = 1;
						ack.timestamp = reordInfo.messageCode;
						ack.checksum = orderCode;
						ack.tag = orderCode;
						ack.sequence = 0;
						ack.category = 5;
						// The size comes from the index here too, as in syncCycleMessages.
						ack.size = reordInfo.index;
						ack.level = (byte) DateUtils.yearSince2013(reordInfo.timeValue);
						recordlist.add(ack);
						session.nextField();
					}
				}

				String logstr = "ackList size = " + recordlist.size();
				// After sorting with MessageCodeComparator, only the first three records are
				// passed to MessageOperation.receive; with five entries, two are not processed.
				Collections.sort(recordlist, new MessageCodeComparator(this));
				int len = recordlist.size();
				if (len > 3) {
					len = 3;
				}

				for (int j = 0; j < len; j++) {
					MessageOperation rpt = new MessageOperation(application);
					int status = rpt.receive(recordlist.get(j));
					Intent intent;
					// Each processed record sends one broadcast with the player code and receive's
					// status, to one action when the player has temporary records and to another
					// otherwise.
					if (FriendDataHelper.getRecordTempCount(application, orderCode) > 0) {
						intent = new Intent("com.cytanix.app.yuyou.YuyouDetailActivity");
					} else {
						intent = new Intent("com.cytanix.app.yuyou.YuyouDetailGeneralActivity");
					}

					intent.putExtra("code", orderCode);
					intent.putExtra("status", status);
					application.sendBroadcast(intent);
				}
			}
		}
		
		return result;
	}

	/**
	 * Writes two crops of an image under code recvCode: a 300-scale decode cut to 3:2 in ScreenX,
	 * and a 150-scale decode cut to a centred square in ThumbX, both rotated by sendpub.
	 */
	private void saveTopicImages(String headFile, long recvCode, int sendpub) {
		Bitmap resultimgbitmap = BitmapUtil.decodeFileRotated(headFile, 300.0F, sendpub);
		Bitmap thumbBitmap = BitmapUtil.decodeFileRotated(headFile, 150.0F, sendpub);
		String imgfile = AppStorage.getCyclePath(application);

		try {
			// A null decode skips that file.
			if (resultimgbitmap != null) {
				resultimgbitmap = BitmapUtil.cropToRatio(resultimgbitmap, 3, 2, false);
				BitmapUtil.saveBitmapAsFile(imgfile + "ScreenX" + File.separator, resultimgbitmap, String.valueOf(recvCode) + "jpg", 100);
			}

			if (thumbBitmap != null) {
				thumbBitmap = BitmapUtil.cropCenterSquare(thumbBitmap, true);
				BitmapUtil.saveBitmapAsFile(imgfile + "ThumbX" + File.separator, thumbBitmap, String.valueOf(recvCode) + "jpg", 100);
			}
		} catch (OutOfMemoryError e) {
			BitmapUtil.saveBitmapAsFile(imgfile + "ScreenX" + File.separator, resultimgbitmap, String.valueOf(recvCode) + "jpg", 100);
			BitmapUtil.saveBitmapAsFile(imgfile + "ThumbX" + File.separator, thumbBitmap, String.valueOf(recvCode) + "jpg", 100);
		}
	}
	
	private static void saveThumbnail(AppCore app, byte[] imgbytes, long imgseq, int imgsize) {

		// The target is always the size-3 path for imgseq; the path is split at its last
		// separator, and the name part keeps that leading separator.
		String filepath = AppStorage.getCycleSizedPath(app, imgseq, 3);

		String newfilepath = filepath.substring(0, filepath.lastIndexOf(File.separator));
		String newfilename = filepath.substring(filepath.lastIndexOf(File.separator));

		// The packed bytes are unpacked and reduced to a 300-scale thumbnail before being fitted.
		Bitmap bitmap = BitmapUtil.convertToThumb(BitmapUtils.unpackBytes(imgbytes), 300.0F, false);

		// maxSide comes from the first-image width dimension, in pixels.
		int maxSide = app.getResources().getDimensionPixelOffset(R.dimen.yuquan_fisrtimage_width);
		int w = bitmap.getWidth(); // 图片宽度
		int h = bitmap.getHeight(); // 图片的高度
		int scaledWidth;
		int scaledHeight;
		// Fits the longer side to maxSide and scales the other side in proportion. It multiplies
		// before dividing so integer division loses little: with maxSide 200, a 300x150 bitmap
		// becomes 200x100 and a 150x300 one becomes 100x200.
		if (w >= h) { // 宽度不小于高度时，以宽度为基准
			scaledWidth = maxSide;
			scaledHeight = h * maxSide / w;
		} else { // 高度大于宽度时，以高度为基准
			scaledWidth = w * maxSide / h;
			scaledHeight = maxSide;
		}
		
		BitmapUtil.saveBitmapAsFile(newfilepath, BitmapUtil.scaleBitmap(bitmap, scaledWidth, scaledHeight, false), newfilename, 100);
	}
	
}
