package com.cytanix.app.pool;

import android.view.ViewTreeObserver;

import cn.cytanix.nemo.util.widget.FunctionPromptPop;

import com.cytanix.app.R;

/** Once the "go create" text is laid out, the first-time prompt points at it. */
class GotoCreateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final PoolMainActivity activity;

	GotoCreateLayoutListener(PoolMainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.gotoCreateTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (activity.promptPop == null) {
			activity.promptPop = new FunctionPromptPop(activity, "start");
			activity.promptPop.addButton(0.5f, 0.5f);
			activity.promptPop.addPrompt(activity.gotoCreateTv, 0, null, 2, 16, R.drawable.ic_prompt_pool_start, 0, -100);
			activity.promptPop.show(activity.noActionLayout);
		}
	}
}
