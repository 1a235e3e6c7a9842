/*
 * Shows the user's own invite code and lets the user copy it. onCreate sets the title, replaces
 * the top-right search icon with a copy image and prints the account code. onClick either closes
 * the screen or puts the same formatted code on the clipboard.
 */
package com.cytanix.app.shezhi.card;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;

/**
 * <p>
 * 标题: 我的邀请码 界面
 * </p>
 * 
 */
public class CardActivity extends CytanixActivity {

	private TextView titleText;
	private TextView hintText;
	private TextView codeText;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:	// 点击左上角返回图标
			finish();
			break;
		case R.id.app_iv_search: { // 点击右上角复制邀请码按钮
			// Uses the android.text ClipboardManager, which stores plain text. The string comes
			// from the same BitFields.toDisplayString call as codeText, so the pasted text matches
			// what is shown.
			ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
			myClipboard.setText(BitFields.toDisplayString(application.getAccountCode()));
			toast("已将邀请码复制到系统剪贴板");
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
		setContentView(R.layout.shezhi_card_activity);
		
		titleText = (TextView) findViewById(R.id.app_tv_barname);		// 标题
		titleText.setText(R.string.set_yaoqingcards);

		ImageView copyView = (ImageView) findViewById(R.id.app_iv_search);	// 复制按钮
		copyView.setImageResource(R.drawable.shezhi_copy);
		
		hintText = (TextView) findViewById(R.id.card_textView2);
		
		codeText = (TextView) findViewById(R.id.card_textView3);
		codeText.setText(BitFields.toDisplayString(application.getAccountCode()));	// 显示邀请码
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		copyView.setOnClickListener(this);
	}

}
