/*
 * When the watched view gains focus, this fires its click handler, so the tap that focuses the
 * view also counts as a click.
 */
package com.cytanix.app.facework.select;

import android.view.View;

/**
 * 获得焦点时触发点击
 */
final class MultiFragmentFocusListener implements View.OnFocusChangeListener {
	
	final FaceworkSelectMultiFragment fragment;
	
	MultiFragmentFocusListener(FaceworkSelectMultiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.performClick();
		}
	}
}
