/*
 * Builds one room's member roster grouped under character keys, with owners, admins and similar
 * roles under key 0. execute, the action the refresher is constructed with, reads the room's
 * member rows in code order and merges each with cached DetailInfo. It buckets the entries into
 * tempArray by category, sorts each bucket, then posts RoomMemberGroupPublisher to the refresher's
 * handler. The publisher moves the buckets into displayGroups and sends roleText to the
 * TextCallback. Blank-named members start UnresolvedGroupCallback, and a room below capacity
 * starts GroupCapacityCallback; either may start the refresher again. clear stops every helper and
 * empties every collection.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 缓存房间成员（按首字母分组）
 */
public final class RoomMemberGroupLoader implements ControlAction {
	
	/**
	 * Constructed with this loader as its action; refresh() and the callbacks call start() on it,
	 * and its handler receives the publisher.
	 */
	RunControlHelper refresher;
	private RunControlHelper unresolvedMemberLoader;
	protected RunControlHelper pendingCallMemberLoader;
	/** 待补全信息的成员 */
	ArrayList<Long> unresolvedMembers;
	/** 仍未补全信息的成员 */
	protected ArrayList<Long> pendingCallMembers;
	protected AppCore activity;
	TextCallback listener;
	/** 房间信息 */
	protected long roomCode;
	private String roomMemberMemberCondition;
	private boolean nullHeadState;
	private int roomType;
	/**
	 * Bits 2 and 3 of the record's kind. For kind 8 (binary 1000) it is 2, which makes
	 * checkVisibleFlag pin every entry it is given.
	 */
	private int memeberFlag;
	protected int roomCapacity;
	/**
	 * Keys are categories, and SparseArray keeps them ascending. Bucket 0 therefore comes first
	 * and the 0x010000 bucket last.
	 */
	SparseArray<ArrayList<SortEntry>> displayGroups;
	SparseArray<ArrayList<SortEntry>> tempArray;
	private RunControlHelper memberCapacityMemberLoader;
	/** 我的id */
	private long myCode;
	/** 群主、管理员、服务员的提示文字 */
	String roleText;
	
	public RoomMemberGroupLoader(AppCore activity, long roomCode, String condition, boolean nullHeadState, TextCallback listener) {
		super();
		this.activity = activity;
		this.roomCode = roomCode;
		this.roomMemberMemberCondition = condition;
		this.nullHeadState = nullHeadState;
		this.listener = listener;
		this.refresher = new RunControlHelper(activity, this);
		this.tempArray = new SparseArray<ArrayList<SortEntry>>();
		this.displayGroups = new SparseArray<ArrayList<SortEntry>>();
		this.unresolvedMembers = new ArrayList<Long>();
		this.pendingCallMembers = new ArrayList<Long>();
		this.myCode = activity.getAccountCode();
		Record record = QuanGroupDao.getGroupForMemberDelete(activity, roomCode);
		// Without a record, roomCapacity, roomType and memeberFlag keep 0. That gives the default
		// comparator and no flag-2 pinning, and no capacity helper starts for a nonnegative count.
		if(record != null){
			this.roomCapacity = record.width;
			this.roomType = record.flag;
			this.memeberFlag = (record.kind >> 2) & 3;
		}
	}
	
	/*************************************************************************************************************************************/

	public void clear() {
		this.refresher.stop();
		if (null != unresolvedMemberLoader) unresolvedMemberLoader.stop();
		if (null != pendingCallMemberLoader) pendingCallMemberLoader.stop();
		if (memberCapacityMemberLoader != null) memberCapacityMemberLoader.stop();
		this.tempArray.clear();
		this.unresolvedMembers.clear();
		this.pendingCallMembers.clear();
		this.displayGroups.clear();
	}
	
	/**
	 * Returns the live map, not a copy; each publish replaces its contents.
	 */
	public SparseArray<ArrayList<SortEntry>> getDisplayChats() {
		return displayGroups;
	}
	
	/*************************************************************************************************************************************/
	
	private void checkVisibleFlag(SortEntry userInfo){
		// Flag 2 pins every entry passed in; otherwise only entries whose role value (count) is 0
		// get pinned.
		if(memeberFlag == 2){
			userInfo.pinned = true;
		}else{
			if(userInfo.count == 0) userInfo.pinned = true;
		}
	}
	
	@Override
	public void execute() {
		// Clearing the map drops only its references, so lists handed to displayGroups by an
		// earlier publish stay intact.
		tempArray.clear();
		unresolvedMembers.clear();
		DetailInfo buInfo;
		SortEntry entry;
		int key;
		ArrayList<SortEntry> list;
		String memberName, firstAlphabet;
		// Record which role groups appear, so roleText can be built after the scan.
		boolean owner  = false;
		boolean admin = false;
		boolean barman = false;
		Cursor cursor = null;
		try{
			String roomMember[] = {"lMemberCode", "strName", "bNameFlag", "bRole", "bRoleEx"};
			// Ordering by lMemberCode keeps repeated codes adjacent, which the single
			// previous-code check below relies on.
			cursor = activity.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomCode), roomMember, roomMemberMemberCondition, null, "lMemberCode asc");
			if(cursor != null && cursor.moveToFirst()){
				for(long beforeCode = 0l;;){
					entry = new SortEntry(this);
					entry.memberId = cursor.getLong(0);
					buInfo = activity.getOrCreateDetailInfo(entry.memberId);
					// No cached content yet: use an empty name with "#" as its key and queue the
					// code for lookup.
					if (StringHelper.isBlank(buInfo.content)) {
						memberName = "";
						firstAlphabet = "#";
						unresolvedMembers.add(entry.memberId);
					} else {
						memberName = buInfo.content;
						firstAlphabet = buInfo.footer;
					}
					// A null visible leaves flagged at its default.
					if (null != buInfo.visible) {
						entry.flagged = buInfo.visible;
					}
					String name = cursor.getString(1);
					// The row's own name wins only when it is nonblank and the low byte of
					// bNameFlag is nonzero. A flag of 256 casts to byte 0 and counts as unset.
					if (StringHelper.isBlank(name) || (byte) cursor.getShort(2) == 0) {
						if(StringHelper.isBlank(buInfo.title)){
							entry.name = memberName;
							entry.text = firstAlphabet;
						} else {
							entry.name = buInfo.title;
							entry.text = buInfo.subtitle;
						}
						// A missing enabled value also queues the code, even when content was
						// present, so one code can be queued twice.
						if(buInfo.enabled == null){
							unresolvedMembers.add(entry.memberId);
						}
					} else {
						entry.name = name;
					}
					// A row name or a blank subtitle leaves text empty here, so the key comes from
					// the name's pinyin initial.
					if(StringHelper.isBlank(entry.text)){
						entry.text = DateUtils.getPinyinInitial(entry.name);
					}
					// count takes the bRole column and state takes bRoleEx; pinning, buckets and
					// the comparator all read these two.
					entry.count = cursor.getInt(3);
					entry.state = cursor.getInt(4);
					// Pinning happens only when the caller asked for it, and never for the current
					// account. Type 36 limits it to state 0, and types 27 and 28 to any state but
					// 1.
					if(nullHeadState && entry.memberId != myCode){
						if(roomType == 36){
							if(entry.state == 0){
								checkVisibleFlag(entry);
							}
						}else if(roomType == 27 || roomType == 28){
							if(entry.state != 1){
								checkVisibleFlag(entry);
							}
						}else{
							checkVisibleFlag(entry);
						}
					}
					// Owners and admins share bucket 0 with a label; RoomMemberGroupComparator
					// then puts owners before admins.
					if(entry.count == 2){
						entry.category = 0;
						entry.label = "群主";
						owner = true;
					}else if(entry.count == 1){
						entry.category = 0;
						entry.label = "管理员";
						admin = true;
					}else{
						if(StringHelper.isBlank(entry.name)){
							// 0x010000 is above every char value, so nameless members form the
							// last bucket.
							entry.category = 0x010000;
						}else{
							entry.category = entry.text.charAt(0);
						}
						// In types 27 and 28, state 1 moves a plain member into bucket 0 with the
						// 服务员 label.
						if(roomType == 27 || roomType == 28){
							if(entry.state == 1){
								entry.category = 0;
								entry.label = "服务员";
								barman = true;
							}
						}
						int v;
						// Icons are set slot for slot, only for nonzero ids; zero slots are left
						// as they were.
						if(buInfo.ids != null){
							for(int i=0; i<buInfo.ids.length; i++){
								v = buInfo.ids[i];
								if(v != 0){
									entry.values[i] = YuyouDrawables.getYuzhangIcon(v, false);
								}
							}
						}
					}
					if(null == (list = tempArray.get(key = entry.category))){
						list = new ArrayList<SortEntry>();
						tempArray.put(key, list);
					}
					// A repeated code is not grouped, and its stored row is removed. The
					// starting 0 never matches, because the condition supplied by the caller is
					// expected to exclude member code 0.
					if(entry.memberId == beforeCode){
						QuanGroupDao.removeRoomMember(activity, roomCode, entry.memberId);
					} else {
						list.add(entry);
						beforeCode = entry.memberId;
					}
					if(!cursor.moveToNext()) break;
				}
			}
		}catch(Exception e){
			// Any exception ends the scan; rows read so far keep their buckets, and the steps
			// below still run.
			String macName = "setTempArray:" + e;
		}finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Role groups are joined in a fixed order with "、". Owners plus admins give "群主、管理员"; with
		// no role group, roleText stays null.
		roleText = null;
		if(owner){
			roleText = "群主";
		}
		if(admin){
			if(roleText != null){
				roleText = roleText + "、管理员";
			}else{
				roleText = "管理员";
			}
		}
		if(barman){
			if(roleText != null){
				roleText = roleText + "、服务员";
			}else{
				roleText = "服务员";
			}
		}
		// Each bucket is sorted on its own, and single-entry buckets skip sorting. Types 27 and 28
		// use ItemComparator, and all other types use RoomMemberGroupComparator.
		if(roomType == 27 || roomType == 28){
			for(int i=0,count=tempArray.size(); i<count; i++){
				list = tempArray.valueAt(i);
				if(list.size() > 1){
					Collections.sort(list, new ItemComparator(this, (byte) 0));
				}
			}
		}else{
			for(int i=0,count=tempArray.size(); i<count; i++){
				list = tempArray.valueAt(i);
				if(list.size() > 1){
					Collections.sort(list, new RoomMemberGroupComparator(this));
				}
			}
		}
		// The lookup helper is created once and reused on later runs.
		if(this.unresolvedMembers.size() > 0){
			if(this.unresolvedMemberLoader == null){
				this.unresolvedMemberLoader = new RunControlHelper(activity, new UnresolvedGroupCallback(this));
			}
			this.unresolvedMemberLoader.start();
		}
		// Example: capacity 100 with a count of 80 starts the capacity helper; a count of 100 or
		// more does not.
		int count = QuanGroupDao.getMemberCount(activity, roomCode);
		if(this.roomCapacity > count){
			if(memberCapacityMemberLoader == null){
				this.memberCapacityMemberLoader = new RunControlHelper(activity, new GroupCapacityCallback(this));
			}
			this.memberCapacityMemberLoader.start();
		}
		// Posted last, so the handler sees the fully sorted buckets and this run's roleText.
		this.refresher.getHandler().post(new RoomMemberGroupPublisher(this));
	}
	
	/**
	 * The same start call the callbacks use to have the roster rebuilt.
	 */
	public void refresh(){
		this.refresher.start();
	}

}
