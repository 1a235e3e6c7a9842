package com.cytanix.app.firecontrol;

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

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;

import java.util.ArrayList;

/**
 * The account's work-circle units (CircleWorkApi kind 2; maps under 651, code 48, name 256), one
 * row each; a tap returns the unit's code under "code" with RESULT_OK.
 */
public class MineGroupFragment extends Fragment implements AdapterView.OnItemClickListener {

	private FireMineEntityActivity activity;
	final ArrayList codes = new ArrayList();
	final ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	public MineGroupFragment() {
	}

	public MineGroupFragment(FireMineEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FireMineEntityActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new CircleWorkApi().request(2, 0, new UnitCallback());
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("code", (Long) codes.get(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	private final class UnitCallback extends EngineCallback {

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
			if (rows == null || activity.isFinishing()) {
				return;
			}
			for (Object row : rows) {
				long code = ((CytanixMap) row).getLong(48);
				codes.add(code);
				String name = ((CytanixMap) row).getString(256);
				names.add(name != null ? name : String.valueOf(code));
			}
			adapter.notifyDataSetChanged();
		}
	}
}
