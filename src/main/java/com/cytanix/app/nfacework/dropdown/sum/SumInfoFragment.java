/*
 * Shows a statistics list inside a fragment. onCreateView takes the SumParams stored under
 * "StaticParams" in the host activity's intent and builds a SumAdapter from them. The adapter is
 * bound to the sum_list_sort ListView, which then queries the matching rows.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseFragment;

public class SumInfoFragment extends BaseFragment{

	private SumAdapter adapter;
	private ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout)inflate.inflate(R.layout.sum_info_fragment, container, false);
		listView = (ListView)view.findViewById(R.id.sum_list_sort);
		Intent intent = activity.getIntent();
		SumParams params = (SumParams) intent.getSerializableExtra("StaticParams");
		adapter = new SumAdapter(activity, params);
		listView.setAdapter(adapter);
		return view;
	}
}
