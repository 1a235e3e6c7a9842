/*
 * Builds a flat, alphabetised friend list from the friend content provider and hands it to a
 * listener in two stages. execute, started through refreshLoader, fills tempList, sorts it by
 * sortKey, flags the first entry of each initial, applies the keyword filter and posts a
 * ListPublisher, which moves tempList into publishedList and calls the listener. Ids with no
 * detail text are queued in unknownIds for ListUnknownLoader, whose unresolved ids feed checkIds
 * and ListCheckLoader; either loader may start refreshLoader again. release stops all three
 * loaders and empties every list.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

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

/**
 * 游友列表
 * 
 * <br/>加载游友并展示
 */
public final class FriendList implements ControlAction {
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
	/** 联系人列表 */
	ArrayList<ListEntry> tempList;
	/** 发布列表 */
	ArrayList<ListEntry> publishedList;
	/** friend ids without details */
	ArrayList<Long> unknownIds;
	/** friend ids need check*/
	ArrayList<Long> checkIds;
	/** first load flag*/
	boolean firstLoad = true;
	/** projection */
	private String[] projectionColumns;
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
	public FriendList(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		
		// Only the refresh loader is created here; the unknown and check loaders are made on first
		// need, which is why release tests them for null.
		this.refreshLoader = new RunControlHelper(context, this);
		
		this.publishedList = new ArrayList<ListEntry>();
		this.tempList = new ArrayList<ListEntry>();
		
		this.unknownIds = new ArrayList<Long>();
		this.checkIds = new ArrayList<Long>();
	}
	
	/**
	 * 过滤包含指定关键字的联系人
	 * 
	 * @param keyword 过滤关键字
	 */
	private void filter(String keyword) {
		// Keeps entries whose name contains the keyword as a case-sensitive substring and drops
		// entries with a null name; refilling tempList in place keeps the sorted order.
		final ArrayList<ListEntry> filtered = new ArrayList<ListEntry>();
		
		for (ListEntry entry : this.tempList) {
			if (entry.name != null && entry.name.contains(keyword))
				filtered.add(entry);
		}
		
		this.tempList.clear();
		this.tempList.addAll(filtered);
		filtered.clear();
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
		
		this.tempList.clear();
		this.unknownIds.clear();
		this.checkIds.clear();
		this.publishedList.clear();
	}
	
	/**
	 * 设置过滤名称关键字，并更新列表
	 * 
	 * @param keyword 过滤名称关键字，为null时失去过滤效果
	 */
	public void setKeyword(String keyword) {
		// execute filters only when the keyword is not blank, so null or blank turns filtering off
		// on the refresh started here.
		this.keyword = keyword;
		this.refreshLoader.start();
	}
	
	/**
	 * 返回已经发布的联系人列表
	 * 
	 * @return 当前已经发布的联系人列表
	 */
	public ArrayList<ListEntry> getPublishedList() {
		// Returns the live list, not a copy; ListPublisher clears and refills this same object on
		// each publish.
		return this.publishedList;
	}
	
	@Override
	public void execute() {
		// checkIds is not cleared here, so ids waiting for a check carry over between refreshes.
		this.tempList.clear();
		this.unknownIds.clear();
		Cursor cursor = null;
		try {
			// Values are read by position, so the column order matters: 0 id, 1 title, 2 subtitle.
			if (this.projectionColumns == null)
				this.projectionColumns = new String[]{ "lCode", "strNote", "strNotoThumbName" };
			
			cursor = this.context.getContentResolver().query(
					RecordFriend.CONTENT_URI, this.projectionColumns, this.selection, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					ListEntry entry = new ListEntry(this);
					entry.id = cursor.getLong(0);
					
					String name, thumb;
					// Blank detail content means no known name: the id becomes the name, e.g. 1234
					// gives "1234" with sort key "#", and the id is queued for the unknown loader.
					DetailInfo detail = context.getOrCreateDetailInfo(entry.id);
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
					
					// The row's title and subtitle are written into the shared DetailInfo; a
					// non-blank title takes precedence over the detail name and sort key.
					detail.title = cursor.getString(1);
					detail.subtitle = cursor.getString(2);
					detail.enabled = true;
					
					if (StringHelper.isBlank(detail.title)) {
						entry.name = name;
						entry.sortKey = thumb;
					} else {
						entry.name = detail.title;
						entry.sortKey = detail.subtitle;
					}
					// A blank sort key is replaced by DateUtils.getPinyinInitial of the display
					// name; the key's first character then becomes the entry's initial.
					if (StringHelper.isBlank(entry.sortKey))
						entry.sortKey = DateUtils.getPinyinInitial(entry.name);
					
					entry.initial = ""+entry.sortKey.charAt(0);
					
					this.tempList.add(entry);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// 查询失败时忽略，已读取的联系人照常发布
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		
		// Sorting must come before heads are marked, because a head is found by comparing each
		// initial with the one before it.
		if (this.tempList.size() > 1)
			Collections.sort(this.tempList, new SortKeyComparator(this));
		
		String initial = null;
		
		// 标记每个首字母分组的第一项
		for (ListEntry entry : this.tempList) {
			// With sorted initials "A", "A", "B", the first and third entries get firstOfInitial.
			if (initial == null || !initial.equals(entry.initial)) {
				initial = entry.initial;
				entry.firstOfInitial = true;
			}
		}
		
		// 获取未知游友的名称
		if (this.unknownIds.size() > 0) {
			if (this.unknownLoader == null)
				this.unknownLoader = new RunControlHelper(context, new ListUnknownLoader(this));
			this.unknownLoader.start();
		}
		
		if (!StringHelper.isBlank(this.keyword))
			this.filter(new String(this.keyword));
		
		// Publishing is posted through the refresh loader's handler instead of done inline, so
		// publishedList is replaced where that handler runs.
		this.refreshLoader.getHandler().post(new ListPublisher(this));
	}
	
	/**
	 * 更新列表数据
	 */
	public void reload() {
		this.refreshLoader.start();
	}
}
