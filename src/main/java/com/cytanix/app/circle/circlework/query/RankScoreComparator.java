package com.cytanix.app.circle.circlework.query;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.Comparator;

/** Higher score (669) first. */
final class RankScoreComparator implements Comparator {

	final CircleWorkSearchRankResultActivity activity;

	RankScoreComparator(CircleWorkSearchRankResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object a, Object b) {
		return Long.compare(((CytanixMap) b).getLong(669), ((CytanixMap) a).getLong(669));
	}
}
