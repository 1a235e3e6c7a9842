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
}
