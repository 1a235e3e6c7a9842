package com.cytanix.app.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.detail.FriendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blacklist of the second settings (its privacy screen, which opens it, is not built; a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SetupBlackListActivityTest {

	@Test
	public void blacklistedUsersOpenTheirProfileAndLeave() {
		SetupBlackListActivity screen = Robolectric.buildActivity(SetupBlackListActivity.class, new Intent()).setup().get();
		CytanixMap reply = new CytanixMap();
		reply.put(1536, new long[] { 7601L, 7602L });
		new LoadBlackListCallback(screen).callbackProcess(-1, reply);
		ListView list = (ListView) screen.findViewById(R.id.setup_black_list_lv);
		assertEquals(0, list.getAdapter().getCount());
		new LoadBlackListCallback(screen).callbackProcess(0, reply);
		assertEquals(2, list.getAdapter().getCount());

		list.getAdapter().getView(1, null, list).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(7602L, profile.getLongExtra("code", 0));
		// Only result 259 takes the row away.
		shadowOf(screen).receiveResult(profile, Activity.RESULT_OK, null);
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(screen).receiveResult(profile, 259, null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(7601L, ((CytanixMap) list.getAdapter().getItem(0)).getLong(48));
	}
}
