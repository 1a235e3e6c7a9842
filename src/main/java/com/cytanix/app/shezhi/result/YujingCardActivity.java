package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * A scanned contact card: name, company, phone, email and web address as the extras give them. The
 * phone offers a call or the contacts, the add button the contacts, the address opens in the browser.
 */
public class YujingCardActivity extends CytanixActivity {

	String nameStr, companyStr, phoneStr, emailStr, netStr;
	TextView tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_activity_yujing_card);
		Intent intent = getIntent();
		nameStr = intent.getStringExtra("name");
		companyStr = intent.getStringExtra("company");
		phoneStr = intent.getStringExtra("phone");
		emailStr = intent.getStringExtra("email");
		netStr = intent.getStringExtra("url");
		((TextView) findViewById(R.id.app_tv_barname)).setText("名片");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_name)).setText(nameStr);
		((TextView) findViewById(R.id.tv_company)).setText(companyStr);
		((TextView) findViewById(R.id.tv_email)).setText(emailStr);
		TextView netView = (TextView) findViewById(R.id.tv_net);
		netView.setText(netStr);
		netView.setOnClickListener(new OpenUrlClickListener(this));
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(phoneStr);
		tv_phone.setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.tv_phone:
			TimeCodec dialog = new TimeCodec(this, "呼叫", "添加到通讯录");
			dialog.setCopyListener(new CallOrContactClickListener(this, 1, dialog));
			dialog.setForwardListener(new CallOrContactClickListener(this, 0, dialog));
			dialog.setCancelListener(new CallOrContactClickListener(this, 2, dialog));
			dialog.show();
			break;
		case R.id.btn_add:
			toContacts();
			break;
		}
	}

	/** Asks before the contacts' insert screen opens with the card's fields. */
	final void toContacts() {
		TimeCodec dialog = new TimeCodec(this, "添加到通讯录", null);
		dialog.setCopyListener(new AddContactClickListener(this, 0, dialog));
		dialog.setCancelListener(new AddContactClickListener(this, 1, dialog));
		dialog.show();
	}
}
