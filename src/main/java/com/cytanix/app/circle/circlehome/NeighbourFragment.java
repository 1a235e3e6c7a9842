package com.cytanix.app.circle.circlehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.FriendDrawerUtil;

import java.util.ArrayList;

/**
 * The neighbour list of CircleHomeNeighbourListActivity: the loaded neighbours (48 code, 256
 * community name), only those of the picked community once one is picked. It has no drawer.
 */
public class NeighbourFragment extends Fragment {

	private CircleHomeNeighbourListActivity activity;
	private ArrayAdapter<String> adapter;

	public NeighbourFragment() {
	}

	public NeighbourFragment(CircleHomeNeighbourListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (CircleHomeNeighbourListActivity) getActivity();
		}
		ListView list = new ListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		refresh();
		return list;
	}

	FriendDrawerUtil getDrawerUtil() {
		return null;
	}

	/** Shows the neighbours again, of the picked community (selectedName) if any. */
	void refresh() {
		if (adapter == null) {
			return;
		}
		adapter.clear();
		for (int i = 0; i < activity.cache.size(); i++) {
			CytanixMap neighbour = (CytanixMap) activity.cache.valueAt(i);
			if (activity.selectedName == null || activity.selectedName.equals(neighbour.getString(256))) {
				adapter.add(String.valueOf(BaseApp.getInfoLoader().getName(neighbour.getLong(48))));
			}
		}
		adapter.notifyDataSetChanged();
	}
}
