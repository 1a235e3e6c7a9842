/*
 * Builds an alphabetic friend index from the RecordFriend provider. execute queries the rows,
 * leaves out codes listed in fs and groups items by the first character of their sortKey. It then
 * sorts each group, applies the current filter and posts FriendIndexApplier, which publishes the
 * result into filteredItems. Codes with no cached name show their number under "#" and go to
 * FriendIndexExtraLoader, which reloads the list once names arrive. refresh and setFilter start a
 * new pass through loader.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class FriendIndexList implements ControlAction {

	AppCore host;
	VoidCallback listener;
	RunControlHelper loader;
	/**
	 * Working groups keyed by initial character; execute fills them and FriendIndexApplier empties
	 * them after copying.
	 */
	SparseArray<ArrayList<FriendIndexItem>> itemsByLetter;
	/**
	 * Published groups returned by getFilteredItems; only the applier and clearAll change them.
	 */
	SparseArray<ArrayList<FriendIndexItem>> filteredItems;
	ArrayList<Long> pendingCodes;
	/**
	 * Collects codes FriendDataHelper still could not name; execute does not clear it, only
	 * clearAll does.
	 */
	ArrayList<Long> loadedCodes;
	private RunControlHelper extraLoader;
	RunControlHelper checkLoader;
	/**
	 * When set, extraInfo is filled only on passes after the first, so the first result is
	 * published without those lookups.
	 */
	boolean needsExtra;
	boolean firstLoad = true;
	private String selection;
	private String filter;
	private long[] fs;

	public FriendIndexList(AppCore host, String selection, long[] fs, boolean needsExtra, VoidCallback callback) {
		this.host = host;
		this.selection = selection;
		this.fs = fs;
		this.needsExtra = needsExtra;
		this.listener = callback;
		loader = new RunControlHelper(host, this);
		itemsByLetter = new SparseArray<ArrayList<FriendIndexItem>>();
		filteredItems = new SparseArray<ArrayList<FriendIndexItem>>();
		pendingCodes = new ArrayList<Long>();
		loadedCodes = new ArrayList<Long>();
	}

	/**
	 * Keeps only items whose non-null name contains key (case-sensitive String.contains) under
	 * their original initial, and groups with no match disappear. For example, Tom under 'T' and
	 * Ann under 'A' with key "om" leave a single group 'T' holding Tom.
	 */
	private void applyFilter(String key) {
		SparseArray<ArrayList<FriendIndexItem>> filterMatched = new SparseArray<ArrayList<FriendIndexItem>>();
		int size = itemsByLetter.size();
		for (int i = 0; i < size; i++) {
			ArrayList<FriendIndexItem> items = itemsByLetter.valueAt(i);
			int initial = itemsByLetter.keyAt(i);
			for (FriendIndexItem item : items) {
				if (item.name != null && item.name.contains(key)) {
					ArrayList<FriendIndexItem> match = filterMatched.get(initial);
					if (match == null) {
						match = new ArrayList<FriendIndexItem>();
						filterMatched.put(initial, match);
					}
					match.add(item);
				}
			}
		}
		// The matches replace itemsByLetter in place because the applier publishes from that
		// array.
		itemsByLetter.clear();
		for (int i = 0; i < filterMatched.size(); i++) {
			itemsByLetter.put(filterMatched.keyAt(i), filterMatched.valueAt(i));
		}
		filterMatched.clear();
	}

	public final SparseArray<ArrayList<FriendIndexItem>> getFilteredItems() {
		return filteredItems;
	}

	@Override
	public final void execute() {
		// Each pass rebuilds both working collections from scratch.
		itemsByLetter.clear();
		pendingCodes.clear();
		String[] projection = new String[] { "lCode", "strNote", "strNotoThumbName" };
		Cursor cursor = null;

		try {
			cursor = host.getContentResolver().query(RecordFriend.CONTENT_URI, projection, selection, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					do {
						long code = cursor.getLong(0);
						boolean selectd = false;
						// A null fs excludes nothing; otherwise any row whose code appears in fs
						// gets no item.
						if (fs != null) {
							for (int i = 0; i < fs.length; i++) {
								if (fs[i] == code) {
									selectd = true;
									break;
								}
							}
						}
						if (!selectd) {
							FriendIndexItem user = new FriendIndexItem(this);
							user.code = code;
							// Name and sort data come from the host's per-code DetailInfo, and the
							// note and thumb columns below are written back into that same object.
							DetailInfo item = host.getOrCreateDetailInfo(user.code);
							String sort = "";
							String name = "";
							// With no cached name, the item shows its code, sorts under "#" and is
							// queued for lookup by the extra loader.
							if (StringHelper.isBlank(item.content)) {
								sort = "#";
								name = user.code + "";
								pendingCodes.add(user.code);
							} else {
								name = item.content;
								sort = item.footer;
								if (needsExtra && firstLoad == false) {
									user.extraInfo = FriendDataHelper.getPlayerShowIcon(host, user.code);
								}
							}
							if (null != item.visible) {
								user.marked = item.visible.booleanValue();
							}
							String note = cursor.getString(1);
							String thumb = cursor.getString(2);
							item.title = note;
							item.subtitle = thumb;
							item.enabled = true;
							// A non-blank note replaces both the shown name and the sort key, and
							// the thumb column then serves as the sort key.
							if (StringHelper.isBlank(note)) {
								user.name = name;
								user.sortKey = sort;
							} else {
								user.name = note;
								user.sortKey = thumb;
							}
							// Falls back to the pinyin initial of the shown name when neither the
							// cache nor the thumb gave a sort key.
							if (StringHelper.isBlank(user.sortKey)) {
								user.sortKey = DateUtils.getPinyinInitial(user.name);
							}
							// The first char of sortKey, as an int, is the SparseArray key, so
							// groups come out in ascending char order and all "#" items share one
							// group.
							user.initial = user.sortKey.charAt(0);
							ArrayList<FriendIndexItem> group = itemsByLetter.get(user.initial);
							if (group == null) {
								group = new ArrayList<FriendIndexItem>();
								itemsByLetter.put(user.initial, group);
							}
							group.add(user);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			String message = "setTempArray:" + e;
			// Any failure ends the pass here without posting an applier, so filteredItems keeps
			// its previous contents; finally still closes the cursor.
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		int size = itemsByLetter.size();
		for (int i = 0; i < size; i++) {
			ArrayList<FriendIndexItem> users = itemsByLetter.valueAt(i);
			if (users.size() > 1) {
				Collections.sort(users, new FriendNameComparator(this));
			}
		}

		// The extra loader is created on first need and reused on later passes.
		if (pendingCodes.size() > 0) {
			if (null == extraLoader) {
				extraLoader = new RunControlHelper(host, new FriendIndexExtraLoader(this));
			}
			extraLoader.start();
		}

		// The filter is applied to freshly loaded data on each pass, so setFilter only has to
		// store the key and reload.
		if (!StringHelper.isBlank(filter)) {
			applyFilter(new String(filter));
		}

		// The applier is posted through the loader's handler rather than run inline, so the swap
		// into filteredItems and the listener call happen where that handler runs.
		loader.getHandler().post(new FriendIndexApplier(this));
	}

	public final void refresh() {
		loader.start();
	}

	/**
	 * A blank key turns filtering off from the next pass, because execute skips applyFilter for
	 * blank filters.
	 */
	public final void setFilter(String key) {
		this.filter = key;
		loader.start();
	}

	/**
	 * Stops the loader and any extra or check helper already created, then empties all four
	 * collections.
	 */
	public final void clearAll() {
		loader.stop();
		if (null != extraLoader) {
			extraLoader.stop();
		}
		if (null != checkLoader) {
			checkLoader.stop();
		}
		itemsByLetter.clear();
		pendingCodes.clear();
		loadedCodes.clear();
		filteredItems.clear();
	}
}
