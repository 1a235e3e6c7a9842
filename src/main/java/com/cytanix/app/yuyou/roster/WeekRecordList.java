/*
 * Builds a list of friends assigned to weekdays from the RecordFriend provider, using a selection
 * built from the account code. execute reads each row's iCtrl value and keeps rows whose low
 * nibble is nonzero. It maps the weekday to a day offset from today, sorts the items, marks each
 * day's first item as groupHead and posts WeekRecordApplier to publish tempItems into weekItems.
 * Unnamed codes go to WeekRecordExtraLoader, and flagged is filled only from the second pass on.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.provider.tables.Friends;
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

public final class WeekRecordList implements ControlAction {

	AppCore host;
	/**
	 * Weekday index taken once at construction and never refreshed, so offsets stay relative to
	 * the day the list was created.
	 */
	private int today;
	VoidCallback listener;
	RunControlHelper loader;
	/**
	 * weekItems is the published list returned by getWeekItems; tempItems is rebuilt on each pass
	 * and emptied by the applier.
	 */
	ArrayList<WeekRecordItem> weekItems;
	ArrayList<WeekRecordItem> tempItems;
	ArrayList<Long> pendingCodes;
	/**
	 * Codes FriendDataHelper still could not name; only clearAll empties it here.
	 */
	ArrayList<Long> loadedCodes;
	private RunControlHelper extraLoader;
	RunControlHelper checkLoader;
	boolean firstLoad = true;
	private String selection;

	public WeekRecordList(AppCore host, VoidCallback listener) {
		this.host = host;
		this.listener = listener;
		today = DateUtils.getWeekdayIndex(System.currentTimeMillis());
		String phone = host.getAccount();
		selection = StringHelper.buildExcludeQuery(host.getAccountCode());
		loader = new RunControlHelper(host, this);
		weekItems = new ArrayList<WeekRecordItem>();
		tempItems = new ArrayList<WeekRecordItem>();
		pendingCodes = new ArrayList<Long>();
		loadedCodes = new ArrayList<Long>();
	}

	/**
	 * 查找这个联系人是否被设置成了特殊状态
	 * 
	 * @param code 联系人编号
	 * @param type 星期，第一个星期就是星期天，最后一个是星期六
	 */
	private boolean isFlagSet(long code, int type) {
		boolean isSet = false;
		String[] projection = new String[] { "bSeal_7" };
		String where = "lPlayerCode=" + code;
		Cursor cursor = null;
		try {
			cursor = host.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, projection, where, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int values = 0;
					// Only the low byte of bSeal_7 is used, and bit n stands for type n: 0x01 for
					// type 0 up to 0x40 for type 6.
					byte weekBits = (byte) cursor.getShort(0);
					switch (type) {
					case 0:
						values = 0x01;
						break;
					case 1:
						values = 0x02;
						break;
					case 2:
						values = 0x04;
						break;
					case 3:
						values = 0x08;
						break;
					case 4:
						values = 0x10;
						break;
					case 5:
						values = 0x20;
						break;
					case 6:
						values = 0x40;
						break;
					}
					// A type outside 0-6 leaves values at 0 and gives false. For example, weekBits
					// 0x05 with type 2 tests 0x04 and returns true.
					isSet = (values&weekBits) > 0;
				}
			}
		} catch (Exception e) {
			String message = "isPaste:" + e;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isSet;
	}

	public final ArrayList<WeekRecordItem> getWeekItems() {
		return weekItems;
	};

	@Override
	public final void execute() {
		// weekItems is left untouched, so it keeps showing the last result until the applier swaps
		// in the new one.
		tempItems.clear();
		pendingCodes.clear();
		String[] projection = new String[] { "lCode", "strNote", "strNotoThumbName", "iSzTime", "iWeight", "iCtrl" };
		Cursor cursor = null;
		try {
			cursor = host.getContentResolver().query(RecordFriend.CONTENT_URI, projection, selection, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					do {
						// The low nibble of iCtrl becomes the item's flag, and rows where it is 0
						// are skipped; nibble4 gives the weekday position.
						int ctrl = cursor.getInt(5);
						int type = MessageRecord.lowNibble(ctrl);
						if (type > 0) {
							int pos = MessageRecord.nibble4(ctrl);
							if (pos == 7) {// 星期天在这里是自定义的7，实际运用当中是0，所以改成0
								pos = 0;
							}
							// 0-6总共7天，0代表的是星期天
							if (pos < 0 || pos > 6) {
								// In a do-while, continue still runs cursor.moveToNext, so a row
								// with an out-of-range day is skipped rather than read again.
								continue;
							}
							WeekRecordItem item = new WeekRecordItem(this);
							item.flag = type;
							item.weekdayText = "未知";
							switch (pos) {
							case 0:
								item.weekdayText = "星期日";
								break;
							case 1:
								item.weekdayText = "星期一";
								break;
							case 2:
								item.weekdayText = "星期二";
								break;
							case 3:
								item.weekdayText = "星期三";
								break;
							case 4:
								item.weekdayText = "星期四";
								break;
							case 5:
								item.weekdayText = "星期五";
								break;
							case 6:
								item.weekdayText = "星期六";
								break;
							}
							// 距今天的天数，已过去的星期几排到下一周
							item.dayOffset = pos - today;
							// With today 5 and pos 2, pos - today is -3 and adding 7 gives 4,
							// placing that day in the following week; pos equal to today gives 0.
							if (item.dayOffset < 0) {
								item.dayOffset += 7;
							}
							item.code = cursor.getLong(0);
							DetailInfo info = host.getOrCreateDetailInfo(item.code);
							String sort = "";
							String name = "";
							// An unnamed code shows its number, sorts under "#" and is queued for
							// the extra loader.
							if (StringHelper.isBlank(info.content)) {
								sort = "#";
								name = item.code + "";
								pendingCodes.add(item.code);
							} else {
								name = info.content;
								sort = info.footer;
								// isFlagSet issues one provider query per item and runs only on
								// passes after the first, which WeekRecordApplier starts once.
								if (firstLoad == false) {
									item.flagged = isFlagSet(item.code, pos);
								}
							}
							if (null != info.visible) {
								item.marked = info.visible.booleanValue();
							}
							String note = cursor.getString(1);
							String thumb = cursor.getString(2);
							info.title = note;
							info.subtitle = thumb;
							info.enabled = true;
							// A non-blank note replaces the shown name, and the thumb column
							// becomes the sort key.
							if (StringHelper.isBlank(note)) {
								item.name = name;
								item.sortKey = sort;
							} else {
								item.name = note;
								item.sortKey = thumb;
							}
							// Falls back to the pinyin initial of the shown name when no sort key
							// was found.
							if (StringHelper.isBlank(item.sortKey)) {
								item.sortKey = DateUtils.getPinyinInitial(item.name);
							}
							item.timeSeconds = cursor.getLong(3);
							// The stored seconds are multiplied by 1000 for DateUtils, and 0 means
							// no time, giving an empty timeText.
							if (item.timeSeconds != 0) {
								item.timeText = DateUtils.formatMonthDay(item.timeSeconds * 1000);
							} else {
								item.timeText = "";
							}
							item.weight = cursor.getInt(4);
							tempItems.add(item);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// A failure does not end the pass here: items read before it are still sorted and
			// published.
			String message = "setTempList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// Sorting by dayOffset first makes each day's items contiguous, which the groupHead loop
		// below depends on.
		if (tempItems.size() > 1) {
			Collections.sort(tempItems, new WeekItemComparator(this));
		}
		int size = tempItems.size();
		// -1 means there is no previous item, so the first item always becomes a head; after that,
		// only an item whose dayOffset differs from the one before it is marked. For offsets 0, 0,
		// 3, the first and third items become heads.
		int dayOffset = -1;
		for (int i = 0; i < size; i++) {
			WeekRecordItem item = tempItems.get(i);
			if (dayOffset != -1 && dayOffset == item.dayOffset) {
				continue;
			}
			dayOffset = item.dayOffset;
			item.groupHead = true;
		}

		// The extra loader is created on first need and reused on later passes.
		if (pendingCodes.size() > 0) {
			if (null == extraLoader) {
				extraLoader = new RunControlHelper(host, new WeekRecordExtraLoader(this));
			}
			extraLoader.start();
		}
		// Publishing is posted through the loader's handler, so the swap into weekItems and the
		// listener call happen where that handler runs.
		loader.getHandler().post(new WeekRecordApplier(this));
	}

	public final void refresh() {
		loader.start();
	}
	

	/**
	 * Stops the loader and any extra or check helper already created, then empties all four lists.
	 */
	public final void clearAll() {
		loader.stop();
		if (null != extraLoader) {
			extraLoader.stop();
		}
		if (null != checkLoader) {
			checkLoader.stop();
		}
		tempItems.clear();
		pendingCodes.clear();
		loadedCodes.clear();
		weekItems.clear();
	}
}
