/*
 * Shows the user's uncollected fish in a grid fed by a CursorLoader on the MyFish provider, and
 * refreshes that table from the network. The loader yields rows where iBlong = 0, newest first.
 * onLoadFinished turns each row into an ExtendedRecord for the adapter. startLoadOnce guards the
 * network reload with the loading flag. When that reload succeeds, netaOperationRet notifies the
 * adapter. Tapping a fish opens YulongShouyuActivity at the same position.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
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
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.provider.tables.Fish.MyFish;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.views.MyOnMesureGridView;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

import java.util.ArrayList;

public class YulongShouyuFragment extends UnderControlFragment implements LoaderCallbacks, AdapterView.OnItemClickListener {
	
	CytanixActivity activity27;
	private MyOnMesureGridView gridView;
	private YulongShouyuAdapter adapter;
	private LoaderManager loaderManager;
	
	private final int loaderId = 1;
	/**
	 * Loader id in the activity's shared LoaderManager, chosen in onCreateView as the first free
	 * index.
	 */
	private int loaderIndex;
	private ArrayList<ExtendedRecord> fishList;
	private boolean loading = false;
	private TextView noticeView;
	
	@Override
	public void onResume() {
		// Restarted on resume and destroyed on pause, so the cursor only updates the grid while
		// the fragment is visible.
		loaderManager.restartLoader(loaderIndex, null, this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		loaderManager.destroyLoader(loaderIndex);
		super.onPause();
	}
	
	private void startLoadOnce() {
		if(!loading){
			// Set before the operation so repeated reloads do not stack network calls;
			// netaOperation clears it.
			loading = true;
			this.startNetaOperation(2, 1);
		}
	}
	
	@Override
	protected final Object netaOperation(Object param) {
		switch ((Integer) param) {
		case 1:
			FishOperation fishOperation = new FishOperation(activity27.application);
			// Refreshes fish data from the network; there is no break, so case 1 falls into
			// default, which does nothing.
			fishOperation.loadFishList(0);
			loading = false;
		default:
			break;
		}
		return 0;
	}
	
	public final void reload() {
		startLoadOnce();
	}
	
	@Override
	protected final void netaOperationRet(int arg0, Object arg1, Object arg2) {
		if(arg0 == 0){
			// Runs only on success; the grid itself updates through the loader when the table
			// changes.
			FishDataAccess.saveMyFishType(activity27, 0);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pinyu:
			GameApi.setActivityIndex(0);
			Intent intent = new Intent();
			intent.setClass(activity27, GameActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_shaiyu:
			startActivity(new Intent(activity27, YulongShaiyuActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity27 = (CytanixActivity) getActivity();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String sortOrder = "iCreateTime desc ";
		// Only rows with iBlong = 0 (uncollected) are loaded, newest creation time first.
		return  new CursorLoader(activity27, MyFish.CONTENT_URI, null, "iBlong = 0", null, sortOrder);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yulong_fragment_shouyu, container, false);
		view.findViewById(R.id.tv_pinyu).setOnClickListener(this);
		view.findViewById(R.id.tv_shaiyu).setOnClickListener(this);
		noticeView = (TextView) view.findViewById(R.id.tv_notice);
		gridView = (MyOnMesureGridView) view.findViewById(R.id.gv_main);
		gridView.setOnItemClickListener(this);
		adapter = new YulongShouyuAdapter(activity27, gridView, null);
		gridView.setTouchDisabled(true);
		gridView.setScrollingCacheEnabled(false);
		gridView.setAdapter(adapter);
		loaderManager = activity27.getSupportLoaderManager();
		// Skips ids already used by other loaders, so two instances of this fragment get separate
		// loaders.
		while((Loader)loaderManager.getLoader(loaderIndex) != null){
			loaderIndex++;
		}
		loaderManager.initLoader(loaderIndex, null, this);
		startLoadOnce();
		this.startNet(0, new ShouyuLoadTask2(this));
		return view;
	}
	
	@Override
	public void onDestroyView() {
		loaderManager.destroyLoader(loaderIndex);
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View coverView, int position, long id) {
		// The adapter may show an extra "+" cell after the fish; positions past the list are
		// ignored.
		if (position < fishList.size()) {//如果当前是+item界面就不应该响应 进入鱼池界面
			Intent intent = new Intent(activity27, YulongShouyuActivity.class);
			intent.putExtra("position", position);
	        startActivity(intent);
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor myCursor = (Cursor) data;
		// Replaced on every load, so onItemClick and the adapter always see the latest rows.
		fishList = new ArrayList<ExtendedRecord>();
		if (myCursor != null && myCursor.getCount() > 0) {
			myCursor.moveToFirst();
			ExtendedRecord reserved;
			do {
				reserved = new ExtendedRecord();
				// Each column is read by name into its record field; the cursor is not closed
				// here.
				reserved.hasExtra = (byte) myCursor.getInt(myCursor.getColumnIndex("bExt_1"));
				reserved.digest = myCursor.getBlob(myCursor.getColumnIndex("bsDataExt"));
				reserved.shortCode2 = myCursor.getShort(myCursor.getColumnIndex("sCTRL"));
				reserved.byteCode = (byte) myCursor.getInt(myCursor.getColumnIndex("bSub_6"));
				reserved.countD = myCursor.getInt(myCursor.getColumnIndex("iBlong"));
				reserved.countC = myCursor.getInt(myCursor.getColumnIndex("iCreateTime"));
				reserved.countA = myCursor.getInt(myCursor.getColumnIndex("iCursor"));
				reserved.countB = myCursor.getInt(myCursor.getColumnIndex("iWeight"));
				reserved.time = myCursor.getLong(myCursor.getColumnIndex("lCode"));
				reserved.valueE = myCursor.getLong(myCursor.getColumnIndex("lFactoryCode"));
				reserved.extraA = myCursor.getLong(myCursor.getColumnIndex("lHouseCode"));
				reserved.valueC = myCursor.getLong(myCursor.getColumnIndex("lPlayerCode"));
				reserved.valueD = myCursor.getLong(myCursor.getColumnIndex("lProductCode"));
				reserved.valueA = myCursor.getLong(myCursor.getColumnIndex("lProviderCode"));
				reserved.textD = myCursor.getString(myCursor.getColumnIndex("strHouseName"));
				reserved.textA = myCursor.getString(myCursor.getColumnIndex("strPlayerName"));
				reserved.textC = myCursor.getString(myCursor.getColumnIndex("strProductName"));
				reserved.textB = myCursor.getString(myCursor.getColumnIndex("strProviderName"));
				reserved.valueB = myCursor.getLong(myCursor.getColumnIndex("lZero"));
				reserved.extraB = myCursor.getLong(myCursor.getColumnIndex("lExtend"));
				reserved.shortCode = myCursor.getShort(myCursor.getColumnIndex("sType_9"));
				reserved.textE = myCursor.getString(myCursor.getColumnIndex("strFishName"));
				fishList.add(reserved);
			} while (myCursor.moveToNext());
		}
		if (fishList.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
		}else {
			gridView.setVisibility(View.GONE);
		}
		adapter.setItems(fishList);
		// Notice appears from 10 fish up, e.g. 12 fish and a total weight of 35000 show "12条/35g".
		if (fishList.size() > 9) {//数量达到10条就显示数字条
			noticeView.setVisibility(View.VISIBLE);
			//获取现有鱼苗的总重量
			long sum = FishDataAccess.getMyFishTotalWeight(activity27.application) / 1000;
			noticeView.setText(fishList.size()+"条/"+sum+"g");
		}else {
			noticeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the adapter's items when the loader's cursor is no longer valid.
		adapter.setItems(null);
	}

}
