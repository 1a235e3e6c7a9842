/*
 * Click listener for a MyTextView that checks the view's clickHandled flag and link listener.
 */
package com.cytanix.util.views;

import android.view.View;

final class MyTextClickListener implements View.OnClickListener {
	final MyTextView owner;

	MyTextClickListener(MyTextView self) {
		owner = self;
	}

	@Override
	public void onClick(View v) {
		if (!owner.clickHandled && owner.linkListener != null) {
			MyTextClickCallback listener = owner.linkListener;
		}
		// The flag is cleared after every click, so each click is judged afresh.
		owner.clickHandled = false;
	}
}
