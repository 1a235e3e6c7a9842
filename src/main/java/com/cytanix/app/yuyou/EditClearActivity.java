/*
 * Edits one line of text whose purpose is picked by the intent's integer flag extra. onCreate sets
 * the title and a length limit for that flag, adds a key listener for phone numbers, and prefills
 * the field from the info extra. Pressing OK trims the input into text and validates it per flag.
 * It then either starts a network request with a flag-specific callback or, for 917, returns the
 * text as the activity result, while busy stops repeated presses from starting a second request.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.StringHelper;

public class EditClearActivity extends CytanixActivity {
	
	private EditText inputView;
	/**
	 * Read once in onCreate; a missing extra gives 0, which matches no case, so OK does nothing.
	 */
	private int flag;
	private Intent intent;
	
	/**
	 * Filled from the code extra only when flag is 919; otherwise it stays 0.
	 */
	long code;
	/**
	 * Set just before a request starts so further OK presses are ignored; this class clears it
	 * only on the missing-code path before finishing.
	 */
	boolean busy;
	
	String text;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			inputView.setText("");
			break;
		case R.id.app_iv_ok:
			
			// Trimming first means whitespace-only input becomes empty and fails the blank checks
			// below.
			text = inputView.getText().toString().trim();
			switch (flag) {
			case 801:
				String prompt = null;
				// The blank check must come first: checkSensitiveName returns null for blank text,
				// so on its own it would let an empty name through.
				if (StringHelper.isBlank(text)) {
					prompt = "请输入群名称";
				} else {
					prompt = checkSensitiveName(text);
				}
				
				if (null != prompt) {
					toastNow(prompt);
					
				} else {
					if (!busy) {
						busy = true;
						long groupCode = intent.getLongExtra("groupCode", 0);
						// 0 is the default for a missing groupCode extra, so the screen closes
						// instead of sending a request for no group.
						if (groupCode == 0) {
							toastNow("数据错误");
							busy = false;
							finish();
						} else {
							startNet(2, new GroupNameCallback(this, groupCode));
						}
					}
				}
				break;
			case 802:
				// Unlike 801, no blank check is made before checkSensitiveName here.
				prompt = checkSensitiveName(text);
				if (null != prompt) {
					toastNow(prompt);
				} else {
					if (!busy) {
						busy = true;
						long groupCode = intent.getLongExtra("groupCode", 0);
						if (groupCode == 0) {
							toastNow("数据错误");
							busy = false;
							finish();
						} else {
							startNet(2, new GroupNickCallback(this, groupCode));
						}
					}
				}
				break;
			case 805:
				prompt = null;
				if (StringHelper.isBlank(text)) {
					prompt = "请输入昵称";
				} else {
					prompt = checkSensitiveName(text);
				}
				
				if (null != prompt) {
					toastNow(prompt);
				} else {
					if (!busy) {
						busy = true;
						startNet(2, new NickNameCallback(this));
					}
				}
				break;
			case 919:
				prompt = null;
				if (StringHelper.isBlank(text)) {
					prompt = "请输入吧名";
				} else {
					prompt = checkSensitiveName(text);
				}
				
				if (null != prompt) {
					toastNow(prompt);
				} else {
					if (!busy) {
						busy = true;
						startNet(2, new BarNameCallback(this));
					}
				}
				break;
			case 917: {
				prompt = null;
				if (StringHelper.isBlank(text)) {
					prompt = "请输入昵称";
				} else {
					prompt = checkSensitiveName(text);
				}
				
				if (null != prompt) {
					toastNow(prompt);
				} else {
					Intent intent = new Intent();
					intent.putExtra("info", text);
					// 917 makes no request: the trimmed text goes back to the caller under info
					// with result code 0.
					setResult(0, intent);
					finish();
				}
				break;
			}
			
			case 806:
				// Remark names skip both the blank and the sensitive-word checks, so any text,
				// even empty, is sent.
				if (!busy) {
					busy = true;
					long personCode = intent.getLongExtra("personCode", 0);
					if (personCode == 0) {
						toastNow("数据错误");
						busy = false;
						finish();
					} else {
						startNet(2, new RemarkNameCallback(this, personCode));
					}
				}
				break;
			case 909:
				if (StringHelper.isBlank(text)) {
					toastNow("请输入学生姓名");
				} else if (text.length() < 2) {
					toastNow("学生姓名的字数不能小于2个");
				} else {
					String namePrompt = checkSensitiveName(text);
					if (null != namePrompt) {
						toastNow(namePrompt);
					} else {
						if (!busy) {
							busy = true;
							long groupCode = intent.getLongExtra("groupCode", 0);
							if (groupCode == 0) {
								toastNow("数据错误");
								busy = false;
								finish();
							} else {
								startNet(2, new StudentNameCallback(this, groupCode));
							}
						}
					}
				}
				break;
				
			case 910:
				if (StringHelper.isBlank(text)) {
					toastNow("请输入学生班级");
				} else if (text.length() < 2) {
					// Class names are checked for blankness and length only, not for sensitive
					// words.
					toastNow("学生班级的字数不能小于2个");
				} else {
					if (!busy) {
						busy = true;
						long groupCode = intent.getLongExtra("groupCode", 0);
						if (groupCode == 0) {
							toastNow("数据错误");
							busy = false;
							finish();
						} else {
							startNet(2, new StudentClassCallback(this, groupCode));
						}
					}
				}
				break;
				
			case 911:
				if (StringHelper.isBlank(text)) {
					toastNow("请输入学生学号");
				} else {
					if (!busy) {
						busy = true;
						long groupCode = intent.getLongExtra("groupCode", 0);
						if (groupCode == 0) {
							toastNow("数据错误");
							busy = false;
							finish();
						} else {
							startNet(2, new StudentNumberCallback(this, groupCode));
						}
					}
				}
				break;
			case 912:
				if (StringHelper.isBlank(text)) {
					toastNow("请输入家长手机号码");
				} else if (text.length() != 11 || !StringHelper.isPhoneNumber(text)) {
					toastNow("输入的家长手机号码格式不正确");
				} else {
					if (!busy) {
						busy = true;
						long groupCode = intent.getLongExtra("groupCode", 0);
						if (groupCode == 0) {
							toastNow("数据错误");
							busy = false;
							finish();
						} else {
							startNet(2, new SetParentPhoneTask(this, groupCode));
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
	
	/**
	 * Returns a warning when content contains any listed word, matched case-sensitively, and null
	 * when none matches or content is blank; callers that need a non-blank name check blankness
	 * themselves.
	 */
	private String checkSensitiveName(String content) {
		if (null == content || content.trim().length() == 0) return null;
		if (content.contains("示例") 
				|| content.contains("Examplesoft") 
				|| content.contains("示例家族") 
				|| content.contains("示例团队") 
				|| content.contains("示例客服") 
				|| content.contains("示例迎新") 
				|| content.contains("赌")) {
			return "名称含有敏感词汇，请重新输入";
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		intent = getIntent();
		// Without an intent there is no flag or code to work with, so the screen closes before any
		// layout is set.
		if (intent == null) {
			toast("数据错误");
			this.finish();
			return;
		}
		
		flag = intent.getIntExtra("flag", 0);
		
		if (flag == 919) {
			code = intent.getLongExtra("code", 0);
		}
		
		String infoStr = intent.getStringExtra("info");
		
		// Opens the keyboard together with the screen, since the only task here is typing.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		this.setContentView(R.layout.yuyou_activity_editclear);
		
		TextView titleView = (TextView) this.findViewById(R.id.app_tv_barname);
		inputView = (EditText) this.findViewById(R.id.et_shezhi_xingming);
		
		// The prefill is trimmed like submitted text, and the cursor is placed after it.
		if (infoStr != null) {
			
			infoStr = infoStr.trim();
			
			inputView.setText(infoStr);
			if(infoStr.length() > 0) {
				inputView.setSelection(infoStr.length());
			}
		}
		// Each flag sets its own character limit and warning: 16 for group names, 6 for classes,
		// 10 for student numbers, 11 for phone numbers and 8 for the rest.
		switch (flag) {
		case 801:
			titleView.setText("设置群名称");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 16, "群名称字数不能超过16个"));
			break;

		case 802:
			titleView.setText("设置我的群昵称");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 8, "群昵称字数不能超过8个"));
			break;
		
		case 805:
			titleView.setText("设置昵称");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 8, "昵称字数不能超过8个"));
			break;
		case 917:
			titleView.setText("昵称");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 8, "昵称字数不能超过8个"));
			break;
		case 919:
			titleView.setText("吧名");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 8, "昵称字数不能超过8个"));
			break;
		case 806:
			titleView.setText("设置备注名");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 8, "备注名字数不能超过8个"));
			break;
		case 909:
			titleView.setText("设置学生名字");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 8, "学生名字字数不能超过8个"));
			break;
		case 910:
			titleView.setText("设置学生班级");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 6, "学生班级字数不能超过6个"));
			break;
			
		case 911:
			titleView.setText("设置学生学号");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 10, "学生学号不能超过10个"));
			break;
		case 912:
			titleView.setText("设置家长手机号码");
			inputView.addTextChangedListener(new MaxLengthWatcher(this, 11, "家长手机号码字数不能超过11个"));
			// The phone field also gets a PhoneKeyListener, built with this activity, in place of
			// the default key listener.
			inputView.setKeyListener(new PhoneKeyListener(this));
			break;
		default:
			break;
		}
		
		this.findViewById(R.id.iv_clear).setOnClickListener(this);
		this.findViewById(R.id.app_iv_ok).setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
}
