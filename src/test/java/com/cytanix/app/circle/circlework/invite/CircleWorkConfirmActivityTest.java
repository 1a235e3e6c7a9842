package com.cytanix.app.circle.circlework.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Inviting chosen friends into an organisation, opened the way the friend picker's invite model opens it. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkConfirmActivityTest {

	private static CircleWorkConfirmActivity open(long... codes) {
		ArrayList values = new ArrayList();
		for (long code : codes) {
			CytanixMap friend = new CytanixMap();
			friend.put(48, code);
			values.add(friend);
		}
		Intent intent = new Intent().putExtra("entity", 2228100L);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", values);
		intent.putExtras(bundle);
		return Robolectric.buildActivity(CircleWorkConfirmActivity.class, intent).setup().get();
	}

	@Test
	public void everyChosenFriendIsInvitedThenTheScreenCloses() throws Exception {
		CircleWorkConfirmActivity screen = open(5001L, 5002L);

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.isFinishing());
		assertTrue(screen.selectedList.isEmpty());
		assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEntryWithoutCodeIsRefused() throws Exception {
		CircleWorkConfirmActivity screen = open(0L);

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
