/*
 * Reacts to a chosen fish type for one SlotInfo by opening the next dialog. Type 55 opens a text
 * input that ends in ItemMenuNameListener. Any other type opens a send dialog that ends in
 * ItemMenuPositionListener.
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
class YutangItemMenuListener implements FishTypeCallback{

	final YutangItemAdapter owner;
	final SlotInfo item;
	
	YutangItemMenuListener(YutangItemAdapter owner, SlotInfo item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onFishTypeSelected(int type) {
		// 类型55需要先输入文字
		if(type == 55){
			WarningDialog dialog = new WarningDialog(owner.activity);
			dialog.setInputListener(new ItemMenuNameListener(this));
			dialog.show();
		}else {
			// The dialog gets the type, values read from the item's timeA and index through
			// SlotInfo, and the fragment's isQunMode flag.
			SendFishDialog dialog = new SendFishDialog(owner.activity, 
					type, SlotInfo.getLowNibble(item.timeA), SlotInfo.getFlagD(item.index), SlotInfo.getFlagB(item.timeA), owner.fragment.isQunMode());
			dialog.setListener(new ItemMenuPositionListener(this));
			dialog.show();
		}
	}
	
}
