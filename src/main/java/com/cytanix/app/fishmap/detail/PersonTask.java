package com.cytanix.app.fishmap.detail;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

final class PersonTask implements NetCallback {

	final FishMapPersonDetailFragment fragment;
	
	PlayerBase player;
	
	PersonTask(FishMapPersonDetailFragment context) {
		fragment = context;
		
		// The player is built from harvest.code when the task is created, before any request.
		player = new PlayerBase(fragment.harvest.code);
	}
	
	@Override
	public final Object request() {
		YuyouRequest request = new YuyouRequest(fragment.activity.application);
		return request.fetchPlayerFull(player, 7, true, true);
	}

	@Override
	public final void onResult(int what, Object result) {
		// The player is bound whatever what and result are, including after a failed fetch.
		if (player != null) {
			FishMapPersonDetailFragment.bindPlayer(fragment, player);
		}
	}

}
