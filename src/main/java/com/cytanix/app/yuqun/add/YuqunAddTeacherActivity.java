/*
 * Searches for a user by phone number or other text and opens the result's teacher detail screen
 * for this group. A search tap validates the text, sets searching so further taps are ignored, and
 * starts FindUserTask. toggleProgress, showTeacherDetail, showServerBusy and showUserNotFound
 * serve that search. The detail screen returns result codes 805 and 812; both close this screen,
 * and 812 is also passed up to the caller.
 */
package com.cytanix.app.yuqun.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.detail.YuyouDetailTeacherActivity;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.yuyou.StringHelper;

public class YuqunAddTeacherActivity extends CytanixActivity {

	private InputMethodManager inputManager;
	
	private EditText  searchEdit;
	ImageView clearView;
	
	long groupCode;
	
	/**
	 * Holds the cleaned query, with +86 removed, after each accepted tap.
	 */
	String searchText;
	boolean searching;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        groupCode = intent.getLongExtra("crowCode", 0);
        if (groupCode == 0) {
        	toast("数据错误");
            finish();
            return;
        }
        setContentView(R.layout.yuqun_search_teacher_activity);
		((TextView) findViewById(R.id.app_tv_barname)).setText("查找老师");
		searchEdit = (EditText) findViewById(R.id.et_search);
		clearView = (ImageView) findViewById(R.id.iv_clear);
		clearView.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request 805 is handled: result 805 just closes this screen, 812 also reports 812 to
		// the caller, and other results leave it open.
		if (requestCode == 805) {
			if (resultCode == 805) {
				finish();
			} else if (resultCode == 812) {
				setResult(812);
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.iv_clear:
			if (searchEdit == null) {
				break;
			}
			String searchContent = searchEdit.getText().toString().trim();
			if (searchContent.length() > 0) {
				searchEdit.setText("");
			}
			break;
		case R.id.btn_search:
			if (!searching) {
				searching = true;
				if (inputManager == null) {
					inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				if (inputManager.isActive()) {
		            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		        }
				searchText = searchEdit.getText().toString().trim();
				boolean effectFlag = true;
				
				if (StringHelper.isBlank(searchText)) {
					toast("请输入搜索内容");
					effectFlag = false;
				} else {
					// The limit counts bytes in the platform default charset, not characters; in
					// UTF-8, eleven three-byte characters (33 bytes) already exceed 32.
					byte[] searchTextBytes = searchText.getBytes();
					if (searchTextBytes.length > 32) {
						toast("输入的字数超出限制");
						effectFlag = false;
					} else if (searchText.startsWith("+86")) {
						// replace drops every occurrence of +86, not only the leading one.
						searchText = searchText.replace("+86", "");
					}
				}
				// Every early exit clears searching, or the search button would stay locked.
				if (!effectFlag) {
					searching = false;
					return;
				}
				// All-digit input is searched as an account and must be exactly 11 digits:
				// +8613800000000 becomes 13800000000 and passes, while 12345 is rejected.
				if (StringHelper.isDigits(searchText)) {
					int searLen = searchText.length();
					if (searLen != 11) {
						toast("手机号码位数不正确");
						searching = false;
						return;
					}
					searchTeacher(true);
				} else {
					searchTeacher(false);
				}
			}
			break;
		default:
			break;
		}
	}

	/** Called when a search ends: false lets the next tap search again. */
	final void toggleProgress(boolean searching) {
		this.searching = searching;
	}
	
	private void searchTeacher(boolean isAccount) {
		startNet(2, new FindUserTask(this, isAccount));
	}
	
	void showTeacherDetail(long account) {
		// The signed-in account can't be added as its own teacher.
		if (account == application.getAccountCode()) {
			toastNow("不能添加自己为老师");
		} else {
			Intent intent = new Intent(this, YuyouDetailTeacherActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("account", account);
			intent.putExtra("crowCode", groupCode);
			// Request code 805 ties the detail screen's result back to onActivityResult.
			startActivityForResult(intent, 805);
		}
	}
	
	void showServerBusy() {
		new MessageDialog(this, 0).showMessage("抱歉，服务器忙，请重新查询");
	}
	
	void showUserNotFound() {
		new MessageDialog(this, 0).showMessage("无法找到对应的用户");
	}
	
}
