/*
 * Sends a friend-verification request. onCreate copies the friend code, phone, source, flag and
 * message code from the intent extras before building the views. Tapping the right title icon
 * submits the edit text together with those values as request 196609, handled by VerifyCallback.
 */
package com.cytanix.app.friend.add;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FriendVerifyActivity extends BaseActivity2 {

	private ImageView rightIv;
	private TextView titleTv;
	
	private EditText verifyEdit;
	boolean flag;
	private long friendCode, msgCode, fromSource;
	private String phone;

	private void initViews() {
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.common_title_name_tv);
		titleTv.setText(this.getString(R.string.friend_verify));

		rightIv = (ImageView) findViewById(R.id.common_title_right_iv);
		rightIv.setImageResource(R.drawable.btn_register_ok_nor);
		rightIv.setOnClickListener(this);

		verifyEdit = (EditText) findViewById(R.id.friend_verify_edittext);
	}
	
	/**
	 * Sends verifyStr exactly as typed, including an empty string.
	 */
	public void submitVerify(long friendCode, String verifyStr, String phone, long from, long msgCode) {
		CytanixMap data = new CytanixMap();
		data.put(1536, friendCode);
		data.put(718, verifyStr);
		data.put(17, from);
		data.put(-32750, msgCode);
		// The phone key is set only when phone is non-null; for example "123" is sent as "+86123",
		// and an empty string is sent as "+86".
		if (phone != null) data.put(4, "+86" + phone);
		submit(2, 196609, data, new VerifyCallback(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_iv: {
			submitVerify(friendCode, verifyEdit.getText().toString(), phone, fromSource, msgCode);
			break;
		}
		case R.id.common_title_back_iv:
			this.finish();
			break;

		default:
			break;
		}
		// super.onClick is called after the switch, including after finish().
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_verify);
		
		// Missing extras default to 0 for the codes, null for phone and false for the flag.
		friendCode = getIntent().getLongExtra("code", 0);
		phone = getIntent().getStringExtra("phone");
		fromSource = getIntent().getLongExtra("from", 0);
		flag = getIntent().getBooleanExtra("flag_key", false);
		msgCode = getIntent().getLongExtra("msgCode", 0);
		
		initViews();
	}

}
