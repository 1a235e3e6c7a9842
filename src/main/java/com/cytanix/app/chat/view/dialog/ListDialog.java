package com.cytanix.app.chat.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A menu of text rows in a dialog, as the picture previews show it on a long press: the rows, an
 * optional title, and whether a tap outside or back closes it; a tapped row goes to the menu
 * listener with its index.
 */
public class ListDialog extends Dialog {

	private final ListView listView;

	/** mode is the look callers ask for (1 = plain rows); no other look is used. */
	public ListDialog(Activity activity, int mode, List<String> items, String title, boolean cancelOnOutside, boolean cancelable) {
		super(activity);
		if (title != null) {
			setTitle(title);
		}
		setCanceledOnTouchOutside(cancelOnOutside);
		setCancelable(cancelable);
		listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		setContentView(listView);
	}

	public void setMenuClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
