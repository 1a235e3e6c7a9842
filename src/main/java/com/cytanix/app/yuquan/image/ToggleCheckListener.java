/*
 * Saves a checkbox's state under its key by passing isChecked straight to
 * YuquanImageActivity.setNoPrompt on every toggle.
 */
package com.cytanix.app.yuquan.image;

import android.widget.CompoundButton;

/**
 * 开关按钮监听器
 */
final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	final YuquanImageActivity activity;
	final String key;

	/** 开关按钮监听器 */
	ToggleCheckListener(YuquanImageActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		YuquanImageActivity.setNoPrompt(activity, key, isChecked);
	}
}
