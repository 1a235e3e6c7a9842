package com.cytanix.app.pool.record;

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

/**
 * A page of fishing records: kind 0 the pool's, kind 1 the user's own, which the delete button
 * clears. Each record's text is under 290 of the maps under 651.
 */
public class RecordFragment extends Fragment {

	int kind;
	final ArrayList<String> records = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	static RecordFragment newInstance(int kind) {
		RecordFragment fragment = new RecordFragment();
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
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, records);
		listView.setAdapter(adapter);
		PoolRecordActivity activity = (PoolRecordActivity) getActivity();
		CollectModel model = activity.getPoolManager();
		if (model != null) {
			model.loadRecords(activity.getPoolCode(), kind, new ListCallback(this, false));
		}
		return listView;
	}

	void onDeleteClick() {
		CollectModel model = ((PoolRecordActivity) getActivity()).getPoolManager();
		if (model != null && !records.isEmpty()) {
			model.deleteRecords(new ListCallback(this, true));
		}
	}

	static final class ListCallback extends EngineCallback {

		private final RecordFragment fragment;
		private final boolean delete;

		ListCallback(RecordFragment fragment, boolean delete) {
			this.fragment = fragment;
			this.delete = delete;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			if (result != 0 || fragment.adapter == null) {
				return;
			}
			fragment.records.clear();
			ArrayList list = delete || data == null ? null : data.getList_CytanixMap(651);
			if (list != null) {
				for (Object o : list) {
					fragment.records.add(((CytanixMap) o).getString(290));
				}
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
