/*
 * Loads the group records like GroupListLoader but sorts them into sections 0 and 1 by bit 6 of
 * bFlag, with no visibility filter. On its first call it asks RoomSyncer for a room list sync when
 * SettingsStore holds no last time for key 13. Rows without a creator code feed ids and the
 * GroupSectionLoadCallback follow-up. The same SparseArray is cleared and refilled on every call.
 */
package com.cytanix.app.yuqun.group;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/** 分区版的loader */
public final class GroupSectionLoader {
	
	AppCore context;
	RunControlHelper callback;
	ArrayList<Long> ids;
	/**
	 * Guards the one-time sync check; clear() does not reset it.
	 */
	private boolean loaded;
	private String selection;
	private SparseArray<ArrayList<GroupSectionItem>> sections;
	private RunControlHelper loader;
	
	public GroupSectionLoader(AppCore context, String selection, RunControlHelper callback) {
		this.context = context;
		this.selection = selection;
		this.callback = callback;
		sections = new SparseArray<ArrayList<GroupSectionItem>>();
		ids = new ArrayList<Long>();
	}

	public final void clear() {
		if (loader != null) {
			loader.stop();
		}
		sections.clear();
		ids.clear();
	}
	
	public final SparseArray<ArrayList<GroupSectionItem>> loadSections() {
		if (!loaded) {
			loaded = true;
			// The sync runs only when the stored time is 0, so a nonzero time skips it even on the
			// first load.
			if (SettingsStore.getLastTime(context, 13L) == 0) {
				RoomSyncer syncer = new RoomSyncer(context);
				syncer.syncRoomList(0);
			}
		}
		sections.clear();
		Cursor cursor = null;
		// The reads below use positions 0 to 5 in this order.
		String[] projections = new String[] {
				"lCode",
				"lCreateCode", 
				"strName", 
				"bIcon", 
				"iNum",
				"bFlag",};
		try {
			cursor = context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, projections, selection, null,
					"strLetter asc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long createCode = cursor.getLong(1);
					// As in GroupListLoader, a zero creator code gives no item, and the code is
					// kept in ids.
					if (createCode == 0) {
						ids.add(cursor.getLong(0));
						continue;
					}
					GroupSectionItem item = new GroupSectionItem(this);
					item.groupCode = cursor.getLong(0);
					item.name = cursor.getString(2);
					if (StringHelper.isBlank(item.name)) {
						item.name = FriendDataHelper.getPlayerDisplayName(context, createCode);
						item.name = StringHelper.isBlank(item.name) ? (createCode + "的群") : (item.name + "的群");
					}
					if ((byte) cursor.getShort(3) == 1) {
						item.hasIcon = true;
					}
					int num = cursor.getInt(4);
					if (num > 0) {
						item.memberText = num + "人";
					}
					byte flag = (byte) cursor.getShort(5);
					// Bit 6 of bFlag picks the section: flag 0x40 gives 1 and flag 0x04 gives 0. A
					// key is added only when its first row arrives, so sections.get can return
					// null for an empty section.
					int type = (byte) ((flag >> 6) & 0x01);
					ArrayList<GroupSectionItem> list;
					if (type == 0) {
						list = sections.get(0);
						if (list == null) {
							list = new ArrayList<GroupSectionItem>();
							sections.put(0, list);
						}
					} else {
						list = sections.get(1);
						if (list == null) {
							list = new ArrayList<GroupSectionItem>();
							sections.put(1, list);
						}
					}
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "setByGroup:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// ids is not emptied here, so codes from earlier calls remain until clear().
		if (ids.size() > 0) {
			if (loader == null) {
				loader = new RunControlHelper(context, new GroupSectionLoadCallback(this));
			}
			loader.start();
		}
		return sections;
	}
}
