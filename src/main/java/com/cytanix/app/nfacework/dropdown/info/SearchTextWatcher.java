/*
 * Filters the list on each edit using the trimmed search text, and shows the clear button only
 * when that text is not blank.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

/**
 * 搜索框输入监听，按输入内容过滤列表
 */
final class SearchTextWatcher implements TextWatcher {

	private String text;
	final FacechatInfoActivity activity;
	
	SearchTextWatcher(FacechatInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		text = s.toString().trim();
		if (StringHelper.isBlank(text)) {
			activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		// Blank text is still passed on; execute then skips filtering, so every row returns.
		activity.adapter.setFilter(text);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
