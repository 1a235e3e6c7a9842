/*
 * Handles the repair icon on a lossCount -2 row. After rejecting double clicks, it reads the
 * player's glue count and checks how much of the item's hitCount span is left. It then opens a
 * RepairDialog whose result goes to RepairResultListener.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.RepairDialog;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.utils.DateUtils;

final class RepairClickListener implements View.OnClickListener {
	
	final YutangPackAdapter adapter;
	final Grade item;
	
	RepairClickListener(YutangPackAdapter adapter, Grade item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		if (DateUtils.isDoubleClick()) {
			return;
		}
		
		LunchInfo mine = new LunchInfo();
		FishDataAccess.loadYtMsgValues(this.adapter.activity, mine);
		
		if (mine.glue <= 0) {
			this.adapter.activity.toastNow("您没有鱼胶可以使用了");
		} else {
			long eclT = this.adapter.activity.getBaseTime() - this.item.rank + (int) (System.currentTimeMillis() / 1000) - this.adapter.activity.getRefTime();
			long height = this.item.hitCount;
			if (eclT > height) {
				this.adapter.activity.toast("不需要修复了");
			} else {
				long flow = height - eclT;
				if (flow < 5 * 60) {
					this.adapter.activity.toast("剩余维修时间小于5分钟，不能维修");
					return;
				}
				// Remaining seconds are split into 5-minute units. For example, hitCount 1800 with
				// 500 elapsed leaves 1300 s, which gives 4 units. Anything under 300 s was refused
				// above.
				long count = flow / (5 * 60);
				
				RepairDialog dialog = new RepairDialog(this.adapter.activity, mine.glue, (int) count);
				dialog.setCallback(new RepairResultListener(this));
				dialog.show();
			}
		}
	}

}
