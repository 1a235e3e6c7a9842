/*
 * Builds a room member list grouped by time since each member's last activity. execute() queries
 * member rows by ascending code, picks names by the same rules as MemberListLoader2, puts each row
 * into one of six buckets from iLastTime and sorts each bucket with TimeGroupComparator. It then
 * posts TimedMemberRefresher to publish the buckets into displayGroups. Members with unknown names
 * go to TimedUnnamedCheck, and a stored member count above the local row count starts
 * TimedLoadCallback. In team mode, rows other than the account's own can be flagged by role.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public final class TimedMemberLoader implements ControlAction {
	
	RunControlHelper refreshTask;
	
	VoidCallback callback;

	AppCore host;
	long roomId;
	int memberCount;
	SparseArray<ArrayList<CachedEntry>> groups; // key是分组
	SparseArray<ArrayList<CachedEntry>> displayGroups; // key是分组
	private int roomType;
	private int roomFlags;
	private String filter;
	/**
	 * When true, execute may flag each row other than selfId through addMember's role test.
	 */
	private boolean isTeam;
	
	private long selfId;
	private RunControlHelper unnamedTask;
	ArrayList<Long> unnamedIds;
	RunControlHelper newMemberTask;
	ArrayList<Long> pendingIds;
	private RunControlHelper timeTask;
	private SimpleDateFormat dateFormat;
	
	public TimedMemberLoader(AppCore host, long roomId, String filter, boolean team, VoidCallback callback) {
		super();
		this.host = host;
		this.roomId = roomId;
		this.filter = filter;
		this.isTeam = team;
		this.callback = callback;
		this.refreshTask = new RunControlHelper(host, this);
		this.groups = new SparseArray<ArrayList<CachedEntry>>();
		this.displayGroups = new SparseArray<ArrayList<CachedEntry>>();
		this.unnamedIds = new ArrayList<Long>();
		this.pendingIds = new ArrayList<Long>();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		this.dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		this.selfId = host.getAccountCode();
		Record groupInfo = QuanGroupDao.getGroupForMemberDelete((Context) host, roomId);
		if (groupInfo != null) {
			this.memberCount = groupInfo.width;
			this.roomType = groupInfo.flag;
			// (kind >> 2) & 3 yields 0 to 3; a value of 2 makes addMember flag every candidate.
			this.roomFlags = (byte) ((groupInfo.kind >> 2) & 3);
		}
	}
	
	/**
	 * Marks the entry flagged rather than dropping it; outside mode 2 only rows whose bRole
	 * column, index 4 here, is 0 are flagged.
	 */
	private void addMember(Cursor set, CachedEntry item) {
		if (roomFlags == 2) { // 显示所有成员
			item.flagged = true;
		} else {
			if (set.getInt(4) == 0) {
				item.flagged = true;
			}
		}
	}
	
	@Override
	public void execute() {
		groups.clear();
		unnamedIds.clear();
		Cursor set = null;
		try {
			String[] projection = {"lMemberCode", "strName", "bNameFlag", "iLastTime", "bRole", "bRoleEx"};
			set = host.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomId), projection, filter, null, "lMemberCode asc");
			if (set != null && set.moveToFirst()) {
				CachedEntry item;
				String name, sortTag, nickname;
				DetailInfo info;
				long lastCode = 0;
				// Seconds since the epoch, read once so every row in a pass is bucketed against
				// the same moment.
				int day, nowSeconds = (int) (System.currentTimeMillis() / 1000);
				do {
					item = new CachedEntry(this);
					item.code = set.getLong(0);
					
					info = host.getOrCreateDetailInfo(item.code);
					if (StringHelper.isBlank(info.content)) {
						name = "";
						sortTag = "#";
						unnamedIds.add(item.code);
					} else {
						name = info.content;
						sortTag = info.footer;
					}
					if (info.visible != null)
						item.pinned = info.visible;
					nickname = set.getString(1);
					// Group nickname only when it is non-blank and the low byte of bNameFlag is
					// non-zero, otherwise info.title, otherwise the contact name.
					if (StringHelper.isBlank(nickname) || (byte) set.getShort(2) == 0) {
						if (StringHelper.isBlank(info.title)) { // 使用昵称作为名称
							item.title = name;
							item.tag = sortTag;
						} else { // 使用注释
							item.title = info.title;
							item.tag = info.subtitle;
						}
						if (info.enabled == null)
							unnamedIds.add(item.code);
					} else { // 使用群昵称
						item.title = nickname;
					}
					if (StringHelper.isBlank(item.tag)) {
						item.tag = DateUtils.getPinyinInitial(item.title);
					}
					// level holds iLastTime in seconds; 0 means no recorded activity, and such
					// rows get no subtitle.
					item.level = set.getInt(3);
					if (item.level != 0) {
						// 1000L keeps the product in long; an int product would overflow for
						// present-day second counts.
						item.subtitle = DateUtils.formatRelativeTime(host, dateFormat.format(item.level * 1000L));
					}
					// 86400 s is a day, 604800 seven days, 2592000 thirty days and 15552000 180
					// days; a gap of 90000 s falls in bucket 1. Keys 0 to 5 put recent activity
					// first and never-active members last.
					if (item.level == 0) {
						day = 5; // 未发言
					} else if ((day = nowSeconds - item.level) < 86400) {
						day = 0; // 24小时内
					} else if (day < 604800) {
						day = 1; // 7天内
					} else if (day < 2592000) {
						day = 2; // 30天内
					} else if (day < 15552000) {
						day = 3; // 6个月内
					} else {
						day = 4; // 6个月前
					}
					// The account's own row is never flagged; the room type and bRoleEx, index 5,
					// decide which other rows reach addMember.
					if (isTeam && item.code != selfId) {
						if (roomType == 36) {
							if (set.getInt(5) == 0) {
								addMember(set, item);
							}
						} else if (roomType == 27 || roomType == 28) {
							if (set.getInt(5) != 1) {
								addMember(set, item);
							}
						} else {
							addMember(set, item);
						}
					}
					// Every row but a duplicate is grouped, whether or not it is flagged.
					ArrayList<CachedEntry> members = groups.get(day);
					if (members == null) {
						members = new ArrayList<CachedEntry>();
						groups.put(day, members);
					}
					// An adjacent duplicate is deleted from the store and not listed.
					if (item.code == lastCode) {
						QuanGroupDao.removeRoomMember(host, roomId, item.code);
					} else {
						members.add(item);
						lastCode = item.code;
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
		ArrayList<CachedEntry> members;
		// Within a bucket, TimeGroupComparator puts the most recent activity first.
		for (int i = 0, size = groups.size(); i < size; i++) {
			members = groups.valueAt(i);
			if (members.size() > 1) {
				Collections.sort(members, new TimeGroupComparator(this));
			}
		}
		// 启动匿名检测任务
		if (unnamedIds.size() > 0) {
			if (unnamedTask == null)
				unnamedTask = new RunControlHelper(host, new TimedUnnamedCheck(this));
			unnamedTask.start();
		}
		// 启动刷新任务
		if (memberCount > QuanGroupDao.getMemberCount(host, roomId)) {
			if (timeTask == null)
				timeTask = new RunControlHelper(host, new TimedLoadCallback(this));
			timeTask.start();
		}
		// Posted after all buckets are built; the refresher swaps them into displayGroups and
		// calls back.
		refreshTask.getHandler().post(new TimedMemberRefresher(this));
	}
	
	/**
	 * Stops each created task and empties every list, leaving displayGroups empty for callers.
	 */
	public void release() {
		refreshTask.stop();
		if (unnamedTask != null)
			unnamedTask.stop();
		if (newMemberTask != null)
			newMemberTask.stop();
		if (timeTask != null)
			timeTask.stop();
		groups.clear();
		unnamedIds.clear();
		pendingIds.clear();
		displayGroups.clear();
	}
	
	public SparseArray<ArrayList<CachedEntry>> getDisplayGroups() {
		return displayGroups;
	}
	
	public void refresh() {
		refreshTask.start();
	}
}
