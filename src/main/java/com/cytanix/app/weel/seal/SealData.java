package com.cytanix.app.weel.seal;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** One seal as the list gave it; its state is asked for by its code (field 48). */
final class SealData {

	final CytanixMap info;

	SealData(CytanixMap info) {
		this.info = info;
	}
}
