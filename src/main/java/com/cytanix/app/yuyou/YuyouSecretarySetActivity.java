/*
 * Secretary settings screen for the account number passed in the "code" extra. Back finishes the
 * screen. The password row opens YuyouSecretarySetCodeActivity with the same code. The resign
 * button works through a PromptDialog whose confirm action goes to SecretarySetClickListener.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.widget.utils.PromptDialog;

public class YuyouSecretarySetActivity extends CytanixActivity {

	/**
	 * Account number read from the intent. onCreate finishes the activity when the intent is
	 * missing or this value is 0.
	 */
	long code;
	
	PromptDialog resignDialog;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_mishu_mima:
			Intent goCode = new Intent(this, YuyouSecretarySetCodeActivity.class);
			goCode.putExtra("code", code);
			goCode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(goCode);
			break;
		case R.id.btn_cizhi:
			// The dialog is built once and kept in this field. Later taps reuse it and show it
			// only when it is not already showing.
			if (resignDialog == null) {
				resignDialog = new PromptDialog(this, 3);
				resignDialog.hideContent(View.GONE);
				resignDialog.setInputHint("请输入辞职的留言");
				resignDialog.setConfirmListener(new SecretarySetClickListener(this));
			} else {
				if (!resignDialog.isShowing())
					resignDialog.show();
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
		
		setContentView(R.layout.yuyou_activity_secretary_fire);
		
		TextView barNameView = (TextView) findViewById(R.id.app_tv_barname);
		barNameView.setText("秘书设置");
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rl_mishu_mima).setOnClickListener(this);
		findViewById(R.id.btn_cizhi).setOnClickListener(this);
	}

}
