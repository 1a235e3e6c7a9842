/*
 * Builds an alphabetical member list for one room. execute() queries the room's member rows by
 * ascending member code, picks each row's display name and sort key, groups rows by the first sort
 * character and sorts each group. It then posts MemberListRefresher, which moves groups into
 * displayGroups and calls the callback. Members with no known name go to UnnamedMemberCheck, and a
 * stored member count above the local row count starts PendingLoadCallback. setSearchKey and
 * refresh both call loadTask.start(), and loadTask is built with this loader as its action.
 */
package com.cytanix.app.yuyou.roster;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class MemberListLoader2 implements ControlAction {
	
	RunControlHelper loadTask;
	RunControlHelper refreshTask;
	
	VoidCallback callback;

	AppCore host;
	long roomId;
	/**
	 * Room size read from the group record; execute compares it with the local row count to decide
	 * whether to start a re-sync.
	 */
	int memberCount;
	SparseArray<ArrayList<MemberItem2>> groups; // key是首字母
	SparseArray<ArrayList<MemberItem2>> displayGroups; // key是首字母
	private int roomType;
	private int roleMode;
	private String filter, searchKey;
	private boolean filterByRole;
	
	private RunControlHelper unnamedTask;
	/**
	 * Ids whose name is unknown after a pass; UnnamedMemberCheck drains this list and moves
	 * still-blank ids into pendingIds.
	 */
	ArrayList<Long> unnamedIds;
	private RunControlHelper pendingTask;
	ArrayList<Long> pendingIds;
	
	public MemberListLoader2(AppCore host, long roomId, String filter, boolean role, VoidCallback callback) {
		super();
		this.host = host;
		this.roomId = roomId;
		this.filter = filter;
		this.filterByRole = role;
		this.callback = callback;
		this.loadTask = new RunControlHelper(host, this);
		this.groups = new SparseArray<ArrayList<MemberItem2>>();
		this.displayGroups = new SparseArray<ArrayList<MemberItem2>>();
		this.unnamedIds = new ArrayList<Long>();
		this.pendingIds = new ArrayList<Long>();
		Record groupInfo = QuanGroupDao.getGroupForMemberDelete((Context) host, roomId);
		if (groupInfo != null) {
			this.memberCount = groupInfo.width;
			this.roomType = groupInfo.flag;
			// Bits 2 and 3 of kind: a kind of 8 gives (8 >> 2) & 3 = 2, which makes addMember keep
			// every member.
			this.roleMode = (byte) ((groupInfo.kind >> 2) & 3);
		}
	}
	
	/**
	 * Adds item to its initial's group, creating the list on first use; unless roleMode is 2, only
	 * rows whose bRole column is 0 are kept.
	 */
	private void addMember(Cursor set, MemberItem2 item) {
		if (roleMode == 2) { // 显示所有成员
			ArrayList<MemberItem2> members = groups.get(item.initial);
			if (members == null) {
				members = new ArrayList<MemberItem2>();
				groups.put(item.initial, members);
			}
			members.add(item);
		} else {
			if (set.getInt(3) == 0) {
				ArrayList<MemberItem2> members = groups.get(item.initial);
				if (members == null) {
					members = new ArrayList<MemberItem2>();
					groups.put(item.initial, members);
				}
				members.add(item);
			}
		}
	}
	
	@Override
	public void execute() {
		groups.clear();
		unnamedIds.clear();
		Cursor set = null;
		try {
			String[] projection = {"lMemberCode", "strName", "bNameFlag", "bRole", "bRoleEx"};
			set = host.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomId), projection, filter, null, "lMemberCode asc");
			if (set != null && set.moveToFirst()) {
				MemberItem2 item;
				String name, sortTag, nickname;
				DetailInfo info;
				// Rows arrive sorted by member code, so a repeated code directly follows its first
				// row; lastCode holds the previous code.
				long lastCode = 0;
				do {
					item = new MemberItem2(this);
					item.id = set.getLong(0);
					
					info = host.getOrCreateDetailInfo(item.id);
					// Blank detail content means no known name: the fallback is an empty name with
					// sort tag #, and the id is queued for a name check.
					if (StringHelper.isBlank(info.content)) {
						name = "";
						sortTag = "#";
						unnamedIds.add(item.id);
					} else {
						name = info.content;
						sortTag = info.footer;
					}
					if (info.visible != null)
						item.flagged = info.visible;
					nickname = set.getString(1);
					// The group nickname is used only when it is non-blank and the low byte of
					// bNameFlag is non-zero; a flag of 256 casts to 0 and falls back.
					if (StringHelper.isBlank(nickname) || (byte) set.getShort(2) == 0) {
						if (StringHelper.isBlank(info.title)) { // 使用昵称作为名称
							item.name = name;
							item.sortKey = sortTag;
						} else { // 使用注释
							item.name = info.title;
							item.sortKey = info.subtitle;
						}
						// Rows with no enabled value are queued as well, so an id can be added to
						// unnamedIds twice.
						if (info.enabled == null)
							unnamedIds.add(item.id);
					} else { // 使用群昵称
						item.name = nickname;
					}
					// A row with no sort key yet, such as one using its group nickname, gets the
					// pinyin initial of its chosen name.
					if (StringHelper.isBlank(item.sortKey)) {
						item.sortKey = DateUtils.getPinyinInitial(item.name);
					}
					// 65536 is above every char value, so blank-named members form the last group
					// in SparseArray's ascending key order; a sort key starting with A lands in
					// group 65.
					if (StringHelper.isBlank(item.name)) { 
						item.initial = 65536;
					} else {
						item.initial = item.sortKey.charAt(0);
					}

					// An adjacent duplicate is deleted from the store and not shown.
					if (item.id == lastCode) {
						QuanGroupDao.removeRoomMember(host, roomId, item.id);
						continue;
					}
					lastCode = item.id;
					// With role filtering, room type 36 keeps only bRoleEx 0, types 27 and 28 drop
					// bRoleEx 1, and other types pass every row to addMember's bRole test; without
					// it every row is grouped.
					if (filterByRole) {
						if (roomType == 36) {
							if (set.getInt(4) == 0) {
								addMember(set, item);
							}
						} else if (roomType == 27 || roomType == 28){
							if (set.getInt(4) != 1) {
								addMember(set, item);
							}
						} else {
							addMember(set, item);
						}
					} else {
						ArrayList<MemberItem2> members = groups.get(item.initial);
						if (members == null) {
							members = new ArrayList<MemberItem2>();
							groups.put(item.initial, members);
						}
						members.add(item);
					}
				} while(set.moveToNext());
			}
		} catch (Exception e) {
			e.toString();
		} finally {
			if (set != null && !set.isClosed())
				set.close();
		}
		
		// 排序
		ArrayList<MemberItem2> members;
		// SparseArray already orders the groups by key, so only the members inside each group need
		// sorting by sortKey.
		for (int i = 0, size = groups.size(); i < size; i++) {
			members = groups.valueAt(i);
			if (members.size() > 1) {
				Collections.sort(members, new RoleNameComparator(this));
			}
		}

		// 启动匿名检测任务
		if (unnamedIds.size() > 0) {
			if (unnamedTask == null)
				unnamedTask = new RunControlHelper(host, new UnnamedMemberCheck(this));
			unnamedTask.start();
		}
		// 按搜索词筛选成员
		if (!StringHelper.isBlank(searchKey)) {
			// Filtering runs after sorting, so kept members stay in sortKey order.
			filterGroups(new String(searchKey));
		}
		// 启动刷新任务
		if (memberCount > QuanGroupDao.getMemberCount(host, roomId)) {
			if (pendingTask == null)
				pendingTask = new RunControlHelper(host, new PendingLoadCallback(this));
			pendingTask.start();
		}
		// Posted last so the refresher sees the fully built groups; the swap and the callback run
		// on that handler's thread.
		loadTask.getHandler().post(new MemberListRefresher(this));
	}
	
	/**
	 * The key takes effect on the next execute; a null or blank key shows all members.
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
		loadTask.start();
	}
	
	/**
	 * Keeps members whose name contains key, case-sensitively: li keeps Bali but not Li Wei.
	 * Groups with no match are dropped, and the result is written back into the same groups array
	 * the refresher reads.
	 */
	private void filterGroups(String key) {
		SparseArray<ArrayList<MemberItem2>> next = new SparseArray<ArrayList<MemberItem2>>();
		int groupKey, groupSize = groups.size();
		ArrayList<MemberItem2> groupListFilter;
		for (int i = 0; i < groupSize; i++) {
			groupKey = groups.keyAt(i);
			ArrayList<MemberItem2> groupList = groups.valueAt(i);
			for (MemberItem2 filter : groupList) {
				if (filter.name != null && filter.name.contains(key)) {
					groupListFilter = next.get(groupKey);
					if (groupListFilter == null) {
						groupListFilter = new ArrayList<MemberItem2>();
						next.put(groupKey, groupListFilter);
					}
					groupListFilter.add(filter);
				}
			}
		}
		groups.clear();
		int nextSize = next.size();
		for (int j = 0; j < nextSize; j++) {
			groups.put(next.keyAt(j), next.valueAt(j));
		}
		next.clear();
	}
	
	/**
	 * Stops each task that was created and empties every list, so getDisplayGroups returns an
	 * empty array afterwards.
	 */
	public void release() {
		loadTask.stop();
		if (unnamedTask != null)
			unnamedTask.stop();
		if (refreshTask != null)
			refreshTask.stop();
		if (pendingTask != null)
			pendingTask.stop();
		groups.clear();
		unnamedIds.clear();
		pendingIds.clear();
		displayGroups.clear();
	}
	
	/**
	 * Returns the field itself, which each published load clears and refills in place.
	 */
	public SparseArray<ArrayList<MemberItem2>> getDisplayGroups() {
		return displayGroups;
	}
	
	public void refresh() {
		loadTask.start();
	}
	
}
