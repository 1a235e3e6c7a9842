/*
 * Changes the password. onClick checks the fields in a fixed order and stops at the first failure
 * with a toast. Otherwise it calls startNetaOperation, after which netaOperation calls
 * AccountService.bindAccount with the old password, the new password and the dynamic password
 * parsed as an int. netaOperationRet maps the returned code to an outcome: 0 shows success and
 * finishes, several codes show their own toast, two build a PromptDialog, and anything else ends
 * in the generic failure toast.
 */
package com.cytanix.app.shezhi.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.regex.Pattern;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends CytanixActivity {

	private EditText oldPwdEt;
	private EditText newPwdEt;
	private EditText newPwdAgainEt;
	private EditText dynamicPwdEt;
	TextView trendsTv;
	
	private static boolean isEmpty(EditText et) {
		// A missing field counts as empty, and so does one holding only whitespace.
		return et == null || et.getText().toString().trim().equals("");
	}
	
	private static String getTrimmedText(EditText et) {
		return et == null ? null : et.getText().toString().trim();
	}
	
	@Override
	protected Object netaOperation(Object input) {
		AccountService accountService = new AccountService((CytanixApplication) application);
		// Each value is passed trimmed, the same form onClick validated.
		return accountService.bindAccount(getTrimmedText(oldPwdEt), getTrimmedText(newPwdEt), 
				Integer.parseInt(getTrimmedText(dynamicPwdEt)));
	}
	
	@Override
	protected void netaOperationRet(int type, Object input, Object output) {
		if(type == 0) {
			// Output is read as an Integer only when type is 0.
			int errorCode = (Integer) output;
			if(errorCode == 0) {//修改密码成功
				toast(R.string.shezhi_changepwd_pwd_modify_success);
				finish();
				return;
			} else if(errorCode == 65522) {//密码修改失败
				toast("密码修改失败");
				return;
			} else if(errorCode == 44) {//动态密码只能使用一次
				toast("动态密码只能使用一次");
				return;
			} else if(errorCode == 272) {
				// Codes 272 and 768 build a PromptDialog with a listener that holds the dialog,
				// instead of showing a toast.
				PromptDialog dialog = new PromptDialog(this, 0);
				dialog.setScaledContentText("动态密码错误或者未设置");
				dialog.setConfirmListener(new DismissDialogClickListener(this, dialog));
				return;
			} else if(errorCode == 768) {
				PromptDialog dialog = new PromptDialog(this, 0);
				dialog.setScaledContentText(getResources().getString(R.string.shezhi_changepwd_old_pwd_error));
				dialog.setConfirmListener(new DismissDialogOnClickListener(this, dialog));
				return;
			} else if(errorCode == 8) {
				toast("动态密码已失效，请重新设置");
				return;
			}
		}
		// Reached for a non-zero type or for any code not listed above, for example 5.
		toast("密码修改失败");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://完成
			if(isEmpty(oldPwdEt)) {
				toast(R.string.shezhi_changepwd_old_pwd_isnot_null);
				break;
			}
			if(isEmpty(dynamicPwdEt)) {
				toast(R.string.shezhi_changepwd_dynamic_pwd_isnot_null);
				break;
			}
			if(isEmpty(newPwdEt)) {
				toast(R.string.shezhi_changepwd_new_pwd_isnot_null);
				break;
			}
			// Length is counted after trimming. "abc12" (5 characters) fails, and anything from 6
			// to 16 characters passes.
			if(getTrimmedText(newPwdEt).length() < 6 || getTrimmedText(newPwdEt).length() > 16) {
				toast(R.string.shezhi_changepwd_pwd_length_error);
				break;
			}
			if(!getTrimmedText(newPwdEt).equals(getTrimmedText(newPwdAgainEt))) {
				toast(R.string.shezhi_changepwd_newpwd_and_pwdagain_isnot_same);
				break;
			}
			// Rejects a new password equal to the old one; both are compared trimmed.
			if(getTrimmedText(oldPwdEt).equals(getTrimmedText(newPwdEt))) {
				toast(R.string.shezhi_changepwd_oldpwd_and_newpwd_is_inconformity);
				break;
			}
			// The checks run in order, so "123456" passes everything up to here and fails only at
			// the all-digits test below.
			if(isContainsChinese(getTrimmedText(newPwdEt))) {
				toast(R.string.shezhi_changepwd_pwd_contains_chinese);
				break;
			}
			// Trimming already removed outer spaces, so this catches inner ones only, such as "ab
			// cdef".
			if(getTrimmedText(newPwdEt).contains(" ")) {
				toast(R.string.shezhi_changepwd_pwd_contains_space);
				break;
			}
			if(getTrimmedText(newPwdEt).matches("[0-9]+")) {
				toast(R.string.shezhi_changepwd_pwd_is_all_num);
				break;
			}
			
			startNetaOperation(1, null);
			
			break;
		default:
			break;
		}
	}
	
	private static boolean isContainsChinese(String input) {
        // The range U+4E00 to U+9FA5 covers the common CJK ideographs, and find() reports a match
        // anywhere in the input. The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        return pattern.matcher(input).find();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_changepassword);
		((TextView)findViewById(R.id.app_tv_barname)).setText(R.string.changepassword);
		trendsTv = (TextView) findViewById(R.id.tv_shezhi_trends);
		trendsTv.requestFocus();
		
		ImageView ok_iv = (ImageView) findViewById(R.id.app_iv_search);
		ok_iv.setImageResource(R.drawable.ic_ok);
		ok_iv.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		oldPwdEt = (EditText) findViewById(R.id.et_shezhi_oldpw);
		dynamicPwdEt = (EditText) findViewById(R.id.et_shezhi_trends);
		newPwdEt = (EditText) findViewById(R.id.et_shezhi_newpw);
		newPwdAgainEt = (EditText) findViewById(R.id.et_shezhi_newpw2);
		
		// Only the dynamic password field gets a watcher.
		dynamicPwdEt.addTextChangedListener(new PasswordWatcher(this));
	}

}
