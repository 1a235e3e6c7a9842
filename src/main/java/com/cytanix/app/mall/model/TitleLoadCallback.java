package com.cytanix.app.mall.model;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer to PaperModel's name request for a type-2 element: the loaded name becomes the title.
 */
final class TitleLoadCallback extends EngineCallback {

	final PaperModel model;
	final CytanixString name;

	TitleLoadCallback(PaperModel model, CytanixString name) {
		this.model = model;
		this.name = name;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && !name.isEmpty()) {
			model.onReceivedTitle(name.toString());
		}
	}
}
