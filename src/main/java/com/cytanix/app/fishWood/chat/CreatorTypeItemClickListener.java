package com.cytanix.app.fishWood.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Marks the tapped position as selected, then passes the typeNames entry at that position to the
 * chat callback as text.
 */
final class CreatorTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final CreatorChatTypeProvider owner;
	final GridView view;
	
	CreatorTypeItemClickListener(CreatorChatTypeProvider owner, GridView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    	owner.setSelectedIndex(position);
    	GridView gridView = this.view;
    	// position must lie within typeNames, or the lookup throws.
    	owner.chatCallback.onTextReady(owner.typeNames[position]);
    }

}
