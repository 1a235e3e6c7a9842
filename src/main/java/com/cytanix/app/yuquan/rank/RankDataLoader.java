/*
 * Builds one PagedResult of YuyouRecord rows for rank type 0 to 3 from the events that
 * RobFishAckDao returns. Each branch runs the same loop. Null events are skipped, and the rest are
 * numbered from 1 in list order. Each record gets a relative time label, and the label is kept
 * only on the first record of a run with the same label. The result is created lazily on the first
 * record, so an empty list, a list of only nulls or a type outside 0 to 3 all return null.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.struct.event.Event;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.YuyouRecord;

import java.util.ArrayList;

/**
 * 排行数据加载器
 */
public final class RankDataLoader {

	/**
	 * 加载指定排行的数据（type为0-3）
	 * @return PagedResult，为null表示无数据
	 */
	public static PagedResult loadRankData(AppCore core, int type, boolean isWaterRank) {
		PagedResult items = null;
		ArrayList<Event> list;
		list = null;
		YuyouRecord record;
		// The numeric arguments passed to the DAO differ per case; the branches otherwise differ
		// only in which event fields feed code and amount and in the offset they store.
		switch (type) {
			case 0:
				core.getUserCode();
				list = RobFishAckDao.queryRobFishTuhaoTop10(core, 4);
				// Remembers the previous record's label. A title is set only when the label
				// changes, so labels "today", "today", "yesterday" put titles on the first and
				// third records only.
				String tempTitle = null;
				if (list != null && list.size() > 0) {
					int i = 1;
					for (Event event : list) {
						if (event != null) {
							record = new YuyouRecord();
							// In this branch the record code comes from event.value and the amount
							// from event.time, the reverse of cases 1 to 3.
							record.code = event.value;
							record.time = event.source;
							record.amount = event.time;
							// A 1-based position that counts only non-null events. A null in the
							// middle does not leave a gap in the numbering.
							record.type = i;
							String time = DateUtils.formatTimestampRelative(core, event.status);
							// 同一时间只在第一条上显示时间标题
							if ((tempTitle == null) || (!tempTitle.equals(time))) {
								record.title = time;
								tempTitle = time;
							} else {
								tempTitle = time;
							}
							// The offset always equals the requested type. This is what
							// copyRankWithUser and getSortedRankTypes later compare against.
							if (items == null) {
								items = new PagedResult();
								items.offset = 0;
							}
							items.items.add(record);
							i++;
						}
					}
				}
				break;
			case 1:
				list = RobFishAckDao.queryRobFishTuhaoList(core, 6, 0);
				String tempTitle_1 = null;
				if (list != null && list.size() > 0) {
					int j = 1;
					for (Event event : list) {
						if (event != null) {
							record = new YuyouRecord();
							record.code = event.time;
							record.time = event.source;
							record.amount = event.value;
							record.type = j;
							String time = DateUtils.formatTimestampRelative(core, event.status);
							if ((tempTitle_1 == null) || (!tempTitle_1.equals(time))) {
								record.title = time;
								tempTitle_1 = time;
							} else {
								tempTitle_1 = time;
							}
							if (items == null) {
								items = new PagedResult();
								items.offset = 1;
							}
							items.items.add(record);
							j++;
						}
					}
				}
				break;
			case 2:
				list = RobFishAckDao.queryRobFishTuhaoList(core, 7, 0);
				String tempTitle_2 = null;
				if (list != null && list.size() > 0) {
					int k = 1;
					for (Event event : list) {
						if (event != null) {
							record = new YuyouRecord();
							record.code = event.time;
							record.time = event.source;
							record.amount = event.value;
							record.type = k;
							String time = DateUtils.formatTimestampRelative(core, event.status);
							if ((tempTitle_2 == null) || (!tempTitle_2.equals(time))) {
								record.title = time;
								tempTitle_2 = time;
							} else {
								tempTitle_2 = time;
							}
							if (items == null) {
								items = new PagedResult();
								items.offset = 2;
							}
							items.items.add(record);
							k++;
						}
					}
				}
				break;
			case 3:
				// Unlike the other cases, this query also takes the current user code. Its result
				// is cast to ArrayList, so it must actually be an ArrayList.
				list = (ArrayList<Event>) RobFishAckDao.queryRobFishTuhaoAround(core, 8, -1, core.getUserCode());
				String tempTitle_3 = null;
				if (list != null && list.size() > 0) {
					int m = 1;
					for (Event event : list) {
						if (event != null) {
							record = new YuyouRecord();
							record.code = event.time;
							record.time = event.source;
							record.amount = event.value;
							record.type = m;
							String time = DateUtils.formatTimestampRelative(core, event.status);
							if ((tempTitle_3 == null) || (!tempTitle_3.equals(time))) {
								record.title = time;
								tempTitle_3 = time;
							} else {
								tempTitle_3 = time;
							}
							if (items == null) {
								items = new PagedResult();
								items.offset = 3;
							}
							items.items.add(record);
							m++;
						}
					}
				}
				break;
		}
		return items;
	}

}
