package com.cytanix.app.letter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.letter.data.LetterItem;

/**
 * Lists the letters whose sender name holds the typed text; the clear icon shows while there is
 * text. No text lists nothing.
 */
final class SearchTextWatcher implements TextWatcher {

	final LetterSearchActivity activity;

	SearchTextWatcher(LetterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString().trim();
		activity.clearIcon.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
		activity.filteredList.clear();
		if (key.length() > 0) {
			for (int i = 0; i < activity.letterList.size(); i++) {
				LetterItem item = (LetterItem) activity.letterList.get(i);
				if (item.name != null && item.name.contains(key)) {
					activity.filteredList.add(item);
				}
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
