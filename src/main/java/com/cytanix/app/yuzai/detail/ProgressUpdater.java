package com.cytanix.app.yuzai.detail;

/**
 * Sets the feed progress once the bar has been laid out with its new maximum.
 */
final class ProgressUpdater implements Runnable {

	final YuzaiDetailFragment fragment;
	final int progress;

	ProgressUpdater(YuzaiDetailFragment fragment, int progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void run() {
		fragment.progressBar.setProgress(progress);
	}
}
