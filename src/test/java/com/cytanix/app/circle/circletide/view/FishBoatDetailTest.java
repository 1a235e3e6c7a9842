package com.cytanix.app.circle.circletide.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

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

		boat.findViewById(R.id.app_common_bar_right_iv).performClick();
		PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(help.isShowing());
		help.getContentView().performClick();
		assertTrue(!help.isShowing());

		boat.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(boat.isFinishing());
	}
}
