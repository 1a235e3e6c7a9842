/*
 * Orders FishBigSettings by alternateName, the pinyin initials set by TempMemberLoader, in String
 * natural order; the comparison reads only the two items.
 */
package com.cytanix.app.yuyou.data;

import com.cytanix.app.fishbig.FishBigSettings;

import java.util.Comparator;

/**
 * 临时列表成员姓名排序器
 */
final class TempMemberNameComparator implements Comparator {
	
	final TempMemberLoader loader;
	
	TempMemberNameComparator(TempMemberLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		FishBigSettings item1 = (FishBigSettings)lhs;
		FishBigSettings item2 = (FishBigSettings)rhs;
		return item1.alternateName.compareTo(item2.alternateName);
	}
	
}
