package com.cytanix.app.yuxin.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * These static fields pass the room, cost and name to the fragment. A later launch overwrites them
 * for any instance still open.
 */
public class SelectRoomMemberActivity extends CytanixActivity {
	
	/** 群编号 */
	static long roomCode;
	/** 费用 */
	static int cost;
	/** 名字 */
	static String name;


	private SelectRoomMemberActivity$BineFragment fragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        // Code 0 means the extra is missing, so the screen closes before any layout is set.
        roomCode = intent.getLongExtra("code", 0);
        if (roomCode == 0) {
            toast("数据错误");
            finish();
            return;
        }

        setContentView(R.layout.yuyou_activity_contact_search);
        ((TextView) findViewById(R.id.app_tv_barname)).setText("选择联系人");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new SelectRoomMemberActivity$BineFragment();
        transaction.replace(R.id.llyt_main, fragment);
        transaction.commit();

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);
        // These are read after the fragment transaction is queued. The fragment reads them only
        // through the static fields.
        cost = intent.getIntExtra("cost", 0);
        name = intent.getStringExtra("name");
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			fragment.toggleSearch();
			break;

		default:
			break;
		}
	}

}
