/*
 * Lists settle records from the content provider and tells an ItemSelectListener whether any
 * exist. A CursorLoader queries rows whose bClass exceeds 15, newest first, and each finished load
 * is copied into Record objects that go to the adapter. Creating the view also starts a background
 * sync through FishOperation, whose result is not used here. The listener must be set with
 * setItemSelectListener before the first load finishes, since onLoadFinished calls it
 * unconditionally.
 */
package com.cytanix.app.yulong;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Settle;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

import java.util.ArrayList;

public class YulongChuyuFragment extends UnderControlFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
	
	private YulongChuyuAdapter adapter;
	private ArrayList<Record> items;
	private int loaderId = 0;
	private LoaderManager loaderManager;
	private ListView listView;

	CytanixActivity hostActivity;
	private ItemSelectListener listener;
	
	@Override
	protected final Object netaOperation(Object params) {
		ArrayList<Record> records = new ArrayList<Record>();
		FishOperation operation = new FishOperation(hostActivity.application);
		return operation.syncSettleRecords(records);
	}

	@Override
	protected final void netaOperationRet(int dataType, Object result, Object params) {
	}
	
	public final void setItemSelectListener(ItemSelectListener navigator) {
		this.listener = navigator;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(hostActivity, Settle.RecordSettle.CONTENT_URI, null, "bClass > 15", null, "iCreateTime desc");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hostActivity = (CytanixActivity) getActivity();
		View root = inflater.inflate(R.layout.yulong_fragment_chuyu, container, false);
		
		adapter = new YulongChuyuAdapter(getActivity());
		items = new ArrayList<Record>();
		
		listView = (ListView) root.findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		
		loaderManager = getLoaderManager();
		// Picks the first loader id not already registered with this LoaderManager, so if ids 0
		// and 1 are taken it uses 2; onDestroyView destroys the same id.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId ++;
		}
		loaderManager.initLoader(loaderId, null, this);
		
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new YulongChuyuMenuCallback(this));
		
		startNetaOperation(2, 1);
		return root;
	}

	@Override
	public void onDestroyView() {
		loaderManager.destroyLoader(loaderId);
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		Cursor cursor = (Cursor) result;
		items.clear();
		// Each column is mapped onto a Record field. The byte casts keep only the low eight bits,
		// so a stored 200 becomes -56.
		if (cursor != null && cursor.moveToFirst()) {
			Record record;
			do {
				record = new Record();
				record.code = cursor.getLong(cursor.getColumnIndex("lIndex"));
				record.parentCode = cursor.getLong(cursor.getColumnIndex("lCode"));
				record.type = (byte) cursor.getShort(cursor.getColumnIndex("bClass"));//大类
				record.level = (byte) cursor.getShort(cursor.getColumnIndex("bType"));//子类
				record.mode = (byte) cursor.getInt(cursor.getColumnIndex("bSub"));//二级子类
				record.flag = (byte) cursor.getInt(cursor.getColumnIndex("bParam"));
				record.amount = cursor.getInt(cursor.getColumnIndex("iReserved"));
				record.startCode = cursor.getLong(cursor.getColumnIndex("lFrom"));//起始码
				record.endCode = cursor.getLong(cursor.getColumnIndex("lTo"));//截止码
				record.startTime = cursor.getLong(cursor.getColumnIndex("lPair"));
				record.endTime = cursor.getLong(cursor.getColumnIndex("iValue"));
				record.size = cursor.getInt(cursor.getColumnIndex("iCreateTime"));//创建时间
				items.add(record);
			} while (cursor.moveToNext());
			
		}
		// With YulongMasterFragment as the listener, mode 1 shows its delete icon when rows exist
		// and mode 2 clears the icon; the list is also hidden when empty.
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			listener.select(1);
		} else {
			listener.select(2);
			listView.setVisibility(View.GONE);
		}
		
		adapter.setItems(items);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Null empties the adapter so it stops showing records from the reset loader.
		adapter.setItems(null);
	}

}
