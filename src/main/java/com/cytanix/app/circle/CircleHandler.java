package com.cytanix.app.circle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Turns the header pager to its next page (after the last, back to the first) while the screen lives. */
final class CircleHandler extends Handler {

	private final WeakReference<CircleActivity> ref;

	CircleHandler(WeakReference<CircleActivity> ref) {
		super(Looper.getMainLooper());
		this.ref = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		CircleActivity activity = ref.get();
		if (activity == null || activity.isFinishing() || activity.fragments.size() < 2) {
			return;
		}
		activity.pager.setCurrentItem((activity.currentPage + 1) % activity.fragments.size());
	}
}
