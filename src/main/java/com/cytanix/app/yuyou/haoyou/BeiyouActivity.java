/*
 * Shows a ZhangbeiFragment under a title bar whose text comes from the launching intent's "flag"
 * extra, and the back icon closes the screen.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.ZhangbeiFragment;

public class BeiyouActivity extends CytanixActivity {

	private String barTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is missing, barTitle stays null and the bar gets no title text.
			barTitle = intent.getStringExtra("flag");
		}
		
		setContentView(R.layout.yuyou_activity_contact_default);
		((TextView) findViewById(R.id.app_tv_barname)).setText(barTitle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace() swaps out any fragment already in llyt_main, including one restored from saved
		// state, for a new ZhangbeiFragment.
		fragmentTransaction.replace(R.id.llyt_main, new ZhangbeiFragment());
		fragmentTransaction.commit();
		
		// The activity is its own click listener; onClick acts only on the back icon.
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
		}
	}
	
}
