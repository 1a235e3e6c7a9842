package com.cytanix.app.circle.circlehook.entity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.model.Department;

import java.util.ArrayList;

/**
 * A page of the organisation's address book to pick receivers from: the rows of a contacts query
 * (under 651: 661 a member's code, 0 for a department, 2577 and 667 the department, 256 the name). A row
 * is a member's code or a department's code. Without checking, a tap picks the row; with checking, taps
 * tick rows and the right title picks the ticked ones.
 */
abstract class PickFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final boolean checkable;
	private final long entityCode;
	private final TextView rightTitle;
	private final Department department;
	private final PickListener listener;
	private final ArrayList<Long> codes = new ArrayList<Long>();
	private ArrayAdapter<String> adapter;
	private ListView listView;

	PickFragment(boolean checkable, long entityCode, TextView rightTitle, Department department, PickListener listener) {
		this.checkable = checkable;
		this.entityCode = entityCode;
		this.rightTitle = rightTitle;
		this.department = department;
		this.listener = listener;
	}

	/** The contacts query of the page (3 the departments, 4 the members) and whether it lists members. */
	abstract int queryType();

	abstract int withMembers();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), checkable ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setChoiceMode(checkable ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
		listView.setOnItemClickListener(this);
		if (checkable && rightTitle != null) {
			rightTitle.setText("确定");
			rightTitle.setOnClickListener(this);
		}
		int departmentCode = department == null ? 0 : (int) department.departmentCode;
		int departmentId = department == null ? 0 : department.departmentId;
		new CircleWorkApi().queryContacts(queryType(), entityCode, departmentCode, departmentId, withMembers(), new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ArrayList rows = what != 0 || data == null ? null : data.getList_CytanixMap(651);
				for (int i = 0; rows != null && i < rows.size(); i++) {
					CytanixMap row = (CytanixMap) rows.get(i);
					long member = row.getLong(661);
					codes.add(member != 0 ? member : row.getLong(2577));
					adapter.add(row.getString(256));
				}
			}
		});
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!checkable) {
			ArrayList picked = new ArrayList();
			picked.add(codes.get(position));
			listener.onPicked(picked);
		}
	}

	@Override
	public void onClick(View v) {
		ArrayList picked = new ArrayList();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < codes.size(); i++) {
			if (checked.get(i)) {
				picked.add(codes.get(i));
			}
		}
		if (!picked.isEmpty()) {
			listener.onPicked(picked);
		}
	}
}
