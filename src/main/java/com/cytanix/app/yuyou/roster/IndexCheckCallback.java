/*
 * Runs StringHelper.removeMatching on the owning MemberIndexer's pending ids with argument 4, and
 * when that returns zero restarts the indexer's main loader so the index is rebuilt.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class IndexCheckCallback implements ControlAction {
	private final MemberIndexer owner;

	IndexCheckCallback(MemberIndexer mb) {
		this.owner = mb;
	}

	@Override
	public final void execute() {
		StringHelper stringHelper = new StringHelper(owner.context);
		if (stringHelper.removeMatching(owner.pendingIds, 4) == 0) {
			if (owner.loader != null) {
				owner.loader.start();
			}
		}
	}
}
