/*
 * Holds one row's id and display strings, already formatted by FeedAdapter.setItems.
 */
package com.cytanix.app.yuzai.order;

final class FeedItem {

	final FeedAdapter adapter;
	
	FeedItem(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	long id;
	String weight;
	String time;
	String action;

}
