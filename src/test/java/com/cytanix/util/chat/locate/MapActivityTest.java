package com.cytanix.util.chat.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.util.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sharing one's location from a chat: wait for a fix, then the picked place goes back to the chat. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	@Test
	public void locateThenSendThePlace() {
		// As the chat menu's location item opens it.
		Intent open = new Intent().putExtra("dir", "/tmp/letter/");
		MapActivity map = Robolectric.buildActivity(MapActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我的位置", ((TextView) map.findViewById(ViewIds.map_title)).getText().toString());

		// No fix yet: the place can't be sent.
		map.findViewById(ViewIds.map_locate).performClick();
		assertEquals("定位中,请稍等", ShadowToast.getTextOfLatestToast());

		// The location service reports a fix.
		AMapLocation fix = new AMapLocation("lbs");
		fix.setLatitude(30.5);
		fix.setLongitude(114.25);
		Bundle extras = new Bundle();
		extras.putString("desc", "江汉路 1号");
		fix.setExtras(extras);
		map.aMapFragment.onLocationChanged(fix);
		assertEquals("江汉路1号附近", ((TextView) map.findViewById(ViewIds.map_address)).getText().toString());

		map.findViewById(ViewIds.map_locate).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(11425000000L, result.getLongExtra("mx", 0));
		assertEquals(3050000000L, result.getLongExtra("my", 0));
		assertEquals("江汉路1号附近", result.getStringExtra("addressName"));
		assertEquals("/tmp/letter/114250000003050000000png", result.getStringExtra("path"));
	}
}
