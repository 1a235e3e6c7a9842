/*
 * Loads friends from the Friends content provider into FriendItem rows, sorts them and flags the
 * first row of each index letter. loadFriends queries with the selection given at construction and
 * takes each row's name, sort spelling and one-letter index from the friend's DetailInfo and
 * stored note. Codes whose detail has no content go into groupIds, and if there are any a
 * background RunControlHelper running ResultFilterTask is started. The returned list is the
 * loader's own entries list, so a later loadFriends or reset changes what callers hold.
 */
package com.cytanix.util.yuyou.select;

import android.database.Cursor;

import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

/** 好友加载器  */
public final class FriendLoader {

	AppCore context;
	private String selection;
	RunControlHelper listLoader;
	private RunControlHelper groupLoader;
	RunControlHelper refresher;
	private ArrayList<FriendItem> entries;
	ArrayList<Long> groupIds;
	ArrayList<Long> syncIds;
	
	public FriendLoader(AppCore context, RunControlHelper refresher, String selection) {
		this.context = context;
		this.refresher = refresher;
		this.selection = selection;
		entries = new ArrayList<FriendItem>();
		groupIds = new ArrayList<Long>();
		syncIds = new ArrayList<Long>();
	}
	
	/**
	 * Sorts with EntryNameComparator when there are two or more entries, then sets selected on
	 * each item whose index letter differs from the one before it. For example, letters A, A, B
	 * mark the first A and the B. Only neighbours are compared, so this depends on the sort
	 * keeping equal letters together. Items are created fresh on each load, so selected starts out
	 * false.
	 */
	private void sortAndMarkFirst() {
		// 排序并标记索引第一个
		if (entries.size() > 1) {
			Collections.sort(entries, new EntryNameComparator(this));
		}
		String lastName = null;
		for (FriendItem item : entries) {
			if (lastName != null && lastName.equals(item.name)) {
				continue;
			}
			lastName = item.name;
			item.selected = true;
		}
	}
	
	/** 启动列表加载 */
	static void startListLoader(FriendLoader loader) {
		// The helper running ListSyncTask is created on first use and reused afterwards, so
		// repeated calls restart the same helper.
		if (loader.listLoader == null) {
			loader.listLoader = new RunControlHelper(loader.context, new ListSyncTask(loader));
		}
		loader.listLoader.start();
	}
	
	/**
	 * Stops whichever helpers were created, then empties all three lists in place. An adapter
	 * still holding the list returned by loadFriends therefore sees it empty as well.
	 */
	public void reset() {
		if (groupLoader != null) {
			groupLoader.stop();
		}
		if (listLoader != null) {
			listLoader.stop();
		}
		entries.clear();
		groupIds.clear();
		syncIds.clear();
	}
	
	/**
	 * Each call rebuilds entries and groupIds from a fresh query, while syncIds is cleared only by
	 * reset.
	 */
	public ArrayList<FriendItem> loadFriends() {
		entries.clear();
		groupIds.clear();
		// The values are read by position below: index 0 is the code, 1 is the note, and 2 is the
		// value used as the note's pinyin.
		String[] pros = new String[] {"lCode", "strNote", "strNotoThumbName"};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, pros, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					FriendItem item = new FriendItem(this);
					item.productCode = cursor.getLong(0);
					// 先取详情对象原本的信息
					DetailInfo detail = context.getOrCreateDetailInfo(item.productCode);
					String displayName = null;
					String sortName = null;
					// With no stored content, the code itself becomes the name, '#' becomes the
					// sort key, and the code is queued in groupIds for the background group load.
					// For example, code 10086 is shown as "10086" and sorted under '#'.
					if (StringHelper.isBlank(detail.content)) {
						displayName = "" + item.productCode;
						sortName = "#";
						groupIds.add(item.productCode);
					} else {
						displayName = detail.content;
						sortName = detail.footer;
					}
					// enabled is copied from the detail only when its visible field is set;
					// otherwise the item keeps its default.
					if (detail.visible != null) {
						item.enabled = detail.enabled;
					}
					String note = cursor.getString(1);
					String pinyin = cursor.getString(2);
					// The detail is written only after enabled has been copied, so the item keeps
					// the old value while the detail is forced to true.
					detail.title = note;
					detail.subtitle = pinyin;
					detail.enabled = true;
					
					// A non-blank note takes the place of the detail's name and its sort spelling.
					if (StringHelper.isBlank(note)) {
						item.productName = displayName;
						item.alternateName = sortName;
					} else {
						item.productName = note;
						item.alternateName = pinyin;
					}
					// If the sort spelling is still blank, it is taken from the pinyin initial of
					// the display name.
					if (StringHelper.isBlank(item.alternateName)) {
						item.alternateName = DateUtils.getPinyinInitial(item.productName);
					}
					// If alternateName is empty, charAt throws here, the catch ends the whole
					// loop, and only the rows added so far are kept.
					item.name = "" + item.alternateName.charAt(0);
					entries.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any failure while reading stops the loop. The finally block still closes the cursor,
			// and whatever rows were added are sorted and returned.
			String message = "setByFriend:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		if (entries.size() > 0) {
			// 存在加载项
			sortAndMarkFirst();
			// The group helper is created once and restarted on every load that found codes
			// without detail content.
			if (groupIds.size() > 0) {
				// 开启群组加载
				if (groupLoader == null) {
					groupLoader = new RunControlHelper(context, new ResultFilterTask(this));
				}
				groupLoader.start();
			}
		}
		return entries;
	}
}
