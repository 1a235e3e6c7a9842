package com.cytanix.app.backstreet.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A tapped template goes back to the goods editor: its code (48) under "code", its title under "name". */
final class BackStreetDiscountItemClickListener implements AdapterView.OnItemClickListener {

	final BackStreetDiscountListActivity activity;

	BackStreetDiscountItemClickListener(BackStreetDiscountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap template = (CytanixMap) activity.list.get(position);
		Intent intent = new Intent();
		intent.putExtra("code", template.getLong(48));
		intent.putExtra("name", template.getString(256));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
