package com.cytanix.app.yuqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.QuanChats;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The groups page, opened from the play menu's groups entry: it lists the account's groups,
 * a tap opens the group's detail, and a group of a kind without a page only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class YuqunFragmentTest {

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));	// loaders rerun at most once a second
			Thread.sleep(10);
		}
	}

	private static void group(CytanixApplication app, long code, String name, String letters, int type) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strName", name);
		v.put("strLetter", letters);	// as the group sync writes it; the list sorts by it
		v.put("bType", type);
		v.put("iToken", 1);
		v.put("deleteFlag", 1);
		v.put("lCreateCode", 3001L);
		v.put("iNum", 3);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
	}

	@Test
	public void groupsAreListedAndOpened() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(3001L);
		group(app, 7301L, "周末钓友", "ZMDY", 1);
		group(app, 7302L, "水库群", "SKQ", 1);
		group(app, 7303L, "旧群", "JQ", 99);
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.llyt_bottomcenter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment main = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		home.findViewById(R.id.ll_yuzhu).performClick();	// the play menu's header: groups (YuxiMasterFragment.openYuzhu)
		settle();
		YuqunFragment groups = (YuqunFragment) main.getCurrentFragment();
		ListView list = (ListView) groups.getView().findViewById(R.id.lv_main);
		// a section bar over the three groups in the order of their letters: 旧群 (a kind without a page), 水库群, 周末钓友
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("未找到对应的页面", ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(2);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(YuqunDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7302L, detail.getLongExtra("groupCode", 0));
		assertFalse(detail.getBooleanExtra("isMessage", true));
		shadowOf(list).performItemClick(3);
		assertEquals(7301L, shadowOf(home).getNextStartedActivity().getLongExtra("groupCode", 0));
	}
}
