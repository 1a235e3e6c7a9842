package com.cytanix.app.gift;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.widget.SelectPopup;

import java.util.ArrayList;

/** The search popup of the group picker: typed text goes to the picker's group search, whose matches it lists. */
final class WalkPopupMenu extends SelectPopup {

	final GiftWalkListActivity owner;
	final ArrayAdapter<String> adapter;

	WalkPopupMenu(Activity activity, GiftWalkListActivity owner, View anchor) {
		super(activity, anchor);
		this.owner = owner;
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		getListView().setAdapter(adapter);
		((GroupSearchCallback) owner.groupSearcher.getCallback()).popup = this;
	}

	@Override
	protected void onSearch(String key) {
		owner.groupSearcher.search(key);
	}

	void showMatches(ArrayList matches) {
		adapter.clear();
		for (int i = 0; i < matches.size(); i++) {
			CytanixMap group = (CytanixMap) matches.get(i);
			String name = group.getString(256);
			adapter.add(name != null ? name : String.valueOf(group.getLong(48)));
		}
	}
}
