/*
 * One detail row: a user id and the count shown beside it.
 */
package com.cytanix.app.yuyou.symbol;

final class SumDetailItem {
	
	final YuyouSymbolShowSumDetailActivity activity;
	
	long userId;
	int count;

	SumDetailItem(YuyouSymbolShowSumDetailActivity activity) {
		this.activity = activity;
	}
	
}
