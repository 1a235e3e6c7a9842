package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.ToastUtil;

/** Answer of a BackStreetLogic query; a failure is told to the user unless overridden. */
public abstract class BackStreetLogicHandler {

	public abstract void onCytanixOK(int what, IRequest request, Object model, Object result);

	public void onCytanixFail(int what, IRequest request, Object model, String errorDesc, boolean shouldToast) {
		if (shouldToast)
			ToastUtil.toast(errorDesc);
	}
}
