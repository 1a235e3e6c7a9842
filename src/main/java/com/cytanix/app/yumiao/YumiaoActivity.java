/*
 * Search screen: the search button validates the trimmed keyword and starts network task 2 with
 * YumiaoFindUserTask, as a phone search for an 11-digit number or a nickname search for text with
 * any non-digit. The searching flag blocks repeat clicks; it is cleared here only when a check
 * fails, not once a search starts. Creation wires the click listeners, starts YumiaoCheckTask as
 * task 0 and attaches YumiaoSearchWatcher to the input. The other rows open the contact match
 * screen and the Cm, Sm and Fm screens.
 */
package com.cytanix.app.yumiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.addressbook.AutoMatchActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.yuyou.StringHelper;

public class YumiaoActivity extends CytanixActivity {

	ImageView clearButton;
	String keyword;
	boolean searching;

	private EditText searchInput;
	private InputMethodManager inputManager;
	
	private void searchByPhone(boolean isPhone) {
		startNet(2, new YumiaoFindUserTask(this, isPhone));
	}
	
	static void showServerBusy(YumiaoActivity activity) {
		new MessageDialog(activity, 0).setMessage("抱歉，服务器忙，请重新查询");
	}
	
	static void showUserNotFound(YumiaoActivity activity) {
		new MessageDialog(activity, 0).setMessage("无法找到对应的用户");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.app_iv_search:
			// 匹配通讯录
			this.startActivity(new Intent(application, AutoMatchActivity.class));
			break;
		case R.id.iv_clear:
			// Clears only non-blank text, so a field holding just spaces is left as is.
			if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
			}
			break;
		case R.id.btn_search:
			if (!searching) {
				searching = true; // 开始搜索，先把{@code searching}设为true，这样搜索过程中再次单击无效
				// 获取输入法管理器
				if (inputManager == null) {
					// The input method manager is fetched once and kept.
					inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				// 关闭键盘
				if (inputManager.isActive()) {
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				
				keyword = searchInput.getText().toString().trim();
				boolean canSearch = true;
				if (StringHelper.isBlank(keyword)) {
					toast("请输入搜索内容");
					canSearch = false;
				} else {
					// The limit counts bytes in the platform default charset, not characters; e.g.
					// under UTF-8 eleven Chinese characters are 33 bytes and are rejected.
					if (keyword.getBytes().length > 32) {
						toast("输入的字数超出限制");
						canSearch = false;
					} else {
						//过滤掉电话号码的+86
						if (keyword.startsWith("+86")) {
							// replace removes every "+86", not just the leading one; e.g. "+86"
							// followed by 11 digits leaves those 11 digits.
							keyword = keyword.replace("+86", "");
						}
					}
				}
				// Each failed check clears searching so the button works again.
				if (!canSearch) {
					searching = false;
					return;
				}
				// Digit-only text must be exactly 11 long; e.g. "12345" is rejected here, while
				// "abc123" goes to the nickname search.
				if (!StringHelper.isDigits(keyword)) {
					// 昵称
					searchByPhone(false);
				} else if (keyword.length() != 11) {
					// 如输入内容全是数字，且不为11 位电话号码，提示：手机号码位数不正确
					toast("手机号码位数不正确");
					searching = false;
					return;
				} else {
					// 电话号码
					searchByPhone(true);
				}
			}
			break;
		case R.id.rlyt_cm:
			this.startActivity(new Intent(application, YumiaoCmActivity.class));
			break;
		case R.id.rlyt_sm:
			this.startActivity(new Intent(application, YumiaoSmActivity.class));
			break;
		case R.id.rlyt_fm:
			this.startActivity(new Intent(application, YumiaoFmActivity.class));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yumiao_activity);
		((TextView)this.findViewById(R.id.app_tv_barname)).setText(this.getResources().getString(R.string.yumiao));
		
		// 加载视图
		searchInput = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);

		// 初始化视图
		clearButton.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rlyt_cm).setOnClickListener(this);
		findViewById(R.id.rlyt_sm).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.rlyt_fm).setOnClickListener(this);
		
		// 查询
		this.startNet(0, new YumiaoCheckTask(this));
		
		searchInput.addTextChangedListener(new YumiaoSearchWatcher(this));
	}
	
}
