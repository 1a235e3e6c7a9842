/*
 * Shows a circle's contacts as two pages, a department list and a personal list, in a view pager
 * with paging turned off, so the two title buttons are how pages change. The entity code from the
 * launching intent is given to both fragments as their arguments. When the entity type is 3, the
 * code also goes to the volunteer settings screen opened from the title bar. onCreate sets the
 * layout before building the views, and onDestroy releases the adapter and the fragment list
 * before the base class tears down.
 */
package com.cytanix.app.circle.circlework.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 圈子通讯录 
 */
public class CircleWorkContactsActivity extends BaseActivity2 {
	/**
	 * Read from the extra key_entity_code; it is 0 when the extra is absent and is passed on
	 * unchanged.
	 */
	private long entityCode;
	private int entityType;

	/**
	 * Holds the fragments in page order: index 0 is the department page and index 1 the personal
	 * page, matching the setCurrentItem calls in onClick.
	 */
	ArrayList fragments;

	private APagingViewPager pagingViewPager;
	private ViewpagerFragmentAdapter pagerAdapter;
	private TextView allButton;
	private TextView categoryButton;

	private void initViews() {
		entityCode = getIntent().getLongExtra("key_entity_code", 0L);
		entityType = getIntent().getIntExtra("entityType", 0);

		// Only entity type 3 shows the settings entry in the title bar
		if (entityType == 3) {
			ImageView iv = (ImageView) findViewById(R.id.friend_titlebar_right_iv);
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.ic_titlebar_setting);
			iv.setOnClickListener(this);
		}

		pagingViewPager = (APagingViewPager) findViewById(R.id.aviewpager);
		pagingViewPager.setPagingEnable(false);
		
		fragments = new ArrayList();
		// One Bundle carrying the entity code becomes the arguments of both fragments.
		Bundle b = new Bundle();
		b.putLong("key_entity_code", entityCode);
		
		DepartmentContactsFragment bf = new DepartmentContactsFragment();
		bf.setArguments(b);
		PersonalContactsFragment gf = new PersonalContactsFragment();
		gf.setArguments(b);

		fragments.add(bf);
		fragments.add(gf);

		// The page count is taken from the list size at this moment, 2 here, so both fragments
		// must be added first; an empty list would pass 0.
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(), new FragmentProvider(this));
		pagingViewPager.setAdapter(pagerAdapter);

		allButton = (TextView) findViewById(R.id.friend_all_tv);
		categoryButton = (TextView) findViewById(R.id.friend_category_tv);

		allButton.setText("部门");
		categoryButton.setText("个人");

		allButton.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		findViewById(R.id.friend_titlebar_left_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_titlebar_left_iv:
			finish();
			break;
		case R.id.friend_all_tv:
			// Choosing page 0 gives the left button the white highlighted style and the right one
			// the dark style; the personal case below swaps the two styles and moves to page 1.
			allButton.setTextColor(getResources().getColor(R.color.friend_main_titlebar_text));
			allButton.setBackgroundResource(R.drawable.bg_friend_main_top_white);
			categoryButton.setTextColor(getResources().getColor(R.color.white));
			categoryButton.setBackgroundResource(R.drawable.bg_friend_main_top_black_right);
			pagingViewPager.setCurrentItem(0);
			break;
		case R.id.friend_category_tv:
			allButton.setTextColor(getResources().getColor(R.color.white));
			allButton.setBackgroundResource(R.drawable.bg_friend_main_top_black_right);
			categoryButton.setTextColor(getResources().getColor(R.color.friend_main_titlebar_text));
			categoryButton.setBackgroundResource(R.drawable.bg_friend_main_top_white);
			pagingViewPager.setCurrentItem(1);
			break;
		case R.id.friend_titlebar_right_iv: {
			Intent intent = new Intent(this, CircleWorkVolunteerSettingActivity.class);
			intent.putExtra("key_entity_code", entityCode);
			startActivity(intent);
		}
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
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}

		if (fragments != null) {
			fragments.clear();
		}

		super.onDestroy();
	}

}
