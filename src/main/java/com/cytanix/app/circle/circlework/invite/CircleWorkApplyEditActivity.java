/*
 * A join application form that collects a real name and an 11-digit phone number. It then submits
 * them with the owner and company ids taken from the intent; ApplyEditCallback handles the reply.
 */
package com.cytanix.app.circle.circlework.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 申请加入页面，填写真实姓名与手机号
 */
public class CircleWorkApplyEditActivity extends BaseActivity2{

	private long ownerId;
	private long companyId;
	
	/**
	 * Both inputs are looked up lazily on the first confirm click and then reused.
	 */
	private EditText nameEt;
	private EditText phoneEt;
	
	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("申请加入");
		ImageView confirmBtn = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		confirmBtn.setImageResource(R.drawable.btn_register_ok_nor);
		confirmBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_work_apply_edit);
		
		Intent intent = getIntent();
		ownerId = intent.getLongExtra("owner", 0);
		companyId = intent.getLongExtra("company", 0);
		
		initViews();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			if(null == nameEt){
				nameEt = (EditText) findViewById(R.id.apply_edit_name_et);
			}
			String name = nameEt.getText().toString().trim();
			// A name that is empty after trimming is rejected.
			if(null == name || name.length() < 1){
				toast("请输入姓名");
				break;
			}
			if(null == phoneEt){
				phoneEt = (EditText) findViewById(R.id.apply_edit_phone_et);
			}
			// Spaces are removed before validation, so "138 0000 0000" becomes 11 digits and
			// passes.
			String phone = phoneEt.getText().toString().trim().replaceAll(" ", "");
			if(null == phone || phone.length() < 1){
				toast("请输入手机号码");
				break;
			}
			// Length is checked before the characters, so "12345" gets the length message rather
			// than the format message. Eleven digits always fit in a long for parseLong.
			if(phone.length() != 11){
				toast("输入的手机号码位数不正确");
				break;
			}
			if(!phone.matches("[0-9]+")){
				toast("输入的手机号码格式不正确");
				break;
			}
			
			submitApply(Long.parseLong(phone), name);
			
			break;
		}
	}
	
	/**
	 * Sends ownerId, companyId, phone and name in a single request.
	 */
	private void submitApply(long phone, final String name){
		
		//申请加入
		CytanixMap map = new CytanixMap();
		map.put(-30432, 0L);
		map.put(5, ownerId);
		map.put(-32751, 100L);
		map.put(792, companyId);
		map.put(4, phone);
		map.put(256, name);
		submit(3, 2228236, map, new ApplyEditCallback(this));
	}
}
