/*
 * Builds the RecordFriend roster shown with heat and reserve badges. execute fills items from the
 * provider, sorts them with NameComparator, queues unnamed ids in pendingIds for
 * RecordPendingLoader, then posts RecordRosterUpdate, which moves the rows into visibleItems and
 * calls the listener. Unlike NoteRoster, items is the working list and visibleItems the published
 * one, and there is no filter or group flag.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.reserve.ReserveCounts;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class RecordRoster implements ControlAction {
	
	AppCore context;
	private RunControlHelper pendingLoader;
	RunControlHelper refresher;
	RunControlHelper extraLoader;
	
	private String selection;
	
	ArrayList<RecordItem> items;  
	ArrayList<RecordItem> visibleItems;  

	ArrayList<Long> pendingIds;
	ArrayList<Long> unknownIds;
	
	VoidCallback listener;
	
	public RecordRoster(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		
		this.refresher = new RunControlHelper(context, this);
		this.items = new ArrayList<RecordItem>();
		this.visibleItems = new ArrayList<RecordItem>();
		this.pendingIds = new ArrayList<Long>();
		this.unknownIds = new ArrayList<Long>();
	}

	public final void reset() {
		refresher.stop();
		if (pendingLoader != null) pendingLoader.stop();
		if (extraLoader != null) extraLoader.stop();
		items.clear();
		pendingIds.clear();
		unknownIds.clear();
		visibleItems.clear();
	}

	public final ArrayList<RecordItem> getVisibleItems() {
		return visibleItems;
	}
	
	/**
	 * 刷新名单
	 */
	public final void refresh() {
		refresher.start();
	}
	
	@Override
	public final void execute() {
		
		// Only the working list and pending ids are cleared; visibleItems stays on screen until
		// RecordRosterUpdate swaps it.
		items.clear();
		pendingIds.clear();

		String[] columns = new String[] { "lCode", "strNote", "strNotoThumbName", "iFriendHot", "iReserved" };
    	Cursor c = null;
        try {
            c = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, columns, selection, null, null);
    		if (c != null && c.moveToFirst()) {
    			do {  
    			    RecordItem item = new RecordItem(this);
    			    item.id = c.getLong(0); 
    			    DetailInfo info = context.getOrCreateDetailInfo(item.id);

					final String name;
					final String sortKey;
    				// An unnamed id shows as its number, e.g. 1234 becomes "1234" sorted under
    				// "#", and is queued for lookup.
    				if (StringHelper.isBlank(info.content)) {
    					name = item.id + "";
    					sortKey = "#";
    					pendingIds.add(item.id);
					} else {
						name = info.content;
						sortKey = info.footer;
					}
    				if (info.visible != null) item.pinned = info.visible;
    				
    				final String note = c.getString(1);
    				final String thumbName = c.getString(2);
    				// The note and key columns are stored on the id's DetailInfo with enabled set;
    				// a non-blank note then replaces the name, and strNotoThumbName replaces the
    				// sort key.
    				info.title = note;
    				info.subtitle = thumbName;
    				info.enabled = true;
    				if (StringHelper.isBlank(note)) {
						item.name = name;
						item.sortKey = sortKey;
					} else {
						item.name = note;
						item.sortKey = thumbName;
					}
    				// A blank key falls back to the pinyin initial of the name, and its first
    				// character becomes the initial.
    				if (StringHelper.isBlank(item.sortKey)) item.sortKey = DateUtils.getPinyinInitial(item.name);
    				item.initial = item.sortKey.charAt(0) + "";
    				
    				item.hot = c.getInt(3);
    				item.hotLevel = FishUtil.getLevelProgress(item.hot);
    				// A negative progress from getLevelProgress is shown as a full 100.
    				if (item.hotLevel < 0) item.hotLevel = 100;
    				
    				final long reserved = c.getLong(4);
    				final int defies = ReserveCounts.getDefies(reserved);
    				final int yows = ReserveCounts.getYows(reserved);

					// The badge appears only if either count is positive, e.g. 2 defies and 0 yows
					// give " 2/0 " with padding spaces.
					if (defies > 0 || yows > 0) item.badge = " " + defies + "/" + yows + " ";
					
					items.add(item);
    	        } while (c.moveToNext());
    		}
        } catch (Exception e) {
        	// A failure keeps the rows read so far; the rest of the pass still sorts and posts
        	// them.
        	String content = "setTempList:" + e;
        } finally {
        	if (c != null && !c.isClosed()) {
        		c.close();
        	}
        }
        
        if (items.size() > 1) Collections.sort(items, new NameComparator(this));

        /** 查询未知信息的空名片 **/
        if (pendingIds.size() > 0) {
        	if (pendingLoader == null) pendingLoader = new RunControlHelper(context, new RecordPendingLoader(this));
            pendingLoader.start();
        }
		
        // The swap and the listener call are queued on the refresher's handler rather than done
        // here.
        refresher.getHandler().post(new RecordRosterUpdate(this));
	}
}
