package com.cytanix.app.friend.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a friend from a letter: the verify text goes out and the screen closes once the server accepts it. */
@RunWith(RobolectricTestRunner.class)
public class FriendVerifyActivityTest {

	private static FriendVerifyActivity open() {
		// As RequestAddFriendThirdActivity opens it.
		return Robolectric.buildActivity(FriendVerifyActivity.class, new Intent().putExtra("code", 123456L))
				.setup().get();
	}

	@Test
	public void sendsVerifyTextAndClosesOnReply() throws Exception {
		FriendVerifyActivity screen = open();
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.friend_verify_edittext)).setText("我是小鱼");
		screen.findViewById(R.id.common_title_right_iv).performClick();
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.isFinishing());
		assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesWithoutSending() {
		FriendVerifyActivity screen = open();
		screen.findViewById(R.id.common_title_back_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
