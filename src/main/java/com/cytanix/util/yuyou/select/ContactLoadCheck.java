/*
 * A background step that tries to fetch profiles for contacts whose names were blank, then asks
 * ContactSelector to reload once any fetch yields a name.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class ContactLoadCheck implements ControlAction {
	
	private final ContactSelector owner;

	ContactLoadCheck(ContactSelector contactSelector) {
		this.owner = contactSelector;
	}

	@Override
	public void execute() {
		int result = -1;
		if (owner.pendingIds.size() > 0) {
			ArrayList<Long> ids = new ArrayList<Long>();
			ids.addAll(owner.pendingIds);
			// Snapshot and clear the shared list, so execute can queue new ids while this pass
			// works from its own copy.
			owner.pendingIds.clear();

			int count = 0;
			for (Long id : ids) {
				// At most four successful fetches happen per pass. Ids after the fourth success
				// are not examined, and the shared list is already cleared.
				if (count == 4) {
					break;
				}
				if (StringHelper.isBlank(EntityDao.getCachedEntityName(owner.host, id))) {
					EntityRequest requester = new EntityRequest(id);
					// A fetch counts only when it returns zero and the request then carries a
					// non-blank name.
					if (new EntitySync(owner.host).syncEntityProfile(requester) == 0 && !StringHelper.isBlank(requester.name)) {
						count++;
						result = 0;
					}
				}
			}
		}

		// If no fetch succeeded, the result stays -1 and no reload is started.
		if (result == 0) {
			owner.refreshTask.start();
		}
	}

}
