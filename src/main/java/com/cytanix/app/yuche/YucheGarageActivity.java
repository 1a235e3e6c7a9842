package com.cytanix.app.yuche;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

import java.util.ArrayList;

/**
 * Opened from YucheFragment with the player's code under "lCode"; lists rows of GarageAdapter.
 */
public class YucheGarageActivity extends CytanixActivity {

	long code;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_iv_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuche_garage_activity);
		code = getIntent().getLongExtra("lCode", 0);
		((TextView) findViewById(R.id.app_tv_barname)).setText("车行");
		ListView listView = (ListView) findViewById(R.id.lv_garage);
		listView.setAdapter(new GarageAdapter(this, new ArrayList<String>()));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

}
