package com.cytanix.app.setup.personal;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * A level of the region picker: the rows of a region table of the friends provider (code, name), as the
 * first settings' place picker reads them. The row tapped goes to the screen's handler as a map
 * (48 code, 256 name) with the level as the message's what.
 */
abstract class RegionFragment extends ListFragment {

	final ArrayList<Long> codes = new ArrayList<Long>();
	final ArrayList<String> names = new ArrayList<String>();

	abstract int level();

	abstract Uri uri();

	abstract String[] projection();

	abstract String where();

	abstract String order();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		load();
	}

	final void load() {
		codes.clear();
		names.clear();
		Cursor cursor = getActivity().getContentResolver().query(uri(), projection(), where(), null, order());
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					codes.add(cursor.getLong(0));
					names.add(cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		CytanixMap region = new CytanixMap();
		region.put(48, codes.get(position).longValue());
		region.put(256, names.get(position));
		SetupRegionActivity activity = (SetupRegionActivity) getActivity();
		activity.getHandler().obtainMessage(level(), region).sendToTarget();
	}
}
