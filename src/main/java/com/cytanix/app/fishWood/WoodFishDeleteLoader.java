/*
 * Network callback that runs WoodfishApi's syncReservedValue and turns the integer result into a
 * toast. On success it sets result code 918 on the activity and finishes it.
 */
package com.cytanix.app.fishWood;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class WoodFishDeleteLoader implements NetCallback {
	
	final WoodFishActivity activity;
	
	WoodFishDeleteLoader(WoodFishActivity act) {
		this.activity = act;
	}

	@Override
	public final Object request() {
		return new WoodfishApi(activity.application).syncReservedValue();
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0) {
			int code = (Integer) result;
			if (code == 0) {
				activity.toast("删除成功");
				activity.setResult(918);
				activity.finish();
				return;
			}
			// Code 30 means fish are still in the meditation hall, so the temple is kept and the
			// selector is shown again.
			if (code == 30) {
				activity.toastNow("您当前在禅修院还有鱼群，暂时无法删除鱼寺");
				activity.showSelector();
				return;
			}
		}
		// Any nonzero what, or any code other than 0 or 30, falls through to this failure toast.
		activity.toastNow("删除失败");
	}
}
