package com.cytanix.app.weel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.bank.WeelBankMainActivity;
import com.cytanix.app.weel.havst.WeelHavstActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fish assets screen: its figures, red dots and tiles, the bit records and the harvest grid it opens. */
@RunWith(RobolectricTestRunner.class)
public class WeelMainActivityTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idleUntil(Runnable check) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				check.run();
				return;
			} catch (AssertionError e) {
				Thread.sleep(10);
			}
		}
		check.run();
	}

	@Test
	public void figuresDotsAndTiles() throws Exception {
		final WeelMainActivity main = Robolectric.buildActivity(WeelMainActivity.class,
				new Intent().putExtra("fishNum", 5L)).setup().get();
		// The engine answers the account query with an empty map: what is left reads 0.
		idleUntil(new Runnable() {
			public void run() {
				assertEquals("0", text(main, R.id.weel_main_leave_tv));
			}
		});

		CytanixMap account = new CytanixMap();
		account.put(698, 7999L);
		account.put(672, 5000L);
		account.put(1679, 12L);
		account.put(1680, 3L);
		new WeelMainAccountCallback(main).callbackProcess(0, account);
		assertEquals("7", text(main, R.id.weel_main_leave_tv));
		assertEquals("0", text(main, R.id.weel_main_pay_tv));

		ArrayList dots = new ArrayList();
		dots.add(8322L);
		CytanixMap points = new CytanixMap();
		points.putList_Long(-30457, dots);
		new WeelMainRedPointCallback(main).callbackProcess(0, points);
		assertEquals(View.VISIBLE, main.findViewById(R.id.weel_main_bit_red_iv).getVisibility());

		main.findViewById(R.id.weel_main_bit_flyt).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.weel_main_bit_red_iv).getVisibility());
		assertFalse(main.mApplication.bitRedPoint);
		Intent bit = shadowOf(main).getNextStartedActivity();
		assertEquals(WeelBitActivity.class.getName(), bit.getComponent().getClassName());

		main.findViewById(R.id.weel_main_pay_llyt).performClick();
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(WeelBankMainActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("param", 0));

		main.findViewById(R.id.weel_main_havst_flyt).performClick();
		Intent havst = shadowOf(main).getNextStartedActivity();
		assertEquals(7L, havst.getLongExtra("fish", 0L));

		// The bit screen shows the totals it was started with, and the records of both kinds.
		final WeelBitActivity records = Robolectric.buildActivity(WeelBitActivity.class, bit).setup().get();
		assertEquals("12g", records.incomeView.getText().toString());
		idleUntil(new Runnable() {
			public void run() {
				assertFalse(records.incomeLoading || records.payLoading);
			}
		});
		ArrayList rows = new ArrayList();
		for (long code = 1; code <= 2; code++) {
			CytanixMap row = new CytanixMap();
			row.put(48, code);
			row.put(698, 40L);
			rows.add(row);
		}
		CytanixMap answer = new CytanixMap();
		answer.putList_CytanixMap(651, rows);
		new WeelBitLoadCallback(records, 0).callbackProcess(0, answer);
		assertEquals(2, records.adapter.getCount());

		// A tap on the harvest grid before its persons arrive starts nothing.
		WeelHavstActivity grid = Robolectric.buildActivity(WeelHavstActivity.class, havst).setup().get();
		grid.onItemClick(null, null, 0, 0L);
		assertNull(shadowOf(grid).getNextStartedActivity());
	}
}
