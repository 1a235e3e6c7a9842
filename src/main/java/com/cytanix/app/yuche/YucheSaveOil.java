package com.cytanix.app.yuche;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * Save-oil page, opened from YucheFragment with no extras.
 */
public class YucheSaveOil extends CytanixActivity {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_iv_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuche_save_oil_activity);
		((TextView) findViewById(R.id.app_tv_barname)).setText("省油");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

}
