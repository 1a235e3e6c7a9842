package com.cytanix.app.awawds.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;

import java.util.ArrayList;

/**
 * The company's roster (the address book's members, as the work contacts query them: 4, with
 * members), multiple choice with the screen's "content" codes ticked; the right title hands the
 * ticked codes back under "code", at most the screen's "max" of them when it gives one.
 */
public class MemberSelectFragment extends Fragment implements View.OnClickListener {

	CompanyMemberSelectActivity activity;
	final ArrayList<Long> codes = new ArrayList<Long>();
	ArrayAdapter<String> adapter;
	ListView listView;

	public MemberSelectFragment() {
	}

	MemberSelectFragment(CompanyMemberSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (CompanyMemberSelectActivity) getActivity();
		}
		listView = new ListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice);
		listView.setAdapter(adapter);
		activity.rightTextView.setText("确定");
		activity.rightTextView.setVisibility(View.VISIBLE);
		activity.rightTextView.setOnClickListener(this);
		new CircleWorkApi().queryContacts(4, activity.entityCode, 0, 0, 1, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ArrayList rows = what != 0 || data == null ? null : data.getList_CytanixMap(651);
				for (int i = 0; rows != null && i < rows.size(); i++) {
					CytanixMap row = (CytanixMap) rows.get(i);
					if (row.getLong(661) != 0) {
						codes.add(row.getLong(661));
						adapter.add(row.getString(256));
						for (int j = 0; activity.selectedCodes != null && j < activity.selectedCodes.length; j++) {
							if (activity.selectedCodes[j] == row.getLong(661)) {
								listView.setItemChecked(codes.size() - 1, true);
							}
						}
					}
				}
			}
		});
		return listView;
	}

	@Override
	public void onClick(View v) {
		ArrayList<Long> picked = new ArrayList<Long>();
		for (int i = 0; i < codes.size(); i++) {
			if (listView.isItemChecked(i)) {
				picked.add(codes.get(i));
			}
		}
		if (picked.isEmpty()) {
			activity.toast("请选择员工");
			return;
		}
		if (activity.maxCount > 0 && picked.size() > activity.maxCount) {
			activity.toast("最多选择" + activity.maxCount + "个");
			return;
		}
		long[] result = new long[picked.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = picked.get(i);
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", result));
		activity.finish();
	}
}
