/*
 * Builds an index of Message2 items grouped by the first character of their body, for a list that
 * can be filtered by title. The constructor loads type and status pairs once. Each execute() pass
 * fills missing titles from the WoodFishDao lookup, groups and sorts copies in groupedByInitial,
 * applies the filter, then posts PublishEntityIndex, which moves the groups into publishedGroups
 * and notifies the listener. Items with no title and no lookup match are parked in unmatchedItems,
 * which EntityStoreListener drains before it restarts refresher. setFilter and requestRefresh each
 * just start a new pass.
 */
package com.cytanix.app.yuyou.roster;

import android.util.SparseArray;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class EntityIndex implements ControlAction {

	AppCore context;
	VoidCallback listener;
    RunControlHelper refresher;
	private RunControlHelper groupLoader;
	/**
	 * Working buffer for the current pass, keyed by the body's first character as an int; it is
	 * emptied once the groups are published.
	 */
	SparseArray<ArrayList<Message2>> groupedByInitial;
	SparseArray<ArrayList<Message2>> publishedGroups;
	SparseArray<Message2> unmatchedItems;
	private String filter;
	private ArrayList<Message2> items;

    public EntityIndex(AppCore context, VoidCallback listener) { 
		
        this.context = context;
		this.listener = listener;
		refresher = new RunControlHelper(context, this);
		groupedByInitial = new SparseArray<ArrayList<Message2>>();
		publishedGroups = new SparseArray<ArrayList<Message2>>();
		unmatchedItems = new SparseArray<Message2>();
		items = new ArrayList<Message2>();
		
		// The local named items collects status values and shadows the field, so the field is
		// reached through this.items. Both lists are filled in step, and index i of each describes
		// one item.
		ArrayList<Integer> types = new ArrayList<Integer>();
		ArrayList<Integer> items = new ArrayList<Integer>();
		FriendDataHelper.loadBuddha(context, types, items);
		for (int i = 0, size = types.size(); i < size; i++) {
			Message2 item = new Message2();
			item.type = types.get(i);
			item.status = items.get(i);
			this.items.add(item);
		}
		types.clear();
		items.clear();
		
	}
	
	/**
	 * Stops both helpers, then empties every collection; after this, execute() has no loaded items
	 * left to index.
	 */
	public void release() {
		refresher.stop();
		if (groupLoader != null) groupLoader.stop();
		groupedByInitial.clear();
		unmatchedItems.clear();
		publishedGroups.clear();
		items.clear();
	}
	
	/**
	 * Keeps only items whose title contains filter and drops groups left empty; e.g. filter "ab"
	 * keeps "cab" but drops "ba" and untitled items. Results are built in a separate array and
	 * copied back because groupedByInitial is still being iterated.
	 */
	private void filterGroups(String filter) {
		SparseArray<ArrayList<Message2>> result = new SparseArray<ArrayList<Message2>>();
		int key;
		for (int i = 0, len = groupedByInitial.size(); i < len; i++) {
			key = groupedByInitial.keyAt(i);
			ArrayList<Message2> list = groupedByInitial.valueAt(i);
			for (Message2 obj : list) {
				if (obj.title == null || !obj.title.contains(filter)) {
					continue;
				}
				ArrayList<Message2> col = result.get(key);
				if (col == null) {
					col = new ArrayList<Message2>();
					result.put(key, col);
				}
				col.add(obj);
			}
		}
		groupedByInitial.clear();
		for (int i = 0, len = result.size(); i < len; i++) {
			groupedByInitial.put(result.keyAt(i), result.valueAt(i));
		}
		result.clear();
	}
	
	public void setFilter(String filter) {
        this.filter = filter;
        refresher.start();
    }
	
	public SparseArray<ArrayList<Message2>> getPublishedGroups() {
        return publishedGroups;
    }
	
	@Override
	public void execute() {
		groupedByInitial.clear();
		boolean _stoped = false;
		int count = 0;
		char initial;
		
		// Looked up once per pass and keyed by item type; a null result means no titles can be
		// filled in this pass.
		SparseArray<Message2> buddhaList = WoodFishDao.getBuddhaListByBuddha(context);
		for (Message2 item : items) {
			// Only untitled items are looked up; a title copied in an earlier pass stays on the
			// item, so later passes group it directly.
			if (StringHelper.isBlank(item.title)) {
				if (buddhaList == null) {
					_stoped = false;
				} else {
					Message2 _item = buddhaList.get(item.type);
					if (_item == null || StringHelper.isBlank(_item.title)) {
						_stoped = false;
					} else {
						item.title = _item.title;
						item.body = _item.body;
						item.extra = _item.extra;
						item.flagged = _item.flagged;
						_stoped = true;
					}
				}
				// No match: the item is parked by type for EntityStoreListener and left out of
				// this pass.
				if (!_stoped) {
					unmatchedItems.put(item.type, item);
					continue;
				}
			}
			// Groups are keyed on the char value of the body's first character; e.g. body "Bxy"
			// goes under 66.
			initial = item.body.charAt(0);
			ArrayList<Message2> list = groupedByInitial.get(initial);
			if (list == null) {
				list = new ArrayList<Message2>();
				groupedByInitial.put(initial, list);
			}
			// Copies are grouped, so the loaded items stay separate from the lists that get
			// filtered and published.
			Message2 msg = new Message2();
			msg.type = item.type;
			msg.status = item.status;
			msg.title = item.title;
			msg.body = item.body;
			msg.extra = item.extra;
			msg.flagged = item.flagged;
			list.add(msg);
        }
		
		if ((count = groupedByInitial.size()) > 0) {
			for (int i = 0; i < count; i++) {
				ArrayList<Message2> list = groupedByInitial.valueAt(i);
				if (list.size() > 1) {
					Collections.sort(list, new EntityComparator(this));
				}
			}
		}
		
		// Started on every pass; EntityStoreListener does nothing when unmatchedItems is empty.
		if (groupLoader == null) {
			groupLoader = new RunControlHelper(context, new EntityStoreListener(this));
        }
		groupLoader.start();
		
		// Filtering runs after sorting and keeps each group's order.
		if (!StringHelper.isBlank(filter)) {
            this.filterGroups(new String(filter));
        }
        
        // Publishing is posted through the refresher's handler instead of being done here.
        refresher.getHandler().post(new PublishEntityIndex(this));
    }

	public void requestRefresh() {
        refresher.start();
    }
	
}
