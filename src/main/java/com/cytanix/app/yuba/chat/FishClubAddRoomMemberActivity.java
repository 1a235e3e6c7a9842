/*
 * Screen for adding a room administrator. It hosts an AddRoomMemberSearchFragment in llyt_main,
 * wires the back and search icons to this activity's click handler, and keeps groupCode and
 * yuyouManager as package fields for other classes in this package. groupCode comes from the
 * groupCode extra and is 0 when that extra is absent.
 */
package com.cytanix.app.yuba.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class FishClubAddRoomMemberActivity extends FishClubBaseActivity {

	private AddRoomMemberSearchFragment searchFragment;
	
	long groupCode;
	
	YuyouViewLoader yuyouManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yuyou_activity_contact_search);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("添加管理员");
		
		this.searchFragment = new AddRoomMemberSearchFragment(this);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        transaction.replace(R.id.llyt_main, searchFragment);
        transaction.commit();
        
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);
        
        yuyouManager = new YuyouViewLoader(application);
        groupCode = getIntent().getLongExtra("groupCode", 0L);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.app_iv_search:
			// The search icon toggles the fragment's search UI rather than opening a new screen.
			this.searchFragment.toggleSearch();
			break;
		default:
			break;
		}
	}
	
}
