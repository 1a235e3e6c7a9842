/*
 * Main menu of the fire game. It routes each image button to its own screen through one shared
 * click handler: practice, find, record, and an animation screen.
 */
package com.cytanix.app.firecontrol.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.firecontrol.game.find.FireFindActivity;
import com.cytanix.app.widgets.BaseActivity2;

public class FireGameActivity extends BaseActivity2{

	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated by hand and kept in rootView before it is set as the content
		// view.
		rootView = View.inflate(this,R.layout.activity_fire_game,null);
		setContentView(rootView);
		findViewById(R.id.exercise_iv).setOnClickListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.find_iv).setOnClickListener(this);
		findViewById(R.id.record_iv).setOnClickListener(this);
		findViewById(R.id.help_iv).setOnClickListener(this);
		findViewById(R.id.more_iv).setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		// Both help and more open the same animation screen.
		case R.id.help_iv:
			intent = new Intent(this,FireGameAniActivity.class);
			startActivity(intent);
			break;
		case R.id.exercise_iv:
			intent = new Intent(this,FireSimulationListActivity.class);
			startActivity(intent);
			break;
		case R.id.find_iv:
			intent = new Intent(this,FireFindActivity.class);
			startActivity(intent);
			break;
		case R.id.record_iv:
			intent = new Intent(this,FireSimulationRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.more_iv:
			intent = new Intent(this,FireGameAniActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
