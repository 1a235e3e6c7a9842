package cn.cytanix.nemo.logic.transmit;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to a fetch that a marked message asked for: the fetched message goes back through Transmiter.dispatch. */
class TideMankMsgCallback extends EngineCallback {

	private final Transmiter mTransmiter;

	TideMankMsgCallback(Transmiter transmiter) {
		super(true);
		mTransmiter = transmiter;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.isContainTag(692)) {
			mTransmiter.dispatch(2070, what, data);
		}
	}
}
