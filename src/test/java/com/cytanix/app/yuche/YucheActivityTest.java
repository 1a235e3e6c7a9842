package com.cytanix.app.yuche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Fish car: one page for the player, then one per friend; a page opens that player's garage. */
@RunWith(RobolectricTestRunner.class)
public class YucheActivityTest {

	private AppCore app;

	private void addFriend(long code, String note, String letter) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strNote", note);
		v.put("prefixLetter", letter);
		v.put("sTempFriend_1", 0);
		v.put("sFloat_1", 0);
		v.put("bAction", 0);
		v.put("iCtrl", 0);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, v);
	}

	@Test
	public void pagesFollowTheFriendsAndOpenTheirGarage() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(4301L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 4301L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		addFriend(9002L, "小林", "x");
		addFriend(9001L, "阿强", "a");

		YucheActivity cars = Robolectric.buildActivity(YucheActivity.class, new Intent()).setup().get();
		ViewPager pager = (ViewPager) cars.findViewById(R.id.vp_yuche);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(9001L, cars.players.get(1).total);

		cars.findViewById(R.id.iv_garage).performClick();
		Intent garage = shadowOf(cars).getNextStartedActivity();
		assertEquals(YucheGarageActivity.class.getName(), garage.getComponent().getClassName());
		assertEquals(4301L, garage.getLongExtra("lCode", 0));

		pager.setCurrentItem(1);
		YucheFragment friendPage = (YucheFragment) pager.getAdapter().instantiateItem(pager, 1);
		assertEquals("阿强", ((TextView) friendPage.getView().findViewById(R.id.tv_name)).getText().toString());
		friendPage.getView().findViewById(R.id.iv_mileage).performClick();
		Intent mileage = shadowOf(cars).getNextStartedActivity();
		assertEquals(YucheMileageActivity.class.getName(), mileage.getComponent().getClassName());
		assertEquals(9001L, mileage.getLongExtra("lCode", 0));

		cars.findViewById(R.id.app_iv_search).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(cars).getNextStartedActivityForResult();
		assertEquals(YucheFriendActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(101, pick.requestCode);
	}
}
