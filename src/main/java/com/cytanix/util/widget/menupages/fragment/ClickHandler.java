/*
 * Forwards each click to the owning fragment's navigator as a confirm; the navigator is read at
 * click time, so it must be set first.
 */
package com.cytanix.util.widget.menupages.fragment;

import android.view.View;

final class ClickHandler implements View.OnClickListener {

	final MasterFragment fragment;
	
	ClickHandler(MasterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		PageNavigator navigator = this.fragment.navigator;
		this.fragment.getActivity();
		navigator.onConfirm();	
	}
	
}
