/*
 * Generic help screen whose title and body are string resource ids taken from the launching
 * intent's "base_help_title_id" and "base_help_content_id" extras, each falling back to
 * R.string.help when absent. onCreate must run initViews before bindListeners and fillContent,
 * because both use the views it looks up.
 */
package com.cytanix.app.help;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 万能的帮助页面
 */
public class BaseHelpActivity extends BaseActivity2 {

	private ImageView leftIcon;
	private TextView titleView;
	private TextView contentView;
	
	private void initViews() {
		leftIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		contentView = (TextView) findViewById(R.id.base_help_content_tv);
	}
	
	private void bindListeners() {
		leftIcon.setOnClickListener(new LeftIconClickListener(this));
	}
	
	private void fillContent() {
		Intent i = getIntent();
		titleView.setText(i.getIntExtra("base_help_title_id", R.string.help));
		contentView.setText(i.getIntExtra("base_help_content_id", R.string.help));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_help);
		initViews();
		bindListeners();
		fillContent();
	}
	
}
