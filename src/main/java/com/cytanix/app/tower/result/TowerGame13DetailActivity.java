/*
 * Shows the card details of a finished round and can jump to the tower's level selection. onCreate
 * builds a PlayerResultAdapter from one of two intent layouts chosen by "from": separate extras
 * when it is 0, or one packed byte array otherwise. The status button opens
 * TowerSelectLevelActivity with the tower owner code. onDestroy releases the adapter's loader.
 */
package com.cytanix.app.tower.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.privilege.TowerSelectLevelActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;

/**
 * 牌局详情界面
 */
public class TowerGame13DetailActivity extends CytanixActivity {
	
	private TextView titleView;
	private ListView listView;
	private PlayerResultAdapter adapter;
	/**
	 * level and towerOwner are only read from extras when "from" is 0; otherwise both stay 0.
	 */
	private int level;
	private long towerOwner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_game13result_detail_activity);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.list);
		
		this.findViewById(R.id.iv_close).setOnClickListener(this);
		this.findViewById(R.id.iv_status).setOnClickListener(this);
		
		titleView.setText("牌局详情");
		
		byte[] result;
		long[] lPlayerCode;
		byte[] cardState;
		byte[] myCards;
		int[] share;
		
		Intent intent = getIntent();
		int from = intent.getIntExtra("from", 0);
		if (from == 0) {
			result = intent.getByteArrayExtra("result");
			lPlayerCode = intent.getLongArrayExtra("lPlayerCode");
			cardState = intent.getByteArrayExtra("cardState");
			myCards = intent.getByteArrayExtra("myCards");

			// If result is missing or unreadable, four zero scores are used instead.
			try {
				share = new ArrayReader(result, 0, result.length).readIntArray();
			} catch (Exception e) {
				share = new int[4];
			}
			level = intent.getIntExtra("level", 0);
			towerOwner = intent.getLongExtra("towerOwner", 0);
			adapter = new PlayerResultAdapter(TowerGame13DetailActivity.this, lPlayerCode, myCards, share, cardState);
			listView.setAdapter(adapter);
		} else {
			byte[] dataArray = intent.getByteArrayExtra("dataArray");
						
			// The packed array is split by fixed sizes at offsets 0, 32, 84 and 100. It must
			// therefore hold at least 104 bytes, or System.arraycopy throws.
			byte[] lPlayerCodeBytes = new byte[32];
			// 52 card bytes cover four players at thirteen cards each.
			byte[] myCardsBytes = new byte[52];
			byte[] shareBytes = new byte[16];
			byte[] isWinBytes = new byte[4];
			
			System.arraycopy(dataArray, 0, lPlayerCodeBytes, 0, lPlayerCodeBytes.length);
			System.arraycopy(dataArray, lPlayerCodeBytes.length, myCardsBytes, 0, myCardsBytes.length);
			System.arraycopy(dataArray, lPlayerCodeBytes.length + myCardsBytes.length, shareBytes, 0, shareBytes.length);
			System.arraycopy(dataArray, lPlayerCodeBytes.length + myCardsBytes.length + shareBytes.length, isWinBytes, 0, isWinBytes.length);
			
			lPlayerCode = new ArrayReader(lPlayerCodeBytes, 0, lPlayerCodeBytes.length).readLongArray();
			share = DateUtils.bytesToInts(shareBytes);
			
			adapter = new PlayerResultAdapter(TowerGame13DetailActivity.this, lPlayerCode, myCardsBytes, share, isWinBytes);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.iv_close:
			finish();
			break;

		case R.id.iv_status:
			int selectLevel = level;
			Intent intent = new Intent(TowerGame13DetailActivity.this, TowerSelectLevelActivity.class);
			intent.putExtra("toCode", towerOwner); //传鱼塔code
			intent.putExtra("from", 1);
			// The "id" extra becomes the selection screen's cursor: 1 when getBits58 of the owner
			// code is 2, otherwise 0.
			if (BitFields.getBits58(towerOwner) == 2) {
				intent.putExtra("id", 1);
			} else {
				intent.putExtra("id", 0);
			}
			startActivity(intent);
			break;

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the image loader created in the adapter's constructor.
		if (adapter != null) {
			adapter.release();
		}
	}
}
