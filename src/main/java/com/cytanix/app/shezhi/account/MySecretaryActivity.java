/*
 * Lists the user's secretaries in a three-column grid backed by MySecretaryAdapter, above a hint
 * whose first 35 characters are drawn larger. A child screen that returns result 805 makes the
 * adapter reload, and onDestroy releases it.
 */
package com.cytanix.app.shezhi.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.DateUtils;

/**
 * 我的秘书
 */
public class MySecretaryActivity extends CytanixActivity {

	private MySecretaryAdapter adapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any request that returns 805 reloads the list.
		if(resultCode == 805) {//重新载入我的秘书集合
			MySecretaryAdapter.reload(adapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_mysecretary_activity);
		((TextView)findViewById(R.id.app_tv_barname)).setText("我的秘书");
		
		adapter = new MySecretaryAdapter(this);
		
		GridView gv = (GridView) findViewById(R.id.gv_main);
		gv.setNumColumns(3);
		gv.setAdapter(adapter);
		SpannableString ss = new SpannableString("当你帐号出现异常状态或修改密码的时候，需要秘书帮你设置动态密码才能更改 \n\n一旦设置后只有对方辞职才能更换秘书，为保障你的帐号安全，建议你同时添加三位秘书");
		// Characters 0 to 35 get a size of 15dp converted to pixels, and the rest keep the
		// TextView's own size. INCLUSIVE_EXCLUSIVE means text inserted at the start of the span
		// would take the larger size too.
		ss.setSpan(new AbsoluteSizeSpan(DateUtils.dp2px(this, 15.0F)), 0, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		((TextView) findViewById(R.id.tv_mysrcretary_hint)).setText(ss);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// The adapter is created in onCreate, so it is always set by the time this runs.
		MySecretaryAdapter.release(adapter);
		super.onDestroy();
	}
	
}
