/*
 * Handles the choice made in a row's fish-operation dialog. Type 55 opens a note-input dialog
 * whose listener sends the fish with the note. Every other type opens a send dialog built from the
 * slot's packed fields, and its listener sends the fish.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.FishTypeCallback;
import com.cytanix.app.yutang.helper.SendFishDialog;
import com.cytanix.app.yutang.helper.WarningDialog;
import com.cytanix.util.struct.game.SlotInfo;

final class SortFishTypeListener implements FishTypeCallback {

	final YutangSortAdapter owner;
	final SlotInfo item;

	SortFishTypeListener(YutangSortAdapter owner, SlotInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onFishTypeSelected(int ftype) {
		if (ftype == 55) {
			// 输入备注信息
			WarningDialog dialog = new WarningDialog(owner.activity);
			dialog.setInputListener(new SortNoteListener(this));
			dialog.show();
		} else {
			// 选择送鱼类型
			SendFishDialog dialog = new SendFishDialog(owner.activity, ftype, SlotInfo.getLowNibble(item.timeA), SlotInfo.getFlagD(item.index), SlotInfo.getFlagB(item.timeA), owner.activity.isRankOpen());
			dialog.setListener(new SortThrowListener(this));
			dialog.show();
		}
	}
}
