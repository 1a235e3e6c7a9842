/*
 * Shows a ranking list handed over by the launching Intent. onCreate inflates the layout, then
 * initView reads the serialized list under "key_rank" and a code under "key_entity_code". It
 * attaches a RankListAdapter only when the list has at least one element, and otherwise shows a
 * toast.
 */
package com.cytanix.app.circle.circlework.diary;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 每日积分排行列表页面 
 */
public class CircleWorkScoresRankListActivity extends BaseActivity2 {

	private ListView listView;
	/**
	 * Null when the Intent has no "key_rank" extra, which is why initView checks for both null and
	 * empty.
	 */
	ArrayList rankList;
	long entityCode;
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv_title.setText("每日积分排行");
		rankList = (ArrayList) getIntent().getSerializableExtra("key_rank");
		// Defaults to 0 when the extra is absent.
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		
		if (rankList != null && rankList.size() != 0) {
			 RankListAdapter myAdapter=new RankListAdapter(this);
			 listView = (ListView) findViewById(R.id.listview);
			 listView.setScrollingCacheEnabled(false);
			 listView.setAdapter(myAdapter);
		}else{
			toast("数据未空");
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_summary_rank_detail);
		// initView must run after setContentView, because its findViewById lookups return null
		// before the layout exists.
		initView();
	}

}
