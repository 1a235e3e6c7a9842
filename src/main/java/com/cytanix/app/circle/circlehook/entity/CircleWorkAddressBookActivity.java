/*
 * Lets the user pick contacts either by department or by person, using two tabs over a pager that
 * does not swipe. Both fragments report selections through listeners bound to this activity. When
 * a child screen returns result 105 or 106, the returned code list is copied into selectedCodes
 * and sent back to the caller as result 105, together with the entity code this screen was opened
 * with. onDestroy releases the pager adapter and empties the fragment list.
 */
package com.cytanix.app.circle.circlehook.entity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleWorkAddressBookActivity extends BaseActivity2{
	
	/**
	 * These two right-side title views are handed to the fragments. This activity only switches
	 * which one is visible when tabs change.
	 */
	TextView departmentRightTitle;
	TextView personRightTitle;
	private TextView departmentTab;
	private TextView personTab;
	private APagingViewPager viewPager;
	private ViewpagerFragmentAdapter pagerAdapter;

	/**
	 * Read from the "key_entity_code" extra with a default of 0. It is passed to both fragments
	 * and echoed back in the result.
	 */
	long entityCode;
	ArrayList fragments ;
	/**
	 * Holds only the codes from the latest accepted result, because it is cleared before each
	 * refill.
	 */
	private ArrayList selectedCodes = new ArrayList();

	private void initViews() {
		entityCode = getIntent().getLongExtra("key_entity_code",0L);
		viewPager = (APagingViewPager) findViewById(R.id.aviewpager);
		// With paging off, the pager changes page only through setCurrentItem in onClick.
		viewPager.setPagingEnable(false);
		fragments = new ArrayList();
		departmentRightTitle = (TextView) findViewById(R.id.friend_titlebar_right_tv);
		personRightTitle = (TextView) findViewById(R.id.friend_titlebar_right_tv2);
		Bundle bundle = new Bundle();
		bundle.putLong("key_entity_code", entityCode);
		// Adding department first and person second puts them at pager positions 0 and 1, the
		// positions onClick selects for each tab.
		DepartmentFragment departmentFragment = new DepartmentFragment(false,entityCode,departmentRightTitle,null,new DepartmentSelectListener(CircleWorkAddressBookActivity.this));
		PersonFragment personFragment = new PersonFragment(false, entityCode , personRightTitle, new PersonSelectListener(CircleWorkAddressBookActivity.this));

		fragments.add(departmentFragment);
		fragments.add(personFragment);
		// The adapter is told there are 2 pages from fragments.size() and gets its pages from
		// PagerFragmentFactory built on this activity.
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(),new PagerFragmentFactory(CircleWorkAddressBookActivity.this));
		viewPager.setAdapter(pagerAdapter);
		
		departmentTab = (TextView) findViewById(R.id.friend_all_tv);
		personTab = (TextView) findViewById(R.id.friend_category_tv);
		
		departmentTab.setText("部门");
		personTab.setText("个人");
		departmentTab.setOnClickListener(this);
		personTab.setOnClickListener(this);
		// The tabs and the back icon all route to this activity's onClick.
		findViewById(R.id.friend_titlebar_left_iv).setOnClickListener(this);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both 105 and 106 are accepted from a child. For example, a child returning 106 with
		// codes [7, 9] makes this screen reply 105 with [7, 9] and its entityCode.
		if(data != null && (resultCode == 106 || resultCode == 105)){
			selectedCodes.clear();
			ArrayList codes = (ArrayList) data.getSerializableExtra("codelist");
			selectedCodes.addAll(codes);
			Intent i = new Intent();
			i.putExtra("codelist", selectedCodes);
			i.putExtra("entity", entityCode);
			// The reply is always 105, whichever of the two codes the child used.
			setResult(105, i);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_titlebar_left_iv:
			finish();
			break;
		// The chosen tab gets the white background and title colour while the other turns dark.
		// The department right title is shown and page 0 is selected. The person case below
		// mirrors this.
		case R.id.friend_all_tv:
			departmentTab.setTextColor(getResources().getColor(R.color.friend_main_titlebar_text));
			departmentTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_friend_main_top_white));
			personTab.setTextColor(getResources().getColor(R.color.white));
			personTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_friend_main_top_black_right));
			departmentRightTitle.setVisibility(View.VISIBLE);
			personRightTitle.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.friend_category_tv:
			departmentTab.setTextColor(getResources().getColor(R.color.white));
			departmentTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_friend_main_top_black_right));
			personTab.setTextColor(getResources().getColor(R.color.friend_main_titlebar_text));
			personTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_friend_main_top_white));
			departmentRightTitle.setVisibility(View.GONE);
			personRightTitle.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_contacts);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		if(pagerAdapter != null){
			// The adapter is released before the list it was sized from is cleared.
			pagerAdapter.destory();
		}
		if (fragments != null) {
			fragments.clear();
		}
		super.onDestroy();
	}
}
