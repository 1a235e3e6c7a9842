/*
 * Loads group rows from the RecordGroup table with the caller's selection, maps each group type to
 * a bucket and an order, and splits the items into two maps keyed by bucket. Bucket 4, which holds
 * every type not listed in the switch, goes to typedGroups and is sorted by SortByOrderName.
 * Buckets 0 to 3 go to plainGroups and are sorted by SortByOrderAndTime. An optional keyword then
 * drops non-matching items, and GroupPublishTask moves the maps into sortedGroups and
 * archivedGroups for getGroups and getArchived. Rows without a creator are queued for
 * PendingGroupChecker, which may start the load again.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Block;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class GroupLoader implements ControlAction {
	
	AppCore context;
	VoidCallback listener;
	private String selection;
	private String[] projection;
	
	RunControlHelper loader;
	private RunControlHelper pendingLoader;
	
	/**
	 * Working maps written by execute; the published sortedGroups and archivedGroups change only
	 * in GroupPublishTask or release.
	 */
	SparseArray<ArrayList<GroupItem>> typedGroups;
	SparseArray<ArrayList<GroupItem>> plainGroups;
	SparseArray<ArrayList<GroupItem>> sortedGroups;
	SparseArray<ArrayList<GroupItem>> archivedGroups;
	/**
	 * lCode values of rows whose lCreateCode is 0, checked by PendingGroupChecker.
	 */
	ArrayList<Long> pendingIds;
	private String keyword;

	public GroupLoader(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
        this.loader = new RunControlHelper(context, this);
        this.typedGroups = new SparseArray<ArrayList<GroupItem>>();
        this.plainGroups = new SparseArray<ArrayList<GroupItem>>();
        this.sortedGroups = new SparseArray<ArrayList<GroupItem>>();
        this.archivedGroups = new SparseArray<ArrayList<GroupItem>>();
        this.pendingIds = new ArrayList<Long>();
	}
	
	public final void release() {
		this.loader.stop();
		if (this.pendingLoader != null) {
			this.pendingLoader.stop();
		}
		this.typedGroups.clear();
		this.plainGroups.clear();
		this.pendingIds.clear();
		this.sortedGroups.clear();
		this.archivedGroups.clear();
	}
	
	/**
	 * Filtering happens inside execute, so a new keyword takes effect by running the whole load
	 * again; a blank keyword keeps every item.
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
		this.loader.start();
	}
	
	public final SparseArray<ArrayList<GroupItem>> getGroups() {
		return this.sortedGroups;
	}
	
	public final SparseArray<ArrayList<GroupItem>> getArchived() {
		return this.archivedGroups;
	}
	
	public final void refresh() {
		this.loader.start();
	}

	@Override
	public final void execute() {
		// Only the map entries are cleared; lists already handed to the published maps stay intact
		// because this run makes new lists.
		this.typedGroups.clear();
		this.plainGroups.clear();
		
		GroupItem group;
		ArrayList<GroupItem> groups;
		Cursor c = null;
		try {
			// The column order here fixes the cursor indexes 0 to 11 read below.
			if (this.projection == null) {
				this.projection = new String[] {"lCreateCode", "lCode", "bType",
						"bIcon", "iNum", "sAttrib", 
						"strName", "strLetter", "sTeam", "sDepartment", 
						"bFlag", "bFacework"};
			}
			// The bType desc order does not last, because each bucket is sorted again after the
			// scan.
			c = this.context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, this.projection, this.selection, null, "bType desc");
			if (c != null && c.moveToFirst()) {
				do {
					long createCode = c.getLong(0);
					if (createCode == 0) {
						// groups without a creator are checked separately
						this.pendingIds.add(c.getLong(1));
						// Here continue moves to the next row, so these groups never get a
						// GroupItem.
						continue;
					}
					group = new GroupItem(this);
					group.id = c.getLong(1);
					// The short is narrowed to a byte before the switch, so large values wrap; for
					// example, 272 becomes 16.
					group.type = (byte) c.getShort(2);
					// order ranks types inside a bucket and bucket picks the list. Types 36 and 16
					// share bucket 0 with orders 0 and 1, and 27, 28 and 31 form bucket 1. Types
					// 33, 37, 38 and 29 form bucket 2, 42 is alone in bucket 3, and anything else
					// gets bucket 4 with order 10.
					switch (group.type) {
					case 16:
						group.order = 1;
						group.bucket = 0;
						break;
					case 27:
						group.order = 2;
						group.bucket = 1;
						break;
					case 28:
						group.order = 3;
						group.bucket = 1;
						break;
					case 29:
						group.order = 8;
						group.bucket = 2;
						break;
					case 31:
						group.order = 4;
						group.bucket = 1;
						break;
					case 33:
						group.order = 5;
						group.bucket = 2;
						break;
					case 36:
						group.order = 0;
						group.bucket = 0;
						break;
					case 37:
						group.order = 6;
						group.bucket = 2;
						break;
					case 38:
						group.order = 7;
						group.bucket = 2;
						break;
					case 42:
						group.order = 9;
						group.bucket = 3;
						break;
					default:
						group.order = 10;
						group.bucket = 4;
						break;
					}
					if ((byte) c.getShort(3) == 1) {
						group.muted = true;
					}
					// The text is set only for a positive count, for example 12 gives 12人;
					// otherwise it stays null.
					int tempNum = c.getInt(4);
					if (tempNum > 0)
						group.memberText = tempNum + "人";
					group.rank = Record.getLevel(c.getShort(5));
					group.name = c.getString(6);
					// A blank name becomes the creator's display name or, failing that, the
					// creator code, with 的群 appended; the sort key is then computed from that name
					// instead of being read from strLetter.
					if (StringHelper.isBlank(group.name)) {
						group.name = FriendDataHelper.getPlayerDisplayName(this.context, createCode);
						if (StringHelper.isBlank(group.name)) {
							group.name = createCode + "的群";
						} else {
							group.name += "的群";
						}
						group.sortKey = DateUtils.getPinyinInitial(group.name);
					} else {
						group.sortKey = c.getString(7);
					}
					group.team = c.getInt(8);
					group.department = c.getShort(9);
					// When isAllowedType accepts the type, the lock icon is used and column 10 is
					// ignored; otherwise bits 4 and 5 of that byte pick the icon.
					if (YuyouNavigator.isAllowedType(this.context, group.type)) {
						group.iconRes = R.drawable.ic_lock;
					} else {
						byte flagValue = (byte) c.getShort(10);
						// For example, a flag byte of 0x20 gives (0x20 >> 4) & 3 = 2, the
						// iv_yuxin_message_three drawable; a result of 0 leaves iconRes at 0.
						int flag = (flagValue >> 4) & 3;
						switch ((byte) flag) {
						case 1:
							group.iconRes = R.drawable.iv_yuxin_message_audio;
							break;
						case 2:
							group.iconRes = R.drawable.iv_yuxin_message_three;
							break;
						case 3:
							group.iconRes = R.drawable.iv_yuxin_message;
							break;
						}
					}
					group.flagged = Block.isFlagSet((byte) c.getShort(11));
					// Every bucket set above lies in 0 to 4, so this branch takes only bucket 4,
					// and buckets 0 to 3 go to plainGroups.
					if ((group.bucket < 0) || (group.bucket >= 4)) {
						groups = this.typedGroups.get(group.bucket);
						if (groups == null) {
							groups = new ArrayList<GroupItem>();
							this.typedGroups.put(group.bucket, groups);
						}
					} else {
						groups = this.plainGroups.get(group.bucket);
						if (groups == null) {
							groups = new ArrayList<GroupItem>();
							this.plainGroups.put(group.bucket, groups);
						}
					}
					groups.add(group);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// A failure stops the scan, but the rows read so far are still sorted, filtered and
			// published below.
			String log = "setTempList:" + e;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		// Every item here has order 10, so SortByOrderName orders them by sortKey alone.
		int size = this.typedGroups.size();
		for (int i = 0; i < size; i++) {
			groups = this.typedGroups.valueAt(i);
			if (groups.size() > 1) {
				Collections.sort(groups, new SortByOrderName(this));
			}
		}
		// Within buckets 0 to 3 each order value belongs to a single type, which
		// SortByOrderAndTime relies on when it checks only the first item for type 36.
		size = this.plainGroups.size();
		for (int i = 0; i < size; i++) {
			groups = this.plainGroups.valueAt(i);
			if (groups.size() > 1) {
				Collections.sort(groups, new SortByOrderAndTime(this));
			}
		}
		// The checker runs on its own helper, created on first need and reused.
		if (this.pendingIds.size() > 0) {
			if (this.pendingLoader == null) {
				this.pendingLoader = new RunControlHelper(this.context, new PendingGroupChecker(this));
			}
			this.pendingLoader.start();
		}
		// Filtering runs after sorting, so the items that remain keep their sorted order.
		if (!StringHelper.isBlank(this.keyword)) {
			filterBy(new String(this.keyword));
		}
		this.loader.getHandler().post(new GroupPublishTask(this));
	}

	/**
	 * Keeps only items whose name contains keyword, a case-sensitive String.contains, so null
	 * names never match and a bucket with no match disappears. Matches are gathered in a temporary
	 * map and copied back, so neither map is changed while it is walked by index.
	 */
	private void filterBy(String keyword) {
		SparseArray<ArrayList<GroupItem>> temps = new SparseArray<ArrayList<GroupItem>>();
		ArrayList<GroupItem> list;
		ArrayList<GroupItem> slot;
		int size = this.typedGroups.size();
		for (int i = 0; i < size; i++) {
			int key = this.typedGroups.keyAt(i);
			list = this.typedGroups.valueAt(i);
			for (GroupItem g : list) {
				if ((g.name != null) && g.name.contains(keyword)) {
					slot = temps.get(key);
					if (slot == null) {
						slot = new ArrayList<GroupItem>();
						temps.put(key, slot);
					}
					slot.add(g);
				}
			}
		}
		this.typedGroups.clear();
		size = temps.size();
		for (int i = 0; i < size; i++) {
			this.typedGroups.put(temps.keyAt(i), temps.valueAt(i));
		}
		// The same temporary map is reused for plainGroups, so it must be emptied first.
		temps.clear();
		size = this.plainGroups.size();
		for (int i = 0; i < size; i++) {
			int key = this.plainGroups.keyAt(i);
			list = this.plainGroups.valueAt(i);
			for (GroupItem g : list) {
				if ((g.name != null) && g.name.contains(keyword)) {
					slot = temps.get(key);
					if (slot == null) {
						slot = new ArrayList<GroupItem>();
						temps.put(key, slot);
					}
					slot.add(g);
				}
			}
		}
		this.plainGroups.clear();
		size = temps.size();
		for (int i = 0; i < size; i++) {
			this.plainGroups.put(temps.keyAt(i), temps.valueAt(i));
		}
		temps.clear();
	}
}
