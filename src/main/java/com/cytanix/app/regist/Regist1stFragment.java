/*
 * Drives the first registration step: the user enters a phone number and an optional invite code,
 * requests an SMS code and submits it. Each request goes through startNetaOperation with an
 * operation number; netaOperation makes the AccountService call and netaOperationRet acts on the
 * result. A non-blank invite code is checked first, then the phone's registration state, then a
 * code is sent and countdownTask is posted with countdown at 60. After the first send succeeds, an
 * SMS observer fills in the code until onDestroy removes it; a successful code check stores the
 * form values on the activity's intent and shows the next step.
 */
package com.cytanix.app.regist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.login.AreaCodeDialog;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.utils.StatusMessages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regist1stFragment extends CytanixFragment {

	/**
	 * Operation numbers, passed as the param of startNetaOperation and matched in both
	 * netaOperation and netaOperationRet.
	 */
	private final static int OPERATION_GET_IFREGIST = 0;
	private final static int OPERATION_REGIST = 1;
	private final static int OPERATION_CHECK_CODE = 2;
	private final static int OPERATION_DEVICE_ISVALID = 3;
	
	/**
	 * SMS content URI, queried by fillCheckCodeFromSms and watched by smsObserver.
	 */
	Uri smsUri = Uri.parse("content://sms/");
	/**
	 * Registered after the first successful send and kept until onDestroy; the null check before
	 * registering stops a second registration.
	 */
	private ContentObserver smsObserver;
	/**
	 * Set to 60 each time a code send is started; -1 before any send.
	 */
	int countdown = -1;
	
	Runnable countdownTask = new CountdownRunnable(this);

	/**
	 * Joined directly in front of the digits sent to the service, so it must carry its own plus
	 * sign.
	 */
	String areaCode = "+86";					// 手机区号, 默认为86
	String stepTitle;
	Toast toast;
	
	protected RegistNavigator host;

	/**
	 * Created in onCreateView on the thread that runs it; countdownTask is posted here.
	 */
	Handler handler;

	TextView addressView;
	TextView getCodeView;
	TextView phoneDivView;
	private EditText phoneEdit;
	EditText codeEdit;
	private EditText inviteEdit;
	private CheckBox agreeBox;
	private TextView protectView;

	// 从最近两分钟内收到的短信中读取验证码并填入输入框
	static void fillCheckCodeFromSms(Regist1stFragment fragment) {
		// Runs against the activity's content resolver, so the fragment must be attached.
		ContentResolver resolver = fragment.activity.getContentResolver();
		String[] projection = {"body", "service_center"};
		// 120000 ms is the two-minute window; the body filter keeps only messages that contain the
		// fixed marker text.
		String selection = " body like '%示例%'  AND date >  " + (System.currentTimeMillis() - 120000L);
		// Sorted newest first, so only the latest matching message is read.
		Cursor cursor = resolver.query(fragment.smsUri, projection, selection, null, "date desc");
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					String body = cursor.getString(cursor.getColumnIndex("body"));
					String detail = "body:" + body + ", service:"
							+ cursor.getString(cursor.getColumnIndex("service_center"));
					// Takes the first run of four to six digits: "code 123456 valid" yields
					// "123456", and a run of eight digits yields its first six.
					Matcher matcher = Pattern.compile("[0-9]{4,6}").matcher(body);
					if (matcher.find()) {
						String code = matcher.group();
						// The field is cleared before the append, so the old value is replaced
						// rather than extended.
						fragment.codeEdit.setText("");
						fragment.codeEdit.append(code);
					}
				}
			} catch (Exception e) {
				// Any failure while reading leaves the field as it was, and finally still closes
				// the cursor.
				return;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * A null view counts as blank, as does text made only of whitespace.
	 */
	private static boolean isBlank(TextView view) {
		return view == null || view.getText().toString().trim().length() == 0;
	}

	private boolean checkPhone() {
		// Spaces added while typing are removed first, so only the characters without them are
		// counted against the 11-character rule.
		String phone = phoneEdit.getText().toString().replace(" ", "").trim();
		if (phone.length() == 11 && StringHelper.isPhoneNumber(phone)) {
			return true;
		} else {
			this.toast(getResources().getString(R.string.reg_phone_format_iserror));
		}
		return false;
	}

	/**
	 * Maps each operation number to one AccountService call, reading the form fields directly; any
	 * other param goes to the base class.
	 */
	@Override
	protected final Object netaOperation(Object param) {
		String inviteCode = inviteEdit.getText().toString().trim();
		AccountService aService = new AccountService(activity.application);
		if (param instanceof Integer) {
			// An Integer's hashCode is its value, so this recovers the operation number.
			int operation = param.hashCode();
			String phone = areaCode + phoneEdit.getText().toString().trim().replaceAll(" ", "");
			if (operation == OPERATION_REGIST) {
				return aService.register(0, phone, inviteCode);
			} else if (operation == OPERATION_CHECK_CODE) {
				String code = codeEdit.getText().toString().trim();
				return aService.changePhone(phone, code, 1);
			} else if (operation == OPERATION_GET_IFREGIST) {
				PlayerBase player = new PlayerBase(0L);
				// The service's result code is kept in vipLevel, and netaOperationRet reads it
				// back as the status.
				player.vipLevel = aService.loadAccountCode(phone, player);
				return player;
			} else if (operation == OPERATION_DEVICE_ISVALID) {
				// Sends only the invite code text; the phone is not part of this call.
				return aService.sendVerifyCode(inviteEdit.getText().toString().trim(), 0);
			}
		}
		
		return super.netaOperation(param);
	}
	
	@Override
	protected final void netaOperationRet(int ran, Object param, Object result) {
		// Results with a nonzero ran return here, before the base class is called at the end.
		if (ran != 0) {
			return ;
		}
		
		if (result instanceof PlayerBase) {
			PlayerBase player = ((PlayerBase) result);
			int vipCode = player.vipLevel;
			// Status 6 starts the send, and so does status 0 with no player id; status 0 with a
			// player id means the phone is already registered.
			if (vipCode == 6) {
				this.countdown = 60; 
				this.startNetaOperation(1, OPERATION_REGIST, false);
				this.handler.post(this.countdownTask);
			} else {
				if (vipCode == 0) {
					if (player.playerId != 0) {
						String hadRegist = getResources().getString(R.string.reg_phone_had_regist);
						toast(hadRegist);
					} else {
						this.countdown = 60; 
						this.startNetaOperation(1, OPERATION_REGIST, false);
						this.handler.post(this.countdownTask);
					}
				} else {
					StatusMessages.getStatusText(activity, vipCode, 0);
				}
			}
		} else if (param instanceof Integer) {
			// Result codes arrive as Integers, and hashCode gives their value.
			int status = result.hashCode();
			int operation = param.hashCode();
			if (operation == OPERATION_REGIST) {
				switch (status) {
				case 0:
				// Status 263 is handled like 0: the observer is registered and the sent toast is
				// shown.
				case 263:
					if (this.smsObserver == null) {
						// The new Handler is bound to the current thread, so SMS change callbacks
						// run on it.
						this.smsObserver = new SmsObserver(this, new Handler());
						activity.getContentResolver().registerContentObserver(smsUri, true, smsObserver);
					}
					toast("验证码已发送");
					break;

				default:
					StatusMessages.getStatusText(activity, status, 0);
					break;
				}
			} else if (operation == OPERATION_CHECK_CODE) {
				switch (status) {
				case 0:
					// The values go onto the activity's own intent rather than into the new
					// fragment.
					Intent intent = activity.getIntent();
					String code = codeEdit.getText().toString().trim();
					// The phone is stored without its area code, which goes separately under
					// addressNum.
					String phone = phoneEdit.getText().toString().trim().replaceAll(" ", "");
					String invite = inviteEdit.getText().toString().trim();
					
					intent.putExtra("phone", phone);
					intent.putExtra("addressNum", areaCode);
					intent.putExtra("checkno", code);
					intent.putExtra("inviteno", invite);

					Regist2stFragment regist2st = new Regist2stFragment();
					this.host.showFragment(regist2st);
					break;
					
				case 6:			// 验证码错误
					String codeError = getResources().getString(R.string.reg_code_error);
					toast(codeError);
					break;

				default:
					StatusMessages.getStatusText(activity, status, 0);
					break;
				}
			} else if (operation == OPERATION_DEVICE_ISVALID) {
				switch (status) {
				case 0:
					// A valid invite code moves on to the registration check, the same step taken
					// directly when no invite code is entered.
					this.startNetaOperation(1, OPERATION_GET_IFREGIST, false);
					break;

				case 6:				// 邀请码无效
					String inviteError = getResources().getString(R.string.reg_invitecode_error);
					toast(inviteError);
					break;
					
				default:
					StatusMessages.getStatusText(activity, status, 0);
					break;
				}
			}
		}

		super.netaOperationRet(ran, param, result);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement RegistNavigator, or this cast throws.
		this.host = (RegistNavigator) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_register_back:
			host.goBack();
			break;

		case R.id.app_register_ok:
			// Ignored while the fragment is hidden. The checks run in order (phone, code,
			// agreement), and the first one that fails shows a toast and stops the submit.
			if (!isHidden()) {
				if (!this.checkPhone()) {
					return ;
				}
				if (isBlank(codeEdit)) {
					this.toast(getResources().getString(R.string.reg_checkcode_error));
					return ;
				}
				
				if (!this.agreeBox.isChecked()) {
					this.toast("未同意示例软件许可及服务协议");
					return ;
				}
				
				startNetaOperation(1, OPERATION_CHECK_CODE, false);
			}
			break;

		case R.id.register_addr_tv:
			hideSoftInput();
			final AreaCodeDialog dialog = new AreaCodeDialog(activity);
			// Row clicks in the dialog go to CountryPickListener together with this fragment.
			dialog.setItemClickListener(new CountryPickListener(this, dialog));
			break;

		case R.id.register_getCode_tv:
			if (this.checkPhone()) {
				// A non-blank invite code is validated first, and its success then starts the
				// registration check.
				if (!isBlank(inviteEdit)) {
					startNetaOperation(1, OPERATION_DEVICE_ISVALID, false);
				} else {
					startNetaOperation(1, OPERATION_GET_IFREGIST, false);		// 判断当前手机号的注册状态
				}
			}
			break;
			
		case R.id.tv_kefu_tel:
			Intent inte = new Intent(Intent.ACTION_DIAL);
			inte.setData(Uri.parse("tel:4000000000"));
			startActivity(inte);
			break;
		case R.id.reg_tv_protect:
			Intent intent = new Intent(activity, YuzaiHelpActivity.class);
			intent.putExtra("from", 2);
			activity.startActivity(intent);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.app_register_activity, container, false);

		this.addressView = (TextView) layout.findViewById(R.id.register_addr_tv);
		this.phoneEdit = (EditText) layout.findViewById(R.id.register_phone_et);
		this.codeEdit = (EditText) layout.findViewById(R.id.register_checkcode_et);
		this.getCodeView = (TextView) layout.findViewById(R.id.register_getCode_tv);
		this.inviteEdit = (EditText) layout.findViewById(R.id.register_inviteCode_et);
		
		this.agreeBox = (CheckBox) layout.findViewById(R.id.reg_cb_agree);
		this.protectView = (TextView) layout.findViewById(R.id.reg_tv_protect);
		this.phoneDivView = (TextView) layout.findViewById(R.id.tv_phone_div);
		TextView tvKefuTel = (TextView) layout.findViewById(R.id.tv_kefu_tel);
		tvKefuTel.setText(Html.fromHtml("示例客服热线：<u>400-0000-000</u>"));
		tvKefuTel.setOnClickListener(this);

		layout.findViewById(R.id.app_register_back).setOnClickListener(this);
		layout.findViewById(R.id.app_register_ok).setOnClickListener(this);

		this.addressView.setOnClickListener(this);
		this.getCodeView.setOnClickListener(this);
		this.protectView.setOnClickListener(this);

		inviteEdit.addTextChangedListener(new PhoneCodePrefixWatcher(this, inviteEdit));
		phoneEdit.addTextChangedListener(new PhoneNumberFormatWatcher(this, phoneEdit, this.toast));

		phoneEdit.setOnFocusChangeListener(new ToastShowFocusListener(this));
		codeEdit.setOnFocusChangeListener(new ToastCancelFocusListener(this));
		inviteEdit.setOnFocusChangeListener(new ToastCancelFocusListener(this));

		// stepTitle and handler are set only here, so both are null until the view is created.
		stepTitle = getString(R.string.reg_second);
		handler = new Handler();

		layout.setOnClickListener(new ClearToastClickListener(this));

		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the SMS observer only if one was registered, then clears the field so the
		// step cannot run twice.
		if (this.smsObserver != null) {
			activity.getContentResolver().unregisterContentObserver(smsObserver);
			this.smsObserver = null;
		}
	}
}
