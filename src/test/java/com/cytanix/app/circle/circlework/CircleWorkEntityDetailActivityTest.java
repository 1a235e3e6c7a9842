package com.cytanix.app.circle.circlework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.walls.AwardsWallsActivity;
import com.cytanix.app.chat.media.map.FixedMapActivity;
import com.cytanix.app.circle.circlework.patrol.layout.GirdLastTeamLayout;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A patrol team's organisation page, opened from its grid row's sign: its place and its awards wall. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkEntityDetailActivityTest {

	/** Lets the engine stand-in's answers (sent from its own thread) reach the main looper: until done, or a short while. */
	private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < (done == null ? 30 : 300) && (done == null || !done.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theTeamPageShowsItsPlaceAndItsAwardsWall() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PatrolGirdItem item = new PatrolGirdItem();
		item.type = 11;
		item.info = new CytanixMap();
		item.info.put(50, 7001L);
		item.location = new LatLng(30.5, 114.25);
		View sign = new View(from);
		sign.setId(R.id.patrol_sign_iv);
		sign.setTag(item);
		new GirdLastTeamLayout(from).onClick(sign);
		Intent open = shadowOf(from).getNextStartedActivity();
		CircleWorkEntityDetailActivity page = Robolectric.buildActivity(CircleWorkEntityDetailActivity.class, open).setup().get();
		settle(null);

		// no phone in its data yet
		page.findViewById(R.id.phone_lly).performClick();
		assertEquals("该" + CytanixApp.getInstance().getEntityIssuer().entityTypeName + "暂无电话号码", ShadowToast.getTextOfLatestToast());

		CytanixMap info = new CytanixMap();
		info.put(700, "东门街道 1号");
		info.put(178, 30500000L);
		info.put(177, 114250000L);
		new EntityInfoCallback(page).callbackProcess(0, info);
		page.findViewById(R.id.address_tv).performClick();
		Intent map = shadowOf(page).getNextStartedActivity();
		assertEquals(FixedMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(30.5, map.getDoubleExtra("double_lat", 0), 1e-9);

		page.findViewById(R.id.awards_llyt).performClick();
		Intent wallIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(7001L, wallIntent.getLongExtra("key", 0));
		assertEquals(AwardsWallsActivity.class.getName(), wallIntent.getComponent().getClassName());
	}
}
