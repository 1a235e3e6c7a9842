package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Engine callback of a screen's submit: answer 0 goes to onCytanixSuccess with the answer map. */
public abstract class CytanixResultHandler extends EngineCallback {

	public abstract void onCytanixSuccess(int what, IRequest request, Object model, Object realResult);

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0)
			onCytanixSuccess(what, null, null, data);
		else
			ToastUtil.toast("操作失败");
	}
}
