/*
 * Loads club members from the ClubMember provider table into a sorted Contact list grouped by
 * first letter. refresh and setFilter restart the refresher, a RunControlHelper built around this
 * object; execute rebuilds visibleItems, marks each group's first row as favorite, filters, and
 * posts a LegacyListApplier to the refresher's handler. Members without a known name go to
 * unknownIds for a PendingMemberCheck run by pendingLoader. reset stops all helpers and empties
 * every list.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class ClubRoster implements ControlAction {

	AppCore context;
	private RunControlHelper pendingLoader;

	RunControlHelper refresher;
	RunControlHelper extraLoader;

	private String[] columns;
	private String selection;
	private String filter;

	/**
	 * getItems returns items, while execute works only on visibleItems.
	 */
	ArrayList<Contact> items;
	ArrayList<Contact> visibleItems;
	ArrayList<Long> pendingIds;
	ArrayList<Long> unknownIds;

	VoidCallback listener;

	public ClubRoster(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		this.refresher = new RunControlHelper(context, this);
		this.items = new ArrayList<Contact>();
		this.visibleItems = new ArrayList<Contact>();
		this.unknownIds = new ArrayList<Long>();
		this.pendingIds = new ArrayList<Long>();
	}

	/**
	 * 根据条件筛选名单
	 * 
	 * @param condition
	 */
	private void filterBy(String condition) {
		// Keeps rows whose name contains the condition, case-sensitive, and drops null names; e.g.
		// filter "12" keeps an unnamed member shown as "3124".
		ArrayList<Contact> temp = new ArrayList<Contact>();
		for (Contact contact : visibleItems) {
			if (contact.name != null && contact.name.contains(condition))
				temp.add(contact);
		}
		visibleItems.clear();
		visibleItems.addAll(temp);
		temp.clear();
	}

	/**
	 * Lazily builds extraLoader around another PendingMemberCheck and starts it; reset stops it
	 * along with pendingLoader.
	 */
	void startExtraLoader() {
		if (extraLoader == null) {
			extraLoader = new RunControlHelper(context, new PendingMemberCheck(this));
		}
		extraLoader.start();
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
		// The filter is only read in execute, so this restarts the refresher instead of filtering
		// in place.
		this.filter = filter;
		refresher.start();
	}

	public final ArrayList<Contact> getItems() {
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
			// Only lCode is read; name and sort key come from getOrCreateDetailInfo per member.
			if (columns == null) columns = new String[] { "lCode" };
			c = context.getContentResolver().query(FishBarInfo.ClubMember.CONTENT_URI, columns, selection, null,
					null);
			if (c != null && c.moveToFirst()) {
				do {
					Contact contact = new Contact(this);
					contact.id = c.getLong(0);
					DetailInfo info = context.getOrCreateDetailInfo(contact.id);
					final String name;
					final String sortKey;
					// A blank detail name shows the numeric id, e.g. 1234 as "1234" under sort key
					// "#", and queues the id for lookup.
					if (StringHelper.isBlank(info.content)) {
						name = contact.id + "";
						sortKey = "#";
						unknownIds.add(contact.id);
					} else {
						name = info.content;
						sortKey = info.footer;
					}
					if (info.visible != null) contact.hidden = info.visible;
					contact.name = name;
					contact.sortKey = sortKey;
					// A blank key falls back to the pinyin initial of the name, and its first
					// character becomes the group letter.
					if (StringHelper.isBlank(contact.sortKey))
						contact.sortKey = DateUtils.getPinyinInitial(contact.name);
					contact.letter = contact.sortKey.charAt(0) + "";
					visibleItems.add(contact);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// A failure keeps the rows read so far; sorting, grouping and posting still run.
			String content = "setTempList:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		if (visibleItems.size() > 1) {
			Collections.sort(visibleItems, new SortKeyComparator2(this));
		}
		String letter = null;
		// Flags the first row of each run of equal letters, e.g. letters #,#,A,B flag rows 1, 3
		// and 4.
		for (Contact contact : visibleItems) {
			if (letter == null || !letter.equals(contact.letter)) {
				letter = contact.letter;
				contact.favorite = true;
			}
		}
		if (unknownIds.size() > 0) {
			if (pendingLoader == null) {
				pendingLoader = new RunControlHelper(context, new PendingMemberCheck(this));
			}
			pendingLoader.start();
		}
		// Filtering follows flagging, so favorite flags reflect the unfiltered list.
		if (!StringHelper.isBlank(filter)) {
			filterBy(new String(filter));
		}
		refresher.getHandler().post(new LegacyListApplier(this));
	}
}
