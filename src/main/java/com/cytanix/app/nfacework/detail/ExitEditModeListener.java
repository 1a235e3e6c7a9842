/*
 * Leaves edit mode on click, restoring the button tiles and redrawing the grid; clicks made
 * outside edit mode change nothing.
 */
package com.cytanix.app.nfacework.detail;

import android.view.View;

final class ExitEditModeListener implements View.OnClickListener {
	
	final FocusGridAdapter adapter;
	
	ExitEditModeListener(FocusGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.editMode) {
			adapter.editMode = false;
			adapter.rebuildWithButtons();
			adapter.notifyDataSetChanged();
		}
	}
}
