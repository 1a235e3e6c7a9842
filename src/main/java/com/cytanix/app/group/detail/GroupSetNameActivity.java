/*
 * Lets the user edit either a group's name or their own nickname in that group, and submits the
 * trimmed text to the server; the integer "type" extra picks the mode. onCreate reads the group
 * code, mode and current name from the launching intent. It then sets the title, hint and length
 * limit for that mode and prefills the field. A confirm tap runs validateName, and a non-null
 * result goes to submitName or submitNickname, whose callbacks receive the new text.
 */
package com.cytanix.app.group.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class GroupSetNameActivity extends BaseActivity2 {

	private EditText nameEdit;
	private String name;
	/**
	 * Length limit chosen in onCreate: 10 for a group name (type 1) and 8 for a nickname. It also
	 * caps where the cursor starts in the prefilled text.
	 */
	int maxLength;
	long code;
	int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		code = intent.getLongExtra("code", 0);
		// A missing or zero code ends the activity before the layout is inflated, so no view field
		// is set on this path.
		if(code == 0){
			toast("数据错误");
			finish();
			return;
		}
		
		type = intent.getIntExtra("type", 0);
		name = intent.getStringExtra("name");
		setContentView(R.layout.activity_setup_nick);
		
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		nameEdit = (EditText) findViewById(R.id.setup_nick_et);
		// Any type other than 1 selects nickname mode, including the default 0 when the extra is
		// absent.
		if(type == 1){
			title.setText("设置群名称");
			nameEdit.setHint("请输入群名称");
			maxLength = 10;
		}else{
			title.setText("设置我的群昵称");
			nameEdit.setHint("请输入昵称");
			maxLength = 8;
		}
		
		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_chat_white_confirm);
		rightIv.setVisibility(View.VISIBLE);

		View sizeTv = findViewById(R.id.setup_nick_size_tv);
		sizeTv.setVisibility(View.GONE);

		nameEdit.addTextChangedListener(new NicknameWatcher(this));
		if (DataUtil.isNotEmpty(name)) {
			nameEdit.setText(name);
			// The cursor goes to the end of the prefilled text but never past maxLength, so a
			// 12-character group name puts it at 10.
			if(name.length() > maxLength){
				nameEdit.setSelection(maxLength);
			}else{
				nameEdit.setSelection(name.length());
			}
		}
		
		rightIv.setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.setup_nick_clear_iv:
			nameEdit.setText("");
			break;
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			String nick = validateName();
			if (nick != null) {
				if(type == 1){
					submitName(nick);
				} else {
					submitNickname(nick);
				}
			}
			break;
		}
	}
	
	private void submitName(final String nick) {
		CytanixMap params = new CytanixMap();
		params.put(2307, nick);
		params.put(2048, code);
		// The previous name read from the intent is sent alongside the new one.
		params.put(257, name);
		submit(2, 262150, params, new GroupNameCallback(this, nick));
	}
	
	private void submitNickname(final String nick) {
		CytanixMap params = new CytanixMap();
		params.put(2048, code);
		params.put(256, nick);
		submit(2, 262160, params, new NicknameCallback(this, nick));
	}
	
	private String validateName() {
		// This local shadows the name field, which keeps the original name for submitName.
		String name = nameEdit.getText().toString().trim();
		// Only group-name mode rejects empty input. In nickname mode an empty string passes both
		// checks and is returned, so it can be submitted.
		if (type == 1 && DataUtil.isEmpty(name)) {
			toast("请输入昵称！");
		} else {
			if (name.contains("百鱼")){
				toast("昵称中包含敏感词，请修改！");
				return null;
			}
			// Lower-casing makes this check case-insensitive, so "CYTANIX" is blocked too, while
			// the substring check above is exact.
			if (name.toLowerCase().contains("cytanix")){
				toast("昵称中包含敏感词，请修改！");
				return null;
			}
			return name;
		}
		return null;
	}
	
	/**
	 * Scans left to right and stops at the first character that isInvalidChar rejects; an empty
	 * string yields false.
	 */
	final boolean hasInvalidChar(String nickname) {
		boolean hasInvalidChar = false;
		int len = nickname.length();
		for (int i = 0; i < len; i++) {
			char ch = nickname.charAt(i);
			if (isInvalidChar(ch)) {
				hasInvalidChar = true;
				break;
			}
		}
		return hasInvalidChar;
	}
	
	private boolean isInvalidChar(char ch) {
		// Tab, LF, CR, NUL, 0x20–0xD7FF and 0xE000–0xFFFD count as valid. Other control characters
		// such as 0x1B count as invalid, as do a lone surrogate half such as 0xD83D and 0xFFFE or
		// 0xFFFF.
		return !(ch == 0x0 ||
		         ch == 0x9 ||
		         ch == 0xA ||
		         ch == 0xD ||
		        (ch >= 0x20 && ch <= 0xD7FF) ||
		        (ch >= 0xE000 && ch <= 0xFFFD) ||
		        (ch >= 0x10000 && ch <= 0x10FFFF));
	}
}
