/*
 * Caps a name field at ten characters and shows the count as n/10 in the given TextView, with a
 * toast when the input goes over.
 */
package com.cytanix.app.yuquan.publishwords;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class NameLimit10Watcher implements TextWatcher {

	final PublishFireworkActivity activity;

	final TextView counterView;
	
	NameLimit10Watcher(PublishFireworkActivity activity, TextView counterView) {
		this.activity = activity;
		this.counterView = counterView;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The length is counted after trimming, while the cut is made at raw index 10. For
		// example, 12 characters lose the two at indexes 10 and 11, and 10/10 is shown.
		int length = s.toString().trim().length();
		if (length > 10) {
			s.delete(10, s.length());
			activity.toastNow("输入文字不能超过10个");
			counterView.setText(10 + "/10");
		} else {
			counterView.setText(length + "/10");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
