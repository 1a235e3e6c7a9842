package com.cytanix.app.backstreet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The shop screens' choice dialog: one row per item; a tapped row goes to the listener (its
 * position) and closes the dialog.
 */
public class ShopDialog extends Dialog {

	public ShopDialog(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
		super(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});
		setContentView(listView);
	}
}
