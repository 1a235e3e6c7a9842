package com.cytanix.app.shezhi.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.shezhi.account.ChangeIDActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.picture.imagefloder.image.check.MediaCheckMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** Personal info: the ID in groups of four, the region line built from the stored codes, and the head picture's sources. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

	private ContentResolver cr;

	@Before
	public void signedInWithRegions() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(12345678L);
		cr = app.getContentResolver();
		ContentValues info = new ContentValues();
		info.put("lCode", app.getMyCode());
		info.put("bNation", 86);
		info.put("bProvince", 44);
		info.put("sCity", 3);
		put(Friends.MyInfo.CONTENT_URI, info, "lCode=" + app.getMyCode());
		ContentValues nation = new ContentValues();
		nation.put("code", 86);
		nation.put("name", "中国");
		put(Friends.MyNation.CONTENT_URI, nation, "code=86");
		ContentValues province = new ContentValues();
		province.put("iNationCode", 86);
		province.put("iID", 44);
		province.put("name", "广东");
		put(Friends.MyProvince.CONTENT_URI, province, "iNationCode=86 and iID=44");
	}

	private void put(android.net.Uri uri, ContentValues values, String where) {
		if (cr.update(uri, values, where, null) <= 0) {
			cr.insert(uri, values);
		}
	}

	private static String text(PersonalInfoActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void idAndRegionComeFromTheStoredInfo() {
		ContentValues city = new ContentValues();
		city.put("iRelateCode", 44);
		city.put("iID", 3);
		city.put("strName", "深圳");
		put(Friends.MyCity.CONTENT_URI, city, "iRelateCode=44 and iID=3");
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertEquals("1234 5678", text(screen, R.id.tv_baiyuid_detail));
		assertEquals("中国 广东 深圳", text(screen, R.id.tv_area_detail));
	}

	@Test
	public void unknownCityLeavesItOutOfTheRegion() {
		cr.delete(Friends.MyCity.CONTENT_URI, "iRelateCode=44 and iID=3", null);
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertEquals("中国 广东", text(screen, R.id.tv_area_detail));
	}

	@Test
	public void headPictureOffersCameraAlbumAndCancel() {
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		screen.findViewById(R.id.rl_head).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) menu.findViewById(ViewIds.listView);
		assertEquals(3, choices.getAdapter().getCount());
		assertEquals(2, shadowOf(choices).findIndexOfItemContainingText("取消"));
		shadowOf(choices).clickFirstItemContainingText("相册");
		assertFalse(menu.isShowing());
		assertEquals(MediaCheckMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** The account row of a user whose ID is still the phone number opens the ID screen; the new ID is typed in. */
	private ChangeIDActivity openIdScreen(String id) {
		ContentValues phone = new ContentValues();
		phone.put("strPhone", "13800000001");
		phone.put("strAccountID", "13800000001");
		put(Friends.MyInfo.CONTENT_URI, phone, "lCode=" + ((CytanixApplication) RuntimeEnvironment.getApplication()).getMyCode());
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		screen.findViewById(R.id.rlyt_account).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		ChangeIDActivity change = Robolectric.buildActivity(ChangeIDActivity.class, open).setup().get();
		((EditText) change.findViewById(R.id.et_vestid)).setText(id);
		return change;
	}

	/** An ID not set yet opens its screen; a check that cannot reach the server says so once, and may be tried again. */
	@Test
	public void idCheckWithoutNetworkFailsOnce() {
		ChangeIDActivity change = openIdScreen("yuyou1");
		change.findViewById(R.id.bt_check).performClick();
		assertEquals("检测帐号失败", ShadowToast.getTextOfLatestToast());
		int shown = ShadowToast.shownToastCount();
		change.findViewById(R.id.bt_check).performClick();	// the check may be tried again
		assertEquals(shown + 2, ShadowToast.shownToastCount());
	}

	/** OK on a free ID checks it and then submits it; the screen closes with the change made. */
	@Test
	public void okOnAFreeIdSubmitsIt() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		LoopbackServer server = new LoopbackServer(0).refuse(98315, 6).start();	// 6: no account holds the name
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		final ChangeIDActivity change = openIdScreen("yuyou1");
		change.findViewById(R.id.app_iv_ok).performClick();
		PersonChatActivityTest.await(change::isFinishing);
		server.stop();
		assertEquals("修改百鱼号成功", ShadowToast.getTextOfLatestToast());
		assertEquals(808, shadowOf(change).getResultCode());
	}

	/** An ID cleared while OK's check runs is not submitted, and OK on a new ID works again. */
	@Test
	public void okAgainAfterTheIdIsClearedDuringItsCheck() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		LoopbackServer server = new LoopbackServer(0).refuse(98315, 6);	// 6: no account holds the name
		java.util.concurrent.CountDownLatch check = server.hold(98315);
		server.start();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		final ChangeIDActivity change = openIdScreen("yuyou1");
		change.findViewById(R.id.app_iv_ok).performClick();
		((EditText) change.findViewById(R.id.et_vestid)).setText("");
		check.countDown();
		PersonChatActivityTest.await(() -> "请输入百鱼号".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) change.findViewById(R.id.et_vestid)).setText("yuyou2");
		change.findViewById(R.id.app_iv_ok).performClick();
		PersonChatActivityTest.await(change::isFinishing);
		server.stop();
		assertEquals("修改百鱼号成功", ShadowToast.getTextOfLatestToast());
	}
}
