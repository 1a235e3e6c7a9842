package com.cytanix.app.swipe.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Swipe results: the first page as the swipe hands it over, the filter menu, and the next page from the engine. */
@RunWith(RobolectricTestRunner.class)
public class SwipeResultActivityTest {

	/** A project near by, as the swipe screen fills it from the swipe's answer. */
	private static SwipeResultItem item(String name) {
		SwipeResultItem item = new SwipeResultItem();
		item.projectName = name;
		return item;
	}

	private static byte[] user(long code, String name) {
		CytanixMap user = new CytanixMap();
		user.put(48, code);
		user.put(256, name);
		user.put(669, 30L);
		return user.toByteArray();
	}

	private static void awaitRows(ListView list, int count) throws InterruptedException {
		for (int i = 0; i < 3000 && list.getAdapter().getCount() != count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The engine answers in order: once this request's answer is in, so are those asked before it. */
	private static void awaitEngineAnswers() throws InterruptedException {
		final boolean[] done = new boolean[1];
		BaseApp.getEngineLoader().submit(0, 2555908, new CytanixMap(), new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				done[0] = true;
			}
		});
		for (int i = 0; i < 3000 && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done[0]);
	}

	@Test
	public void firstPageFilterMenuAndNextPage() throws InterruptedException {
		// SwipeMainActivity opens the results this way once the swipe's answer is in.
		ArrayList<SwipeResultItem> first = new ArrayList<SwipeResultItem>();
		first.add(item("a"));
		first.add(item("b"));
		Activity swipe = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeResultActivity.start(swipe, first, 22543096L, 114057865L);
		Intent intent = shadowOf(swipe).getNextStartedActivity();
		SwipeResultActivity screen = Robolectric.buildActivity(SwipeResultActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.result_lv);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("b", ((TextView) row.findViewById(R.id.swipe_result_name_tv)).getText().toString());

		// The menu flips the first filter and closes.
		screen.findViewById(R.id.swipe_right_iv).performClick();
		screen.menuPopup.getContentView().findViewById(R.id.swipe_menu_item_0).performClick();
		assertEquals(1, screen.filterFlags[0]);
		assertFalse(screen.menuPopup.isShowing());
		awaitEngineAnswers();

		// A failed answer leaves the rows; a page of nearby users replaces them.
		CytanixMap users = new CytanixMap();
		ArrayList<byte[]> bytes = new ArrayList<byte[]>();
		bytes.add(user(8901L, "c"));
		users.putList_ByteArray(1285, bytes);
		CytanixMap page = new CytanixMap();
		page.put(651, users);
		new SwipeRequestCallback(screen).callbackProcess(-1, page);
		new SwipeRequestCallback(screen).callbackProcess(0, page);
		awaitRows(list, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("c", ((SwipeResultItem) list.getAdapter().getItem(0)).name);

		screen.findViewById(R.id.swipe_left_iv).performClick();
		assertTrue(screen.isFinishing());
	}
}
