package com.cytanix.app.chat.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.TracePoint;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.daemon.LocationState;
import com.cytanix.app.daemon.TraceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The route trace: a stored trace is shown with its totals, and a new one starts once there is a fix. */
@RunWith(RobolectricTestRunner.class)
public class ChatTraceActivityTest {

	private static ArrayList points() {
		ArrayList points = new ArrayList();
		TracePoint later = new TracePoint();
		later.time = 1700000600;
		later.latE6 = 30510000;
		later.lngE6 = 114250000;
		TracePoint first = new TracePoint();
		first.time = 1700000000;
		first.latE6 = 30500000;
		first.lngE6 = 114250000;
		points.add(later);
		points.add(first);
		return points;
	}

	/** Lets the engine stand-in's answers (sent from its own thread) reach the main looper: until done, or a short while. */
	private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < (done == null ? 30 : 300) && (done == null || !done.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aStoredTraceShowsItsTotals() {
		// nothing in the tree opens this screen; the intent carries a stored trace as a chat message would
		Intent open = new Intent().setClassName("com.cytanix.app", ChatTraceActivity.class.getName())
				.putExtra("chat_msg_data", 77L).putExtra("chat_toast_content", true).putExtra("chat_map", points())
				.putExtra("media_pic", 600L).putExtra("letter_target", 1500L);
		ChatTraceActivity trace = Robolectric.buildActivity(ChatTraceActivity.class, open).setup().get();
		assertEquals("1.5", ((TextView) trace.findViewById(R.id.tv_journey)).getText().toString());
		assertEquals("2.5", ((TextView) trace.findViewById(R.id.tv_speed)).getText().toString());
		assertEquals("00:10:00", ((TextView) trace.findViewById(R.id.tv_elapsed_time)).getText().toString());
		assertEquals(View.GONE, trace.findViewById(R.id.chat_trace_start_llyt).getVisibility());
	}

	@Test
	public void aNewTraceStartsOnlyWithAFix() throws Exception {
		LocationState.setStartTime(0L);
		Intent open = new Intent().setClassName("com.cytanix.app", ChatTraceActivity.class.getName())
				.putExtra("chat_msg_data", 78L).putExtra("chat_map", points());
		ChatTraceActivity trace = Robolectric.buildActivity(ChatTraceActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, trace.findViewById(R.id.chat_trace_start_iv).getVisibility());

		trace.findViewById(R.id.chat_trace_start_iv).performClick();
		assertEquals("正常定位中，请稍等", ShadowToast.getTextOfLatestToast());

		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(30.5);
		fix.setLongitude(114.25);
		trace.onLocationChanged(fix);
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearStartedServices();
		trace.findViewById(R.id.chat_trace_start_iv).performClick();
		settle(() -> LocationState.isTracing());
		assertTrue(LocationState.isTracing());
		Intent recorder = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TraceService.class.getName(), recorder.getComponent().getClassName());
	}
}
