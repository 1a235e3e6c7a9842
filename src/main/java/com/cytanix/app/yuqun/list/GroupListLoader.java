/*
 * Queries the group table with a where clause supplied by the caller and turns each row into a
 * GroupItem, ordered by bType descending and then strLetter ascending. Rows whose creator code is
 * 0 are not shown. Their codes go into groupIds, and a helper running GroupLoadCallback is
 * started. That callback starts the caller's listener once StringHelper.countMatching over those
 * codes returns 0. loadGroups refills and returns the same list instance on every call, and clear
 * stops the helper and empties both lists.
 */
package com.cytanix.app.yuqun.list;

import android.database.Cursor;

import com.cytanix.app.R;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.common.entity.TlvCodec;

import java.util.ArrayList;

public final class GroupListLoader {
	
	/**
	 * Started by GroupLoadCallback once no pending group codes remain to match; it may be null.
	 */
	RunControlHelper listener;
	private ArrayList<GroupItem> items;
	/**
	 * Codes of creator-less groups, which GroupLoadCallback reads.
	 */
	ArrayList<Long> groupIds;
	
	private RunControlHelper fetcher;
	/**
	 * Makes the sync check in loadGroups happen only on the first call.
	 */
	private boolean loaded;
	
	private String whereClause;
	AppCore context;
	
	public GroupListLoader(AppCore context, String where, RunControlHelper listener) {
		this.context = context;
		this.whereClause = where;
		
		this.listener = listener;
		
		items = new ArrayList<GroupItem>();
		groupIds = new ArrayList<Long>();
	}
	
	public final void clear() {
		if (fetcher != null) {
			fetcher.stop();
		}
		items.clear();
		groupIds.clear();
	}
	
	/**
	 * On the first call only, if the time stored under 13L is 0, asks RoomSyncer to sync the room
	 * list; the query itself runs on every call.
	 */
	public final ArrayList<GroupItem> loadGroups() {
		if (!loaded) {
			loaded = true;
			long lastTime = SettingsStore.getLastTime(context, 13L);
			if (lastTime == 0) {
				new RoomSyncer(context).syncRoomList(0);
			}
		}
		// items is reused, so a caller holding the returned list sees it refilled on the next
		// call.
		items.clear();
		String[] columns = new String[] { "lCode", "lCreateCode", "strName", "bIcon", "iNum", "fishArray" };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, columns, this.whereClause, null, "bType desc, strLetter asc");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Counts only rows added to items, so skipped creator-less rows don't break
					// the alternation of iconRes.
					int listIndex = 0;
					do {
						long createCode = cursor.getLong(1);
						
						// Groups without a creator are collected to be fetched later
						if (0 == createCode) {
							this.groupIds.add(cursor.getLong(0));
							// Inside a do-while, continue jumps to the moveToNext test, so the
							// cursor still advances.
							continue;
						}
						
						GroupItem item = new GroupItem(this);
						item.productCode = cursor.getLong(0);
						item.productName = cursor.getString(2);
						// Name fallback: a blank stored name becomes the creator's display name
						// plus 的群; if that is also blank, the creator code is used, e.g. 12345
						// gives 12345的群.
						if (StringHelper.isBlank(item.productName)) {
							item.productName = FriendDataHelper.getPlayerDisplayName(context, createCode);
							if (StringHelper.isBlank(item.productName)) {
								item.productName = createCode + "的群";
							} else {
								item.productName += "的群";
							}
						}
						
						// bIcon is read as a short and narrowed to a byte; only the value 1 sets
						// enabled.
						byte icon = (byte) cursor.getShort(3);
						if (icon == 1) {
							item.enabled = true;
						}
						int num = cursor.getInt(4);
						// A zero or negative count leaves subtitle null; a count of 8 gives 8人.
						if (num > 0) {
							item.subtitle = num + "人";
						}
						
						// The blob is decoded with TlvCodec: field 99 fills description and field
						// 3 fills info when found; a null blob leaves both null.
						byte[] fishArray = cursor.getBlob(5);
						if (fishArray != null) {
							TlvCodec codec = new TlvCodec();
							codec.setInput(fishArray, 0, fishArray.length);
							if (codec.seekField((short) 99)) {
								item.description = codec.readString();
							}
							if (codec.seekField((short) 3)) {
								item.info = codec.readString();
							}
						}
						// A non-blank description is wrapped in parentheses, e.g. abc becomes
						// (abc).
						if (!StringHelper.isBlank(item.description)) {
							item.description = "(" + item.description + ")";
						}
						
						// Even positions get yuxin_item2 and odd ones yuxin_item1, so the first
						// shown row (index 0) uses yuxin_item2.
						if (listIndex % 2 == 0) {
							item.iconRes = R.drawable.yuxin_item2;
						} else {
							item.iconRes = R.drawable.yuxin_item1;
						}
						
						listIndex++;
						
						items.add(item);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// A failure ends the loop; items keeps the rows built before it and is still returned,
			// and the finally block closes the cursor.
			String message = "setByGroup:" + e;
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// The helper is created once and reused, and it is started only when at least one
		// creator-less group was found.
		if (groupIds.size() > 0) {
			if (fetcher == null) {
				fetcher = new RunControlHelper(context, new GroupLoadCallback(this));
			}
			fetcher.start();
		}
		return items;
	}
	
}
