package com.cytanix.app.yuquan;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerSlides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.MessageNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.LoopbackServer;

/** The circle's 消息 screen, opened from the circle tab as the app opens it, lists the notices on the user's posts. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/** The senders of the notice rows the list shows. */
	private static List<String> senders(Activity page) {
		List<String> names = new ArrayList<String>();
		ViewGroup list = (ViewGroup) page.findViewById(R.id.yuquan_lv_message);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.sv) != null) {
				names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_username)).getText().toString());
			}
		}
		return names;
	}

	/** Two friends' 赞 stored: 删除 on the older (the lower row), slid open, takes its row out of the list, and the other stays. */
	@Test
	public void aDeletedMessageLeavesTheList() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000004", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000004");
			for (int i = 1; i <= 2; i++) {
				MessageNotice praise = new MessageNotice();
				praise.mainMessageCode = 7120100L + i;
				praise.messageCode = 7120110L + i;
				praise.ownerCode = app.getAccountCode();
				praise.senderCode = 7120200L + i;
				praise.cycleType = 129;
				praise.otherType = 1;
				praise.strDate = "2026-12-0" + i + " 10:00:00";
				CycleDatabase.saveCycleMessage(app, praise);
			}
			YuquanFragmentTest.circleTab(home).getView().findViewById(R.id.app_iv_search).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rlyt_message).performClick();
			MessageActivity page = Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			PersonChatActivityTest.await(() -> senders(page).size() == 2);
			assertEquals(Arrays.asList("7120202", "7120201"), senders(page));

			ViewGroup list = (ViewGroup) page.findViewById(R.id.yuquan_lv_message);
			View row = null;
			for (int i = 0; i < list.getChildCount(); i++) {
				View r = list.getChildAt(i);
				row = r.findViewById(R.id.sv) != null && "7120201".equals(((TextView) r.findViewById(R.id.tv_username)).getText().toString()) ? r : row;
			}
			fingerSlides(page.getWindow().getDecorView(), row.findViewById(R.id.sv));
			assertTrue(fingerOn(page.getWindow(), row.findViewById(R.id.btn_delete)));

			PersonChatActivityTest.await(() -> senders(page).size() == 1);
			assertEquals(Arrays.asList("7120202"), senders(page));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * Friend 2002 replies (402, param 5) to friend 2001's photo post 8031 and to his words-only post 8062: each row
	 * shows the reply's words as its comment, the photo post's row its picture, the words-only post's row its words.
	 */
	@Test
	public void friendsRepliesShowTheirWordsAndTheWordsOnlyPostsOwn() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000120", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000120");
			com.cytanix.app.yuquan.fragment.YuquanFragment circle = YuquanFragmentTest.circleTab(home);
			YuquanFragmentTest.friends(app, 2001L, 2002L);
			long me = app.getAccountCode();
			YuquanFragmentTest.photoPost(server, app);
			server.post(8062L, 2001L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(me, 0, 2);
			ListView posts = (ListView) home.findViewById(R.id.lv);
			PersonChatActivityTest.await(() -> posts.getAdapter().getCount() - posts.getHeaderViewsCount() - posts.getFooterViewsCount() == 2);
			long reply = YuquanFragmentTest.replyCode();
			YuquanFragmentTest.reply(server, me, reply, 2002L, 8031L, "好大的鱼");
			YuquanFragmentTest.reply(server, me, reply + 256, 2002L, 8062L, "是鲫鱼");
			server.notice(me, 0, 4);
			View notices = home.findViewById(R.id.ll_msgcontent);
			PersonChatActivityTest.await(() -> notices.getVisibility() == View.VISIBLE);

			MessageActivity screen = YuquanFragmentTest.messagesFromPanel(home, circle);
			PersonChatActivityTest.await(() -> screen.fragment.getCount() == 2);
			assertEquals(2, screen.fragment.getCount());
			// The rows' order is the notices' time (the same second); each row: its comment, then its post part.
			java.util.TreeSet<String> rows = new java.util.TreeSet<String>();
			for (int i = 0; i < 2; i++) {
				View row = screen.fragment.getView(i, null, screen.listView);
				rows.add(((TextView) row.findViewById(R.id.tv_comment)).getText() + " | "
						+ (row.findViewById(R.id.iv_content).getVisibility() == View.VISIBLE ? "picture"
								: ((TextView) row.findViewById(R.id.tv_content)).getText()));
			}
			assertEquals("[好大的鱼 | picture, 是鲫鱼 | 今早钓了三条鲫鱼]", rows.toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}
}
