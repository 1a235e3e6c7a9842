/*
 * Screen for choosing who can see a post: public (scope 1, the default) or a group (scope 2). The
 * group list comes only from the launching intent's extras. When extras exist, one map from the
 * name to the member count is added, so groupCount is 0 or 1. The check images follow scope, group
 * scope is refused with a toast while there are no groups, and refreshGroupView styles the group
 * row by the count.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishKejianFanweiActivity extends CytanixActivity {
	private Context context;
	private RelativeLayout groupLayout;
	private ImageView publicCheck;
	private ImageView groupCheck;
	
	/**
	 * Changed only by the two row taps; onCreate resets it to 1.
	 */
	private byte scope;//1为公开，2为分组
	private List<Map<String, Integer>> groupList;
	private LinearLayout groupListContainer;
	private int groupCount;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_fanwei_gongkai:
			// The check moves to the tapped row, as onCreate draws it for the scope.
			scope = 1;
			publicCheck.setImageResource(R.drawable.btn_shezhi_sex_press);
			groupCheck.setImageResource(R.drawable.btn_shezhi_sex_normal);
			break;
		case R.id.rlyt_fanwei_fenzu:
			// Group scope can be chosen only when at least one group exists. Otherwise scope and
			// the check keep their previous value.
			if (0 == groupCount) {
				toast("无分组，请先新建分组");
			} else {
				scope = 2;
				groupCheck.setImageResource(R.drawable.btn_shezhi_sex_press);
				publicCheck.setImageResource(R.drawable.btn_shezhi_sex_normal);
			}
			break;
		// The new-group screen's confirm starts a fresh copy of this screen with name and renShu
		// extras, which is how groupList gets its entry.
		case R.id.tv_fanwei_new:
			Intent intent1 = new Intent(this, FenzuNewActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_fanwei_edit:
			toast("edit");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_kejianfanwei);
		context = this;
		
		scope = 1;//默认为公开
		Bundle bundle = getIntent().getExtras();
		groupList = new ArrayList<Map<String,Integer>>();
		if (bundle != null) {
			Map<String, Integer> group = new HashMap<String, Integer>();
			// A missing "renShu" reads as 0. With name "A" and renShu 3 the entry is {A=3}; a
			// missing name becomes a null key, which HashMap accepts.
			group.put(bundle.getString("name"), bundle.getInt("renShu"));
			groupList.add(group);
		}
		
		// Fixed after onCreate and not recomputed on return from the new-group screen.
		groupCount = groupList.size();//得到分组个数(分组列表)
		
		((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.fenzu_kejianfw);
		
		publicCheck = (ImageView) findViewById(R.id.iv_fanwei_gongkai);
		groupCheck = (ImageView) findViewById(R.id.iv_fanwei_fenzu);
		groupLayout = (RelativeLayout) findViewById(R.id.rlyt_fanwei_fenzu);
		groupLayout.setOnClickListener(this);
		groupListContainer = (LinearLayout) findViewById(R.id.llyt_fanwei_all);
		findViewById(R.id.tv_fanwei_new).setOnClickListener(this);
		findViewById(R.id.tv_fanwei_edit).setOnClickListener(this);
		
		// scope was just set to 1, so the public check is drawn here.
		if (scope == 1) {
			publicCheck.setImageResource(R.drawable.btn_shezhi_sex_press);
			groupCheck.setImageResource(R.drawable.btn_shezhi_sex_normal);
		} else if (scope == 2) {
			groupCheck.setImageResource(R.drawable.btn_shezhi_sex_press);
			publicCheck.setImageResource(R.drawable.btn_shezhi_sex_normal);
		}
		
		findViewById(R.id.rlyt_fanwei_gongkai).setOnClickListener(this);
		findViewById(R.id.rlyt_fanwei_fenzu).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		refreshGroupView();
	}
	
	
	/**
	 * Styles the group row by groupCount. With 0 groups it gets the bt_all background. With 1 it
	 * gets bt_top plus a 0.5dp-high TextView added to the container. With more, one empty row per
	 * group is appended.
	 */
	private void refreshGroupView() {
		if (0 == groupCount) {
			groupLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yuyou_shezhi_bt_all));
		} else if (1 == groupCount) {
			groupLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yuyou_shezhi_bt_top));
			LinearLayout llyt = groupListContainer;
			TextView view = new TextView(this);
			// 0.5dp is converted to pixels through DateUtils.dp2px before it becomes the view
			// height.
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, DateUtils.dp2px(context, 0.5f));
			view.setLayoutParams(dividerParams);
			llyt.addView(view);
			
		} else {
			groupLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yuyou_shezhi_bt_top));
			// Each row is added with no content or listener, one per group counted.
			for (int i = 0; i < groupCount; i++) {
				RelativeLayout row = new RelativeLayout(this);
				RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				groupListContainer.addView(row, rowParams);
			}
		}
	}
}
