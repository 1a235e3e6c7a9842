package com.cytanix.app.letter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.cytanix.nemo.core.broadcast.ActionReceiver;
import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.RequestAddFriendThirdActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Friend letters, reached from the letter centre's row (nothing in the tree opens the centre, so a plain
 * intent does): the engine pushes the conversation's letters
 * (second level), a request opens its own screen, an agreed request shows as answered, the title
 * button deletes the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendMessageActivityTest {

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

	private CytanixMap lastSent(int cmd) {
		return sent.get(ins.lastIndexOf(cmd));
	}

	private void answer(int cmd) {
		((LogicCallback) callbacks.get(ins.lastIndexOf(cmd))).callbackProcess(0, new CytanixMap());
	}

	/** Waits for the rows and for the broadcast tasks still queued, whose answers redraw the list. */
	private static void idleUntil(ListView list, int rows) throws Exception {
		Field executor = ActionReceiver.class.getDeclaredField("sExecutor");
		executor.setAccessible(true);
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) executor.get(null);
		for (int i = 0; i < 3000 && (list.getCount() - list.getHeaderViewsCount() != rows
				|| tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		layOut(list);
	}

	/** Lays the list's rows out (the test has no frames). */
	private static void layOut(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** From the centre's letter of the room into 好友消息, as the centre's row click opens it. */
	private static FriendMessageActivity friendsFromTheCentre(long room) throws Exception {
		GroupAssistantMessageActivity centre = Robolectric.buildActivity(GroupAssistantMessageActivity.class).setup().get();
		ListView centreList = (ListView) centre.findViewById(R.id.message_lv);
		centreLetter(room);
		idleUntil(centreList, 1);
		centreList.performItemClick(null, centreList.getHeaderViewsCount(), 0);
		Intent open = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(FriendMessageActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(FriendMessageActivity.class, open).setup().get();
	}

	/** The centre's letter of a sender, as the transmitter broadcasts it. */
	private static void centreLetter(long code) {
		CytanixMap extra = new CytanixMap();
		extra.put(678, 1);
		CytanixMap chat = new CytanixMap();
		chat.put(48, 1L);
		chat.put(651, extra.toByteArray());
		CytanixMap content = new CytanixMap();
		content.put(-32759, GroupAssistantMessageActivityTest.struct(chat));
		CytanixMap letter = new CytanixMap();
		letter.put(290, code);
		letter.put(651, content.toByteArray());
		CytanixMap map = new CytanixMap();
		map.put(651, letter);
		Bundle bundle = new Bundle();
		bundle.putSerializable("letter_msg", map);
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg, bundle);
	}

	private static CytanixMap record(long room, long letterCode, long sender, int type, int state, CytanixMap data) {
		CytanixMap record = new CytanixMap();
		record.put(290, room);
		record.put(-32750, letterCode);
		record.put(-32758, sender);
		record.put(-30445, type);
		record.put(678, state);
		record.put(650, data);
		return record;
	}

	/** An engine push of a letter room's letters (module 51), the way the engine hands them to the transmitter. */
	private static void pushLetters(long room, CytanixMap... records) {
		CytanixMap holder = new CytanixMap();
		holder.putList_CytanixMap(651, new ArrayList<CytanixMap>(Arrays.asList(records)));
		byte[] encoded = holder.toByteArray();
		CytanixMap batch = new CytanixMap();
		batch.put(290, room);
		batch.put(651, Arrays.copyOfRange(encoded, 7, encoded.length));
		CytanixMap push = new CytanixMap();
		push.put(692, 51);
		push.put(651, batch);
		byte[] bytes = push.toByteArray();
		BaseApp.getApplication().getTransmiter().engineCallBack(0, 0, 0, 0, bytes, bytes.length);
	}

	private static int rowOf(ListView list, long letterCode) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((LetterItem) list.getItemAtPosition(i)).messageCode == letterCode) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void friendRequestFromTheCentreToAgreed() throws Exception {
		long room = CodeUtil.setNumber(CodeUtil.setType(4100L, 31), 3);
		FriendMessageActivity friends = friendsFromTheCentre(room);
		assertEquals(room, lastSent(1638400 + 1).getLong(290));
		ListView list = (ListView) friends.findViewById(R.id.message_lv);

		CytanixMap verify = new CytanixMap();
		verify.put(718, "it's me");
		verify.put(48, 4201L);
		CytanixMap request = new CytanixMap();
		request.putList_CytanixMap(718, new ArrayList<CytanixMap>(Arrays.asList(verify)));
		// a letter of another room is not this screen's
		pushLetters(CodeUtil.setNumber(CodeUtil.setType(4199L, 31), 3), record(4199L, 4300L, 4202L, 1, 0, new CytanixMap()));
		pushLetters(room, record(room, 4301L, 4201L, 1, 0, request), record(room, 4302L, 4203L, 2, 1, new CytanixMap()));
		idleUntil(list, 2);
		assertEquals(2, list.getCount());

		int row = rowOf(list, 4301L);
		assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.comfirm_btn).getVisibility());
		list.performItemClick(list.getChildAt(row), row, row);
		ShadowActivity.IntentForResult third = shadowOf(friends).getNextStartedActivityForResult();
		assertEquals(111, third.requestCode);
		assertEquals(RequestAddFriendThirdActivity.class.getName(), third.intent.getComponent().getClassName());

		RequestAddFriendThirdActivity requestScreen = Robolectric.buildActivity(RequestAddFriendThirdActivity.class, third.intent).setup().get();
		requestScreen.findViewById(R.id.friend_add_btn).performClick();
		CytanixMap agree = lastSent(1638400 + 5);
		assertEquals(4201L, agree.getLong(48));
		assertEquals(4301L, agree.getLong(-32750));
		answer(1638400 + 5);
		assertEquals(View.VISIBLE, requestScreen.findViewById(R.id.result_tv).getVisibility());
		requestScreen.onBackPressed();
		Intent back = shadowOf(requestScreen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(requestScreen).getResultCode());

		shadowOf(friends).receiveResult(third.intent, Activity.RESULT_OK, back);
		assertEquals(View.GONE, list.getChildAt(row).findViewById(R.id.comfirm_btn).getVisibility());
		// the answered row says so in words
		layOut(list);
		View result = list.getChildAt(row).findViewById(R.id.result_tv);
		assertTrue(result.isShown() && result.getWidth() > 0);
		assertTrue(((android.widget.TextView) result).getText().length() > 0);

		friends.findViewById(R.id.app_right_iv).performClick();
		assertEquals(room, lastSent(1638400 + 3).getLong(290));
		answer(1638400 + 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		assertNotNull(back);
	}

	@Test
	public void lettersFillTheRoomUnderTheBarAndAPullUpLoadsOlderOnes() throws Exception {
		long room = CodeUtil.setNumber(CodeUtil.setType(4110L, 31), 3);
		FriendMessageActivity friends = friendsFromTheCentre(room);
		ListView list = (ListView) friends.findViewById(R.id.message_lv);
		pushLetters(room, record(room, 4311L, 4211L, 2, 1, new CytanixMap()));
		idleUntil(list, 1);
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getHeight() * 2 > friends.findViewById(android.R.id.content).getHeight());

		// a finger drags the list up through the window: the screen asks for the letters older than the one shown
		SelectReTransmitActivityTest.fingerDrags(friends.getWindow(), list, true);
		assertEquals(1L, lastSent(1638400 + 1).getLong(48));
	}

	@Test
	public void aFingerOnARequestRowOpensTheRequest() throws Exception {
		long room = CodeUtil.setNumber(CodeUtil.setType(4120L, 31), 3);
		FriendMessageActivity friends = friendsFromTheCentre(room);
		ListView list = (ListView) friends.findViewById(R.id.message_lv);
		pushLetters(room, record(room, 4321L, 4221L, 1, 0, new CytanixMap()));
		idleUntil(list, 1);
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SelectReTransmitActivityTest.fingerOn(friends.getWindow(), list.getChildAt(0)));
		// the list opens a tapped row once the row has shown as pressed
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		ShadowActivity.IntentForResult third = shadowOf(friends).getNextStartedActivityForResult();
		assertNotNull(third);
		assertEquals(RequestAddFriendThirdActivity.class.getName(), third.intent.getComponent().getClassName());
	}
}
