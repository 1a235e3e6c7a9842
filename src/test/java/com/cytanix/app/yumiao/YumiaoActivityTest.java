package com.cytanix.app.yumiao;

import static com.cytanix.app.yuxin.PersonChatActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** Finding a user from the play menu: empty and short numbers are caught, a phone number opens the user found. */
@RunWith(RobolectricTestRunner.class)
public class YumiaoActivityTest {

	private LoopbackServer server;

	@Before
	public void signedIn() throws Exception {
		// The server knows the number as user 2002.
		server = new LoopbackServer(0).answer(98315, 4, 2002L).start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void searchByPhoneOpensTheUserAndBadInputIsCaught() throws Exception {
		// As YuxiMasterFragment.openYumiao opens it.
		YumiaoActivity find = Robolectric.buildActivity(YumiaoActivity.class, new Intent()).setup().get();
		EditText input = (EditText) find.findViewById(R.id.et_search);

		find.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		input.setText("12345");
		find.findViewById(R.id.btn_search).performClick();
		assertEquals("手机号码位数不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.received.size());

		input.setText("+8613800000002");
		find.findViewById(R.id.btn_search).performClick();
		Intent profile = null;
		for (int i = 0; i < 600 && (profile = shadowOf(find).getNextStartedActivity()) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(2002L, profile.getLongExtra("account", 0));
		assertEquals(Integer.valueOf(98315), server.received.get(server.received.size() - 1));

		find.findViewById(R.id.rlyt_cm).performClick();
		Intent contacts = shadowOf(find).getNextStartedActivity();
		assertEquals(YumiaoCmActivity.class.getName(), contacts.getComponent().getClassName());
		Robolectric.buildActivity(YumiaoCmActivity.class, contacts).setup();
		find.findViewById(R.id.rlyt_sm).performClick();
		Intent scan = shadowOf(find).getNextStartedActivity();
		assertEquals(YumiaoSmActivity.class.getName(), scan.getComponent().getClassName());
		find.findViewById(R.id.rlyt_fm).performClick();
		Intent nearby = shadowOf(find).getNextStartedActivity();
		assertEquals(YumiaoFmActivity.class.getName(), nearby.getComponent().getClassName());
		assertNull(shadowOf(find).getNextStartedActivity());
	}

	/**
	 * The contacts' letter bar stands beside the list; with two phone contacts stored, the invite bar starts hidden,
	 * ticking both shows its 邀请(2), and the invite hides it again.
	 */
	@Test
	public void contactsLetterBarStandsAtTheListsRightSideAndInviteBarFollowsTheTicks() throws Exception {
		for (String phone : new String[] {"13800000011", "13800000012"}) {
			contact(phone, "友" + phone.substring(9), "Y");
		}
		YumiaoActivity find = Robolectric.buildActivity(YumiaoActivity.class, new Intent()).setup().get();
		find.findViewById(R.id.rlyt_cm).performClick();
		YumiaoCmActivity contacts = Robolectric.buildActivity(YumiaoCmActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View list = contacts.findViewById(R.id.lv_main), bar = contacts.findViewById(R.id.qbar_alpha);
		int[] at = new int[2], barAt = new int[2];
		list.getLocationOnScreen(at);
		bar.getLocationOnScreen(barAt);
		// a narrow strip against the list's right edge, over its full height
		assertEquals(at[0] + list.getWidth(), barAt[0]);
		assertEquals(at[1], barAt[1]);
		assertEquals(list.getHeight(), bar.getHeight());
		assertTrue(bar.getWidth() > 0 && bar.getWidth() * 8 < list.getWidth());

		Button invite = (Button) contacts.findViewById(R.id.btn_add);
		assertFalse(invite.isShown());
		ListView rows = (ListView) list;
		await(() -> rows.getChildCount() == 3);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View item = rows.getChildAt(i).findViewById(R.id.rlyt_item);
			if (item != null) {
				item.performClick();
			}
		}
		assertTrue(invite.isShown());
		assertEquals("邀请(2)", invite.getText().toString());
		invite.performClick();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
		assertEquals("vnd.android-dir/mms-sms", shadowOf(contacts).getNextStartedActivity().getType());
		assertFalse(invite.isShown());
	}

	/** A phone contact stored without a name, so with an empty letter, leaves the contacts after it listed. */
	@Test
	public void contactWithoutNameLeavesTheOthersListed() throws Exception {
		contact("13800000020", "", "");
		contact("13800000021", "友21", "Y");
		YumiaoActivity find = Robolectric.buildActivity(YumiaoActivity.class, new Intent()).setup().get();
		find.findViewById(R.id.rlyt_cm).performClick();
		YumiaoCmActivity contacts = Robolectric.buildActivity(YumiaoCmActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) contacts.findViewById(R.id.lv_main);
		await(() -> rows.getChildCount() == 2);
		assertEquals(2, rows.getChildCount());
	}

	/** A phone contact stored with its name and its index letter. */
	private static void contact(String phone, String name, String letter) {
		ContentValues row = new ContentValues();
		row.put("strPhone", phone);
		row.put("strName", name);
		row.put("strLetter", letter);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Friends.MyContact.CONTENT_URI, row);
	}
}
