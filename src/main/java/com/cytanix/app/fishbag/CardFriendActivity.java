/*
 * Contact picker for giving a card away, opened by CardCheckTask with the card code and serial as
 * extras. onCreate places a CardFriendFragment into llyt_main and wires the back and search
 * buttons to onClick. onClick either finishes the screen or toggles the fragment's search.
 */
package com.cytanix.app.fishbag;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 选择要赠送卡片的联系人
 */
public class CardFriendActivity extends CytanixActivity{
	
	private CardFriendFragment contactFragment;
	/**
	 * Read from the intent in onCreate; both default to 0 when an extra is missing.
	 */
	long cardCode;
	int serial;
	
	// 弹出确认赠送的对话框
	void showGiveCardDialog(long friendCode, String friendName) {
		PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setContentText("确定要将该卡券赠送给" + friendName + "吗？");
		// The confirm listener gets the friend's code and name plus this dialog, so one click both
		// sends the card and dismisses the prompt.
		dialog.setConfirmListener(new GiveCardRequestClickListener(this, friendCode, friendName, dialog));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: this.finish();
			break;
		case R.id.app_iv_search:
			contactFragment.toggleSearch();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_contact_search);
		
		cardCode = getIntent().getLongExtra("cardcode", 0);
		serial = getIntent().getIntExtra("serial", 0);
		
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("选择联系人");
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		contactFragment = new CardFriendFragment();
		transaction.replace(R.id.llyt_main, contactFragment);
		transaction.commit();
		
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
