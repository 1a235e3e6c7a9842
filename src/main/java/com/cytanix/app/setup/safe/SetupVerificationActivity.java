/*
 * Collects a new phone number and starts the phone change request. The prefix defaults to +86 and
 * can be replaced through SetupSelectPlaceActivity, using request code 44. On "next" the input is
 * checked for a prefix and at least 11 characters. The prefix and number are then joined and
 * submitted with the old number, and VerificationSubmitCallback receives both numbers. The
 * recommend switch keeps its on/off state in the ImageView tag and turns it into recommendFlag.
 */
package com.cytanix.app.setup.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class SetupVerificationActivity extends BaseActivity2 {
	private TextView placeText;
	private EditText phoneEdit;
	private ImageView recommendImage;
	private String oldPhone;
	/**
	 * Matches the "+86" that initView shows, so the field and the label agree until a place is
	 * picked.
	 */
	private String placeCode = "+86";
	int recommendFlag;
	
	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("验证手机号码");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.app_common_bar_right_tv);
		textView.setText("下一步");
		textView.setVisibility(View.VISIBLE);
		textView.setOnClickListener(this);
		recommendImage = (ImageView) findViewById(R.id.setup_verification_recommend);
		recommendImage.setOnClickListener(this);
		// The tag is seeded false and toggled once at once, so the switch starts on and
		// recommendFlag starts at 0.
		recommendImage.setTag(false);
		toggleRecommend(recommendImage);
		((TextView) findViewById(R.id.setup_verification_tv)).setText("当前手机号：" + oldPhone + "\n" + "更换手机号后，下次登录可用新手机号登录");
		findViewById(R.id.setup_verification_place).setOnClickListener(this);
		placeText = (TextView) findViewById(R.id.setup_verification_place_tv);
		placeText.setText("+86");
		phoneEdit = (EditText) findViewById(R.id.setup_verification_phone_et);
	}
	
	/**
	 * Helper for callers: the old number travels as the "oldphone" extra, which onCreate reads
	 * before initView builds the hint text.
	 */
	public static void start(Context context, String oldphone) {
		Intent intent = new Intent(context, SetupVerificationActivity.class);
		intent.putExtra("oldphone", oldphone);
		context.startActivity(intent);
	}
	
	// Flips the switch stored in the view's tag; switched on means flag 0
	private void toggleRecommend(ImageView iv) {
		// The cast requires the tag to have been set to a Boolean first, which initView does
		// before the first toggle.
		boolean tag = !(Boolean) iv.getTag();
		if (tag) {
			iv.setImageResource(R.drawable.ic_setup_open);
		} else {
			iv.setImageResource(R.drawable.ic_setup_close);
		}
		recommendFlag = tag ? 0 : 1;
		iv.setTag(tag);
	}
	
	private void submitPhoneChange(String newPhone, String oldPhone) {
		CytanixMap map = new CytanixMap();
		map.put(3, newPhone);
		map.put(4, oldPhone);
		// Written as a long literal, 1L, under key 739 in the same request id that
		// SetupVerificationNumActivity later sends with ways 2 and 3.
		map.put(739, 1L);
		CytanixApp.getEngineLoader().submit(0, 131145, map, new 
				VerificationSubmitCallback(this, newPhone, oldPhone));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 44 is the place picker. Only an OK result carries the extras, so a canceled pick
		// keeps the previous prefix.
		if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
			placeCode = data.getStringExtra("number");
			// Shows the place name followed by its prefix, for example the Hong Kong name followed
			// by "+852".
			placeText.setText(data.getStringExtra("place") + placeCode);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.setup_verification_place:
			startActivityForResult(new Intent(this, SetupSelectPlaceActivity.class), 44);
			break;
		case R.id.setup_verification_recommend:
			toggleRecommend(recommendImage);
			break;
		case R.id.app_common_bar_right_tv:
			if (placeCode.equals("")) {
				toast("请选择所在地");
			} else if (phoneEdit.getText().toString().length() < 11) {
				toast("手机号格式不正确");
			} else {
				// The prefix and the typed digits are joined with no separator to form the
				// submitted number.
				submitPhoneChange(placeCode + phoneEdit.getText().toString(), oldPhone);
			}
			break;
		}
	}	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_verification);
		oldPhone = getIntent().getStringExtra("oldphone");
		initView();
	}
}
