package com.cytanix.app.backstreet;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.backstreet.dialog.ShopDialog;

/**
 * The status selector of the user's streets: all streets (-1) or the streets in one state (the
 * row's position less one); the picked label goes to the selector.
 */
final class SelectClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	static final String[] STATES = new String[] { "所有街道", "经营中的街道", "出售中的街道" };

	final MyStreetActivity activity;

	SelectClickListener(MyStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog = new ShopDialog(activity, STATES, this);
		activity.dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectTv.setText(STATES[position]);
		MyStreetLoadCallback.show(activity, position - 1);
	}
}
