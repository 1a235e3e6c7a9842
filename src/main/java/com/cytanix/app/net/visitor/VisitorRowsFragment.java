package com.cytanix.app.net.visitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * A page of the visitor screens: the rows of one net request (the rows under 651, each shown by the
 * account under 48), loaded when the page is made and again on refresh().
 */
abstract class VisitorRowsFragment extends Fragment {

	final ArrayList rows = new ArrayList();
	final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			tv.setPadding(30, 30, 30, 30);
			CytanixApp.getInfoLoader().setName(tv, ((CytanixMap) rows.get(position)).getLong(48), 0.0F);
			return tv;
		}
	};

	/** Sends the page's request with the given answer callback. */
	abstract void load(EngineCallback callback);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(inflater.getContext());
		listView.setAdapter(adapter);
		refresh();
		return listView;
	}

	public void refresh() {
		load(new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				rows.clear();
				if (what == 0 && data != null && data.getList_CytanixMap(651) != null) {
					rows.addAll(data.getList_CytanixMap(651));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
}
