package com.cytanix.app.circle.circlework.patrol;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;

/** Shares a dropped item's place as text through the chosen target. */
final class ItemShare {

	private ItemShare() {
	}

	static void share(Activity activity, PatrolPoint point, String title) {
		if (point == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, "巡查投放：" + point.latitude / 1E06 + "," + point.longitude / 1E06);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
