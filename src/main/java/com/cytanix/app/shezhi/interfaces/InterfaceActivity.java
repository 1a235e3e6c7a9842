/*
 * Shows the interface settings screen with the current font-size label and a language label, plus
 * a row that opens FontActivity for a result. refreshFontText derives the font label from
 * ExpressionSpanHelper's scale checks. It runs at creation and again whenever the activity started
 * with request code 801 returns, whatever the result code.
 */
package com.cytanix.app.shezhi.interfaces;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 界面设置
 * 
 */
public class InterfaceActivity extends CytanixActivity {

	/**
	 * Shared by the FontActivity launch and the check in onActivityResult. There the parameter
	 * shadows this field, so the check uses this.requestCode.
	 */
	private final int requestCode = 801;

	private TextView titleView;
	private TextView fontView;
	private TextView languageView;
	private ImageView mybgView;

	/**
	 * Maps the current scale to one of four labels, drawn with the dimension resource as its base
	 * size. If no check matches, the label keeps its previous text.
	 */
	private void refreshFontText() {
		float baseSize = getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		if (ExpressionSpanHelper.isSmallScale(this)) {
			ExpressionSpanHelper.setTextScaled(fontView, "小", baseSize);
		} else if(ExpressionSpanHelper.isNormalScale(this)) {
			ExpressionSpanHelper.setTextScaled(fontView, "中", baseSize);
		} else if(ExpressionSpanHelper.isLargeScale(this)) {
			ExpressionSpanHelper.setTextScaled(fontView, "大", baseSize);
		} else if(ExpressionSpanHelper.isExtraLargeScale(this)) {
			ExpressionSpanHelper.setTextScaled(fontView, "超大", baseSize);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode) {
			refreshFontText();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_font:
			startActivityForResult(new Intent(this, FontActivity.class), requestCode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shezhi_interface_activity);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.interfaces);
		fontView = (TextView) findViewById(R.id.account_tv_font);
		languageView = (TextView) findViewById(R.id.account_tv_language);
		mybgView = (ImageView) findViewById(R.id.account_iv_mybg);

		// These are fixed starting texts; refreshFontText replaces the font label at the end of
		// onCreate.
		fontView.setText("中");
		languageView.setText("简体中文");

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rlyt_font).setOnClickListener(this);
		findViewById(R.id.rlyt_language).setOnClickListener(this);

		refreshFontText();
	}
}
