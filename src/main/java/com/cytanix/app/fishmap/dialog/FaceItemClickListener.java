/*
 * Passes the tapped face to the dialog's listener, then calls dispatchResult(1), the same result
 * the back button sends.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {

	private final FaceDialog owner;
	
	FaceItemClickListener(FaceDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.listener.onSelected(owner.faces.get(position));
		owner.dispatchResult(1);
	}

}
