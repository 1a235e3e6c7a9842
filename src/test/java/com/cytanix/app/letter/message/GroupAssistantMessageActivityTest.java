package com.cytanix.app.letter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.letter.LetterSearchActivity;
import com.cytanix.app.letter.data.LetterItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Letter centre: letters arrive by broadcast, one row per sender; a row opens its kind's screen; search by name. */
@RunWith(RobolectricTestRunner.class)
public class GroupAssistantMessageActivityTest {

	private static long letterCode(int kind, long id) {
		return CodeUtil.setNumber(CodeUtil.setType(id, 31), kind);
	}

	/** A struct field's bytes as the engine sends them (TagMap's list of encoded maps) holding the record. */
	public static byte[] struct(CytanixMap record) {
		CytanixMap holder = new CytanixMap();
		holder.putList_CytanixMap(651, new ArrayList<CytanixMap>(Arrays.asList(record)));
		byte[] encoded = holder.toByteArray();
		return Arrays.copyOfRange(encoded, 7, encoded.length);
	}

	/** The letter record of a sender, as the engine pushes it. */
	private static CytanixMap letter(long code, long serial, int state) {
		CytanixMap extra = new CytanixMap();
		extra.put(678, state);
		CytanixMap chat = new CytanixMap();
		chat.put(48, serial);
		chat.put(-32758, 9001L);
		chat.put(651, extra.toByteArray());
		CytanixMap content = new CytanixMap();
		content.put(-32759, struct(chat));
		CytanixMap letter = new CytanixMap();
		letter.put(290, code);
		letter.put(651, content.toByteArray());
		return letter;
	}

	/** A letter broadcast as the engine's transmitter sends it. */
	private static void sendLetter(long code, long serial, int state) {
		CytanixMap map = new CytanixMap();
		map.put(651, letter(code, serial, state));
		Bundle bundle = new Bundle();
		bundle.putSerializable("letter_msg", map);
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg, bundle);
	}

	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount();
	}

	private static void waitForRows(ListView list, int count) throws InterruptedException {
		for (int i = 0; i < 3000 && rows(list) != count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void lettersRowsAndSearch() throws Exception {
		GroupAssistantMessageActivity centre = Robolectric.buildActivity(GroupAssistantMessageActivity.class).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.message_lv);

		long friends = letterCode(3, 100L);
		sendLetter(friends, 1L, 1);
		waitForRows(list, 1);
		sendLetter(letterCode(24, 200L), 2L, 1);
		waitForRows(list, 2);
		// A newer letter of the same sender replaces its row; an unhandled one (state 0) is left out.
		sendLetter(friends, 3L, 1);
		sendLetter(letterCode(12, 300L), 4L, 0);
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(2, rows(list));
		// a row shows its sender's head beside its name and words
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		View head = row.findViewById(R.id.avatar);
		View name = row.findViewById(R.id.name_text);
		View words = row.findViewById(R.id.letter_text);
		assertTrue(head.getRight() <= name.getLeft() && name.getRight() <= words.getLeft() && words.getTop() < head.getBottom());

		// The newest row is the friends' letters: it opens the friend letter screen for that sender.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		ShadowActivity.IntentForResult opened = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals("com.cytanix.app.letter.message.FriendMessageActivity", opened.intent.getComponent().getClassName());
		assertEquals(friends, opened.intent.getLongExtra("letter_target", 0));
		assertEquals(100, opened.requestCode);

		centre.findViewById(R.id.search_lly).performClick();
		Intent search = shadowOf(centre).getNextStartedActivity();
		LetterSearchActivity searching = Robolectric.buildActivity(LetterSearchActivity.class, search).setup().get();
		ListView found = (ListView) searching.findViewById(R.id.lv);
		EditText key = (EditText) searching.findViewById(R.id.search_et);
		key.setText("客服");
		assertEquals(1, found.getCount());
		key.setText("");
		assertEquals(0, found.getCount());
	}

	@Test
	public void lettersPushedByTheEngineShow() throws Exception {
		GroupAssistantMessageActivity centre = Robolectric.buildActivity(GroupAssistantMessageActivity.class).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.message_lv);
		for (long id = 400L; id <= 401L; id++) {
			CytanixMap push = new CytanixMap();
			push.put(692, 1L);
			push.put(651, struct(letter(letterCode(3, id), id, 1)));
			byte[] bytes = push.toByteArray();
			BaseApp.getApplication().getTransmiter().engineCallBack(0, 0, 0, 0, bytes, bytes.length);
			waitForRows(list, (int) (id - 399L));
		}
		assertEquals(2, rows(list));
		assertEquals(letterCode(3, 401L), ((LetterItem) list.getItemAtPosition(list.getHeaderViewsCount())).code);
	}
}
