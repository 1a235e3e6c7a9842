/*
 * Shows the per-player outcome of one game from a packed byte array passed in the intent. onCreate
 * slices the array into player codes, scores and ranks and reads the round count from its final
 * byte. It hands the decoded arrays and the group code to Game13MessageAdapter, and onDestroy
 * releases the adapter's arrays.
 */
package com.cytanix.app.yuxin.tradefri.game13detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;

public class Game13MessageDetailActivity extends CytanixActivity {

	private TextView barNameView;
	private TextView countView;
	private ListView listView;
	private Game13MessageAdapter adapter;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.game13message_detail_activity);
		
		Intent intent = getIntent();
		long lGroup = intent.getLongExtra("lGroup", 0L);
		byte[] bytes = intent.getByteArrayExtra("dataArray");
		
		// The fixed layout is bytes 0–31 for codes, 32–47 for scores and 48–63 for ranks, so a
		// shorter array makes the copies below throw.
		int len = bytes.length;
		
		// the last byte holds the number of rounds
		int uCount = bytes[len - 1];
		
		byte[] codesBytes = new byte[32];
		byte[] scoreBytes = new byte[16];
		byte[] rankBytes = new byte[16];
		
		System.arraycopy(bytes, 0, codesBytes, 0, codesBytes.length);
		System.arraycopy(bytes, codesBytes.length, scoreBytes, 0, scoreBytes.length);
		System.arraycopy(bytes, codesBytes.length+scoreBytes.length, rankBytes, 0, rankBytes.length);
		
		long[] codes = new ArrayReader(codesBytes, 0, codesBytes.length).readLongArray();
		int[] scores = DateUtils.bytesToInts(scoreBytes);
		int[] ranks = DateUtils.bytesToInts(rankBytes);
		
		barNameView = (TextView) findViewById(R.id.app_tv_barname);
		
		listView = (ListView) this.findViewById(R.id.list);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		countView = (TextView) findViewById(R.id.tv_count);
		countView.setText("共"+uCount+"局");
		
		barNameView.setText("游戏消息");
		
		// A missing lGroup extra arrives as 0 and is passed on unchanged.
		adapter = new Game13MessageAdapter(this, codes, ranks, scores, lGroup);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		// adapter is assigned only at the end of onCreate, so it can still be null here.
		if (null != adapter) {
			adapter.release();
		}
		super.onDestroy();
	}
}
