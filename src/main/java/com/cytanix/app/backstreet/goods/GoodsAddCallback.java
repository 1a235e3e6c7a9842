package com.cytanix.app.backstreet.goods;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the goods 添加 (3735567): on success the screen closes with RESULT_OK, a failure is told. */
class GoodsAddCallback extends EngineCallback {

	private final BackStreetGoodsEditActivity activity;

	GoodsAddCallback(BackStreetGoodsEditActivity activity) {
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
			ToastUtil.toast("添加失败");
		}
	}
}
