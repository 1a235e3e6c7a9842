/*
 * Callbacks for changes to ExtendedRecord items: added or masked-updated at a position, selected,
 * removed by account, and status changed at a position.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

public interface YutangListener {

	void onItemAdded(long type, ExtendedRecord item, int pos);
	
	void onItemUpdated(long type, ExtendedRecord item, int pos, int mask);
	
	void onItemSelected(ExtendedRecord item);
	
	void onItemRemoved(long account);
	
	void onStatusChanged(long type, int pos);
	
}
