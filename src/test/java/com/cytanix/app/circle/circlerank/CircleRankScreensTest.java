package com.cytanix.app.circle.circlerank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.outbox.HomeOutboxModel;
import com.cytanix.app.circle.circlerank.outbox.OutboxActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The circle's share, person and outbox screens: what they send, and what they show of the answers. */
@RunWith(RobolectricTestRunner.class)
public class CircleRankScreensTest {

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

	private CytanixMap last(int cmd) {
		return sent.get(ins.lastIndexOf(cmd));
	}

	private void answer(int cmd, CytanixMap reply) {
		((LogicCallback) callbacks.get(ins.lastIndexOf(cmd))).callbackProcess(0, reply);
	}

	private static void waitFor(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 3000 && list.getAdapter().getCount() < rows; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void personPagesThroughTheUsersPosts() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PersonActivity.start(caller, 7328101L);
		PersonActivity person = Robolectric.buildActivity(PersonActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		CytanixMap first = last(1638400 + 23);
		assertEquals(7328101L, first.getLong(290));
		assertEquals(0L, first.getLong(48));

		ArrayList<CytanixMap> posts = new ArrayList<CytanixMap>();
		for (int i = 0; i < 2; i++) {
			CytanixMap post = new CytanixMap();
			post.put(-32757, 500L + i);
			post.put(-31740, 1700000000L - i * 60);
			post.put(658, "帖子" + i);
			posts.add(post);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, posts);
		answer(1638400 + 23, reply);
		ListView list = (ListView) person.findViewById(R.id.lv_cycle);
		waitFor(list, 2 + list.getHeaderViewsCount());
		assertEquals(2 + list.getHeaderViewsCount(), list.getAdapter().getCount());

		// The next page goes on from the oldest post shown.
		person.refreshData();
		assertEquals(1700000000L - 60, last(1638400 + 23).getLong(48));
	}

	@Test
	public void outboxListsEntriesAndDeletesOne() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		OutboxActivity.start(caller, HomeOutboxModel.class);
		OutboxActivity outbox = Robolectric.buildActivity(OutboxActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		assertEquals(3L, last(1638400 + 25).getLong(292));

		ArrayList<CytanixMap> entries = new ArrayList<CytanixMap>();
		for (int i = 0; i < 2; i++) {
			CytanixMap content = new CytanixMap();
			content.put(777, 1L + i * 3);
			content.put(-32758, 600L + i);
			CytanixMap entry = new CytanixMap();
			entry.put(696, content);
			entries.add(entry);
		}
		CytanixMap inner = new CytanixMap();
		inner.putList_CytanixMap(651, entries);
		CytanixMap reply = new CytanixMap();
		reply.put(651, inner);
		answer(1638400 + 25, reply);
		ListView list = (ListView) outbox.findViewById(R.id.lv_cycle);
		waitFor(list, 2);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);
		findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
		CytanixMap delete = last(1638400 + 27);
		assertEquals(1L, delete.getLong(660));
		assertEquals(601L, delete.getLong(-30462));
	}

	@Test
	public void outboxWithAnUnknownModelCloses() {
		Intent intent = new Intent().putExtra("intent_model_class_name", "com.cytanix.app.circle.NoSuchModel");
		OutboxActivity outbox = Robolectric.buildActivity(OutboxActivity.class, intent).setup().get();
		assertTrue(outbox.isFinishing());
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imageShareSendsTheTripWithItsPicture() throws Exception {
		File picture = File.createTempFile("circle28", ".png");
		picture.deleteOnExit();
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent().putExtra("ShareType", 1).putExtra("path", picture.getPath())
				.putExtra("distance", 1234L).putExtra("duration", 3725L).putExtra("speed", 2.5f);
		ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
		String text = ((EditText) share.findViewById(R.id.publish_et)).getText().toString();
		assertTrue(text, text.contains("1.2km") && text.contains("01:02:05"));

		Thread.sleep(600);
		share.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap post = last(1638400 + 20);
		assertEquals(text, post.getString(658));
		assertEquals("1.2km", post.getCytanixMap(650).getString(779));
		assertEquals(1, post.getList_CytanixMap(-31736).size());
		answer(1638400 + 20, new CytanixMap());
		assertTrue(share.isFinishing());
	}

	@Test
	public void urlShareNeedsALinkAndSendsItWithItsTitle() {
		UrlShareActivity empty = Robolectric.buildActivity(UrlShareActivity.class, new Intent().putExtra("type", 1)).setup().get();
		assertTrue(empty.isFinishing());
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());

		Bundle info = new Bundle();
		info.putString("urlTitle", "渔汛预报");
		info.putByteArray("urlThumb", new byte[] {1, 2, 3});
		Intent intent = new Intent().putExtra("content", "http://127.0.0.1/forecast").putExtra("type", 1).putExtra("info", info);
		UrlShareActivity share = Robolectric.buildActivity(UrlShareActivity.class, intent).setup().get();
		((EditText) share.findViewById(R.id.share_input_et)).setText("看看");
		share.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap shared = last(1638400 + 22);
		assertEquals("看看", shared.getString(658));
		assertEquals("http://127.0.0.1/forecast", shared.getString(659));
		assertEquals("渔汛预报", shared.getString(256));
		assertEquals(1L, shared.getLong(292));
	}
}
