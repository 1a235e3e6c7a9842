/*
 * Reacts to edits in the invite search box: the trimmed text decides whether the clear button
 * shows and becomes the invite adapter's filter keyword.
 */
package com.cytanix.app.tower.entityfriend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class InviteSearchTextWatcher implements TextWatcher {
	
	final TowerSelectInviteActivity activity;
	private String text;
	
	InviteSearchTextWatcher(TowerSelectInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		this.text = s.toString().trim();
		// Blank text hides the button as INVISIBLE, which keeps its layout space; the isShown
		// checks avoid redundant visibility changes.
		if (StringHelper.isBlank(text)) {
			if (activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (!activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
		// Runs after every edit, blank input included, so the adapter always gets the current
		// trimmed text; "  bo " is passed as "bo".
		activity.inviteAdapter.setKeyword(text);
	}
}
