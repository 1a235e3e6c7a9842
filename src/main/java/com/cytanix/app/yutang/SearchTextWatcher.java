/*
 * Text watcher for the entity-friend search box: after each edit it trims the text, shows the
 * clear button only while that keyword is non-blank, and passes the keyword to both the friend and
 * the entity adapter as their filter.
 */
package com.cytanix.app.yutang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

/**
 * 渔塘好友搜索监听器
 *
 */
final class SearchTextWatcher implements TextWatcher {
	
	/** 关键字 **/
	private String keyword;

	@Override
	public void afterTextChanged(Editable editable) {
		keyword = editable.toString().trim();
		if (StringHelper.isBlank(keyword)) {
			// isShown is also false while an ancestor is hidden, so these checks only skip
			// needless visibility changes.
			if (activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (!activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
		activity.friendAdapter.setFilter(keyword);
		activity.entityAdapter.setFilter(keyword);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	final YutangEntityFriendActivity activity;
	
	SearchTextWatcher(YutangEntityFriendActivity activity) {
		this.activity = activity;
	}
	
}
