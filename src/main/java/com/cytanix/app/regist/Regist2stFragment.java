/*
 * Second registration step: it collects a nickname, a password and its confirmation, checks them
 * locally, and then registers the account with data from the activity's intent. onCreateView
 * attaches the watchers that limit the nickname and clear the shared error line. onClick validates
 * the fields in a fixed order and calls startNetaOperation. netaOperation builds the registration
 * call from the intent and the fields, and netaOperationRet turns the integer result into a
 * dialog.
 */
package com.cytanix.app.regist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;

/**注册：第二步
 */
public class Regist2stFragment extends CytanixFragment {

	
	private EditText nameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private TextView errorView;
	
	/**
	 * The host activity seen as a RegistNavigator; onClick uses it for the back button.
	 */
	protected RegistNavigator activityCallback;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// RegistNavigator.
		activityCallback = (RegistNavigator) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (LinearLayout)inflater.inflate(R.layout.app_register_next_activity, container, false); 
	    
		root.findViewById(R.id.app_register_back).setOnClickListener(this);
		
		nameEdit = (EditText)root.findViewById(R.id.register_name_et);
		passwordEdit = (EditText)root.findViewById(R.id.register_passwd_et);
		confirmPasswordEdit = (EditText)root.findViewById(R.id.register_input_again_et);
		errorView = (TextView)root.findViewById(R.id.reg_tv_error);
		
		root.findViewById(R.id.app_register_ok).setOnClickListener(this);
		
		// 昵称最多8个字符，输入时清除错误提示
		try{
			// All three fields share errorView, so typing in any of them removes whatever hint is
			// shown.
			nameEdit.addTextChangedListener(new NicknameLengthWatcher(this, errorView, 8, nameEdit, true, "昵称字数不能超过8个"));
			
			passwordEdit.addTextChangedListener(new ClearErrorWatcher(this, errorView));
			
			confirmPasswordEdit.addTextChangedListener(new ClearErrorWatcher(this, errorView));
		}catch(Exception e){
			String msg = "Exception:" + e;
		}
	    return root;
	}
    
	@Override
	public void onClick(View v) {
		// All three values are trimmed, so leading or trailing spaces never count toward the
		// length rule, and the space check finds only inner spaces. name and nameAgain hold the
		// password and its confirmation.
		String userName = nameEdit.getText().toString().trim();
		String name = passwordEdit.getText().toString().trim();
		String nameAgain = confirmPasswordEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.app_register_back:
			activityCallback.goBack();
			break;
		case R.id.app_register_ok:
			// The first rule that fails wins, and only its message is shown. For example, "abc12"
			// fails the 6 to 16 length rule. "123456" passes the length and space checks but fails
			// the all-digits check.
			if (userName == null || userName.equals("")) {
				showErrorHint(errorView, R.string.reg_user_not_null);
			} else if (userName.contains("星帆")) {
				showErrorHint(errorView, R.string.reg_user_not_baiyu);
			} else if (userName.toLowerCase().contains("starsail")) {
				showErrorHint(errorView, R.string.reg_user_not_cytanix);
			} else if (name == null || name.equals("")) {
				showErrorHint(errorView, R.string.reg_password_not_null);
			} else if (name.length() < 6 || name.length() > 16) {
				showErrorHint(errorView, R.string.shezhi_changepwd_pwd_length_error);
			} else if (name.indexOf(" ") != -1) {
				showErrorHint(errorView, R.string.reg_pwd_contains_empty_character);
			} else if (name.matches("[0-9]+")) {
				showErrorHint(errorView, R.string.reg_pwd_is_all_num);
			} else if (!name.equals(nameAgain)) {
				showErrorHint(errorView, R.string.reg_password_not_match);
			} else {
				startNetaOperation(1, 0, false);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	private void showErrorHint(TextView errorView, int nResource) {
		String msg = getResources().getString(nResource);
		errorView.setText(msg);
		// 加载图片
		Drawable drawable = getResources().getDrawable(R.drawable.register_psw_icon);
		// 对图片大小进行了设置
		drawable.setBounds(0, 0, 25, 25);
		errorView.setCompoundDrawables(drawable, null, null, null);
	}
	
	@Override
	protected final Object netaOperation(Object extra){
		// Every value except the nickname and password comes from the activity's intent extras. A
		// missing extra reads as null, and string joining turns null into the text "null". The
		// area code and phone number are joined with no separator.
		Intent intent = activity.getIntent();
		intent.getExtras();
		String phoneNum = intent.getStringExtra("phone");
		String checkNo = intent.getStringExtra("checkno");
		String fhomeCode = intent.getStringExtra("inviteno");
		String areaCode = intent.getStringExtra("addressNum");
		String userName = nameEdit.getText().toString().trim();
		String name = passwordEdit.getText().toString().trim();
		AccountService as = new AccountService(activity.application);
		return as.registerAccount(areaCode + phoneNum, fhomeCode, userName, name, checkNo, 1);
	}
	
	@Override
	protected final void netaOperationRet(int taskId, Object extra, Object ret) {
		// The branch is chosen by extra.hashCode(), which for an Integer is its own value. ret is
		// cast to Integer as the result code, so a ret of any other type throws
		// ClassCastException.
		switch (taskId) {
		case 0:
			int code = extra.hashCode();
			int result = (Integer)ret;
			switch (code) {
			case 0 :
				switch (result) {
				// A result of 0 means success. The confirm listener receives the area code first
				// and the phone number second, so the saved login string reads area code, a space,
				// then the number.
				case 0:
					Intent intent = activity.getIntent();
					String phoneNum = intent.getStringExtra("phone");
					String areaCode = intent.getStringExtra("addressNum");
					PromptDialog dialog = new PromptDialog(activity, 0);
					dialog.setScaledContentText("恭喜，您成为星帆大家庭的一员");
					dialog.setConfirmListener(new RegisterSuccessClickListener(this, areaCode, phoneNum, dialog));
				break;
				default:{
					// Result 513 gets its own dialog, and every other code goes to
					// StatusMessages.getStatusText.
					if (result == 513) {
						PromptDialog nullAddressDialog = new PromptDialog(activity, 0);
						nullAddressDialog.setScaledContentText("当前注册手机归属地服务器不存在");
						nullAddressDialog.setConfirmListener(new DismissDialogListener(this, nullAddressDialog));
					} else {
						StatusMessages.getStatusText(activity, result, 0);
						
					}
				}
				}
			}
		}
	
	}
		
	
}
