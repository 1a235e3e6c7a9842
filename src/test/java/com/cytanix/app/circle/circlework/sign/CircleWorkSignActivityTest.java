package com.cytanix.app.circle.circlework.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Signing in: a position is needed, a sign type is picked, the place can be fine-tuned. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkSignActivityTest {

	@Test
	public void signNeedsAPositionThenSucceeds() throws InterruptedException {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkSignActivity.start(from, 5L, true);
		CircleWorkSignActivity screen = Robolectric.buildActivity(CircleWorkSignActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

		screen.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals("定位失败，不能打卡", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.sign_type_tv).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		grid.performItemClick(null, 2, 2);
		assertEquals(3, screen.signType);
		assertEquals(CircleWorkSignTypeMapper.getTypeName(3), ((TextView) screen.findViewById(R.id.sign_type_tv)).getText().toString());

		// fine-tuning the place opens the sign map, whose result sets the position
		screen.findViewById(R.id.fine_tv).performClick();
		ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CircleWorkSignMapActivity.class.getName(), map.intent.getComponent().getClassName());
		Intent picked = new Intent().putExtra("lagtitude", 30.5).putExtra("longitude", 120.25).putExtra("address", "东门");
		shadowOf(screen).receiveResult(map.intent, 101, picked);
		assertEquals("东门", ((TextView) screen.findViewById(R.id.location_tv)).getText().toString());

		screen.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(120250000L, screen.longitude);
		assertEquals(30500000L, screen.latitude);
		// the success shows on the sign's answer only
		View form = screen.findViewById(R.id.main_lly);
		assertEquals(View.VISIBLE, form.getVisibility());
		for (int i = 0; i < 3000 && form.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRefusedSignKeepsTheForm() {
		CircleWorkSignActivity screen = Robolectric.buildActivity(CircleWorkSignActivity.class, new Intent()).setup().get();
		new SignCallback(screen).callbackProcess(1, null);
		assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.main_lly).getVisibility());
	}

	@Test
	public void aLocationFixBecomesThePosition() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkSignActivity.start(from, 5L, false);
		CircleWorkSignActivity screen = Robolectric.buildActivity(CircleWorkSignActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(30.5);
		fix.setLongitude(120.25);
		new LocationCallback(screen).onLocationChanged(fix);
		assertEquals(1, screen.locationStatus);
		assertEquals("附近", ((TextView) screen.findViewById(R.id.location_tv)).getText().toString());
		new LocationCallback(screen).onLocationFailed(null);
		assertEquals("定位失败", ((TextView) screen.findViewById(R.id.location_tv)).getText().toString());
	}

	/** Fine-tuning shows the places the search found under the map: one is seen and picked by a finger, its mark then shown, and 位置 takes one. */
	@Test
	public void signMapListsItsPlacesUnderTheMap() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkSignActivity.start(from, 5L, true);
		CircleWorkSignActivity screen = Robolectric.buildActivity(CircleWorkSignActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		screen.findViewById(R.id.fine_tv).performClick();
		Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
		CircleWorkSignMapActivity map = Robolectric.buildActivity(CircleWorkSignMapActivity.class, open).setup().get();
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(30.5);
		fix.setLongitude(120.25);
		map.onLocationChanged(fix);
		// the search's answer for the places around the fix
		PoiSearch.Query query = new PoiSearch.Query("", "", "");
		query.setPageSize(20);
		ArrayList<PoiItem> places = new ArrayList<PoiItem>();
		places.add(new PoiItem("p1", new LatLonPoint(30.501, 120.251), "东门", "东门广场"));
		map.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, places), 1000);
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) map.findViewById(R.id.listview);
		assertTrue(list.getChildCount() > 0);
		assertTrue(SelectReTransmitActivityTest.fingerOn(map.getWindow(), list.getChildAt(0)));
		PersonChatActivityTest.await(() -> list.getChildAt(0).findViewById(R.id.poi_check_iv).isShown());
		View mark = list.getChildAt(0).findViewById(R.id.poi_check_iv);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// the picked row's mark is seen, with a size, and draws something: its picture or its ground
		android.graphics.Rect seen = new android.graphics.Rect();
		assertTrue(mark.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
		assertTrue(mark instanceof android.widget.ImageView ? ((android.widget.ImageView) mark).getDrawable() != null : mark.getBackground() != null);
		assertTrue(SelectReTransmitActivityTest.fingerOn(map.getWindow(), map.findViewById(R.id.location_iv)));
		map.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("东门广场", shadowOf(map).getResultIntent().getStringExtra("address"));
	}
}
