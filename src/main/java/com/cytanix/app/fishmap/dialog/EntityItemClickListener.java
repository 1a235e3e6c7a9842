/*
 * Handles a tap on an entity row by marking it selected in the adapter, showing the detail layout
 * and recording the tapped EntityInfo as fishEntity.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.fishmap.loader.EntityInfo;

/**
 * 列表项点击事件
 * */
final class EntityItemClickListener implements AdapterView.OnItemClickListener {
	
	private final FishPullDialog owner;
	
	EntityItemClickListener(FishPullDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.entityAdapter.setSelectedIndex(position);
		
		owner.entityLayout.setVisibility(View.VISIBLE);
		// Assigning the adapter again rebuilds the rows so the new selection is drawn, and
		// setSelection then brings the tapped row back into view.
		owner.entityListView.setAdapter(owner.entityAdapter);
		owner.entityListView.setSelection(position);
		// fishEntity is replaced only once loadEntities or showWithEntity has created it.
		if (owner.fishEntity != null){
			owner.fishEntity = (EntityInfo) owner.entityAdapter.getItem(position);
		}
	}

}
