package com.cytanix.app.weel.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A friend tapped is the chosen object: its code (48) goes back under "code". */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final WeelSearchObjectActivity activity;

	SearchItemClickListener(WeelSearchObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("code", activity.friendAdapter.getItem(position).getLong(48));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
