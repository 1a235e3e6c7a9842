/*
 * When the cancel callback fires, reloads the tower through a fresh TowerController built from the
 * activity, the profile and the activity's view binder.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.dialog.PresaveCancelCallback;
import com.cytanix.util.struct.profile.Profile;

final class BuildCallback implements PresaveCancelCallback {
	
	final TowerActivity activity;
	final Profile info;
	
	BuildCallback(TowerActivity activity, Profile info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onCancel() {
		TowerController controller = new TowerController(activity, info, activity.viewBinder);
		controller.loadTower();
	} 
	
}
