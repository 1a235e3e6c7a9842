/*
 * Shows one round's results. It reads the round number, Base64 card and score strings, player
 * codes, group and special flags from the launching intent, decodes them and passes them to a
 * CardResultAdapter. The close icon finishes the activity.
 */
package com.cytanix.app.yuxin.game.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.DateUtils;

public class Game13DetailActivity extends CytanixActivity {	
	
	private TextView titleView;
	private ListView listView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game13result_detail_activity);
		
		Intent intent = getIntent();
		
		// Only iTime and _group have defaults; the three string extras must be present, since
		// Base64.decode cannot take null, and the adapter indexes every array by player position.
		int iTime = intent.getIntExtra("iTime", 0);
		String lCards = intent.getStringExtra("myCards");
		String lTotalScores = intent.getStringExtra("total");// 总积分
		String lScores = intent.getStringExtra("result");// 'L'水
		long[] lPlayerCode = intent.getLongArrayExtra("lPlayerCode");
		long lGroup = intent.getLongExtra("_group", 0L);
		// 特殊牌形
		byte[] cardState = intent.getByteArrayExtra("cardState");
		
		//base64解码
		byte[] cards = Base64.decode(lCards, Base64.DEFAULT);//牌型
		// The decoded score bytes become int arrays through DateUtils.bytesToInts, and the adapter
		// indexes these by player position.
		int[] scores = DateUtils.bytesToInts(Base64.decode(lScores, Base64.DEFAULT));
		int[] totals = DateUtils.bytesToInts(Base64.decode(lTotalScores, Base64.DEFAULT));
		
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.list);
		findViewById(R.id.iv_close).setOnClickListener(this);
		
		titleView.setText("第" + iTime + "局");
		
		CardResultAdapter cardResultAdapter = new CardResultAdapter(this, lPlayerCode, cards, scores, totals, lGroup, cardState);
		listView.setAdapter(cardResultAdapter);
	}
}
