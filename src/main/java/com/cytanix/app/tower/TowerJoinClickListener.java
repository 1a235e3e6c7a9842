/*
 * Passes the state from the join task's last query to the controller's setOpened, so it is valid
 * only after that query has run.
 */
package com.cytanix.app.tower;

import android.view.View;

final class TowerJoinClickListener implements View.OnClickListener {

	final TowerJoinTask joinTask;
	
	TowerJoinClickListener(TowerJoinTask task) {
		joinTask = task;
	}
	
	@Override
	public void onClick(View v) {
		joinTask.owner.setOpened(joinTask.request.state);
	}

}
