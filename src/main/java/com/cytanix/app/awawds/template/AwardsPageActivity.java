/*
 * Lists the award templates of one person or unit, kept by code in a LongSparseArray, and opens
 * AwardTemplateCreateActivity from the add button. The list is loaded through AwardEngine with
 * AwardsLoadCallback. Results from request 1 or 2 reload everything when they concern the same
 * entity. Request 3 adds an issued count onto the cached template without reloading.
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AwardsPageActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * Raw identity from the intent; onCreate derives accessLevel from it.
	 */
	int identity; 	// 请求方身份
	int accessLevel;  // 访问权限
	long entityCode;		// 单位，个人
	AwardListAdapter awardAdapter;
	com.cytanix.app.awawds.common.AwardEngine awardRequester;

	private View emptyView;
	private ListView awardListView;
	/**
	 * Templates keyed by code; iteration runs in ascending code order, so the adapter list built
	 * from it comes out in that order.
	 */
	LongSparseArray awardMaps = new LongSparseArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("code", 0);
		identity = intent.getIntExtra("identity", 0);
		// Identity maps to access level: above 3 gives 4, 3 gives 3, 1 or 2 gives 2, and 0 or
		// below gives 1; e.g. identity 2 yields level 2.
		if (identity > 3) {
			accessLevel = 4;		// 访问权限
		} else if (identity > 2) {
			accessLevel = 3;
		} else if (identity > 0) {
			accessLevel = 2;
		} else {
			accessLevel = 1;
		}
		setContentView(R.layout.activity_award_page);
		awardRequester = new com.cytanix.app.awawds.common.AwardEngine();
		initViews();
		loadAwards();
	}

	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("颁发");
		ImageView rightView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightView.setImageResource(R.drawable.ic_titlebar_add);
		rightView.setVisibility(View.VISIBLE);		//添加
		rightView.setOnClickListener(this);

		awardListView = (ListView) findViewById(R.id.model_lv);
		awardAdapter = new AwardListAdapter(this, awardListView);
		awardListView.setAdapter(awardAdapter);		//模板列表
		awardListView.setOnScrollListener(new PageScrollListener(this));		// 滚动监听

	}

	private void removeAward(long code) {
		awardMaps.remove(code);		// 删除一条模板
		// The list is rebuilt from the templates that remain; when the last one is removed the
		// empty view is shown instead and the adapter keeps its old data.
		if (awardMaps.size() > 0) {
			ArrayList list = new ArrayList();
			for (int i = 0; i < awardMaps.size(); i++) {	// 加入列表
				list.add(awardMaps.valueAt(i));
			}
			if (awardAdapter != null) {
				awardAdapter.setData(list);
			}
		} else {	// 表示列表为空
			setEmptyVisible(true);
		}
	}

	void setEmptyVisible(boolean visible) {
		// Looked up lazily; awardListView must already be set by initViews.
		if (emptyView == null) {
			emptyView = findViewById(R.id.nodataView);		//空数据
		}
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
			awardListView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			awardListView.setVisibility(View.VISIBLE);
		}
	}

	private void loadAwards() {
		awardRequester.loadTemplates(entityCode, 0L, new AwardsLoadCallback(this));
	}

	private void reloadAwards() {
		// The map and the adapter are both emptied first so that entries gone from the new result
		// don't linger after the reload.
		awardMaps.clear();
		if (awardAdapter != null) {
			awardAdapter.clearData();
		}
		loadAwards();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Results for a different entity code are ignored.
			if (resultCode == RESULT_OK && data != null && data.getLongExtra("code", 0) == entityCode) {
				// 新建了一个模板
				reloadAwards();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null && data.getLongExtra("code", 0) == entityCode) {
				// 修改了一个模板
				reloadAwards();
			}
			break;
		case 3:
			if (resultCode == RESULT_OK && data != null) {
				// 更新发放条目的num
				long code = data.getLongExtra("code", 0);
				int num = data.getIntExtra("num", 0);
				// A zero code or count is skipped. Otherwise the count is added to field 669, e.g.
				// a stored 5 plus a returned 3 gives 8, and the list redraws in place.
				if (code != 0 && num != 0) {
					CytanixMap award = (CytanixMap) awardMaps.get(code);
					if (award != null) {	// 刷新num
						award.put(669, num + award.getLong(669));
						if (awardAdapter != null) {	// 刷新列表
							awardAdapter.notifyDataSetChanged();
						}
					}
				}

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:		// 添加
			Intent intent = new Intent(this, AwardTemplateCreateActivity.class);
			intent.putExtra("code", entityCode);	// 对象code,个人or单位
			// The create screen gets the access level as "identity" and the raw identity as its
			// wall "key"; its result comes back as request 2.
			intent.putExtra("identity", accessLevel);
			intent.putExtra("key", identity);
			startActivityForResult(intent, 2);
			break;
		}
	}

}
