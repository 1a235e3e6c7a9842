/*
 * Fragment counterpart of BaseActivity that passes toasts, loading indicators and keyboard work to
 * the host BaseActivity and submits network tasks to the application thread pool. activity is set
 * in onCreate, so these helpers need onCreate to have run and the host to be a BaseActivity.
 * startNetaOperation and startNet check flag 14 and connectivity, show the indicator for showLoad,
 * and then submit a FragmentNetTask or a FragmentCallTask. Subclasses override netaOperation and
 * netaOperationRet for the work and its result.
 */
package com.cytanix.util.widget.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytanix.common.entity.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * The host activity, which is null before onCreate. The cast in onCreate throws
	 * ClassCastException if the host is not a BaseActivity.
	 */
	public BaseActivity activity;
	
	PromptDialog overUpdateDialog, overDueDialog;
	
	/**
	 * 返回true表明可以在UI线程做事情; fragment已分离时只提示toast。
	 */
	static boolean isDoInUI(BaseFragment fragment, Object backData) {
		boolean result;
		// Works like BaseActivity.isDoInUI but checks isDetached: codes 7 and 65524 raise this
		// fragment's own prompts while attached and only show a toast once it is detached.
		if (!fragment.isDetached()) {
			if (backData != null && backData instanceof Integer) {
				int backOptType = (Integer) backData;
				if (backOptType == 7) {
					fragment.showOverDueDialog();
				} else if (backOptType == 65524) {
					fragment.showOverUpdateDialog();
				}
			}
			result = true;
		} else {
			if (backData != null && backData instanceof Integer) {
				int backOptType = (Integer) backData;
				if (backOptType == 7) {
					fragment.toast("此帐号已过期，请重新登录");
				} else if (backOptType == 65524) {
					fragment.toast("此版本已过期，请在鱼方中更新应用");
				}
			}
			result = false;
		}
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get() is called at once, so the field holds the host itself.
		activity = new WeakReference<BaseActivity>((BaseActivity) getActivity()).get();
	}
	
	@Override
	public void onClick(View v) {
		//Dummy, OnClickListener
	}
	
	public final void hideSoftInput() {
		// Needs activity to be set. It passes HIDE_NOT_ALWAYS, where BaseActivity.hideSoftInput
		// passes 0.
		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			View view = activity.getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	public final void toast(String content) {
		activity.toast(content);
	}
	
	public final void toast(int resid) {
		activity.toast(resid);
	}
	
	public final void hideLoading() {
		activity.hideLoading();
	}
	
	protected Object netaOperation(Object data) {
		return null;
	}
	
	protected void netaOperationRet(int result, Object data, Object backData) {
	}
	
	/**
	 * 开启网络线程池
	 * @param showLoad  显示loading状态
	 * @param op  实际网络操作
	 */
	public final void startNetaOperation(int showLoad, Object op) {
		startNetaOperation(showLoad, op, true);
	}
	
	/**
	 * 开启网络线程池 
	 * @param showLoad  显示loading状态
	 * @param op  实际网络操作
	 * @param isOperation  是否检查帐号已在别处登录
	 */
	protected final void startNetaOperation(int showLoad, Object op, boolean isOperation) {
		
		// Returns without calling netaOperationRet when there is no host or application.
		if (activity == null || activity.application == null) {
			return;
		}
		if (isOperation && activity.application.isFlag14Set()) {
			// A new prompt is built on every blocked call, separate from the overDueDialog field,
			// and then RESULT_MACERROR is reported.
			final PromptDialog overDueDialog = new PromptDialog(activity, 1);
			overDueDialog.setScaledContentText("此帐号已在别的手机登录，请重新登录!");
			overDueDialog.setConfirmListener(new LoginClickListener(this, overDueDialog));
			netaOperationRet(BaseActivity.RESULT_MACERROR, op, null);
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
			activity.toastNow("没有网络连接!");
			// Unlike startNet, this reports no-network whether or not the fragment is detached.
			netaOperationRet(BaseActivity.RESULT_NO_NETWORK, op, null);
		} else {
			// Only 1, 2 and 4 show an indicator here; SHOW_WAIT_NULL and any other value show
			// nothing.
			switch (showLoad) {
				case BaseActivity.SHOW_NO_WAIT_LOADING:
					activity.showLoading(false);
					break;
				case BaseActivity.SHOW_WAIT_LOADING:
					activity.showLoading(true);
					break;
				case BaseActivity.SHOW_WAIT_CANCLE_LOADING:
					activity.showLoading();
					break;
			}
			// Bound to the calling thread's Looper, so this must be called from a Looper thread.
			final Handler handler = new Handler();
			activity.application.getThreadPool().submit(new FragmentNetTask(this, op, handler, showLoad));
		}
		
	}
	
	/**
	 * 开启网络线程池 
	 * @param showLoad  显示loading状态
	 * @param callback  网络回调
	 */
	public final void startNet(int showLoad, NetCallback callback) {
		// Needs activity to be set. The no-network callback is made only while the fragment is
		// attached.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.toastNow("没有网络连接!");
			try {
				if (!isDetached()) {
					callback.onResult(BaseActivity.RESULT_NO_NETWORK, null);
				}
			} catch (Exception e) {
				String msg = "startNet, RESULT_NO_NETWORK Exception " + e;
			}
		} else {
			switch (showLoad) {
				case BaseActivity.SHOW_NO_WAIT_LOADING:
					activity.showLoading(false);
					break;
				case BaseActivity.SHOW_WAIT_LOADING:
					activity.showLoading(true);
					break;
				case BaseActivity.SHOW_WAIT_CANCLE_LOADING:
					activity.showLoading();
					break;
			}
			final Handler handler = new Handler();
			activity.application.getThreadPool().submit(new FragmentCallTask(this, callback, handler, showLoad));
		}
	}
	
	public final void showOverDueDialog() {
		// The dialog is built on first use with the host as its context; later calls only show it
		// again if it is hidden.
		if (overDueDialog == null) {
			overDueDialog = new PromptDialog(activity, 1);
			overDueDialog.setScaledContentText("此帐号已过期，请重新登录！");
			overDueDialog.setConfirmListener(new LoginComponentClickListener(this));
		} else if (!overDueDialog.isShowing()) {
			overDueDialog.show();
		}
	}
	
	public final void showOverUpdateDialog() {
		if (overUpdateDialog == null) {
			overUpdateDialog = new PromptDialog(activity, 1);
			overUpdateDialog.setScaledContentText("此版本已过期，请更新应用！");
			overUpdateDialog.setConfirmListener(new SystemSettingsClickListener(this));
		} else if (!overUpdateDialog.isShowing()) {
			overUpdateDialog.show();
		}
	}
	
	/** 是否是整型 */
	protected static boolean isInt(Object object) {
		// True only for a non-null Integer; the null check is already covered by instanceof.
		if (object != null && object instanceof Integer) {
			return true;
		}
		return false;
	}
	
}
