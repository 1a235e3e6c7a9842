package com.cytanix.app.wallet.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.pool.listener.OnMapResultListener;

import java.util.ArrayList;

/**
 * Chooses how to pay: the change (first row, its text given) or one of the bank cards. The choice
 * replaces selectedCards (empty for the change) and goes to the listener as step 1 (662) with the
 * way's name (256) and the card chosen (651).
 */
public class PayDialog extends Dialog {

	private OnMapResultListener listener;
	final ListView listView;

	public PayDialog(Activity activity, String changeText, final ArrayList selectedCards, final ArrayList cards) {
		super(activity);
		listView = new ListView(activity);
		final ArrayList names = new ArrayList();
		names.add(changeText);
		if (cards != null) {
			for (int i = 0; i < cards.size(); i++) {
				names.add(BankSelectPopup.cardName((CytanixMap) cards.get(i)));
			}
		}
		listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (selectedCards != null) {
					selectedCards.clear();
					if (position > 0) {
						selectedCards.add(cards.get(position - 1));
					}
				}
				dismiss();
				if (listener != null) {
					CytanixMap result = new CytanixMap();
					result.put(662, 1L);
					result.put(256, (String) names.get(position));
					if (position > 0) {
						result.put(651, (CytanixMap) cards.get(position - 1));
					}
					listener.onResult(result);
				}
			}
		});
		setContentView(listView);
	}

	public void setOnResultListener(OnMapResultListener listener) {
		this.listener = listener;
	}
}
