/*
 * Caps a title field at fifty characters and shows the count as n/50 in the activity's countText,
 * with a toast when the input goes over.
 */
package com.cytanix.app.yuquan.publishwords;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleLimit50Watcher implements TextWatcher {

	final PublishFireworkActivity activity;
	
	TitleLimit50Watcher(PublishFireworkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		int length = s.toString().trim().length();
		if (length > 50) {
			// Deleting from the Editable re-runs this method through its watchers, and the outer
			// call then sets 50/50 last. For example, 53 characters lose the last three.
			s.delete(50, s.length());
			activity.toastNow("输入文字不能超过50个");
			activity.countText.setText(50 + "/50");
		} else {
			activity.countText.setText(length + "/50");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
