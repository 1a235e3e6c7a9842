/*
 * Builds the RecordFriend list shown by note: a row's name is the friend's note when set, else the
 * detail name, else the bare id. execute fills visibleItems, sorts it, flags group starts as
 * pinned, queues unnamed ids for NotePendingLoader, filters, and posts NoteRosterUpdate, which
 * publishes the rows to items and calls the listener. refresh and setFilter restart the refresher;
 * reset stops every helper and empties all lists.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class NoteRoster implements ControlAction {

	AppCore context;
	private RunControlHelper pendingLoader;

	RunControlHelper refresher;
	RunControlHelper extraLoader;

	private String[] columns;
	private String selection;
	private String filter;

	/**
	 * getItems returns items; visibleItems holds a pass's rows until NoteRosterUpdate moves them.
	 */
	ArrayList<NoteItem> items;
	ArrayList<NoteItem> visibleItems;
	ArrayList<Long> pendingIds;
	ArrayList<Long> unknownIds;

	VoidCallback listener;

	// cleared after the first load, which then triggers a second load that also fills hasNote
	boolean firstLoad = true;
	
	public NoteRoster(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		this.refresher = new RunControlHelper(context, this);
		this.items = new ArrayList<NoteItem>();
		this.visibleItems = new ArrayList<NoteItem>();
		this.unknownIds = new ArrayList<Long>();
		this.pendingIds = new ArrayList<Long>();
	}

	/**
	 * 根据条件筛选名单
	 * 
	 * @param condition
	 */
	private void filterBy(String condition) {
		// Case-sensitive substring match on the shown name, which is the note when set; filter
		// "Ab" keeps "Abc" but not "abc".
		ArrayList<NoteItem> temp = new ArrayList<NoteItem>();
		for (NoteItem contact : visibleItems) {
			if (contact.name != null && contact.name.contains(condition))
				temp.add(contact);
		}
		visibleItems.clear();
		visibleItems.addAll(temp);
		temp.clear();
	}

	public final void reset() {
		refresher.stop();
		if (pendingLoader != null) pendingLoader.stop();
		if (extraLoader != null) extraLoader.stop();
		visibleItems.clear();
		unknownIds.clear();
		pendingIds.clear();
		items.clear();
	}

	public final void setFilter(String filter) {
		this.filter = filter;
		refresher.start();
	}

	public final ArrayList<NoteItem> getItems() {
		return items;
	}

	public final void refresh() {
		refresher.start();
	}

	@Override
	public final void execute() {
		visibleItems.clear();
		unknownIds.clear();
		Cursor c = null;
		try {
			if (columns == null) columns = new String[] { "lCode", "strNote", "strNotoThumbName" };
			c = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, selection, null, null);
			if (c != null && c.moveToFirst()) {
				do {
					NoteItem contact = new NoteItem(this);
					contact.id = c.getLong(0);
					DetailInfo info = context.getOrCreateDetailInfo(contact.id);
					final String name;
					final String sortKey;
					// Unnamed ids show as the id text under sort key "#" and wait in unknownIds
					// for a later lookup.
					if (StringHelper.isBlank(info.content)) {
						name = contact.id + "";
						sortKey = "#";
						unknownIds.add(contact.id);
					} else {
						name = info.content;
						sortKey = info.footer;
						// hasNote comes from countIdlePods only after the first load and only for
						// named rows, so the first pass leaves it false everywhere.
						if (!firstLoad) {
							contact.hasNote = FishDataAccess.countIdlePods(context, contact.id) > 0;
						}
					}
					if (info.visible != null) contact.known = info.visible;
					final String note = c.getString(1);
    				final String thumbName = c.getString(2);
    				// The note and key columns are stored on the id's DetailInfo, with enabled
    				// set, whichever name the row ends up with.
    				info.title = note;
    				info.subtitle = thumbName;
    				info.enabled = true;
    				// A non-blank note wins and takes the strNotoThumbName value as sort key; a
    				// blank key then falls back to the note's pinyin initial.
    				if (StringHelper.isBlank(note)) {
						contact.name = name;
						contact.sortKey = sortKey;
					} else {
						contact.name = note;
						contact.sortKey = thumbName;
					}
    				if (StringHelper.isBlank(contact.sortKey)) contact.sortKey = DateUtils.getPinyinInitial(contact.name);
    				contact.initial = contact.sortKey.charAt(0) + "";
					visibleItems.add(contact);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			String content = "setTempList:" + e;
			// Here an exception ends the pass with no sort, lookup or NoteRosterUpdate, so items
			// and the listener are left as they were.
			return;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		if (visibleItems.size() > 1) {
			Collections.sort(visibleItems, new NoteComparator(this));
		}
		
		// Marks the first row of each run of equal initials as pinned; e.g. initials #,A,A,B pin
		// rows 1, 2 and 4.
		String initial = null;
		for (NoteItem contact : visibleItems) {
			if (initial == null || !initial.equals(contact.initial)) {
				initial = contact.initial;
				contact.pinned = true;
			}
		}
		
		if (unknownIds.size() > 0) {
			if (pendingLoader == null) {
				pendingLoader = new RunControlHelper(context, new NotePendingLoader(this));
			}
			pendingLoader.start();
		}
		if (!StringHelper.isBlank(filter)) {
			filterBy(new String(filter));
		}
		refresher.getHandler().post(new NoteRosterUpdate(this));
	}
}
