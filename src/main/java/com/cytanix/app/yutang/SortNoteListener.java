/*
 * Sends type 55 for the chosen slot, using the text typed in the note dialog. The slot's level
 * nibble and D flag are passed along.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.InputListener;
import com.cytanix.util.struct.game.SlotInfo;

final class SortNoteListener implements InputListener {

	final SortFishTypeListener parent;

	SortNoteListener(SortFishTypeListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onInput(String note) {
		parent.owner.activity.sendFish(parent.item.masked, 55, 0, SlotInfo.getLowNibble(parent.item.timeA), SlotInfo.getFlagD(parent.item.index), note);
	}
}
