/*
 * Lists settle records with bClass above 15 except 17, newest iCreateTime first. A CursorLoader
 * loads them and each row is copied into a Record for YulongZhichuAdapter. The toolbar icon
 * becomes a delete control only while the list is non-empty, and its click builds a PromptDialog
 * whose confirm goes to YulongZhichuClearClickListener. After starting the loader, onCreate posts
 * loadRunnable through a Handler.
 */
package com.cytanix.app.yulong;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Settle;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

/**
 * 收支记录
 */
public class YulongZhichuActivity extends CytanixActivity implements LoaderCallbacks<Cursor>{
	
	private LoaderManager loaderManager;
	private int loaderId = 0;
	private TextView titleView;
	private ImageView searchButton;
	
	private ListView listView;
	private YulongZhichuAdapter adapter;
	private Handler handler;
	private ArrayList<Record> records;
	private boolean searching;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yulong_zhichu_activity);
		searchButton = (ImageView) findViewById(R.id.app_iv_search);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(getResources().getString(R.string.yulong_zhichu_recently));
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		adapter = new YulongZhichuAdapter(this);
		records = new ArrayList<Record>();
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		
		loaderManager = getSupportLoaderManager();
		// Takes the first loader id unused on this activity's LoaderManager; onDestroy frees the
		// same id.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId ++ ;
		}
		loaderManager.initLoader(loaderId, null, this);
		handler = new Handler();
		// A zero delay still queues the task behind onCreate instead of running it inline.
		handler.postDelayed(loadRunnable, 0);
	}
	
	/**
	 * Field initialisers run at construction, so the runnable exists before onCreate posts it.
	 */
	Runnable loadRunnable = new YulongZhichuRefreshTask(this);
	
	/**
	 * State 1 shows the delete icon and enables clicks; state 2 removes both; other values leave
	 * the button unchanged.
	 */
	private void updateSearchButton(int state){
		switch (state) {
			case 1 : //显示删除图标
				searchButton.setImageResource(R.drawable.yuyou_bg_delete);
				searchButton.setOnClickListener(this);
				break;
			case 2 : //不显示图标
				searchButton.setImageDrawable(null);
				searchButton.setOnClickListener(null);
				break;
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, Settle.RecordSettle.CONTENT_URI, null, "bClass > 15 and bClass!=17", null, "iCreateTime desc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Cursor cursor = data;
		records.clear();
		// An empty cursor fails moveToFirst and a null one is skipped, both leaving records empty.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Record r = new Record();
				// Columns are looked up by name on each row and map to differently named fields,
				// e.g. lPair into startTime and iCreateTime into size; keep both sides in step
				// when changing either.
				r.code = cursor.getLong(cursor.getColumnIndex("lIndex"));
				r.parentCode = cursor.getLong(cursor.getColumnIndex("lCode"));
				// The narrowing casts wrap values outside -128..127, e.g. a stored 200 becomes
				// -56.
				r.type = (byte) cursor.getShort(cursor.getColumnIndex("bClass"));
				r.level = (byte) cursor.getShort(cursor.getColumnIndex("bType"));
				r.mode = (byte) cursor.getInt(cursor.getColumnIndex("bSub"));
				r.flag = (byte) cursor.getInt(cursor.getColumnIndex("bParam"));
				r.amount = cursor.getInt(cursor.getColumnIndex("iReserved"));
				r.startCode = cursor.getLong(cursor.getColumnIndex("lFrom"));
				r.endCode = cursor.getLong(cursor.getColumnIndex("lTo"));
				r.startTime = cursor.getLong(cursor.getColumnIndex("lPair"));
				r.endTime = cursor.getLong(cursor.getColumnIndex("iValue"));
				r.size = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
				records.add(r);
			} while (cursor.moveToNext());
		}
		if (records.size() > 0) {
			updateSearchButton(1);
		} else {
			updateSearchButton(2);
		}
		// records is the same list on every load, cleared and refilled before being handed over.
		adapter.setItems(records);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.setItems(null);
	}
	
	
	@Override
	protected void onDestroy() {
		loaderManager.destroyLoader(loaderId);
		super.onDestroy();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search: //删除
			if (!searching) {
				searching = true;
				PromptDialog dialog = new PromptDialog(this, 1);
				dialog.setScaledContentText(getResources().getString(R.string.yulong_dialog_chuyu));
				dialog.setConfirmListener(new YulongZhichuClearClickListener(this, dialog));
				searching = false;
			}
			break;
		}
	}
	
	@Override
	protected Object netaOperation(Object data) {
		// Passes a fresh, empty list to syncSettleRecords and returns its result.
		ArrayList<Record> dels = new ArrayList<Record>();
		return new FishOperation(application).syncSettleRecords(dels);
	}

	@Override
	protected void netaOperationRet(int what, Object data, Object newObj) {
		if (what == 0 && newObj != null && !isFinishing()) {
			// newObj is read as an Integer status; the toast appears only for a nonzero status
			// with data non-null.
			if (data != null && (Integer) newObj != 0) {
				toast("获取数据失败！");
			}
		}
	}
	
}
