package com.cytanix.app.chat.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list of options; the one tapped goes to the listener by index and, with dismissOnSelect, the dialog
 * closes. mode and checkable are kept as the callers give them; subtitles may be null.
 */
public class ChatOptionDialog extends Dialog {

	/** Told which option was tapped. */
	public interface OnOptionSelectedListener {
		void onOptionSelected(int index);
	}

	private final ListView listView;
	private OnOptionSelectedListener listener;

	public ChatOptionDialog(Activity activity, int mode, String[] items, String[] subtitles, boolean checkable, final boolean dismissOnSelect) {
		super(activity);
		listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dismissOnSelect) {
					dismiss();
				}
				if (listener != null) {
					listener.onOptionSelected(position);
				}
			}
		});
		setContentView(listView);
	}

	public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}
}
