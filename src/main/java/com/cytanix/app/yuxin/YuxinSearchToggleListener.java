/*
 * Click handler that shows or hides the fragment's search bar. Opening clears leftover text;
 * closing hides the keyboard, clears the text and drops focus. An INVISIBLE search bar matches
 * neither branch, so nothing happens.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class YuxinSearchToggleListener implements View.OnClickListener {
	
	final YuxinFragment fragment;
	
	YuxinSearchToggleListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.searchLayout.getVisibility() == View.GONE) {// 打开搜索框
			fragment.searchLayout.setVisibility(View.VISIBLE);
			if (!fragment.searchInput.getText().toString().equals("")) {
				fragment.searchInput.setText("");
			}
		} else if (fragment.searchLayout.getVisibility() == View.VISIBLE) {// 关闭搜索框
			fragment.searchLayout.setVisibility(View.GONE);
			if (fragment.searchInput != null) {
				YuxinFragment.hideKeyboard(fragment.getActivity(), fragment.searchInput);
				fragment.searchInput.setText("");
				fragment.searchInput.clearFocus();
			}
		}
	}
	
}
