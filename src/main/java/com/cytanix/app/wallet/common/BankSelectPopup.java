package com.cytanix.app.wallet.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Picks one of the bank cards (each a map: bank name 5156, card number 5161); the pick goes to the listener. */
public class BankSelectPopup extends PopupWindow {

	public interface OnBankSelectedListener {
		void onBankSelected(CytanixMap bank);
	}

	public BankSelectPopup(Activity activity, final ArrayList banks, final OnBankSelectedListener listener) {
		super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ListView list = (ListView) getContentView();
		list.setBackgroundColor(Color.WHITE);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ArrayList names = new ArrayList();
		for (int i = 0; i < banks.size(); i++) {
			names.add(cardName((CytanixMap) banks.get(i)));
		}
		list.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onBankSelected((CytanixMap) banks.get(position));
			}
		});
	}

	/** A card as the screens show it: bank name and the last four digits. */
	public static String cardName(CytanixMap bank) {
		String no = bank.getString(5161);
		String tail = no == null || no.length() < 4 ? "" : no.substring(no.length() - 4);
		return (bank.getString(5156) == null ? "" : bank.getString(5156)) + "(" + tail + ")";
	}
}
