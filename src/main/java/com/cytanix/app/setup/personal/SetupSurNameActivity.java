/*
 * Lets the user edit a surname in the shared nickname layout and submits the trimmed, non-empty
 * value under key 256. The "firstname" intent extra pre-fills the field. querySurname and
 * showNoSurnameDialog are not called in this class; their package visibility lets other classes in
 * the package, such as the callbacks created here, use them.
 */
package com.cytanix.app.setup.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class SetupSurNameActivity extends BaseActivity2 {
	
	private ConfirmDialog confirmDialog;
	
	EditText nameEdit;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			submitName();
			break;
		case R.id.setup_nick_clear_iv:
			// Only clears the field, and the watcher receives the change like any other edit.
			nameEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_nick);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);  
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.setup_personal_name));
		ImageView imageView = ((ImageView) findViewById(R.id.app_common_bar_right_iv));
		imageView.setImageResource(R.drawable.ic_chat_white_confirm);
		imageView.setVisibility(View.VISIBLE);
		
		nameEdit = (EditText) findViewById(R.id.setup_nick_et);
		nameEdit.setHint(getResources().getString(R.string.setup_personal_firstname_hint));
		nameEdit.addTextChangedListener(new SurNameTextWatcher(this));
		
		Intent intent = getIntent();
		String surname = "";
		// The assignment inside the condition keeps the extra in surname for the pre-fill. A
		// missing intent or an empty extra leaves the field blank.
		if (intent != null && !DataUtil.isEmpty((surname = intent.getStringExtra("firstname")))) {
			nameEdit.setText(surname);
			nameEdit.setSelection(surname.length());
		} else {
			nameEdit.setText("");
		}
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		imageView.setOnClickListener(this);
	}
	
	private void submitName() {
		final String firstname = nameEdit.getText().toString().trim();
		// Because the text is trimmed first, input made only of spaces also shows the toast and
		// sends nothing.
		if (firstname.length() == 0) {
			ToastUtil.toast(R.string.setup_personal_surname_toast);
		} else {
			CytanixMap map = new CytanixMap();
			map.put(256, firstname);
			submit(1, 131093, map, new SurNameSubmitCallback(this));
		}
	}
	
	/**
	 * Sends the given flag under key 18 and lets SurNameQueryCallback handle the reply.
	 */
	final void querySurname(int flag) {
		CytanixMap map = new CytanixMap();
		map.put(18, flag);
		submit(2, 131082, map, new SurNameQueryCallback(this));
	}
	
	/**
	 * Creates the dialog once and reuses it; the message is set again before each show.
	 */
	final void showNoSurnameDialog() {
		if (null == confirmDialog) {
			confirmDialog = new ConfirmDialog(this, 0);
		}
		confirmDialog.setMessage("示例百家姓中暂无此姓，将为您保存至“其他”中？");
		confirmDialog.show();
	}
}
