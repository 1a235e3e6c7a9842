/*
 * Switches the shared adapter into edit mode on click, rebuilding its rows without the add and
 * remove tiles, then redrawing the grid.
 */
package com.cytanix.app.nfacework.detail;

import android.view.View;

/**取消关注按钮监听**/
final class EnterEditModeListener implements View.OnClickListener {
	
	final FocusGridAdapter adapter;
	
	EnterEditModeListener(FocusGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.editMode = true;
		adapter.rebuildForEdit();
		adapter.notifyDataSetChanged();
	}
	
}
