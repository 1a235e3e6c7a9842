package com.cytanix.app;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to a step upload (engine command 3605): handed to CytanixApp.onStepUploadResult. */
class StepCommandCallback extends EngineCallback {

	private final CytanixApp mApp;
	private final long mStartTime;
	private final boolean mForce;

	StepCommandCallback(CytanixApp app, long startTime, boolean force) {
		mApp = app;
		mStartTime = startTime;
		mForce = force;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		mApp.onStepUploadResult(what, data, mStartTime, mForce);
	}

	/**
	 * The upload runs in the background (CytanixApp's handler thread), for no screen: its reply leaves the
	 * current screen's loading window alone, which the base would hide from that thread.
	 */
	@Override
	public void callbackFinish() {
	}
}
