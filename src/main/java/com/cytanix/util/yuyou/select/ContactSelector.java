/*
 * Loads entity rows from the content provider into ContactItem objects, sorts them by initials,
 * marks group headers and hands the list to a listener. execute runs the query and fills all.
 * PublishContactsTask, posted through the refresh helper's handler, then moves all into visible
 * and calls listener.onComplete. Rows with a blank name are queued in pendingIds for
 * ContactLoadCheck, which restarts refreshTask after it fetches names. setFilter and refresh both
 * restart refreshTask.
 */
package com.cytanix.util.yuyou.select;

import android.database.Cursor;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class ContactSelector implements ControlAction {

	AppCore host;
	VoidCallback listener;
	private String selection;
	private String filter;
	
	/**
	 * Working list filled by execute and emptied when it is published into visible.
	 */
	ArrayList<ContactItem> all;
	
	/**
	 * The list callers get from getVisible. It is refilled in place on each publish, so callers
	 * keep the same instance.
	 */
	ArrayList<ContactItem> visible;
	
	RunControlHelper refreshTask;
	/**
	 * Ids of rows whose name was blank. execute fills it and ContactLoadCheck drains it.
	 */
	ArrayList<Long> pendingIds;
	private RunControlHelper loadTask;
	private String[] columns;

	public ContactSelector(AppCore host, String selection, VoidCallback l) {
		this.host = host;
		this.selection = selection;
		this.listener = l;
		
		refreshTask = new RunControlHelper(host, this);
		
		all = new ArrayList<ContactItem>();
		visible = new ArrayList<ContactItem>();
		pendingIds = new ArrayList<Long>();
	}
	
	/**
	 * Stops the refresh and load helpers, then empties all three lists. loadTask stays null until
	 * the first blank name is seen.
	 */
	public void clear() {
		refreshTask.stop();
		if (loadTask != null) {
			loadTask.stop();
		}
		
		all.clear();
		pendingIds.clear();
		visible.clear();
	}
	
	public ArrayList<ContactItem> getVisible() {
		return visible;
	}
	
	@Override
	public void execute() {
		all.clear();

		// The projection is built once, and its order matches the column indexes 0 to 7 read
		// below.
		if (columns == null) {
			columns = new String[]{"lCode", "strName", "letter", "assortmentTypeArray", "assortmentSubArray", 
					"strPhone", "strBusinessName", "strBusinessLetter"};
		}
		Cursor cursor = null;
		try {
			cursor = host.getContentResolver().query(EntityTable.EntityInfo.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ContactItem item = new ContactItem(this);
					item.id = cursor.getLong(0);
					// Column values go into the RequestParams the host returns for this id, not
					// only onto the item.
					RequestParams requestParams = host.getOrCreateRequestParams(item.id);
					requestParams.name = cursor.getString(1);
					requestParams.title = cursor.getString(2);
					// Blob columns 3 and 4 are decoded as int arrays. A null blob leaves whatever
					// array the params already held.
					byte[] blob = cursor.getBlob(3);
					if (blob != null) {
						ArrayReader ops = new ArrayReader(blob, 0, blob.length);
						requestParams.imageIds = ops.readIntArray();
					}
					blob = cursor.getBlob(4);
					if (blob != null) {
						ArrayReader ops = new ArrayReader(blob, 0, blob.length);
						requestParams.values = ops.readIntArray();
					}
					requestParams.description = cursor.getString(5);
					requestParams.url = cursor.getString(6);
					requestParams.tag = cursor.getString(7);
					
					// Blank name: the id is shown as the name, the row sorts under '#' and the id
					// is queued for a profile fetch; for example, id 42 shows as "42" in group
					// "#".
					if (StringHelper.isBlank(requestParams.name)) {
						item.name = item.id + "";
						item.sortKey = "#";
						item.groupKey = item.sortKey;
						pendingIds.add(item.id);
					} else {
						item.name = requestParams.name;
						if (StringHelper.isBlank(requestParams.title)) {
							// A missing initial is derived from the name and written back to the
							// params.
							requestParams.title = DateUtils.getPinyinInitial(requestParams.name);
						}
						item.sortKey = requestParams.title;
						// groupKey is the first character of sortKey; for example, sortKey "abc"
						// gives group "a".
						item.groupKey = item.sortKey.charAt(0) + "";
						
						int[] customsGroups = requestParams.imageIds;
						int[] customs = requestParams.values;
						
						// Tags are built only when both arrays exist, are non-empty and have equal
						// length. Entries pair by index, and blank assortment names are skipped.
						if (customsGroups != null && customs != null && customsGroups.length > 0 && customsGroups.length == customs.length) {
							item.tags = new ArrayList<String>();
							String assortmentName;
							for (int i = 0; i < customsGroups.length; i++) {
								assortmentName = EntityDao.getAssortmentName(host, customsGroups[i], customs[i]);
								if (!StringHelper.isBlank(assortmentName)) {
									item.tags.add(assortmentName);
								}
							}
						}
					}
					
					// 公司名称
					if (!StringHelper.isBlank(requestParams.url)) {
						// A non-blank url column overrides the name, sort key and group, even for
						// rows whose name was blank; such rows stay in pendingIds.
						item.name = requestParams.url;
						if (StringHelper.isBlank(requestParams.tag)) {
							requestParams.tag = DateUtils.getPinyinInitial(requestParams.url);
						}
						item.sortKey = requestParams.tag;
						item.groupKey = item.sortKey.charAt(0) + "";
					}
					
					all.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String tag = "setTempList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Sorting needs at least two items.
		if (all.size() > 1) {
			Collections.sort(all, new ContactComparator(this));
		}
		
		String lastLetter = null;
		// Because all is sorted, equal groupKeys are adjacent, and only the first item of each run
		// gets header set. With keys a, a, b, headers go on the first and third items.
		for (ContactItem contact : all) {
			if (lastLetter != null && lastLetter.equals(contact.groupKey)) {
				continue;
			}
			lastLetter = contact.groupKey;
			contact.header = true;
		}
		
		// The load helper is created lazily and started only when some name was blank.
		if (pendingIds.size() > 0) {
			if (loadTask == null) {
				loadTask = new RunControlHelper(host, new ContactLoadCheck(this));
			}
			loadTask.start();
		}
		
		// Filtering runs after headers are marked, so header flags reflect the unfiltered order.
		if (!StringHelper.isBlank(filter)) {
			filterBy(new String(filter));
		}
		// Publishing is posted rather than done here. PublishContactsTask moves all into visible
		// and notifies the listener.
		refreshTask.getHandler().post(new PublishContactsTask(this));
	}
	
	public void refresh() {
		refreshTask.start();
	}
	
	/**
	 * Stores the filter and restarts the refresh so execute reapplies it. A blank filter keeps
	 * every row.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
		refreshTask.start();
	}
	
	/**
	 * Keeps the items whose name contains the filter as a case-sensitive substring, then refills
	 * all in place; for example, "an" keeps "Zhang" but not "ZHANG".
	 */
	private void filterBy(String filter) {
		ArrayList<ContactItem> newList = new ArrayList<ContactItem>();
		for (ContactItem tmpItem : all) {
			if (tmpItem.name != null && tmpItem.name.contains(filter)) {
				newList.add(tmpItem);
			}
		}
		all.clear();
		all.addAll(newList);
		newList.clear();
	}

}
