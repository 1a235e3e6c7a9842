package com.cytanix.app.yuxin.tradefri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.app.yuxin.YuxinFragmentTest;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.provider.tables.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shell message list, opened from the message tab's shell row. */
@RunWith(RobolectricTestRunner.class)
public class BeiXinListActivityTest {

	/** A shell message's row shows its last words beside the shell's tag, not under it. */
	@Test
	public void theLastWordsStandClearOfTheTag() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
		// a shell's message as its chat files it (BeixinChatActivity.saveYuxinMessage), and the shells' row of the
		// message tab (session 1, owner 3)
		YuxinMessage message = new YuxinMessage();
		message.sSession = 1;
		message.lSenderCode = 2602L;
		message.lMessageCode = 26020L;
		message.entityCode = 2603L;
		message.mode = 3;
		message.strTitle = "小贝";
		message.strContent = "明天一起去海边捡贝壳吧";
		message.strDate = "2026-12-15 10:00:00";
		ChatItems.saveMessage(app, message, false);
		YuxinFragmentTest.store(app, 1, 3L, 3L, "贝壳消息", message.strContent);
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		YuxinFragment.sharedChatAdapter.refresh();
		YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(BeiXinListActivity.class.getName(), open.getComponent().getClassName());

		BeiXinListActivity shells = Robolectric.buildActivity(BeiXinListActivity.class, open).setup().get();
		ListView list = (ListView) shells.findViewById(R.id.systemmessageactivity_content_lv);
		PersonChatActivityTest.await(() -> list.getChildCount() > 0
				&& ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString().contains("捡贝壳"));
		View row = list.getChildAt(0);
		TextView words = (TextView) row.findViewById(R.id.tv_msg);
		assertTrue(words.isShown() && words.getWidth() > 0);
		assertFalse(Rect.intersects(box(words), box(row.findViewById(R.id.iv_tag))));
	}

	private static Rect box(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
	}
}
