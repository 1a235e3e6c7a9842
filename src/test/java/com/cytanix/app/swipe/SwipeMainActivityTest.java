package com.cytanix.app.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.swipe.bean.SwipeCallInfo;
import com.cytanix.app.swipe.result.SwipeResultActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Swipe nearby, entered as the patrol grid's last-team row enters it: the grid's place and
 * land in the intent. Its message screen opens from the title bar's news icon.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeMainActivityTest {

	/** The engine answers in order: once this request's answer is in, so are those asked before it. */
	private static void awaitEngineAnswers() throws InterruptedException {
		final boolean[] done = new boolean[1];
		BaseApp.getEngineLoader().submit(0, 3276812, new CytanixMap(), new EngineCallback() {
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

	private static CytanixMap topic(long code, String name) {
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		map.put(256, name);
		return map;
	}

	private static CytanixMap call(long id, long user) {
		CytanixMap map = new CytanixMap();
		map.put(292, 1L);
		map.put(-32750, id);
		map.put(5, user);
		return map;
	}

	private static CytanixMap list(CytanixMap... items) {
		ArrayList all = new ArrayList();
		for (CytanixMap item : items) all.add(item);
		CytanixMap data = new CytanixMap();
		data.putList_CytanixMap(651, all);
		return data;
	}

	private static void swipeBroadcast(Intent intent) throws InterruptedException {
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionSwipeResultMsg, intent);
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void swipeWalksTheLandsPicksTopicsAndOpensTheResults() throws InterruptedException {
		// GirdLastTeamLayout's intent (the reader takes the place as ints).
		Intent intent = new Intent().putExtra("latitude", 22543096).putExtra("longitude", 114057868)
				.putExtra("swipe_land_code", 4901L).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		SwipeMainActivity swipe = Robolectric.buildActivity(SwipeMainActivity.class, intent).setup().get();
		awaitEngineAnswers();

		CytanixMap land = list(topic(11, "海钓"), topic(12, "夜钓"), topic(13, "路亚"), topic(14, "台钓"));
		land.put(184, new long[] {4900L});
		land.put(181, new long[] {4902L});
		new SwipeLandCallback(swipe, 68).callbackProcess(0, land);
		assertEquals(3, swipe.landPager.getAdapter().getCount());
		assertEquals(1, swipe.index);
		swipe.findViewById(R.id.address_right_iv).performClick();
		awaitEngineAnswers();
		assertEquals(4902L, swipe.landCode);
		assertEquals(View.INVISIBLE, swipe.findViewById(R.id.address_right_iv).getVisibility());

		new SwipeLandCallback(swipe, 64).callbackProcess(0, land);
		ViewGroup tags = (ViewGroup) swipe.findViewById(R.id.rly_tag);
		for (int i = 0; i < 4; i++) {
			tags.getChildAt(i).performClick();
		}
		assertEquals("最多选择3个", ShadowToast.getTextOfLatestToast());

		swipe.findViewById(R.id.swipe_gif).performClick();
		awaitEngineAnswers();
		// The first provider's reply, then the answer to asking the best matches: the results screen opens.
		swipeBroadcast(new Intent().putExtra("swipe_action_type", 1));
		CytanixMap result = new CytanixMap();
		result.put(256, "海边渔具店");
		ArrayList bytes = new ArrayList();
		bytes.add(result.toByteArray());
		CytanixMap records = new CytanixMap();
		records.putList_ByteArray(1285, bytes);
		CytanixMap response = new CytanixMap();
		response.put(651, records);
		new SwipeMatchCallback(swipe).callbackProcess(0, response);
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Intent results = shadowOf(swipe).getNextStartedActivity();
		assertEquals(SwipeResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(1, ((ArrayList) results.getSerializableExtra("intent_swipe_result_first_data")).size());
		assertTrue(swipe.isFinishing());
	}

	@Test
	public void messagesListCallsThatOpenAndComeBackAccepted() throws InterruptedException {
		Intent intent = new Intent().putExtra("swipe_land_code", 4911L);
		SwipeMainActivity swipe = Robolectric.buildActivity(SwipeMainActivity.class, intent).setup().get();
		swipe.findViewById(R.id.app_common_bar_right_two_iv).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(swipe).getNextStartedActivityForResult();
		assertEquals(100, opened.requestCode);
		SwipeMessageActivity messages = Robolectric.buildActivity(SwipeMessageActivity.class, opened.intent).setup().get();
		awaitEngineAnswers();
		ListView list = (ListView) messages.findViewById(R.id.message_lv);

		CytanixMap other = new CytanixMap();
		other.put(292, 7L);
		new SwipeLoadCallback(messages).callbackProcess(0, list(call(49001L, 4921L), other, call(49002L, 4922L)));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(49002L, messages.messageAdapter.getLastMessageCode());

		list.getAdapter().getView(0, null, list).performClick();
		ShadowActivity.IntentForResult detailIntent = shadowOf(messages).getNextStartedActivityForResult();
		assertEquals(250, detailIntent.requestCode);
		SwipeCallDetailActivity detail = Robolectric.buildActivity(SwipeCallDetailActivity.class, detailIntent.intent).setup().get();
		Button accept = (Button) detail.findViewById(R.id.bottom_btn);
		assertEquals("接受招呼", accept.getText().toString());
		accept.performClick();
		awaitEngineAnswers();
		assertEquals("已接受", accept.getText().toString());
		detail.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertEquals(SwipeCallDetailActivity.RESULT_OK, shadowOf(detail).getResultCode());

		shadowOf(messages).receiveResult(detailIntent.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		String row = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
		assertTrue(row, row.endsWith("已接受"));
		assertEquals(1, ((SwipeCallInfo) list.getAdapter().getItem(0)).state);

		messages.findViewById(R.id.swipe_right02_iv).performClick();
		awaitEngineAnswers();
		assertEquals(0, list.getAdapter().getCount());
	}

	/** The message screen's bar stands above its list, and a finger on its back closes the screen. */
	@Test
	public void messagesBarStandsAboveTheList() throws InterruptedException {
		Intent intent = new Intent().putExtra("swipe_land_code", 4912L);
		SwipeMainActivity swipe = Robolectric.buildActivity(SwipeMainActivity.class, intent).setup().get();
		swipe.findViewById(R.id.app_common_bar_right_two_iv).performClick();
		SwipeMessageActivity messages = Robolectric.buildActivity(SwipeMessageActivity.class,
				shadowOf(swipe).getNextStartedActivityForResult().intent).setup().get();
		awaitEngineAnswers();
		int[] back = new int[2], list = new int[2];
		View backView = messages.findViewById(R.id.swipe_left_iv);
		backView.getLocationInWindow(back);
		messages.findViewById(R.id.message_lv).getLocationInWindow(list);
		assertTrue(back[1] + backView.getHeight() <= list[1]);
		assertTrue(SelectReTransmitActivityTest.fingerOn(messages.getWindow(), backView));
		assertTrue(messages.isFinishing());
	}
}
