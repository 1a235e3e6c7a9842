/*
 * Holds one new user's id, name, source info and whether a friend request was already sent.
 */
package com.cytanix.app.yuyou.list;

class NewUserItem {

	long userId;
	String name;
	String info;
	
	boolean requested;
	
	final YuyouRecommendNewActivity activity;

	NewUserItem(YuyouRecommendNewActivity activity) {
		this.activity = activity;
	}
	
}
