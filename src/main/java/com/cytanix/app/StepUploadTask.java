package com.cytanix.app;

/** Runs a step upload on CytanixApp's handler thread. */
class StepUploadTask implements Runnable {

	private final CytanixApp mApp;
	private final boolean mForce;

	StepUploadTask(CytanixApp app, boolean force) {
		mApp = app;
		mForce = force;
	}

	@Override
	public void run() {
		mApp.submitStepCount(mForce);
	}
}
