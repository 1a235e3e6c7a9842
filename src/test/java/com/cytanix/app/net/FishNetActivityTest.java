package com.cytanix.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.amap.api.maps.model.LatLng;

import com.cytanix.app.R;
import com.cytanix.app.net.pack.FishNetPackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The fish net, opened as the games hub opens it. */
@RunWith(RobolectricTestRunner.class)
public class FishNetActivityTest {

	@Test
	public void netScreenOpensPackAndNeedsALocation() throws Exception {
		FishNetActivity net = Robolectric.buildActivity(FishNetActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		// No location fix yet: lowering and pushing a net are refused.
		net.findViewById(R.id.start_rly).performClick();
		assertEquals("定位失败，请重新定位后再下网", ShadowToast.getTextOfLatestToast());
		net.findViewById(R.id.push_rly).performClick();
		assertEquals("定位失败，请重新定位后再投放", ShadowToast.getTextOfLatestToast());

		net.findViewById(R.id.pack_rly).performClick();
		Intent pack = shadowOf(net).getNextStartedActivity();
		assertEquals(FishNetPackActivity.class.getName(), pack.getComponent().getClassName());

		// With a place known, lowering asks for the nets near it; an empty answer says there are none.
		net.currentLatLng = new LatLng(31.2304, 121.4737);
		net.findViewById(R.id.start_rly).performClick();
		for (int i = 0; i < 3000 && !"附近没有可下的网".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("附近没有可下的网", ShadowToast.getTextOfLatestToast());

		net.findViewById(R.id.app_common_bar_left_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(net.isFinishing());
	}
}
