/*
 * Handles the search button on a history row: records with status 1 open the result detail screen
 * with the stored record fields, and any other status reopens the tower through a TowerController
 * built from the record.
 */
package com.cytanix.app.tower.history;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.tower.TowerController;
import com.cytanix.app.tower.result.TowerGame13DetailActivity;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.utils.DateUtils;

final class SearchClickListener implements View.OnClickListener {
	final TowerHistoryAdapter adapter;
	final int position;

	SearchClickListener(TowerHistoryAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens while DateUtils.isDoubleClick() returns true.
		if (!DateUtils.isDoubleClick()) {
			if(adapter.items.get(position).status == 1){
				Intent intent = new Intent(adapter.activity, TowerGame13DetailActivity.class);
				intent.putExtra("myCards", adapter.items.get(position).signature);
				intent.putExtra("result", adapter.items.get(position).checksum);
				intent.putExtra("cardState", adapter.items.get(position).extraData);
				// The payload bytes are read back into a long array, spanning the whole payload
				// from offset 0, and passed as lPlayerCode.
				intent.putExtra("lPlayerCode", new ArrayReader(adapter.items.get(position).payload,0,adapter.items.get(position).payload.length).readLongArray());
				intent.putExtra("level", adapter.items.get(position).levelA);
				// FLAG_ACTIVITY_SINGLE_TOP reuses the detail activity if it is already on top of
				// the task instead of stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				adapter.activity.startActivity(intent);
			}else{
				// Builds a minimal profile from the record: entityCode becomes timeStamp and
				// levelB becomes cursor, the same two fields TowerPeerFriendActivity fills from a
				// friend's code and type.
				Profile profile = new Profile();
				profile.timeStamp = adapter.items.get(position).entityCode;
				profile.cursor = adapter.items.get(position).levelB;
				TowerController controller = new TowerController(adapter.activity, profile, adapter.loader);
				// setOpened(1) is applied before loadTower so the load runs with that flag set.
				controller.setOpened(1);
				controller.loadTower();
			}
		}
	}
}
