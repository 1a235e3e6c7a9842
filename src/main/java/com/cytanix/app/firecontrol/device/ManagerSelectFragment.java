package com.cytanix.app.firecontrol.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsFire;

import java.util.ArrayList;

/**
 * The entity's staff (Fire_FiremanList, entity code under 50; each answer row a map with the
 * person's code under 48, tag 651), one checkable row each, the screen's earlier choice checked.
 * The title bar's right text returns the checked people under "listdata" with RESULT_OK.
 */
public class ManagerSelectFragment extends Fragment {

	private FireManagerSelectActivity activity;
	final ArrayList staff = new ArrayList();
	private ListView listView;

	public ManagerSelectFragment() {
	}

	public ManagerSelectFragment(FireManagerSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (FireManagerSelectActivity) getActivity();
		}
		listView = new ListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		activity.rightTv.setText("确定");
		activity.rightTv.setVisibility(View.VISIBLE);
		activity.rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnChecked();
			}
		});
		CytanixMap params = new CytanixMap();
		params.put(50, activity.entityCode);
		BaseApp.getEngineLoader().submit(2, InsFire.Fire_FiremanList, params, new StaffCallback());
		return listView;
	}

	final void returnChecked() {
		ArrayList checked = new ArrayList();
		for (int i = 0; i < staff.size(); i++) {
			if (listView.isItemChecked(i)) {
				checked.add(staff.get(i));
			}
		}
		if (checked.isEmpty()) {
			ToastUtil.toast("请选择设备负责人");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("listdata", checked);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private final class StaffCallback extends EngineCallback {

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			if (result != 0 || data == null || activity.isFinishing()) {
				return;
			}
			ArrayList rows = data.getList_CytanixMap(651);
			ArrayList names = new ArrayList();
			staff.clear();
			if (rows != null) {
				staff.addAll(rows);
			}
			for (int i = 0; i < staff.size(); i++) {
				names.add(BaseApp.getInfoLoader().getName(((CytanixMap) staff.get(i)).getLong(48)).toString());
			}
			listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_multiple_choice, names));
			for (int i = 0; i < staff.size() && activity.selectedCodes != null; i++) {
				long code = ((CytanixMap) staff.get(i)).getLong(48);
				for (long selected : activity.selectedCodes) {
					if (selected == code) {
						listView.setItemChecked(i, true);
					}
				}
			}
		}
	}
}
