package com.cytanix.app.circle.circlework.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Choosing a patrol organisation: in join mode only the nearby ones the user belongs to are offered. */
@RunWith(RobolectricTestRunner.class)
public class PatrolListActivityTest {

	private static CytanixMap row(int key, long code) {
		CytanixMap row = new CytanixMap();
		row.put(key, code);
		return row;
	}

	/** Lets the engine stand-in's answers (sent from its own thread) reach the main looper: until done, or a short while. */
	private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < (done == null ? 30 : 300) && (done == null || !done.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void onlyJoinedNearbyOrganisationsAreOffered() throws Exception {
		// as the patrol map's title opens it
		Intent open = new Intent().setClassName("com.cytanix.app", PatrolListActivity.class.getName())
				.putExtra("latitude", 30500000L).putExtra("longitude", 114250000L).putExtra("isjoin", true);
		PatrolListActivity list = Robolectric.buildActivity(PatrolListActivity.class, open).setup().get();
		settle(null);

		ArrayList nearby = new ArrayList();
		nearby.add(row(50, 8001L));
		nearby.add(row(50, 8002L));
		nearby.add(row(50, 8003L));
		ArrayList joined = new ArrayList();
		joined.add(row(368, 8003L));
		joined.add(row(368, 8001L));
		joined.add(row(368, 9999L));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, joined);
		new GroupLoadCallback(list, nearby).callbackProcess(0, reply);
		settle(() -> list.adapter.getCount() == 2);
		assertEquals(2, list.adapter.getCount());

		list.onItemClick(null, null, 1, 1);
		assertTrue(list.isFinishing());
		assertEquals(100, shadowOf(list).getResultCode());
		long picked = shadowOf(list).getResultIntent().getLongExtra("key_entity_code", 0);
		assertTrue(picked == 8001L || picked == 8003L);
	}
}
