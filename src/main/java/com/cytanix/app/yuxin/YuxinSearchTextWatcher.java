/*
 * Search box watcher that filters the chat list as the text changes. Empty text calls
 * addExtraItems and hides the clear button; other text is passed to updateReplyMapList and shows
 * the button.
 */
package com.cytanix.app.yuxin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class YuxinSearchTextWatcher implements TextWatcher {

	final YuxinFragment fragment;
	
	YuxinSearchTextWatcher(YuxinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable ed) {
		// 过滤掉单引号和双引号
		String tempText = ed.toString().trim().replace("'", "").replace("\"", "");
		// Text made only of spaces and quote marks counts as empty. For example, " ' " takes the
		// empty branch.
		if ("".equals(tempText)) {
			fragment.chatAdapter.addExtraItems();
			fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.chatAdapter.updateReplyMapList(tempText);
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
	}
	
}
