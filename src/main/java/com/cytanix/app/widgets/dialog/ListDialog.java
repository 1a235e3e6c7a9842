package com.cytanix.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * List of text items with an optional title. It shows itself when built; tapping an item
 * dismisses it and then tells the item click listener.
 */
public class ListDialog extends Dialog {

	private AdapterView.OnItemClickListener listener;

	public ListDialog(Context context, String[] items, String title) {
		super(context, R.style.BaseDialogStyle);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			root.addView(titleView);
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
		root.addView(listView);
		setContentView(root);
		show();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}
}
