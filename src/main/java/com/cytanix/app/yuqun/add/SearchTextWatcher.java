/*
 * Shows the clear button of YuqunAddTeacherActivity while the search field holds non-blank text
 * and hides it otherwise, reacting only after each edit. keyword holds the trimmed text and is
 * used only for this check.
 */
package com.cytanix.app.yuqun.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {
	
	private String keyword;
	private final YuqunAddTeacherActivity activity;
	
	SearchTextWatcher(YuqunAddTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Because of trimming, leading and trailing spaces never count as text.
		keyword = s.toString().trim();
		if (StringHelper.isBlank(this.keyword)) {
			if (activity.clearView.isShown()) {
				activity.clearView.setVisibility(View.GONE);
			}
		} else {
			if (!activity.clearView.isShown()) {
				activity.clearView.setVisibility(View.VISIBLE);
			}
		}
	}
}
