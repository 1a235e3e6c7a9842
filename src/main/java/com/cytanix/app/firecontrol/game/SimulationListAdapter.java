package com.cytanix.app.firecontrol.game;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The drills, one name a row. Nothing in the tree loads drills yet, so the list starts empty. */
class SimulationListAdapter extends ArrayAdapter<String> {

	SimulationListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
