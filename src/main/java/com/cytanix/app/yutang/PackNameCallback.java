/*
 * Writes a loaded name into the item's title for items whose winCount bits 8 to 10 are non-zero; a
 * non-empty title keeps getView from requesting it again.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.yuyou.StringCallback;

final class PackNameCallback implements StringCallback {

	final YutangPackAdapter adapter;
	final Grade item;

	PackNameCallback(YutangPackAdapter adapter, Grade item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onTextLoaded(int category, String name) {
		item.title = name;
	}
	
}
