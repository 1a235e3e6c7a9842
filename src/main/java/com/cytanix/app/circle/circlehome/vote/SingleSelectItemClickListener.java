package com.cytanix.app.circle.circlehome.vote;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Hands the picked item back to the caller: its code ("code") and the shown name ("name"). */
final class SingleSelectItemClickListener implements AdapterView.OnItemClickListener {

	final SingleSelectActivity activity;

	SingleSelectItemClickListener(SingleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap item = (CytanixMap) activity.items.get(position);
		Intent data = new Intent();
		data.putExtra("code", item.getLong(48));
		data.putExtra("name", ((TextView) view.findViewById(R.id.single_select_name_tv)).getText().toString());
		activity.setResult(SingleSelectActivity.RESULT_OK, data);
		activity.finish();
	}
}
