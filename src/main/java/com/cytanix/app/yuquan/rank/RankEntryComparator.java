/*
 * Raw comparator that casts both arguments to YuyouRecord and orders them ascending by their type
 * field, which parseRankList uses as the placing, so first place sorts first.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.yuyou.YuyouRecord;

import java.util.Comparator;

/**
 * 排行条目比较器（按type排序）
 */
final class RankEntryComparator implements Comparator {
	
	@Override
	public int compare(Object first, Object second) {
		YuyouRecord info1 = (YuyouRecord) first;
		YuyouRecord info2 = (YuyouRecord) second;
		return (info1.type - info2.type);
	}
	
}
