package cn.cytanix.nemo.logic.transmit;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Runs one engine push through Transmiter.dispatch on the application's thread pool. */
class CallBackTask implements Runnable {

	private final Transmiter mTransmiter;
	private final int mKey;
	private final int mArg;
	private final CytanixMap mMap;

	CallBackTask(Transmiter transmiter, int key, int arg, CytanixMap map) {
		mTransmiter = transmiter;
		mKey = key;
		mArg = arg;
		mMap = map;
	}

	@Override
	public void run() {
		mTransmiter.dispatch(mKey, mArg, mMap);
	}
}
