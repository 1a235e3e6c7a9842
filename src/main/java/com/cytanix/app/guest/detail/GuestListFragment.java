package com.cytanix.app.guest.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** A page of the guest screen: one line of text a row, filled anew on each refresh. */
abstract class GuestListFragment extends Fragment implements AdapterView.OnItemClickListener {

	final ArrayList<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	/** Fills rows from the shop's guest data. */
	abstract void fill(ArrayList<String> rows);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refresh();
		return listView;
	}

	public void refresh() {
		if (adapter == null) {
			return;
		}
		rows.clear();
		fill(rows);
		adapter.notifyDataSetChanged();
	}
}
