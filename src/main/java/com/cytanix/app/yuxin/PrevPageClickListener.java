/*
 * Moves the car dialog's pager one page before the position this listener was created for; from
 * position 0 it asks for page -1.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
	final GroupChangCarDialog.MyPagerAdatper adapter;
	final int position;
	PrevPageClickListener(GroupChangCarDialog.MyPagerAdatper adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		adapter.dialog.viewPager.setCurrentItem(position - 1);
	}
}
