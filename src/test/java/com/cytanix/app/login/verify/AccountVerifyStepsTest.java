package com.cytanix.app.login.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account protection without a phone: head photo, then friends vouch, then the result. */
@RunWith(RobolectricTestRunner.class)
public class AccountVerifyStepsTest {

	@Test
	public void headPhotoThenFriendsThenResult() {
		MyHeadVerifyActivity head = Robolectric.buildActivity(MyHeadVerifyActivity.class).setup().get();
		head.findViewById(R.id.login_verify_next_btn).performClick();
		Intent next = shadowOf(head).getNextStartedActivity();
		assertEquals(FriendVerifyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(head.isFinishing());

		FriendVerifyActivity friends = Robolectric.buildActivity(FriendVerifyActivity.class, next).setup().get();
		friends.findViewById(R.id.login_verify_next_btn).performClick();
		assertEquals(VerifyResultActivity.class.getName(),
				shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backLeavesTheStep() {
		FriendVerifyActivity friends = Robolectric.buildActivity(FriendVerifyActivity.class).setup().get();
		friends.findViewById(R.id.login_verify_back_iv).performClick();
		assertTrue(friends.isFinishing());
	}
}
