/*
 * Takes the ids queued in pendingRetry, fetches a profile through EntitySync for each id without a
 * cached name, and restarts the list loader once any fetch returns zero with a name.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class HamletRetryTask implements ControlAction {

	final HamletList list;
	
	HamletRetryTask(HamletList list) {
		this.list = list;
	}
	
	@Override
	public final void execute() {
		boolean refresh = false;
		if (list.pendingRetry.size() > 0) {
			ArrayList<Long> temp = new ArrayList<Long>();
			temp.addAll(list.pendingRetry);
			list.pendingRetry.clear();
			long id;
			String name;
			int count = 0, max = 4;
			for (long pendingId : temp) {
				if (count == max) { // 每次最多处理四条
					break;
				}
				id = pendingId;
				name = EntityDao.getCachedEntityName(list.context, id);
				if (StringHelper.isBlank(name)) {
					EntityRequest entity = new EntityRequest(id);
					int result = new EntitySync(list.context).syncEntityProfile(entity);
					// A nonzero result or a blank name skips the id without counting it, so up to
					// four successful fetches run per call; ids already named in the cache do not
					// count either.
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
			list.loader.start();
		}
	}
}
