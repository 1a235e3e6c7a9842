/*
 * Builds a room's member list grouped by the first character of each member's sort key. execute()
 * reads member rows in code order and merges record fields from the caller's list with cached
 * player details. It then picks a display name and sort key, drops duplicate codes, sorts each
 * bucket and posts PublishRoomIndex to swap byLetter into sortedByLetter. Codes without a usable
 * name go to MissingNameListener, and when the stored member count is below limit,
 * MemberCountListener syncs the room. Both helpers restart refresher on success.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats.RoomMember;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class RoomMemberIndex implements ControlAction {
	
	long roomId;
	VoidCallback listener;
	SparseArray<ArrayList<RoomMember2>> byLetter;
	SparseArray<ArrayList<RoomMember2>> sortedByLetter;
	ArrayList<Long> unnamedIds;
	ArrayList<Long> pendingIds;
	RunControlHelper refresher;
	private RunControlHelper emptyNameLoader;
	RunControlHelper memberLoader;
	private RunControlHelper countLoader;
	/**
	 * Set from the group record's width in the constructor; it stays 0 when there is no record.
	 */
	int limit;
	private String selection;
	AppCore context;
	/**
	 * The caller's list, only read here: each row takes its record fields from the first entry
	 * with the same ownerId.
	 */
	private ArrayList<RecordBase> members;
	
	public RoomMemberIndex(AppCore context, long roomId, String selection, ArrayList<RecordBase> member, VoidCallback listener) {
		this.context = context;
		this.roomId = roomId;
		this.selection = selection;
		this.members = member;
		this.listener = listener;
		refresher = new RunControlHelper(context, this);
		byLetter = new SparseArray<ArrayList<RoomMember2>>();
		sortedByLetter = new SparseArray<ArrayList<RoomMember2>>();
		unnamedIds = new ArrayList<Long>();
		pendingIds = new ArrayList<Long>();
		Record record = QuanGroupDao.getGroupForMemberDelete(context, roomId);
		if (record != null) {
			limit = record.width;
		}
	}
	
	/**
	 * Stops every helper before clearing; members belongs to the caller and is left as it is.
	 */
	public void release() {
		refresher.stop();
		if (emptyNameLoader != null) emptyNameLoader.stop();
		if (memberLoader != null) memberLoader.stop();
		if (countLoader != null) countLoader.stop();
		byLetter.clear();
		unnamedIds.clear();
		pendingIds.clear();
		sortedByLetter.clear();
	}
	
	public SparseArray<ArrayList<RoomMember2>> getSortedByLetter() {
		return sortedByLetter;
	}
	
    @Override
    public void execute() {
        byLetter.clear();
        unnamedIds.clear();
        
        Cursor cursor = null;
        try {
    		String[] project = { "lMemberCode", "strName", "bNameFlag"};
    		// Rows come in ascending member code order, which lets the duplicate check compare
    		// each row only with the previous one.
    		cursor = context.getContentResolver().query(RoomMember.getMemberUri(roomId), project, selection, null, "lMemberCode asc");
            if (cursor != null && cursor.moveToFirst()) {
                RoomMember2 member;
                DetailInfo buddha;
                long last = 0, code;
                do {
                    code = cursor.getLong(0);
                    member = new RoomMember2(this);
                    member.memberCode = code;
                    
                    // Linear scan per row, so a pass costs rows times members; a row with no match
                    // keeps the RecordBase defaults.
                    for (int i = 0, size = members.size(); i < size; i++) {
                    	if (members.get(i).ownerId != code) {
            				continue;
            			}
                    	final RecordBase detail = members.get(i);
        				member.ownerId = code;
        				member.amount = detail.amount;
        				member.code = detail.code;
        				member.state = detail.state;
        				member.startTime = detail.startTime;
        				member.endTime = detail.endTime;
        				break;
        			}
                    
                    buddha = context.getOrCreateDetailInfo(member.memberCode);
                    String fallbackName;
                    String fallbackKey;
                    // Without cached content the fallback name is empty with key "#", and the code
                    // is queued for a name lookup.
                    if (StringHelper.isBlank(buddha.content)) {
                        fallbackName = "";
                        fallbackKey = "#";
                        unnamedIds.add(member.memberCode);
                    } else {
                        fallbackName = buddha.content;
                        fallbackKey = buddha.footer;
                    }
                    if (buddha.visible != null) member.flagged = buddha.visible;
                    // The stored name is used only when it is non-blank and its flag, narrowed to
                    // a byte, is non-zero. Otherwise the cached title and subtitle apply, or the
                    // fallbacks if the title is blank.
                    if (StringHelper.isBlank(cursor.getString(1)) || (byte)cursor.getShort(2) == 0) {
                    	if (StringHelper.isBlank(buddha.title)) {
                    		member.displayName = fallbackName;
                    		member.sortKey = fallbackKey;
                    	} else {
                    		member.displayName = buddha.title;
                    		member.sortKey = buddha.subtitle;
                    	}
                        // A null enabled also queues the code, even when content was found.
                        if (buddha.enabled == null) unnamedIds.add(member.memberCode);
                    } else {
                    	member.displayName = cursor.getString(1);
                    }
                    // Covers rows that took the stored name, whose sortKey is still null, as well
                    // as empty subtitles.
                    if (StringHelper.isBlank(member.sortKey)) {
                    	member.sortKey = DateUtils.getPinyinInitial(member.displayName);
					}
                    // A blank display name goes under key 65536, above any char value, so that
                    // bucket comes last among SparseArray's ascending keys; e.g. sortKey "Wang"
                    // goes under 87.
                    if (StringHelper.isBlank(member.displayName)) {
                        member.initial = 65536;
                    } else {
                        member.initial = member.sortKey.charAt(0);
                    }
                    
                    ArrayList<RoomMember2> list = byLetter.get(member.initial);
                    if (list == null) {
                        list = new ArrayList<RoomMember2>();
                        byLetter.put(member.initial, list);
                    }
                    // Rows come sorted by member code, so a repeated code is a duplicate entry
                    if (member.memberCode == last) {
                    	// Only the stored row is removed; the duplicate is not listed.
                    	QuanGroupDao.removeRoomMember(context, roomId, member.memberCode);
					} else {
						list.add(member);
						last = member.memberCode;
					}
                    
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure, reading stops, but the rows already bucketed are still sorted and
            // published; finally closes the cursor.
            String message = "setByMember:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        
        // Sorting runs once per bucket after all rows are read, and only on buckets with more than
        // one member.
        for (int i = 0, size = byLetter.size(); i < size; i++) {
        	ArrayList<RoomMember2> list = byLetter.valueAt(i);
        	if (list.size() > 1) {
        		Collections.sort(list, new RoomMemberComparator2(this));
        	}
        }
        
        if (unnamedIds.size() > 0) {
            if (emptyNameLoader == null) emptyNameLoader = new RunControlHelper(context, new MissingNameListener(this));
            emptyNameLoader.start();
        }
        
        // MemberCountListener repeats this same check before it syncs the room.
        if (limit > QuanGroupDao.getMemberCount(context, roomId)) {
        	if (countLoader == null) countLoader = new RunControlHelper(context, new MemberCountListener(this));
            countLoader.start();
        }
        
        // Publishing is posted through the refresher's handler rather than done inline.
        refresher.getHandler().post(new PublishRoomIndex(this));
    }
    
    public void requestRefresh() {
        refresher.start();
    }

}
