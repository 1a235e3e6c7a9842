package com.cytanix.app.letter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.InviteGroupThirdActivity;
import com.cytanix.app.letter.data.LetterItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every letter screen the letter centre opens (the centre itself by a plain intent: nothing in the tree
 * opens it) shows its own room's letters; a group apply is agreed from its letter; a recommended friend
 * is named by its info.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterScreensTest {

	/** The kinds whose screens the centre opens; 32, 33, 35 and 37 do not fit CodeUtil's 5-bit number field. */
	private static final int[] KINDS = {4, 5, 7, 12, 13, 17, 18, 21, 24, 31};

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

	private static long room(int kind) {
		return CodeUtil.setNumber(CodeUtil.setType(4500L + kind, 31), kind);
	}

	private static void idleUntil(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 3000 && list.getCount() - list.getHeaderViewsCount() != rows; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void centreLetter(long code) {
		CytanixMap extra = new CytanixMap();
		extra.put(678, 1);
		CytanixMap chat = new CytanixMap();
		chat.put(48, code);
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

	/** An engine push (module 51) of one letter of a room. */
	private static void pushLetter(long room, long letterCode, CytanixMap data) {
		pushLetter(room, letterCode, 0, data);
	}

	private static void pushLetter(long room, long letterCode, int type, CytanixMap data) {
		CytanixMap record = new CytanixMap();
		record.put(-30445, type);
		record.put(290, room);
		record.put(-32750, letterCode);
		record.put(-32758, 4601L);
		record.put(650, data);
		CytanixMap holder = new CytanixMap();
		holder.putList_CytanixMap(651, new ArrayList<CytanixMap>(Arrays.asList(record)));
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

	/** Taps the centre's row of the kind and builds the screen it starts. */
	private static Activity openFromCentre(GroupAssistantMessageActivity centre, ListView list, int kind) {
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			if (((LetterItem) list.getItemAtPosition(i)).number == kind) {
				list.performItemClick(null, i, i);
				Intent intent = shadowOf(centre).getNextStartedActivityForResult().intent;
				assertEquals(room(kind), intent.getLongExtra("letter_target", 0));
				try {
					return Robolectric.buildActivity(
							Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
							.setup().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no row of kind " + kind);
	}

	@Test
	public void eachLetterScreenShowsItsRoomsLetters() throws Exception {
		GroupAssistantMessageActivity centre = Robolectric.buildActivity(GroupAssistantMessageActivity.class).setup().get();
		ListView centreList = (ListView) centre.findViewById(R.id.message_lv);
		for (int kind : KINDS) {
			centreLetter(room(kind));
		}
		idleUntil(centreList, KINDS.length);

		for (int kind : KINDS) {
			Activity screen = openFromCentre(centre, centreList, kind);
			assertTrue(screen.getClass().getSimpleName(), screen instanceof com.cytanix.app.letter.LetterBaseActivity);
			ListView list = (ListView) screen.findViewById(R.id.message_lv);
			pushLetter(room(kind), 4700L + kind, new CytanixMap());
			idleUntil(list, 1);
			assertEquals(screen.getClass().getSimpleName(), 1, list.getCount() - list.getHeaderViewsCount());
		}
	}

	@Test
	public void groupApplyAgreedFromItsLetter() throws Exception {
		GroupAssistantMessageActivity centre = Robolectric.buildActivity(GroupAssistantMessageActivity.class).setup().get();
		ListView centreList = (ListView) centre.findViewById(R.id.message_lv);
		centreLetter(room(17));
		idleUntil(centreList, 1);
		Activity applies = openFromCentre(centre, centreList, 17);
		ListView list = (ListView) applies.findViewById(R.id.message_lv);

		CytanixMap data = new CytanixMap();
		data.put(2048, 4801L);
		data.put(256, "pond friends");
		data.put(718, "let me in");
		pushLetter(room(17), 4802L, data);
		idleUntil(list, 1);
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(applies).getNextStartedActivityForResult().intent;
		assertEquals("MsgTypeGroupAsk", open.getStringExtra("desc"));

		InviteGroupThirdActivity apply = Robolectric.buildActivity(InviteGroupThirdActivity.class, open).setup().get();
		apply.findViewById(R.id.group_add_btn).performClick();
		CytanixMap agree = sent.get(ins.lastIndexOf(1638400 + 6));
		assertEquals(4801L, agree.getLong(2048));
		assertEquals(4601L, agree.getLong(48));
		assertEquals("pond friends", agree.getString(718));
		((LogicCallback) callbacks.get(ins.lastIndexOf(1638400 + 6))).callbackProcess(0, new CytanixMap());
		assertEquals(View.GONE, apply.findViewById(R.id.group_add_btn).getVisibility());
		assertEquals(View.VISIBLE, apply.findViewById(R.id.result_tv).getVisibility());
	}

	@Test
	public void recommendedFriendNamedByItsInfo() throws Exception {
		GroupAssistantMessageActivity centre = Robolectric.buildActivity(GroupAssistantMessageActivity.class).setup().get();
		ListView centreList = (ListView) centre.findViewById(R.id.message_lv);
		centreLetter(room(4));
		idleUntil(centreList, 1);
		Activity recommends = openFromCentre(centre, centreList, 4);
		ListView list = (ListView) recommends.findViewById(R.id.message_lv);

		CytanixMap data = new CytanixMap();
		data.put(4, 4901L);
		pushLetter(room(4), 4902L, 33, data);
		idleUntil(list, 1);
		assertEquals(4901L, sent.get(ins.lastIndexOf(1638400 + 8)).getLong(48));
		CytanixMap info = new CytanixMap();
		info.put(256, "Nemo");
		((LogicCallback) callbacks.get(ins.lastIndexOf(1638400 + 8))).callbackProcess(0, info);
		assertEquals("Nemo", ((LetterItem) list.getItemAtPosition(0)).name);

		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(recommends).getNextStartedActivityForResult().intent;
		assertEquals(4901L, open.getLongExtra("code", 0));
	}
}
