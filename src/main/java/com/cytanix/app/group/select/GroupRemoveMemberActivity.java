/*
 * Shows a screen for removing members from a group. It reads a group code, token and role from the
 * launching intent, and closes with a toast if the intent or the group code is missing. It then
 * puts a SceneStudyReceiver fragment into the container and hands it the title bar's right-hand
 * text view. The back key first hides that fragment's drawer if one is showing, and only otherwise
 * gets the default handling.
 */
package com.cytanix.app.group.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;

public class GroupRemoveMemberActivity extends BaseActivity2 {

	SceneStudyReceiver memberFragment;
	
	long groupCode;
	long token;
	long role;
	
	int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent == null){
			toast("数据错误");
			finish();
			return ;
		}
		
		// A missing extra comes back as 0, which the check below treats as invalid data; token and
		// role also default to 0 but are not checked.
		groupCode = intent.getLongExtra("groupCode", 0);
		token = intent.getLongExtra("token", 0);
		role = intent.getLongExtra("role", 0);
		
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return ;
		}
		
		setContentView(R.layout.activity_friend_select);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new GroupRemoveBackListener(this));
		
		TextView titleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTV.setText("删除群成员");
		
		TextView confirmTv = (TextView) findViewById(R.id.app_common_bar_right_tv);
		// The fragment gets the right-hand title view, so the fragment, not this activity,
		// controls that confirm control.
		memberFragment = new SceneStudyReceiver(this, confirmTv);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, memberFragment);
		ft.commit();
	}
	
	@Override
	@SuppressWarnings("static-access")
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			// Back closes an open drawer before leaving the screen
			FriendDrawerUtil drawerUtil =  memberFragment.getDrawerUtil();
			if (drawerUtil != null) {
				if (drawerUtil.isShowing()) {
					drawerUtil.hide();
					// Returning here skips the superclass handling, so the screen stays open while
					// only the drawer closes.
					return false;
				}
			}
		}
		
		return super.onKeyDown(keyCode, event);
	};
}
