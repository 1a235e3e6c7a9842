/*
 * Loads address book workers from the worker book provider into WorkerItem objects. It then
 * removes duplicate member codes and sorts by pinyin initials, marking each item with its
 * alternating row background and whether it starts a new index letter group. The workers list is
 * reused: each load clears it first and returns the same instance.
 */
package com.cytanix.app.yuyou.data;

import android.database.Cursor;

import com.cytanix.app.R;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * 通讯录人员加载
 */
public final class WorkerBookLoader {
	
	private AppCore context;
	private String selection;
	private ArrayList<WorkerItem> workers;
	
	public WorkerBookLoader(AppCore context, String selection) {
		this.context = context;
		this.selection = selection;
		this.workers = new ArrayList<WorkerItem>();
	}
	
	public final void clear() {
		workers.clear();
	}
	
	/**
	 * 从数据库加载通讯录人员
	 * 
	 * @return 加载到的数据
	 */
	public final ArrayList<WorkerItem> load() {
		this.workers.clear();
		String[] columns = { 
				"menberCode", "menberName",
				"phone", "entityCode",
				"wataCode", "deptCode",
				"iFocus", };
		long time1 = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(WorkChats.WorkerBookN.CONTENT_URI,
					columns, selection, null, "menberName asc");
			if (cursor == null) {
				return workers;
			}
			if (!cursor.moveToFirst()) {
				return workers;
			}
			WorkerItem item;
			
			int count = 0;
			String indexLetter = null;
			do {
				item = new WorkerItem();
				item.menberCode = cursor.getLong(0);
				item.productName = cursor.getString(1);
				if (StringHelper.isBlank(item.productName)) {
					// A blank name falls back to the member code as text, so every item has a name
					// to derive initials from.
					item.productName = "" + item.menberCode;
				}
				item.phone = cursor.getLong(2);
				item.entityCode = cursor.getLong(3);
				item.wataCode = cursor.getLong(4);
				item.wataType = (byte)cursor.getShort(4);
				item.deptCode = cursor.getLong(5);
				item.focus = cursor.getInt(6);
				item.enabled = true;
				item.alternateName = DateUtils.getPinyinInitial(item.productName);
				
				// The group letter is the first character of the pinyin initials; initials
				// starting with z give "z".
				item.indexLetter = item.alternateName.charAt(0) + "";
				// The showIndex and background values set in this loop are recomputed by
				// sortAndMark after deduplication and sorting.
				if (indexLetter == null || !indexLetter.equals(item.indexLetter)) {
					indexLetter = item.indexLetter;
					item.showIndex = true;
				}
				
				if (count % 2 == 0) {
					item.background = R.drawable.yuxin_item2;
				} else {
					item.background = R.drawable.yuxin_item1;
				}
				
				count++;
				workers.add(item);
				
			} while (cursor.moveToNext());
		} catch (Exception e) {
			String debug = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		long time2 = System.currentTimeMillis();
		String timeUsed1 = "setByWork t:" + (time2 - time1);
		
		//去重
		HashSet<WorkerItem> set = new HashSet<WorkerItem>(this.workers);
		this.workers.clear();
		this.workers.addAll(set);
		
		//排序并标背景色
		sortAndMark();
		return workers;
	}
	
	/**
	 * 排序并标背景色
	 */
	private void sortAndMark() {
		long time1 = System.currentTimeMillis();
		Collections.sort(this.workers, new WorkerNameComparator(this));
		long time2 = System.currentTimeMillis();
		String timeUsed = "setDataList t:" + (time2 - time1);
		
		String lastIndexLetter = null;
		WorkerItem item;
		for (int i = 0; i < this.workers.size(); i++) {
			item = this.workers.get(i);
			if (i % 2 == 0) {
				item.background = R.drawable.yuxin_item2;
			} else {
				item.background = R.drawable.yuxin_item1;
			}
			if (lastIndexLetter == null || !lastIndexLetter.equals(item.indexLetter)) {
				lastIndexLetter = item.indexLetter;
				item.showIndex = true;
			} else {
				item.showIndex = false;
			}
		}
		long time3 = System.currentTimeMillis();
		timeUsed += "t:" + (time3 - time2);
	}
	
}
