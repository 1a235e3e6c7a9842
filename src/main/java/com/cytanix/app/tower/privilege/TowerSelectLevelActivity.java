/*
 * Lists the tower's levels and opens TowerPeerFriendActivity for the level the user taps. onCreate
 * copies intent extras into the shared request object and then starts LevelListLoader. That loader
 * fills request and response, installs adapter and registers this activity as the item click
 * listener.
 */
package com.cytanix.app.tower.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.peerfriend.TowerPeerFriendActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Profile;

public class TowerSelectLevelActivity extends CytanixActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Package-private so that LevelListLoader can read the data this activity sends and receives.
	 */
	Profile request;
	PlayerFlags response;
	
	ListView listView;
	LevelAdapter adapter;
	
	private int fromType;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tower_select_activity);
		
		request = new Profile();
		response = new PlayerFlags();
		
		// "toCode" is kept in timeStamp and later passed on as "code"; "id" goes into cursor.
		request.timeStamp = getIntent().getLongExtra("toCode", 0);
		request.cursor = getIntent().getIntExtra("id", 0);
		fromType = getIntent().getIntExtra("from", 0);
		
		((TextView) this.findViewById(R.id.app_tv_barname)).setText("选择塔层");
		this.findViewById(R.id.app_iv_back).setOnClickListener(TowerSelectLevelActivity.this);
		
		listView = (ListView) findViewById(R.id.list);
		
		startNet(0, new LevelListLoader(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored levels are zero-based; the next screen receives them one-based.
		int level = adapter.getLevelItem(position).level + 1;
		Intent intent = new Intent(this, TowerPeerFriendActivity.class);
		intent.putExtra("code", request.timeStamp);
		intent.putExtra("level", level);
		intent.putExtra("fromtype", fromType);
		startActivity(intent);
	}
}
