package com.cytanix.app.friend.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the editor's noteName in step with the field, and shows the clear button only while
 * there is text.
 */
final class NoteNameTextWatcher implements TextWatcher {

	final FriendEditNoteNameActivity activity;

	NoteNameTextWatcher(FriendEditNoteNameActivity activity) {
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
		activity.noteName = s.toString();
		activity.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
