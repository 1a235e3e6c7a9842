/*
 * Filters the multi-select list as the search text changes. Empty text restores every item, shows
 * the alphabet bar and hides the clear button. Other text filters by name substring and hides the
 * bar. Text containing a single or double quote only raises a toast and leaves the list unchanged.
 */
package com.cytanix.app.facework.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索过滤
 */
final class MultiSearchTextWatcher implements TextWatcher {
	
	final FaceworkSelectMultiFragment fragment;
	
	private String text;
	
	MultiSearchTextWatcher(FaceworkSelectMultiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Trimming makes text of only spaces count as empty, so "  " restores the full list.
		text = s.toString().trim();
		
		if ("".equals(text)) {
			fragment.adapter.resetFilter();
			fragment.clearButton.setVisibility(View.INVISIBLE);
			if (fragment.alphaBar != null) {
				fragment.alphaBar.setVisibility(View.VISIBLE);
			}
		} else {
			// 检查该字符串中是否包含非法字符
			if (!(text.contains("'") || text.contains("\""))) {
				fragment.adapter.filter(text);
				fragment.clearButton.setVisibility(View.VISIBLE);
				if (fragment.alphaBar != null) {
					fragment.alphaBar.setVisibility(View.GONE);
				}
			} else {
				fragment.toast("输入的文字含有非法字符");
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) { }
}
