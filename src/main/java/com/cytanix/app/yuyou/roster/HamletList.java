/*
 * Loads hamlet ids from the content provider, builds HamletItems from cached RequestParams and
 * groups them by the first char of their sort letter. execute fills loadedGroups, sorts each
 * group, filters by name, then posts a HamletListUpdater that moves the groups into displayGroups
 * and notifies the listener. Ids without a cached name go to pendingNames for a
 * HamletNameLoadTask. That task fills what it can from EntityDao and passes the rest through
 * pendingRetry to a HamletRetryTask; both tasks restart the loader after progress. release stops
 * every helper created so far and empties all collections.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class HamletList implements ControlAction {

	AppCore context;
	VoidCallback listener;
	
	RunControlHelper loader;
	
	/**
	 * Keyed by the initial char value, for example '#' (35) for nameless rows; execute fills it
	 * and the updater empties it.
	 */
	SparseArray<ArrayList<HamletItem>> loadedGroups;
	SparseArray<ArrayList<HamletItem>> displayGroups;
	
	ArrayList<Long> pendingNames;
	ArrayList<Long> pendingRetry;
	
	private String filter;
	
	private String selection;
	
	RunControlHelper retryLoader;
	private RunControlHelper nameLoader;

	public HamletList(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		this.loader = new RunControlHelper(context, this);
		this.displayGroups = new SparseArray<ArrayList<HamletItem>>();
		this.loadedGroups = new SparseArray<ArrayList<HamletItem>>();
		this.pendingNames = new ArrayList<Long>();
		this.pendingRetry = new ArrayList<Long>();
	}
	
	/**
	 * Rebuilds loadedGroups, keeping only items whose name contains filter; a group with no match
	 * is dropped entirely, and the item order inside each group is kept.
	 */
	private void filterGroups(String filter) {
		SparseArray<ArrayList<HamletItem>> filteredGroups = new SparseArray<ArrayList<HamletItem>>();
		int a, b, count = loadedGroups.size();
		ArrayList<HamletItem> group, filteredGroup;
		for (a = 0; a < count; a++) {
			group = loadedGroups.valueAt(a);
			if (group != null) {
				b = loadedGroups.keyAt(a);
				for (HamletItem item : group) {
					if (item.name != null && item.name.contains(filter)) {
						filteredGroup = filteredGroups.get(b);
						if (filteredGroup == null) {
							filteredGroup = new ArrayList<HamletItem>();
							filteredGroups.put(b, filteredGroup);
						}
						filteredGroup.add(item);
					}
				}
			}
		}
		loadedGroups.clear();
		for (a = 0, count = filteredGroups.size(); a < count; a++) {
			loadedGroups.put(filteredGroups.keyAt(a), filteredGroups.valueAt(a));
		}
		filteredGroups.clear();
	}
	
	public final void setFilter(String filter) {
		this.filter = filter;
		loader.start();
	}
	
	public final SparseArray<ArrayList<HamletItem>> getDisplayGroups() {
		return displayGroups;
	}
	
	public final void reload() {
		loader.start();
	}

	@Override
	public final void execute() {
		loadedGroups.clear();
		pendingNames.clear();
		
		Cursor cursor = null;
		RequestParams orm;
		HamletItem item;
		int x, count;
		ArrayList<HamletItem> group;
		try {
			// Only the id column is read; every other field comes from getOrCreateRequestParams,
			// so a row shows only what is already in those params.
			cursor = context.getContentResolver().query(EntityTable.HamletInfo.CONTENT_URI, new String[] { "lCode" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new HamletItem(this);
					item.id = cursor.getLong(0);
					orm = context.getOrCreateRequestParams(item.id);
					if (StringHelper.isBlank(orm.name)) {
						item.name = item.id + "";
						item.letter = "#";
						item.initial = '#';
						pendingNames.add(item.id);
					} else {
						item.name = orm.name;
						if (orm.title == null)
							orm.title = DateUtils.getPinyinInitial(orm.name);
						item.letter = orm.title;
						item.initial = item.letter.charAt(0);
						item.assortmentTypes = orm.imageIds;
						item.assortmentSubs = orm.values;
						// Names are resolved pairwise only when both arrays exist, are non-empty
						// and have equal length; for example, types [1,2] with subs [5,7] look up
						// (1,5) and (2,7), and blank results are skipped.
						if (item.assortmentTypes != null && item.assortmentSubs != null && item.assortmentTypes.length > 0 && item.assortmentTypes.length == item.assortmentSubs.length) {
							item.assortmentNames = new ArrayList<String>();
							String name;
							for (x = 0; x < item.assortmentTypes.length; x++) {
								name = EntityDao.getAssortmentName(context, item.assortmentTypes[x], item.assortmentSubs[x]);
								if (!StringHelper.isBlank(name))
									item.assortmentNames.add(name);
							}
						}
						item.subtitle = orm.description;
					}
					// 有商户名时以商户名显示
					if (!StringHelper.isBlank(orm.url)) {
						item.name = orm.url;
						if (StringHelper.isBlank(orm.tag))
							orm.tag = DateUtils.getPinyinInitial(orm.url);
						item.letter = orm.tag;
						item.initial = item.letter.charAt(0);
					}
					// initial is an int, so the char's code is the SparseArray key; a row switched
					// to a business name is grouped by that name's first char.
					group = loadedGroups.get(item.initial);
					if (group == null) {
						group = new ArrayList<HamletItem>();
						loadedGroups.put(item.initial, group);
					}
					group.add(item);
					
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			String message = "setTempArray:" + e;
			// After a failed query the method returns early: no sort, no name loading and no
			// updater, so displayGroups and the listener are left untouched.
			return;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		Comparator<HamletItem> comparator = new HamletComparator(this);
		// Only the items inside each group are sorted; the order of the groups comes from the
		// SparseArray's ascending keys.
		for (x = 0, count = loadedGroups.size(); x < count; x++) {
			group = loadedGroups.valueAt(x);
			if (group != null && group.size() > 1)
				Collections.sort(group, comparator);
		}
		if (pendingNames.size() > 0) {
			if (nameLoader == null)
				nameLoader = new RunControlHelper(context, new HamletNameLoadTask(this));
			nameLoader.start();
		}
		if (!StringHelper.isBlank(filter)) {
			filterGroups(new String(filter));
		}
		loader.getHandler().post(new HamletListUpdater(this));
	}
	
	/**
	 * Stops the main loader and any name or retry helper created so far, then empties the loaded,
	 * pending and displayed data.
	 */
	public final void release() {
		loader.stop();
		if (nameLoader != null)
			nameLoader.stop();
		if (retryLoader != null)
			retryLoader.stop();
		loadedGroups.clear();
		pendingNames.clear();
		pendingRetry.clear();
		displayGroups.clear();
	}
}
