package com.cytanix.app.circle.circlerank.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** The circle's publish screen (nothing in the tree opens it; opened by its start()): a lone link goes as a share, text as a post. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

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
	public void linkGoesAsShareTextAsPostEmptyIsRefused() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PublishActivity.start(caller, 2, 0, null);
		PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EditText text = (EditText) screen.findViewById(R.id.circle28_publish_et);

		Thread.sleep(600);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("不能发送空的消息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ins.size());

		text.setText("www.fishing.cn");
		Thread.sleep(600);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap share = sent.get(ins.indexOf(1638400 + 22));
		assertEquals("http://www.fishing.cn", share.getString(659));
		assertEquals(2L, share.getLong(292));

		text.setText("今晚收网");
		Thread.sleep(600);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap post = sent.get(ins.indexOf(1638400 + 20));
		assertEquals("今晚收网", post.getString(658));
		assertEquals(2L, post.getLong(292));
	}
}
