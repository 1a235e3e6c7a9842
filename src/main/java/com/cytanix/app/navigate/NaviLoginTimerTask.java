package com.cytanix.app.navigate;

import android.content.Intent;

import com.cytanix.app.login.LoginActivity;

import java.util.TimerTask;

/**
 * Runs 2 s after the bottom is reached, on the Timer's thread rather than the main thread; does
 * nothing once the screen is finishing (closed, or login already opened from it).
 */
final class NaviLoginTimerTask extends TimerTask {
							final NaviScrollListener scrollListener;

	NaviLoginTimerTask(NaviScrollListener scrollListener) {
		super();
		this.scrollListener = scrollListener;
	}

	@Override
	public final void run() {
		if (scrollListener.activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(scrollListener.activity, LoginActivity.class);
		scrollListener.activity.startActivity(intent);
		scrollListener.activity.finish();
	}
}
