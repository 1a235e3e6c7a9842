/*
 * Hides the inflated entity header block when the text and image loader reports one specific
 * result code.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;
import android.widget.LinearLayout;

import com.cytanix.util.yuyou.IntCallback;

final class LayoutHideCallback implements IntCallback {
	
	final EntityHeaderView owner;
	final LinearLayout inflated_content;
	
	LayoutHideCallback(EntityHeaderView owner, LinearLayout inflated_content) {
		this.owner = owner;
		this.inflated_content = inflated_content;
	}
	
	@Override
	public final void onResult(int result) {
		// Only result 72 hides the block. Every other code leaves it visible.
		if (result != 72) return;
		if (inflated_content != null) {
			inflated_content.setVisibility(View.GONE);
		}
	}

}
