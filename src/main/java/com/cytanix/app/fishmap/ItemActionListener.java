/*
 * Receives the list item whose edit button was tapped.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.loader.EntityInfo;

public interface ItemActionListener {
	
	void onItemSelected(EntityInfo item);
}
