/*
 * Fetches the symbol counters for activity.code into a fresh list and, when both action and result
 * are 0, passes the list to the grid adapter. showToast only adds a success notice; a failure
 * always shows one.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/**
 * 获取鱼符信息任务
 * 
 */
final class SymbolShowLoadTask implements NetCallback {
	
	final YuyouSymbolShowActivity activity;
	final boolean showToast;
	
	private ArrayList<Counter> fishList;
	
	SymbolShowLoadTask(YuyouSymbolShowActivity activity, boolean showToast) {
		this.activity = activity;
		this.showToast = showToast;
	}

	@Override
	public Object request() {
		// A new list per run keeps a repeated request from appending to an earlier result.
		fishList = new ArrayList<Counter>();
		return new YuyouRequest(activity.application).fetchList(activity.code, fishList);
	}

	@Override
	public void onResult(int action, Object object) {
		// loadingData is cleared on both paths, so a later refresh can start after a failure.
		if (action != 0 || (Integer) object != 0) {
			activity.toastNow("获取鱼符信息失败");
			activity.loadingData = false;
			return;
		}
		if (showToast) {
			activity.toastNow("刷新成功");
		}
		
		// The grid gets items only after a success, so a failed load leaves its previous contents
		// in place.
		SymbolShowAdapter.setItems(activity.gridAdapter, fishList);
		activity.loadingData = false;
	}

}
