/*
 * Runs one room operation that startOperation submitted to a worker pool. Type 0 fetches acks for
 * the account, keeping the foreground flag set during the fetch and clearing it afterwards.
 * Otherwise, for a nonzero roomCode, it either lowers the room level and removes the room code, or
 * fetches room acks with a Metric carrying roomCode, index and param. On an exception it releases
 * the guard for its type so the operation can be submitted again.
 */
package com.cytanix.app.message;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.Metric;

import java.util.ArrayList;

/**
 * 房间操作任务
 */
final class RoomOperationTask implements Runnable {
	
	final ConnectionManager owner;
	final int type;
	final long roomCode;
	final int index;
	final long param;

	RoomOperationTask(ConnectionManager owner, int type, long roomCode, int index, long param) {
		this.owner = owner;
		this.type = type;
		this.roomCode = roomCode;
		this.index = index;
		this.param = param;
	}
	
	@Override
	public void run() {
		try {
			MessageOperation operation = new MessageOperation(owner.app);
			
			String msg = "startNetaOperation get ack 3! type:" + type + ",roomCode:" + roomCode+ ",index:" +index + ",isget:" + owner.app.isForeground();
			
			if (type == 0) {
				ArrayList<ExtendedRecord> lists = new ArrayList<ExtendedRecord>();
				int source = owner.app.loadFlagValue(owner.app.getAccountCode());
				// The flag stays true while fetchAcks runs, and clearing it after the fetch lets
				// startOperation accept the next type 0 request.
				owner.app.setForeground(true);
				operation.fetchAcks(source, lists, false);
				owner.app.setForeground(false);
			} else if (roomCode != 0) {

				boolean isSpecial = YuxinListHelper.isSpecialOwner(owner.app, roomCode);
				// Rooms with tag bit 1 and a non-special owner are set to level 1 and message type
				// 2. Their room code is removed, releasing the type 1 guard.
				if (QuanGroupDao.getGroupTagBit(owner.app, roomCode) == 1 && !isSpecial) {
					new RoomSyncer(owner.app).setRoomLevel(roomCode, (byte) 1);
					YuxinListHelper.updateGroupMessageType(owner.app, roomCode, 2);
					owner.app.removeRoomCode(roomCode);
				} else {
					Metric metric = new Metric();
					metric.time = roomCode;
					metric.count = index;
					metric.duration = param;
					operation.fetchRoomAck(owner.app.loadFlagValue(roomCode), 
							new ArrayList<ExtendedRecord>(), metric, 1, false, false);
				}
			}
		} catch (Exception e) {
			// Releases whichever guard startOperation set for this type, so a failed run does not
			// block later submissions.
			if (type == 0) {
				owner.app.setForeground(false);
			}
			if (type == 1) {
				owner.app.removeRoomCode(roomCode);
				String removeMsg = "startNetaOperation exception, remove roomCode: " + roomCode;
			}
			String msg = "startNetaOperation Exception:" + e;
			String errorMsg = "Exception:" + e;
		}
	}

}
