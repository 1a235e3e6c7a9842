/*
 * Hosts the member picker for an existing group and checks whether the group allows new members
 * and has room for them. onCreate rejects a missing intent, a zero group code or a missing member
 * array. It then passes that array and the group's team flag to YuqunAddFriendFragment as
 * arguments. canAddMember reads the group's row from the content provider and returns false with a
 * toast on any refusal, missing row or exception.
 */
package com.cytanix.app.yuqun.add;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.BaseActivity;

public class YuqunAddMemberActivity extends BaseActivity {

	private YuqunAddFriendFragment memberFragment;
	
	long groupCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        
        groupCode = intent.getLongExtra("code", 0);
        if (groupCode == 0) {
        	toast("数据错误");
            finish();
            return;
        }
        
        long[] betweenMembers = intent.getLongArrayExtra("info");
        if (betweenMembers == null) {
        	toast("数据错误");
            finish();
            return;
        }
        
        setContentView(R.layout.yuyou_activity_contact_search);
        
		((TextView) findViewById(R.id.app_tv_barname)).setText("添加群成员");
        
        memberFragment = new YuqunAddFriendFragment(this);
		
		Bundle arguments = new Bundle();
		arguments.putLongArray("info", betweenMembers);
		// The fragment receives these under the keys info and flag.
		boolean isTeam = QuanGroupDao.isTeamGroup(application, groupCode);
		arguments.putBoolean("flag", isTeam);
		memberFragment.setArguments(arguments);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.llyt_main, memberFragment);
		transaction.commit();
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			memberFragment.toggleSearch();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Bits 2–3 of bFlag and bits 3–4 of sTagAttrib decide permission. A bFlag value of 0 allows
	 * only sTagAttrib value 0, 1 refuses value 2, 2 allows any value, and 3 refuses all. For
	 * example, bFlag 0x04 gives 1 and sTagAttrib 0x10 gives 2, so the add is refused.
	 */
	final boolean canAddMember(int addNum) {
		ContentResolver cr = application.getContentResolver();
		Cursor limitCoursor = null;
		try {
			limitCoursor = cr.query(QuanChats.RecordGroup.CONTENT_URI,
					new String[] {"bFlag", "sTagAttrib", "iMax", "iNum"},
					"lCode=" + groupCode, null, null);
			if (limitCoursor != null && limitCoursor.moveToFirst()) {
				short limitFlag = limitCoursor.getShort(0);
				byte cvrFlag = (byte) (limitFlag >> 2 & 3);
				short authFlag = limitCoursor.getShort(1);
				short addFlag = (short) (authFlag >> 3 & 3);
				boolean canFlag = true;
				switch (cvrFlag) {
				case 0:
					if (addFlag != 0) {
						canFlag = false;
					}
					break;
				case 1:
					if (addFlag == 2) {
						canFlag = false;
					}
					break;
				case 2:
					break;
				default:
					canFlag = false;
					break;
				}
				if (!canFlag) {
					toastNow("已被限制权限添加群成员");
					return false;
				} else {
					int max = limitCoursor.getInt(2);
					int num = limitCoursor.getInt(3);
					// With iMax 100 and iNum 98, adding 3 gives -1 and is refused, while adding 2
					// fills the group exactly and passes.
					if (max - num - addNum < 0) {
						toastNow("超过该群最大限制人数：" + max + "人");
						return false;
					}
				}
			} else {
				toastNow("群数据未取到，请稍后再试");
				return false;
			}
		} catch (Exception e) {
			String message = "isAllow fail:" + e;
			toastNow("群数据未取到，请稍后再试");
			return false;
		} finally {
			// Runs on every return path, so the cursor is closed whether the check passes, refuses
			// or throws.
			if (limitCoursor != null && !limitCoursor.isClosed()) {
				limitCoursor.close();
			}
		}
		return true;
	}

}
