package com.cytanix.app.setup.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region picker of the second settings (nothing in the tree opens it; a plain intent): country, province, city from the stored region tables. */
@RunWith(RobolectricTestRunner.class)
public class SetupRegionActivityTest {

	private static ListView list(SetupRegionActivity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((RegionFragment) screen.getSupportFragmentManager().findFragmentById(com.cytanix.app.R.id.setup_region_llyt)).getListView();
	}

	@Test
	public void countryProvinceCityAreHandedBack() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(12347701L);
		ContentResolver cr = app.getContentResolver();
		ContentValues nation = new ContentValues();
		nation.put("code", 7701);
		nation.put("name", "甲国");
		cr.insert(Friends.MyNation.CONTENT_URI, nation);
		for (int id : new int[] { 7702, 7703 }) {
			ContentValues province = new ContentValues();
			province.put("iNationCode", 7701);
			province.put("iID", id);
			province.put("name", "省" + id);
			cr.insert(Friends.MyProvince.CONTENT_URI, province);
		}
		ContentValues city = new ContentValues();
		city.put("iRelateCode", 7703);
		city.put("iID", 7704);
		city.put("strName", "丙市");
		cr.insert(Friends.MyCity.CONTENT_URI, city);

		SetupRegionActivity screen = Robolectric.buildActivity(SetupRegionActivity.class, new Intent()).setup().get();
		ListView countries = list(screen);
		int at = -1;
		for (int i = 0; i < countries.getAdapter().getCount(); i++) {
			if ("甲国".equals(countries.getAdapter().getItem(i))) {
				at = i;
			}
		}
		assertTrue(at >= 0);
		countries.performItemClick(null, at, at);
		ListView provinces = list(screen);
		assertEquals(2, provinces.getAdapter().getCount());
		provinces.performItemClick(null, 1, 1);
		ListView cities = list(screen);
		assertEquals(1, cities.getAdapter().getCount());
		cities.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent data = shadowOf(screen).getResultIntent();
		assertEquals("甲国", data.getStringExtra("country"));
		assertEquals(7703L, data.getLongExtra("provinceCode", 0));
		assertEquals("丙市", data.getStringExtra("city"));
		assertTrue(screen.isFinishing());
	}
}
