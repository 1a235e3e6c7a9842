/*
 * Hosts StudentSelectFragment for picking students or teachers for a group. onCreate validates the
 * index, crowCode and info extras and stores them in static fields, then titles the screen by role
 * and installs the fragment. The static fields are shared by every instance and keep their values
 * after this activity finishes.
 */
package com.cytanix.app.yuqun.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public class YuqunAddStudentActivity extends BaseActivity {

	private StudentSelectFragment studentFragment;
	
	/**
	 * Static, so if two instances are alive, the one created last sets the values both see.
	 */
	static ArrayList<Long> selectedInfo;
	static long groupCode;
	static byte roleIndex;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        // The int is narrowed to a byte, and the default -1 survives the cast as the missing-extra
        // marker. Out-of-range values wrap, so 255 also becomes -1 and is rejected.
        roleIndex = (byte) intent.getIntExtra("index", -1);
        if (roleIndex == -1) {
        	toast("数据错误");
            finish();
            return;
        }
        
        groupCode = intent.getLongExtra("crowCode", 0);
        if (groupCode == 0) {
        	toast("数据错误");
            finish();
            return;
        }
        
        // The cast is unchecked: a list with other element types passes here and fails only when
        // an element is read as Long.
        selectedInfo = (ArrayList<Long>) intent.getSerializableExtra("info");
        if (selectedInfo == null) {
            toast("数据错误");
            finish();
            return;
        }
        
        setContentView(R.layout.yuyou_activity_contact_search);
        
        TextView title = (TextView) findViewById(R.id.app_tv_barname);
        
        // Only index 2 gets the student title; every other value, including 0 and 1, gets the
        // teacher title.
        if (roleIndex == 2) {
        	title.setText("选择学生");
        } else {
        	title.setText("选择老师");
        }
        
        FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		
		studentFragment = new StudentSelectFragment(this);
		transaction.replace(R.id.llyt_main, studentFragment);
		transaction.commit();
		
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_search:
			studentFragment.toggleSearch();
			break;
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
}
