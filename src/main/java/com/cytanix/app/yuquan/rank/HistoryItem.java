/*
 * Data record for one history row: its time text, rank and sum.
 */
package com.cytanix.app.yuquan.rank;

final class HistoryItem {

	final YuquanRankWaterHistoryActivity activity;
	
	String time;
	int rank;
	long sum;
	
	HistoryItem(YuquanRankWaterHistoryActivity activity) {
		this.activity = activity;
	}
	
}
