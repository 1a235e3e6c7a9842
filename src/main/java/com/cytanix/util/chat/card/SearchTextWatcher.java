/*
 * Keeps the contact list in step with the search box. Blank or whitespace-only text restores the
 * full list and hides the clear button; any other text shows the button and filters the list.
 */
package com.cytanix.util.chat.card;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	final ChatNameCardSelectActivity activity;
	
	SearchTextWatcher(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		if(editable.toString() == null || "".equals(editable.toString().trim())){
			activity.contactAdapter.resetList();
			activity.clearInputButton.setVisibility(View.INVISIBLE);
		}else{
			activity.clearInputButton.setVisibility(View.VISIBLE);
			// resetList runs first so that each keyword filters the full list, not the previous
			// result; e.g. typing ab after a searches every contact again.
			activity.contactAdapter.resetList();
			activity.contactAdapter.filterByKeyword(editable.toString());
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}
	
}
