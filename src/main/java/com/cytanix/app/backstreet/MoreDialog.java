package com.cytanix.app.backstreet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;

import java.util.ArrayList;

/**
 * The title bar's "more" list of the back-street page: the streets of the back-street entity query
 * (rows under 651: name 256, link 266, code 368); a tapped street is loaded through the LinkLoader.
 */
public class MoreDialog extends Dialog implements AdapterView.OnItemClickListener {

	private final LinkLoader loader;
	private final ArrayList streets = new ArrayList();
	private final ArrayAdapter adapter;

	public MoreDialog(Context context, LinkLoader loader) {
		super(context, R.style.BaseDialogStyle);
		this.loader = loader;
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, new ArrayList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void show() {
		super.show();
		new CircleWorkApi().request(2, 1, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
					return;
				}
				streets.clear();
				streets.addAll(data.getList_CytanixMap(651));
				adapter.clear();
				for (int i = 0; i < streets.size(); i++) {
					adapter.add(((CytanixMap) streets.get(i)).getString(256));
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap street = (CytanixMap) streets.get(position);
		dismiss();
		loader.loadUrl(street.getString(266), String.valueOf(street.getLong(368)), street.getString(256));
	}
}
