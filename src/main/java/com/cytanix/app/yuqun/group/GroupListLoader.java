/*
 * Queries the group records with a caller-supplied selection, ordered by strLetter, and builds a
 * GroupItem from each usable row. Rows whose creator code is zero get no item, and their group
 * codes go into ids. When ids is non-empty, a RunControlHelper runs GroupLoadCallback, which may
 * start the caller's callback. The items list is reused, so every call returns the same list
 * object, refilled.
 */
package com.cytanix.app.yuqun.group;

import android.database.Cursor;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Block;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/** 组内数据加载,排序 */
public final class GroupListLoader {

	AppCore context;
	/**
	 * callback belongs to the caller and is started by GroupLoadCallback, while loader is this
	 * class's own helper for that follow-up.
	 */
	RunControlHelper callback;
	ArrayList<Long> ids;
	private String selection;
	private ArrayList<GroupItem> items;
	private RunControlHelper loader;

	public GroupListLoader(AppCore context, String selection, RunControlHelper callback) {
		this.context = context;
		this.selection = selection;
		this.callback = callback;
		items = new ArrayList<GroupItem>();
		ids = new ArrayList<Long>();
	}

	/**
	 * Stops any pending follow-up and empties both lists. This is the only place ids is emptied.
	 */
	public final void clear() {
		if (loader != null) {
			loader.stop();
		}
		items.clear();
		ids.clear();
	}
	
	public final ArrayList<GroupItem> loadGroups() {
		items.clear();
		Cursor cursor = null;
		// The reads below use these positions, from 0 for lCode to 8 for bType, so the order must
		// not change.
		String[] projections = new String[] {
				"lCode",
				"lCreateCode", 
				"bFlag", 
				"sTagAttrib", 
				"strName", 
				"bIcon", 
				"iNum",
				"bFacework",
				"bType", };
		try {
			cursor = context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, projections, selection, null,
					"strLetter asc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long createCode = cursor.getLong(1);
					// No item is built for this row; its code is kept for the GroupLoadCallback
					// count.
					if (createCode == 0) {
						ids.add(cursor.getLong(0));
						continue;
					}
					
					byte type = (byte) cursor.getShort(8);
					// ignore is bits 2–3 of bFlag and ff is bits 3–4 of sTagAttrib, each in 0..3.
					// For example, bFlag 4 gives ignore 1 and sTagAttrib 16 gives ff 2, so that
					// row is skipped.
					byte ignore = (byte) ((byte) cursor.getShort(2) >> 2 & 3);
					short ff = (short) (cursor.getShort(3) >> 3 & 3);
					if ((ignore == 0 && ff != 0) || (ignore == 1 && ff == 2)) {
						continue;
					}
					
					GroupItem item = new GroupItem(this);
					item.groupCode = cursor.getLong(0);
					item.name = cursor.getString(4);
					if (StringHelper.isBlank(item.name)) {
						item.name = FriendDataHelper.getPlayerDisplayName(context, createCode);
						// Fallback name is the getPlayerDisplayName value, or else the creator code,
						// followed by 的群.
						item.name = StringHelper.isBlank(item.name) ? (createCode + "的群") : (item.name + "的群");
					}
					// Only a bIcon value of exactly 1 sets hasIcon.
					if ((byte) cursor.getShort(5) == 1) {
						item.hasIcon = true;
					}
					int num = cursor.getInt(6);
					// memberText stays null for zero or negative counts; a count of 12 gives
					// "12人".
					if (num > 0) {
						item.memberText = num + "人";
					}
					item.facework = Block.isFlagSet((byte) cursor.getShort(7));
					item.type = type;
					items.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "setByGroup:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// The helper is created once and restarted on later loads that find ids.
		if (ids.size() > 0) {
			if (loader == null) {
				loader = new RunControlHelper(context, new GroupLoadCallback(this));
			}
			loader.start();
		}
		return items;
	}

}
