/*
 * Builds friend lists split into two groups, keyed 0 and 1 in a SparseArray, from the friend
 * content provider and publishes them to a listener. execute, run through refreshLoader, reads
 * each row's status and keeps rows that pass either status bit test. For each kept row it resolves
 * a display name and sort key and files the entry under its group; it then sorts each group by
 * sortKey, applies the keyword filter and posts an IndexPublisher that moves groupedEntries into
 * publishedGroups. Ids with no detail text go through IndexUnknownLoader and IndexCheckLoader,
 * either of which may start the refresh again. release stops every loader and clears all
 * collections.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 好友列表分组型逻辑处理
 * 
 * <br/>按状态分为两组：0 组与 1 组
 */
public final class GroupedFriendIndex implements ControlAction {

	/** context */
	AppCore context;
	/** listener */
	VoidCallback listener;
	/** refresh loader*/
	RunControlHelper refreshLoader;
	/** unknown loader*/
	private RunControlHelper unknownLoader;
	/** check loader*/
	RunControlHelper checkLoader;
	/** grouped friends being built */
	SparseArray<ArrayList<FriendEntry>> groupedEntries;
	/** published grouped friends */
	SparseArray<ArrayList<FriendEntry>> publishedGroups;
	/** friend ids without details */
	ArrayList<Long> unknownIds;
	/** friend ids need check*/
	ArrayList<Long> checkIds;
	/** selection of friend query*/
	private String selection;
	/** keyword used for filter*/
	private String keyword;
	
	/**
	 * constructor
	 * 
	 * @param context context
	 * @param selection selection
	 * @param listener listener
	 */
	public GroupedFriendIndex(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		
		// Only the refresh loader exists from the start; the unknown and check loaders are created
		// on first need, so release checks them for null.
		this.refreshLoader = new RunControlHelper(context, this);
		
		this.groupedEntries = new SparseArray<ArrayList<FriendEntry>>();
		this.publishedGroups = new SparseArray<ArrayList<FriendEntry>>();
		
		this.unknownIds = new ArrayList<Long>();
		this.checkIds = new ArrayList<Long>();
	}
	
	/**
	 * 释放资源，包括停止处理器
	 */
	public void release() {
		this.refreshLoader.stop();
		
		if (this.unknownLoader != null)
			this.unknownLoader.stop();
		if (this.checkLoader != null)
			this.checkLoader.stop();
		
		this.groupedEntries.clear();
		this.unknownIds.clear();
		this.checkIds.clear();
		this.publishedGroups.clear();
	}
	
	/**
	 * 设置过滤名称关键字，并更新列表
	 * 
	 * @param keyword 过滤名称关键字，为null时失去过滤效果
	 */
	public void setKeyword(String keyword) {
		// execute skips filtering for a null or blank keyword, so passing either removes the
		// filter on the refresh started here.
		this.keyword = keyword;
		this.refreshLoader.start();
	}
	
	/**
	 * 返回已经发布的联系人列表
	 * 
	 * @return 当前已经发布的联系人列表
	 */
	public SparseArray<ArrayList<FriendEntry>> getPublishedGroups() {
		// The returned SparseArray is the live object that IndexPublisher clears and refills on
		// each publish.
		return this.publishedGroups;
	}
	
	@Override
	public void execute() {
		// checkIds is left as is, so pending checks carry over between refreshes.
		this.groupedEntries.clear();
		this.unknownIds.clear();
		Cursor cursor = null;
		try {
			// Columns are read by position: 0 status, 1 id, 2 title, 3 subtitle.
			final String[] projection = new String[]{"sReserved_4",
					"lCode", "strNote", "strNotoThumbName"};
			
			cursor = this.context.getContentResolver().query(
					RecordFriend.CONTENT_URI, projection, this.selection, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					final short status = cursor.getShort(0);
					// A row whose status passes isBit2 is filed in group 0, one that fails it but
					// passes isBit3 goes to group 1, and a row passing neither is skipped and
					// never reaches unknownIds.
					final boolean collection = MessageRecord.isBit2(status);
					final boolean others = MessageRecord.isBit3(status);
					
					if (collection || others) {
						FriendEntry entry = new FriendEntry(this);
						entry.id = cursor.getLong(1);
						
						String name, thumb;
						DetailInfo detail = context.getOrCreateDetailInfo(entry.id);
						// With no detail content the id is used as the name and "#" as the sort
						// key, e.g. id 77 shows as "77", and the id is queued for the unknown
						// loader.
						if (StringHelper.isBlank(detail.content)) {
							name = "" + entry.id;
							thumb = "#";
							
							this.unknownIds.add(entry.id);
						} else {
							name = detail.content;
							thumb = detail.footer;
						}
						if (detail.visible != null)
							entry.pinned = detail.visible;
						
						// The row's title and subtitle overwrite the cached DetailInfo fields; a
						// non-blank title replaces the detail name, and the subtitle then becomes
						// the sort key.
						detail.title = cursor.getString(2);
						detail.subtitle = cursor.getString(3);
						detail.enabled = true;
						
						if (StringHelper.isBlank(detail.title)) {
							entry.name = name;
							entry.sortKey = thumb;
						} else {
							entry.name = detail.title;
							entry.sortKey = detail.subtitle;
						}
						// A blank sort key falls back to the pinyin initial of the chosen name.
						if (StringHelper.isBlank(entry.sortKey))
							entry.sortKey = DateUtils.getPinyinInitial(entry.name);

						if (collection) {
							// A group's list is created when its first entry arrives, so a group
							// with no matching rows has no key in groupedEntries.
							ArrayList<FriendEntry> grouped = this.groupedEntries.get(0);
							
							if (grouped == null) {
								grouped = new ArrayList<FriendEntry>();
								this.groupedEntries.put(0, grouped);
							}
							
							grouped.add(entry);
						} else {
							ArrayList<FriendEntry> grouped = this.groupedEntries.get(1);
							
							if (grouped == null) {
								grouped = new ArrayList<FriendEntry>();
								this.groupedEntries.put(1, grouped);
							}
							
							grouped.add(entry);
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// 查询失败时忽略，已读取的联系人照常发布
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		
		// 支持排序功能
		int count = this.groupedEntries.size();
		// Each group is sorted on its own; the order of the groups comes from the SparseArray
		// keys, not from the comparator.
		for (int i = 0; i < count; i++) {
			ArrayList<FriendEntry> values = this.groupedEntries.valueAt(i);
			if (values.size() > 1)
				Collections.sort(values, new NameComparator2(this));
		}
		// 获取未知游友的名称
		if (this.unknownIds.size() > 0) {
			if (this.unknownLoader == null)
				this.unknownLoader = new RunControlHelper(context, new IndexUnknownLoader(this));
			this.unknownLoader.start();
		}
		
		// A null or blank keyword skips filtering, leaving every group as built.
		if (!StringHelper.isBlank(this.keyword))
			this.filter(new String(this.keyword));
		
		// Publishing is posted through the refresh loader's handler, so publishedGroups is
		// replaced where that handler runs.
		this.refreshLoader.getHandler().post(new IndexPublisher(this));
	}
	
	/**
	 * 过滤包含指定关键字的联系人
	 * 
	 * @param keyword 过滤关键字
	 */
	private void filter(String keyword) {
		// Matching is a case-sensitive substring test on name, and entries with a null name are
		// dropped; a group left with no matches gets no key, so the result may hold one group or
		// none.
		final SparseArray<ArrayList<FriendEntry>> filtered = new SparseArray<ArrayList<FriendEntry>>();
		
		final int count = this.groupedEntries.size();
		for (int i = 0; i < count; i++) {
			ArrayList<FriendEntry> values = this.groupedEntries.valueAt(i);
			
			int type = this.groupedEntries.keyAt(i);
			ArrayList<FriendEntry> grouped;
			
			for (FriendEntry entry : values) {
				if (entry.name != null && entry.name.contains(keyword)) {
					grouped = filtered.get(type);
					if (grouped == null) {
						grouped = new ArrayList<FriendEntry>();
						filtered.put(type, grouped);
					}
					
					grouped.add(entry);
				}
			}
		}
		
		// The results are copied back into the same groupedEntries object because IndexPublisher
		// reads that field later.
		this.groupedEntries.clear();
		
		for (int i = 0; i < filtered.size(); i++)
			this.groupedEntries.put(filtered.keyAt(i), filtered.valueAt(i));
		
		filtered.clear();
	}
	
	/**
	 * 更新列表数据
	 */
	public void reload() {
		// Starts the refresh loader, which runs execute again with the current selection and
		// keyword.
		this.refreshLoader.start();
	}
}
