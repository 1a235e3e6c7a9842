/*
 * Edits a friend's remark name, capped to the first 8 characters of the incoming name. onCreate
 * bails out with a toast when the friend code is 0, before any layout is set. Saving compares
 * noteName with originalName: an unchanged name just finishes, and a changed one submits request
 * 196619. The title-bar back icon and the hardware back key share the same rule. They close
 * directly when typeFlag is false and noteName is empty, offer a save dialog when the name
 * differs, and otherwise close.
 */
package com.cytanix.app.friend.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * 编辑好友备注名
 */
public class FriendEditNoteNameActivity extends BaseActivity2 {

	ImageView rightIv, clearIv;
	EditText noteEdit;
	String noteName;
	long code;
	String originalName;
	boolean typeFlag;

	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.friend_remark_set);
		rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.ic_chat_white_confirm);
		rightIv.setOnClickListener(this);
	}

	/**
	 * Confirm saves, and the save path decides whether to finish; cancel discards the edit and
	 * finishes.
	 */
	private void showSaveDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("是否保存本次编辑");
		dialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveNoteName();
			}
		});
		dialog.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	final void saveNoteName() {
		// TextUtils.equals treats two nulls as equal, so an empty original with no edit finishes
		// without a request.
		if (TextUtils.equals(noteName, originalName)) {
			finish();
			return;
		}
		CytanixMap data = new CytanixMap();
		data.put(1536, code);
		// An empty remark omits key 256, so the request carries only the friend code.
		if (DataUtil.isNotEmpty(noteName)) {
			data.put(256, noteName);//有备注名发备注名，无备注名发空
		}
		submit(2, 196619, data, new SaveNoteNameCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_right_iv:
			saveNoteName();
			break;

		case R.id.app_common_bar_left_iv:
			// Matches the rule in onKeyDown, so both back paths behave the same.
			if (typeFlag || DataUtil.isNotEmpty(noteName)) {
				// 弹出保存dialog
				if (!TextUtils.equals(noteName, originalName)) {
					showSaveDialog();
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;

		case R.id.friend_notename_clear_iv:
			noteEdit.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		code = intent.getLongExtra("code", 0);
		originalName = intent.getStringExtra("name");
		typeFlag = intent.getBooleanExtra("type", false);
		if (code == 0) {
			toast("数据错误");
			finish();
			return;
		}
		setContentView(R.layout.activity_friend_edit_note);
		initViews();
		clearIv = (ImageView) findViewById(R.id.friend_notename_clear_iv);
		clearIv.setOnClickListener(this);
		noteEdit = (EditText) findViewById(R.id.friend_note_name_edit);
		noteEdit.addTextChangedListener(new NoteNameTextWatcher(this));
		if (DataUtil.isNotEmpty(originalName)) {
			// For example "ABCDEFGHIJ" becomes "ABCDEFGH". The truncated form becomes the
			// baseline, so saving it unedited sends nothing.
			if (originalName.length() > 8) {
				originalName = originalName.substring(0, 8);
			}
			noteName = originalName;
			noteEdit.setText(originalName);
			// Places the cursor at the end of the prefilled text.
			noteEdit.setSelection(originalName.length());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A new remark with nothing typed closes without asking.
			if (!typeFlag && DataUtil.isEmpty(noteName)) {
				finish();
				return true;
			}
			// 弹出保存dialog
			if (!TextUtils.equals(noteName, originalName)) {
				showSaveDialog();
				return true;
			}
		}
		// Non-back keys, and a back press with an unchanged name, fall through to default
		// handling.
		return super.onKeyDown(keyCode, event);
	}
}
