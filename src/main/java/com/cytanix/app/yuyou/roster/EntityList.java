/*
 * Loads the entity roster from the content provider through a RunControlHelper, builds EntityItem
 * rows, sorts them and hands them to the listener. execute fills the working list entities, sorts
 * it, applies the text filter, then posts an EntityListUpdater to the loader's handler. That
 * updater copies the rows into displayedEntities and calls onComplete. Rows with no name are
 * collected in pendingIds and given to an EntityRetryTask, which fetches their profiles and
 * restarts the loader when it gets any. The first load skips the per-row pinned lookup; the
 * updater then starts a second load that fills it in.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.data.FishDataAccess;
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

public final class EntityList implements ControlAction {

	AppCore context;
	VoidCallback listener;
	
	RunControlHelper loader;
	
	ArrayList<EntityItem> entities;
	ArrayList<EntityItem> displayedEntities;
	ArrayList<Long> pendingIds;
	
	private String filter;
	private String selection;
	/**
	 * While this is true, execute skips the countIdlePods query for each row; EntityListUpdater
	 * clears it after the first result is published.
	 */
	boolean firstLoad = true;
	private RunControlHelper filterLoader;
	
	private String[] projection;

	public EntityList(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		this.loader = new RunControlHelper(context, this);
		this.entities = new ArrayList<EntityItem>();
		this.displayedEntities = new ArrayList<EntityItem>();
		this.pendingIds = new ArrayList<Long>();
	}
	
	/**
	 * Keeps only entities whose name contains filter as a case-sensitive substring, replacing the
	 * contents of entities in place.
	 */
	private void filterEntities(String filter) {
		ArrayList<EntityItem> filteredEntities = new ArrayList<EntityItem>();
		for (EntityItem e : entities)
			if (e.name != null && e.name.contains(filter))
				filteredEntities.add(e);
		entities.clear();
		entities.addAll(filteredEntities);
		filteredEntities.clear();
	}
	
	public final ArrayList<EntityItem> getDisplayedEntities() {
		return displayedEntities;
	}
	
	public final void setFilter(String filter) {
		this.filter = filter;
		loader.start();
	}
	
	public final void reload() {
		loader.start();
	}

	@Override
	public final void execute() {
		entities.clear();
		Cursor cursor = null;
		RequestParams params;
		EntityItem item;
		try {
			// The column order here fixes the cursor indexes 0 to 7 that are read below.
			if (projection == null)
				projection = new String[] { 
						"lCode", 
						"strName",
						"letter",
						"assortmentTypeArray",
						"assortmentSubArray",
						"strPhone",
						"strBusinessName",
						"strBusinessLetter",
						};
			cursor = context.getContentResolver().query(EntityTable.EntityInfo.CONTENT_URI, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					try {
					item = new EntityItem(this);
					item.id = cursor.getLong(0);
					// HamletList reads these same params fields (name, title, imageIds, values,
					// description, url, tag) from getOrCreateRequestParams.
					params = context.getOrCreateRequestParams(item.id);
					
					params.name = cursor.getString(1);
					params.title = cursor.getString(2);
					byte[] temp = cursor.getBlob(3);
					if (temp != null) {
						params.imageIds = new ArrayReader(temp, 0, temp.length).readIntArray();
					}
					temp = cursor.getBlob(4);
					if (temp != null) {
						params.values = new ArrayReader(temp, 0, temp.length).readIntArray();
					}
					params.description = cursor.getString(5);
					params.url = cursor.getString(6);
					params.tag = cursor.getString(7);
					
					// A blank name shows the id as the name, with '#' as letter and initial, so id
					// 42 appears as "42" under '#'; the id is also queued for a retry.
					if (StringHelper.isBlank(params.name)) { // 没有名字
						item.name = item.id + "";
						item.letter = "#";
						item.initial = "#";
						pendingIds.add(item.id);
					} else {
						item.name = params.name;
						if (StringHelper.isBlank(params.title))
							params.title = DateUtils.getPinyinInitial(params.name);
						item.letter = params.title;
						item.initial = item.letter.charAt(0) + "";
						if (!firstLoad) {
							item.pinned = FishDataAccess.countIdlePods(context, item.id) > 0;
						}
					}
					// 有商户名时以商户名显示
					if (!StringHelper.isBlank(params.url)) {
						item.name = params.url;
						if (StringHelper.isBlank(params.tag))
							params.tag = DateUtils.getPinyinInitial(params.url);
						// The business sort key replaces the one taken from the name, so sorting
						// and the initial follow the displayed business name.
						item.letter = params.tag;
						item.initial = item.letter.charAt(0) + "";
					}
					entities.add(item);
					} catch (Exception e) {
						// A row that cannot be read is skipped; the following rows still load.
						String message = "setTempList row:" + e;
					}
					
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			String message = "setTempList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		// Sorting runs before filtering, and the filter keeps relative order, so the filtered list
		// stays sorted.
		if (entities.size() > 1)
			Collections.sort(entities, new EntityComparator2(this));
		if (pendingIds.size() > 0) {
			if (filterLoader == null)
				filterLoader = new RunControlHelper(context, new EntityRetryTask(this));
			filterLoader.start();
		}
		
		if (!StringHelper.isBlank(filter))
			filterEntities(new String(filter));
		
		// The result is handed to the loader's handler instead of being written to
		// displayedEntities here.
		loader.getHandler().post(new EntityListUpdater(this));
	}
}
