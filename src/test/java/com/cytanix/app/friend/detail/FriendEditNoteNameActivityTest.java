package com.cytanix.app.friend.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Renaming a friend from the profile: the new note name is saved and handed back to the profile. */
@RunWith(RobolectricTestRunner.class)
public class FriendEditNoteNameActivityTest {

	private static FriendEditNoteNameActivity open(long code) {
		// As FriendDetailActivity.openEditNoteName opens it.
		Intent intent = new Intent().putExtra("code", code).putExtra("name", "小鱼").putExtra("type", true);
		return Robolectric.buildActivity(FriendEditNoteNameActivity.class, intent).setup().get();
	}

	@Test
	public void savedNameGoesBackToTheProfile() throws Exception {
		FriendEditNoteNameActivity screen = open(123456L);
		EditText edit = (EditText) screen.findViewById(R.id.friend_note_name_edit);
		assertEquals("小鱼", edit.getText().toString());
		edit.setText("老朋友");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("老朋友", shadow.getResultIntent().getStringExtra("name"));
	}

	@Test
	public void unchangedNameClosesWithoutResultAndMissingFriendIsRefused() {
		FriendEditNoteNameActivity screen = open(123456L);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

		FriendEditNoteNameActivity noFriend = open(0L);
		assertTrue(noFriend.isFinishing());
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
	}
}
