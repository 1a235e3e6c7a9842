package com.cytanix.app.guest.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.guest.data.GuestDataManager;

import java.util.ArrayList;

/** The shop's tables with the number of people seated; a tap shows who sits there. */
public class SeaterListFragment extends GuestListFragment {

	@Override
	void fill(ArrayList<String> rows) {
		GuestDataManager data = GuestDataManager.getInstance();
		for (Object table : data.getTables()) {
			long room = ((CytanixMap) table).getLong(48);
			rows.add(((CytanixMap) table).getString(256) + "  " + data.getSeaters(room).size() + "人");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GuestDataManager data = GuestDataManager.getInstance();
		CytanixMap table = (CytanixMap) data.getTables().get(position);
		Intent intent = new Intent(getActivity(), SeaterDetailActivity.class);
		intent.putExtra("tablename", table.getString(256));
		intent.putExtra("guest_roomcode", table.getLong(48));
		intent.putExtra("shopcode", data.getShopCode());
		startActivity(intent);
	}
}
