package com.cytanix.app.weel.seal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seals screen: an empty answer shows the empty view; seals are grouped by weekday from today on. */
@RunWith(RobolectricTestRunner.class)
public class WeelSealMainActivityTest {

	@Test
	public void emptyAnswerAndWeekdayOrder() throws Exception {
		WeelSealMainActivity seals = Robolectric.buildActivity(WeelSealMainActivity.class, new Intent()).setup().get();
		for (int i = 0; i < 3000 && seals.emptyLayout.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, seals.emptyLayout.getVisibility());
		assertEquals("0g", seals.allWeightText.getText().toString());

		ArrayList items = new ArrayList();
		for (int day = 1; day <= 8; day++) {
			CytanixMap map = new CytanixMap();
			map.put(1675, day == 8 ? 9 : day);
			items.add(map);
		}
		seals.sealList.clear();
		seals.groupByWeekday(items);
		// The day outside 1..7 is dropped; today's seals come first and carry the day's name.
		assertEquals(7, seals.sealList.size());
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		if (today == 0) {
			today = 7;
		}
		CytanixMap first = (CytanixMap) seals.sealList.get(0);
		assertEquals(today, first.getLong(1675));
		assertEquals(new String[] {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"}[today - 1],
				first.getString(643));
	}
}
