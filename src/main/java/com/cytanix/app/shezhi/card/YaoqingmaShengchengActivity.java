/*
 * Creates an invite code from a code and a number of days. onCreate finds the views, then attaches
 * the two text watchers that enable the confirm button and the days field as the user types.
 * onClick checks the days value when confirm is pressed. The watchers write to the package-visible
 * fields directly.
 */
package com.cytanix.app.shezhi.card;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * <p>标题: 邀请码 界面</p>
 */
public class YaoqingmaShengchengActivity extends CytanixActivity {

	private EditText codeEdit;
	private TextView titleText;
	ImageView okButton;
	
	TextView hintText;
	EditText daysEdit;
	TextView errorText;
	RelativeLayout errorLayout;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:	// 点击左上角返回图标
			finish();
			break;
		case R.id.app_iv_ok: {	// 生成邀请码按钮
			String code = codeEdit.getText().toString().trim();
			String days = daysEdit.getText().toString().trim();
			
			// An empty days value ends with no message. Otherwise, 0 shows the enter-days message
			// and more than 15 shows the range error. A value from 1 to 15 toasts the code and
			// days joined by ";", for example code "K1" with 7 gives "K1;7".
			if (days.length() != 0) {
				int day = Integer.parseInt(days);
				if (day == 0) {
					errorLayout.setVisibility(View.VISIBLE);
					errorText.setText(R.string.yaoqingma_tianshu_weishuru);		// 提醒输入天数
					break;
				} else if (day > 15) {
					errorLayout.setVisibility(View.VISIBLE);
					errorText.setText(R.string.yaoqingma_tianshu_error);
					break;
				}
				else {
					toast(code + ";" +day);
				}
			}
			break;
		}

		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_yaoqingma_shengcheng_activity);

		titleText = (TextView) findViewById(R.id.app_tv_barname);	// 标题
		titleText.setText(R.string.yaoqingma_barname);

		findViewById(R.id.app_iv_back).setOnClickListener(this);		// 返回按钮

		okButton = (ImageView) findViewById(R.id.app_iv_ok);				// 确定按钮
		okButton.setOnClickListener(this);
		
		hintText = (TextView) findViewById(R.id.yqm_tv2);
		hintText.requestFocus();
		
		codeEdit = (EditText) findViewById(R.id.yqm_et);		// 邀请码输入框
		daysEdit = (EditText) findViewById(R.id.yqm_et_tianshu);	// 天数输入框
		
		errorText = (TextView) findViewById(R.id.yqm_error);			// 提示错误信息
		errorLayout = (RelativeLayout) findViewById(R.id.yqm_rlyt_error);

		// Attached last, after every field the watchers touch has been assigned, because the
		// watchers dereference those fields on each edit.
		codeEdit.addTextChangedListener(new YaoqingmaCodeTextWatcher(this, (byte) 0));
		daysEdit.addTextChangedListener(new YaoqingmaDaysTextWatcher(this, (byte) 0));

	}

}
