/*
 * Lists records from Fish.MyFish.CONTENT_URI whose iBlong is 1, newest iCreateTime first, through
 * a CursorLoader whose id is picked in onCreateView and destroyed in onDestroyView. onLoadFinished
 * copies every row into an ExtendedRecord, hands the list to the adapter and tells the navigator
 * whether anything was found. A row tap opens YulongRuyuActivity with the tapped position and the
 * whole list.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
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
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

import java.util.ArrayList;

public class YulongRuyuFragment extends UnderControlFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
	
	private ItemSelectListener callback;				// 列表状态监听
	
	CytanixActivity hostActivity;						// activity
	private ListView listView;
	private ShouyuListAdapter adapter;
	
	private LoaderManager loaderManager;// 查询鱼龙记录
	private int loaderId = 0;
	
	private ArrayList<ExtendedRecord> items;		// 入网鱼列表
	
	/**
	 * Must be called before the first load completes, because onLoadFinished calls select on this
	 * listener without a null check.
	 */
	public final void setNavigator(ItemSelectListener callback) {
		this.callback = callback;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(hostActivity, Fish.MyFish.CONTENT_URI,
				null, "iBlong=1",
				null,
				"iCreateTime desc");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hostActivity = (CytanixActivity) getActivity();
		
		View nView = inflater.inflate(R.layout.yulong_fragment_ruyu, container, false);
		
		adapter = new ShouyuListAdapter(getActivity());
		items = new ArrayList<ExtendedRecord>();
		listView = (ListView) nView.findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		
		loaderManager = getLoaderManager();
		// Advances from the current loaderId to the first id the LoaderManager has no loader for;
		// e.g. with loaders 0 and 1 already registered, loaderId ends at 2.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId ++;
		}
		
		loaderManager.initLoader(loaderId, null, this);
		
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new YulongMenuCallback(this));
		return nView;
	}
	
	@Override
	public void onDestroyView() {
		// Destroys the same id created in onCreateView, so a recreated view starts a fresh query
		// instead of reusing this one.
		loaderManager.destroyLoader(loaderId);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(hostActivity, YulongRuyuActivity.class);
		intent.putExtra("position", position);
		// position indexes items, since the adapter receives this same list in the same order; the
		// list travels as a Serializable extra.
		intent.putExtra("list", items);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object o) {
		final Cursor cursor = (Cursor) o;
		// The same list instance is cleared and refilled, so each new cursor replaces the previous
		// rows rather than adding to them; a null or empty cursor leaves it empty.
		items.clear();
		if(cursor != null &&  cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ExtendedRecord item = new ExtendedRecord();
				// Column names don't match field names: for example lPlayerCode goes to valueC and
				// lProductCode to valueD, the fields YulongRuyuItemFragment reads for the player
				// and the product. Ints cast to byte keep only their low 8 bits.
				item.hasExtra = (byte) cursor.getInt(cursor.getColumnIndex("bExt_1"));
				item.digest = cursor.getBlob(cursor.getColumnIndex("bsDataExt"));
				item.byteCode = (byte) cursor.getInt(cursor.getColumnIndex("bSub_6"));
				item.shortCode2 = cursor.getShort(cursor.getColumnIndex("sCTRL"));
				item.countD = cursor.getInt(cursor.getColumnIndex("iBlong"));
				item.countC = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
				item.countA = cursor.getInt(cursor.getColumnIndex("iCursor"));
				item.countB = cursor.getInt(cursor.getColumnIndex("iWeight"));
				item.time = cursor.getLong(cursor.getColumnIndex("lCode"));
				item.valueE = cursor.getLong(cursor.getColumnIndex("lFactoryCode"));
				item.extraA = cursor.getLong(cursor.getColumnIndex("lHouseCode"));
				item.valueC = cursor.getLong(cursor.getColumnIndex("lPlayerCode"));
				item.valueD = cursor.getLong(cursor.getColumnIndex("lProductCode"));
				item.valueA = cursor.getLong(cursor.getColumnIndex("lProviderCode"));
				item.textD = cursor.getString(cursor.getColumnIndex("strHouseName"));
				item.textA = cursor.getString(cursor.getColumnIndex("strPlayerName"));
				item.textC = cursor.getString(cursor.getColumnIndex("strProductName"));
				item.textB = cursor.getString(cursor.getColumnIndex("strProviderName"));
				item.shortCode = cursor.getShort(cursor.getColumnIndex("sType_9"));
				item.textE = cursor.getString(cursor.getColumnIndex("strFishName"));
				items.add(item);
			} while (cursor.moveToNext());
		}
		// select(1) reports a non-empty list and select(2) an empty one, alongside showing or
		// hiding the list view.
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			callback.select(1);
		} else {
			callback.select(2);
			listView.setVisibility(View.GONE);
		}
		adapter.setItems(items);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Clears the adapter when the cursor is released; items keeps its records until the next
		// load.
		adapter.setItems(null);
	}
}
