/*
 * Collects feedback text and submits it through a FeedbackCallback network call. A submitting flag
 * blocks repeat taps until the blank-input path or FeedbackCallback.onResult clears it.
 */
package com.cytanix.app.shezhi.about;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.StringHelper;

public class YijianActivity extends CytanixActivity {

	private EditText feedbackEdit;

	/**
	 * Read by FeedbackCallback.request, so it must be set before startNet is called.
	 */
	String content;
	boolean submitting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yufang_yijian_activity);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("意见反馈");
		
		feedbackEdit = (EditText) findViewById(R.id.et_yijian);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_ok).setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;

		case R.id.app_iv_ok:
			// While a submit is pending, taps on the confirm button are ignored.
			if (submitting)
				return;

			submitting = true;
			// After trimming, text with only spaces becomes blank and is rejected below.
			content = feedbackEdit.getText().toString().trim();

			if (StringHelper.isBlank(content)) {
				toastNow("请输入您的宝贵意见");
				// Cleared here because no network call will clear it on this path.
				submitting = false;
				return;
			}
			startNet(2, new FeedbackCallback(this));
			break;

		}

	}
}
