package com.cytanix.app.yutang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * Notice that NestPodMenu shows the nest owner when the high-level pool (extra "notice" 0) or the
 * pond owner's entity list (1) is not open yet.
 */
public class YutangNoticelActivity extends CytanixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_activity_notice);
		int notice = getIntent().getIntExtra("notice", 0);
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		TextView content = (TextView) findViewById(R.id.tv_notice);
		if (notice == 1) {
			title.setText("塘主");
			content.setText("你的鱼塘还没有塘主权限");
		} else {
			title.setText("高级鱼塘");
			content.setText("你的鱼塘还没有开通高级鱼塘");
		}
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_iv_back) {
			finish();
		}
	}
}
