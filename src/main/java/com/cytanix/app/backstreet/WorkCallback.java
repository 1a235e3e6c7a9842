package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer to the back-street entity query (CircleWorkApi, type 2 kind 1): the streets are the rows
 * under 651 (link 266, code 368, name 256). The first street that has a link is loaded into the page.
 */
final class WorkCallback extends EngineCallback {

	final LinkLoader loader;

	WorkCallback(LinkLoader loader) {
		this.loader = loader;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows == null) {
			return;
		}
		for (int i = 0; i < rows.size(); i++) {
			CytanixMap row = (CytanixMap) rows.get(i);
			String link = row.getString(266);
			if (link != null && link.length() > 0) {
				loader.loadUrl(link, String.valueOf(row.getLong(368)), row.getString(256));
				return;
			}
		}
	}
}
