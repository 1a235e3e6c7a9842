/*
 * Callback for a picked fish together with its kind, or for a picked entity record.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalMap;

public interface ItemSelectionListener {

	void onFishSelected(LocalMap map, short kind);
	
	void onEntitySelected(HarvestRecord map);
}
