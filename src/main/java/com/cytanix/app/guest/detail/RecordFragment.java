package com.cytanix.app.guest.detail;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.guest.data.GuestDataManager;

import java.util.ArrayList;

/**
 * The shop's guest records: the tickets exchanged there (1048596 as the ticket history asks it:
 * -30432 2, shop under 5, 739 6, 48 65491), who (700) and fish (698) a row. Each refresh asks again.
 */
public class RecordFragment extends GuestListFragment {

	private ArrayList records = new ArrayList();

	@Override
	void fill(ArrayList<String> rows) {
		for (Object record : records) {
			rows.add(((CytanixMap) record).getLong(700) + "  " + ((CytanixMap) record).getLong(698) + "g");
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		long shopCode = GuestDataManager.getInstance().getShopCode();
		if (adapter == null || shopCode == 0) {
			return;
		}
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2L);
		params.put(5, shopCode);
		params.put(48, 65491L);
		params.put(739, 6L);
		BaseApp.getEngineLoader().submit(2, 1048596, params, new RecordCallback());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private final class RecordCallback extends EngineCallback {

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
			records = rows != null ? rows : new ArrayList();
			RecordFragment.super.refresh();
		}
	}
}
