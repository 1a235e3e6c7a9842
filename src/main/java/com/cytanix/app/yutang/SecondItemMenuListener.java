/*
 * Reacts to a chosen fish type for one SlotInfo by opening the next dialog. Type 55 opens a text
 * input, and any other type opens a send dialog. It mirrors YutangItemMenuListener but hands off
 * to the SecondItemMenu listeners.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.FishTypeCallback;
import com.cytanix.app.yutang.helper.SendFishDialog;
import com.cytanix.app.yutang.helper.WarningDialog;
import com.cytanix.util.struct.game.SlotInfo;

/**
 * 鱼堂条目菜单的监听
 *
 */
class SecondItemMenuListener implements FishTypeCallback{

	final YutangItemAdapter owner;
	final SlotInfo item;
	
	SecondItemMenuListener(YutangItemAdapter owner, SlotInfo item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onFishTypeSelected(int type) {
		// 类型55需要先输入文字
		if(type == 55){
			WarningDialog dialog = new WarningDialog(owner.activity);
			dialog.setInputListener(new SecondItemMenuNameListener(this));
			dialog.show();
		}else {
			// The send dialog gets the type, values read from the item's timeA and index through
			// SlotInfo, and the fragment's isQunMode flag.
			SendFishDialog dialog = new SendFishDialog(owner.activity, 
					type, SlotInfo.getLowNibble(item.timeA), SlotInfo.getFlagD(item.index), SlotInfo.getFlagB(item.timeA), owner.fragment.isQunMode());
			dialog.setListener(new SecondItemMenuPositionListener(this));
			dialog.show();
		}
	}
	
}
