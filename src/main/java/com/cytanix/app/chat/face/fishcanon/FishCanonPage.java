package com.cytanix.app.chat.face.fishcanon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the fish dictionary: the names of the faces of its source, left the faces in use,
 * right the others.
 */
public class FishCanonPage extends Fragment {

	final FishDictionaryActivity activity;
	final boolean left;
	private final List items = new ArrayList();
	private ArrayAdapter adapter;

	public FishCanonPage(FishDictionaryActivity activity, boolean left) {
		this.activity = activity;
		this.left = left;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		return listView;
	}

	/** Shows these faces in place of the ones shown. */
	final void setItems(List packs) {
		items.clear();
		items.addAll(packs);
		if (adapter != null) adapter.notifyDataSetChanged();
	}
}
