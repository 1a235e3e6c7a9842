/*
 * Donation detail screen. It reads the entity code from the info extra, starts the time lookup in
 * DonationDetailCallback, and finishes with result 808 when the picker it launched with request
 * code 808 returns 808.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.os.Bundle;

/**
 * 宇庄赞助商户详情界面
 *
 */
public class YuzhuangDonationDetailActivity extends YuzhuangDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		long entityCode = intent.getLongExtra("info", 0);
		if (entityCode == 0) {
			toast("数据错误");
			this.finish();
			return;
		}
		this.startNet(2, new DonationDetailCallback(this, entityCode));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 808) {
			if (resultCode == 808) {
				this.setResult(808);
				this.finish();
			}
		}
	}

}
