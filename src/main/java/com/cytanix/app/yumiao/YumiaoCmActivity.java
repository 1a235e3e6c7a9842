/*
 * Contact list screen that lets the user pick contacts and invite them by SMS. Checked contacts
 * live in contactAdapter.checkedMap; updateInviteBar shows the bottom invite button with the
 * count, and the button opens InviteDialog with this activity as its SelectAllListener.
 * onSelectAllChanged joins the checked keys into the SMS address, opens the SMS composer with the
 * invite text plus an invite code, then clears the selection. The search field and its listeners
 * are wired on the first tap of the search icon, and onDestroy resets the adapter and removes the
 * overlay hint.
 */
package com.cytanix.app.yumiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.StringHelper;

import java.util.HashMap;

public class YumiaoCmActivity extends CytanixActivity implements SelectAllListener {
	
	ImageView clearButton;
	PinnedListView listView;
	FriendListAdapter contactAdapter;

	private Button addButton;
	private View bottomBar;
	private TextView titleView;
	private EditText searchInput;
	private YumiaoOverlayHint alphaListener;
	private QuickAlphabeticBar alphaBar;

	private InviteDialog inviteDialog;

	private final String inviteText = "走，跟我一起钓鱼去！下载地址： http://www.exampleapp.example/dn，邀请码填百鱼号：";
	private String inviteCode;
	private final String defaultCode = "exampleapp";

	/**
	 * Bottom bar views are looked up lazily on the first positive count; a zero count before that
	 * does nothing.
	 */
	void updateInviteBar(int count) {
		if (count > 0) {
			if (bottomBar == null) {
				bottomBar = findViewById(R.id.llyt_bottom);
				addButton = (Button) findViewById(R.id.btn_add);
				addButton.setOnClickListener(this);
			}
			addButton.setText("邀请("+count+")");
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public final void onSelectAllChanged(boolean isSelectAll) {
		// 以短信邀请选中的联系人
		if (contactAdapter != null) {
			HashMap<String, Boolean> checkedMap = contactAdapter.checkedMap;
			String number = "";
			Boolean isChecked;
			// Checked keys are joined with ';' into one address; e.g. keys a, b, c with b
			// unchecked give "a;c". The order follows HashMap iteration, not list order.
			for (String name : checkedMap.keySet()) {
				isChecked = checkedMap.get(name);
				if (isChecked != null && isChecked) {
					if (number == "") {
						number = name;
					} else {
						number += ";" + name;
					}
				}
			}
			StringBuilder sb = new StringBuilder(inviteText);
			// The invite code is resolved once and kept: account id, else player vest id, else
			// info phone, else defaultCode, each blank result falling through to the next.
			if (inviteCode == null) {
				inviteCode = FriendDataHelper.getAccountId(application);
				if (StringHelper.isBlank(inviteCode)) {
					inviteCode = FriendDataHelper.getPlayerVestId((Context) application, application.getAccountCode());
					if (StringHelper.isBlank(inviteCode)) {
						inviteCode = FriendDataHelper.getInfoPhone(application);
						if (StringHelper.isBlank(inviteCode)) {
							inviteCode = defaultCode;
						}
					}
				}
			}
			sb.append(inviteCode);
			String message = sb.toString();
			// The flag is set before startActivity hands control to another app.
			AppStateManager.setTempLeaveFlag(application, true, application.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("address", number);
			intent.putExtra("sms_body", message);
			// ACTION_VIEW with this MIME type and the address and sms_body extras opens the SMS
			// composer with recipients and text filled in.
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
			// The selection is cleared as soon as the composer is launched, whether or not the
			// message is sent, hiding the bar and redrawing the list.
			checkedMap.clear();
			updateInviteBar(0);
			contactAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.app_iv_search:
			// The search views are set up on the first tap only; a non-null searchInput marks that
			// this is done, and the clear button starts hidden.
			if (searchInput == null) {
				clearButton = (ImageView) findViewById(R.id.app_iv_clear);
				clearButton.setVisibility(View.GONE);
				clearButton.setOnClickListener(this);
				searchInput = (EditText) findViewById(R.id.app_et_search);
				searchInput.setOnFocusChangeListener(new YumiaoFocusListener(this));
				searchInput.addTextChangedListener(new YumiaoCmSearchWatcher(this));
			}
			// Each tap toggles between the search field and the title; hiding clears non-blank
			// text first, so a hidden field never keeps a query.
			if (searchInput.isShown()) {
				if (searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText(""); //会触发YumiaoCmSearchWatcher的onTextChanged
				}
				searchInput.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
			} else {
				searchInput.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
			}
			break;
		case R.id.app_iv_clear:
			if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText(""); //会触发YumiaoCmSearchWatcher的onTextChanged
			}
			break;
		case R.id.btn_add:
			// One dialog is created and reused; show is skipped while it is already showing.
			if (inviteDialog == null) {
				inviteDialog = new InviteDialog(this, this);
				inviteDialog.show();
			} else if (!inviteDialog.isShowing()) {
				inviteDialog.show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yumiao_activity_cm);
		
		titleView = (TextView) this.findViewById(R.id.app_tv_barname);
		titleView.setText("初苗");
		
		listView = (PinnedListView) findViewById(R.id.lv_main);
		alphaBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		alphaListener = new YumiaoOverlayHint(this);
		alphaBar.setOnLetterChangedListener(alphaListener);
		contactAdapter = new FriendListAdapter(this);
		// The adapter is reloaded before it is attached to the list.
		contactAdapter.reload();
		listView.setAdapter(contactAdapter);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		
		listView.setOnScrollListener(new YumiaoListScrollListener(this));
	}
	
	@Override
	public void onDestroy() {
		if (contactAdapter != null) {
			contactAdapter.reset();
		}
		if (alphaListener != null) {
			YumiaoOverlayHint.removeOverlay(alphaListener);
		}
		super.onDestroy();
	}

}
