/*
 * Shows a group's join screen. onCreate rejects a missing or zero group code, then starts
 * GroupLoadCallback, which fills the views and wires the submit button back to this activity. A
 * submit tap first checks local membership, then collects the verification text when that field is
 * visible. It sends at most one YuqunJoinTask at a time, guarded by requesting until
 * toggleProgress(false) clears it.
 */
package com.cytanix.app.yuqun.add;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.StringHelper;

public class YuqunAddActivity extends CytanixActivity {

	/**
	 * These view fields stay null until GroupLoadCallback's first successful result looks them up.
	 */
	ImageView iconView;
	TextView  nameView;
	TextView  numView;
	Button    submitButton;
	EditText  verifyEdit;
	
	boolean agreeMode;
	boolean requesting;
	
	Drawable teamIcon;
	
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
        
        groupCode = intent.getLongExtra("account", 0);
        // A missing extra defaults to 0, so zero is rejected as no group.
        if (groupCode == 0) {
        	toast("数据错误");
            finish();
            return;
        }
        
        agreeMode = intent.getBooleanExtra("type", false);
        
        setContentView(R.layout.yuqun_activity_join);
        
		((TextView) findViewById(R.id.app_tv_barname)).setText("加入群");
		
		startNet(2, new GroupLoadCallback(this));
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.btn_submit:
			// A locally flagged group that already lists this account disables the button instead
			// of joining; outside agreeMode, the group is also dropped from recommendations.
			if (QuanGroupDao.getGroupDeleteFlag(application, groupCode) == 1
										&& QuanGroupDao.hasRoomMember(application, groupCode, application.getAccountCode())) {
				toastNow("已是该群的成员");
				if (submitButton != null) {
					submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
					submitButton.setOnClickListener(null);
				}
				if (!agreeMode) {
					ContactDao.removeRecommend(application, groupCode);
				}
				break;
			}
			// The text is required only while the field and its parents are visible; blank or
			// whitespace-only text stops the tap.
			if (verifyEdit != null && verifyEdit.isShown()) {
				String verify = verifyEdit.getText().toString().trim();
				if (StringHelper.isBlank(verify)) {
					toastNow("请输入验证信息");
					break;
				}
				applyJoin(verify);
			} else {
				applyJoin(null);
			}
			break;
		}
	}
	
	/** Called when a join request ends: false lets the next tap send again. */
	final void toggleProgress(boolean requesting) {
		this.requesting = requesting;
	}
	
	private void applyJoin(String verify) {
		// Repeat taps are ignored while a join is in flight.
		if (!requesting) {
			requesting = true;
			startNet(2, new YuqunJoinTask(this, verify));
		}
	}
	
}
