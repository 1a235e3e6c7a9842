/*
 * Edits a signature whose kind is chosen by the flag extra: 803 for a group, 804 for the user and
 * 920 for a bar. On OK the trimmed text is converted to half width. Flag 920 then goes through
 * SignatureCallback, while 803 and 804 go through startNetaOperation, whose netaOperation makes
 * the update and whose netaOperationRet reports it. A temporary leave flag is raised in onCreate
 * and cleared in onDestroy.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.utils.DateUtils;

public class EditCountActivity extends CytanixActivity {
	
	private EditText inputView;
	TextView numView;
	private int flag;
	private Intent intent;
	
	/**
	 * Read from the code extra only when flag is 920.
	 */
	long code;
	
	String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStateManager.setTempLeaveFlag(getApplicationContext(), true, BaseApplication.getAppPackage());
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		this.setContentView(R.layout.yuyou_activity_editcount);
		
		TextView titleView = (TextView) this.findViewById(R.id.app_tv_barname);
		numView = (TextView) this.findViewById(R.id.tv_num);
		inputView = (EditText) this.findViewById(R.id.quanliao_et_nameset);

		// The watcher is attached before setText below, so the prefilled signature also passes
		// through it.
		inputView.addTextChangedListener(watcher);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		this.findViewById(R.id.app_iv_ok).setOnClickListener(this);
		
		intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		if (flag == 920) {
			code = intent.getLongExtra("code", 0);
		}
		
		CharSequence info = intent.getCharSequenceExtra("info");
		inputView.setText(info);
		if (!TextUtils.isEmpty(info)) {
			inputView.setSelection(info.length());
		}
		
		switch (flag) {
		case 803:
			titleView.setText("群签名");
			break;

		case 804:
			titleView.setText("个人签名");
			break;
		
		case 920:
			titleView.setText("鱼吧签名");
			break;
		}
	}
	
	
	/**
	 * Field initializers run at construction, before onCreate, so watcher is ready when onCreate
	 * attaches it.
	 */
	private final TextWatcher watcher = new SignatureLengthWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			text = inputView.getText().toString().trim();
			// Full-width characters are turned into half width before any request sees text.
			text = DateUtils.toHalfWidth(text);
			
			switch (flag) {
			case 920:
				startNet(2, new SignatureCallback(this));
				break;
			case 804:
				startNetaOperation(1, null);
				break;
			case 803:
				startNetaOperation(1, null);
				break;
			}
			break;
		}
	}
	
	@Override
	protected Object netaOperation(Object o) {
		if (flag == 804) {
			AccountService accountService = new AccountService((CytanixApplication) application);
			AccountInfo settings = new AccountInfo();
			settings.sign = text;
			
			return accountService.updateProfile(1, settings, null, null);
		}
		
		if (flag == 803) {
			long lGroup = intent.getLongExtra("groupCode", 0);
			return new RoomSyncer(application).setRoomSign(lGroup, text);
		}
		
		return 0;
	}
	
	@Override
	protected void netaOperationRet(int what, Object obj, Object returnContent) {
		
		if (flag == 803) {
			// Only a what of 0 makes returnContent be read as an Integer; any other what, and any
			// code besides 0 and 63, ends in the failure toast.
			if (what == 0) {
				int ret = (Integer) returnContent;
				if (ret == 0) {
					toast("修改群签名成功");
					Intent intent = new Intent();
					intent.putExtra("info", text);
					setResult(0, intent);
					finish();
					return;
				} else if (ret == 63) {
					toast("群签名中不能含有特殊符号");
					return;
				}
			}
			toast("修改群签名失败");
			return;
		}
		if (flag == 804) {
			if (what == 0) {
				int ret = (Integer) returnContent;
				if (ret == 0) {
					Intent intent = new Intent();
					intent.putExtra("info", text);
					setResult(0, intent);
					toast("修改签名成功");
					finish();
					return;
				} else if (ret == 63) {
					toast("签名中不能含有特殊符号");
					return;
				}
			}
			toast("修群签名失败");
			return;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppStateManager.setTempLeaveFlag(getApplicationContext(), false, BaseApplication.getAppPackage());
	}
	
}
