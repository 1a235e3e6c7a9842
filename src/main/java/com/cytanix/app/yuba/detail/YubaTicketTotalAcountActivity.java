/*
 * Shows a cost value from ClubDao, followed by "g", for the club code passed in the "code" extra;
 * it is read once in onCreate and not refreshed while the screen stays open.
 */
package com.cytanix.app.yuba.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.util.data.ClubDao;

public class YubaTicketTotalAcountActivity extends FishClubBaseActivity {
	private TextView costView;
	private long yubaCode;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_ticketprice_activity);
		// Without a "code" extra, yubaCode is 0, and that 0 is what gets passed to
		// ClubDao.getClubCost.
		yubaCode = getIntent().getLongExtra("code", 0);
		
		TextView barText = (TextView) findViewById(R.id.app_tv_barname);
		barText.setText("鱼吧账户");
		
		costView = (TextView) findViewById(R.id.tv_cost);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		long totalCost = ClubDao.getClubCost(application, yubaCode);
		costView.setText(totalCost + "g");
		
	}
}
