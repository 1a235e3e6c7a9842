/*
 * Screen for choosing a friend to invite. It reads the target toCode from the launching intent and
 * hosts a TowerFriendFragment. When that fragment's dialog confirms, it sends the invite through
 * InviteFriendTask.
 */
package com.cytanix.app.tower.select;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class TowerSelectFriendActivity extends CytanixActivity {

	private TowerFriendFragment friendFragment;
	
	/**
	 * Taken from the intent extra "toCode", or 0 when the extra is absent. Every invite sent from
	 * this screen uses it.
	 */
	long toCode;
	
	void sendInvite(String message, long[] friendCodes) {
		startNet(4, new InviteFriendTask(this, message, friendCodes));
	}
	
    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			this.friendFragment.toggleSearch();
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls and before the fragment transaction
		// that targets llyt_main.
		setContentView(R.layout.yuyou_activity_contact_search);
		
		this.toCode = getIntent().getLongExtra("toCode", 0);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择联系人");
		
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    	this.friendFragment = new TowerFriendFragment(this);
		transaction.replace(R.id.llyt_main, friendFragment);
		transaction.commit();
		
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
