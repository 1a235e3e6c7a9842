/*
 * Lists fish ledger rows from the MyFish provider table, newest first, and opens
 * YulongRuyuActivity on a tapped entry. onCreate attaches a CursorLoader. onLoadFinished copies
 * each row into an ExtendedRecord in items, which feeds the list adapter, the search icon state
 * and the tap intent. A settle-record sync is also started once at creation.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

/** 鱼箔页面 */
public class YulongShouruActivity extends CytanixActivity implements LoaderManager.LoaderCallbacks,
		AdapterView.OnItemClickListener {
	
	/* 标题栏View */
	private ImageView searchIcon;
	private TextView titleText;
	
	private ShouruAdapter itemAdapter;
	
	private ArrayList<ExtendedRecord> items;
	
	private ListView listView;
	
	private LoaderManager loaderManager;
	
	/**
	 * Id of this screen's loader: onCreate raises it past ids already in use, and onDestroy
	 * destroys that loader.
	 */
	private int loaderId = 0;
	/** 搜索双击事件 */
	private boolean busy;
	
	/**
	 * State 1 shows the delete image and makes the icon clickable; state 2 clears the image and
	 * its handler; any other value changes nothing.
	 */
	private void updateSearchIcon(int state) {
		switch (state) {
		case 1:
			searchIcon.setImageResource(R.drawable.yuyou_bg_delete);
			searchIcon.setOnClickListener(this);
			break;
		case 2:
			searchIcon.setImageDrawable(null);
			searchIcon.setOnClickListener(null);
			break;
		}
	}
	
	/**
	 * Ignores param; the result is the status from syncSettleRecords, which runs into a local
	 * list.
	 */
	@Override
	protected Object netaOperation(Object param) {
		/* 历史鱼箔,用此方法处理 */
		ArrayList<Record> items = new ArrayList<Record>();
		FishOperation neta = new FishOperation(application);
		return neta.syncSettleRecords(items);
	}

	@Override
	protected void netaOperationRet(int netCode, Object requestType, Object result) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// busy is set and cleared inside this branch, so it guards only while the dialog is
			// being built.
			if (busy)
				return;
			busy = true;
			PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText(getResources().getString(R.string.yulong_dialog_ruyu));
			// The confirm listener gets both this activity and the dialog.
			dialog.setConfirmListener(new ShouruDismissListener(this, dialog));
			busy = false;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yulong_shouru_activity);
		
		searchIcon = (ImageView) findViewById(R.id.app_iv_search);
		titleText = (TextView) findViewById(R.id.app_tv_barname);
		
		titleText.setText(getResources().getString(R.string.yulong_shouru_recently));
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		/* 鱼箔 */
		itemAdapter = new ShouruAdapter(this);
		items = new ArrayList<ExtendedRecord>();
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setAdapter(itemAdapter);

		loaderManager = getSupportLoaderManager();
		
		// Picks the lowest free id counting up from 0, e.g. with loaders at 0 and 1 the id becomes
		// 2.
		while (loaderManager.getLoader(loaderId) != null)
			loaderId++;
		loaderManager.initLoader(loaderId, null, this);
		
		listView.setOnItemClickListener(this);
		
		// Request type 1 reaches netaOperation, which does not look at it.
		startNetaOperation(2, 1);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection returns all columns; only rows with iBlong 1 are selected, and the
		// iCreateTime descending order sets the list order.
		return new CursorLoader(this, Fish.MyFish.CONTENT_URI, null
				, "iBlong=1", null, "iCreateTime desc");
	}

	@Override
	protected void onDestroy() {
		// destroyLoader stops the loader and, if it had delivered data, calls onLoaderReset, which
		// clears the adapter's items.
		loaderManager.destroyLoader(loaderId);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Starts the entry screen with request code 1, passing the tapped row's position and the
		// full items list as extras.
		Intent intent = new Intent(this, YulongRuyuActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("list", items);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// Clearing first makes each new cursor fully replace the old rows; a null or empty cursor
		// leaves items empty and hides the search icon.
		items.clear();
		if (cursor!=null && cursor.getCount()>0) {
			// moveToFirst followed by the do/while visits each row once; the count check keeps an
			// empty cursor out of the loop.
			cursor.moveToFirst();
			do {
				// Columns are found by name on every row, and the byte fields keep only the low 8
				// bits of the int read.
				ExtendedRecord record = new ExtendedRecord();
				
				record.hasExtra = (byte) cursor.getInt(cursor.getColumnIndex("bExt_1"));
				record.digest = cursor.getBlob(cursor.getColumnIndex("bsDataExt"));
				record.byteCode = (byte) cursor.getInt(cursor.getColumnIndex("bSub_6"));
				record.shortCode2 = cursor.getShort(cursor.getColumnIndex("sCTRL"));
				// Always 1 here, because the query selects only iBlong=1 rows.
				record.countD = cursor.getInt(cursor.getColumnIndex("iBlong"));
				record.countC = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
				record.countA = cursor.getInt(cursor.getColumnIndex("iCursor"));
				record.countB = cursor.getInt(cursor.getColumnIndex("iWeight"));
				record.time = cursor.getLong(cursor.getColumnIndex("lCode"));
				record.valueE = cursor.getLong(cursor.getColumnIndex("lFactoryCode"));
				record.extraA = cursor.getLong(cursor.getColumnIndex("lHouseCode"));
				record.valueC = cursor.getLong(cursor.getColumnIndex("lPlayerCode"));
				record.valueD = cursor.getLong(cursor.getColumnIndex("lProductCode"));
				record.valueA = cursor.getLong(cursor.getColumnIndex("lProviderCode"));
				record.textD = cursor.getString(cursor.getColumnIndex("strHouseName"));
				record.textA = cursor.getString(cursor.getColumnIndex("strPlayerName"));
				record.textC = cursor.getString(cursor.getColumnIndex("strProductName"));
				record.textB = cursor.getString(cursor.getColumnIndex("strProviderName"));
				record.shortCode = cursor.getShort(cursor.getColumnIndex("sType_9"));
				record.textE = cursor.getString(cursor.getColumnIndex("strFishName"));
				/* 新增鱼箔 */
				items.add(record);
			} while(cursor.moveToNext());
		}
		
		/* 更新搜索状态 */
		if (items.size() > 0) {
			updateSearchIcon(1);
		} else {
			updateSearchIcon(2);
		}
		
		itemAdapter.setItems(items);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// The adapter gets null when the cursor goes away, while items keeps its last rows.
		itemAdapter.setItems(null);
	}
}
