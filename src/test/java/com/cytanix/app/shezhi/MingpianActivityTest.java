package com.cytanix.app.shezhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My QR card and a group's card: the title, and the fish number shown only when it is not a phone number. */
@RunWith(RobolectricTestRunner.class)
public class MingpianActivityTest {

	private static CytanixApplication signedIn(String vestId) {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(2468L);
		ContentValues player = new ContentValues();
		player.put("lcode", 2468L);
		player.put("strVestID", vestId);
		if (app.getContentResolver().update(Friends.Player.CONTENT_URI, player, "lcode=2468", null) <= 0) {
			app.getContentResolver().insert(Friends.Player.CONTENT_URI, player);
		}
		return app;
	}

	private static String text(MingpianActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void myCardAndGroupCard() {
		signedIn("fish88");
		// As PersonalInfoActivity opens it from the card row.
		MingpianActivity mine = Robolectric.buildActivity(MingpianActivity.class, new Intent()).setup().get();
		assertEquals("我的名片", text(mine, R.id.app_tv_barname));
		assertEquals("百鱼号：fish88", text(mine, R.id.tv_account));

		// As a group's detail page opens it: the group and its creator.
		MingpianActivity group = Robolectric.buildActivity(MingpianActivity.class,
				new Intent().putExtra("groupCode", 777L).putExtra("code", 2468L)).setup().get();
		assertEquals("群二维码", text(group, R.id.app_tv_barname));
		assertEquals("百鱼号：fish88", text(group, R.id.tv_account));
	}

	@Test
	public void phoneNumberAccountIsNotShown() {
		signedIn("13800000001");
		MingpianActivity mine = Robolectric.buildActivity(MingpianActivity.class, new Intent()).setup().get();
		assertEquals("", text(mine, R.id.tv_account));
	}
}
