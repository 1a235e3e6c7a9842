/*
 * Hub for adding friends, offering a search button, a dialog with the user's own code, a link to
 * the contacts screen and a link to the QR scanner. initViews labels the views with the issuer's
 * codeName, and once all views are bound, loadInviteStatus submits the account code and routes the
 * reply to InviteStatusCallback. loadInviteInfo sends a second request whose reply goes to
 * InviteInfoCallback. inviteNumber and myScanText are package-visible, and inviteNumber is read
 * when the code dialog is first built.
 */
package com.cytanix.app.invitefriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.invitefriend.Contacts.InviteContactsActivity;
import com.cytanix.app.invitefriend.search.SearchDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.zxing.activity.CaptureActivity;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity2{

	private ImageView leftIcon;
	private TextView titleView;
	TextView myScanText;
	private Button searchButton;
	private RelativeLayout phoneLayout;
	private RelativeLayout scanLayout;
	/**
	 * Holds 0 until it is set. The dialog receives this value when it is built, so later changes
	 * do not reach an existing dialog.
	 */
	long inviteNumber;
	private MyScanDialog myScanDialog;
	
	private void initViews() {
		leftIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftIcon.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText(R.string.invite_contacts_add);
		String issuerName = mApplication.getEntityIssuer().codeName;
		((TextView) findViewById(R.id.tv_about)).setText("我的"+issuerName+"：");	
		
		searchButton = (Button) findViewById(R.id.invitefriend_search_btn);
		searchButton.setText("搜索手机号/"+issuerName);
		searchButton.setOnClickListener(this);
		findViewById(R.id.invitefriend_myscan_llyt).setOnClickListener(this);
		myScanText = (TextView) findViewById(R.id.invitefriend_myscan_tv);
		
		phoneLayout = (RelativeLayout) findViewById(R.id.invitefriend_phone_rlyt);
		phoneLayout.setOnClickListener(this);
		scanLayout = (RelativeLayout) findViewById(R.id.invitefriend_scan_rlyt);
		scanLayout.setOnClickListener(this);
		// Called last so every view is bound before the request goes out.
		loadInviteStatus();
	}
	
	final void loadInviteInfo() {
		submit(0, 131095, null, new InviteInfoCallback(this));
	}
	
	private void loadInviteStatus() {
		CytanixMap cytanixMap = new CytanixMap();
		cytanixMap.put(48 , mApplication.getAccountCode());
		cytanixMap.put(-30432 , 3L);
		submit(0, 131094, cytanixMap, new InviteStatusCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.invitefriend_search_btn:
			// Type 0 with a null list, unlike the contacts screens, which pass their loaded lists.
			new SearchDialog(this, 0, null).show();
			break;
		case R.id.invitefriend_myscan_llyt:
			// The dialog is created once on first tap and reused after that; the isShowing check
			// keeps a second tap from showing it twice.
			if (myScanDialog == null) {
				myScanDialog = new MyScanDialog(this, inviteNumber);
				myScanDialog.show();
			} else {
				if (!myScanDialog.isShowing()) {
					myScanDialog.show();
				}
			}

			break;
		case R.id.invitefriend_phone_rlyt:
			startActivity(new Intent(mApplication,InviteContactsActivity.class));
			break;
		case R.id.invitefriend_scan_rlyt:
			startActivity(new Intent(mApplication,CaptureActivity.class));
			break;

		default:
			break;
		}
		// super.onClick runs after this screen's own handling, the reverse of
		// InviteContactsFriendActivity.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_main);
		initViews();
	}
}
