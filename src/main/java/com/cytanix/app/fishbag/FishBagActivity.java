/*
 * Entry menu of the fish bag. onCreate sets the title and routes the back button and three rows to
 * onClick. onClick finishes, opens CardActivity for the card row, or shows a coming-soon toast for
 * the other two rows.
 */
package com.cytanix.app.fishbag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class FishBagActivity extends CytanixActivity implements View.OnClickListener {
	TextView titleView;
	ImageView backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;

		case R.id.rl_card:
			startActivity(new Intent(this, CardActivity.class));
			break;

		case R.id.rl_piece:
			toast("敬请期待");
			break;

		case R.id.rl_card_transaction:
			toast("敬请期待");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishbag_activity);

		backButton = (ImageView) findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("我的鱼包");

		// These ids must match the cases in onClick; a row added here without a case does nothing
		// when tapped.
		findViewById(R.id.rl_card).setOnClickListener(this);
		findViewById(R.id.rl_piece).setOnClickListener(this);
		findViewById(R.id.rl_card_transaction).setOnClickListener(this);
	}
}
