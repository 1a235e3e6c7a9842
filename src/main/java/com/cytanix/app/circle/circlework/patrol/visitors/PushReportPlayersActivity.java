/*
 * Lists the people who claimed a push. It takes the report code, entity code and time passed from
 * the record detail screen and requests the first page through the engine loader, with
 * PlayersLoadCallback as the callback.
 */
package com.cytanix.app.circle.circlework.patrol.visitors;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 领取人员列表
 */
public class PushReportPlayersActivity extends BaseActivity2 {
	
	private ListView playersList;
	PlayersAdapter adapter;
	ArrayList players = new ArrayList<>();
	
	private long reportCode;
	private long entityCode;
	
	private int time;
	
	private TextView titleTv;
	
	private void loadPlayers() {
		// When the intent carries no entity code, no request is made.
		if(entityCode != 0) {
			CytanixMap params = new CytanixMap();
			params.put(50, entityCode);
			params.put(48, reportCode);
			params.put(739, 130L);
			// time is read with getIntExtra, so it is 0 when the sender put nothing under "time".
			params.put(713, time);
			params.put(656, 0L);
			params.put(669, 20L);
			
			CytanixApp.getEngineLoader().submit(1, 3407874, params, new PlayersLoadCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
		// super.onClick runs for every click, including after the back button has already called
		// finish.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_push_entity_list);
		
		reportCode = getIntent().getLongExtra("code", 0L);
		entityCode = getIntent().getLongExtra("key_entity_code", 0L);
		// All three extras are read before loadPlayers, which puts them into the request.
		time = getIntent().getIntExtra("time", 0);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText("领取人员");
		
		playersList = (ListView)findViewById(R.id.entity_lv);
		playersList.setScrollingCacheEnabled(false);
		adapter = new PlayersAdapter(this);
		playersList.setAdapter(adapter);
		
		loadPlayers();
	}
}
