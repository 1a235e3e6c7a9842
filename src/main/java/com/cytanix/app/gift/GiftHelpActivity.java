package com.cytanix.app.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/** The fish-kid help, opened from the details' menu: a plain screen with its title (the tree holds no help text). */
public class GiftHelpActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_help);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("鱼崽帮助");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
