/*
 * Sends tower-related requests over the session inherited from OperationBase and copies reply
 * fields into caller-supplied objects. Every method follows one sequence: build a request buffer
 * from an operation code, a target, a sub-operation and 1, load it into the session, write
 * parameters as numbered fields, and send. A nonzero send status is returned as is; otherwise the
 * status from checkResult is returned. Reply fields are found by number with seekField, so a field
 * missing from the reply leaves the matching output member unchanged. enterFloor and hostGame
 * first call updateStatus and stop on a nonzero result from it.
 */
package com.cytanix.app.tower.data;

import com.cytanix.app.yuyou.roster.RoomMember2;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.player.RoleWriter;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.PlayerFlagsReader;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.profile.ProfileReader;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 塔楼相关的协议请求，各方法返回状态码，0 为正常
 */
public final class TowerApi extends OperationBase {

	public TowerApi(AppCore core) {
		super(core);
	}
	
	/**
	 * The request is addressed to the session's own id. Field 313 is read whatever checkResult
	 * returns, so mark can be set even when a nonzero status comes back.
	 */
	public final int queryMark(TowerData outData) {
		byte[] buffer = buildRequest(135102467, session.sessionId, 10, 1);
		session.loadResponse(135102467, buffer);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		staues = checkResult(session);
		if (session.seekField((short) 313)) {
			outData.mark = session.readByte();
		}
		return staues;
	}
	
	/**
	 * targetCode goes into the request header, and the other seven arguments each become one
	 * field. hostGame sends the same fields under another operation code and adds field 99.
	 */
	public final int createTeam(long targetCode, int slotId, int levelId, byte enemiedFirst, byte minSpell, byte needWip, String first, byte auto) {
		byte[] buffer = buildRequest(135102467, targetCode, 1, 1);
		session.loadResponse(135102467, buffer);
		session.writeIntField((short) 300, slotId);
		session.writeIntField((short) 61, levelId);
		session.writeByteField((short) 288, enemiedFirst);
		session.writeByteField((short) 289, minSpell);
		session.writeByteField((short) 106, needWip);
		session.writeStringField((short) 8, first);
		session.writeByteField((short) 42, auto);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * Sends the same fields as enterFloor, 300 and 185, but under operation 135102467, addressed
	 * to the session id, with no updateStatus step first.
	 */
	public final int challenge(int slotId, int levelId) {
		byte[] buffer = buildRequest(135102467, session.sessionId, 2, 1);
		session.loadResponse(135102467, buffer);
		session.writeIntField((short) 300, slotId);
		session.writeIntField((short) 185, levelId);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * count is cast to a byte, so values above 127 wrap to negatives; for example, 200 is sent as
	 * -56.
	 */
	public final int sweep(int slotId, long cost, int count) {
		byte[] buffer = buildRequest(135102467, session.sessionId, 3, 1);
		session.loadResponse(135102467, buffer);
		session.writeIntField((short) 300, slotId);
		session.writeLongField((short) 52, cost);
		session.writeByteField((short) 99, (byte) count);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * id is narrowed to a byte, and value and wipCost are narrowed to shorts; for example, a value
	 * of 70000 is sent as 4464.
	 */
	public final int upgrade(long targetCode, int id, int value, int wipCost) {
		byte[] buffer = buildRequest(269320194, targetCode, 7, 1);
		session.loadResponse(269320194, buffer);
		session.writeByteField((short) 99, (byte) id);
		session.writeShortField((short) 183, (short) value);
		session.writeShortField((short) 184, (short) wipCost);
		int status = session.sendRequest(false, false);
		if (status != 0) {
			return status;
		}
		return checkResult(session);
	}
	
	/**
	 * rewardCode is written to field 300, the number the other methods use for slotId.
	 */
	public final int chooseReward(long targetCode, byte slotType, int rewardCode) {
		byte[] buffer = buildRequest(135102467, targetCode, 6, 1);
		session.loadResponse(135102467, buffer);
		session.writeByteField((short) 332, slotType);
		session.writeIntField((short) 300, rewardCode);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * Unlike battle, the header carries the session id and targetCode is written as field 292. The
	 * type byte in field 99 is always 0.
	 */
	public final int battleWithTeam(long targetCode, int levelId, long the0, int slotId, int rewardType, ArrayList<RoomMember2> arr, long cost) {
		byte[] buffer = buildRequest(269320198, session.sessionId, 0, 1);
		session.loadResponse(269320198, buffer);
		session.writeByteField((short) 99, (byte) 0);
		session.writeLongField((short) 425, the0);
		session.writeByteField((short) 332, (byte) rewardType);
		session.writeIntField((short) 300, slotId);
		// Member codes are copied in list order into a long array, which RoleWriter encodes into
		// field 36. An empty list gives a zero-length array to encode.
		long[] longs = new long[arr.size()];
		int size = arr.size();
		for (int i = 0; i < size; i++) {
			longs[i] = arr.get(i).code;
		}
		byte[] bb = new RoleWriter().encodeLongs(longs);
		session.writeField((short) 36, bb, 0, bb.length);
		session.writeLongField((short) 712, cost);
		session.writeLongField((short) 292, targetCode);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * Writes the same fields as battleWithTeam except the member list and field 292; here
	 * targetCode goes into the header instead.
	 */
	public final int battle(int type, long the0, int rewardType, int slotId, long cost, long targetCode) {
		byte[] buffer = buildRequest(269320198, targetCode, 0, 1);
		session.loadResponse(269320198, buffer);
		session.writeByteField((short) 99, (byte) type);
		session.writeLongField((short) 425, the0);
		session.writeByteField((short) 332, (byte) rewardType);
		session.writeIntField((short) 300, slotId);
		session.writeLongField((short) 712, cost);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * Parses the reply only when checkResult returns 0. Each field 52 entry becomes a new
	 * PlayerFlags appended to arr, and the field 35 and 288 entries then set count and state on
	 * those entries by position.
	 */
	public final int loadFloors(long targetCode, byte type, byte currentFloor, ArrayList<PlayerFlags> arr, TowerData outData) {
		byte[] buffer = buildRequest(884737, targetCode, 1, 1);
		session.loadResponse(884737, buffer);
		session.writeByteField((short) 99, type);
		session.writeByteField((short) 332, currentFloor);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		staues = checkResult(session);
		if (staues == 0) {
			if (session.seekField((short) 52)) {
				// Each loop runs while the current entry has a positive valueOffset and steps
				// forward with nextField after each read.
				while (session.valueOffset > 0) {
					PlayerFlags enterance = new PlayerFlags();
					new PlayerFlagsReader(session).parseStruct(enterance);
					arr.add(enterance);
					session.nextField();
				}
			}
			if (session.seekField((short) 35)) {
				int index = 0;
				while (session.valueOffset > 0) {
					// Counts are matched by position from index 0, so they line up with the
					// entries just added only when arr was empty on entry. More entries here than
					// arr holds makes get throw IndexOutOfBoundsException.
					arr.get(index++).count = session.readInt();
					session.nextField();
				}
			}
			if (session.seekField((short) 288)) {
				int index = 0;
				while (session.valueOffset > 0) {
					arr.get(index++).state = session.readByte();
					session.nextField();
				}
			}
			if (session.seekField((short) 289)) {
				outData.type = session.readByte();
			}
		}
		return staues;
	}
	
	/**
	 * On status 0, copies up to nine optional reply fields into data. Field 183 is read as a short
	 * here, while queryBoss reads the same number as a byte.
	 */
	public final int queryStatus(long targetCode, byte type, TowerData data) {
		byte[] buffer = buildRequest(269320194, targetCode, 1, 1);
		session.loadResponse(269320194, buffer);
		session.writeByteField((short) 99, type);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		staues = checkResult(session);
		if (staues == 0) {
			if (session.seekField((short) 18)) {
				data.data = session.readBytes();
			}
			if (session.seekField((short) 124)) {
				data.extra = session.readBytes();
			}
			if (session.seekField((short) 7)) {
				data.ids = new ArrayReader(session).readLongArray();
			}
			if (session.seekField((short) 288)) {
				data.type = session.readByte();
			}
			if (session.seekField((short) 42)) {
				data.flag = session.readByte();
			}
			if (session.seekField((short) 183)) {
				data.level = session.readShort();
			}
			if (session.seekField((short) 330)) {
				data.count = session.readInt();
			}
			if (session.seekField((short) 332)) {
				data.state = session.readByte();
			}
			if (session.seekField((short) 420)) {
				data.value = session.readLong();
			}
		}
		return staues;
	}
	
	/**
	 * 结果为 2 时读取名称，为 0 时读取时间
	 */
	public final int queryPlayer(long targetCode, byte type, TowerData data) {
		byte[] buffer = buildRequest(269320194, targetCode, 2, 1);
		session.loadResponse(269320194, buffer);
		session.writeByteField((short) 99, type);
		// data.data must be non-null before the call, because its length is read. It can be the
		// bytes queryStatus or queryBoss store from field 18.
		session.writeField((short) 18, data.data, 0, data.data.length);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		staues = checkResult(session);
		if (staues == 2 || staues == 0) {
			if (staues == 2) data.name = session.readString();
			if (staues == 0) if (session.seekField((short) 107)) {
				data.time = session.readLong();
			}
		}
		return staues;
	}
	
	public final int refreshRoom(Profile data, PlayerFlags enterance) {
		// Addressed to data.timeStamp, with data.cursor cut to a byte in field 99.
		byte[] buffer = buildRequest(884737, data.timeStamp, 0, 1);
		session.loadResponse(884737, buffer);
		session.writeByteField((short) 99, (byte) data.cursor);
		int status = session.sendRequest(false, false);
		if (status != 0) {
			return status;
		}
		status = checkResult(session);
		if (status == 0) {
			// Field 18 refills the Profile in place. If field 288 is present, it sets enabled and
			// fills the caller's PlayerFlags.
			if (session.seekField((short) 18)) {
				new ProfileReader(session).parseStruct(data);
			}
			if (session.seekField((short) 288)) {
				data.enabled = true;
				new PlayerFlagsReader(session).parseStruct(enterance);
			}
			if (session.seekField((short) 289)) {
				data.minCount = session.readInt();
			}
			// offset and maxCount are copied from enterance even when field 288 was absent; in
			// that case they take whatever the passed-in PlayerFlags already held.
			data.offset = enterance.offset;
			data.maxCount = enterance.myLayer;
			if (session.seekField((short) 137)) data.capacity = session.readInt();
			if (session.seekField((short) 300)) data.slotIds = new ArrayReader(session.readBytes(), 0, session.readBytes().length).readIntArray();
		}
		return status;
	}
	
	/**
	 * 字段 300 固定发送 0
	 */
	public final int resetTower(long targetCode, byte type, int cost) {
		byte[] buffer = buildRequest(403537924, targetCode, 4, 1);
		session.loadResponse(403537924, buffer);
		session.writeByteField((short) 332, type);
		session.writeIntField((short) 300, 0);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int claimReward(long targetCode, int type, int ins, long code) {
		byte[] buffer = buildRequest(269320194, targetCode, 5, 1);
		session.loadResponse(269320194, buffer);
		session.writeByteField((short) 99, (byte) type);
		// ins selects which field carries code: 1 writes field 26, 2 writes field 292, and any
		// other value sends no code.
		if (ins == 1)
			session.writeLongField((short) 26, code);
		else if (ins == 2)
			session.writeLongField((short) 292, code);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int sellItem(long targetCode, byte type, long composeCode, byte degree) {
		byte[] buffer = buildRequest(135102467, targetCode, 5, 1);
		session.loadResponse(135102467, buffer);
		session.writeByteField((short) 45, type);
		// composeCode is sent only when type is 0; for any other type, field 26 is left out.
		if (type == 0) {
			session.writeLongField((short) 26, composeCode);
		}
		session.writeByteField((short) 99, degree);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	/**
	 * Sends the same fields as sellItem, under operation 403537924 instead of 135102467.
	 */
	public final int useItem(long targetCode, byte type, long composeCode, byte degree) {
		byte[] buffer = buildRequest(403537924, targetCode, 5, 1);
		session.loadResponse(403537924, buffer);
		session.writeByteField((short) 45, type);
		if (type == 0) {
			session.writeLongField((short) 26, composeCode);
		}
		session.writeByteField((short) 99, degree);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int queryBoss(long targetCode, int type, TowerData data) {
		byte[] buffer = buildRequest(269320194, targetCode, 6, 1);
		session.loadResponse(269320194, buffer);
		session.writeByteField((short) 99, (byte) type);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		staues = checkResult(session);
		if (staues == 0) {
			if (session.seekField((short) 18)) {
				data.data = session.readBytes();
			}
			if (session.seekField((short) 124)) {
				data.extra = session.readBytes();
			}
			if (session.seekField((short) 7)) {
				data.ids = new ArrayReader(session).readLongArray();
			}
			if (session.seekField((short) 288)) {
				data.type = session.readByte();
			}
			if (session.seekField((short) 42)) {
				data.flag = session.readByte();
			}
			if (session.seekField((short) 183)) {
				// Field 183 is read as one byte and sign-extended to short, so a reply byte of
				// 0xFF yields -1.
				data.level = (short) session.readByte();
			}
			if (session.seekField((short) 330)) {
				data.count = session.readInt();
			}
			if (session.seekField((short) 332)) {
				data.state = session.readByte();
			}
			if (session.seekField((short) 420)) {
				data.value = session.readLong();
			}
		}
		return staues;
	}
	
	/**
	 * The request is addressed to the session id, and slotType goes into field 332, the number
	 * battle uses for rewardType.
	 */
	public final int setMode(byte slotType) {
		byte[] buffer = buildRequest(135102467, session.sessionId, 9, 1);
		session.loadResponse(135102467, buffer);
		session.writeByteField((short) 332, slotType);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int enterFloor(long targetCode, int slotId, int levelId) {
		// updateStatus with 4101 must succeed first. If it returns a nonzero status, that status
		// is returned and the enter request is never built.
		int staues = updateStatus(targetCode, 4101);
		if (staues != 0)
			return staues;
		
		byte[] buffer = buildRequest(403537924, targetCode, 2, 1);
		session.loadResponse(403537924, buffer);
		session.writeIntField((short) 300, slotId);
		session.writeIntField((short) 185, levelId);
		staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int hostGame(long targetCode, int slotId, int levelId, byte enemiedFirst, byte minSpell, byte needWip, String first, byte auto) {
		// Uses the same updateStatus gate as enterFloor, then sends createTeam's fields under
		// operation 403537924 with field 99 set to 1.
		int staues = updateStatus(targetCode, 4101);
		if (staues != 0)
			return staues;
		
		byte[] buffer = buildRequest(403537924, targetCode, 1, 1);
		session.loadResponse(403537924, buffer);
		session.writeByteField((short) 99, (byte) 1);
		session.writeIntField((short) 300, slotId);
		session.writeIntField((short) 61, levelId);
		session.writeByteField((short) 288, enemiedFirst);
		session.writeByteField((short) 289, minSpell);
		session.writeByteField((short) 106, needWip);
		session.writeStringField((short) 8, first);
		session.writeByteField((short) 42, auto);
		staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int submitNames(long targetCode, int type, String tag, long[] longs) {
		byte[] buffer = buildRequest(269320197, targetCode, 0, 1);
		session.loadResponse(269320197, buffer);
		session.writeByteField((short) 99, (byte) 0);
		session.writeStringField((short) 37, tag);
		// tag goes into field 37, and the RoleWriter-encoded longs go into field 712, the number
		// battle uses for cost.
		byte[] bb = new RoleWriter().encodeLongs(longs);
		session.writeField((short) 712, bb, 0, bb.length);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
	public final int exchange(long targetCode, long guid, long toCode) {
		byte[] buffer = buildRequest(269320198, targetCode, 1, 1);
		session.loadResponse(269320198, buffer);
		// guid and toCode fill fields 26 and 292, the two numbers claimReward chooses between with
		// ins.
		session.writeLongField((short) 26, guid);
		session.writeLongField((short) 292, toCode);
		int staues = session.sendRequest(false, false);
		if (staues != 0) {
			return staues;
		}
		return checkResult(session);
	}
	
}
