/*
 * On click, opens the avatar option dialog for the fragment's header background rather than for
 * the view that was clicked.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
	
	final YuquanFragment fragment;
	
	FavoriteClickListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showAvatarOptions(fragment.headerBackground);
	}
	
}
