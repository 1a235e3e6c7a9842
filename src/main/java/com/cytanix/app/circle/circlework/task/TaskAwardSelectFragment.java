package com.cytanix.app.circle.circlework.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The task's claimers to pick award receivers from; the ticked ones go to the award screen. */
public class TaskAwardSelectFragment extends TaskSelectFragment {

	final TaskAwardSelectActivity activity;
	final long entityCode;
	final long linkCode;

	public TaskAwardSelectFragment(TaskAwardSelectActivity activity, long entityCode, long linkCode) {
		this.activity = activity;
		this.entityCode = entityCode;
		this.linkCode = linkCode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		activity.queryList(3, entityCode, 256, 0L, linkCode, 0, 0, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0 && data != null && data.getList_CytanixMap(651) != null) {
					rows.clear();
					names.clear();
					for (Object o : data.getList_CytanixMap(651)) {
						rows.add(o);
						names.add(String.valueOf(((CytanixMap) o).getLong(661)));
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		return view;
	}

	@Override
	void onSubmit(ArrayList selected) {
		activity.submitAwards(selected);
	}
}
