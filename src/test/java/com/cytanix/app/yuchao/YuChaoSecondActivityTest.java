package com.cytanix.app.yuchao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An entity's tides: shown gains add up in the hint bar and are marked read when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class YuChaoSecondActivityTest {

	@Test
	public void shownGainsAddUpAndAreMarkedReadOnBack() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123456L);
		addContent(app, 21L, 777L, 2, "2026-12-02 10:00:00");
		addContent(app, 22L, 778L, 3, "2026-12-03 10:00:00");

		// As a row of the tide tab opens it.
		YuChaoSecondActivity screen = Robolectric.buildActivity(YuChaoSecondActivity.class, new Intent()
				.putExtra("entityName", "502").putExtra("entityCode", 502L)).setup().get();
		for (int i = 0; i < 100 && screen.adapter.getCount() < 2; i++) {
			SystemClock.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, screen.adapter.getCount());
		screen.adapter.getView(0, null, screen.listView);
		screen.adapter.getView(1, null, screen.listView);
		// A rebound row is not counted twice.
		screen.adapter.getView(0, null, screen.listView);
		assertEquals("+5", ((TextView) screen.findViewById(R.id.yuchao_hint_tv)).getText().toString());

		screen.findViewById(R.id.app_iv_back).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		int read = 0;
		for (int i = 0; i < 100 && read < 2; i++) {
			SystemClock.sleep(50);
			Cursor c = app.getContentResolver().query(YuChaoContent.CONTENT_URI, new String[] { "push" },
					"lentityCode=? and push=2", new String[] { "502" }, null);
			read = c.getCount();
			c.close();
		}
		assertEquals(2, read);
	}

	private static void addContent(Context context, long tideCode, long playerCode, int amount, String date) {
		ContentValues values = new ContentValues();
		values.put("tideCode", tideCode);
		values.put("lentityCode", 502L);
		values.put("playerCode", playerCode);
		values.put("Origin", 123456L);
		values.put("type", 1);
		values.put("date", date);
		values.put("isMystery", 0);
		values.put("level", 0);
		values.put("amount", amount);
		values.put("push", 0);
		values.put("mode", 0);
		context.getContentResolver().insert(YuChaoContent.CONTENT_URI, values);
	}
}
