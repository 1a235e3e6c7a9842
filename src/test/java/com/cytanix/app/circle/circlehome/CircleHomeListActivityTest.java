package com.cytanix.app.circle.circlehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.apply.CircleHomeApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The nearby communities and a community's page (nothing in the tree opens the list, so a plain intent does). */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeListActivityTest {

	@Test
	public void aCommunityFoundNearbyOpensItsDetail() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CircleHomeListActivity.class);
		CircleHomeListActivity list = Robolectric.buildActivity(CircleHomeListActivity.class, open).setup().get();
		// the first fix asks the engine for the communities around it; a null fix is ignored
		list.onLocationChanged(null);
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(30.5);
		fix.setLongitude(120.25);
		list.onLocationChanged(fix);
		assertEquals(30.5, list.currentLatLng.latitude, 0.0001);
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		ArrayList rows = new ArrayList();
		for (long code = 8411; code <= 8412; code++) {
			CytanixMap row = new CytanixMap();
			row.put(48, code);
			rows.add(row);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		// the engine's answer with two communities
		new NearbyCallback(list).callbackProcess(0, reply);
		// a failed answer keeps what is shown
		new NearbyCallback(list).callbackProcess(1, new CytanixMap());
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = (ListView) list.findViewById(R.id.listview);
		assertEquals(2, listView.getAdapter().getCount());

		shadowOf(listView).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(CircleHomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(8412L, detail.getLongExtra("landcode", 0));

		// the detail: no phone given yet is said so; joining opens the application with the community
		CircleHomeDetailActivity home = Robolectric.buildActivity(CircleHomeDetailActivity.class, detail).setup().get();
		home.findViewById(R.id.phone_lly).performClick();
		assertEquals("该社区暂无提供电话号码", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.detail_btn).performClick();
		Intent apply = shadowOf(home).getNextStartedActivity();
		assertEquals(CircleHomeApplyActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(8412L, apply.getLongExtra("homecode", 0));
	}
}
