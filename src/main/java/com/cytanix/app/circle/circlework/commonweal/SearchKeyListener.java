package com.cytanix.app.circle.circlework.commonweal;

import android.view.KeyEvent;
import android.view.View;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** Enter in the search field shows the loaded communities whose name holds the text (all for an empty text). */
final class SearchKeyListener implements View.OnKeyListener {

	final CircleWorkCommonwealListActivity activity;

	SearchKeyListener(CircleWorkCommonwealListActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		String key = activity.searchEt.getText().toString().trim();
		activity.maps.clear();
		for (Object o : activity.items) {
			CytanixString name = CytanixApp.getInfoLoader().getCytanixString(((CytanixMap) o).getLong(50));
			if (key.length() == 0 || (name != null && String.valueOf(name).contains(key))) {
				activity.maps.add(o);
			}
		}
		activity.adapter.notifyDataSetChanged();
		return true;
	}
}
