package com.cytanix.app.pool;

import android.view.ViewTreeObserver;

import cn.cytanix.nemo.util.widget.FunctionPromptPop;

import com.cytanix.app.R;

/** Once the speed button is laid out, the first-time speed prompt points at it. */
class SpeedPromptLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final PoolMainActivity activity;

	SpeedPromptLayoutListener(PoolMainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.speedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (activity.speedPromptPop == null) {
			activity.speedPromptPop = new FunctionPromptPop(activity, "speed");
			activity.speedPromptPop.addButton(0.5f, 0.5f);
			activity.speedPromptPop.addPrompt(activity.speedView, 0, null, 4, 16, R.drawable.ic_prompt_pool_speed, -1, -100);
			activity.speedPromptPop.show(activity.noActionLayout);
		}
	}
}
