package com.cytanix.app.backstreet.goods;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the goods 修改 (3735568): on success the screen closes with RESULT_OK, a failure is told. */
class GoodsEditCallback extends EngineCallback {

	private final BackStreetGoodsEditActivity activity;

	GoodsEditCallback(BackStreetGoodsEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtil.toast("修改失败");
		}
	}
}
