/*
 * Hosts two tabs, push and push records, as PushFragment and RecordFragment in a pager with
 * swiping turned off, so only the tab headers switch pages. readIntent must run before initViews
 * because both fragments are built around the single PatrolParams it fills. Tapping the title
 * opens PatrolGirdListActivity for a result. A returned entity code that differs from the current
 * one renames the title and is passed into both fragments.
 */
package com.cytanix.app.circle.circlework.patrol.visitors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.PatrolGirdListActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolParams;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 投放与投放记录两个页签的界面
 */
public class PatrolVisitorsActivity extends BaseActivity2 {
	private APagingViewPager viewPager;
	private ViewpagerFragmentAdapter pagerAdapter;
	/**
	 * Index 0 holds the PushFragment and index 1 the RecordFragment, and onActivityResult casts by
	 * those positions.
	 */
	ArrayList fragments; // 用来控制fragment
	private TextView titleTv;
	TextView tab1Tv, tab2Tv;
	View tab1Line, tab2Line;
	
	private long entityCode, longitude, latitude;
	private ArrayList patrolList;
	private PatrolParams patrolParams;
	
	private void readIntent() {
		// The same PatrolParams object is handed to both fragments, and selectedCode starts equal
		// to the entity code.
		patrolParams = new PatrolParams();
		patrolParams.entityCode = getIntent().getLongExtra("key_entity_code", 0L);
		entityCode = patrolParams.entityCode;
		patrolParams.selectedCode = entityCode;
		
		latitude = getIntent().getLongExtra("latitude", 0L);
		longitude = getIntent().getLongExtra("longitude", 0L);
		patrolParams.latitude = latitude;
		patrolParams.longitude = longitude;
		
		// Kept only to pass to PatrolGirdListActivity when the title is tapped.
		patrolList = (ArrayList) getIntent().getSerializableExtra("patrol_list");
	}
	
	private void initViews() {
		
		viewPager = (APagingViewPager) findViewById(R.id.aviewpager);
		viewPager.setPagingEnable(false);
		
		fragments = new ArrayList<>();
		
		findViewById(R.id.common_title_right_iv).setVisibility(View.GONE);
		tab1Tv = (TextView)findViewById(R.id.visitor1_tv);
		tab2Tv = (TextView)findViewById(R.id.visitor2_tv);
		tab1Tv.setText("投放");
		tab2Tv.setText("投放记录");
		tab1Line = findViewById(R.id.visitor1_v);
		tab2Line = findViewById(R.id.visitor2_v);
		
		titleTv = (TextView) findViewById(R.id.common_title_name_tv);
		titleTv.setOnClickListener(this);
		findViewById(R.id.common_title_name_arraw_tv).setVisibility(View.VISIBLE);
		// When the intent carries no entity code, the title is not filled in here.
		if(entityCode != 0)
			CytanixApp.getInfoLoader().setName(titleTv, entityCode, 0.0f);
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		findViewById(R.id.visitor1_rly).setOnClickListener(this);
		findViewById(R.id.visitor2_rly).setOnClickListener(this);
		
		fragments.add(new PushFragment(patrolParams));
		fragments.add(new RecordFragment(patrolParams));

		// The page count comes from the fragment list, so it is 2, and VisitorsPagerFactory
		// receives this activity.
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(), new VisitorsPagerFactory(this));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPagingEnable(false);
		viewPager.setOnPageChangeListener(new VisitorsPageListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only result code 100 with non-null data is handled, and the request code is not checked.
		// A returned code of 0, or the one already shown, changes nothing.
		if(data != null && resultCode == 100) {
			long newEntityCode = data.getLongExtra("key_entity_code", 0L);
			if(newEntityCode != 0 && newEntityCode != entityCode) {
				entityCode = newEntityCode;
				CytanixApp.getInfoLoader().setName(titleTv, entityCode, 0.0f);
				((PushFragment) fragments.get(0)).updateEntityCode(entityCode);
				((RecordFragment) fragments.get(1)).updateEntityCode(entityCode);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab click colors its own label, shows its own underline, hides the other tab's
		// underline and moves the pager, which is the only way pages change.
		case R.id.visitor1_rly:
			tab1Tv.setTextColor(0xff16a8ef);
			tab2Tv.setTextColor(0xff333333);
			tab1Line.setVisibility(View.VISIBLE);
			tab2Line.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.visitor2_rly:
			tab1Tv.setTextColor(0xff333333);
			tab2Tv.setTextColor(0xff16a8ef);
			tab1Line.setVisibility(View.GONE);
			tab2Line.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
			break;
		case R.id.common_title_back_iv:
			finish();
			break;
		case R.id.common_title_name_tv:
			Intent intent = new Intent(PatrolVisitorsActivity.this, PatrolGirdListActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("patrol_list", patrolList);
			// The current coordinates and patrol list go along with the request, and the chosen
			// entity comes back through onActivityResult.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guest_main);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		readIntent();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The adapter is released and the fragment list emptied before super.onDestroy, and the
		// null checks cover fields that were never set.
		if(pagerAdapter != null) {
			pagerAdapter.destory();
		}
		if(fragments != null){
			fragments.clear();
		}
		super.onDestroy();
	}

}
