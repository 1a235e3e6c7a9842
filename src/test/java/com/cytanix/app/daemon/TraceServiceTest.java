package com.cytanix.app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.constant.FilePath;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** The route trace's recorder: which fixes are sent, and ending a trace. */
@RunWith(RobolectricTestRunner.class)
public class TraceServiceTest {

	private static AMapLocation fix(double lat, double lng, int type) {
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setLocationType(type);
		return fix;
	}

	private static int sent() throws Exception {
		File log = new File(FilePath.getAccountPath() + "map" + File.separator + BaseApp.getApplication().getAccountCode() + "up.txt");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8").split("--定位类型", -1).length - 1 : 0;
	}

	@Test
	public void onlyPlausibleMovesAreSentAndAnEndStopsTheTrace() throws Exception {
		LocationState.setLatitude(30.5);
		LocationState.setLongitude(114.25);
		LocationState.setStartTime(System.currentTimeMillis());
		TraceService service = Robolectric.buildService(TraceService.class).create().get();
		int before = sent();

		service.onLocationChanged(fix(30.50001, 114.25, 1));   // about 1 m: dropped
		assertEquals(before, sent());
		service.onLocationChanged(fix(30.5002, 114.25, 5));    // about 21 m: sent
		assertEquals(before + 1, sent());
		service.onLocationChanged(fix(30.5012, 114.25, 5));    // a 110 m jump from the network: dropped
		assertEquals(before + 1, sent());
		service.onLocationChanged(fix(30.5022, 114.25, 1));    // the same jump from GPS: sent
		assertEquals(before + 2, sent());
		service.onLocationChanged(fix(30.5032, 114.25, 2));    // a cached fix: never sent
		assertEquals(before + 2, sent());
		assertEquals(30.5032, LocationState.getLatitude(), 1e-9);

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(LocationState.isTracing());
		service.onStartCommand(new Intent().putExtra("trace_end", true), 0, 1);
		assertFalse(LocationState.isTracing());
	}
}
