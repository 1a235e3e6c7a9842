package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlehome.model.CircleHomeItem;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * Base of the community's message lists (notices): loadData asks for the messages
 * (HOME_RESIDENT_GETMSG, 3473420, with the screen's parameters); each row of the answer (list
 * under 651; its record under 651: 48 code, 656 time) becomes the screen's item (createItem) and
 * joins dataList, then onDataLoaded shows them.
 */
public abstract class RefreshCallback extends BaseActivity2 {

	protected final ArrayList dataList = new ArrayList();

	/** The item for one row (dataCount rows in the answer; headerMap its record, dataMap the row). */
	public abstract CircleHomeItem createItem(int dataCount, CytanixMap headerMap, CytanixMap dataMap);

	/** dataList holds the newly loaded items. */
	protected abstract void onDataLoaded();

	protected void loadData(CytanixMap param) {
		BaseApp.getEngineLoader().submit(2, 3473420, param, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
				if (rows == null) {
					return;
				}
				dataList.clear();
				for (Object o : rows) {
					CytanixMap row = (CytanixMap) o;
					byte[] record = row.getByteArray(651);
					CytanixMap header = record == null ? new CytanixMap() : new CytanixMap(record);
					CircleHomeItem item = createItem(rows.size(), header, row);
					item.read(header, row);
					dataList.add(item);
				}
				onDataLoaded();
			}
		});
	}
}
