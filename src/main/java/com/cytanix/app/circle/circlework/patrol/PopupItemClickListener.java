package com.cytanix.app.circle.circlework.patrol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A sponsor found by the search is picked: it goes back to the caller as a list pick does. */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final PatrolExpandSelectActivity activity;

	PopupItemClickListener(PatrolExpandSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap map = (CytanixMap) activity.popupAdapter.getItem(position);
		Intent data = new Intent();
		data.putExtra("code", map.getLong(368));
		data.putExtra("name", map.getString(256));
		activity.popup.dismiss();
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
