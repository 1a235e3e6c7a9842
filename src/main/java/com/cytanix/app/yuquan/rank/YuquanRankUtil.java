/*
 * Static helpers for rank boards. The first group persists and cycles the selected category and
 * board in SharedPreferences "yuquan_sp", keyed by user code. parseRankList decodes packed long
 * orders into PagedResult boards with placing titles. copyRankWithUser copies one board and merges
 * in the user's own field when the user is absent. The remaining switches map type numbers to
 * offsets, field keys, units and titles.
 */
package com.cytanix.app.yuquan.rank;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.YuyouRecord;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 渔圈排行工具类
 */
public final class YuquanRankUtil {

	/**
	 * 获取当前分类中保存的排行类型，无效时返回该分类的第一个类型
	 */
	public static int getRankCategory(AppCore core) {
		// Reads the saved category, then the type saved for that category. Example: category 1
		// with stored type 5 is not in {2, 3}, so 2 is returned.
		int category = core.getSharedPreferences("yuquan_sp",
				Context.MODE_PRIVATE).getInt("rankCategory_" + core.getUserCode(), 0);
		int type = core.getSharedPreferences("yuquan_sp",
				Context.MODE_PRIVATE).getInt(
				"rankCategory" + category + "_" + core.getUserCode(), 0);
		int[] typeIds = getRankTypeIds(category);
		for (int i = 0; i < typeIds.length; i++) {
			if (type == typeIds[i]) {
				return type;
			}
		}
		return typeIds[0];
	}

	/**
	 * 获取用户的排行值
	 */
	public static int getUserRankValue(AppCore core, PagedResult rank) {
		// Returns the type, which is the placing, of the first record whose code equals the user
		// code, or 0 when the user is not listed or the list is empty.
		int count = rank.items.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (rank.items.get(i).code == core.getUserCode()) {
					return rank.items.get(i).type;
				}
			}
		}
		return 0;
	}

	/**
	 * 从排行列表中复制指定类型的排行，用户不在其中时合并对应字段的排行
	 */
	public static PagedResult copyRankWithUser(AppCore core, ArrayList<PagedResult> rankList, int rankType) {
		// Searches by offset, which is the board's display slot. The field key is later looked up
		// by count, which holds the board's rank type as set by createRankByType.
		PagedResult targetRank = null;
		boolean found = false;

		for (PagedResult src : rankList) {
			if (src.offset == rankType) {
				found = true;
				targetRank = new PagedResult();
				targetRank.offset = src.offset;
				targetRank.count = src.count;
				// Each record is copied field by field into a new YuyouRecord, so the merge below
				// changes only the copy.
				for (YuyouRecord r : src.items) {
					YuyouRecord record = new YuyouRecord();
					record.code = r.code;
					record.time = r.time;
					record.amount = r.amount;
					record.type = r.type;
					record.status = r.status;
					record.title = r.title;
					targetRank.items.add(record);
				}
				break;
			}
		}

		if (!found) {
			return null;
		}

		// 用户不在列表中时合并排行
		int count = targetRank.items.size();
		if (count > 0) {
			boolean userInList = false;
			for (int i = 0; i < count; i++) {
				if (targetRank.items.get(i).code == core.getUserCode()) {
					userInList = true;
					break;
				}
			}

			// getRankKey returns null for unmapped types, and then no merge is done.
			if (!userInList) {
				String key = getRankKey(targetRank.count);
				if (key != null) {
					RankMerger merger = new RankMerger(core);
					merger.mergeRanks(key, targetRank.items);
				}
			}
		} else {
			return null;
		}

		return targetRank;
	}

	/**
	 * 根据排行类型查找或创建排行
	 */
	private static PagedResult findOrCreateRank(ArrayList<PagedResult> list, int rankType) {
		// Matches boards by count, the rank type, not by offset. An unmapped type yields null, and
		// nothing is appended.
		PagedResult rank = null;
		for (PagedResult r : list) {
			if (r.count == rankType) {
				rank = r;
				break;
			}
		}
		if (rank == null) {
			rank = createRankByType(rankType);
			if (rank != null) {
				list.add(rank);
			}
		}
		return rank;
	}

	/**
	 * 根据排行类型创建对应的PagedResult对象
	 */
	public static PagedResult createRankByType(int rankType) {
		// Maps a rank type to its display offset and stores the type itself in count. For example,
		// type 25 gets offset 0 and type 9 gets offset 1. Any type not listed returns null.
		PagedResult rank;

		int offset = -1;
		switch (rankType) {
			case 1:
				offset = 6;
				break;
			case 2:
				offset = 7;
				break;
			case 3:
				offset = 5;
				break;
			case 4:
				offset = 4;
				break;
			case 6:
				offset = 8;
				break;
			case 8:
				offset = 9;
				break;
			case 9:
				offset = 1;
				break;
			case 10:
				offset = 16;
				break;
			case 11:
				offset = 17;
				break;
			case 13:
				offset = 11;
				break;
			case 17:
				offset = 3;
				break;
			case 18:
				offset = 12;
				break;
			case 20:
				offset = 13;
				break;
			case 21:
				offset = 10;
				break;
			case 24:
				offset = 15;
				break;
			case 25:
				offset = 0;
				break;
			case 26:
				offset = 14;
				break;
			case 27:
				offset = 2;
				break;
			default:
				break;
		}

		if (offset == -1) {
			rank = null;
		} else {
			rank = new PagedResult();
			rank.offset = offset;
			rank.count = rankType;
		}
		return rank;
	}

	/**
	 * 根据排行类型获取对应的字段名
	 */
	public static String getRankKey(int rankType) {
		// Returns the field name used to merge the user's own value for a board type. Types 14 and
		// 27 share the same key, and unlisted types return null.
		String key = null;
		switch (rankType) {
			case 2:
				key = "iRich";
				break;
			case 3:
				key = "iSend";
				break;
			case 4:
				key = "iRecv";
				break;
			case 6:
				key = "iScale";
				break;
			case 8:
				key = "iRob";
				break;
			case 9:
				key = "iHouse";
				break;
			case 10:
				key = "iAchievement";
				break;
			case 11:
				key = "sFriends";
				break;
			case 13:
				key = "iCapturedType";
				break;
			case 14:
				key = "iStar_star";
				break;
			case 15:
				key = "iBoss_star";
				break;
			case 16:
				key = "iTea_star";
				break;
			case 17:
				key = "iExpert_star";
				break;
			case 18:
				key = "iProfessor_star";
				break;
			case 20:
				key = "iInvestment";
				break;
			case 21:
				key = "iVirtues_star";
				break;
			case 22:
				key = "iCulture_star";
				break;
			case 23:
				key = "iSport_star";
				break;
			case 24:
				key = "iCapturedWeight";
				break;
			case 25:
				key = "iRank";
				break;
			case 26:
				key = "iPrice";
				break;
			case 27:
				key = "iStar_star";
				break;
			default:
				break;
		}
		return key;
	}

	/**
	 * 根据给定类型给数值加上对应的单位
	 */
	public static String formatRankValue(int rankType, long value) {
		// Appends a unit to the value. For example, type 3 with value 120 gives "120分", and any
		// unlisted type uses "g".
		String unit;
		switch (rankType) {
			case 0:
				unit = "L";
				break;
			case 1:
				unit = "帕";
				break;
			case 2:
			case 8:
				unit = "";
				break;
			case 3:
				unit = "分";
				break;
			case 11:
				unit = "种";
				break;
			case 17:
				unit = "人";
				break;
			default:
				unit = "g";
				break;
		}
		return value + unit;
	}

	/**
	 * 获取排序后的排行类型列表
	 */
	public static ArrayList<Integer> getSortedRankTypes(ArrayList<PagedResult> ranks) {
		// Collects each board's offset and sorts ascending. Offsets 6, 0 and 3 become [0, 3, 6].
		ArrayList<Integer> rankTypes = new ArrayList<Integer>();
		int count = ranks.size();
		for (int i = 0; i < count; i++) {
			rankTypes.add(ranks.get(i).offset);
		}
		Collections.sort(rankTypes, new IntegerComparator());
		return rankTypes;
	}

	/**
	 * 解析排行数据列表
	 */
	public static ArrayList<PagedResult> parseRankList(long[] orders) {
		// Each non-zero order packs a placing, a rank type and a user code. Placings outside 1 to
		// 10 are skipped.
		ArrayList<PagedResult> rankList = new ArrayList<PagedResult>();

		for (long order : orders) {
			if (order != 0) {
				int orderType = BitFields.getBits22(order);
				if (orderType <= 0 || orderType > 10) {
					continue;
				}
				byte rankType = BitFields.getBits58(order);
				// The code is the order with the bits selected by both masks cleared. It is kept
				// only if non-zero and its getBits58 part is zero.
				long code = order & ~0x3fff80000L & 0x83FFFFFFFFFFFFFFL;
				if (code != 0 && BitFields.getBits58(code) == 0) {
					PagedResult rank = findOrCreateRank(rankList, rankType);
					if (rank != null) {
						YuyouRecord r = new YuyouRecord();
						r.code = code;
						r.type = orderType;
						rank.items.add(r);
					}
				}
			}
		}

		// 对每个排行按type排序，并设置标题
		int count = rankList.size();
		for (int j = 0; j < count; j++) {
			ArrayList<YuyouRecord> items = rankList.get(j).items;
			// After sorting by placing, the first record of each run of equal placings gets "第N名".
			// The run length is appended when the next run starts or the list ends. Placings 1, 1
			// and 2 give "第1名（2人）" on the first record and "第2名（1人）" on the third.
			Collections.sort(items, new RankEntryComparator());

			int runSize = 1;
			Integer value = null;
			YuyouRecord record = null;
			for (YuyouRecord entry : items) {
				if (value == null) {
					value = entry.type;
					entry.title = "第" + value + "名";
					record = entry;
				} else {
					if (value != entry.type) {
						value = entry.type;
						entry.title = "第" + value + "名";
						record.title = record.title + "（" + runSize + "人）";
						runSize = 1;
						record = entry;
					} else {
						runSize++;
					}
				}
			}
			if (record != null) {
				record.title = record.title + "（" + runSize + "人）";
			}
		}

		return rankList;
	}

	/**
	 * 切换到下一个排行分类，并记录当前分类中的下一个排行
	 */
	public static void switchRankCategory(AppCore core, int type) {
		// Advances the saved category cyclically, 0 to 1 to 2 to 0. Inside the current category,
		// it saves the type after the given one, wrapping around. Type 3 gives next category 2 and
		// saves type 2 for category 1.
		int category = getRankCategoryIndex(type);
		int nextCategory = (category + 1) % 3;
		SharedPreferences.Editor spEditor = core.getSharedPreferences("yuquan_sp",
				Context.MODE_PRIVATE).edit();
		spEditor.putInt("rankCategory_" + core.getUserCode(), nextCategory);
		// commit writes synchronously, so getRankCategory sees the new category immediately.
		spEditor.commit();
		int[] typeIds = getRankTypeIds(category);
		for (int i = 0; i < typeIds.length; i++) {
			if (type == typeIds[i]) {
				int nextIndex = (i + 1) % typeIds.length;
				Prefs.saveRankCategory(core, category, typeIds[nextIndex]);
				return;
			}
		}
		Prefs.saveRankCategory(core, category, typeIds[0]);
	}

	/**
	 * 根据排行类型获取排行榜标题
	 */
	public static String getRankTitle(int type) {
		// Any type outside 0 to 17 gets the generic title.
		String title;
		switch (type) {
			case 0:
				title = "积水榜";
				break;
			case 1:
				title = "风云榜";
				break;
			case 2:
				title = "鱼符榜";
				break;
			case 3:
				title = "鱼工榜";
				break;
			case 4:
				title = "人品榜";
				break;
			case 5:
				title = "债主榜";
				break;
			case 6:
				title = "土豪榜";
				break;
			case 7:
				title = "有余榜";
				break;
			case 8:
				title = "拼鱼榜";
				break;
			case 9:
				title = "海盗榜";
				break;
			case 10:
				title = "功德榜";
				break;
			case 11:
				title = "鱼鹰榜";
				break;
			case 12:
				title = "授业榜";
				break;
			case 13:
				title = "投资榜";
				break;
			case 14:
				title = "身价榜";
				break;
			case 15:
				title = "工资榜";
				break;
			case 16:
				title = "成就榜";
				break;
			case 17:
				title = "人脉榜";
				break;
			default:
				title = "排行榜";
				break;
		}
		return title;
	}

	/**
	 * 根据排行类型获取分类索引（0和1为0，2和3为1，其他为2）
	 */
	public static int getRankCategoryIndex(int rankType) {
		int category;
		switch (rankType) {
			case 0:
			case 1:
				category = 0;
				break;
			case 2:
			case 3:
				category = 1;
				break;
			// Negative types also land in category 2.
			default:
				category = 2;
				break;
		}
		return category;
	}

	/**
	 * 根据分类获取对应的排行类型ID列表
	 */
	private static int[] getRankTypeIds(int category) {
		int[] typeIds;
		// Any category other than 0 or 1, including out-of-range values, gets the list of types 4
		// to 17.
		switch (category) {
			case 0:
				typeIds = new int[] { 0, 1 };
				break;
			case 1:
				typeIds = new int[] { 2, 3 };
				break;
			default:
				typeIds = new int[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
				break;
		}
		return typeIds;
	}
}
