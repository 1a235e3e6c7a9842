/*
 * Handles a tap on a type cell: the position becomes the owner's selectedIndex and goes to its
 * chatCallback, which only the three-argument constructor sets.
 */
package com.cytanix.util.chat.face;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	/*package*/final ChatTypeView owner;
	/*package*/final GridView gridView;
	
	/*package*/GridItemClickListener(ChatTypeView owner, GridView gridView) {
		this.owner = owner;
		this.gridView = gridView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedIndex = position;
		owner.chatCallback.onIndexSelected(owner.selectedIndex);
	}
}
