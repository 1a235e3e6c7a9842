/*
 * Keeps local friend records and face-spot records in step with the server through paged requests
 * on the inherited session. Record passes page recursively, carrying version, cursor, hasCursor,
 * fullSync and lCodes between pages, while face-spot passes keep a separate set of state. Each
 * record page is saved in one batch and, unless fullSync is set, handed to RecordSyncTask jobs on
 * the context thread pool. A finished pass saves its cursor as a last time, under key 0 for
 * records and key 157 for face spots.
 */
package com.cytanix.util.broadcast;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.facespot.FacespotSpotParser;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.message3.MessageRecordParser;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 加粉记录同步 
 */
public class RecordSync extends OperationBase {
	
	/**
	 * Record paging state: version goes out as field 35, cursor keeps field 35 from the first page
	 * answered, and hasCursor stops later pages from replacing it.
	 */
	private int version;
	private int cursor;
	private boolean hasCursor;
	
	/**
	 * Face-spot counterpart of the record paging state, cleared by resetFaceState and saved under
	 * key 157.
	 */
	private int faceVersion;
	private int faceCursor;
	private boolean hasFaceCursor;
	
	/**
	 * Set only by reloadRecords; while it is true, pages are stored but no background tasks are
	 * started.
	 */
	private boolean fullSync;
	
	/** 待更新的联系人，本地有，但远程没有，就删除  */
	private ArrayList<Long> lCodes;
	
	public RecordSync(AppCore ctx) {
		super(ctx);
	}
	
	private void reset() {
		hasCursor = false;
		version = 0;
		cursor = 0;
		fullSync = false;
		if (lCodes != null) {
			lCodes = null;
		}
	}
	
	/**
	 * Each task receives the shared page list and the half-open index range [begin, end).
	 */
	private void submitBg(ArrayList<MessageRecord> mrs, int begin, int end) {
		context.getThreadPool().submit(new RecordSyncTask(this, begin, end, mrs));
	}
	
	private int syncRecords(int count) {
		byte[] bs = buildRequest(134479876, session.sessionId, 0, 1);
		session.loadResponse(134479876, bs);
		// count is the number of records kept so far in this pass, 0 on the first page.
		session.writeEmptyInt((short) 35, version);
		session.writeEmptyInt((short) 12, count);
		
		int ret = session.sendRequest(false, false);
		
		if (ret != 0) {
			reset();
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			reset();
			return ret;
		}
		
		ArrayList<MessageRecord> mrs = new ArrayList<MessageRecord>();//写入数据库批量执行
		if (session.seekField((short) 59)) {
			while (session.valueOffset > 0) {
				MessageRecord mr = new MessageRecord();
				new MessageRecordParser(session).parseStruct(mr);
				
				// Records with id 0 are dropped and not counted, and each kept id is removed from
				// lCodes.
				if (mr.id != 0) {
					mrs.add(mr);
					
					if (lCodes != null) {
						lCodes.remove(Long.valueOf(mr.id));
					}
				}
				
				session.nextField();
			}
		}
		//批量更新数据
		FriendDataHelper.saveFriendRecords(context, mrs);
		
		int size = mrs.size();
		//在后台线程中更新头像信息
		//需要异步执行
		if (!fullSync) {
			// Splits the page by size: 450 records give [0,150), [150,300) and [300,450); 300 give
			// [0,150) and [150,300); 1 to 200 go to a single task.
			if (size > 400) {
				submitBg(mrs, 0, size / 3);
				submitBg(mrs, size / 3, size * 2 / 3);
				submitBg(mrs, size * 2 / 3, size);
			} else if (size > 200) {
				submitBg(mrs, 0, size / 2);
				submitBg(mrs, size / 2, size);
			} else if (size > 0) {
				submitBg(mrs, 0, size);
			}
		}
		
		if (session.seekField((short) 35)) {
			if (!hasCursor) {
				cursor = session.readInt();
				hasCursor = true;
			}
		}
		
		if (session.seekField((short) 313)) {
			// Pages of 100, 60 and then 0 records are requested with counts 0, 100 and 160.
			if (session.readInt() > 0 && size > 0) {
				syncRecords(count + size);
			} else {
				// The cursor is saved under key 0 only once paging ends, and each leftover code is
				// removed through FriendDataHelper.clearFriend.
				SettingsStore.saveLastTime(context, 0, cursor);
				
				//如果records有多余的，且在服务器都删除了，本地也删除掉
				if (lCodes != null) {
					count = lCodes.size();
					if (count > 0) {
						for (int i = 0; i < count; ++i) {
							FriendDataHelper.clearFriend(context, lCodes.get(i).longValue());
						}
						lCodes.clear();
					}
				}
				
				reset();
				return ret;
			}
		}
		
		return ret;
	}
	
	/**
	 * 加载加粉的表情
	 * @param count
	 * @return
	 */
	private int syncFaceSpots(int count) {
		// Face spots use 1 as the third buildRequest argument; every field 18 entry is saved with
		// saveRoleParam and counted, with no id filter.
		byte[] bs = buildRequest(134381575, session.sessionId, 1, 1);
		session.loadResponse(134381575, bs);
		session.writeEmptyInt((short) 35, faceVersion);
		session.writeEmptyInt((short) 12, count);
		
		int ret = session.sendRequest(false, false);
		
		if (ret != 0) {
			resetFaceState();
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			resetFaceState();
			return ret;
		}
		
		int i = 0;
		if (session.seekField((short) 18)) {
			while (session.valueOffset > 0) {
				FacespotRecord record = new FacespotRecord();
				new FacespotSpotParser(session).parseStruct(record);
				FriendDataHelper.saveRoleParam(context, record);
				++i;
				session.nextField();
			}
		}
		
		if (session.seekField((short) 35)) {
			if (!hasFaceCursor) {
				faceCursor = session.readInt();
				hasFaceCursor = true;
			}
		}
		
		// Continues while field 313 is positive and the page held entries; otherwise it saves
		// faceCursor and clears the face state.
		if (session.seekField((short) 313)) {
			if (session.readInt() > 0 && i > 0) {
				syncFaceSpots(count + i);
			} else {
				SettingsStore.saveLastTime(context, 157, faceCursor);
				resetFaceState();
				return ret;
			}
		}
		
		return ret;
	}
	
	
	private void resetFaceState() {
		hasFaceCursor = false;
		faceVersion = 0;
		faceCursor = 0;
	}
	
	/**
	 * 更新记录
	 * @param count
	 */
	public final int refreshRecords(int count) {
		// Always calls loadRecords with count 0 and refresh false, so the pass runs from the
		// stored version without a deletion list.
		return loadRecords(0, false);
	}
	
	public final int loadRecords(int count, boolean refresh) {
		version = SettingsStore.getLastTime(context, 0L);
		// Only when refresh is true, the context is ready and a last time exists does this become
		// a full pass with deletion; otherwise it is incremental.
		if (refresh && context.ready && version != 0) {
			version = 0;
			lCodes = FriendDataHelper.getFriendCodeList(context);
		}
		
		fullSync = false;
		return syncRecords(count);
	}
	
	/**
	 * 更新加粉表情 
	 */
	public final int loadFaceSpots(int count, boolean refresh) {
		// Starts at count 0 from the stored face version, with no deletion step.
		faceVersion = SettingsStore.getLastTime(context, 157L);
		
		return syncFaceSpots(0);
	}
	
	/**
	 * 根据serial取出加粉表情
	 * @param faces 返回的表情
	 * @param serial 服务器端的，物品serial
	 * @return
	 */
	public final int fetchFaceSpots(ArrayList<FacespotRecord> faces, int serial) {
		// Sends the serial as field 278 and reads repeated field 278 entries, each appended to
		// faces (which is not cleared first) and also saved locally.
		byte[] bs = buildRequest(134381590, session.sessionId, 64, 1);
		session.loadResponse(134381590, bs);
		
		session.writeEmptyInt((short) 278, serial);
		
		int ret = session.sendRequest(false, false);
		
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		if (session.seekField((short) 278)) {
			while (session.valueOffset > 0) {
				FacespotRecord record = new FacespotRecord();
				new FacespotSpotParser(session).parseStruct(record);
				faces.add(record);
				FriendDataHelper.saveRoleParam(context, record);
				session.nextField();
			}
		}
		
		return ret;
	}
	
	/**
	 * 重新加载全部记录
	 * @param count
	 * @return
	 */
	public final int reloadRecords(int count) {
		// Full pass: version 0, every local friend code queued for deletion unless returned, and
		// fullSync set so no background tasks run until reset clears it.
		version = 0;
		lCodes = FriendDataHelper.getFriendCodeList(context);
		fullSync = true;
		return syncRecords(0);
	}
}
