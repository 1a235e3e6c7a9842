package com.cytanix.app.weel.silver;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A tap on a silver fish opens its detail with the item under extra "Weel_Key_Map", for the list's reload code (18). */
class SilverItemClickListener implements AdapterView.OnItemClickListener {

	private final WeelSilverMainActivity activity;

	SilverItemClickListener(WeelSilverMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WeelSilverDetailActivity.start(activity, (CytanixMap) activity.recordList.get(position), 18);
	}
}
