package com.cytanix.app.facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Student group chat, opened as the fish-kid page opens it (session 17): the gift panel
 * stays shut while the group role is unknown, opens once the group has one, and asking to see the
 * bound student is sent; the detail action opens the group's chat settings with the student rows.
 */
@RunWith(RobolectricTestRunner.class)
public class FacestudentChatActivityTest {

	private static final long GROUP = 0x654L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void theGiftPanelWaitsForTheGroupRole() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).start();	// takes every request
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = GROUP;
		params.strTile = "学崽群";
		params.sSession = 17;
		FacestudentChatActivity screen = Robolectric.buildActivity(FacestudentChatActivity.class,
				new Intent(app, FacestudentChatActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();

		screen.checkPermission(5);
		assertEquals("暂未获取到你的群角色", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.giftPanel.getView().getVisibility());

		ContentValues group = new ContentValues();
		group.put("lCode", GROUP);
		group.put("strName", "学崽群");
		group.put("sAttrib", 1 << 7);	// role level 1
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		screen.checkPermission(5);
		assertEquals(View.VISIBLE, screen.giftPanel.getView().getVisibility());

		screen.checkPermission(6);
		settle();
		assertEquals("查看学崽申请成功", ShadowToast.getTextOfLatestToast());

		screen.openReceiverSelection(0L);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FacestudentChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(GROUP, detail.getLongExtra("groupCode", 0));

		// the detail shows the chat settings with the student rows
		FacestudentChatDetailActivity settings = Robolectric.buildActivity(FacestudentChatDetailActivity.class, detail).setup().get();
		settle();
		server.stop();
		assertFalse(settings.isFinishing());
		assertEquals("聊天设置", ((TextView) settings.findViewById(R.id.app_tv_barname)).getText().toString());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.llyt_stu_detail).getVisibility());
	}
}
