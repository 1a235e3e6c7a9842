package com.cytanix.app.chat.face.fishcanon;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of a dictionary list: its faces (tag 651, name under 256) fill the page. */
class FishCanonListCallback extends EngineCallback {

	private final FishCanonPage page;

	FishCanonListCallback(FishCanonPage page) {
		this.page = page;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null) {
			return;
		}
		ArrayList names = new ArrayList();
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				names.add(((CytanixMap) list.get(i)).getString(256));
			}
		}
		page.setItems(names);
	}
}
