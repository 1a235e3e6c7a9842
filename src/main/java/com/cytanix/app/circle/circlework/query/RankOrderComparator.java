package com.cytanix.app.circle.circlework.query;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.Comparator;

/** Shown by rank (777), the lowest first. */
final class RankOrderComparator implements Comparator {

	final CircleWorkSearchRankResultActivity activity;

	RankOrderComparator(CircleWorkSearchRankResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object a, Object b) {
		return Long.compare(((CytanixMap) a).getLong(777), ((CytanixMap) b).getLong(777));
	}
}
