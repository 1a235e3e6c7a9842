package com.cytanix.app.yuquan;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerSlides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.app.yuxin.PersonChatActivityTest;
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

/** The circle's 消息, opened from the circle tab's menu, lists the notices on the user's posts. */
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
			StartAndLoginTest.bindService();
			Activity login = StartAndLoginTest.openLoginFromLauncher();
			StartAndLoginTest.login(server, login, "13800000004", "secret");
			MainBaseActivity home = StartAndLoginTest.homeFromGuide(login);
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
			home.findViewById(R.id.llyt_yuquan).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
			for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
				if (tab instanceof YuquanFragment) {
					tab.getView().findViewById(R.id.app_iv_search).performClick();
				}
			}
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
}
