package com.cytanix.app.nfacework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.nfacework.detail.FaceworkNChatDetailActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Work chat (job 37), opened from the message list with the group's chat parameters. A group
 * without work attributes gives level code 0: the guest panel, and the detail action opens the
 * group detail; an empty message is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceNChatsActivityTest {

	@Test
	public void aGuestOpensTheWorkChatAndItsDetail() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		ChatParams params = new ChatParams();
		params.sSession = 19;
		params.lGroup = 0x123L << 19;
		params.lSenderCode = 2001L;
		params.strTile = "工作群";
		// as ChatItemClickListener opens it
		FaceNChatsActivity screen = Robolectric.buildActivity(FaceNChatsActivity.class,
				new Intent(app, FaceNChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("工作群", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());
		assertTrue(screen.chatTypeView instanceof GuestChatTypeView);
		assertEquals(5, screen.chatTypeView.getData().size());	// the guest's own cells, 表情 to 名片

		screen.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

		// the title bar's detail action
		screen.openReceiverSelection(0L);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FaceworkNChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(params.lGroup, detail.getLongExtra("groupCode", 0));
	}
}
