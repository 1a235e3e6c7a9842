/*
 * Shared base for the fish-map detail fragments. startRequest runs a network call on the app
 * thread pool, and checkResult turns the result codes 7 and 65524 into a dialog or a toast.
 */
package com.cytanix.app.fishmap.detail;

import android.os.Handler;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.util.widget.utils.NetCallback;

public class FishMapBaseDetailFragment extends CytanixFragment {

	// 处理账号或版本过期的结果，页面已关闭时返回false
	static boolean checkResult(FishMapBaseDetailFragment fragment, Object result) {
		boolean alive;
		// While the activity is still open, codes 7 and 65524 get a dialog. Once it is finishing,
		// only a toast is shown, and false tells the caller the page is gone.
		if (!fragment.activity.isFinishing()) {
			if (result != null && result instanceof Integer) {
				int code = (Integer) result;
				if (code == 7) {
					fragment.showOverDueDialog();
				} else if (code == 65524) {
					fragment.showOverUpdateDialog();
				}
			}
			alive = true;
		} else {
			if (result != null && result instanceof Integer) {
				int code = (Integer) result;
				if (code == 7) {
					fragment.toast("此帐号已过期，请重新登录");
				} else if (code == 65524) {
					fragment.toast("此版本已过期，请在鱼方中更新应用");
				}
			}
			alive = false;
		}
		return alive;
	}

	// 发起网络请求
	public final void startRequest(final int which, final boolean automatic, final NetCallback callback) {
		// 没网络
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			activity.toastNow("没有网络连接!");
			try {
				if (!activity.isFinishing())
					callback.onResult(1, null);
			} catch (Exception e) {
				String msg = "startNet, RESULT_NO_NETWORK Exception " + e;
			}
		} else {
			activity.showLoading(true);
			// new Handler() binds to the calling thread's Looper, so startRequest must run on a
			// thread that has one, normally the main thread. The handler goes to NetTask with the
			// callback.
			Handler handler = new Handler();
			activity.application.getThreadPool().submit(new NetTask(this, callback, handler, which, automatic));
		}
	}
}
