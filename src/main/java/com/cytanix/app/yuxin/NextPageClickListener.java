/*
 * Moves the car dialog's pager one page past the position this listener was created for, not past
 * the pager's current page.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final GroupChangCarDialog.MyPagerAdatper adapter;
	final int position;
	NextPageClickListener(GroupChangCarDialog.MyPagerAdatper adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		adapter.dialog.viewPager.setCurrentItem(position + 1);
	}
}
