package com.cytanix.app.circle.circlework.patrol.visitors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.logic.entity.PatrolVisitReport;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsPatrol;

import com.cytanix.app.circle.circlework.patrol.model.PatrolParams;

import java.util.ArrayList;

/**
 * The drop records of the organisation picked, one row per report; a row opens its drops.
 * Protocol choice: asked as REP_PUSH_PATROL with 739 128 (the drops of one report are 129): 50
 * the organisation; rows under 651 with the report under 48, drops under 669, income under 670,
 * pay under 671.
 */
public class RecordFragment extends Fragment implements AdapterView.OnItemClickListener {

	final PatrolParams params;
	final ArrayList<PatrolVisitReport> reports = new ArrayList<PatrolVisitReport>();
	final ArrayList<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	public RecordFragment(PatrolParams params) {
		this.params = params;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		load();
		return listView;
	}

	void load() {
		CytanixMap data = new CytanixMap();
		data.put(50, params.selectedCode);
		data.put(739, 128L);
		BaseApp.getEngineLoader().submit(1, InsPatrol.REP_PUSH_PATROL, data, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap reply) {
				if (what == 0 && reply != null) {
					show(reply.getList_CytanixMap(651));
				}
			}
		});
	}

	void show(ArrayList list) {
		reports.clear();
		rows.clear();
		if (list != null) {
			for (Object o : list) {
				CytanixMap row = (CytanixMap) o;
				PatrolVisitReport report = new PatrolVisitReport();
				report.code = row.getLong(48);
				report.total = row.getLong(669);
				report.income = row.getLong(670);
				report.pay = row.getLong(671);
				reports.add(report);
				rows.add("投放" + report.total + "  收入" + report.income + "  支出" + report.pay);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), PatrolPushVisitorsActivity.class);
		intent.putExtra("key_entity_code", params.selectedCode);
		intent.putExtra("RecordWorkTargetReport", reports.get(position));
		startActivity(intent);
	}

	public void updateEntityCode(long entityCode) {
		params.selectedCode = entityCode;
		if (adapter != null) {
			load();
		}
	}
}
