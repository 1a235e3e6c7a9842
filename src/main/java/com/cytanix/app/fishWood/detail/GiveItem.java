/*
 * One give-list row: an id the loader resolves, plus its count.
 */
package com.cytanix.app.fishWood.detail;

final class GiveItem {
	
	final GiveListAdapter adapter;

	GiveItem(GiveListAdapter adapter) {
		this.adapter = adapter;
	}
	
	long id;
	
	long count;
}
