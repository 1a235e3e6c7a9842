/*
 * Queries the worker book content provider for rows matching a selection. Each row becomes a
 * FishBigSettings holding a code, a name, a count and the name's pinyin initials, and the list
 * comes back sorted by those initials. The same list instance is cleared and refilled on every
 * load, so a caller holding an earlier result sees it change.
 */
package com.cytanix.app.yuyou.data;

import android.database.Cursor;

import com.cytanix.app.fishbig.FishBigSettings;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 临时列表人员加载
 */
public final class TempMemberLoader {
	
	private AppCore context;
	private String selection;
	private ArrayList<FishBigSettings> members;
	
	public TempMemberLoader(AppCore context, String selection) {
		this.context = context;
		this.selection = selection;
		this.members = new ArrayList<FishBigSettings>();
	}
	
	public final void clear() {
		members.clear();
	}
	
	/**
	 * 从数据库加载临时列表人员
	 * 
	 * @return 加载到的数据
	 */
	public final ArrayList<FishBigSettings> load() {
		this.members.clear();
		String[] columns = { 
				"entityCode", "wataCode", "deptCode", 
				"menberCode", "phone", "menberName" };
		Cursor cursor = null;
		try {
			// Column indexes below follow the columns array: 3 is menberCode, 5 is menberName and
			// 1 is wataCode.
			cursor = context.getContentResolver().query(WorkChats.WorkerBookN.CONTENT_URI, 
					columns, this.selection, null, null);
			if (cursor == null) {
				// A null cursor or an empty result returns the empty list without sorting.
				return this.members;
			}
			if (!cursor.moveToFirst()) {
				return this.members;
			}
			FishBigSettings item;
			do {
				item = new FishBigSettings();
				item.productCode = cursor.getLong(3);
				item.productName = cursor.getString(5);
				item.count = cursor.getInt(1);
				item.alternateName = DateUtils.getPinyinInitial(item.productName);
				this.members.add(item);
				
			} while (cursor.moveToNext());
		} catch (Exception e) {
			String debug_tag = "setTempList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				// The cursor is closed here whether the rows loaded or an exception was swallowed.
				cursor.close();
			}
		}
		// 排序
		Collections.sort(this.members, new TempMemberNameComparator(this));
		return members;
	}
	
}
