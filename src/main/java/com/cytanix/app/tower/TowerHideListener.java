/*
 * Hides the fragment's yubaoLayout when the callback reports code 72; any other code leaves the
 * layout as it is.
 */
package com.cytanix.app.tower;

import android.view.View;

import com.cytanix.util.yuyou.IntCallback;

final class TowerHideListener implements IntCallback {

	final TowerViewFragment fragment;
	
	TowerHideListener(TowerViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(int code) {
		if (code == 72) 
		{
			fragment.yubaoLayout.setVisibility(View.GONE);
		}
	}

}
