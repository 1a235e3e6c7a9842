package com.cytanix.app.invitefriend.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.CreditIconHelper;

import java.util.ArrayList;

/**
 * The invite screens' search. Mode 0 looks a user up by the number typed (the profile opens; anything but
 * digits is refused); modes 1 to 3 filter the list given (contacts: 256 name, 4 phone) by name or phone as
 * it is typed. The listener learns when the search closes.
 */
public class SearchDialog extends Dialog {

	/** Told when the search closes. */
	public interface SearchListener {
		void onSearchClosed();
	}

	private final int mode;
	private final ArrayList list;
	private final EditText input;
	private final ArrayAdapter<String> results;
	private SearchListener listener;

	public SearchDialog(Activity activity, int mode, ArrayList list) {
		super(activity);
		this.mode = mode;
		this.list = list == null ? new ArrayList() : list;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(activity);
		layout.addView(input);
		results = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		if (mode == 0) {
			Button searchButton = new Button(activity);
			searchButton.setText("搜索");
			searchButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lookUp();
				}
			});
			layout.addView(searchButton);
		} else {
			ListView listView = new ListView(activity);
			listView.setAdapter(results);
			layout.addView(listView);
			input.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					filter(s.toString().trim());
				}
			});
		}
		setContentView(layout);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onSearchClosed();
				}
			}
		});
	}

	public void setSearchListener(SearchListener listener) {
		this.listener = listener;
	}

	final void lookUp() {
		String text = input.getText().toString().trim();
		if (!text.matches("[0-9]+")) {
			Toast.show(getContext(), "请输入手机号或号码");
			return;
		}
		long number;
		try {
			number = Long.parseLong(text);
		} catch (NumberFormatException e) {
			Toast.show(getContext(), "请输入手机号或号码");
			return;
		}
		dismiss();
		CreditIconHelper.showDetail(number);
	}

	final void filter(String key) {
		results.clear();
		if (key.length() == 0) {
			return;
		}
		for (Object o : list) {
			CytanixMap contact = (CytanixMap) o;
			String name = contact.getString(256) == null ? "" : contact.getString(256);
			String phone = contact.getString(4) == null ? "" : contact.getString(4);
			if (name.contains(key) || phone.contains(key)) {
				results.add(name + " " + phone);
			}
		}
	}

	/** The search list's rows, for the screens that read them. */
	public ArrayAdapter<String> getResults() {
		return results;
	}

	private static final class Toast {
		static void show(android.content.Context context, String text) {
			android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
