/*
 * Lets the user enter a six-character dynamic password for the account given in the "code" extra
 * and submit it through SetCodePasswordTask. The requesting flag lets only one submission start at
 * a time. On success, showSuccess hides the input layout, shows the result layout, copies the
 * password to the clipboard and states when it expires. Text changes in the input field go to
 * DynamicCodeWatcher.
 */
package com.cytanix.app.yuyou;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class YuyouSecretarySetCodeActivity extends CytanixActivity implements View.OnClickListener {

	long code;
	
	private EditText codeEdit;
	TextView titleView;
	ImageView okButton;
	
	/**
	 * Set when a request starts. While it is true, further taps on OK start nothing.
	 */
	boolean requesting;
	
	// 设置成功后显示动态密码，复制到剪切板并提示有效时间
	void showSuccess(String dynamicCode) {
		// Making the OK button unclickable and blank ends editing once the password has been set.
		okButton.setClickable(false);
		titleView.setText("动态密码");
		okButton.setImageResource(R.drawable.ic_blank_default);
		findViewById(R.id.llyt_set).setVisibility(View.GONE);
		findViewById(R.id.rlyt_success).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_num)).setText("动态密码: " + dynamicCode);
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(dynamicCode);
		
		TextView infoView = (TextView) findViewById(R.id.tv_info);
		// The expiry shown is one hour after now, as hours and minutes. For example, a call at
		// 14:20 shows 15:20.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		calendar.add(Calendar.HOUR, 1);
		Date expireTime = calendar.getTime();
		infoView.setText("已复制到剪切板，请通知您的好友在"
				+ new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(expireTime)
				+ "前使用，该密码使用一次后失效");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			// Empty input and input of any length other than 6 get separate messages, and both
			// stop before any request.
			final String codeStr = codeEdit.getText().toString().trim();
			
			if (codeStr.length() == 0) {
				toastNow("请输入动态密码");
				return;
			}
			
			if (codeStr.length() != 6) {
				toastNow("输入的动态密码必须是6位数字");
				return;
			}
			
			if (!requesting) {
				requesting = true;
				
				// Hides the keyboard before the request and switches the window mode to keep it
				// hidden, replacing the always-visible mode set in onCreate.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(okButton.getWindowToken(), 0);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
				
				startNet(1, new SetCodePasswordTask(this, codeStr));
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		code = intent.getLongExtra("code", 0);
		if (code == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		// Shows the keyboard as soon as the screen opens, so the code can be typed at once.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(R.layout.yuyou_activity_secretary_code);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("秘书设置动态密码");
		
		okButton = (ImageView) findViewById(R.id.app_iv_ok);
		
		SpannableString spanStr = new SpannableString("动态密码可为好友解除异常状态或重设密码（动态密码必须为6位数字，请以电话或短信的方式告知好友）");  
        // 设置字体大小
        spanStr.setSpan(new AbsoluteSizeSpan(DateUtils.dp2px(this, 15)), 0, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
        TextView content = (TextView) findViewById(R.id.tv_content);
        content.setTextSize(12);
        content.setText(spanStr);
        
        codeEdit = (EditText) findViewById(R.id.edtMiShuMima);
        codeEdit.addTextChangedListener(new DynamicCodeWatcher(this));
        
        okButton.setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	
}
