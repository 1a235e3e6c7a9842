package com.cytanix.app.awawds.msg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The search's text: the rows of "listdata" whose name (256) or code (48) holds it are listed;
 * with no text the list is empty and the clear button hidden.
 */
final class AwardMsgSearchWatcher implements TextWatcher {

	final AwardMsgSearchActivity activity;

	AwardMsgSearchWatcher(AwardMsgSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		activity.searchResults.clear();
		for (int i = 0; text.length() > 0 && activity.listData != null && i < activity.listData.size(); i++) {
			CytanixMap row = (CytanixMap) activity.listData.get(i);
			String name = row.getString(256);
			if ((name != null && name.contains(text)) || String.valueOf(row.getLong(48)).contains(text)) {
				activity.searchResults.add(row);
			}
		}
		activity.clearIv.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		activity.adapter.setData(activity.searchResults);
	}
}
