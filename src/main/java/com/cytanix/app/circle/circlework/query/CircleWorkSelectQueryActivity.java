/*
 * Entry menu for the attendance queries. Each of four options opens its own query screen and
 * passes along the entity code this screen was started with, which is 0 if absent. Labels come
 * from the application's entity issuer, and super.onClick runs after every click, handled or not.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.PatrolSpotCallback;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**<pre>
 *  考勤管理搜索选择
 * 
*/
public class CircleWorkSelectQueryActivity extends BaseActivity2 {

	private long entityCode;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		case R.id.sign_tv:
			Intent intent1 = new Intent(this, CircleWorkSignQueryActivity.class);
			intent1.putExtra("key_entity_code", entityCode);
			startActivity(intent1);
			break;
			
		case R.id.brief_tv:
			Intent intent2 = new Intent(this, CircleWorkBriefQueryActivity.class);
			intent2.putExtra("key_entity_code", entityCode);
			startActivity(intent2);
			break;
			
		case R.id.rank_tv:
			Intent intent3 = new Intent(this, CircleWorkRankQueryActivity.class);
			intent3.putExtra("key_entity_code", entityCode);
			startActivity(intent3);
			break;
			
		case R.id.subject_tv:
			Intent intent4 = new Intent(this, CircleWorkSubjectQueryActivity.class);
			intent4.putExtra("key_entity_code", entityCode);
			startActivity(intent4);
			break;
		}
		
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_search_select);
		
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		// The issuer's titleName labels the title bar, and its briefName labels the history
		// option.
		PatrolSpotCallback entityIssuer = mApplication.getEntityIssuer();
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(entityIssuer.titleName);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		findViewById(R.id.sign_tv).setOnClickListener(this);
		TextView briefTextView = (TextView) findViewById(R.id.brief_tv);
		briefTextView.setText("历史" + entityIssuer.briefName);
		briefTextView.setOnClickListener(this);
		findViewById(R.id.rank_tv).setOnClickListener(this);
		TextView subjectTextView = (TextView) findViewById(R.id.subject_tv);
		subjectTextView.setText("积分统计");
		subjectTextView.setOnClickListener(this);
	}
}
