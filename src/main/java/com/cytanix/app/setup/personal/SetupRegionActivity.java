/*
 * Runs a country, province and city picker in one container, showing one fragment per level and
 * setting the title bar to match. onCreate opens level 0, and selectLevel moves between levels.
 * Levels 1 and 2 pass the value under key 48 of the previous level's map (countryMap, then
 * provinceMap) to the next fragment, so that map must be filled before the level is selected.
 * Every switch goes on the fragment back stack, and goBack keeps the title and currentFragment in
 * step when that stack is popped. The Handler built in onCreate is exposed through getHandler.
 */
package com.cytanix.app.setup.personal;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class SetupRegionActivity extends BaseActivity2 {
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * Holds the fragment now on screen; goBack reads its type to decide which level to step back
	 * to.
	 */
	private Fragment currentFragment;
	private CountryFragment countryFragment;
	private ProvinceFragment provinceFragment;
	private CityFragment cityFragment;
	
	private Handler handler;
	
	private TextView titleText;
	
	/**
	 * These maps are package-visible and are not assigned in this class; the province and city
	 * getters read key 48 from them.
	 */
	CytanixMap countryMap, provinceMap, cityMap;
	
	
	/**
	 * Replaces the container content and adds the step to the back stack, so popping the stack
	 * brings back the previous level's fragment.
	 */
	private void showFragment(Fragment fragment) {
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.setup_region_llyt, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	private CountryFragment getCountryFragment() {
		if (null == countryFragment) {
			countryFragment = new CountryFragment();
		}
		return countryFragment;
	}
	
	/**
	 * Keeps a single instance across visits but sets the country code again on each call, so
	 * returning to this level picks up a newly chosen country; a null countryMap would throw here.
	 */
	private ProvinceFragment getProvinceFragment() {
		if (null == provinceFragment) {
			provinceFragment = new ProvinceFragment();
		}
		provinceFragment.setCountryCode(countryMap.getLong(48));
		return provinceFragment;
	}
	
	/**
	 * Works the same way one level down: the province code from provinceMap is set again on every
	 * call.
	 */
	private CityFragment getCityFragment() {
		if (null == cityFragment) {
			cityFragment = new CityFragment();
		}
		cityFragment.setProvinceCode(provinceMap.getLong(48));
		return cityFragment;
	}
	
	/**
	 * Levels other than 0, 1 and 2 change nothing. Each case sets the title, shows the fragment
	 * and records currentFragment together, so the three stay consistent.
	 */
	public void selectLevel(int fragmentLevel) {
		switch (fragmentLevel) {
		case 0:
			titleText.setText(getResources().getString(R.string.setup_personal_country));
			showFragment(getCountryFragment());
			currentFragment = countryFragment;
			break;
		case 1:
			titleText.setText(getResources().getString(R.string.setup_personal_province));
			showFragment(getProvinceFragment());
			currentFragment = provinceFragment;
			break;
		case 2:
			titleText.setText(getResources().getString(R.string.setup_personal_city));
			showFragment(getCityFragment());
			currentFragment = cityFragment;
			break;
		}
	}
	
	// Steps one level up; leaving the country level closes the screen
	private void goBack() {
		if (currentFragment instanceof CountryFragment) {
			finish();
		} else if (currentFragment instanceof ProvinceFragment) {
			titleText.setText(getResources().getString(R.string.setup_personal_country));
			currentFragment = countryFragment;
		} else if (currentFragment instanceof CityFragment) {
			titleText.setText(getResources().getString(R.string.setup_personal_province));
			currentFragment = provinceFragment;
		} 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// onBackPressed pops the fragment transaction first, then goBack brings the title and
		// currentFragment into line, or finishes the screen at the country level.
		case R.id.app_common_bar_left_iv:
			onBackPressed();
			goBack();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_region);
		
		titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		handler = new RegionHandler(this);
		fragmentManager = getSupportFragmentManager();
		selectLevel(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack updates the level state, and the key is still passed on to the default
			// handling rather than consumed.
			goBack();
		} 
		return super.onKeyDown(keyCode, event);
	}
}
