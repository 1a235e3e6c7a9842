/*
 * Shows a ranking list that RankAdapter fills from broadcast payloads. onCreate requests rank type
 * 10 and registers for gActionRankListRank, and broadcastCallback unpacks each payload for the
 * adapter. Taps reload the ranking, and a long press on the title asks for the user's own rank.
 * Leaving by back key or back icon returns a target code to the caller. targetCode is shared
 * state: each broadcast overwrites it, and finishWithResult falls back to the launching intent
 * while it is still 0.
 */
package com.cytanix.app.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.CircleRequest;
import cn.cytanix.nemo.logic.data.RankRequest;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.utils.VibrateUtil;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class RankFiveActivity extends BaseActivity2 implements View.OnLongClickListener, IBroadcastCallback, IBroadcastMethod {
	
	/**
	 * Returned as the "letter_target" result; 0 means no broadcast has supplied a code.
	 */
	long targetCode;
	
	ListView listView;
	RankAdapter adapter;
	
	// 每条记录占24字节
	private ArrayList parseRankItems(byte[] source) {
		// A null source gives an empty list. Only whole 24-byte records are read: 50 bytes give i
		// = 0 and 1, copying bytes 0–23 and 24–47, and the last 2 bytes are dropped.
		ArrayList result = new ArrayList();
		if(null != source) {
			for (int i = 0; i < (source.length / 24); i++) {
				byte[] byteTemp = new byte[24];
				System.arraycopy(source, byteTemp.length * i, byteTemp, 0, byteTemp.length);

				CircleRequest request = new CircleRequest();
				request.decode(byteTemp);
				result.add(request.toMap());
			}
		}
		return result;
	}
	
	private void loadRank() {
		CytanixMap entity = new CytanixMap();
		entity.put(739, 1L);
		CytanixApp.getEngineLoader().submit(2, 131119, entity, new RankHomeCallback(this));
	}
	
	private void loadRankByType(int type) {
		CytanixMap entity = new CytanixMap();
		entity.put(-30432, 0L);
		entity.put(706, type);
		
		
		CytanixApp.getEngineLoader().submit(0, 131120, entity, new RankListCallback(this));
	}
	
	private void loadRankDetail(long target) {
		CytanixMap entity = new CytanixMap();
		entity.put(-30432, 2L);
		entity.put(656, target);
		
		CytanixApp.getEngineLoader().submit(0, 131122, entity, new RankDetailCallback(this));
	}
	
	// 每条记录占32字节
	final ArrayList parseRankRecords(byte[] source) {
		// Same slicing with 32-byte records: 100 bytes give three records at offsets 0, 32 and 64,
		// leaving 4 bytes unread.
		ArrayList result = new ArrayList();
		if(null != source) {
			for (int i = 0; i < (source.length / 32); i++) {
				byte[] byteTemp = new byte[32];
				System.arraycopy(source, byteTemp.length * i, byteTemp, 0, byteTemp.length);

				RankRequest request = new RankRequest();
				request.decode(byteTemp);
				result.add(request.toMap());
			}
		}
		return result;
	}
	
	private void loadMyRank() {
		CytanixMap entity = new CytanixMap();
		entity.put(739, 2L);
		CytanixApp.getEngineLoader().submit(2, 131119, entity, new MyRankCallback(this));
	}
	
	private void finishWithResult() {
		// With no code from a broadcast, the caller's own "letter_target" is returned, defaulting
		// to 0.
		if(targetCode == 0)
			targetCode = getIntent().getLongExtra("letter_target", 0L);

		Intent intent = new Intent();
		intent.putExtra("letter_target", targetCode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_right_iv:
			loadRank();
			break;

		case R.id.app_common_bar_left_iv:
			finishWithResult();
			break;

		case R.id.refresh_tv:
			loadRank();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_road_rank);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("排行榜");
		
		findViewById(R.id.app_common_bar_title_tv).setOnLongClickListener(this);
		
		listView = (ListView) findViewById(R.id.road_rank_lv);
		listView.setScrollingCacheEnabled(false);
		
		adapter = new RankAdapter(this);
		listView.setAdapter(adapter);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.refresh_tv).setOnClickListener(this);
		
		// Requested after the adapter is attached but before broadcast registration.
		loadRankByType(10);
		
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this)
		.registerBroad(BroadCastConstants.gActionRankListRank, true, 1);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering first stops further broadcast callbacks before the adapter they refresh is
		// released.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		if(adapter != null)
			adapter.release();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back is consumed so it passes through finishWithResult, and the caller gets RESULT_OK.
		case KeyEvent.KEYCODE_BACK:
			finishWithResult();
			ret = true;
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		
		return ret;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_title_tv:
			loadMyRank();
			break;

		default:
			break;
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void broadcastCallback(BroadcastAction action, Object result) {
		if(result instanceof Intent) {
			Intent data = (Intent) result;
			// Assumes the "info" extra is a CytanixMap; its key 290 replaces targetCode on every
			// broadcast.
			CytanixMap entity = (CytanixMap) data.getSerializableExtra("info");
			
			targetCode = entity.getLong(290);
			
			switch (data.getIntExtra("type", 0)) {
			// Types 1 and 2 carry packed byte arrays: key 696 holds 24-byte items and keys 651 to
			// 655 hold 32-byte records. Each array is replaced in place by a list of maps before
			// the whole map goes to the adapter.
			case 2:
			case 1:
				entity.putList_CytanixMap(696, parseRankItems(entity.getByteArray(696)));
				entity.putList_CytanixMap(651, parseRankRecords(entity.getByteArray(651)));
				entity.putList_CytanixMap(652, parseRankRecords(entity.getByteArray(652)));
				entity.putList_CytanixMap(653, parseRankRecords(entity.getByteArray(653)));
				entity.putList_CytanixMap(654, parseRankRecords(entity.getByteArray(654)));
				entity.putList_CytanixMap(655, parseRankRecords(entity.getByteArray(655)));
				
				adapter.refresh(entity);
				break;

			case 3:
				// Type 3 carries one nested map under 651. It is tagged with 739 = 1L, the value
				// loadRank sends, and refreshed on its own.
				CytanixMap update = entity.getCytanixMap(651);
				update.put(739, 1L);
				adapter.refresh(update);
				break;

			default:
				break;
			}
			
			// Runs for every Intent payload, including unhandled types: the list jumps to its last
			// row, then VibrateUtil gets the pattern with -1 as the repeat argument.
			listView.setSelection(listView.getCount() - 1);

			VibrateUtil.vibrate(this, new long[]{1000L, 1000L, 0L, 0L}, -1);
		}
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {
		// Returns the broadcast data unchanged.
		return data;
	}
	
}
