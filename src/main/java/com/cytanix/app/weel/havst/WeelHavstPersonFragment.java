package com.cytanix.app.weel.havst;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.weel.WeelApi;

/** One page of the harvest person screen: the person's name (48) and the weight to take (698, milligrams). */
public class WeelHavstPersonFragment extends Fragment {

	private CytanixMap person;
	private TextView textView;

	static WeelHavstPersonFragment newInstance(CytanixMap person) {
		WeelHavstPersonFragment fragment = new WeelHavstPersonFragment();
		Bundle args = new Bundle();
		args.putSerializable("person", person);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		person = (CytanixMap) getArguments().getSerializable("person");
		textView = new TextView(getActivity());
		show();
		return textView;
	}

	private void show() {
		textView.setText(BaseApp.getInfoLoader().getName(person.getLong(48)) + " " + person.getLong(698) / 1000L + "g");
	}

	/** Takes this person's fish (item the fish code): the answer's weight replaces the shown one. */
	void harvest(long fishCode) {
		WeelApi.queryHavstRecords(getActivity(), BaseApp.getApplication().getAccountCode(), fishCode, 0, 0, 0,
				new EngineCallback() {
					@Override
					public void callbackProcess(int result, CytanixMap data) {
						if (result != 0 || data == null || textView == null) {
							return;
						}
						person.put(698, data.getLong(698));
						show();
					}
				});
	}
}
