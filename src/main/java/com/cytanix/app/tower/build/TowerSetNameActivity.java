/*
 * Collects a tower name of at most 8 characters and returns it under "name" with result code 101.
 * NameTextWatcher is attached to the edit field and receives this activity.
 */
package com.cytanix.app.tower.build;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class TowerSetNameActivity extends CytanixActivity {

	private TextView barText;
	private EditText nameEdit;
	TextView nameCountText;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			String name = nameEdit.getText().toString();
			// Length counts UTF-16 chars, so 8 Chinese characters pass and 9 are rejected; an
			// empty field is rejected too, and the page stays open in both cases.
			int length = name == null ? 0 : name.length();
			if (length > 8) {
				toast("已超过规定字数");
				break;
			}
			if (length == 0) {
				toast("未输入字数");
				break;
			}
			Intent intent = getIntent();
			intent.putExtra("name", name);
			// The launching Intent is reused, so its original extras travel back with the name.
			setResult(101, intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_set_param_activity);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_ok).setOnClickListener(this);
		
		barText = (TextView) findViewById(R.id.app_tv_barname);
		nameEdit = (EditText) findViewById(R.id.et_tower_name);
		nameCountText = (TextView) findViewById(R.id.tvw_tower_name_num);
		barText.setText("鱼塔名字");
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		
	}

}
