package com.cytanix.app.category;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** A board's page: the records of the detail's rank list whose type (662) is the board's, in order. */
public final class RankFivePageFragment extends ListFragment {

	private ArrayAdapter<CytanixMap> adapter;

	static RankFivePageFragment newInstance(int board) {
		RankFivePageFragment page = new RankFivePageFragment();
		Bundle args = new Bundle();
		args.putInt("board", board);
		page.setArguments(args);
		return page;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ArrayAdapter<CytanixMap>(getActivity(), android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				CytanixMap record = getItem(position);
				view.setText((position + 1) + ". " + CytanixApp.getInfoLoader().getName(record.getLong(48)) + " " + record.getLong(669));
				return view;
			}
		};
		setListAdapter(adapter);
		refresh();
	}

	void refresh() {
		RankFiveDetailActivity activity = (RankFiveDetailActivity) getActivity();
		if (adapter == null || activity == null) {
			return;
		}
		adapter.clear();
		if (activity.rankList != null) {
			int type = activity.typeToIndex(getArguments().getInt("board"));
			for (Object o : activity.rankList) {
				if (((CytanixMap) o).getLong(662) == type) {
					adapter.add((CytanixMap) o);
				}
			}
		}
	}
}
