package com.cytanix.app.setup.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/** Offers a list of options; the one tapped is written into the target view and, with dismissOnPick, closes the dialog. */
public class SetupOptionPickerDialog extends Dialog {

	public SetupOptionPickerDialog(Activity activity, final ArrayList<String> items, final TextView target, final boolean dismissOnPick) {
		super(activity);
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				target.setText(items.get(position));
				if (dismissOnPick) {
					dismiss();
				}
			}
		});
		setContentView(listView);
	}
}
