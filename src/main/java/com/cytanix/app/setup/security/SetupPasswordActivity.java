/*
 * Lets the user change the login password. Tapping the confirm icon runs checks in a fixed order:
 * original not empty, new not empty, no spaces, 6 to 16 characters, confirmation not empty,
 * confirmation equal. Only when all of them pass does it send one request; each failure shows a
 * toast and stops there.
 */
package com.cytanix.app.setup.security;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.NetUtil;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 修改登录密码
 */
public class SetupPasswordActivity extends BaseActivity2 {

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.setup_password_modify));

		((ImageView) findViewById(R.id.app_common_bar_right_iv)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_chat_white_confirm);

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);		
	}
		
	/**
	 * 提交修改密码
	 */
	private void submitModify() {
		// Trimmed, so an entry of only spaces counts as empty. The new and confirm fields below
		// are read untrimmed, and spaces in them are rejected instead.
		String originalPassword = ((EditText) findViewById(R.id.setup_password_original_et)).getText().toString().trim();
		if (DataUtil.isEmpty(originalPassword)) {
			toast(getResources().getString(R.string.setup_password_original_input_tip));
			((EditText) findViewById(R.id.setup_password_original_et)).requestFocus();
		} else {
			String newPassword = ((EditText) findViewById(R.id.setup_password_new_et)).getText().toString();
			if (DataUtil.isEmpty(newPassword)) {
				toast(getResources().getString(R.string.setup_password_new_input_tip));
				((EditText) findViewById(R.id.setup_password_new_et)).requestFocus();
			} else {
				//判断密码是否包含空格
				if(newPassword.contains(" ")){
					// Returns without moving focus, unlike the empty checks; "ab cdef" stops here
					// before the length test.
					toast("密码不能包含空格");
					return;
				}
					
				
				//判断密码长度是否介于6-16位
				if(newPassword.length()<6 || newPassword.length()>16)
				{
					// Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
					toast("密码长度不对");
					return;
				}
				
				String confirmNewPassword = ((EditText) findViewById(R.id.setup_password_again)).getText().toString();
				if (DataUtil.isEmpty(confirmNewPassword)) {
					toast(getResources().getString(R.string.setup_password_input_again_tip));
					((EditText) findViewById(R.id.setup_password_again)).requestFocus();
				} else {
					// The match is exact and case-sensitive, so "abc123" against "ABC123" fails.
					if (!newPassword.equals(confirmNewPassword)) {
						toast(getResources().getString(R.string.setup_password_input_different));
					} else {
						// The new password goes under key 127, the original under 126 and the
						// NetUtil value under 7. PasswordSubmitCallback handles the reply.
						CytanixMap transmitMap = new CytanixMap();
						transmitMap.put(127, newPassword);
						transmitMap.put(126, originalPassword);
						DebugUtil.print("CODE", mApplication.getAccountCode() + "");
						DebugUtil.print("UUID", NetUtil.getMacAddrStrFromWifiInfo(mApplication) + "");
						transmitMap.put(7, NetUtil.getMacAddrStrFromWifiInfo(mApplication));
						submit(2, 65555, transmitMap, new PasswordSubmitCallback(SetupPasswordActivity.this));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.app_common_bar_left_iv:
				finish();
				break;
				
			case R.id.app_common_bar_right_iv:
				submitModify();
				break;
	
			default:
				break;
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_password_modify);
		
		// Must follow setContentView, because initViews looks up views in this layout.
		initViews();
	}

}
