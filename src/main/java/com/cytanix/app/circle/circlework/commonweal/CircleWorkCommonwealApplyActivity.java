/*
 * Form for applying to join the entity whose code comes in the "entity" extra. On the confirm
 * button it checks the application text, then the name, then the phone number, and stops with a
 * toast at the first failure. When every check passes it sends all three through
 * CircleWorkApi.applyJoin, and the reply goes to ApplyListener.
 */
package com.cytanix.app.circle.circlework.commonweal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

public class CircleWorkCommonwealApplyActivity extends BaseActivity2 {
	
	private long entityCode;
	
	private EditText applyEt;
	private EditText nameEt;
	private EditText phoneEt;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_right_iv:
			// The application text is checked as typed, without trimming, unlike name and phone.
			String apply1 = applyEt.getText().toString();
			if(TextUtils.isEmpty(apply1)) {
				toast("请输入验证申请");
				return;
			}
			
			String name = nameEt.getText().toString().trim();
			if(TextUtils.isEmpty(name)) {
				toast("请输入姓名");
				return;
			}
			// Spaces anywhere are removed, so "138 0013 8000" becomes an 11-character number.
			String phoneString = phoneEt.getText().toString().trim().replaceAll(" ", "");
			if(TextUtils.isEmpty(phoneString)) {
				toast("请输入手机号码");
				return;
			}
			if(phoneString.length() != 11) {
				toast("输入的手机号码位数不正确");
				return;
			}
			// After the length and digit checks pass, Long.valueOf always gets 11 digits and
			// cannot throw.
			if(!phoneString.matches("[0-9]+")) {
				toast("输入的手机号码格式不正确");
				return;
			}
			
			new CircleWorkApi().applyJoin(entityCode, apply1, Long.valueOf(phoneString).longValue(), name, new ApplyListener(CircleWorkCommonwealApplyActivity.this));
			break;
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
		// Reached after the back button and after a sent application, but not when a check fails,
		// because those cases return early.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_commonweal_apply);
		// Defaults to 0 when the extra is missing.
		entityCode = getIntent().getLongExtra("entity", 0);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("申请加入");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		applyEt = (EditText) findViewById(R.id.apply_et);
		
		ImageView rightIv= (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setOnClickListener(this);
		
		nameEt = (EditText) findViewById(R.id.apply_edit_name_et);
		phoneEt = (EditText) findViewById(R.id.apply_edit_phone_et);
	}
}
