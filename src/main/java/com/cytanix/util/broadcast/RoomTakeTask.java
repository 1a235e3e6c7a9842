package com.cytanix.util.broadcast;

import com.cytanix.util.data.QuanGroupDao;

import java.util.ArrayList;

/**
 * Handles rooms in [start, end); end must not exceed rooms.size().
 */
final class RoomTakeTask implements Runnable{
	
	final RoomSyncer								owner;
	final int start;
	final int end;
	final ArrayList<Long> rooms;
	
	RoomTakeTask(RoomSyncer syncer, int start, int end, ArrayList<Long> rooms){
		this.owner = syncer;
		this.start = start;
		this.end = end;
		this.rooms = rooms;
	}

	@Override
	public final void run() {
		long roomCode;
		long creator;
		long filledNum;
		long realJoinNum;
		// An exception stops processing of the rest of the range.
		try{
			// The first pass joins every room with no stored creator, so the second pass reads
			// counts stored after the join.
			for(int i = start; i < end; i++){
				roomCode = rooms.get(i);
				// 查找群信息
				creator = QuanGroupDao.getGroupCreator(owner.context, roomCode);
				if(0 == creator){
					new RoomSyncer(owner.context).joinRoomFull(roomCode);
				}
			}
			for(int i = start; i < end; i++){
				roomCode = rooms.get(i);
				filledNum = QuanGroupDao.getGroupNum(owner.context, roomCode);
				realJoinNum = QuanGroupDao.getMemberCount(owner.context, roomCode);
				// A room is refreshed only when its stored count exceeds its member count and the
				// group is not marked loaded.
				if(filledNum > realJoinNum){
					if(!QuanGroupDao.isGroupLoaded(owner.context, roomCode)){
						new RoomSyncer(owner.context).refreshRoom(roomCode);
					}
				}
			}
		}catch(Exception e){
			String m = "takeRoom, RESULT_EXCEPTION Exception " + e;
		}
	}
}
