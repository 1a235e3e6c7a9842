/*
 * Shows a toast when DateUtils.getDisplayWidth for the edit text equals the limit, which is always
 * 1000 whatever value the constructor receives.
 */
package com.cytanix.app.nfacework.study;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

final class WebLinkLengthWatcher implements TextWatcher {

	final WebLinkActivity activity;

	private int maxLength;

	public WebLinkLengthWatcher(WebLinkActivity activity, int maxLength) {
		this.activity = activity;
		this.maxLength = 1000;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int mun = DateUtils.getDisplayWidth(s.toString());

		// Uses equality, not >=, so an edit such as a paste that jumps past 1000 in one step gets
		// no toast.
		if (mun == maxLength) {
			activity.toast("限制长度为" + maxLength);
		}

	}
}
