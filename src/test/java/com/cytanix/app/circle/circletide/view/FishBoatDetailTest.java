package com.cytanix.app.circle.circletide.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant boat's grades, opened as the entity screens open it ("entitycode"): its request and its help. */
@RunWith(RobolectricTestRunner.class)
public class FishBoatDetailTest {

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	private final List<Object> callbacks = new ArrayList<Object>();
	private Object realLoader;

	private static Field loaderField() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		return loader;
	}

	@Before
	public void recordEngine() throws Exception {
		realLoader = loaderField().get(null);
		loaderField().set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	@Test
	public void asksForTheBoatsGradesAndShowsTheHelp() {
		FishBoatDetail boat = Robolectric.buildActivity(FishBoatDetail.class,
				new Intent().putExtra("entitycode", 7328201L)).setup().get();
		CytanixMap request = sent.get(ins.indexOf(131146));
		assertEquals(7328201L, request.getLong(48));
		// The seven grade values fill the seven bars: 250 lies in the 100-500 range, half of its top.
		CytanixMap reply = new CytanixMap();
		reply.put(651, new long[] {250, 50, 700, 3000, 8000, 20000, 60000});
		((LogicCallback) callbacks.get(ins.indexOf(131146))).callbackProcess(0, reply);
		assertEquals(50, ((ProgressBar) boat.findViewById(R.id.grade_num_pb1)).getProgress());
		assertEquals("3级", ((TextView) boat.findViewById(R.id.grade_middle_tv1)).getText().toString());
		assertEquals("60000", ((TextView) boat.findViewById(R.id.grade_num_tv7)).getText().toString());

		boat.findViewById(R.id.app_common_bar_right_iv).performClick();
		PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(help.isShowing());
		// the tip's white ground lies under its words only, which start level with the grade icons: the bar stays clear above it
		shadowOf(Looper.getMainLooper()).idle();
		View tip = help.getContentView().findViewById(R.id.circle28_fishboat_tip_tv);
		View bar = boat.findViewById(R.id.app_common_bar_right_iv);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		assertTrue(tip.getTop() >= at[1] + bar.getHeight());
		help.getContentView().performClick();
		assertTrue(!help.isShowing());

		boat.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(boat.isFinishing());
	}
}
