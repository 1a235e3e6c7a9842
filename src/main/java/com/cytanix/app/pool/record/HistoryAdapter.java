package com.cytanix.app.pool.record;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Rows of an action's fishing statistics, one text each. */
class HistoryAdapter extends ArrayAdapter<String> {

	HistoryAdapter(Context context, ArrayList<String> rows) {
		super(context, android.R.layout.simple_list_item_1, rows);
	}
}
