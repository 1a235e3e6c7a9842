/*
 * Shows the invite-card screen. It inflates the layout, sets the title text and sends taps on the
 * back and detail icons to this activity's onClick. Only the back icon is handled there, and it
 * closes the screen.
 */
package com.cytanix.app.shezhi.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * <p>标题: 邀请卡</p>
 */
public class Card extends CytanixActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_activity_yaoqingcard);

		((TextView)findViewById(R.id.chat_tv_friend)).setText(R.string.set_yaoqingcards);
		
		findViewById(R.id.chat_iv_back).setOnClickListener(this);
		findViewById(R.id.chat_iv_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_iv_back: {
				finish();
				break;
			}
		}
	}

}
