/*
 * Opens the throw screen for a tapped entity, passing the code of the entity at that row of
 * activity.entities; the position is used unshifted.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.AdapterView;

final class EntityClickListener implements AdapterView.OnItemClickListener {
	
	final FishMapEntityListActivity activity;
	
	EntityClickListener(FishMapEntityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openThrowEntity(activity.entities.get(position).code);
	}
	
}
