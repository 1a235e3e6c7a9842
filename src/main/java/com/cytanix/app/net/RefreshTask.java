package com.cytanix.app.net;

/** The timed refresh of the nets around the user. */
class RefreshTask implements Runnable {

	private final FishNetActivity activity;

	RefreshTask(FishNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshNets();
	}
}
