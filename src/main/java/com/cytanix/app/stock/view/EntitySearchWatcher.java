package com.cytanix.app.stock.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Filters the entities by their name (field 256) as the user types; the clear button shows while there is text. */
class EntitySearchWatcher implements TextWatcher {

	private final StockEntitySearch activity;

	EntitySearchWatcher(StockEntitySearch activity) {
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
		String key = s.toString().trim();
		activity.clearView.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
		activity.filtered.clear();
		if (key.length() > 0 && activity.entities != null) {
			for (int i = 0; i < activity.entities.size(); i++) {
				CytanixMap map = (CytanixMap) activity.entities.get(i);
				String name = map.getString(256);
				if (name != null && name.contains(key)) {
					activity.filtered.add(map);
				}
			}
		}
		activity.adapter.setItems(activity.filtered);
	}
}
