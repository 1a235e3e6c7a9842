/*
 * Edits a one-line signature for either the user or a group and submits it when the confirm icon
 * is tapped. The intent extras groupCode, groupName and signature choose the mode and pre-fill the
 * text. A non-zero groupCode selects the group title and submitGroupSignature; otherwise the
 * personal title and submitPersonalSignature are used. Both submit methods trim the text, put it
 * under key 259 of a CytanixMap and pass it to submit with a callback that also receives the text.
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
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class SetupSignatureActivity extends BaseActivity2 {
	
	/**
	 * Stays 0 when the extra is absent, because getLongExtra then returns the default 0, and 0
	 * means personal mode.
	 */
	private long groupCode;
	private String groupName;
	EditText signatureEdit;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// A group code means the signature belongs to a group, not to the user
			if (groupCode != 0) {
				submitGroupSignature();
			} else {
				submitPersonalSignature();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_signature);
		
		// Keeps the soft keyboard open as soon as the screen appears, since the only input is the
		// text field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);  
		String signature = "";
		Intent intent = getIntent();
		if (null != intent) {
			groupCode = intent.getLongExtra("groupCode", 0);
			groupName = intent.getStringExtra("groupName");
			signature = intent.getStringExtra("signature");
		}
		if (groupCode != 0) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.group_sign));				
		} else {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.setup_personal_signature));			
		}
		((ImageView) findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_chat_white_confirm);
		findViewById(R.id.app_common_bar_right_iv).setVisibility(View.VISIBLE);
			
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);
		signatureEdit = (EditText) findViewById(R.id.setup_signature_et);
		// The watcher is attached before the initial text is set, so it also sees the pre-filled
		// signature.
		signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
		if (DataUtil.isEmpty(signature)) {
			signatureEdit.setText("");
		} else {
			signatureEdit.setText(signature);
			// Puts the cursor after the pre-filled text so typing continues at the end.
			signatureEdit.setSelection(signature.length());
		}
	}	
	
	/**
	 * Sends the trimmed text with the account code under key 5. No emptiness check is made, so an
	 * empty signature is submitted as it is.
	 */
	private void submitPersonalSignature() {
		String signature = signatureEdit.getText().toString().trim();
		CytanixMap map = new CytanixMap();
		map.put(259, signature);
		map.put(5, mApplication.getAccountCode());
		submit(1, 131076, map, new SignatureFallbackCallback(this, signature));
	}
	
	/**
	 * Identifies the group by its code (key 2048) and name (key 257), and uses
	 * SignatureSubmitCallback instead of the fallback callback used for the personal case.
	 */
	private void submitGroupSignature() {
		String signature = signatureEdit.getText().toString().trim();
		CytanixMap map = new CytanixMap();
		map.put(259, signature);
		map.put(2048, groupCode);
		map.put(257, groupName);
		submit(2, 262153, map, new SignatureSubmitCallback(this, signature));
	}
	
}
