package com.cytanix.util.yuyou.select;

import android.database.Cursor;

import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

/**
 * Loads the groups matching a selection from the RecordGroup table on a worker thread, keeps
 * those whose name contains the search word, and publishes them to the visible list on the main
 * thread, then tells its listener.
 */
public final class RoomSelector implements ControlAction {

	private final AppCore host;
	private final String selection;
	final VoidCallback listener;
	private final RunControlHelper refreshTask;
	private String keyword;
	/** Filled by execute; copied into visible on the main thread. */
	final ArrayList<GroupItem> all = new ArrayList<GroupItem>();
	/** Returned by getVisible; changed only on the main thread. */
	final ArrayList<GroupItem> visible = new ArrayList<GroupItem>();

	public RoomSelector(AppCore host, String selection, VoidCallback listener) {
		this.host = host;
		this.selection = selection;
		this.listener = listener;
		refreshTask = new RunControlHelper(host, this);
	}

	public ArrayList<GroupItem> getVisible() {
		return visible;
	}

	public void refresh() {
		refreshTask.start();
	}

	public void search(String keyword) {
		this.keyword = keyword;
		refreshTask.start();
	}

	public void release() {
		refreshTask.stop();
		all.clear();
		visible.clear();
	}

	@Override
	public void execute() {
		ArrayList<GroupItem> found = new ArrayList<GroupItem>();
		String word = keyword;
		String[] columns = { "lCode", "strName", "iNum", "bType", "bIcon", "bTicketFlag" };
		Cursor cursor = null;
		try {
			cursor = host.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					GroupItem item = new GroupItem();
					item.id = cursor.getLong(0);
					item.name = cursor.getString(1);
					if (StringHelper.isBlank(word) || (item.name != null && item.name.contains(word))) {
						item.subtitle = cursor.getInt(2) + "人";
						item.kind = cursor.getInt(3);
						item.imageType = cursor.getInt(4);
						item.locked = cursor.getInt(5) != 0;
						found.add(item);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		synchronized (all) {
			all.clear();
			all.addAll(found);
		}
		refreshTask.getHandler().post(new Runnable() {
			@Override
			public void run() {
				synchronized (all) {
					visible.clear();
					visible.addAll(all);
				}
				listener.onComplete();
			}
		});
	}
}
