/*
 * Resolves names for the codes that EntityListLoader queued in unnamedIds. It takes and clears the
 * whole queue, skips codes whose name is already cached and syncs the rest through EntitySync.
 * Only a sync that returns 0 with a non-blank name counts toward the limit and triggers the
 * owner's refresh. Codes after the break are dropped from the queue, and a later pass queues them
 * again if they are still unnamed.
 */
package com.cytanix.app.yuyou.roster;

import java.util.ArrayList;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class EntityLoadListener implements ControlAction {

	final EntityListLoader owner;
	
	EntityLoadListener(EntityListLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		int resultCode = -1;
		if (owner.unnamedIds.size() > 0) {
            ArrayList<Long> tempIds = new ArrayList<Long>();
            tempIds.addAll(owner.unnamedIds);
            owner.unnamedIds.clear();
			long item;
            int count = 0;
			EntityRequest param;
            // At most four entities are resolved per pass
            for (Long temp : tempIds) {
				item = temp;
                if (count == 4) break;
				if (StringHelper.isBlank(EntityDao.getCachedEntityName(owner.context, item))) {
					param = new EntityRequest(item);
                    if (new EntitySync(owner.context).syncEntityProfile(param) == 0) {
                    	if (!StringHelper.isBlank(param.name)) {
                    		count++;
                    		resultCode = 0;
                    	}
                    }
                }
            }
        }
        if (resultCode == 0) {
			owner.refresher.start();
		}
	}
	
}
