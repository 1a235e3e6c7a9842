package com.cytanix.app.yuche;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

import java.util.ArrayList;

/**
 * Opened from YucheFragment with the player's code under "lCode"; lists rows of MileageAdapter.
 */
public class YucheMileageActivity extends CytanixActivity {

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
		setContentView(R.layout.yuche_mileage_activity);
		code = getIntent().getLongExtra("lCode", 0);
		((TextView) findViewById(R.id.app_tv_barname)).setText("里程");
		ListView listView = (ListView) findViewById(R.id.lv_mileage);
		listView.setAdapter(new MileageAdapter(this, new ArrayList<String>()));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

}
