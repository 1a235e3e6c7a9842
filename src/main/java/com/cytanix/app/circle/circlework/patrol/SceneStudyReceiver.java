package com.cytanix.app.circle.circlework.patrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A case scene was answered (an item picked up in the mall page): the screen's items are loaded again. */
final class SceneStudyReceiver extends BroadcastReceiver {

	final Runnable reload;

	SceneStudyReceiver(final PatrolSelectorDetailActivity activity) {
		reload = new Runnable() {
			public void run() {
				activity.loadContent();
			}
		};
	}

	SceneStudyReceiver(final TopicGirdMapActivity activity) {
		reload = new Runnable() {
			public void run() {
				if (activity.entityCode != 0 && activity.spotLocation != null && activity.myLocation != null) {
					activity.loadRoute();
				}
			}
		};
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		reload.run();
	}
}
