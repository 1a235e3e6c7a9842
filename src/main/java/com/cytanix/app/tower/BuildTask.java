/*
 * Callback passed to activity.startNet that sends one TowerApi upgrade call carrying a count, then
 * acts on the Integer result code it gets back.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.widget.utils.NetCallback;

final class BuildTask implements NetCallback {

	final CarryListener outer;
	final int type;
	final int count;
	
	BuildTask(CarryListener outer, int type, int count) {
		this.outer = outer;
		this.type = type;
		this.count = count;
	}
	
	@Override
	public Object request() {
		int amount1 = 0;
		int amount2 = 0;
		// Type 0 puts count into the second amount and every other type into the first; for
		// example, type 0 with count 5 sends amounts 0 and 5.
		if (type == 0) {
			amount2 = count;
		} else {
			amount1 = count;
		}
		return new TowerApi(outer.activity.application).upgrade(outer.info.timeStamp, outer.info.cursor, amount1, amount2);
	}
	
	@Override
	public void onResult(int what, Object resp) {
		// Only what 0 is handled, and resp must then be an Integer. Result 0 reloads the tower and
		// toasts, 35 shows another toast, and any other code is silent.
		if (what == 0) {
			int result = (Integer) resp;
			if (result == 0) {
				TowerController controller = new TowerController(outer.activity, outer.info, outer.activity.viewBinder);
				controller.loadTower();
				outer.activity.toastNow("提交成功");
			} else if (result == 35) {
				outer.activity.toastNow("塔已建成");
			}
		}
	}

}
