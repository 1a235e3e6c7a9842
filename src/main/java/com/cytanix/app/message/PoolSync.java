/*
 * Handles the fishing-pool requests for the signed-in account. Each public method builds a request
 * with buildRequest and loads it into the inherited session. It then writes tagged fields and
 * sends them with sendRequest or transmit. When the send returns 0, the method takes its result
 * code from checkResult. Replies are read from the same session by seeking tags, and repeated
 * entries under one tag are walked with nextField until valueOffset drops to 0. Results land in
 * caller objects, content-provider tables, SettingsStore keys and the "ytmsg" preferences, and the
 * handle methods also post chat entries and broadcasts. Request and reply share one session
 * object, so calls on one instance should not overlap.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.LocationNameResolver;
import com.cytanix.common.image.FileUtils;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.BulkInserter;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.a.Slot;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.struct.game.DetailRecordReader;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.struct.game.FlagsRecordReader;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.ItemRecord;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.struct.game.MapPass;
import com.cytanix.util.struct.game.OrderRecordReader;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.struct.game.Profile;
import com.cytanix.util.struct.game.RecordEncoder;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.game.RoomParser;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.struct.game.SlotParser;
import com.cytanix.util.struct.game.Stat;
import com.cytanix.util.struct.game.StatusRecordReader;
import com.cytanix.util.struct.game.TaskRecordReader;
import com.cytanix.util.struct.game.TierParser;
import com.cytanix.util.struct.game.VariantRecordReader;
import com.cytanix.util.struct.report.Catch;
import com.cytanix.util.struct.report.NoticeParser;
import com.cytanix.util.struct.report.PackedCode;
import com.cytanix.util.struct.report.Receipt;
import com.cytanix.util.struct.report.Trip;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.PrefsUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class PoolSync extends OperationBase {

	private int flag = 0;
	
	public PoolSync(AppCore app) {
		super(app);
	}

	/**
	 * Turns a pool acknowledgement into a chat entry. The ProfileRecord is keyed by ack.timestamp
	 * with ack.priority as its user, stamped with the local time and upserted. A YuxinMessage with
	 * the same content is then added to the message list. The caller must set content and
	 * startTime first, because content is copied into the list entry here.
	 */
	private void sendGameMessage(ProfileRecord profileClass, PackedHeader ack){
		profileClass.id=ack.timestamp;
		profileClass.userCode=ack.priority;
		// The facenest session resource is read again at 106, so both records carry the same
		// session number.
		profileClass.state=(short) context.getResources().getInteger(R.integer.session_facenest);
		profileClass.title="\u6536\u9c7c\u6d88\u606f";
		// One formatter produces both timestamps, but each call reads the clock again, so the two
		// strings can differ by a second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		profileClass.remark=sdf.format(Calendar.getInstance().getTime());
		profileClass.endTime=9;
		YuxinMessage YuxinMessage=new YuxinMessage();
		YuxinMessage.chatType=0;
		YuxinMessage.strTitle="\u6e38\u620f\u6d88\u606f";
		profileClass.length=1;
		YuxinMessage.strContent=profileClass.content;
		// The list entry's code comes from the wall clock in milliseconds, not from anything in
		// the ack.
		YuxinMessage.lMessageCode=System.currentTimeMillis();
		YuxinMessage.sSession=(short) context.getResources().getInteger(R.integer.session_facenest);
		YuxinMessage.strDate=sdf.format(Calendar.getInstance().getTime());
		YuxinMessage.lSenderCode=profileClass.userCode;
		// The profile record is stored before the list entry is added, and updateYuxinList is set
		// to -1 just before that add.
		ChatMessageDao.upsertFriendMessage(context, profileClass);
		YuxinMessage.updateYuxinList=-1;
		YuxinListHelper.addMessage(context, YuxinMessage, true);
	}

	/**
	 * Sends the bare request with no fields. The reply is only checked, never parsed, so the
	 * result code is all the caller gets.
	 */
	public int getPoolInfo() {
		byte[] request = buildRequest(135004162, session.sessionId, 26, 0);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * status goes out as one byte under tag 12 and the pool code under tag 59.
	 */
	public int updatePoolStatus(byte status, long poolCode) {
		byte[] request = buildRequest(134709262, session.sessionId, 1, 0);
		session.loadResponse(134709262, request);
		session.writeByteField((short) 12, status);
		session.writeLongField((short) 59, poolCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * The level is sent as one byte under tag 404, so only 0-255 arrive intact (300 becomes 44).
	 * Only after a zero result is it cached under SettingsStore key 119, which loadPool also
	 * rewrites from the stage bits of the own pool's margin.
	 */
	public int setBaitLevel(int baitLevel) {
		byte[] request = buildRequest(135004162, session.sessionId, 7, 1);
		session.loadResponse(135004162, request);
		session.writeByteField((short) 404, (byte) baitLevel);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				SettingsStore.saveLastTime(context, 119, baitLevel);
			}
		}
		return ret;
	}

	/**
	 * type becomes the third buildRequest argument, so the caller chooses which pool setting the
	 * byte under tag 330 changes.
	 */
	public int setPoolFlag(int poolFlag, int type) {
		byte[] request = buildRequest(135004162, session.sessionId, type, 1);
		session.loadResponse(135004162, request);
		session.writeByteField((short) 330, (byte) poolFlag);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * A negative entryMax returns -1 before anything is built or sent. energy goes under tag 26
	 * and version is cut to one byte under tag 124.
	 */
	public int addFish(int entryMax, long entityCode, int version, long energy) {
		if (entryMax < 0) {
			return -1;
		}
		byte[] request = buildRequest(135004165, session.sessionId, 11, 0);
		session.loadResponse(135004165, request);
		session.writeIntField((short) 300, entryMax);
		session.writeByteField((short) 124, (byte) version);
		session.writeLongField((short) 26, energy);
		// Tag 59 is written only when entityCode differs from the session's own id, so passing the
		// own id leaves it out.
		if (entityCode != session.sessionId) {
			session.writeLongField((short) 59, entityCode);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				session.seekField((short) 300);
			}
		}
		return ret;
	}

	/**
	 * Reads pool map entries into fishes, appending to what the list already holds.
	 * updateStatus(poolCode, 4101) must succeed first, and its non-zero code is returned unchanged
	 * without sending the query. sort goes out under tag 12 and a fixed 2 under tag 124.
	 */
	public int loadFishRecords(int sort, long poolCode, ArrayList<MapPass> fishes) {
		int ret = updateStatus(poolCode, 4101);
		if (ret == 0) {
			byte[] request = buildRequest(403243010, poolCode, 4, 0);
			session.loadResponse(403243010, request);
			session.writeIntField((short) 12, sort);
			session.writeByteField((short) 124, (byte) 2);
			ret = session.sendRequest(false, false);
			if (ret == 0) {
				ret = checkResult(session);
				if (ret == 0) {
					// Each tag-18 value is one encoded fish, and the loop ends once nextField
					// leaves valueOffset at 0.
					if (session.seekField((short) 18)) {
						MapPass fish;
						while (session.valueOffset > 0) {
							byte[] fishData = session.readBytes();
							// Each entry is its own TLV block, and fields missing from it keep the
							// MapPass defaults.
							TlvCodec tlv = new TlvCodec();
							tlv.setInput(fishData, 0, fishData.length);
							fish = new MapPass();
							if (tlv.seekField((short) 108)) {
								fish.passCode = tlv.readLong();
							}
							if (tlv.seekField((short) 99)) {
								fish.passType = tlv.readUnsignedByte();
							}
							if (tlv.seekField((short) 179)) {
								fish.passLevel = tlv.readUnsignedShort();
							}
							if (tlv.seekField((short) 35)) {
								fish.endTime = tlv.readInt();
							}
							if (tlv.seekField((short) 180)) {
								fish.price = tlv.readUnsignedInt();
							}
							if (tlv.seekField((short) 110)) {
								fish.startTime = tlv.readInt();
							}
							if (tlv.seekField((short) 98)) {
								fish.bonus = tlv.readLong();
							}
							if (tlv.seekField((short) 41)) {
								fish.minFish = tlv.readUnsignedInt();
							}
							if (tlv.seekField((short) 107)) {
								fish.maxFish = tlv.readUnsignedInt();
							}
							if (tlv.seekField((short) 42)) {
								fish.rank = tlv.readUnsignedByte();
							}
							if (tlv.seekField((short) 88)) {
								fish.flag = tlv.readUnsignedByte();
							}
							if (tlv.seekField((short) 396)) {
								fish.count = tlv.readInt();
							}
							if (tlv.seekField((short) 313)) {
								fish.ticket = tlv.readInt();
							}
							if (tlv.seekField((short) 8)) {
								fish.title = tlv.readString();
							}
							if (tlv.seekField((short) 37)) {
								fish.remark = tlv.readString();
							}
							if (tlv.seekField((short) 64)) {
								fish.spare = tlv.readInt();
							}
							tlv.seekField((short) 30);
							// Computed only after lifeSpan and catchTime have been read. A fish
							// missing either field uses the MapPass default for it.
							fish.validText = FacenestImageHelper.getValidityText(fish.startTime, fish.endTime);
							fishes.add(fish);
							session.nextField();
						}
					}
					// A positive count under tag 313 makes the method call itself with sort set to
					// the list size plus one, so the next page is appended to the same list. For
					// example, 20 entries so far sends sort 21. Paging goes on while each reply
					// reports a positive count, and the outer call returns its own code.
					if (session.seekField((short) 313)) {
						int count = session.readInt();
						if (count > 0) {
							loadFishRecords(fishes.size() + 1, poolCode, fishes);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * For the own account, the request starts from the time saved under key 130 and each record is
	 * upserted into the RecordCaptured table. For any other player, records are appended to
	 * records instead. A saved time of 0 empties the table first, so that reply rebuilds it.
	 */
	public int loadCaptureRecords(int loadRecord, ArrayList<PackedCode> records, long playerCode) {
		int timeBase = 0;
		if (playerCode == context.getAccountCode()) {
			timeBase = SettingsStore.getLastTime(context, 130L);
			if (timeBase == 0) {
				context.getContentResolver().delete(Fish.RecordCaptured.CONTENT_URI, null, null);
			}
		}
		// loadRecord is also a bit set: bit 0 asks for capture records and bit 1 for the player's
		// display state, and both bits are tested again on the reply.
		byte[] request = buildRequest(32775, playerCode, loadRecord, 0);
		session.loadResponse(32775, request);
		session.writeIntField((short) 35, timeBase);
		int ret = transmit(playerCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if ((loadRecord & 0x01) == 0x01) {
					if (session.seekField((short) 18)) {
						Trip reader;
						while (session.valueOffset > 0) {
							reader = new Trip(session);
							PackedCode record = new PackedCode();
							reader.parseStruct(record);
							if (playerCode == context.getAccountCode()) {
								ContentValues value = new ContentValues();
								ContentResolver resolver = context.getContentResolver();
								// Rows match on lCode equal to record.time. lCode is added to the
								// values only after the update matched nothing and an insert is
								// needed.
								String where = "lCode=" + record.time;
								value.put("iTail_10", Integer.valueOf(record.routeCode));
								value.put("iMonthCount_21", Integer.valueOf(record.zoneCode));
								value.put("iCursor", Integer.valueOf(record.countA));
								value.put("iMonthWeight", Integer.valueOf(record.countB));
								value.put("iYearWeight", Integer.valueOf(record.countC));
								value.put("iTotalWeight", Integer.valueOf(record.countD));
								value.put("iLastTime", Integer.valueOf(record.countE));
								// The update-then-insert on lCode runs under DateUtils.LOCK, so the
								// pair cannot interleave with another writer holding the same
								// lock.
								synchronized (DateUtils.LOCK) {
									if (resolver.update(Fish.RecordCaptured.CONTENT_URI, value, where, null) == 0) {
										value.put("lCode", Long.valueOf(record.time));
										try {
											resolver.insert(Fish.RecordCaptured.CONTENT_URI, value);
										} catch (Exception e) {
											// An insert that throws is caught, so the remaining
											// records are still read.
											String error = "Exception:" + e;
										}
									}
								}
							} else {
								// records may be null when only the own account is loaded, and
								// other players' records are then not kept.
								if (records != null)
									records.add(record);
							}
							session.nextField();
						}
					}
					// The reply time under tag 35 is saved under key 106 for any player. For the
					// own account it is also saved under key 130, which becomes timeBase on the
					// next call.
					if (session.seekField((short) 35)) {
						SettingsStore.saveLastTime(context, 106, session.readInt());
						if (playerCode == context.getAccountCode()) {
							SettingsStore.saveLastTime(context, 130, session.readInt());
						}
					}
				}
				if ((loadRecord & 0x02) == 0x02) {
					if (session.seekField((short) 47)) {
						// The display state is stored through FriendDataHelper whenever bit 1 is
						// set, whether or not bit 0 was.
						PlayerReader reader = new PlayerReader(session);
						PlayerState state = new PlayerState(playerCode);
						reader.parseStruct(state);
						FriendDataHelper.savePlayerShow(context, state);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * podCode goes under tag 52. The same command 134447116 with other third arguments also
	 * carries the chat sends and deleteShell.
	 */
	public int joinPool(long podCode) {
		byte[] request = buildRequest(134447116, session.sessionId, 2, 0);
		session.loadResponse(134447116, request);
		session.writeLongField((short) 52, podCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * count is cut to one byte under tag 18. For example, 260 is sent as 4.
	 */
	public int setPoolNumber(long poolCode, int count) {
		byte[] request = buildRequest(135004162, session.sessionId, 6, 0);
		session.loadResponse(135004162, request);
		session.writeLongField((short) 399, poolCode);
		session.writeByteField((short) 18, (byte) count);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * poolCode goes under tag 52, count as a full int under tag 330, and type as a byte under tag
	 * 45.
	 */
	public int setPoolCounter(long poolCode, int count, int type) {
		byte[] request = buildRequest(135004162, session.sessionId, 49, 0);
		session.loadResponse(135004162, request);
		session.writeLongField((short) 52, poolCode);
		session.writeIntField((short) 330, count);
		session.writeByteField((short) 45, (byte) type);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * expireAt addresses both buildRequest and transmit, and turn and stamp go under tags 288 and
	 * 289. chips is appended to, never cleared.
	 */
	public int loadPlayers(long expireAt, int turn, int stamp, ArrayList<SlotInfo> chips) {
		byte[] request = buildRequest(786433, expireAt, 3, 1);
		session.loadResponse(786433, request);
		session.writeIntField((short) 288, turn);
		session.writeIntField((short) 289, stamp);
		int ret = transmit(expireAt, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				SlotParser reader;
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						SlotInfo chip = new SlotInfo();
						reader = new SlotParser(session);
						reader.parseStruct(chip);
						// Entries whose player part after SlotInfo.clearReserved equals the own
						// session id are skipped, so only other players are added.
						if (SlotInfo.clearReserved(chip.masked) != session.sessionId) {
							chips.add(chip);
						}
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Each id in the reply is posted to handler as its own Message, with the Long as obj, in reply
	 * order and while the reply is still being read. handler must be non-null whenever the reply
	 * has tag 18.
	 */
	public int loadPoolMessages(long poolCode, int type, Handler handler) {
		byte[] request = buildRequest(135004167, session.sessionId, 0, 1);
		session.loadResponse(135004167, request);
		session.writeLongField((short) 29, poolCode);
		session.writeIntField((short) 313, type);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						long messageId = session.readLong();
						Message m = new Message();
						m.obj = messageId;
						handler.sendMessage(m);
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * actionCode becomes the third buildRequest argument of command 135036934. sendPoolRob,
	 * sendPoolStep, requestVisit and sendPoolEvent use the same command with other values.
	 */
	public int sendPoolAction(long poolCode, long entityCode, int actionCode) {
		byte[] request = buildRequest(135036934, session.sessionId, actionCode, 0);
		session.loadResponse(135036934, request);
		session.writeLongField((short) 399, poolCode);
		session.writeLongField((short) 59, entityCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * A zero poolCode returns -1 and nothing is sent. fishNumber, origin and baitLevel are each
	 * cut to one byte.
	 */
	public int sendFishAction(long poolCode, long entityCode, int bombAttribute, int fishNumber, int origin, int baitLevel, String attach) {
		if (poolCode == 0) {
			return -1;
		}
		byte[] request = buildRequest(135004166, session.sessionId, 0, 0);
		session.loadResponse(135004166, request);
		session.writeIntField((short) 45, bombAttribute);
		session.writeLongField((short) 399, poolCode);
		session.writeByteField((short) 124, (byte) fishNumber);
		session.writeLongField((short) 59, entityCode);
		session.writeByteField((short) 99, (byte) origin);
		session.writeByteField((short) 401, (byte) baitLevel);
		// attach is written under tag 414 only for attribute 55. For any other attribute it is not
		// sent.
		if (bombAttribute == 55) {
			session.writeStringField((short) 414, attach);
		}

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// A successful send with attribute 34 adds one to the local earthworm count instead of
				// reloading the inventory.
				if (bombAttribute == 34) {
					LunchInfo entity = new LunchInfo();
					FishDataAccess.loadYtMsgValues(context, entity);
					entity.earthworm++;
					FishDataAccess.saveYtMsgValues(context, entity);
				}
			}
		}
		return ret;
	}

	/**
	 * The tags are arranged differently from sendPoolAction: podCode goes under 399, fishCode
	 * under 52 and poolCode under 59.
	 */
	public int sendPoolRob(long poolCode, long podCode, long fishCode) {
		byte[] request = buildRequest(135036934, session.sessionId, 15, 0);
		session.loadResponse(135036934, request);
		session.writeLongField((short) 399, podCode);
		session.writeLongField((short) 52, fishCode);
		session.writeLongField((short) 59, poolCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * Sends a pool message whose flag, under tag 18, starts from
	 * FacenestImageHelper.refreshShopState. The stored fish type is mixed in by Grade.withMode in
	 * two cases: when the pending "ytmsg" target equals poolCode, or when speed is non-zero. The
	 * target case also sends the pending message code under tag 292. When both cases hold, the
	 * same mode is applied twice.
	 */
	public int sendPoolMessage(long poolCode, long entityCode, long speed, int kind) {
		String stampId = entityCode + "||" + poolCode;
		byte[] request = buildRequest(135004162, session.sessionId, 1, 1);
		session.loadResponse(135004162, request);
		session.writeLongField((short) 59, poolCode);
		session.writeLongField((short) 399, entityCode);
		session.writeLongField((short) 26, speed);
		session.writeByteField((short) 716, (byte) kind);
		int flag = FacenestImageHelper.refreshShopState(context);
		// "toCode" and "msg" are read from the "ytmsg" prefs as FishDataAccess stores them.
		long poolCode2 = PrefsUtils.getPrefLong("ytmsg", "toCode", context);
		// A stored toCode of 0 means no pending target, so a zero poolCode never matches it.
		if (poolCode2 == poolCode && poolCode2 != 0) {
			flag = Grade.withMode(flag, FishDataAccess.getFishType(context));
			long remoteCode = PrefsUtils.getPrefLong("ytmsg", "msg", context);
			session.writeLongField((short) 292, remoteCode);
		}
		if (speed != 0) {
			flag = Grade.withMode(flag, FishDataAccess.getFishType(context));
		}
		// The combined flag is cut to a short before it is written.
		session.writeShortField((short) 18, (short) flag);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// Only a zero result consumes usage and clears the new-message flag for
				// entityCode. A matched target, its message code and the fish type are reset, so
				// each is sent only once.
				FacenestImageHelper.consumeUsage(context);
				ChatMessageDao.clearNewFlag(context, 16, entityCode, 0);
				if (poolCode2 == poolCode && poolCode2 != 0) {
					FishDataAccess.saveFishType(context, 0);
					FishDataAccess.saveToCode(context, 0L);
					FishDataAccess.saveMsgCode(context, 0L);
				}
				// A non-zero speed also resets the stored fish type, even when the target did not
				// match.
				if (speed != 0) {
					FishDataAccess.saveFishType(context, 0);
				}
			}
		}
		return ret;
	}

	/**
	 * When game is not active, the whole Credit is encoded under tag 18; otherwise only its type
	 * byte is sent. The reply is read differently for results 27, 0 and 35, and any other code is
	 * returned without touching result.
	 */
	public int hookFish(long poolCode, long entityCode, Credit game, ExtendedRecord result) {
		byte[] request = buildRequest(269221892, poolCode, 4, 1);
		session.loadResponse(269221892, request);
		session.writeLongField((short) 399, entityCode);
		if (!game.active) {
			byte[] gameData = new RecordEncoder().encodeCredit(game, 0);
			session.writeField((short) 18, gameData, 0, gameData.length);
		} else {
			session.writeByteField((short) 18, (byte) game.type);
		}
		int ret = transmit(poolCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			// Result 27 stays the return value; slotA takes the server's value under tag 35 and
			// slotB the local Unix second. For example, 5,250 ms gives 5.
			if (ret == 27 && session.seekField((short) 35)) {
				result.slotA = session.readInt();
				result.slotB = (int) (System.currentTimeMillis() / 1000);
			}
			// Both 0 and 35 reach the record below, but only result 0 can save experience.
			if (ret == 0 || ret == 35) {
				if (ret == 0) {
					if (session.seekField((short) 18)) {
						OrderRecordReader reader = new OrderRecordReader(session);
						reader.parseStruct(result);
					}
					if (session.seekField((short) 59)) {
						result.balance = session.readLong();
					}
					if (session.seekField((short) 39)) {
						result.bucket = session.readByte();
					}
					if (session.seekField((short) 45)) {
						result.extra = session.readInt();
					}
				} else {
					// For result 35 nothing is parsed from tag 18; serial is set to the caller's
					// entityCode and typeWord comes from tag 47.
					result.serial = entityCode;
					if (session.seekField((short) 47)) {
						result.typeWord = session.readInt();
					}
				}

				// 记录经验
				if (ret == 0 && result.flagsB > 0) {
					// Experience is written only for result 0 with a positive flagsB. robCode is
					// the player part of result.serial.
					DetailRecord info = new DetailRecord();
					info.weight = (short) result.flagsB;
					info.recordCode = poolCode;
					info.result = ExtendedRecord.getFamily(result.flagsD);
					info.friendCode = context.getAccountCode();
					info.robCode = SlotInfo.clearReserved(result.serial);
					info.reserved1 = result.sizeA;
					info.type = 98;
					FishDataAccess.saveFishingRecord(context, info);
				}
			}
		}
		return ret;
	}

	/**
	 * podCode addresses the request and poolCode goes under tag 52. On success the shell record is
	 * filled from whatever tags are present and always saved with FishDataAccess.saveShell.
	 */
	public int loadPoolDetail(long poolCode, long podCode, FlagsRecord asset) {
		byte[] request = buildRequest(268926993, podCode, 0, 0);
		session.loadResponse(268926993, request);
		session.writeLongField((short) 52, poolCode);
		int ret = transmit(podCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					FlagsRecordReader reader = new FlagsRecordReader(session);
					reader.parseStruct(asset);
				}
				if (session.seekField((short) 8)) {
					asset.name = session.readString();
				}
				if (session.seekField((short) 414)) {
					asset.text = session.readString();
				}
				if (session.seekField((short) 58)) {
					asset.home = session.readString();
					String memoString = "" + asset.home;
				}
				session.seekField((short) 30);
				if (session.seekField((short) 411)) {
					// The voice is saved under poolCode first. The stored file is then opened with
					// MediaPlayer only to read its length in milliseconds into duration. Any
					// failure while preparing leaves duration as it was, and the player is
					// released in every case.
					byte[] voice = session.readBytes();
					saveRecvAudio(context, voice, poolCode, 1);
					String audioPath = ChatParams.getRecvAudio(context, "" + poolCode, 1);
					File audioFile = new File(audioPath);
					if (audioFile.exists()) {
						MediaPlayer player = null;
						try {
							player = new MediaPlayer();
							player.reset();
							player.setDataSource(context, Uri.fromFile(audioFile));
							player.prepare();
							int duration = player.getDuration();
							asset.duration = duration;
						} catch (Exception e) {
						} finally {
							if (player != null) {
								player.release();
							}
						}
					}
				}
				if (session.seekField((short) 19)) {
					byte[] picture = session.readBytes();
					// An empty picture is not written, so no file is created at the shellCode path
					// for it.
					if (picture.length > 0) {
						BitmapUtils.saveBytes(picture, AppStorage.getIdPath(context, asset.shellCode));
					}
				}
				FishDataAccess.saveShell(context, asset);
			}
		}
		return ret;
	}

	/** 上报起竿 */
	public int reportFishResult(long poolCode, long podCode, ExtendedRecord node, int failControl, int failCounter) {
		// Reports the end of a bite for podCode inside poolCode, with failControl and failCounter
		// sent as single bytes under tags 124 and 122. On success the order record, balance,
		// bucket and extra are parsed into node. Any text under tag 414 is stored in the "ytmsg"
		// prefs under the pod code as key, and the pod's new-message flag is then cleared.
		AppCore app = this.context;
		String startResultString = "\u8d77\u7aff\uff1a\u6240\u5728\u9c7c\u5858" + poolCode + "podcode:" + podCode + "result:"
				+ ExtendedRecord.getFamily(node.flagsD);
		byte[] request = buildRequest(269221892, poolCode, 3, 1);
		session.loadResponse(269221892, request);
		session.writeLongField((short) 399, podCode);
		session.writeByteField((short) 124, (byte) failControl);
		session.writeByteField((short) 122, (byte) failCounter);
		int ret = transmit(poolCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					OrderRecordReader reader = new OrderRecordReader(session);
					reader.parseStruct(node);
				}
				if (session.seekField((short) 59)) {
					node.balance = session.readLong();
				}
				if (session.seekField((short) 39)) {
					node.bucket = session.readByte();
				}
				if (session.seekField((short) 45)) {
					node.extra = session.readInt();
				}
				if (session.seekField((short) 414)) {
					PrefsUtils.putPrefString(app, "ytmsg", String.valueOf(podCode), session.readString());
				}

				ChatMessageDao.clearNewFlag(app, 16, podCode, 0);
				String eventResultList = podCode + "||" + poolCode + "||" + node.serial;
				// 记录经验
				if (ret == 0 && node.flagsB > 0) {
					int result = ExtendedRecord.getWidthCode(node.flagsA);
					int dealType = ExtendedRecord.getKindCode(node.flagsA);
					// && binds tighter than ||. Result 3 counts only when failControl is 1;
					// results 0 and 1 always count. A result 0 whose dealType is not 2, 3 or 4
					// keeps the DetailRecord default type.
					if (result == 3 && failControl == 1 || result == 1 || result == 0) {
						DetailRecord info = new DetailRecord();
						info.weight = (short) node.flagsB;
						info.friendCode = app.getAccountCode();
						info.recordCode = poolCode;
						info.reserved1 = node.sizeA;
						info.result = ExtendedRecord.getFamily(node.flagsD);
						// For example, result 0 with dealType 2 saves type 97 with robCode taken
						// from node.sessionId, while result 3 with failControl 0 saves no record.
						switch (result) {
						case 0:
							if (dealType == 2) {
								info.type = 97;
								info.robCode = node.sessionId;
							} else if (dealType == 3) {
								info.type = 96;
							} else if (dealType == 4) {
								info.type = 99;
							}
							break;
						case 1:
							info.type = 97;
							info.robCode = node.sessionId;
							break;
						case 3:
							if (dealType == 3) {
								info.type = 96;
							}
							break;
						default:
							break;
						}
						FishDataAccess.saveFishingRecord(app, info);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * reaction 0 leaves out tag 52, and tag 12 always carries 0. A tag-52 value in the reply is
	 * read but not kept.
	 */
	public int sendPoolWord(long messageCode, long reaction, String content, int childCode) {
		byte[] request = buildRequest(229391, messageCode, 2, 0);
		session.loadResponse(229391, request);
		session.writeStringField((short) 414, content);
		if (reaction != 0) {
			session.writeLongField((short) 52, reaction);
		}
		session.writeByteField((short) 12, (byte) 0);
		int ret = transmit(messageCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 52)) {
					session.readLong();
				}
				String messId_r = content + "111";
			}
		}
		return ret;
	}

	/**
	 * node.serial goes under tag 399 and capacity as a byte under tag 122. On success a positive
	 * flagsB is saved as a type-95 record, with no robCode set.
	 */
	public int reportPodDamage(long poolCode, ExtendedRecord node, int capacity) {
		String stampId = node.serial + "||" + poolCode;
		byte[] request = buildRequest(269221892, poolCode, 16, 1);
		session.loadResponse(269221892, request);
		session.writeLongField((short) 399, node.serial);
		session.writeByteField((short) 122, (byte) capacity);
		int ret = transmit(poolCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (ret == 0) {
					if (node.flagsB > 0) {
						DetailRecord info = new DetailRecord();
						info.weight = (short) node.flagsB;
						info.recordCode = poolCode;
						info.result = ExtendedRecord.getFamily(node.flagsD);
						info.friendCode = context.getAccountCode();
						info.reserved1 = node.sizeA;
						info.type = 95;
						FishDataAccess.saveFishingRecord(context, info);
					}
				}
			}
		}
		return ret;
	}

	/** 语音消息 */
	public int sendVoiceMessage(long entiyCode, String audioPath) {
		// A file that cannot be read returns -1 before any request is built. The sender is
		// described by the display alias, falling back to the own friend name when blank, and by
		// sex. A location name with spaces removed is added, or a fixed placeholder when none
		// resolves. Tag 45 is fixed at 0 here, while sendChatMessage lets the caller choose it.
		byte[] auditData = FileUtils.readFileToBytes(audioPath);
		if (auditData == null)
			return -1;

		FlagsRecord asset = new FlagsRecord();
		asset.creatorCode = context.getAccountCode();
		String alias = FriendDataHelper.getInfoName(context);
		if (StringHelper.isBlank(alias))
			alias = FriendDataHelper.getFriendDisplayName(context, context.getAccountCode());
		int sex = FriendDataHelper.getPlayerSex(context, context.getAccountCode());
		LocationNameResolver locationNameResolver = new LocationNameResolver(context);
		String name = locationNameResolver.resolveLocation(context.getAccountCode());
		if (!TextUtils.isEmpty(name)) {
			asset.home = name.replace(" ", "");
		} else {
			asset.home = "未知";
		}
		byte[] imgData = FileUtils.readFileToBytes(AppStorage.getBasePath(context, context.getAccountCode()));
		byte[] request = buildRequest(134447116, session.sessionId, 1, 0);
		session.loadResponse(134447116, request);
		session.writeByteField((short) 45, (byte) 0);
		session.writeLongField((short) 59, entiyCode);
		session.writeStringField((short) 8, alias);
		session.writeStringField((short) 58, asset.home);
		session.writeByteField((short) 276, (byte) sex);

		String memoString = "" + asset.home;
		// The audio bytes go under tag 411. The own avatar file follows under tag 19 only when it
		// exists and is not empty.
		session.writeField((short) 411, auditData, 0, auditData.length);

		if (imgData != null && imgData.length > 0) {
			// 头像
			session.writeField((short) 19, imgData, 0, imgData.length);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/** 鱼塘聊天 */
	public int sendChatMessage(long entiyCode, String content, int stateBomb, int messageType) {
		// messageType 1 treats content as an audio file path, sends its bytes under tag 411, and
		// returns -1 if the file cannot be read. Any other type sends content as text under tag
		// 414. stateBomb is cut to one byte under tag 45. The sender fields are built as in
		// sendVoiceMessage and sendVoiceToPool, so the three copies need to change together.
		byte[] audioData = null;
		if (messageType == 1) {
			audioData = FileUtils.readFileToBytes(content);
			if (audioData == null) {
				return -1;
			}
		}
		FlagsRecord asset = new FlagsRecord();
		asset.creatorCode = context.getAccountCode();
		String alias = FriendDataHelper.getInfoName(context);
		if (StringHelper.isBlank(alias)) {
			alias = FriendDataHelper.getFriendDisplayName(context, context.getAccountCode());
		}
		int sex = FriendDataHelper.getPlayerSex(context, context.getAccountCode());
		LocationNameResolver locationNameResolver = new LocationNameResolver(context);
		String name = locationNameResolver.resolveLocation(context.getAccountCode());
		if (!TextUtils.isEmpty(name)) {
			asset.home = name.replace(" ", "");
		} else {
			asset.home = "未知";
		}
		byte[] imgData = FileUtils.readFileToBytes(AppStorage.getBasePath(context, context.getAccountCode()));
		byte[] request = buildRequest(134447116, session.sessionId, 1, 0);
		session.loadResponse(134447116, request);
		session.writeByteField((short) 45, (byte) stateBomb);
		session.writeLongField((short) 59, entiyCode);
		session.writeStringField((short) 8, alias);
		session.writeStringField((short) 58, asset.home);
		session.writeByteField((short) 276, (byte) sex);

		String memoString = "" + asset.home;
		if (messageType == 1) {
			// 语音消息
			session.writeField((short) 411, audioData, 0, audioData.length);
		} else {
			// 文本消息
			session.writeStringField((short) 414, content);
		}
		if (imgData != null && imgData.length > 0) {
			// 头像
			session.writeField((short) 19, imgData, 0, imgData.length);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * Each non-zero code under tag 52 becomes an EntityRequest. It is kept when the EntityInfo row
	 * for its masked code has a non-zero updateFlag. Otherwise it is kept only when
	 * EntitySync.syncEntityProfile returns 0, and because || stops early, that sync runs only when
	 * the flag is 0.
	 */
	public int loadPoolEntities(long poolCode, ArrayList<EntityRequest> weightList) {
		byte[] request = buildRequest(32770, poolCode, 256, 0);
		session.loadResponse(32770, request);
		int ret = transmit(poolCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 52)) {
					while (session.valueOffset > 0) {
						long weightCode = session.readLong();
						if (weightCode != 0) {
							EntityRequest weight = new EntityRequest(weightCode);
							ContentResolver resolver = context.getContentResolver();
							// The mask clears bits 19 through 33 before the lookup. For example,
							// code 0x80001 is looked up as 1.
							long finalcode = weight.code & ~0x3fff80000L;
							if (EntityDao.queryIntValue(resolver, EntityTable.EntityInfo.CONTENT_URI, "lCode=" + finalcode, "updateFlag") != 0
									|| new EntitySync(context).syncEntityProfile(weight) == 0) {
								weightList.add(weight);
							}
						}
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Only the first tag-18 value is read and stored in element 0. The array needs at least one
	 * slot and keeps its old contents on any failure.
	 */
	public int queryPoolFishCounts(long poolCode, long[] poolCodeArray) {
		byte[] request = buildRequest(269221892, poolCode, 27, 1);
		session.loadResponse(269221892, request);
		int ret = transmit(poolCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					poolCodeArray[0] = session.readLong();
				}
			}
		}
		return ret;
	}

	/**
	 * regionCode goes under tag 399. The reply's tag 18 is parsed straight into pool, and nothing
	 * is stored locally.
	 */
	public int loadPool(ItemInfo pool, long poolCode, long regionCode) {
		byte[] request = buildRequest(269254663, poolCode, 5, 0);
		session.loadResponse(269254663, request);
		session.writeLongField((short) 399, regionCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					StatusRecordReader reader = new StatusRecordReader(session);
					reader.parseStruct(pool);
				}
			}
		}
		return ret;
	}

	/**
	 * Calls the RoomData overload below, sending the cached pool.version as the last-update time
	 * under tag 35.
	 */
	public int updatePlayerPool(RoomData pool, long poolCode) {
		return loadPool(pool, poolCode, pool.version);
	}

	/**
	 * Loads the pool of the player in pool.tail and stores it in the PlayerPool table. Tag 35 is
	 * read even when checkResult is non-zero: size takes the server's value and kind the local
	 * Unix second. On success the header and room structs are parsed, and for the own pool several
	 * state bits are copied into SettingsStore keys.
	 */
	public int loadPool(RoomData pool, long poolCode, int lastUpdateTime) {
		String remarkCode = poolCode + "||";
		byte[] request = buildRequest(786433, pool.tail, 1, 1);
		session.loadResponse(786433, request);
		session.writeLongField((short) 399, poolCode);
		session.writeIntField((short) 35, lastUpdateTime);
		int ret = transmit(pool.tail, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (session.seekField((short) 35)) {
				pool.size = session.readInt();
				pool.kind = (int) (System.currentTimeMillis() / 1000);
			}
			if (ret == 0) {
				if (session.seekField((short) 29)) {
					TierParser reader = new TierParser(session);
					reader.parseStruct(pool.header);
				}
				if (session.seekField((short) 18)) {
					RoomParser reader = new RoomParser(session);
					reader.parseStruct(pool);
				}

				// Only the own pool, whose tail equals the session id, updates the settings keys.
				// Other players' pools are only written to the table.
				if (pool.tail == session.sessionId) {
					// Both branches save pool.total under key 134. They differ only in writing 1
					// or 0 to key 136, following the lock bit.
					if (FlagWord.getLockBit(pool.stateInfo.score) == 1) {
						SettingsStore.saveLastTime(context, 134, pool.total);
						SettingsStore.saveLastTime(context, 136, 1);
					} else {
						SettingsStore.saveLastTime(context, 136, 0);
						SettingsStore.saveLastTime(context, 134, pool.total);
					}
					if (FlagWord.getFrozenBit(pool.stateInfo.score) == 1) {
						SettingsStore.saveLastTime(context, 144, 1);
					} else {
						SettingsStore.saveLastTime(context, 144, 0);
					}
					SettingsStore.saveLastTime(context, 140, FlagWord.getHiddenBit(pool.stateInfo.score));
					SettingsStore.saveLastTime(context, 146, FlagWord.getCount(pool.stateInfo.score));
					SettingsStore.saveLastTime(context, 147, FlagWord.getRank(pool.stateInfo.score));
					SettingsStore.saveLastTime(context, 151, FlagWord.getActiveBit(pool.stateInfo.score));
					if (pool.header != null) {
						FishDataAccess.saveYtMsgValues(context, pool.header);
					}
					// Key 119 is also written by setBaitLevel, so the last of the two calls to
					// finish decides the cached value.
					SettingsStore.saveLastTime(context, 119, FlagWord.getStage(pool.stateInfo.margin));
				}

				if (session.seekField((short) 47)) {
					PlayerState state = new PlayerState(pool.tail);
					PlayerReader reader = new PlayerReader(session);
					reader.parseStruct(state);
					FriendDataHelper.savePlayerShow(context, state);
				}

				// The row is keyed by lPoolCode, which is added only for the insert after the
				// update matched nothing. An exception from the provider is caught, and the reply
				// code is still returned.
				ContentResolver providerResolver = context.getContentResolver();
				ContentValues value = new ContentValues();
				String where = "lPoolCode=" + pool.tail;
				value.put("mDevice", pool.headerBytes);
				value.put("mRecord", pool.stateBytes);
				value.put("mPool", pool.infoBytes);
				value.put("mPole", pool.entryBytes);
				value.put("iUpdateTime", Integer.valueOf(pool.version));
				value.put("iMessageTime", Integer.valueOf(pool.flags));
				value.put("iRobBombTime", Integer.valueOf(pool.capacity));
				value.put("iGameStartTime", Integer.valueOf(pool.total));
				value.put("iServiceTime", Integer.valueOf(pool.size));
				value.put("iStartTime", Integer.valueOf(pool.kind));
				try {
					if (providerResolver.update(Fish.PlayerPool.CONTENT_URI, value, where, null) == 0) {
						value.put("lPoolCode", Long.valueOf(pool.tail));
						providerResolver.insert(Fish.PlayerPool.CONTENT_URI, value);
					}
				} catch (Exception e) {
					String error = "insertRecordPlayerPool" + e;
				}
			}
		}
		return ret;
	}

	/**
	 * Fetches one pod by level.serialNo. Tag 35 gives drawCount and tag 18 the pod record, which
	 * is saved with FishDataAccess.savePod after the bit adjustments below. Without tag 18 nothing
	 * is saved, though drawCount in level may already have changed.
	 */
	public int loadPoolInfo(Grade level) {
		byte[] request = buildRequest(135004162, session.sessionId, 9, 1);
		session.loadResponse(135004162, request);
		session.writeLongField((short) 399, level.serialNo);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 35)) {
					level.drawCount = session.readInt();
				}
				if (session.seekField((short) 18)) {
					// bits 12-13 of the control word keep their local value
					int cooperate = (level.level >> 12) & 0x03;
					TaskRecordReader levelReader = new TaskRecordReader(session);
					levelReader.parseStruct(level);
					int oldLevel = level.level;
					// For example, a local level of 0x3000 keeps cooperate 3. A parsed 0x1105
					// first loses its bits 12-13 through the XOR, giving 0x0105, then gains 0x3000
					// and ends at 0x3105.
					level.level = (oldLevel ^ (((oldLevel >> 12) & 0x03) << 12)) | (cooperate << 12);
					// When bits 5-7 equal 2, the state is reset to 0 and lossCount is zeroed. Bit 0
					// of killCount is forced on and its other bits are kept. This block and the
					// assistCount mapping below are repeated in loadPodRecords, and the two copies
					// must change together.
					if ((level.level >> 5 & 0x07) == 2) {
						level.level = Grade.withGrade(level.level, 0);
						level.lossCount = 0;
						level.killCount = (level.killCount & (~1)) | 1;
					}
					// assistCount normally takes bits 8-11 (0-15); for example, level 0x0A00 gives
					// 10. The markers apply only when that nibble is 0: 20 if bit 3 of level is
					// set, otherwise 21 if bit 0 of winCount is set. Both lie outside 0-15, so
					// they never collide with a nibble value.
					if (((level.level >> 8) & 0x0f) == 0x00 && ((level.level >> 3) & 1) == 1) {
						level.assistCount = 20;
					} else if (((level.level >> 8) & 0x0f) == 0x00 && ((level.winCount & 1) == 1)) {
						level.assistCount = 21;
					} else {
						level.assistCount = ((level.level >> 8) & 0x0f);
					}

					FishDataAccess.savePod(context, level);
				}
			}
		}
		return ret;
	}

	/**
	 * updateStatus(poolCode, 4101) runs first, and a non-zero code is returned without sending.
	 * Otherwise the encoded Stat goes under tag 18.
	 */
	public int sendPoolInfo(Stat info, long poolCode) {
		int ret = updateStatus(poolCode, 4101);
		if (ret == 0) {
			byte[] request = buildRequest(403472392, poolCode, 9, 0);
			session.loadResponse(403472392, request);
			RecordEncoder pack = new RecordEncoder();
			byte[] settingsData = pack.encodeStat(info);
			session.writeField((short) 18, settingsData, 0, settingsData.length);
			ret = session.sendRequest(false, false);
			if (ret == 0) {
				ret = checkResult(session);
			}
		}
		return ret;
	}

	/**
	 * Tag 39 is sent as 2 when loadPic is 1 and 0 otherwise. The reply's tag 39 gives num, which
	 * tells VariantRecordReader how to read tag 18 and decides the stored pool state (1 when num
	 * is non-zero). info.events is then replaced by exactly three ItemRecords: a fixed first slot,
	 * the linked pod, and the other party.
	 */
	public int loadPoolPlayers(Session info, int loadPic) {
		byte[] request = buildRequest(819205, info.expireAt, 11, 0);
		session.loadResponse(819205, request);
		if (loadPic == 1) {
			session.writeByteField((short) 39, (byte) 2);
		} else {
			session.writeByteField((short) 39, (byte) 0);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 39)) {
					byte num = session.readByte();
					if (session.seekField((short) 18)) {
						VariantRecordReader reader = new VariantRecordReader(session, num);
						reader.parseStruct(info);
						EntityDao.updatePoolState(context, info.expireAt, info.turn, num == 0 ? 0 : 1);
						info.lane = (int) (System.currentTimeMillis() / 1000);

						ArrayList<ItemRecord> players = new ArrayList<ItemRecord>();
						// First entry: stamp, count and rate are 0, limit comes from info.mode,
						// and span is 1.
						ItemRecord play = new ItemRecord();
						play.stamp = 0L;
						play.count = 0;
						play.rate = 0;
						play.limit = info.mode;
						play.span = 1;
						players.add(play);

						play = new ItemRecord();
						// Second entry: the pod linked to this pool is looked up with link kind 2
						// when pictures are loaded and 1 otherwise. With a pod, count and limit
						// come from the stored pod, and rate is lossCount or a fixed 3. Without
						// one, limit takes the previous info.slotIndex, which is read before
						// slotIndex is refreshed below.
						if (loadPic == 1) {
							play.stamp = FishDataAccess.findPodCodeOnLink(context, info.expireAt, 2);
						} else {
							play.stamp = FishDataAccess.findPodCodeOnLink(context, info.expireAt, 1);
						}
						if (play.stamp != 0) {
							Grade level = new Grade();
							level.serialNo = play.stamp;
							FishDataAccess.loadPod(context, level);
							play.count = level.assistCount;
							if (loadPic == 1) {
								play.rate = level.lossCount;
							} else {
								play.rate = 3;
							}
							play.limit = level.bonus;
							play.span = 0;
						} else {
							play.limit = info.slotIndex;
						}
						players.add(play);

						play = new ItemRecord();
						// Third entry: when clientTime is the own account, the other side is
						// endTime, or 0 when that is also the own account, and the grade is
						// decoded with index 0. Otherwise clientTime is the other side and index 1
						// is used. rate becomes 1 only when the chosen stamp is non-zero.
						if (SlotInfo.clearReserved(info.clientTime) == context.getAccountCode()) {
							if (SlotInfo.clearReserved(info.endTime) == context.getAccountCode()) {
								play.stamp = 0L;
							} else {
								play.stamp = info.endTime;
							}
							play.count = Session.decodeGrade(info.state, 0);
						} else {
							play.stamp = info.clientTime;
							play.count = Session.decodeGrade(info.state, 1);
						}
						if (play.stamp != 0) {
							play.rate = 1;
						}
						play.limit = 0;
						play.span = 0;
						players.add(play);
						info.events = players;
					}

					// slotIndex takes the reply time under tag 35, or the current Unix second when
					// the tag is absent or 0. It is set whenever tag 39 was present, even when tag
					// 18 was not.
					if (session.seekField((short) 35)) {
						int t = session.readInt();
						info.slotIndex = t == 0 ? (int) (System.currentTimeMillis() / 1000) : t;
					} else {
						info.slotIndex = (int) (System.currentTimeMillis() / 1000);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * info.balance is sent under tag 59, and on any code other than 30 info is left unchanged.
	 */
	public int requestVisit(Point info) {
		byte[] request = buildRequest(135036934, session.sessionId, 18, 1);
		session.loadResponse(135036934, request);
		session.writeLongField((short) 59, info.balance);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			// currency takes the wait time, and only when the server answers 30.
			if (ret == 30) {
				if (session.seekField((short) 35)) {
					info.currency = session.readInt();
				}
			}
		}
		return ret;
	}

	/**
	 * TierParser fills info from tag 29, and the result replaces the stored "ytmsg" values that
	 * loadPool, sendFishAction and updatePoolSpeed also write.
	 */
	public int loadPlayerStatus(LunchInfo info) {
		byte[] request = buildRequest(135004162, session.sessionId, 24, 0);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 29)) {
					TierParser reader = new TierParser(session);
					reader.parseStruct(info);
					FishDataAccess.saveYtMsgValues(context, info);
				}
			}
		}
		return ret;
	}

	/**
	 * Encodes fish under tag 18 and picks the tag-715 value: 248 when its family is 41 and its
	 * kind code is 3, otherwise 250. loadFacenestStats sends the same command and third argument
	 * with 252, so tag 715 is what separates these requests. fish.extra goes under tag 45.
	 */
	public int updateFishPod(ExtendedRecord fish) {
		byte[] request = buildRequest(135004162, session.sessionId, 25, 1);
		session.loadResponse(135004162, request);
		RecordEncoder pack = new RecordEncoder();
		byte[] fishData = pack.encodePlayInfo(fish, 0);
		session.writeField((short) 18, fishData, 0, fishData.length);
		if (ExtendedRecord.getFamily(fish.flagsD) == 41 && ExtendedRecord.getKindCode(fish.flagsA) == 3) {
			session.writeIntField((short) 715, 248);
		} else {
			session.writeIntField((short) 715, 250);
		}
		session.writeIntField((short) 45, fish.extra);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * Each tag-18 entry becomes a Slot that is added to chineseRecords and upserted into
	 * RecordChinese by lCode. A null list is replaced by a local one, so the caller then sees none
	 * of the entries, while the table is still updated.
	 */
	public int syncFishRecords(ArrayList<Slot> chineseRecords) {
		byte[] request = buildRequest(135004162, session.sessionId, 45, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					if (chineseRecords == null) {
						chineseRecords = new ArrayList<Slot>();
					}
					while (session.valueOffset > 0) {
						Receipt reader = new Receipt(session);
						Slot record = new Slot();
						reader.parseStruct(record);
						// The low 16 bits of key select the picture; for example, key 0x10005
						// gives 5. When that file does not exist, ServerRequest.setStatus is
						// called with the same number before the record is stored.
						String path = AppStorage.getChinesePicPath((int) (record.key & 0xffffL));
						File file = new File(path);
						if (!file.exists()) {
							new ServerRequest(context).setStatus((int) (record.key & 0xffffL));
						}
						chineseRecords.add(record);
						ContentResolver resolver = context.getContentResolver();
						ContentValues value = new ContentValues();
						String where = "lCode=" + record.key;
						value.put("lCode", Long.valueOf(record.key));
						value.put("iCtrl", Integer.valueOf(record.start));
						value.put("iAll", Integer.valueOf(record.length));
						// A count query decides between update and insert, and the check and the
						// write are separate provider calls.
						if (FishDataAccess.queryCount(resolver, Fish.RecordChinese.CONTENT_URI, where) > 0) {
							resolver.update(Fish.RecordChinese.CONTENT_URI, value, where, null);
						} else {
							value.put("lCode", Long.valueOf(record.key));
							resolver.insert(Fish.RecordChinese.CONTENT_URI, value);
						}
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Codes are stored from index 0 in reply order. The caller's array must be at least as long as
	 * the number of entries, or the write past its end throws ArrayIndexOutOfBoundsException.
	 * Slots after the last entry keep their old values.
	 */
	public int queryFishCounts(long[] poolCodes) {
		byte[] request = buildRequest(135004162, session.sessionId, 18, 0);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					int i = 0;
					while (session.valueOffset > 0) {
						long poolCode = session.readLong();
						poolCodes[i++] = poolCode;
						session.nextField();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Reloads the pod in pool.itemId through a new PoolSync and records pool.stack as its receive
	 * count. It then broadcasts pool under the action and extra name "PoolEntity", whatever
	 * loadPoolInfo returned.
	 */
	public void broadcastPool(ItemInfo pool) {
		PoolSync poolSync = new PoolSync(context);
		Grade level = new Grade();
		level.serialNo = pool.itemId;
		poolSync.loadPoolInfo(level);
		FishDataAccess.setPodReceive(context, pool.itemId, pool.stack);
		Intent broadcast = new Intent();
		broadcast.putExtra("PoolEntity", pool);
		broadcast.setAction("PoolEntity");
		context.sendBroadcast(broadcast);
	}

	public void handlePodEvent(Profile pool) {
		// Only a pod whose player part is the own account is refreshed. For every pod, an ItemInfo
		// copy with position 1 is broadcast as "PoolEntity" below.
		if (SlotInfo.clearReserved(pool.accountNo) == context.getAccountCode()) {
			AppCore app = this.context;
			String startResultString = "\u5546\u5bb6\u9c7c\u5858\u5916\u573a\u8d77\u7affpodcode:" + pool.accountNo + "|link:" + pool.flags + "type:"
					+ Profile.getRegion(pool.zone) + "sub:" + Profile.getSubCode(pool.zone);

			Grade levelEntity = new Grade();
			levelEntity.serialNo = pool.accountNo;
			FishDataAccess.loadPod(context, levelEntity);
			// The pod is reloaded when the stored drawCount is not above pool.channel. For
			// example, stored 4 with channel 5 reloads, while stored 6 does not.
			if (levelEntity.drawCount <= pool.channel) {
				PoolSync result = new PoolSync(context);
				Grade level = new Grade();
				level.serialNo = pool.accountNo;
				result.loadPoolInfo(level);
				FishDataAccess.setPodReceive(context, pool.accountNo, pool.channel);
			}
		}

		ItemInfo pool2 = new ItemInfo();
		pool2.itemId = pool.accountNo;
		pool2.value = pool.flags;
		pool2.stack = pool.channel;
		pool2.detail = pool;
		pool2.position = 1;
		Intent broadcast = new Intent();
		broadcast.putExtra("PoolEntity", pool2);
		broadcast.setAction("PoolEntity");
		context.sendBroadcast(broadcast);
	}

	/**
	 * Splits ack.kind into section (subtype) and cause (level). For the own pod, it reloads the
	 * pod as handlePodEvent does when drawCount is not above ack.level, then may write a game
	 * message. The "PoolAck" broadcast carrying ack goes out for every ack.
	 */
	public void handlePoolAck(PackedHeader ack) {
		int section = PackedHeader.getSubtype(ack.kind);
		int cause = PackedHeader.getLevel(ack.kind);
		int isMy = SlotInfo.clearReserved(ack.timestamp) == context.getAccountCode() ? 1 : 0;

		AppCore app2 = this.context;
		String startResultString = "isMy" + isMy + "podcode:" + ack.timestamp + "|link:" + ack.priority + "|param:" + section + "|ret:" + cause;
		String resultString = "podcode:" + ack.timestamp + "|link:" + ack.priority + "|param:" + section + "|ret:" + cause;
		if (SlotInfo.clearReserved(ack.timestamp) == context.getAccountCode()) {
			Grade levelEntity = new Grade();
			levelEntity.serialNo = ack.timestamp;
			FishDataAccess.loadPod(context, levelEntity);
			if (levelEntity.drawCount <= ack.level) {
				PoolSync result = new PoolSync(context);
				Grade level = new Grade();
				level.serialNo = ack.timestamp;
				result.loadPoolInfo(level);
				FishDataAccess.setPodReceive(context, ack.timestamp, ack.level);
			}
			// When the flag in subtype is 1, the switch takes -1. That matches no case, so no game
			// message is written, but the broadcast is still sent.
			switch (PackedHeader.getFlagBit(ack.subtype) == 1 ? -1 : section) {
			case 2: {
				// Section 2 writes its message only for cause 0 or 3.
				if (cause != 0 && cause != 3) {
					break;
				}
				ProfileRecord profileClass = new ProfileRecord();
				profileClass.content = "\u9c7c\u513f\u5df2\u7ecf\u4e0a\u94a9\u4e86\uff0c\u5feb\u53bb\u6536\u9c7c\u5427";
				profileClass.startTime = 2;
				sendGameMessage(profileClass, ack);
				break;
			}
			case 3: {
				ProfileRecord profileClass = new ProfileRecord();
				profileClass.startTime = 3;
				// Section 3 writes a message only for cause 5, or for cause 6 with priority 2, 4
				// or 5. Each case sets its own fixed text before calling sendGameMessage.
				switch (cause) {
				case 5:
					profileClass.content = "\u60a8\u997f\u6655\u4e86\uff0c\u88ab\u8e22\u8d70\u4e86";
					sendGameMessage(profileClass, ack);
					break;
				case 6:
					switch (PackedHeader.getPriority(ack.kind)) {
					case 2:
						profileClass.content = "\u9c7c\u513f\u4e0a\u94a9\u592a\u4e45\u4e86\uff0c\u88ab\u635e\u8d70\u4e86";
						sendGameMessage(profileClass, ack);
						break;
					case 4:
						profileClass.content = "\u9c7c\u513f\u4e0a\u94a9\u592a\u4e45\u4e86\uff0c\u5df2\u7ecf\u9003\u8dd1\u5566";
						sendGameMessage(profileClass, ack);
						break;
					case 5:
						profileClass.content = "\u4e0b\u7aff\u592a\u4e45\u4e86\uff0c\u88ab\u8e22\u8d70\u4e86";
						sendGameMessage(profileClass, ack);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
		}
		Intent broadcast = new Intent();
		broadcast.putExtra("PoolAck", ack);
		broadcast.setAction("PoolAck");
		context.sendBroadcast(broadcast);
	}

	/**
	 * On success key 151 is set to 0. openFishing sets it to 1, and loadPool rewrites it from the
	 * active bit of the own pool.
	 */
	public int closeFishing() {
		byte[] request = buildRequest(135004162, session.sessionId, 43, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				SettingsStore.saveLastTime(context, 151, 0);
			}
		}
		return ret;
	}

	/**
	 * flag is cut to one byte under tag 124.
	 */
	public int setFishingState(int flag) {
		byte[] request = buildRequest(135004162, session.sessionId, 32, 1);
		session.loadResponse(135004162, request);
		session.writeByteField((short) 124, (byte) flag);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * poolCode goes under tag 399.
	 */
	public int cancelPool(long poolCode) {
		byte[] request = buildRequest(135004162, session.sessionId, 10, 1);
		session.loadResponse(135004162, request);
		session.writeLongField((short) 399, poolCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * poolCode goes under tag 399 and i as a full int under tag 330. The pod is reloaded and the
	 * stored food lowered only when a successful reply carries tag 35.
	 */
	public int updatePoolSpeed(long poolCode, int i) {
		byte[] request = buildRequest(135004162, session.sessionId, 30, 1);
		session.loadResponse(135004162, request);
		session.writeLongField((short) 399, poolCode);
		session.writeIntField((short) 330, i);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 35)) {

					PoolSync poolSync = new PoolSync(context);
					Grade level = new Grade();
					level.serialNo = poolCode;
					poolSync.loadPoolInfo(level);
					LunchInfo entity = new LunchInfo();
					FishDataAccess.loadYtMsgValues(context, entity);
					// food is lowered locally by the amount sent and clamped at 0; for
					// example, 3 left and i = 5 gives 0. This happens only when the reply carries
					// tag 35.
					entity.food -= i;
					if (entity.food < 0) {
						entity.food = 0;
					}
					FishDataAccess.saveYtMsgValues(context, entity);
				}
			}
		}
		return ret;
	}

	/**
	 * poolCode goes under tag 52 and entityCode under tag 59, on the same command as joinPool with
	 * third argument 3.
	 */
	public int deleteShell(long poolCode, long entityCode) {
		byte[] request = buildRequest(134447116, session.sessionId, 3, 0);
		session.loadResponse(134447116, request);
		session.writeLongField((short) 52, poolCode);
		session.writeLongField((short) 59, entityCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * updateStatus(poolCode, 4101) runs first, and a non-zero code is returned unchanged. podCode
	 * then goes under tag 52 and state under tag 330.
	 */
	public int setPodStatus(long poolCode, long podCode, int state) {
		int ret = updateStatus(poolCode, 4101);
		if (ret == 0) {
			byte[] request = buildRequest(403472392, poolCode, 16, 0);
			session.loadResponse(403472392, request);
			session.writeLongField((short) 52, podCode);
			session.writeIntField((short) 330, state);
			ret = session.sendRequest(false, false);
			if (ret == 0) {
				ret = checkResult(session);
			}
		}
		return ret;
	}

	/**
	 * requestCode 4 adds podCode under tag 26 and the stored fish type as a byte under tag 45.
	 * Every other code sends a fixed 1 under tag 80 instead.
	 */
	public int sendPoolEvent(long poolCode, long entityCode, long podCode, int requestCode) {
		byte[] request = buildRequest(135036934, session.sessionId, requestCode, 0);
		session.loadResponse(135036934, request);
		session.writeLongField((short) 399, poolCode);
		session.writeLongField((short) 59, entityCode);
		if (requestCode == 4) {
			session.writeLongField((short) 26, podCode);
			session.writeByteField((short) 45, (byte) FishDataAccess.getFishType(context));
		} else {
			session.writeByteField((short) 80, (byte) 1);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * An empty or null audioPath returns -1 with nothing sent. Unlike sendVoiceMessage, no file is
	 * read: the path string itself goes out as text under tag 414. The sender fields and the
	 * optional avatar are built the same way as there.
	 */
	public int sendVoiceToPool(long poolCode, String audioPath) {
		int ret = -1;
		if (!TextUtils.isEmpty(audioPath)) {
			FlagsRecord asset = new FlagsRecord();
			asset.creatorCode = context.getAccountCode();
			String alias = FriendDataHelper.getInfoName(context);
			if (StringHelper.isBlank(alias))
				alias = FriendDataHelper.getFriendDisplayName(context, context.getAccountCode());
			int sex = FriendDataHelper.getPlayerSex(context, context.getAccountCode());
			LocationNameResolver locationNameResolver = new LocationNameResolver(context);
			String name = locationNameResolver.resolveLocation(context.getAccountCode());
			if (!TextUtils.isEmpty(name)) {
				asset.home = name.replace(" ", "");
			} else {
				asset.home = "未知";
			}
			byte[] imgData = FileUtils.readFileToBytes(AppStorage.getBasePath(context, context.getAccountCode()));
			byte[] request = buildRequest(134447116, session.sessionId, 1, 0);
			session.loadResponse(134447116, request);
			session.writeByteField((short) 45, (byte) 0);
			session.writeLongField((short) 59, poolCode);
			session.writeStringField((short) 8, alias);
			session.writeStringField((short) 58, asset.home);

			String memoString = "" + asset.home;
			session.writeStringField((short) 414, audioPath);
			session.writeByteField((short) 276, (byte) sex);
			if (imgData != null && imgData.length > 0) {
				session.writeField((short) 19, imgData, 0, imgData.length);
			}
			ret = session.sendRequest(false, false);
			if (ret == 0) {
				ret = checkResult(session);
			}
		}
		return ret;
	}

	/**
	 * One tag-399 field is written per code, in list order, and an empty list sends the request
	 * with no codes. deletePools does the same with third argument 46 instead of 42.
	 */
	public int removePools(ArrayList<Long> poolCodes) {
		byte[] request = buildRequest(135004162, session.sessionId, 42, 1);
		session.loadResponse(135004162, request);
		for (long poolCode : poolCodes) {
			session.writeLongField((short) 399, poolCode);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	public int openFishing() {
		byte[] request = buildRequest(135004162, session.sessionId, 44, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				SettingsStore.saveLastTime(context, 151, 1);
			}
		}
		return ret;
	}

	public int setFishingLevel(int level) {
		byte[] request = buildRequest(135004162, session.sessionId, 47, 0);
		session.loadResponse(135004162, request);
		session.writeByteField((short) 99, (byte) level);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/** 读取最新留言信息 */
	public int loadLeftWords(long messageCode) {
		// Asks for messages newer than the time stored for messageCode and upserts each one into
		// the Leftword table, keyed by message code and nest code. The reply's tag-35 time is then
		// saved as the next starting point, and without that tag the stored time is unchanged.
		int offsetValue = FishDataAccess.getPoolLeftWordTime(context, messageCode);
		byte[] request = buildRequest(229391, messageCode, 1, 0);
		session.loadResponse(229391, request);
		session.writeIntField((short) 35, offsetValue);
		int ret = transmit(messageCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				NoticeParser reader;
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						Catch word = new Catch();
						reader = new NoticeParser(session);
						reader.parseStruct(word);
						// total is overwritten with messageCode, so every row is tied to the
						// requested nest whatever the reply held.
						word.total = messageCode;
						String test = word.nameA;
						ContentResolver resolver = context.getContentResolver();
						ContentValues value = new ContentValues();
						String where = "lMsgCode=" + word.time + " and lNestCode=" + word.total;
						value.put("iCtrl", Integer.valueOf(word.flagsA));
						value.put("iCursor", Integer.valueOf(word.flagsB));
						value.put("lSender", Long.valueOf(word.weight));
						value.put("iDataTime", Integer.valueOf(word.count));
						value.put("lAtCode", Long.valueOf(word.stamp));
						value.put("strMsg", word.nameA);
						value.put("lNestCode", Long.valueOf(word.total));
						// A count query chooses between update and insert, and lMsgCode is added
						// only for the insert.
						if (FishDataAccess.queryCount(resolver, Fish.Leftword.CONTENT_URI, where) > 0) {
							resolver.update(Fish.Leftword.CONTENT_URI, value, where, null);
						} else {
							value.put("lMsgCode", Long.valueOf(word.time));
							resolver.insert(Fish.Leftword.CONTENT_URI, value);
						}
						session.nextField();
					}
				}
				if (session.seekField((short) 35)) {
					FishDataAccess.setPoolLeftWordTime(context, messageCode, session.readInt());
				}
			}
		}
		return ret;
	}

	/**
	 * Sends a plain pool message with speed 0 and kind 0, so only the pending-target branch of
	 * sendPoolMessage can change its flag.
	 */
	public int sendPoolDefault(long poolCode, long poolCode2) {
		return sendPoolMessage(poolCode, poolCode2, 0L, 0);
	}

	public int deletePools(ArrayList<Long> poolCodes2) {
		byte[] request = buildRequest(135004162, session.sessionId, 46, 1);
		session.loadResponse(135004162, request);
		for (long poolCode2 : poolCodes2) {
			session.writeLongField((short) 399, poolCode2);
		}
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * Rebuilds the whole RecordPod table from the reply. Each pod gets the same bit adjustments as
	 * loadPoolInfo, except that bits 12-13 are not carried over from a local value. Old rows are
	 * deleted only after every entry has been read, and the list is then inserted in batches.
	 * Without tag 18 the table is left as it was.
	 */
	public int loadPodRecords() {
		byte[] request = buildRequest(135004162, session.sessionId, 8, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					TaskRecordReader reader;
					List<ContentValues> dbList = new ArrayList<ContentValues>();
					while (session.valueOffset > 0) {
						Grade level = new Grade();
						// drawCount starts at 0, so iReceive holds 0 unless the parser sets it.
						level.drawCount = 0;
						reader = new TaskRecordReader(session);
						reader.parseStruct(level);
						if ((level.level >> 5 & 0x07) == 2) {
							level.level = Grade.withGrade(level.level, 0);
							level.lossCount = 0;
							level.killCount = (level.killCount & (~1)) | 1;
						}
						if (((level.level >> 8) & 0x0f) == 0x00 && ((level.level >> 3) & 1) == 1) {
							level.assistCount = 20;
						} else if (((level.level >> 8) & 0x0f) == 0x00 && ((level.winCount & 1) == 1)) {
							level.assistCount = 21;
						} else {
							level.assistCount = ((level.level >> 8) & 0x0f);
						}
						// nextField runs before the values are copied; the copy only uses fields
						// already in level.
						session.nextField();
						ContentValues value = new ContentValues();
						value.put("iCTRL", Integer.valueOf(level.level));
						value.put("iCursor", Integer.valueOf(level.tierCode));
						value.put("iWeight", Integer.valueOf(level.score));
						value.put("iLife", Integer.valueOf(level.streak));
						value.put("iFishTime", Integer.valueOf(level.rank));
						value.put("iPodTime", Integer.valueOf(level.bonus));
						value.put("lRobber", Long.valueOf(level.expire));
						value.put("lLink", Long.valueOf(level.seed));
						value.put("iStatus", Integer.valueOf(level.lossCount));
						value.put("iReceive", Integer.valueOf(level.drawCount));
						value.put("iLevel", Integer.valueOf(level.assistCount));
						value.put("iRob", Integer.valueOf(level.killCount));
						value.put("iNumber", Integer.valueOf(level.gradeCode));
						value.put("iCtrl2", Integer.valueOf(level.count));
						value.put("lFactory", Long.valueOf(level.lastTime));
						value.put("iRepairTime", Integer.valueOf(level.hitCount));
						value.put("lCode", Long.valueOf(level.serialNo));
						value.put("iCtrl3", Integer.valueOf(level.winCount));
						dbList.add(value);
					}
					FishDataAccess.deleteAllPods(context);
					BulkInserter.insertBatches(context, Fish.RecordPod.CONTENT_URI, dbList);
				}
			}
		}
		return ret;
	}

	/**
	 * Running totals for loadPoolStats and accumulateStat: [0] distinct pool codes, [1] records of
	 * type 3 or 16, [2] counted catches and escapes, [3] their summed weight. loadFacenestStats
	 * fills a local array of its own from prefs instead.
	 */
	int[] counters = new int[4];

	/**
	 * Uploads the local statistics. Records from seven stored columns are loaded into one map, and
	 * each is encoded as its own tag-18 field. Four totals from the "ytmsg" prefs follow under
	 * tags 288, 289, 330 and 300. On success key 136 is set to 0, and updateFishCount sets it back
	 * to 1.
	 */
	public int loadFacenestStats(int type) {
		byte[] request = buildRequest(135004162, session.sessionId, 25, 1);
		session.loadResponse(135004162, request);
		session.writeByteField((short) 124, (byte) type);

		session.writeIntField((short) 715, 252);
		HashMap<Long, FishingGameRecord> statses = new HashMap<Long, FishingGameRecord>();
		AppCore context = this.context;
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iAllWeight");
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iEscapeWeight");
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iMaxWeight");
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iBombNum");
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iEquipmentNum");
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iFreeWeight");
		FishDataAccess.loadFishingGameRecordsToMap(context, statses, 0L, "iWoodWeight");

		// HashMap order is not fixed, so the tag-18 fields can go out in any order.
		for (FishingGameRecord value : statses.values()) {
			RecordEncoder pack = new RecordEncoder();
			byte[] statsData = pack.encodeRoomInfo(value);
			session.writeField((short) 18, statsData, 0, statsData.length);
		}

		AppCore prefsContext = this.context;

		String strInfoName = "ytmsg";
		int[] counters = new int[4];
		counters[0] = PrefsUtils.getPrefInt(strInfoName, "totalperson", prefsContext);
		counters[1] = PrefsUtils.getPrefInt(strInfoName, "totalnum", prefsContext);
		counters[2] = PrefsUtils.getPrefInt(strInfoName, "totalfishnum", prefsContext);
		counters[3] = PrefsUtils.getPrefInt(strInfoName, "totalfishweight", prefsContext);
		session.writeIntField((short) 288, counters[0]);
		session.writeIntField((short) 289, counters[1]);
		session.writeIntField((short) 330, counters[2]);
		session.writeIntField((short) 300, counters[3]);

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				SettingsStore.saveLastTime(this.context, 136, 0);
			}
		}
		return ret;
	}

	/**
	 * Starts from the friend row's iFacenestInfoLastTime for toCode and sends it under tag 35,
	 * with a fixed 1 under tag 45. The reply time, or the old time when tag 35 is absent, is
	 * written back to that friend row. update changes nothing if no row for toCode exists.
	 */
	public int syncPoolRecords(long toCode) {
		int lastTime = FriendDataHelper.queryIntValue(context.getContentResolver(), Friends.RecordFriend.CONTENT_URI,
				"lCode=" + toCode, "iFacenestInfoLastTime");

		byte[] request = buildRequest(269221892, toCode, 23, 1);
		session.loadResponse(269221892, request);
		session.writeIntField((short) 35, lastTime);
		session.writeIntField((short) 45, 1);
		int ret = transmit(toCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						DetailRecordReader reader = new DetailRecordReader(session);
						DetailRecord info = new DetailRecord(toCode);
						reader.parseStruct(info);
						// && binds tighter than ||. Types 3, 4, 7, 11 and 16 are saved only with a
						// non-zero weight, while type 6 is saved even at weight 0.
						if ((info.type == 3 || info.type == 4 || info.type == 7 || info.type == 11 || info.type == 16)
								&& info.weight != 0 || info.type == 6) {
							FishDataAccess.saveFishingRecord(context, info);
						}
						session.nextField();
					}
				}
				lastTime = session.seekField((short) 35) ? session.readInt() : lastTime;

				ContentResolver providerResolver = context.getContentResolver();
				int updateTime = lastTime;
				ContentValues value = new ContentValues();
				String where = "lCode=" + toCode;
				value.put("iFacenestInfoLastTime", Integer.valueOf(updateTime));
				providerResolver.update(Friends.RecordFriend.CONTENT_URI, value, where, null);
			}
		}
		return ret;
	}

	/**
	 * podCode goes under tag 52, and the request is addressed and transmitted by poolCode.
	 */
	public int sendPoolEnter(long poolCode, long podCode) {
		byte[] request = buildRequest(229391, poolCode, 3, 0);
		session.loadResponse(229391, request);
		session.writeLongField((short) 52, podCode);
		int ret = transmit(poolCode, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	public int loadPlayerList(ArrayList<com.cytanix.app.yutang.helper.ItemInfo> chips) {
		byte[] request = buildRequest(135004162, session.sessionId, 41, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					SlotParser reader;
					ArrayList<com.cytanix.app.yutang.helper.ItemInfo> chips2 = new ArrayList<com.cytanix.app.yutang.helper.ItemInfo>();
					while (session.valueOffset > 0) {
						SlotInfo chip = new SlotInfo();
						reader = new SlotParser(session);
						reader.parseStruct(chip);
						// Own entries are skipped. Entries with flag B of timeA set are held back
						// in chips2, and the rest go straight into chips.
						if (SlotInfo.clearReserved(chip.masked) != session.sessionId) {
							com.cytanix.app.yutang.helper.ItemInfo chip2 = new com.cytanix.app.yutang.helper.ItemInfo();
							chip2.value = chip.masked;
							chip2.enabled = SlotInfo.getFlagB(chip.timeA) == 1;
							if (chip2.enabled) {
								chips2.add(chip2);
							} else {
								chips.add(chip2);
							}
						}
						session.nextField();
					}
					// Unfrozen entries went straight into chips, while frozen ones were collected
					// separately, so frozen entries end up after every unfrozen one. count is then
					// renumbered over the whole list, including entries the caller put there
					// earlier.
					chips.addAll(chips2);
					for (int i = 0; i < chips.size(); i++) {
						chips.get(i).count = i;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Sends a request with no fields, addressed by poolCode, on the same command as the ItemInfo
	 * overload of loadPool.
	 */
	public int sendPoolCleanup(long poolCode) {
		byte[] request = buildRequest(269254663, poolCode, 10, 0);
		session.loadResponse(269254663, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * poolCode goes under tag 59 and podCode under tag 399.
	 */
	public int sendPoolStep(long poolCode, long podCode) {
		byte[] request = buildRequest(135036934, session.sessionId, 3, 0);
		session.loadResponse(135036934, request);
		session.writeLongField((short) 399, podCode);
		session.writeLongField((short) 59, poolCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}

	/**
	 * On success, tag 35, when present, replaces key 134, and key 136 is set to 1 in either case.
	 */
	public int updateFishCount() {
		byte[] request = buildRequest(135004162, session.sessionId, 28, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 35)) {
					SettingsStore.saveLastTime(context, 134, session.readInt());
				}
				SettingsStore.saveLastTime(context, 136, 1);
			}
		}
		return ret;
	}

	/**
	 * Sends the same query as loadPoolPlayers with tag 39 fixed at 0. It returns true only when
	 * the reply's tag 39 holds a non-zero count, so a failed request and an empty pool both give
	 * false. The stored pool state is updated only when tag 18 is also present.
	 */
	public boolean hasPoolFish(long poolCode) {
		boolean isContains = false;
		Session info = new Session();
		info.expireAt = poolCode;
		byte[] request = buildRequest(819205, poolCode, 11, 0);
		session.loadResponse(819205, request);
		byte num = 0;
		session.writeByteField((short) 39, num);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 39)) {
					num = session.readByte();
					if (session.seekField((short) 18)) {
						VariantRecordReader reader = new VariantRecordReader(session, num);
						reader.parseStruct(info);
						EntityDao.updatePoolState(context, info.expireAt, info.turn, num == 0 ? 0 : 1);
					}
				}
				if (num != 0) {
					isContains = true;
				}
			}
		}
		return isContains;
	}

	/**
	 * Rebuilds the per-player fishing statistics. counters is reset and every record is sorted
	 * into the stats map by type. The map then replaces the stored records, and the four totals
	 * are saved. When the reply has no tag 18, the stored records and totals are left as they
	 * were.
	 */
	public int loadPoolStats() {
		byte[] request = buildRequest(135004162, session.sessionId, 29, 1);
		session.loadResponse(135004162, request);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					DetailRecordReader reader;
					counters = new int[4];
					HashMap<Long, FishingGameRecord> statses = new HashMap<Long, FishingGameRecord>();
					HashMap<Long, Integer> poolCodes = new HashMap<Long, Integer>();
					while (session.valueOffset > 0) {
						reader = new DetailRecordReader(session);
						DetailRecord info = new DetailRecord(session.sessionId);
						reader.parseStruct(info);
						if (!poolCodes.containsKey(info.recordCode)) {
							poolCodes.put(info.recordCode, 0);
						}
						// Stats are keyed by the player part of the pool code, except type 4,
						// which uses the player part of robCode.
						long playerCode = SlotInfo.clearReserved(info.recordCode);
						// For example, records of types 3, 3 and 16 from two pools give
						// counters[0] 2 and counters[1] 3.
						switch (info.type) {
						case 3:
							++counters[1];
							accumulateStat(statses, info, Long.valueOf(playerCode));
							break;
						case 4:
							accumulateStat(statses, info, Long.valueOf(SlotInfo.clearReserved(info.robCode)));
							break;
						// Type 6 adds only to freeWeight and never changes the totals.
						case 6:
							if (statses.containsKey(playerCode)) {
								FishingGameRecord stats = statses.get(playerCode);
								stats.freeWeight += info.weight;
							} else {
								FishingGameRecord stats = new FishingGameRecord();
								stats.code = playerCode;
								stats.freeWeight = info.weight;
								statses.put(playerCode, stats);
							}
							break;
						// Type 16 adds to woodWeight and raises maxWeight but, unlike type 3,
						// skips counters[2] and [3].
						case 16:
							++counters[1];
							if (statses.containsKey(playerCode)) {
								FishingGameRecord stats = statses.get(playerCode);
								stats.woodWeight += info.weight;
								if (stats.maxWeight < info.weight) {
									stats.maxWeight = info.weight;
								}
							} else {
								FishingGameRecord stats = new FishingGameRecord();
								stats.code = playerCode;
								stats.woodWeight = info.weight;
								stats.maxWeight = info.weight;
								statses.put(playerCode, stats);
							}
							break;
						default:
							break;
						}
						session.nextField();
					}
					counters[0] = poolCodes.size();
					FishDataAccess.replaceFishingGameRecords(context, statses);
					FishDataAccess.saveTotals(context, counters);
				}
				// Tag 35 holds two ints in a row: the first is saved under key 134, and after
				// nextField the second under key 135.
				if (session.seekField((short) 35)) {
					SettingsStore.saveLastTime(context, 134, session.readInt());
					session.nextField();
					int now = session.readInt();
					SettingsStore.saveLastTime(context, 135, now);
				}

			}
		}
		return ret;
	}

	/**
	 * Sorts one record by its fish type (result). 0-18 adds to total and max weight, 34 counts an
	 * escape, 41 adds health, and 48-61 except 55 counts an item; anything else is ignored. Only
	 * 0-18 and 34 feed counters[2] and counters[3].
	 */
	private void accumulateStat(HashMap<Long, FishingGameRecord> statses, DetailRecord info, Long facenestCode) {
		// For example, two result-3 records weighing 5 and 8 give allWeight 13, maxWeight 8,
		// counters[2] up by 2 and counters[3] up by 13. A following result-34 record weighing 2
		// adds 1 to escapeWeight but 2 to counters[3].
		if (info.result >= 0 && info.result < 19) {
			++counters[2];
			counters[3] += info.weight;
			if (statses.containsKey(facenestCode)) {
				FishingGameRecord stats = statses.get(facenestCode);
				stats.allWeight += info.weight;

				if (stats.maxWeight < info.weight) {
					stats.maxWeight = info.weight;
				}
			} else {
				FishingGameRecord stats = new FishingGameRecord();
				stats.code = facenestCode;
				stats.allWeight = info.weight;
				stats.maxWeight = info.weight;
				statses.put(facenestCode, stats);
			}
		} else if (info.result == 34) {
			++counters[2];
			counters[3] += info.weight;
			if (statses.containsKey(facenestCode)) {
				FishingGameRecord stats = statses.get(facenestCode);
				stats.escapeWeight += 1;
			} else {
				FishingGameRecord stats = new FishingGameRecord();
				stats.code = facenestCode;
				stats.escapeWeight = 1;
				statses.put(facenestCode, stats);
			}
		} else if (info.result == 41) {
			if (statses.containsKey(facenestCode)) {
				FishingGameRecord stats = statses.get(facenestCode);
				// Result 41 adds reserved2 to bombNum, not the weight.
				stats.bombNum += info.reserved2;
			} else {
				FishingGameRecord stats = new FishingGameRecord();
				stats.code = facenestCode;
				stats.bombNum = info.reserved2;
				statses.put(facenestCode, stats);
			}
		} else if (info.result >= 48 && info.result <= 61 && info.result != 55) {
			if (statses.containsKey(facenestCode)) {
				FishingGameRecord stats = statses.get(facenestCode);
				// Each matching record adds exactly 1 to equipmentNum, whatever its weight.
				stats.equipmentNum += 1;
			} else {
				FishingGameRecord stats = new FishingGameRecord();
				stats.code = facenestCode;
				stats.equipmentNum = 1;
				statses.put(facenestCode, stats);
			}
		}
	}
}
