/*
 * Fills a PlayerBase for harvest.code through PlayerSync.syncPlayerFull and passes it to the
 * person fragment for display.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

final class PersonTask implements NetCallback {

	final FishMapPersonDetailFragment fragment;
	
	PlayerBase player;
	
	PersonTask(FishMapPersonDetailFragment context) {
		fragment = context;
		
		// player is built in the constructor, so it uses harvest.code as it is then, not when
		// request runs.
		player = new PlayerBase(fragment.harvest.code);
	}
	
	@Override
	public final Object request() {
		PlayerSync request = new PlayerSync(fragment.activity.application);
		return request.syncPlayerFull(player, 7, true, true);
	}

	@Override
	public final void onResult(int what, Object result) {
		// This class assigns player only in the constructor, so showPersonInfo runs on every
		// outcome with whatever the sync filled in.
		if (player != null) {
			fragment.showPersonInfo(player);
		}
	}

}
