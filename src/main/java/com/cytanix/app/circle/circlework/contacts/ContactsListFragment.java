package com.cytanix.app.circle.circlework.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;
import com.cytanix.app.widgets.BaseFragment;

import java.util.ArrayList;

/**
 * One page of the address book of the organisation in "key_entity_code": the rows of the given
 * contacts query (type, with or without members). A department row opens its members.
 */
abstract class ContactsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	final ArrayList<DepartmentInfo> rows = new ArrayList<DepartmentInfo>();
	long entityCode;
	BaseAdapter adapter;

	abstract int queryType();

	abstract int withMembers();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		entityCode = getArguments() == null ? 0 : getArguments().getLong("key_entity_code", 0);
		ListView listView = new ListView(getActivity());
		adapter = new BaseAdapter() {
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
				return ContactRowView.bind(getActivity(), convertView, parent, rows.get(position), entityCode);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new CircleWorkApi().queryContacts(queryType(), entityCode, 0, 0, withMembers(), new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					rows.clear();
					rows.addAll(ContactRows.read(data, entityCode));
					adapter.notifyDataSetChanged();
				}
			}
		});
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DepartmentInfo info = rows.get(position);
		if (info.memberCode == 0) {
			CircleWorkDepartmentEmployeeActivity.start(getActivity(), info);
		}
	}
}
