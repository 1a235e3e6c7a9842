package com.cytanix.app.yuzai.detail;

/**
 * Copies fishInfo.depth into scaleProgress when run, so the update can be scheduled as a
 * Runnable.
 */
final class MiProgressRunnable implements Runnable {

	final YuzaiMiFragment fragment;
	MiProgressRunnable(YuzaiMiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.scaleProgress.setProgress(fragment.fishInfo.depth);
	}
}
