package com.cytanix.app.pool.pack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.pool.manager.CollectModel;

import java.util.ArrayList;

/** A page of the pack: kind 0 the pods, 1 the equipment (names under 290 of the maps under 651). */
public class PackListFragment extends Fragment {

	int kind;
	final ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	static PackListFragment newInstance(int kind) {
		PackListFragment fragment = new PackListFragment();
		fragment.kind = kind;
		Bundle args = new Bundle();
		args.putInt("kind", kind);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			kind = getArguments().getInt("kind", kind);
		}
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		CollectModel model = ((PoolPackActivity) getActivity()).getPoolManager();
		if (model != null) {
			model.loadPack(kind, new ListCallback(this));
		}
		return listView;
	}

	static final class ListCallback extends EngineCallback {

		private final PackListFragment fragment;

		ListCallback(PackListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			ArrayList list = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
			if (list == null || fragment.adapter == null) {
				return;
			}
			for (Object o : list) {
				fragment.items.add(((CytanixMap) o).getString(290));
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
