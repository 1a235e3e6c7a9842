package com.cytanix.app.weel.seal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;

import com.cytanix.app.R;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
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

	@Test
	public void aPullDownKeepsTheWeeksWeight() throws Exception {
		Field loaderField = BaseApp.class.getDeclaredField("gEngineLoader");
		loaderField.setAccessible(true);
		Object realLoader = loaderField.get(null);
		// The engine answers later, on the main looper: one seal, 15 g this week.
		loaderField.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, final int cmd, CytanixMap params, final Object callback) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						CytanixMap reply = new CytanixMap();
						if (cmd == InsWeel.WEEL_UPLOAD_GETSEAL) {
							CytanixMap seal = new CytanixMap();
							seal.put(48, 7301L);
							seal.put(1675, 1L);
							ArrayList seals = new ArrayList();
							seals.add(seal);
							reply.putList_CytanixMap(48, seals);
						} else {
							reply.put(698, 15000L);
						}
						((EngineCallback) callback).callbackProcess(0, reply);
					}
				});
			}
		});
		try {
			WeelSealMainActivity seals = Robolectric.buildActivity(WeelSealMainActivity.class, new Intent()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			TextView week = (TextView) seals.findViewById(R.id.weelseal_this_weight);
			assertEquals("15g", week.getText().toString());

			// a finger pulls the list down through the window: the seals load again
			View list = seals.findViewById(R.id.weelseal_lv);
			SelectReTransmitActivityTest.fingerDrags(seals.getWindow(), list, false);
			assertEquals("15g", week.getText().toString());
		} finally {
			loaderField.set(null, realLoader);
		}
	}
}
