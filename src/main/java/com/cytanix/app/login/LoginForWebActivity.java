/*
 * Confirms or ends a web login from a scanned code. The launching intent supplies "status" and
 * "code". When already logged in, the confirm button is restyled as a logout action and the cancel
 * link is hidden. Otherwise a zero code closes the screen after a toast. The same button submits
 * either a logout request or a login request carrying the code under key 48.
 */
package com.cytanix.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class LoginForWebActivity extends BaseActivity2 {

	Button confirmButton;
	
	private long code = 0;
	
	boolean loggedIn = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			if(loggedIn){
				logout();
			}else{
				confirmLogin();
			}
			break;
		case R.id.app_common_bar_left_iv:
		case R.id.cancel_tv:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	private void logout(){
		submit(2, 65593, null, new LogoutWebCallback(this));
	}
	
	private void confirmLogin(){
		CytanixMap amap = new CytanixMap();
		amap.put(48, this.code);
		submit(2, 65591, amap, new LoginWebCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_for_web);
		this.loggedIn = this.getIntent().getBooleanExtra("status", false);
		// Defaults to 0 when the extra is absent, which the not-logged-in branch below treats as
		// bad data.
		this.code = getIntent().getLongExtra("code", 0l);
		confirmButton = (Button) findViewById(R.id.sure_btn);
		confirmButton.setOnClickListener(this);
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		this.findViewById(R.id.cancel_tv).setOnClickListener(this);
		if(loggedIn){
			confirmButton.setTextColor(getResources().getColor(R.color.common_text_red_color));
			confirmButton.setBackgroundResource(R.drawable.btn_round_while);
			confirmButton.setText("退出登录");
			findViewById(R.id.cancel_tv).setVisibility(View.GONE);
		}else{
			if (code == 0) {
				toast("数据错误请重新扫描");
				finish();
			}
		}
	}
	
	
}
