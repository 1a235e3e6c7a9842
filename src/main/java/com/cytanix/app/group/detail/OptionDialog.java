package com.cytanix.app.group.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The group detail's small dialogs, shown as soon as made: type 0 and 1 ask for an amount (a title, a
 * hint and a confirm button), type 2 offers a list of items with one checked.
 */
final class OptionDialog extends Dialog {

	private final TextView titleView;
	private final TextView hintView;
	private final EditText inputView;
	private final Button confirmButton;
	private final ListView listView;

	OptionDialog(Activity activity, int type) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(activity);
		hintView = new TextView(activity);
		inputView = new EditText(activity);
		confirmButton = new Button(activity);
		confirmButton.setText("确定");
		listView = new ListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		layout.addView(titleView);
		if (type == 2) {
			layout.addView(listView);
		} else {
			layout.addView(hintView);
			layout.addView(inputView);
			layout.addView(confirmButton);
		}
		setContentView(layout);
		show();
	}

	void setTitle(String title) {
		titleView.setText(title);
	}

	void setHint(String hint) {
		hintView.setText(hint);
	}

	String getInput() {
		return inputView.getText().toString().trim();
	}

	void setOnConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	void setDismissListener(DialogInterface.OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	void setItemListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	void setItems(String[] items, int checked) {
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
		listView.setItemChecked(checked, true);
	}

	ListView getListView() {
		return listView;
	}
}
