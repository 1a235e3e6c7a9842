package com.cytanix.app.yuchao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 轶朝 tab lists stored tides newest first; a row opens that entity's tides and clears its badge. */
@RunWith(RobolectricTestRunner.class)
public class YuchaoFragmentTest {

	@Test
	public void tabListsTidesAndOpensEntity() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123456L);
		addTide(app, 11L, 501L, "2026-12-01 08:00:00", 1);
		addTide(app, 12L, 502L, "2026-12-03 09:00:00", 1);

		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.llyt_yuzai).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		YuchaoFragment tab = (YuchaoFragment) tabs.getCurrentFragment();

		for (int i = 0; i < 100 && tab.adapter.getCount() < 2; i++) {
			SystemClock.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(tab.adapter.getCount() >= 2);
		ListView list = tab.listView;
		View newest = tab.adapter.getView(0, null, list);
		assertEquals(View.GONE, tab.getView().findViewById(R.id.yuchao_empty_tv).getVisibility());
		newest.findViewById(R.id.chat_adapter_item_center_news_llyt).performClick();

		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(YuChaoSecondActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(502L, opened.getLongExtra("entityCode", 0));
		Cursor c = app.getContentResolver().query(YuChaoList.CONTENT_URI, new String[] { "updateFlag" },
				"lentityCode=?", new String[] { "502" }, null);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(0));
		c.close();
	}

	private static void addTide(Context context, long tideCode, long entityCode, String date, int updateFlag) {
		ContentValues values = new ContentValues();
		values.put("tideCode", tideCode);
		values.put("lentityCode", entityCode);
		values.put("date", date);
		values.put("updateFlag", updateFlag);
		values.put("ISREPEAT", 0);
		context.getContentResolver().insert(YuChaoList.CONTENT_URI, values);
	}
}
