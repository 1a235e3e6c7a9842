/*
 * Handles a tap on a throw row's edit button: slides the row back closed if needed, then hands the
 * item from the button's tag to the adapter's action listener, which must already be set.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class EditClickListener implements View.OnClickListener {
	
	EditClickListener(ThrowListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}
		EntityInfo tag = (EntityInfo) v.getTag();
		adapter.actionListener.onItemSelected(tag);
	}
	
	final ThrowListAdapter adapter;
	
}
