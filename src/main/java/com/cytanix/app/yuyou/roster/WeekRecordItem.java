/*
 * One weekday entry built by WeekRecordList.execute; dayOffset, flag and sortKey together decide
 * its position in the list.
 */
package com.cytanix.app.yuyou.roster;

import android.widget.TextView;

public final class WeekRecordItem {
	final WeekRecordList owner;

	/** 对应的联系人编号 */
	public long code;
	/** 对应的联系人名称 */
	public String name;
	/** 排序依据 */
	String sortKey;
	/** 对显示的组件的引用 */
	public TextView view;
	/** 是否被标记 */
	public boolean marked;
	/** 是否被设置了该天的特殊状态 */
	public boolean flagged;
	/** 是否隶属于某天的第一个 */
	public boolean groupHead;
	/** 该对应联系人被设置成了星期几 */
	public String weekdayText;
	/** 距今天的天数，0代表今天，1-6代表之后的几天 */
	int dayOffset;
	/** 特殊标记，该标记对应了各个状态 */
	public int flag;
	/**
	 * Month-day text for timeSeconds, or empty when timeSeconds is 0.
	 */
	public String timeText;
	/**
	 * Read from the iSzTime column, in seconds.
	 */
	public long timeSeconds;
	/**
	 * Read from the iWeight column.
	 */
	public int weight;

	public WeekRecordItem(WeekRecordList owner) {
		this.owner = owner;
	}
}
