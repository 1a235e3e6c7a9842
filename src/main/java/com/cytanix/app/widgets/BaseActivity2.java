package com.cytanix.app.widgets;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseActivity;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Base of the engine-side (N) screens: BaseActivity (mApplication, loading modes SHOW_*) plus
 * submit, which sends an engine instruction for this screen. The callback (a LogicCallback such
 * as an EngineCallback, an IResponseCallback, or null) runs start, process and finish on this
 * screen's thread.
 */
public class BaseActivity2 extends BaseActivity {

	public void submit(int loadingMode, int ins, CytanixMap params, Object callback) {
		BaseApp.getEngineLoader().submit(loadingMode, ins, params, callback);
	}

	public void toast(String text) {
		ToastUtil.toast(text);
	}
}
