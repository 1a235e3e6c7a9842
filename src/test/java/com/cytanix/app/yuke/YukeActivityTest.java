package com.cytanix.app.yuke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fish guests, opened from the play menu (YuxiMasterFragment.openActivity). */
@RunWith(RobolectricTestRunner.class)
public class YukeActivityTest {

	@Test
	public void visitorSeesOnlyPlacesVisited() {
		YukeActivity guests = Robolectric.buildActivity(YukeActivity.class, new Intent()).setup().get();
		assertEquals(1, guests.mode);
		assertEquals(View.GONE, guests.findViewById(R.id.llyt_select).getVisibility());
		assertFalse(guests.findViewById(R.id.app_iv_search).isClickable());
		guests.findViewById(R.id.app_iv_back).performClick();
		assertTrue(guests.isFinishing());
	}

	@Test
	public void roomOwnerSwitchesBetweenGuestsAndVisits() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		ContentValues owner = new ContentValues();
		owner.put("lPlayerCode", app.getAccountCode());
		owner.put("bBoss", 1);
		app.getContentResolver().insert(Friends.PlayerShow.CONTENT_URI, owner);

		YukeActivity guests = Robolectric.buildActivity(YukeActivity.class, new Intent()).setup().get();
		assertEquals(0, guests.mode);
		assertTrue(guests.findViewById(R.id.app_iv_search).isClickable());
		guests.findViewById(R.id.fishguest_tv_goout).performClick();
		assertEquals(1, guests.mode);
		assertFalse(guests.findViewById(R.id.app_iv_search).isClickable());
		guests.findViewById(R.id.fishguest_tv_customer).performClick();
		assertEquals(0, guests.mode);
	}
}
