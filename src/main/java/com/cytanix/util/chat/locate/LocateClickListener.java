/*
 * Handles MapActivity's locate button and ignores clicks while locating is true. Otherwise it
 * records the click time and shows a toast when status is 2 or 3. In any other status it marks the
 * activity as locating, builds a file path from scaled coordinates, and schedules MapFileFetchTask
 * and then MapResultReturnTask on delayed handlers.
 */
package com.cytanix.util.chat.locate;

import android.os.Handler;
import android.view.View;

import com.cytanix.util.utils.DateUtils;

final class LocateClickListener implements View.OnClickListener {

	final MapActivity activity;
	
	LocateClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (!activity.locating) {
			long x, y;
			int markDelay, mapDelay;
			
			activity.lastRequestTime = currentTime;
			if (activity.status == 2) {
				activity.toast("定位中,请稍等");
			} else if (activity.status == 3) {
				activity.toast("定位失败，点击标题重新获取");
			} else {
				// Set before scheduling, so further clicks are dropped while it stays true.
				activity.locating = true;

				// Scales by 10^8 and truncates; lon 116.39 gives about 11639000000. The file name
				// is lon followed by lat.
				y = (long) (activity.lon * Math.pow(10, 8));
				x = (long) (activity.lat * Math.pow(10, 8));
				String fileDest = activity.dir + y + x + "png";

				if (DateUtils.isWifiConnected(activity.application)) {
					// Wi-Fi uses shortDelay (1500 ms) and anything else longDelay (2000 ms). The
					// result task waits extraDelay (2000 ms) longer, for example 3500 ms on Wi-Fi,
					// so the fetch task always runs first.
					markDelay = activity.shortDelay;
				} else {
					markDelay = activity.longDelay;
				}

				mapDelay = markDelay + activity.extraDelay;

				activity.showLoading(false);

				new Handler().postDelayed(new MapFileFetchTask(LocateClickListener.this, fileDest, y, x), markDelay);

				new Handler().postDelayed(new MapResultReturnTask(LocateClickListener.this, y, x, fileDest), mapDelay);
			}
		}
	}
}
