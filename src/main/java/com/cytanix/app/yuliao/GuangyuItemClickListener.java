/*
 * Handles clicks on a Guangyu row's background block by setting that view's background to the _01
 * drawable.
 */
package com.cytanix.app.yuliao;

import android.view.View;

import com.cytanix.app.R;

final class GuangyuItemClickListener implements View.OnClickListener {

	final GuangyuAdapter adapter;

	GuangyuItemClickListener(GuangyuAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// The drawable stays on the view until getView binds that row again and resets it by
		// position.
		v.setBackgroundResource(R.drawable.yuliao_bg_item_guanyu_01);
	}

}
