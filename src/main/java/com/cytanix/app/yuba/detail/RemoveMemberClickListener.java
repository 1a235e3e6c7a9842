/*
 * Undoes one selection through its chip: it removes the chip image from the selected bar, clears
 * the code in the list adapter and updates the submit text.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.widget.ImageView;

final class RemoveMemberClickListener implements View.OnClickListener {
	
	final YubaMgrSelectFragmentByMulti fragment;
	final ImageView imageView;
	final long code;
	
	RemoveMemberClickListener(YubaMgrSelectFragmentByMulti fragment, ImageView imageView, long code) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.code = code;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.selectedBar.removeView(imageView);
		fragment.listAdapter.setSelected(code, false);
		fragment.updateSubmitText();
		// Queued with post, so the scroll runs on a later turn of the UI thread, after this click
		// handler returns.
		fragment.scrollView.post(fragment.scrollRunnable);
	}
}
