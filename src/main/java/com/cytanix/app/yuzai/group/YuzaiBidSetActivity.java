/*
 * Edits a group's entry requirement. onCreate needs a nonzero "code" extra and prefills the input
 * from the int "info" extra. It keeps the keyboard visible and caps input at 9 characters through
 * LengthLimitWatcher. The OK button sends the trimmed text with BidSetCallback through startNet.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 进群要求设置
 */
public class YuzaiBidSetActivity extends CytanixActivity {

	long groupCode;
	
	private EditText inputEdit;
	
	/**
	 * Set to true when a submit starts; while it is true, further OK taps are ignored, so a second
	 * request is not started.
	 */
	boolean submitting;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			if (!submitting) {
				submitting = true;
				String info = inputEdit.getText().toString().trim();
				startNet(2, new BidSetCallback(this, info));
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent data = getIntent();
		if (data == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		groupCode = data.getLongExtra("code", 0);
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		// 加载的默认值
		String info = "" + data.getIntExtra("info", 0);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		setContentView(R.layout.yuzai_activity_bid_grow_request);
		((TextView) findViewById(R.id.app_tv_barname)).setText("进群要求设置");
		
		inputEdit = (EditText) findViewById(R.id.et_num);
		inputEdit.setText(info);
		inputEdit.setSelection(info.length());
		inputEdit.addTextChangedListener(new LengthLimitWatcher(this, 9, "限制字数不能超过9个"));
		findViewById(R.id.app_iv_ok).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
}
