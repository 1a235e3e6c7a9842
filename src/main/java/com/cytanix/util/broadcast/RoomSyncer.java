/*
 * Runs room (group) operations against the server and mirrors their results into the local content
 * provider. Each public method builds a request with the inherited buildRequest or
 * buildRequestFromStruct, loads it into this.session with loadResponse, writes tagged fields, and
 * sends it with session.sendRequest or transmit. It then calls checkResult and reads tagged fields
 * from the same session with seekField, so reads must finish before the next request on this
 * instance. List sync is stateful: loadRooms or reloadRooms set syncFlag, pendingIds and fullSync,
 * and syncRecords pages through the list recursively before resetState clears that state.
 */
package com.cytanix.util.broadcast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.Header;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.car.Block;
import com.cytanix.util.struct.car.BlobParser;
import com.cytanix.util.struct.car.Detail;
import com.cytanix.util.struct.car.FlagsParser;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.car.SimpleStructParser;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.NumericState;
import com.cytanix.util.yuyou.RecordInfo;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds no connection of its own; every request goes through the session and context provided by
 * OperationBase.
 */
public final class RoomSyncer extends OperationBase {

	/**
	 * syncTime is the value of response field 35 from the first page of a list sync and is saved
	 * as the last sync time when paging ends; syncFlag is sent as field 35 on each page request,
	 * either the stored last time or 0.
	 */
	private int syncTime, syncFlag;
	/**
	 * Snapshot of locally stored group codes taken before a full list sync; codes the server
	 * returns are removed, and whatever remains when paging ends is deleted locally. Null when no
	 * reconcile is wanted.
	 */
	private ArrayList<Long> pendingIds;
	/**
	 * syncing limits the syncTime capture to the first page of a recursive sync; fullSync, set
	 * only by reloadRooms, suppresses the RoomTakeTask fan-out in syncRecords.
	 */
	private boolean syncing, fullSync;

	public RoomSyncer(AppCore context) {
		super(context);
	}

	/**
	 * Clears all list-sync state after a failed page or after the last page, so the next loadRooms
	 * or reloadRooms starts from its own settings rather than a half-finished run.
	 */
	private void resetState() {
		this.syncing = false;
		this.syncFlag = 0;
		this.syncTime = 0;
		this.fullSync = false;
		if (this.pendingIds != null) {
			this.pendingIds = null;
		}
	}

	/**
	 * Only error 2085 has a local effect: the group gets delete flag 3 and its stored members are
	 * removed. Any other code leaves the database untouched, and callers handle their own extra
	 * codes after this.
	 */
	private void onRoomError(long code, int errorCode) {
		if (errorCode == 2085) {
			QuanGroupDao.updateGroupDeleteFlag(this.context, code, 3);
			QuanGroupDao.deleteAllRoomMembers(this.context, code);
		}
	}

	/**
	 * Queues a RoomTakeTask on the context's thread pool with indices start and end into codes;
	 * syncRecords passes adjacent ranges, each end being the next start.
	 */
	private void submitRange(ArrayList<Long> codes, int start, int end) {
		this.context.getThreadPool().submit(new RoomTakeTask(this, start, end, codes));
	}

	/**
	 * Shared fetch used by the detail loaders: request 360451 carries roomCode and metaMask, plus
	 * the stored group status as field 31, and goes out through transmit. Callers pass masks 1, 2,
	 * 3, 8, 11, 16, 34, 64 or 128 and then read the matching fields from the session. onRoomError
	 * runs only when the send succeeded and checkResult fails.
	 */
	private int fetchRoomState(long roomCode, int metaMask) {
		byte[] metaBuf = buildRequest(360451, roomCode, metaMask, 1);
		this.session.loadResponse(360451, metaBuf);
		int statusTime = QuanGroupDao.getGroupStatus(this.context, roomCode);
		this.session.writeIntField((short) 31, statusTime);
		int result = this.transmit(roomCode, 0, false);
		if (result == 0) {
			result = checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
			}
		}
		return result;
	}

	/**
	 * Fetches one page of the room list starting at startIdx, saves each group, and recurses for
	 * the next page. Example: startIdx 0 returns 120 groups and field 313 is positive, so it calls
	 * syncRecords(120); a page with 0 groups or a non-positive 313 ends the run, saving syncTime
	 * and deleting codes still in pendingIds. Any send or checkResult failure calls resetState and
	 * returns that code.
	 */
	private int syncRecords(int startIdx) {
		byte[] buf = super.buildRequest(134578187, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578187, buf);
		// Field 12 carries the page offset, so recursive calls advance it by the number of groups
		// already received.
		this.session.writeIntField((short) 35, this.syncFlag);
		this.session.writeIntField((short) 12, startIdx);
		int result = this.session.sendRequest(false, false);
		if (result != 0) {
			// Resetting here drops pendingIds, so a failed page never leads to local deletions.
			resetState();
		} else {
			result = super.checkResult(this.session);
			if (result != 0) {
				resetState();
			} else {
				ArrayList<Long> roomCodes = new ArrayList<Long>();
				// Field 82 repeats once per group; nextField advances until valueOffset drops to
				// 0.
				if (this.session.seekField((short) 82)) {
					while (this.session.valueOffset > 0) {
						Record group = new Record();
						new SimpleStructParser(this.session.input, this.session.valueOffset, this.session.valueLength).parseStruct(group);
						// Entries with id 0 are skipped: not saved, not queued and not removed
						// from pendingIds.
						if (group.id != 0) {
							QuanGroupDao.saveGroupInfo(this.context, group);
							roomCodes.add(Long.valueOf(group.id));
							if (this.pendingIds != null) {
								this.pendingIds.remove(Long.valueOf(group.id));
							}
						}
						this.session.nextField();
					}
				}
				int count = roomCodes.size();
				// reloadRooms sets fullSync, and then no RoomTakeTasks are queued. Otherwise the
				// thresholds split work as follows: 450 codes give ranges 0 to 150, 150 to 300 and
				// 300 to 450; 200 codes give 0 to 100 and 100 to 200; up to 150 codes give one
				// task.
				if (!fullSync) {
					// split large lists across up to three background tasks
					if (count > 300) {
						submitRange(roomCodes, 0, count / 3);
						submitRange(roomCodes, count / 3, count * 2 / 3);
						submitRange(roomCodes, count * 2 / 3, count);
					} else if (count > 150) {
						submitRange(roomCodes, 0, count / 2);
						submitRange(roomCodes, count / 2, count);
					} else if (count > 0) {
						submitRange(roomCodes, 0, count);
					}
				}
				// The syncing flag stays true through the recursive calls, so syncTime keeps the
				// value from the first page only.
				if (this.session.seekField((short) 35) && !this.syncing) {
					this.syncTime = this.session.readInt();
					this.syncing = true;
				}
				if (this.session.seekField((short) 313)) {
					int total = this.session.readInt();
					// Both conditions are needed to continue: a positive total with an empty page
					// also ends paging, which stops endless recursion on empty pages.
					if (total > 0 && count > 0) {
						syncRecords(count + startIdx);
					} else {
						// Stored under key 13, the key loadRooms reads as lastTime on the next
						// call.
						SettingsStore.saveLastTime(this.context, 13, this.syncTime);
						if (pendingIds != null) {
							int pSize = pendingIds.size();
							if (pSize > 0) {
								// delete records that no longer exist on the server
								for (int i = 0; i < pSize; i++) {
									QuanGroupDao.deleteGroupRecord(this.context, pendingIds.get(i).longValue());
								}
								pendingIds.clear();
							}
						}
						// Runs after the reconcile so pendingIds is still set while deletions
						// happen.
						resetState();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sends request 134578187 with mode 1 and the room code as field 26; it shares its request
	 * type with syncRecords, which uses mode 0. Error 31 removes the room locally when permanent
	 * is true (list item, members, delete flag 3); otherwise it only sets the group flag to 0. On
	 * success the response stays in the session for the caller to read field 82.
	 */
	private int removeRoom(long code, boolean permanent) {
		byte[] buf = super.buildRequest(134578187, this.session.sessionId, 1, 1);
		this.session.loadResponse(134578187, buf);
		this.session.writeLongField((short) 26, code);
		int result = this.session.sendRequest(false, false);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				if (result == 31) {
					if (permanent) {
						YuxinListHelper.deleteYuxinItemByCode(this.context, code);
						QuanGroupDao.deleteAllRoomMembers(this.context, code);
						QuanGroupDao.updateGroupDeleteFlag(this.context, code, 3);
					} else {
						QuanGroupDao.updateGroupFlag(this.context, code, (byte) 0);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Copies the detail fields of the current response into a Record, reusing existingGroup when
	 * given, then writes them to the group row with lCode equal to code and updates the in-memory
	 * RecordInfo. cr.update changes existing rows only; nothing is inserted here, unlike
	 * updateRoomInfo.
	 */
	private Record saveRoomInfo(long code, Record existingGroup) {
		Record group = existingGroup == null ? new Record() : existingGroup;
		group.id = code;
		if (this.session.seekField((short) 26)) {
			Block detail = new Block();
			new BlobParser(this.session.input, this.session.valueOffset, this.session.valueLength).parseStruct(detail);
			group.block = detail;
		}
		if (this.session.seekField((short) 8)) {
			group.name = this.session.readString();
		}
		if (this.session.seekField((short) 322)) {
			group.remark = DateUtils.toHalfWidth(this.session.readString());
		}
		if (this.session.seekField((short) 313)) {
			group.width = this.session.readInt();
		}
		if (this.session.seekField((short) 41)) {
			group.height = this.session.readInt();
		}
		if (this.session.seekField((short) 112)) {
			group.createTime = this.session.readLong();
		}
		if (this.session.seekField((short) 29)) {
			group.updateTime = this.session.readLong();
		}
		if (this.session.seekField((short) 42)) {
			group.mode = this.session.readByte();
		}
		if (this.session.seekField((short) 64)) {
			group.data = this.session.readBytes();
		}
		if (this.session.seekField((short) 139)) {
			group.size = this.session.readInt();
		}
		if (this.session.seekField((short) 25)) {
			group.key = this.session.readLong();
			// Fallback name: when the response gives no name but has a nonzero key in field 25,
			// the friend name for that key plus a fixed suffix becomes the group name.
			if (group.key != 0 && StringHelper.isBlank(group.name)) {
				String playerName = FriendDataHelper.getFriendName(this.context, group.key);
				if (!StringHelper.isBlank(playerName)) {
					group.name = String.valueOf(playerName + "\u7684\u7fa4");
				}
			}
		}
		AppCore ctx = this.context;
		ContentResolver cr = ctx.getContentResolver();
		Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		ContentValues values = new ContentValues();
		// letter stays null when the name is blank, so strName, strLetter and the RecordInfo label
		// and summary are then left unchanged.
		String letter = null;
		if (!StringHelper.isBlank(group.name)) {
			values.put("strName", group.name);
			letter = DateUtils.getPinyinInitial(group.name);
			values.put("strLetter", letter);
		}
		// Columns below are written even when their response field was absent, using the Record's
		// current values, which are defaults when existingGroup is null. key goes to lCreateCode,
		// createTime to lEntityCode and updateTime to lProductCode.
		values.put("strSign", group.remark);
		values.put("iNum", Integer.valueOf(group.width));
		values.put("iMax", Integer.valueOf(group.height));
		values.put("lCreateCode", Long.valueOf(group.key));
		values.put("lEntityCode", Long.valueOf(group.createTime));
		values.put("lProductCode", Long.valueOf(group.updateTime));
		values.put("bIcon", Byte.valueOf(group.mode));
		values.put("fishArray", group.data);
		values.put("iLimitFish", Integer.valueOf(group.size));
		// The block columns are written only when field 26 was present, so an absent block keeps
		// the stored values.
		if (group.block != null) {
			values.put("sTagAttrib", Short.valueOf(group.block.version));
			values.put("bR82", Byte.valueOf(group.block.kind));
			values.put("bFacework", Byte.valueOf(group.block.status));
			values.put("sTeam", Integer.valueOf(group.block.length));
			values.put("sDepartment", Short.valueOf(group.block.extra));
			values.put("reservedArray", group.block.content);
		}
		RecordInfo listInfo = ctx.getOrCreateRecordInfo(group.id);
		if (letter != null) {
			listInfo.label = group.name;
			listInfo.summary = letter;
		}
		listInfo.time = group.key;
		// Any nonzero mode marks the RecordInfo entry as flagged.
		listInfo.flag = (group.mode != 0);
		cr.update(uri, values, "lCode=" + group.id, null);
		return group;
	}

	/**
	 * Reads icon field 30 from the current response; the image is saved only when the parsed Token
	 * has data. When broadcast is true, the room-setup broadcast is sent whenever field 30 exists,
	 * even without image data.
	 */
	private void saveRoomIcon(long code, boolean broadcast) {
		if (this.session.seekField((short) 30)) {
			TokenParser parser = new TokenParser(this.session);
			Token info = new Token();
			parser.parseStruct(info);
			if (info.data != null) {
				YuyouMgr.saveRadiusImage(AppStorage.getBasePath(this.context, code), info);
			}
			if (broadcast) {
				Intent i = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				i.putExtra("icon", true);
				i.putExtra("code", code);
				this.context.sendBroadcast(i);
			}
		}
	}

	/**
	 * Reconciles stored members with repeated field 54 of the current response. Example: stored
	 * {1, 2, 3} and received {2, 3, 4}: all three received are saved, member 1 is deleted, the
	 * count becomes 3, and any received member without a friend name is synced through PlayerSync.
	 */
	private void syncRoomMembers(long roomCode) {
		if (this.session.seekField((short) 54)) {
			ArrayList<Long> oldCodes = QuanGroupDao.getMemberCodeList(this.context, roomCode);
			ArrayList<Long> newCodes = new ArrayList<Long>();

			while (this.session.valueOffset > 0) {
				Detail member = new Detail();
				new FlagsParser(this.session).parseStruct(member);
				// The room code is stored in each member's time field before saving, which ties
				// the row to this room.
				member.time = roomCode;
				QuanGroupDao.saveRoomMember(this.context, member);
				// getMemberCodeList may return null; then nothing is deleted.
				if (oldCodes != null) {
					oldCodes.remove(Long.valueOf(member.id));
				}
				newCodes.add(Long.valueOf(member.id));
				this.session.nextField();
			}

			if (oldCodes != null) {
				int size = oldCodes.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						// One delete per stale code; rows with bRole equal to -1 are kept even
						// when absent from the response.
						this.context.getContentResolver().delete(QuanChats.RoomMember.getMemberUri(Long.valueOf(roomCode)),
								"lRoomCode=" + roomCode + " and lMemberCode=" + oldCodes.get(i).longValue()
										+ " and bRole!=-1", null);
					}
					oldCodes.clear();
				}
			}

			// The stored count is written only when it differs from the number of members just
			// received.
			if (QuanGroupDao.getGroupNum(this.context, roomCode) != newCodes.size()) {
				QuanGroupDao.updateGroupNum(this.context, roomCode, newCodes.size());
			}

			if (newCodes.size() > 0) {
				for (Long personal : newCodes) {
					// PlayerSync runs inline for each unnamed member, so a large room means as
					// many extra requests before this returns.
					String personName = FriendDataHelper.getFriendName(this.context, personal);
					if (StringHelper.isBlank(personName)) {
						PlayerBase person = new PlayerBase(personal);
						new PlayerSync(this.context).syncPlayer(person);
					}
				}
				newCodes.clear();
			}
		}
	}

	/**
	 * Same as loadRooms(0, false): an incremental sync from the stored last time, with no
	 * reconcile and with the RoomTakeTask fan-out.
	 */
	public final int syncRoomList(int startIdx) {
		return loadRooms(0, false);
	}

	/**
	 * Generic room command: commandCode goes into the request header, and each element of p3 is
	 * written as its own field 54, so a null or empty p3 sends no member fields. There is no local
	 * update; the result is the send failure or checkResult code.
	 */
	public final int sendRoomCommand(int commandCode, long roomCode, int timestamp, int p0, String p1, long p2, ArrayList<Long> p3) {
		byte[] buf = super.buildRequest(134578222, this.session.sessionId, commandCode, 1);
		this.session.loadResponse(134578222, buf);
		this.session.writeLongField((short) 26, roomCode);
		this.session.writeIntField((short) 313, timestamp);
		this.session.writeIntField((short) 332, p0);
		this.session.writeStringField((short) 414, p1);
		this.session.writeLongField((short) 290, p2);
		if (p3 != null) {
			for (Long code : p3) {
				this.session.writeLongField((short) 54, code.longValue());
			}
		}
		int result = this.session.sendRequest(false, false);
		return (result == 0) ? super.checkResult(this.session) : result;
	}

	/**
	 * Chooses the sync mode before paging from minor. With forceReload, a live connection and a
	 * stored lastTime of 5000, syncFlag becomes 0 and pendingIds is loaded, so stale groups get
	 * deleted. With lastTime 0, or without forceReload or connection, syncFlag is lastTime and
	 * pendingIds is left as it is. fullSync is always false here, so RoomTakeTasks are queued.
	 */
	public final int loadRooms(int minor, boolean forceReload) {
		int lastTime = SettingsStore.getLastTime(this.context, 13L);
		if (forceReload && this.context.isConnected()) {
			if (lastTime != 0) {
				this.syncFlag = 0;
				this.pendingIds = QuanGroupDao.getRecordGroupCodes(this.context);
			} else {
				this.syncFlag = lastTime;
			}
		} else {
			this.syncFlag = lastTime;
		}
		this.fullSync = false;
		return syncRecords(minor);
	}

	/**
	 * Calls removeRoom with permanent true; on success it saves the group from field 82. When the
	 * stored creator of that group is 0, a new RoomSyncer loads its info and icon through
	 * joinRoomFull; this instance's session is not reused for that.
	 */
	public final int exitRoom(long code) {
		int result = removeRoom(code, true);
		if (result == 0) {
			if (this.session.seekField((short) 82)) {
				Record group = new Record();
				new SimpleStructParser(this.session.input, this.session.valueOffset, this.session.valueLength).parseStruct(group);
				if (group.id != 0) {
					QuanGroupDao.saveGroupInfo(this.context, group);
					if (QuanGroupDao.getGroupCreator(this.context, group.id) == 0) {
						RoomSyncer syncer = new RoomSyncer(this.context);
						syncer.joinRoomFull(group.id);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds the header directly: count is the request type, timestamp the session id and minor 1.
	 * The flag goes in field 40 and is stored with updateGroupTagFlag only after checkResult
	 * returns 0.
	 */
	public final int setRoomFlag(long code, byte flag) {
		Header header = new Header();
		header.count = 134578185;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, code);
		this.session.writeByteField((short) 40, flag);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				QuanGroupDao.updateGroupTagFlag(this.context, code, (int) flag);
			}
		}
		return result;
	}

	/**
	 * Sends roomCode and senderCode and, on success, copies long field 18 into outState.timestamp.
	 * outState is left unchanged on failure or when field 18 is missing.
	 */
	public final int fetchMemberRole(long roomCode, int senderCode, NumericState outState) {
		byte[] buf = super.buildRequest(134578191, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578191, buf);
		this.session.writeLongField((short) 26, roomCode);
		this.session.writeIntField((short) 300, senderCode);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result == 0) {
				if (this.session.seekField((short) 18)) {
					outState.timestamp = this.session.readLong();
				}
			}
		}
		return result;
	}

	/**
	 * Sent through transmit with the room code in the request. Error 31 removes the stored members
	 * and sets delete flag 3, the same local effect onRoomError gives 2085. On success bRoleEx is
	 * updated for the member row, and a row with room and member codes is inserted when no row
	 * matched.
	 */
	public final int setMemberRole(long roomCode, long memberCode, byte role, byte extRole) {
		byte[] buf = super.buildRequest(268795922, roomCode, 0, 1);
		this.session.loadResponse(268795922, buf);
		this.session.writeByteField((short) 278, role);
		this.session.writeByteField((short) 42, extRole);
		this.session.writeLongField((short) 52, memberCode);
		int result = transmit(roomCode, 0, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
				if (result == 31) {
					QuanGroupDao.deleteAllRoomMembers(this.context, roomCode);
					QuanGroupDao.updateGroupDeleteFlag(this.context, roomCode, 3);
				}
			} else {
				ContentResolver cr = this.context.getContentResolver();
				Uri uri = QuanChats.RoomMember.getMemberUri(Long.valueOf(roomCode));
				String filter = "lRoomCode=" + roomCode + " and lMemberCode=" + memberCode;
				ContentValues values = new ContentValues();
				values.put("bRoleEx", Integer.valueOf(role));
				int updated = cr.update(uri, values, filter, null);
				if (updated <= 0) {
					values.put("lRoomCode", Long.valueOf(roomCode));
					values.put("lMemberCode", Long.valueOf(memberCode));
					cr.insert(uri, values);
				}
			}
		}
		return result;
	}

	/**
	 * ownerId and creatorId use tags 112 and 29, the same tags saveRoomInfo reads into createTime
	 * and updateTime, and on success they are stored through updateGroupEntityProduct.
	 */
	public final int setRoomOwner(long roomCode, long ownerId, long creatorId) {
		byte[] buf = super.buildRequest(134578185, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, roomCode);
		this.session.writeLongField((short) 112, ownerId);
		this.session.writeLongField((short) 29, creatorId);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result == 0) {
				QuanGroupDao.updateGroupEntityProduct(this.context, roomCode, ownerId, creatorId);
			}
		}
		return result;
	}

	/**
	 * Unlike most requests here, the header carries the user code from the context rather than the
	 * session id. The short flag is widened and sent as int field 313; nothing is written locally.
	 */
	public final int setMemberFlag(long roomCode, long memberCode, short flag) {
		byte[] buf = super.buildRequest(134578216, this.context.getUserCode(), 0, 1);
		this.session.loadResponse(134578216, buf);
		this.session.writeLongField((short) 26, roomCode);
		this.session.writeLongField((short) 707, memberCode);
		this.session.writeIntField((short) 313, flag);
		int result = this.session.sendRequest(false, false);
		return (result == 0) ? super.checkResult(this.session) : result;
	}

	/**
	 * Creates a group from sourceCode. When the user's own name is not empty it replaces
	 * result.name with that name plus a fixed suffix; otherwise the caller's result.name is sent.
	 * On success result is filled from field 82, and local chats, list item, record and members
	 * under the new id are cleared before saveGroupInfo stores it.
	 */
	public final int createRoom(long sourceCode, Record result) {
		Header header = new Header();
		header.count = 134578177;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578177, buf);

		String name = FriendDataHelper.getMyInfo(this.context).name;
		if (!TextUtils.isEmpty(name)) {
			result.name = String.valueOf(name + "\u7684\u7fa4");
		}
		this.session.writeStringField((short) 8, result.name);
		this.session.writeLongField((short) 81, sourceCode);
		int inv = this.session.sendRequest(false, true);
		if (inv == 0) {
			inv = super.checkResult(this.session);
			if (inv == 0) {
				if (this.session.seekField((short) 82)) {
					new SimpleStructParser(this.session).parseStruct(result);
					// clear stale data
					YuxinListHelper.deleteYuxinItemByCode(this.context, result.id);
					QuanGroupDao.deleteGroupChats(this.context, QuanChats.getQuanChatUri(result.id), result.id);
					QuanGroupDao.deleteGroupRecord(this.context, result.id);
					QuanGroupDao.deleteAllRoomMembers(this.context, result.id);
					// save to db
					QuanGroupDao.saveGroupInfo(this.context, result);
				}
				// Field 41 is applied after saveGroupInfo so the iMax update finds the row just
				// saved.
				if (this.session.seekField((short) 41)) {
					int maxCount = this.session.readInt();
					Context ctx = this.context;
					long grpCode = result.id;
					ContentResolver resolver = ctx.getContentResolver();
					Uri grpUri = QuanChats.RecordGroup.CONTENT_URI;
					String grpFilter = "lCode=" + grpCode;
					ContentValues vals = new ContentValues();
					vals.put("iMax", Integer.valueOf(maxCount));
					resolver.update(grpUri, vals, grpFilter, null);
				}
			}
		}
		return inv;
	}

	/**
	 * Mask 16; int fields 300 and 18 go into outNums.width and outNums.height when present.
	 */
	public final int fetchRoomInfo(long code, NumericState outNums) {
		int result = fetchRoomState(code, 16);
		if (result == 0) {
			if (this.session.seekField((short) 300)) {
				outNums.width = this.session.readInt();
			}
			if (this.session.seekField((short) 18)) {
				outNums.height = this.session.readInt();
			}
		}
		return result;
	}

	/**
	 * A non-null image is wrapped by combineImageArray with type byte 2 and sent as field 30; a
	 * null image sends only the room code. Only on success with an image is it saved under the
	 * room's base path and the room-setup broadcast sent.
	 */
	public final int setRoomIcon(long code, byte[] image) {
		Header header = new Header();
		header.count = 134578185;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, code);
		if (image != null) {
			byte[] contentBuf = YuyouMgr.combineImageArray(image, (byte) 2);
			this.session.writeField((short) 30, contentBuf, 0, contentBuf.length);
		}
		int result = this.session.sendRequest(false, false);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else if (image != null) {
				String basePath = AppStorage.getBasePath(this.context, code);
				AppStorage.saveCompressedImage(basePath, image);
				Intent i = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				i.putExtra("icon", true);
				i.putExtra("code", code);
				this.context.sendBroadcast(i);
			}
		}
		return result;
	}

	/**
	 * icon must be non-null because its length is read unconditionally. On success it is stored
	 * through updateGroupFishArray, the fishArray column that saveRoomInfo fills from field 64,
	 * and the name is stored only when not blank.
	 */
	public final int setRoomIconAndName(long roomCode, byte[] icon, String name) {
		byte[] buf = super.buildRequest(134578185, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, roomCode);
		this.session.writeField((short) 64, icon, 0, icon.length);
		if (!StringHelper.isBlank(name)) {
			this.session.writeStringField((short) 8, name);
		}
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result == 0) {
				QuanGroupDao.updateGroupFishArray(this.context, roomCode, icon, 0);
				if (!StringHelper.isBlank(name)) {
					QuanGroupDao.updateGroupName(this.context, roomCode, name, false);
				}
			}
		}
		return result;
	}

	/**
	 * Returns -1 without sending anything when name is null or only whitespace.
	 */
	public final int setRoomNickname(long code, String name) {
		if (name == null || name.trim().length() == 0)
			return -1;

		Header header = new Header();
		header.count = 134578185;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578185, buf);

		this.session.writeLongField((short) 26, code);
		if (name != null) {
			this.session.writeStringField((short) 8, name);
		}

		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				QuanGroupDao.updateGroupName(this.context, code, name, false);
			}
		}
		return result;
	}

	/**
	 * Runs exitRoom, then broadcasts action1 only when the current activity name equals adminClass
	 * and the current group id equals roomCode.
	 */
	public final int exitRoomAndNotify(long roomCode, String adminClass, String action1) {
		int result = exitRoom(roomCode);
		if (result == 0) {
			String topActivity = AppStateManager.getCurrentActivity(this.context);
			if (topActivity.equals(adminClass)) {
				long currentGroup = AppStateManager.getGroupId(this.context);
				if (roomCode == currentGroup) {
					Intent i = new Intent(action1);
					this.context.sendBroadcast(i);
				}
			}
		}
		return result;
	}

	/**
	 * myName, status and note go in fields 320, 16 and 290. When status is 1, error 30 removes the
	 * room from recommendations and success marks the recommendation read with value 2.
	 */
	public final int applyRoom(long roomCode, String myName, int status, String note) {
		byte[] buf = super.buildRequest(134578180, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578180, buf);
		this.session.writeLongField((short) 26, roomCode);
		this.session.writeStringField((short) 320, myName);
		this.session.writeByteField((short) 16, (byte) status);
		this.session.writeStringField((short) 290, note);
		int result = this.session.sendRequest(false, false);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
				if (result == 30 && status == 1) {
					ContactDao.removeRecommend(this.context, roomCode);
				}
			} else {
				if (status == 1) {
					ContactDao.markRecommendRead(this.context, roomCode, 2);
				}
			}
		}
		return result;
	}

	/**
	 * Same as uploadImagesFlagged without field 13.
	 */
	public final int uploadImages(long roomCode, ArrayList<byte[]> pictures) {
		return uploadImagesFlagged(roomCode, pictures, false);
	}

	/**
	 * Each non-null picture becomes its own field 153 and null entries are skipped; flagged adds
	 * field 13 with value 1. There is no local update besides onRoomError.
	 */
	public final int uploadImagesFlagged(long roomCode, ArrayList<byte[]> pictures, boolean flagged) {
		byte[] buf = super.buildRequest(268795945, roomCode, 0, 1);
		this.session.loadResponse(268795945, buf);
		int listSize = pictures.size();
		byte[] individual;
		for (int i = 0; i < listSize; i++) {
			individual = pictures.get(i);
			if (individual != null) {
				this.session.writeField((short) 153, individual, 0, individual.length);
			}
		}
		if (flagged) {
			this.session.writeByteField((short) 13, (byte) 1);
		}
		int result = this.session.sendRequest(false, false);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
			}
		}
		return result;
	}

	/**
	 * Mask 64; int fields 288 and 289 are put under the keys "creatTime" and "currentTime" only
	 * when present.
	 */
	public final int fetchRoomTimes(long roomCode, HashMap<String, Integer> timeMap) {
		int result = fetchRoomState(roomCode, 64);
		if (result == 0) {
			if (this.session.seekField((short) 288)) {
				timeMap.put("creatTime", this.session.readInt());
			}
			if (this.session.seekField((short) 289)) {
				timeMap.put("currentTime", this.session.readInt());
			}
		}
		return result;
	}

	/**
	 * Like exitRoom but passes deleteOnFail to removeRoom and does not load further details after
	 * saving the group from field 82.
	 */
	public final int fetchRoomWithFlag(long code, boolean deleteOnFail) {
		int result = removeRoom(code, deleteOnFail);
		if (result == 0) {
			if (this.session.seekField((short) 82)) {
				Record group = new Record();
				new SimpleStructParser(this.session.input, this.session.valueOffset, this.session.valueLength).parseStruct(group);
				if (group.id != 0) {
					QuanGroupDao.saveGroupInfo(this.context, group);
				}
			}
		}
		return result;
	}

	/**
	 * Sends newMode as field 288, then on success merges it into the stored bFlag.
	 */
	public final int setRoomFlags(long code, byte newMode) {
		byte[] buf = super.buildRequest(134578188, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578188, buf);
		this.session.writeLongField((short) 26, code);
		this.session.writeByteField((short) 288, newMode);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				ContentResolver cr = this.context.getContentResolver();
				Uri uri = QuanChats.RecordGroup.CONTENT_URI;
				String filter = "lCode=" + code;
				int currentFlags = QuanGroupDao.queryIntValue(cr, uri, filter, "bFlag");
				// the value is kept in bits 4-5 of bFlag
				currentFlags = currentFlags & 0xCF;
				// Example: stored bFlag 0xFF and newMode 2 give 0xCF plus 0x20, which is 0xEF.
				// newMode 5 becomes 0x50 masked to 0x10, so only the low two bits of newMode
				// survive.
				newMode = (byte) (currentFlags + ((newMode << 4) & 0x30));
				ContentValues values = new ContentValues();
				values.put("bFlag", Byte.valueOf(newMode));
				cr.update(uri, values, filter, null);
			}
		}
		return result;
	}

	/**
	 * Sends the priority as field 288 with the room code in the header; nothing is stored locally.
	 */
	public final int setRoomLevel(long roomCode, byte priority) {
		byte[] buf = super.buildRequest(268795946, roomCode, 0, 1);
		this.session.loadResponse(268795946, buf);
		this.session.writeByteField((short) 288, priority);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
			}
		}
		return result;
	}

	/**
	 * The action goes in header.major, and only targets[0] is sent. After success action 0 stores
	 * role 1 and action 1 stores role 0 for that member; other actions change nothing locally. A
	 * null array returns -1 without sending.
	 */
	public final int setRoomMemberRole(long code, long[] targets, int action) {
		if (targets == null)
			return -1;

		Header header = new Header();
		header.count = 134578189;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		header.major = (short) action;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578189, buf);

		this.session.writeLongField((short) 26, code);
		this.session.writeLongField((short) 54, targets[0]);

		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				if (action == 0) {
					QuanGroupDao.updateMemberRole(this.context, code, targets[0], 1);
				} else if (action == 1) {
					QuanGroupDao.updateMemberRole(this.context, code, targets[0], 0);
				}
			}
		}
		return result;
	}

	/**
	 * Uses outMsg as input and output. Its fields are sent, with p1 equal to -1 meaning field 288
	 * is omitted and longitude cut to a short. On success the response fields are copied back, and
	 * fields 295 and 313 are divided by 1000 with integer division, so 2500 becomes 2.
	 */
	public final int fetchFaceSaleMessage(FaceSaleMessage outMsg) {
		byte[] buf = super.buildRequest(134578212, this.context.getUserCode(), 0, 1);
		this.session.loadResponse(134578212, buf);
		this.session.writeByteField((short) 356, outMsg.bAction);
		this.session.writeIntField((short) 300, outMsg.iWeight);
		this.session.writeLongField((short) 26, outMsg.lGroup);
		this.session.writeStringField((short) 37, outMsg.strContent);
		this.session.writeIntField((short) 41, (short) outMsg.longitude);
		this.session.writeIntField((short) 95, outMsg.iTime);
		if (outMsg.p1 != -1) {
			this.session.writeByteField((short) 288, (byte) outMsg.p1);
		}
		int result = this.session.sendRequest(false, false);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result == 0) {
				if (this.session.seekField((short) 290)) {
					outMsg.lMessageCode = this.session.readLong();
				}
				if (this.session.seekField((short) 35)) {
					// When the timestamp cannot be parsed, strDate falls back to the current local
					// time in the same pattern.
					try {
						outMsg.strDate = DateUtils.timestampToDateTime(this.session.readInt());
					} catch (ParseException ignored) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						outMsg.strDate = sdf.format(Calendar.getInstance().getTime());
					}
				}
				if (this.session.seekField((short) 295)) {
					outMsg.scale = this.session.readLong() / 1000L;
				}
				if (this.session.seekField((short) 300)) {
					outMsg.surplusFish = this.session.readLong();
				}
				if (this.session.seekField((short) 313)) {
					outMsg.uncollectedFish = this.session.readLong() / 1000L;
				}
				// A parse failure here leaves strDesc unchanged.
				if (this.session.seekField((short) 95)) {
					try {
						outMsg.strDesc = DateUtils.formatLocalDateTime(this.session.readInt());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Full reload from offset 0: syncFlag 0, a fresh pendingIds snapshot for deleting stale
	 * groups, and fullSync true so syncRecords queues no RoomTakeTasks.
	 */
	public final int reloadRooms(int minor) {
		this.syncFlag = 0;
		this.pendingIds = QuanGroupDao.getRecordGroupCodes(this.context);
		this.fullSync = true;
		return this.syncRecords(0);
	}

	/**
	 * Same as exitRoom, except that a group with stored creator 0 is loaded through
	 * fetchRoomDetailFlagged, which also syncs members.
	 */
	public final int joinRoom(long code) {
		int result = removeRoom(code, true);
		if (result == 0) {
			if (this.session.seekField((short) 82)) {
				Record group = new Record();
				new SimpleStructParser(this.session.input, this.session.valueOffset, this.session.valueLength).parseStruct(group);
				if (group.id != 0) {
					QuanGroupDao.saveGroupInfo(this.context, group);
					if (QuanGroupDao.getGroupCreator(this.context, group.id) == 0) {
						RoomSyncer syncer = new RoomSyncer(this.context);
						syncer.fetchRoomDetailFlagged(group.id, false);
					}
				}
			}
		}
		return result;
	}

	/**
	 * A null remark sends no field 322, and updateGroupSign still receives null after a successful
	 * reply.
	 */
	public final int setRoomSign(long code, String remark) {
		Header header = new Header();
		header.count = 134578185;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, code);
		if (remark != null) {
			this.session.writeStringField((short) 322, remark);
		}
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				QuanGroupDao.updateGroupSign(this.context, remark, code);
			}
		}
		return result;
	}

	/**
	 * The header carries the sender code from outMsg. Fields 290 and 35 are read whenever the send
	 * returned 0, whatever checkResult returned.
	 */
	public final int fetchLinkedMessage(FaceSaleMessage outMsg) {
		byte[] buf = super.buildRequest(268795941, outMsg.lSenderCode, 0, 1);
		this.session.loadResponse(268795941, buf);
		this.session.writeLongField((short) 26, outMsg.lGroup);
		this.session.writeLongField((short) 292, outMsg.lMessageCode);
		int result = this.session.sendRequest(false, false);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (this.session.seekField((short) 290)) {
				outMsg.linkMessgeCode = this.session.readLong();
			}
			if (this.session.seekField((short) 35)) {
				outMsg.iTime = this.session.readInt();
			}
		}
		return result;
	}

	/**
	 * Mask 11; the three readers run in this order against the same response. The load flag is
	 * cleared on every outcome.
	 */
	public final int fetchRoomDetailFlagged(long code, boolean broadcast) {
		int result = fetchRoomState(code, 11);
		if (result == 0) {
			saveRoomInfo(code, null);
			saveRoomIcon(code, broadcast);
			syncRoomMembers(code);
		}
		QuanGroupDao.updateGroupLoadFlag(this.context, code, false);
		return result;
	}

	/**
	 * The state goes in field 45, the tag updateRoomInfo reads into kind, and on success it is
	 * stored as sTagAttrib through updateGroupTagAttrib.
	 */
	public final int setRoomState(long code, byte state) {
		Header header = new Header();
		header.count = 134578185;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578185, buf);

		this.session.writeLongField((short) 26, code);
		this.session.writeByteField((short) 45, state);

		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				QuanGroupDao.updateGroupTagAttrib(this.context, code, (short) state);
			}
		}
		return result;
	}

	/**
	 * Same as fetchRoomDetailFlagged but fills the given Record when not null and never broadcasts
	 * the icon.
	 */
	public final int fetchRoomDetail(long code, Record prefetched) {
		int result = this.fetchRoomState(code, 11);
		if (result == 0) {
			saveRoomInfo(code, prefetched);
			saveRoomIcon(code, false);
			syncRoomMembers(code);
		}
		QuanGroupDao.updateGroupLoadFlag(this.context, code, false);
		return result;
	}

	/**
	 * Error 47 also removes the local member row. On success the row is removed and a positive
	 * stored count drops by one, for example 5 to 4; a count of 0 stays 0.
	 */
	public final int deleteRoomMember(long roomCode, long targetCode) {
		byte[] buf = super.buildRequest(268795914, roomCode, 0, 1);
		this.session.loadResponse(268795914, buf);
		this.session.writeLongField((short) 54, targetCode);
		int result = transmit(roomCode, 0, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
				if (result == 47) {
					QuanGroupDao.deleteRoomMember(this.context, roomCode, targetCode);
				}
			} else {
				QuanGroupDao.deleteRoomMember(this.context, roomCode, targetCode);
				int groupNum = QuanGroupDao.getGroupNum(this.context, roomCode);
				if (groupNum > 0) {
					QuanGroupDao.updateGroupNum(this.context, roomCode, --groupNum);
				}
			}
		}
		return result;
	}

	/**
	 * On success the list item is removed, delete flag 3 is set and all stored members are
	 * deleted.
	 */
	public final int dismissRoom(long roomCode) {
		byte[] buf = super.buildRequest(268795909, roomCode, 0, 1);
		this.session.loadResponse(268795909, buf);
		int result = transmit(roomCode, 0, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
			} else {
				YuxinListHelper.deleteYuxinItemByCode(this.context, roomCode);
				QuanGroupDao.updateGroupDeleteFlag(this.context, roomCode, 3);
				QuanGroupDao.deleteAllRoomMembers(this.context, roomCode);
			}
		}
		return result;
	}

	/**
	 * The enable byte goes in field 300; only the result code is returned.
	 */
	public final int setMemberNotice(long code, byte enable) {
		byte[] buf = super.buildRequest(134578185, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, code);
		this.session.writeByteField((short) 300, enable);
		int result = this.session.sendRequest(false, true);
		return result == 0 ? super.checkResult(this.session) : result;
	}

	/**
	 * Mask 34. It reads name, sign, kind (field 45), mode (field 86, not 42 as in saveRoomInfo),
	 * width, height and owner key into outGroup, saves the icon, then writes only name, letter,
	 * sign, iNum and iMax. kind and mode are returned to the caller but not stored.
	 */
	public final int updateRoomInfo(long roomCode, Record outGroup) {
		outGroup.id = roomCode;
		int result = this.fetchRoomState(roomCode, 34);
		if (result == 0) {
			if (this.session.seekField((short) 8)) {
				outGroup.name = this.session.readString();
			}
			if (this.session.seekField((short) 322)) {
				outGroup.remark = DateUtils.toHalfWidth(this.session.readString());
			}
			if (this.session.seekField((short) 45)) {
				outGroup.kind = this.session.readByte();
			}
			if (this.session.seekField((short) 86)) {
				outGroup.mode = this.session.readByte();
			}
			if (this.session.seekField((short) 313)) {
				outGroup.width = this.session.readInt();
			}
			if (this.session.seekField((short) 41)) {
				outGroup.height = this.session.readInt();
			}
			if (this.session.seekField((short) 25)) {
				outGroup.key = this.session.readLong();
				if (outGroup.key != 0 && StringHelper.isBlank(outGroup.name)) {
					String ownerName = FriendDataHelper.getFriendName(this.context, outGroup.key);
					if (!StringHelper.isBlank(ownerName)) {
						outGroup.name = String.valueOf(ownerName + "\u7684\u7fa4");
					}
				}
			}
			saveRoomIcon(roomCode, false);
			ContentResolver cr = this.context.getContentResolver();
			Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			ContentValues valuesr = new ContentValues();
			if (!StringHelper.isBlank(outGroup.name)) {
				valuesr.put("strName", outGroup.name);
				valuesr.put("strLetter", DateUtils.getPinyinInitial(outGroup.name));
			}
			valuesr.put("strSign", outGroup.remark);
			valuesr.put("iNum", Integer.valueOf(outGroup.width));
			valuesr.put("iMax", Integer.valueOf(outGroup.height));
			// The update, and the insert when no row matched, run under DateUtils.LOCK so other
			// holders of that lock cannot interleave between them. Insert exceptions are ignored.
			synchronized (DateUtils.LOCK) {
				int updated = cr.update(uri, valuesr, "lCode=" + outGroup.id, null);
				if (updated <= 0) {
					valuesr.put("lCode", Long.valueOf(outGroup.id));
					try {
						cr.insert(uri, valuesr);
					} catch (Exception ignored) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Uses request 360451, the type fetchRoomState uses, with mode 4 and the target in field 52.
	 * Error 2083 deletes the local member row. On success member field 54 is saved, and field 313
	 * replaces the stored count only when positive.
	 */
	public final int addRoomMember(long roomCode, long targetCode) {
		byte[] buf = super.buildRequest(360451, roomCode, 4, 1);
		this.session.loadResponse(360451, buf);
		this.session.writeLongField((short) 52, targetCode);
		this.session.writeLongField((short) 26, roomCode);
		int statusTime = QuanGroupDao.getGroupStatus(this.context, roomCode);
		this.session.writeIntField((short) 31, statusTime);
		int result = transmit(roomCode, 0, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
				if (result == 2083) {
					QuanGroupDao.deleteRoomMember(this.context, roomCode, targetCode);
				}
			} else {
				if (this.session.seekField((short) 54)) {
					Detail member = new Detail();
					member.time = roomCode;
					new FlagsParser(this.session.input, this.session.valueOffset, this.session.valueLength).parseStruct(member);
					QuanGroupDao.saveRoomMember(this.context, member);
				}
				if (this.session.seekField((short) 313)) {
					int newNum = this.session.readInt();
					if (newNum > 0) {
						QuanGroupDao.updateGroupNum(this.context, roomCode, newNum);
					}
				}
			}
		}
		return result;
	}

	/**
	 * On success the name is stored as the member name of this session's own user in the room,
	 * through updateMemberName.
	 */
	public final int setRoomName(long code, String name) {
		byte[] buf = super.buildRequest(134578188, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578188, buf);
		this.session.writeLongField((short) 26, code);
		this.session.writeStringField((short) 8, name);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(code, result);
			} else {
				QuanGroupDao.updateMemberName(this.context, code, this.session.sessionId, name);
			}
		}
		return result;
	}

	/**
	 * Same local cleanup as dismissRoom on success, but with a different request type.
	 */
	public final int quitRoom(long roomCode) {
		byte[] buf = super.buildRequest(268795937, roomCode, 0, 1);
		this.session.loadResponse(268795937, buf);
		int result = transmit(roomCode, 0, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
			} else {
				YuxinListHelper.deleteYuxinItemByCode(this.context, roomCode);
				QuanGroupDao.updateGroupDeleteFlag(this.context, roomCode, 3);
				QuanGroupDao.deleteAllRoomMembers(this.context, roomCode);
			}
		}
		return result;
	}

	public final int setRoomPrivacy(long code, byte mask) {
		byte[] buf = super.buildRequest(134578185, this.session.sessionId, 0, 1);
		this.session.loadResponse(134578185, buf);
		this.session.writeLongField((short) 26, code);
		this.session.writeByteField((short) 103, mask);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result == 0) {
				QuanGroupDao.updateGroupFlagBit(this.context, code, mask);
			}
		}
		return result;
	}

	/**
	 * On success the list item is removed and delete flag 3 is set; unlike quitRoom, stored
	 * members are kept.
	 */
	public final int leaveRoom(long roomCode) {
		Header header = new Header();
		header.count = 134578183;
		header.timestamp = this.session.sessionId;
		header.minor = (short) 1;
		byte[] buf = super.buildRequestFromStruct(header);
		this.session.loadResponse(134578183, buf);
		this.session.writeLongField((short) 26, roomCode);
		int result = this.session.sendRequest(false, true);
		if (result == 0) {
			result = super.checkResult(this.session);
			if (result != 0) {
				onRoomError(roomCode, result);
			} else {
				YuxinListHelper.deleteYuxinItemByCode(this.context, roomCode);
				QuanGroupDao.updateGroupDeleteFlag(this.context, roomCode, 3);
			}
		}
		return result;
	}

	/**
	 * Same as fetchRoomDetailFlagged without broadcast.
	 */
	public final int fetchRoomBasic(long code) {
		return fetchRoomDetailFlagged(code, false);
	}

	/**
	 * Mask 3: group info and icon are saved, members are not synced; the load flag is cleared on
	 * every outcome.
	 */
	public final int joinRoomFull(long code) {
		int result = fetchRoomState(code, 3);
		if (result == 0) {
			saveRoomInfo(code, null);
			saveRoomIcon(code, false);
		}
		QuanGroupDao.updateGroupLoadFlag(this.context, code, false);
		return result;
	}

	/**
	 * Mask 1: only saveRoomInfo runs on success.
	 */
	public final int loadRoomOnly(long code) {
		int result = fetchRoomState(code, 1);
		if (result == 0) {
			saveRoomInfo(code, null);
		}
		QuanGroupDao.updateGroupLoadFlag(this.context, code, false);
		return result;
	}

	/**
	 * Mask 2: only the icon is saved on success.
	 */
	public final int loadRoomWithIcon(long code) {
		int result = fetchRoomState(code, 2);
		if (result == 0) {
			saveRoomIcon(code, false);
		}
		QuanGroupDao.updateGroupLoadFlag(this.context, code, false);
		return result;
	}

	/**
	 * Mask 128. Returns field 8, or null on failure or when it is absent. A positive byte in field
	 * 291 also stores that name with the last argument true.
	 */
	public final String fetchRoomNickname(long code) {
		String name = null;
		int result = fetchRoomState(code, 128);
		if (result == 0) {
			if (this.session.seekField((short) 8)) {
				name = this.session.readString();
			}
			if (this.session.seekField((short) 291) && this.session.readByte() > 0) {
				QuanGroupDao.updateGroupName(this.context, code, name, true);
			}
		}
		return name;
	}

	/**
	 * Sets the load flag before the request and clears it after, on every outcome. Mask 8 syncs
	 * members only; result 2083 marks the group deleted and removes its members.
	 */
	public final int refreshRoom(long code) {
		QuanGroupDao.updateGroupLoadFlag(this.context, code, true);
		int result = fetchRoomState(code, 8);
		if (result == 2083) {
			QuanGroupDao.updateGroupDeleteFlag(this.context, code, 3);
			QuanGroupDao.deleteAllRoomMembers(this.context, code);
		} else if (result == 0) {
			this.syncRoomMembers(code);
		}
		QuanGroupDao.updateGroupLoadFlag(this.context, code, false);
		return result;
	}

	/**
	 * Goes through transmit with the room code; only the result code is returned.
	 */
	public final int fetchRoomStatus(long roomCode) {
		byte[] buf = super.buildRequest(268795929, roomCode, 0, 1);
		this.session.loadResponse(268795929, buf);
		int result = transmit(roomCode, 0, true);
		return result == 0 ? super.checkResult(this.session) : result;
	}

	/**
	 * Goes straight to session.sendRequest, not transmit; only the result code is returned.
	 */
	public final int fetchRoomHistory(long roomCode) {
		byte[] buf = super.buildRequest(268795949, roomCode, 0, 1);
		this.session.loadResponse(268795949, buf);
		int result = this.session.sendRequest(false, true);
		return (result == 0) ? super.checkResult(this.session) : result;
	}
}
