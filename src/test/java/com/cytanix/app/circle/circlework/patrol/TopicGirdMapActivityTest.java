package com.cytanix.app.circle.circlework.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.layout.GirdLastTeamLayout;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;
import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;
import com.cytanix.app.circle.circlework.patrol.visitors.PatrolVisitorsActivity;
import com.cytanix.app.circle.circlework.patrol.visitors.get.PatrolGetVisitorsActivity;
import com.cytanix.app.circle.circlework.task.TaskDetailActivity;
import com.cytanix.app.mall.CytanixMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The patrol grid: a team's map with its drops and records, and the organisations around with their tasks. */
@RunWith(RobolectricTestRunner.class)
public class TopicGirdMapActivityTest {

	private static CytanixMap spot(long code, boolean joined, long latE6, long lngE6) {
		CytanixMap row = new CytanixMap();
		row.put(50, code);
		row.put(178, latE6);
		row.put(177, lngE6);
		row.put(660, joined ? 1L : 0L);
		return row;
	}

	private static AMapLocation fix(double lat, double lng) {
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		return fix;
	}

	/** Lets the engine stand-in's answers (sent from its own thread) reach the main looper: until done, or a short while. */
	private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < (done == null ? 30 : 300) && (done == null || !done.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aTeamRowOpensItsMapWithDropsAndRecords() throws Exception {
		// the team row of the grid, as GirdLastTeamLayout builds and handles it
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PatrolGirdItem item = new PatrolGirdItem();
		item.type = 11;
		item.info = spot(7001L, true, 30500000L, 114250000L);
		item.location = new LatLng(30.5, 114.25);
		View row = new View(from);
		row.setTag(item);
		new GirdLastTeamLayout(from).onClick(row);
		Intent open = shadowOf(from).getNextStartedActivity();
		assertEquals(TopicGirdMapActivity.class.getName(), open.getComponent().getClassName());
		TopicGirdMapActivity map = Robolectric.buildActivity(TopicGirdMapActivity.class, open).setup().get();

		// no fix yet: nothing to drop for
		map.findViewById(R.id.patrol_push_iv).performClick();
		assertEquals("获取数据未成功", ShadowToast.getTextOfLatestToast());

		map.onLocationChanged(fix(30.5001, 114.2501));
		settle(null);
		assertEquals(7001L, map.entityCode);
		map.findViewById(R.id.patrol_push_iv).performClick();
		ShadowActivity.IntentForResult push = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(PatrolVisitorsActivity.class.getName(), push.intent.getComponent().getClassName());
		assertEquals(7001L, push.intent.getLongExtra("key_entity_code", 0));
		shadowOf(map).clearNextStartedActivities();

		// a paid item right here opens its mall page; one farther than 200 m only shows its window
		PatrolPoint near = new PatrolPoint();
		near.type = 32;
		near.targetCode = 88L;
		near.latitude = 30500100L;
		near.longitude = 114250100L;
		Marker marker = map.mapView.getAMap().addMarker(new MarkerOptions().position(new LatLng(30.5001, 114.2501)));
		marker.setObject(near);
		map.onMarkerSelected(marker);
		assertEquals(CytanixMallActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		near.latitude = 30520000L;
		map.onMarkerSelected(marker);
		assertNull(shadowOf(map).getNextStartedActivity());

		// the menu's second item opens the pickup records of this team
		map.findViewById(R.id.app_common_bar_right_iv).performClick();
		ListView menu = (ListView) map.actionMenu.getPopupWindow().getContentView();
		menu.performItemClick(null, 1, 1);
		Intent records = shadowOf(map).getNextStartedActivity();
		assertEquals(PatrolGetVisitorsActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(7001L, records.getLongExtra("key_entity_code", 0));
	}

	@Test
	public void theNearestJoinedOrganisationListsItsTasks() throws Exception {
		TopicGirdMapActivity map = Robolectric.buildActivity(TopicGirdMapActivity.class, new Intent()).setup().get();
		map.onLocationChanged(fix(30.5, 114.25));
		settle(null);

		// two organisations around; the nearer one is chosen at a near scale
		CytanixMap reply = new CytanixMap();
		ArrayList rows = new ArrayList();
		rows.add(spot(8002L, false, 30520000L, 114250000L));
		rows.add(spot(8001L, true, 30501000L, 114250000L));
		reply.putList_CytanixMap(651, rows);
		new NearbyPatrolCallback(map, 300f).callbackProcess(0, reply);
		assertEquals(8001L, map.entityCode);

		map.findViewById(R.id.btn_patrol_task_iv).performClick();
		Intent tasks = shadowOf(map).getNextStartedActivity();
		assertEquals(PatrolSelectorDetailActivity.class.getName(), tasks.getComponent().getClassName());
		assertEquals(1, tasks.getIntExtra("content_type", -1));
		assertEquals(30501000L, tasks.getLongExtra("latitude2", 0));

		PatrolSelectorDetailActivity list = Robolectric.buildActivity(PatrolSelectorDetailActivity.class, tasks).setup().get();
		settle(null);
		assertEquals(View.VISIBLE, list.noDataLayout.getVisibility());
		CytanixMap signs = new CytanixMap();
		ArrayList signRows = new ArrayList();
		CytanixMap sign = new CytanixMap();
		sign.put(48, 5L);
		sign.put(-32759, 900L);
		sign.put(671, 1700000000L);
		signRows.add(sign);
		signs.putList_CytanixMap(651, signRows);
		new SignListCallback(list).callbackProcess(0, signs);
		assertEquals(1, list.listView.getAdapter().getCount());
		list.listView.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(TaskDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(51, detail.requestCode);
		CytanixMap task = (CytanixMap) detail.intent.getSerializableExtra("Map");
		assertEquals(8001L, task.getLong(50));
		assertEquals(900L, task.getLong(-32759));
		assertEquals(1700000000L, task.getLong(671));
		assertTrue(!list.isFinishing());
	}

	@Test
	public void movingTheMapFarPicksTheOrganisationNearestTheNewCentre() throws Exception {
		TopicGirdMapActivity map = Robolectric.buildActivity(TopicGirdMapActivity.class, new Intent()).setup().get();
		map.onLocationChanged(fix(30.5, 114.25));
		settle(null);
		CytanixMap reply = new CytanixMap();
		ArrayList rows = new ArrayList();
		rows.add(spot(8101L, true, 30501000L, 114250000L));
		rows.add(spot(8102L, true, 30530000L, 114250000L));
		reply.putList_CytanixMap(651, rows);
		new NearbyPatrolCallback(map, 300f).callbackProcess(0, reply);
		assertEquals(8101L, map.entityCode);

		// a small move at street scale keeps the organisation; a move of about 3 km picks the other one
		map.onCameraChangeFinish(new CameraPosition(new LatLng(30.502, 114.25), 14f, 0f, 0f));
		assertEquals(8101L, map.entityCode);
		map.onCameraChangeFinish(new CameraPosition(new LatLng(30.53, 114.25), 14f, 0f, 0f));
		assertEquals(8102L, map.entityCode);
	}
}
