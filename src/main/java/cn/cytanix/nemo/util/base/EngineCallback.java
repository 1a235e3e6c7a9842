/*
 * Base for logic callbacks that shows fixed toasts for certain status codes when a call starts and
 * hides the shared loading window when it finishes; subclasses supply callbackProcess.
 */
package cn.cytanix.nemo.util.base;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.LoadingWindow;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

public abstract class EngineCallback extends LogicCallback {
	
	public EngineCallback() {
		
	}
	
	public EngineCallback(boolean noLooper) {
		super(noLooper);
	}

	@Override
	public abstract void callbackProcess(int what, CytanixMap data);

	@Override
	public void callbackStart(int length, int what) {
		// Codes 81 and 65648 share one message; for 65638, the lengths 2314, 33, 2070 and 5657
		// suppress the toast, and codes not listed show nothing.
		if(what == 81) {
			ToastUtil.toast("此帐号已过期，请重新登录");
		} else if(what == 65638) {
			switch (length) {
				case 2314:
				case 33:
				case 2070:
				case 5657:
					break;
				default:
					ToastUtil.toast("通讯失败，请检查您的网络~");
					break;
			}
		} else if(what == 34) {
			ToastUtil.toast("您的版本过低，升级版本后可正常使用此功能");
		} else if(what == 65648) {
			ToastUtil.toast("此帐号已过期，请重新登录");
		}
	}

	@Override
	public void callbackFinish() {
		LoadingWindow.getInstance().hideLoading(); 
	}
}
