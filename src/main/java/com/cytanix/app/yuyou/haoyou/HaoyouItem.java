/*
 * Holds the display data for one friend row, built by HaoyouAdapter.loadItems().
 */
package com.cytanix.app.yuyou.haoyou;

final class HaoyouItem {

	final HaoyouAdapter adapter;
	
	String letter;
	long playerCode;
	String name;
	/**
	 * This is a drawable resource id for the alternating row background.
	 */
	int background;
	/**
	 * True only for the first row of each letter group.
	 */
	boolean showLetter;
	
	HaoyouItem(HaoyouAdapter adapter) {
		this.adapter = adapter;
	}
	
}
