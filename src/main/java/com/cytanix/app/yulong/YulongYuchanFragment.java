/*
 * Lists capital records from the Fish.Capital content provider table in a ListView, newest first.
 * A CursorLoader feeds onLoadFinished, which turns each row into a FishCapital and hands the list
 * to the adapter. A background operation started in onCreateView runs a capital sync through
 * FishOperation. The loader id is picked at view creation and released in onDestroyView, so those
 * two steps must stay paired.
 */
package com.cytanix.app.yulong;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.report.FishCapital;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

import java.util.ArrayList;

public class YulongYuchanFragment extends UnderControlFragment implements LoaderCallbacks, OnItemClickListener {

	private YuchanAdapter adapter;
	private ArrayList<FishCapital> items;
	
	private ListView listView;
	
	/**
	 * Set in onCreateView, and netaOperation and onCreateLoader both read it, so both depend on
	 * the view having been created first.
	 */
	CytanixActivity activity;
	
	private LoaderManager loaderManager;
	/**
	 * Starts at 0 and is raised in onCreateView to the first id the loader manager has not taken.
	 */
	private int loaderId = 0;

	private ItemSelectListener stateHelper;
	
	/**
	 * Runs the capital sync from position 0 into a fresh list and returns what syncCapital
	 * returns; netaOperationRet ignores that value.
	 */
	@Override
	protected final Object netaOperation(Object data) {
		ArrayList<FishCapital> items = new ArrayList<FishCapital>();
		FishOperation fishOperation = new FishOperation(activity.application);
		return fishOperation.syncCapital(0, items);
	}
	
	@Override
	protected final void netaOperationRet(int type, Object param, Object retValues) {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (CytanixActivity) getActivity();
		View view = inflater.inflate(R.layout.yulong_fragment_yuchan, container, false);
		adapter = new YuchanAdapter(getActivity());
		items = new ArrayList<FishCapital>();
		listView = (ListView) view.findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		this.loaderManager = getLoaderManager();
		// find the first free loader id
		Loader loader = this.loaderManager.getLoader(loaderId);
		// If ids 0 and 1 already have loaders, the loop stops at 2 and that id is claimed.
		while (loader != null) {
			loaderId++;
			loader = loaderManager.getLoader(loaderId);
		}
		this.loaderManager.initLoader(loaderId, null, this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new YuchanFragmentCallback(this));
		startNetaOperation(2, 1);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		this.loaderManager.destroyLoader(loaderId);
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		// Loads all columns, ordered by iCreateTime descending, so the newest record lands first
		// in the list.
		return new CursorLoader(activity,
				
				Fish.Capital.CONTENT_URI, 
				null, null , null
				, "iCreateTime desc");
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// The list is rebuilt from scratch on each load, so rows removed from the table also
		// disappear from the view.
		items.clear();
		if (cursor != null && cursor.getCount() > 0) {
			
			cursor.moveToFirst();
			do {
				FishCapital item = new FishCapital();
				item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
				item.ctrl = cursor.getInt(cursor.getColumnIndex("iCTRL"));
				item.cursor = cursor.getInt(cursor.getColumnIndex("iCursor"));
				item.serial = cursor.getInt(cursor.getColumnIndex("iSerial"));
				item.price = cursor.getInt(cursor.getColumnIndex("iPrice"));
				item.count = cursor.getInt(cursor.getColumnIndex("iCount"));
				item.left = cursor.getInt(cursor.getColumnIndex("iLeft"));
				item.topOwner = cursor.getLong(cursor.getColumnIndex("lTopOwner"));
				item.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
				item.updateTime = cursor.getInt(cursor.getColumnIndex("iUpdateTime"));
				
				items.add(item);
			} while (cursor.moveToNext());
		}
		// With rows, the helper gets 1 and the list shows; with none, it gets 2 and the list is
		// removed from the layout.
		if (items.size() > 0) {
			if (stateHelper != null) stateHelper.select(1);
			listView.setVisibility(View.VISIBLE);
		} else {
			if (stateHelper != null) stateHelper.select(2);
			listView.setVisibility(View.GONE);
		}
		adapter.setItems(items);
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the adapter's data once the loader's cursor is no longer available.
		adapter.setItems(null);
	}
}
