package com.cytanix.app.yuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxi.YugeActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.message3.MessageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.LoopbackServer;

/** Stamping a friend's week, as a slot on their profile opens it: a stamp owned is pasted, none owned offers the shop. */
@RunWith(RobolectricTestRunner.class)
public class YuzhangPasteActivityTest {

	private LoopbackServer server;

	private YuzhangPasteActivity open(LoopbackServer standIn) throws Exception {
		server = standIn.start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		// As YuzhangSlotClickListener opens it: the friend, the stamps on their week (all empty), the control word.
		Intent slot = new Intent().putExtra("code", 2002L).putExtra("yuzhang_ids", new int[7]).putExtra("iCtrl", 0)
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		final YuzhangPasteActivity paste = Robolectric.buildActivity(YuzhangPasteActivity.class, slot).setup().get();
		// The button stands from the start; its word follows the stock once the server answers.
		await(() -> paste.state != -1);
		return paste;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void anOwnedStampIsPastedOnTheFirstEmptyDay() throws Exception {
		// The stock: three of stamp 2 (the counts are ints in one field; the second int is stamp 2).
		final YuzhangPasteActivity paste = open(new LoopbackServer(0).answer(134381590, 61, 3L << 32));
		Button submit = (Button) paste.findViewById(R.id.btn_submit);
		assertEquals("贴鱼章", submit.getText().toString());

		submit.performClick();
		assertEquals("请选择用来覆盖的鱼章", ShadowToast.getTextOfLatestToast());

		GridView stamps = (GridView) paste.findViewById(R.id.gv_yuzhang);
		stamps.getOnItemClickListener().onItemClick(stamps, stamps.getAdapter().getView(1, null, stamps), 1, 1);
		assertEquals(1, paste.selectedYuzhang);
		submit.performClick();
		await(paste::isFinishing);
		assertTrue(paste.isFinishing());
	}

	@Test
	public void withNoStampsTheButtonOpensTheShop() throws Exception {
		YuzhangPasteActivity paste = open(new LoopbackServer(0));
		Button submit = (Button) paste.findViewById(R.id.btn_submit);
		assertEquals("去购买", submit.getText().toString());
		submit.performClick();
		assertEquals(YugeActivity.class.getName(), shadowOf(paste).getNextStartedActivity().getComponent().getClassName());
	}

	/** A paste the server turns down keeps its day: tapping again pastes on that same day (Monday, sent as 1). */
	@Test
	public void aPasteRetriedAfterARefusalKeepsItsDay() throws Exception {
		final YuzhangPasteActivity paste = open(new LoopbackServer(0).answer(134381590, 61, 3L << 32).refuse(134479882, 37));
		ContentValues friend = new ContentValues();
		friend.put("lCode", 2002L);
		if (paste.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=2002", null) <= 0) {
			paste.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
		GridView stamps = (GridView) paste.findViewById(R.id.gv_yuzhang);
		stamps.getOnItemClickListener().onItemClick(stamps, stamps.getAdapter().getView(1, null, stamps), 1, 1);
		final Button submit = (Button) paste.findViewById(R.id.btn_submit);
		submit.performClick();
		await(submit::isEnabled);
		assertEquals("该用户已有您贴的章，请选择同一天覆盖", ShadowToast.getTextOfLatestToast());
		server.refuse(134479882, 0);
		submit.performClick();
		await(paste::isFinishing);
		assertEquals(1, MessageRecord.nibble4(FriendDataHelper.getRecordControl(paste, 2002L)));
	}
}
