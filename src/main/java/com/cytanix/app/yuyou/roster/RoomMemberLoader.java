/*
 * Builds one room's flat, sorted member list and two captions: title, the current user's name in
 * the room, and admins, the joined admin names. execute, the action its refresher is constructed
 * with, reads member rows in code order and merges them with cached DetailInfo. It then sorts them
 * and posts RoomMemberPublisher, which fills displayMembers and reports both captions to the
 * OnNamesChangedListener. Blank names start UnresolvedNameCallback, and a room below capacity
 * starts CapacityCheckCallback; either may start the refresher again.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.data.FriendDataHelper;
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
 * 缓存房间成员
 */
public final class RoomMemberLoader implements ControlAction {
	
	protected AppCore activity;
	OnNamesChangedListener activitiesListener;
	RunControlHelper refresher;
	private RunControlHelper unresolvedMemberLoader;
	protected RunControlHelper pendingCallMemberLoader;
	/** 待补全信息的成员 */
	ArrayList<Long> unresolvedMembers;
	/** 仍未补全信息的成员 */
	protected ArrayList<Long> pendingCallMembers;
	
	/** 房间信息 */
	protected long roomCode;
	private String roomMemberMemberCondition;
	private int roomType;
	/** 房间容量 */
	protected int roomCapacity;
	protected String title;
	protected String admins;
	/**
	 * members is the working list that execute fills; displayMembers is what callers read, and the
	 * publisher swaps its contents.
	 */
	ArrayList<RoomMember> members;
	ArrayList<RoomMember> displayMembers;
	private RunControlHelper memberCapacityMemberLoader;
	protected long myCode;
	
	public RoomMemberLoader(AppCore activity, long roomCode, OnNamesChangedListener listener) {
		super();
		this.activity = activity;
		this.roomCode = roomCode;
		this.activitiesListener = listener;
		StringBuffer buffer = new StringBuffer();
		// For room 123 the condition reads "lRoomCode=123 and lMemberCode!=0".
		buffer.append("lRoomCode=").append(roomCode).append(" and lMemberCode").append("!=0");
		this.roomMemberMemberCondition = buffer.toString();
		this.refresher = new RunControlHelper(activity, this);
		this.members = new ArrayList<RoomMember>();
		this.displayMembers = new ArrayList<RoomMember>();
		this.unresolvedMembers = new ArrayList<Long>();
		this.pendingCallMembers = new ArrayList<Long>();
		this.myCode = activity.getAccountCode();
		Record record  = QuanGroupDao.getGroupForMemberDetail(activity, roomCode);
		// Without a record, roomType and roomCapacity stay 0. That gives RoomMemberComparator and
		// no capacity check for a nonnegative count.
		if(record != null){
			this.roomType = record.flag;
			this.roomCapacity = record.width;
		}
	}
	
	/*************************************************************************************************************************************/
	
	public void clear() {
		this.refresher.stop();
		if (null != unresolvedMemberLoader) unresolvedMemberLoader.stop();
		if (null != pendingCallMemberLoader) pendingCallMemberLoader.stop();
		if (memberCapacityMemberLoader != null) memberCapacityMemberLoader.stop();
		this.members.clear();
		this.unresolvedMembers.clear();
		this.pendingCallMembers.clear();
		this.displayMembers.clear();
	}
	
	/**
	 * Returns the live list, whose contents each publish replaces.
	 */
	public ArrayList<RoomMember> getDisplayMembers() {
		return displayMembers;
	}
	
	/*************************************************************************************************************************************/
	
	@Override
	public void execute() {
		this.members.clear();
		this.unresolvedMembers.clear();
		DetailInfo buInfo;
		String memberName, firstAlphabet;
		Cursor cursor = null;
		try {
			String roomMember[] = {"lMemberCode", "strName", "bNameFlag", "bRole", "bRoleEx"};
			// Ordering by lMemberCode keeps repeats adjacent for the duplicate check below.
			cursor = activity.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomCode), roomMember, roomMemberMemberCondition, null, 
					"lMemberCode asc");
			if(cursor != null && cursor.moveToFirst()){
				RoomMember member;
				for(long beforeCode = 0l;;){
					member = new RoomMember(this);
					member.userCode = cursor.getLong(0);
					buInfo = this.activity.getOrCreateDetailInfo(member.userCode);
					// Blank cached content: use an empty name and a "#" key, and queue the code.
					if (StringHelper.isBlank(buInfo.content)) {
						memberName = "";
						firstAlphabet = "#";
						this.unresolvedMembers.add(member.userCode);
					} else {
						memberName = buInfo.content;
						firstAlphabet = buInfo.footer;
					}
					if (null != buInfo.visible) {
						member.avatar = buInfo.visible;
					}
					String name = cursor.getString(1);
					// The row name is used only when nonblank and when bNameFlag's low byte is
					// nonzero. Otherwise the detail title, or failing that the content, supplies
					// both name and key.
					if (StringHelper.isBlank(name) || (byte) cursor.getShort(2) == 0) {
						if(StringHelper.isBlank(buInfo.title)){
							member.name = memberName;
							member.sortKey = firstAlphabet;
						} else {
							member.name = buInfo.title;
							member.sortKey = buInfo.subtitle;
						}
						// A missing enabled value queues the code as well, so it may be queued
						// twice.
						if(buInfo.enabled == null){
							this.unresolvedMembers.add(member.userCode);
						}
					} else {
						member.name = name;
					}
					// compareByName calls compareTo on sortKey, so a row name or blank subtitle
					// gets a key from the name's pinyin initial.
					if(StringHelper.isBlank(member.sortKey)){
						member.sortKey = DateUtils.getPinyinInitial(member.name);
					}
					member.role = cursor.getInt(3);
					member.roleEx = cursor.getInt(4);
					// A repeated code is not added to the list, and its stored row is removed.
					// beforeCode starts at 0, which the condition never returns.
					if(member.userCode == beforeCode){
						QuanGroupDao.removeRoomMember(activity, roomCode, member.userCode);
					} else {
						this.members.add(member);
						beforeCode = member.userCode;
					}
					if(!cursor.moveToNext()) break;
				}
			}
		} catch (Exception e) {
			// Any exception ends the scan; members read so far are still sorted and published.
			String macName = "setByMember:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Both comparators put the current account first. Types 27 and 28 add a roleEx tier below
		// owners and admins.
		if(this.roomType == 27 || this.roomType == 28){
			Collections.sort(this.members, new RoomMemberRoleComparator(this));
		}else{
			Collections.sort(this.members, new RoomMemberComparator(this));
		}
		// The lookup helper is created once and started only when some code is queued.
		if(this.unresolvedMembers.size() > 0){
			if(this.unresolvedMemberLoader == null){
				this.unresolvedMemberLoader = new RunControlHelper(activity, new UnresolvedNameCallback(this));
			}
			this.unresolvedMemberLoader.start();
		}
		// Since the sort puts the current account first, element 0 is the user whenever present. A
		// missing or blank own name falls back to FriendDataHelper.getInfoName, or "" if that is
		// null.
		if(this.members.size() > 0){
			RoomMember userInfo = this.members.get(0);
			if(userInfo.userCode == this.myCode && !StringHelper.isBlank(userInfo.name)){
				this.title = userInfo.name;
			}else{
				String locationName = FriendDataHelper.getInfoName(activity);
				if(locationName == null){
					locationName = "";
				}
				this.title = locationName;
			}
		} else {
			String locationName = FriendDataHelper.getInfoName(activity);
			if(locationName == null){
				locationName = "";
			}
			this.title = locationName;
		}
		// From here title and admins are both non-null, which the publisher's new String copies
		// need.
		this.admins = buildName();
		// Example: capacity 100 with 80 stored members starts CapacityCheckCallback; 100 or more
		// does not.
		int count = QuanGroupDao.getMemberCount(activity, roomCode);
		if(this.roomCapacity > count){
			if(memberCapacityMemberLoader == null){
				this.memberCapacityMemberLoader = new RunControlHelper(activity, new CapacityCheckCallback(this));
			}
			this.memberCapacityMemberLoader.start();
		}
		// Posted last, so the handler publishes the finished list and both captions together.
		this.refresher.getHandler().post(new RoomMemberPublisher(this));
	}
	
	/**
	 * Joins each nonblank admin (role 1) name with a leading space, so admins A and B give " A B".
	 * With none, or only blank names, it returns 未设置.
	 */
	private String buildName() {
		String name = "";
		for(RoomMember entry : this.members){
			if(entry.role == 1){
				if(StringHelper.isBlank(entry.name)){
					//空
				}else{
					name = name + " " + entry.name;
				}
			}
		}
		if(name.trim().length() == 0){
			name = "未设置";
		}
		return name;
	}
	
	/**
	 * The same start call the callbacks use to have the list rebuilt.
	 */
	public void refresh(){
		this.refresher.start();
	}
	
}
