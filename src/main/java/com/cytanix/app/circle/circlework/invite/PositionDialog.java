package com.cytanix.app.circle.circlework.invite;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * Picking the position a new member gets: the organisation kind's work titles are asked for when
 * the dialog is made and listed; a tap closes it and tells the listener.
 * Protocol choice: WORK_GET_AUTHORITY with -30432 the kind; titles as rows under 651 with the
 * position code under 692 (the key the approval sends it under) and its name under 256.
 */
public class PositionDialog extends Dialog {

	public interface OnPositionSelectListener {
		void onPositionSelect(int positionCode, String name);
	}

	final ArrayList<CytanixMap> positions = new ArrayList<CytanixMap>();
	final ArrayList<String> names = new ArrayList<String>();
	final ArrayAdapter<String> adapter;
	OnPositionSelectListener listener;

	public PositionDialog(Context context, int infoType) {
		super(context, R.style.BaseDialogStyle);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xFFFFFFFF);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					CytanixMap row = positions.get(position);
					listener.onPositionSelect((int) row.getLong(692), row.getString(256));
				}
			}
		});
		setContentView(listView);
		CytanixMap params = new CytanixMap();
		params.put(-30432, infoType);
		BaseApp.getEngineLoader().submit(0, InsWork.WORK_GET_AUTHORITY, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
					return;
				}
				positions.clear();
				names.clear();
				for (Object o : data.getList_CytanixMap(651)) {
					positions.add((CytanixMap) o);
					names.add(((CytanixMap) o).getString(256));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void setOnPositionSelectListener(OnPositionSelectListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		show();
	}
}
