/*
 * Runs the second registration step: it collects a nickname and password, can bind a code read
 * from a scanned result, and submits these with the phone, area code and verification code from
 * the launch intent. validateForm checks the fields in order and calls submitSetPwd only when all
 * of them pass. onVisitorAction picks visitor or phone registration according to the application's
 * visitor state. goToLogin and openHome first broadcast the close action, so RegisterActivity
 * finishes as well. A photo picked through request 115 starts UploadAvatarTask.
 */
package com.cytanix.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.NetUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.zxing.activity.DecodeResult;

import java.util.ArrayList;

public class RegisterSetPwdActivity extends LoginBaseActivity {

	TextView visitorIdTv;
	private TextView setPwdTelTv;
	EditText nickNameEt;
	private EditText setPwdEt, checkPwdEt;
	Button completeButton;
	
	int step;
	
	/**
	 * Kept from onCreate; it supplies phoneNum, areaCode and checkCode to submitSetPwd and
	 * registerByPhone.
	 */
	private Intent launchIntent;
	/**
	 * Set from the first chosen photo in onActivityResult just before UploadAvatarTask starts.
	 */
	String avatarPath;
	/**
	 * Reset to empty by resetVisitorState; submitSetPwd turns null into empty.
	 */
	String bindCode;
	
  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.activity_register_setpwd);
  		// Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
  		// it while typing.
  		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
  				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  		launchIntent = getIntent();
		step = 8; 
  		initViews();
  	}

	private void initViews() {
		visitorIdTv = (TextView)findViewById(R.id.setpwd_visitorID_tv);

		setPwdTelTv = (TextView)findViewById(R.id.setpwd_tel_tv);
		nickNameEt = (EditText)findViewById(R.id.setpwd_nickName_et);
		nickNameEt.addTextChangedListener(new NickNameWatcher(this, nickNameEt));
		setPwdEt = (EditText)findViewById(R.id.setpwd_setPwd_et);
		checkPwdEt = (EditText)findViewById(R.id.setpwd_checkPwd_et);
		completeButton = (Button)findViewById(R.id.register_complete_btn);
		completeButton.setOnClickListener(this);
		setPwdEt.addTextChangedListener(new PasswordWatcher2(this));

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("注册");
		
		findViewById(R.id.setpwd_visitorID_iv).setOnClickListener(this);
		findViewById(R.id.setpwd_delete_iv).setOnClickListener(this);
		visitorIdTv.setOnClickListener(this);
		setPwdTelTv.setOnClickListener(this);
		
		String customTel = mApplication.getEntityIssuer().hotline;
		setPwdTelTv.setText(Html.fromHtml("客服热线：<u>"+customTel+"</u>"));
		
		showUnboundVisitor();
	}
	
	/**
	 * Undoes a binding: the scan icon shows again, the delete icon hides, and the unbound label
	 * returns, which onVisitorIdClick requires before it reopens the chooser.
	 */
	private void resetVisitorState() {
		findViewById(R.id.setpwd_visitorID_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.setpwd_delete_iv).setVisibility(View.GONE);
		visitorIdTv.setText("未关联");
		bindCode = "";
	}

	private void showUnboundVisitor() {
		visitorIdTv.setText("未关联");
	}

	/**
	 * The first failing check shows a toast and stops: empty nickname, either of two blocked words
	 * (the Latin one matched case-insensitively), empty password, then password length and spaces.
	 */
	private void validateForm() {
		hideSoftInput();
		String nickName = nickNameEt.getText().toString().trim();
		String setPwd = setPwdEt.getText().toString().trim();

		
		if (DataUtil.isEmpty(nickName)) {
			toast("请输入昵称！");
		} else if (nickName.contains("百鱼")) {
			toast("昵称中包含敏感词，请修改！");
		} else if (nickName.toLowerCase().contains("cytanix")) {
			toast("昵称中包含敏感词，请修改！");
		} else if (DataUtil.isEmpty(setPwd)) {
			toast("请输入密码！");
		} else {
			// Length is counted after trim: "  abc123  " counts 6 and passes, while "abc 123"
			// keeps its inner space and is refused.
			if (setPwd.length() < 6 || setPwd.length() > 16) {
				toast("密码长度6~16之间，请重新输入");
			} else if (setPwd.indexOf(" ") != -1) {
				toast("密码中包含空格，请重新输入");
			} else {
				submitSetPwd();
			}
		}
	}

	private void onVisitorIdClick() {
		String label = visitorIdTv.getText().toString().trim();
		
		// Acts only while the label shows the unbound text; request code 115 is matched again in
		// onActivityResult.
		if (DataUtil.isNotEmpty(label) && label.equals("未关联")) {
			DialogHelper.showPhotoChooser(this, 115, true);
		}
	}

  
  	private void submitSetPwd(){
  		String nickName = nickNameEt.getText().toString().trim();
		String setPwd = setPwdEt.getText().toString().trim();
		CytanixMap param = new CytanixMap();
		if (bindCode == null) {
			bindCode = "";
		}
		String phone = launchIntent.getStringExtra("phoneNum");
		// A phone ending in * selects the first value for key 815, and any other phone selects the
		// second.
		if (phone != null && phone.endsWith("*")) {
			param.put(815, 141321603927690L);
		} else {
			param.put(815, 141321603908015L);
		}
		// Account is the area code followed by the phone, under key 4, the same key
		// RegisterActivity uses for its submit.
		param.put(4, launchIntent.getStringExtra("areaCode") + phone);
		param.put(256, nickName);
		param.put(125, setPwd);
		param.put(679, launchIntent.getStringExtra("checkCode"));
		submit(3, 65539, param, new SetPwdCallback(this));
  	}
	
	final void showScanError() {
		visitorIdTv.setText("未关联");
		toast("二维码无效！");
	}

	final void onVisitorAction() {
		if (mApplication.isVistor()) {
			registerVisitor();
		} else {
			registerByPhone();
		}
	}

	private void registerVisitor() {
		// Repeats the visitor check so that a direct call does nothing for non-visitors.
		if (mApplication.isVistor()) {
			submit(4, 65542, null, new VisitorRegisterCallback(this));
		}
	}

	final void registerByPhone() {
		String account = launchIntent.getStringExtra("areaCode") + launchIntent.getStringExtra("phoneNum");
		String pwd = setPwdEt.getText().toString().trim();
		String mac = NetUtil.getMacAddrStrFromWifiInfo(mApplication);
		// A missing MAC address is sent as an empty string rather than null.
		mac = mac == null ? "" : mac;
		String modelDevice = DeviceUtil.getDeviceModel();

		CytanixMap param = new CytanixMap();
		param.put(5, account);
		param.put(125, pwd);
		param.put(7, mac);
		param.put(12, modelDevice);
		// Sends the account (key 5), password (125), MAC (7) and device model (12) through the
		// engine loader with a login progress text.
		CytanixApp.getEngineLoader().submit(3, "正在登录..", 65541, param, new PhoneRegisterCallback(this));
	}


	/** 发送关闭注册页广播 */
	private void sendCloseBroadcast() {
		// Matches the filter RegisterActivity registers, so that screen finishes itself.
		Intent intent = new Intent("com.cytanix.app.login.action_register_close");
		sendBroadcast(intent);
	}

	final void goToLogin() {
		sendCloseBroadcast();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Passes flag on as FirstLoginFlag and marks this screen as the origin; CreditIconHelper
	 * decides which home class opens.
	 */
	final void openHome(long flag) {
		sendCloseBroadcast();
		Intent intent = new Intent(this, CreditIconHelper.getHomeClass());
		intent.putExtra("comeFrom", "RegisterSetPwdActivity");
		intent.putExtra("FirstLoginFlag", flag);
		startActivity(intent);
		finish();
	}

	/**
	 * Splits at the first underscore: "AB12_Tom" gives bind code "AB12" and nickname "Tom", and
	 * "_Tom" sends an empty bind code. Text with no underscore, or empty text, shows the scan
	 * error instead.
	 */
	final void onScanSuccess(DecodeResult result) {
		String code = result.getText().trim();

		if (DataUtil.isNotEmpty(code)) {
			int index = code.indexOf("_");
			if (index < 0) {
				// 二维码内容缺少分隔符
				showScanError();
				return;
			}
			String bindcode = code.substring(0, index);
			String nick = code.substring(index + 1, code.length());
			if (bindcode == null) {
				showScanError();
			} else {
				CytanixMap param = new CytanixMap();
				param.put(7, bindcode);
				submit(0, 65547, param, new ScanBindCallback(this, nick, bindcode));
			}
		} else {
			showScanError();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the photo-chooser request with an OK result is handled; the first chosen item's
		// path starts the upload.
		if (requestCode == 115 && resultCode == RESULT_OK) {
			ArrayList<PhotoAlbumItem> res = (ArrayList<PhotoAlbumItem>) data.getExtras().get("photo_album_choose_result");
			if (res != null && res.size() > 0) {
				avatarPath = res.get(0).path;
				if (avatarPath != null) {
					new UploadAvatarTask(this).execute();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// The title-bar back button finishes directly, with no close broadcast, so
			// RegisterActivity stays open underneath.
			finish();
			break;
		case R.id.register_complete_btn:
			// Complete acts only when the password field has non-blank text; validateForm then
			// runs the full checks.
			if (setPwdEt != null && setPwdEt.getText() != null && setPwdEt.getText().toString().trim().length() > 0) {
				validateForm();
			}
			break;
		case R.id.setpwd_visitorID_tv:
		case R.id.setpwd_visitorID_iv:
			onVisitorIdClick();
			break;
		case R.id.setpwd_delete_iv:
			resetVisitorState();
			break;
		case R.id.setpwd_tel_tv:
			callHotline();
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
