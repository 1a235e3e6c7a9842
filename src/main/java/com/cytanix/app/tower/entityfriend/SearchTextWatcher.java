/*
 * Applies the search text to both lists at once as it is typed, so switching pages keeps the same
 * filter. It also shows or hides the clear button.
 */
package com.cytanix.app.tower.entityfriend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {

	final TowerEntityFriendActivity activity;
	private String text;
	
	SearchTextWatcher(TowerEntityFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable e) {
		// The text is trimmed, so "  ab " filters as "ab" and spaces alone count as blank.
		text = e.toString().trim();
		if (StringHelper.isBlank(text)) {
			// Visibility is changed only when it differs from what is shown: the clear button
			// appears once there is text and hides when the field is blank.
			if (activity.clearButton.isShown())
				activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			if (!activity.clearButton.isShown())
				activity.clearButton.setVisibility(View.VISIBLE);
		}
		// Both adapters get the text even when it is blank. An empty string brings the entity
		// list's letter headers back.
		activity.entityAdapter.setFilter(text);
		activity.friendAdapter.setKeyword(text);
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
