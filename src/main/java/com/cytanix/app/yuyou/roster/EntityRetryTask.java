/*
 * Drains EntityList.pendingIds and, for each id with no cached name, fetches its profile through
 * EntitySync; when any fetch yields a name it restarts the list loader.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class EntityRetryTask implements ControlAction {

	final EntityList entityList;
	
	EntityRetryTask(EntityList entityList) {
		this.entityList = entityList;
	}
	
	@Override
	public final void execute() {
		boolean refresh = false;
		if (entityList.pendingIds.size() > 0) {
			ArrayList<Long> temp = new ArrayList<Long>();
			temp.addAll(entityList.pendingIds);
			// The shared list is cleared before the loop, so ids left over when the loop stops are
			// not kept here; a later load that still finds them nameless queues them again.
			entityList.pendingIds.clear();
			long id;
			String name;
			int count = 0, max = 4;
			for (long pendingId : temp) {
				if (count == max) {
					break;
				}
				id = pendingId;
				name = EntityDao.getCachedEntityName(entityList.context, id);
				if (StringHelper.isBlank(name)) {
					EntityRequest entity = new EntityRequest(id);
					int result = new EntitySync(entityList.context).syncEntityProfile(entity);
					// Only a zero result with a non-blank name counts toward the cap of four and
					// triggers a reload; ids that already have a cached name do not count.
					if (result != 0) {
						continue;
					} else if (StringHelper.isBlank(entity.name)) {
						continue;
					}
					count++;
					refresh = true;
				}
			}
		}
		if (refresh) {
			entityList.loader.start();
		}
	}
}
