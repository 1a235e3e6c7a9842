package com.cytanix.app.yuquan.publishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.chat.select.SelectReceiversActivity;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A plain circle post: a blank one is refused, a written one is stored for the circle before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class PublishWordsActivityTest {

	private static final long ME = 123456L;

	private static int storedPosts(CytanixApplication app) {
		Cursor c = app.getContentResolver().query(Cycles.Cycle.CONTENT_URI, null,
				Cycles.Cycle.OWNER_CODE + "=?", new String[] { String.valueOf(ME) }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** The databases outlive a test here: later tests must not find this post. */
	@After
	public void dropOwnRows() {
		RuntimeEnvironment.getApplication().getContentResolver().delete(Cycles.Cycle.CONTENT_URI,
				Cycles.Cycle.OWNER_CODE + "=?", new String[] { String.valueOf(ME) });
	}

	@Test
	public void blankPostIsRefusedWrittenPostIsStored() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", ME);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		int before = storedPosts(app);
		Thread.sleep(800);	// an earlier test's tap must not make this one a double click

		// As the circle tab's menu opens it for a plain post.
		PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class,
				new Intent().putExtra("type", 129)).setup().get();
		page.findViewById(R.id.app_iv_search).performClick();
		assertEquals("亲！不能发表空白的鱼榜哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		((EditText) page.findViewById(R.id.et_publish)).setText("  今天钓到三条鲫鱼  ");
		Thread.sleep(1100);	// a second tap within a second counts as a double click
		page.findViewById(R.id.app_iv_search).performClick();
		assertTrue(page.isFinishing());

		int stored = before;
		for (int i = 0; i < 1500 && stored == before; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			stored = storedPosts(app);
		}
		assertEquals(before + 1, stored);
		Cursor c = app.getContentResolver().query(Cycles.Cycle.CONTENT_URI, new String[] { Cycles.Cycle.CONTENT, Cycles.Cycle.TYPE },
				Cycles.Cycle.OWNER_CODE + "=?", new String[] { String.valueOf(ME) }, null);
		assertTrue(c.moveToFirst());
		assertEquals("今天钓到三条鲫鱼|129", c.getString(0) + "|" + c.getInt(1));	// the feed reads the text and kind from here
		c.close();
	}

	/** 新建分组 with a dozen members picked: a finger still reaches 分组名称, and it opens the name's editor. */
	@Test
	public void groupNameReachableAfterPickingADozen() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", ME);
		Thread.sleep(1100);	// an earlier test's tap must not make this one a double click
		PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class,
				new Intent().putExtra("type", 129)).setup().get();
		page.findViewById(R.id.rlyt_kejian_fanwei).performClick();
		PublishKejianFanweiActivity scope = Robolectric.buildActivity(PublishKejianFanweiActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		scope.findViewById(R.id.tv_fanwei_new).performClick();
		FenzuNewActivity group = Robolectric.buildActivity(FenzuNewActivity.class,
				shadowOf(scope).getNextStartedActivity()).setup().get();
		group.gridView.getChildAt(0).findViewById(ViewIds.image).performClick();	// the add cell
		Intent pick = shadowOf(group).getNextStartedActivity();
		SelectReceiversActivity picker = Robolectric.buildActivity(SelectReceiversActivity.class, pick).setup().get();
		List<Map<String, String>> picked = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 12; i++) {
			File head = new File(AppStorage.getBasePath(app, 7100L + i));	// the friend's head, as stored
			head.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(head);
			Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Map<String, String> friend = new HashMap<String, String>();
			friend.put("code", String.valueOf(7100L + i));
			friend.put("name", "鱼友" + i);
			picked.add(friend);
		}
		assertTrue(((SelectionParams) pick.getSerializableExtra("SelectionParams")).callback()
				.onSelectionConfirm(picker, false, true, picked, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, group.members.size());
		assertTrue(SelectReTransmitActivityTest.fingerOn(group.getWindow(), group.findViewById(R.id.rlyt_fenzu_name)));
		assertEquals(EditClearActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
	}

	/** 可见范围, opened again by 新建分组 with its group: a tap on 分组 and then on 公开 moves the check to the tapped row. */
	@Test
	public void scopeRowsMoveTheCheck() throws Exception {
		Thread.sleep(1100);	// an earlier test's tap must not make this one a double click
		PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class,
				new Intent().putExtra("type", 129)).setup().get();
		page.findViewById(R.id.rlyt_kejian_fanwei).performClick();
		PublishKejianFanweiActivity scope = Robolectric.buildActivity(PublishKejianFanweiActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		scope.findViewById(R.id.tv_fanwei_new).performClick();
		FenzuNewActivity group = Robolectric.buildActivity(FenzuNewActivity.class,
				shadowOf(scope).getNextStartedActivity()).setup().get();
		group.findViewById(R.id.btn_fenzu_new).performClick();
		scope = Robolectric.buildActivity(PublishKejianFanweiActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
		ImageView open = (ImageView) scope.findViewById(R.id.iv_fanwei_gongkai), grouped = (ImageView) scope.findViewById(R.id.iv_fanwei_fenzu);
		scope.findViewById(R.id.rlyt_fanwei_fenzu).performClick();
		assertEquals(R.drawable.btn_shezhi_sex_press, shadowOf(grouped.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_shezhi_sex_normal, shadowOf(open.getDrawable()).getCreatedFromResId());
		scope.findViewById(R.id.rlyt_fanwei_gongkai).performClick();
		assertEquals(R.drawable.btn_shezhi_sex_press, shadowOf(open.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_shezhi_sex_normal, shadowOf(grouped.getDrawable()).getCreatedFromResId());
	}

	/** 新建分组 takes a picked friend whose head is not stored yet, with the default head. */
	@Test
	public void groupTakesAFriendWithNoStoredHead() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		FenzuNewActivity group = Robolectric.buildActivity(FenzuNewActivity.class).setup().get();
		group.gridView.getChildAt(0).findViewById(ViewIds.image).performClick();	// the add cell
		Intent pick = shadowOf(group).getNextStartedActivity();
		SelectReceiversActivity picker = Robolectric.buildActivity(SelectReceiversActivity.class, pick).setup().get();
		new File(AppStorage.getBasePath(app, 7200L)).delete();
		Map<String, String> friend = new HashMap<String, String>();
		friend.put("code", "7200");
		friend.put("name", "新鱼友");
		List<Map<String, String>> picked = new ArrayList<Map<String, String>>();
		picked.add(friend);
		assertTrue(((SelectionParams) pick.getSerializableExtra("SelectionParams")).callback()
				.onSelectionConfirm(picker, false, false, picked, true));
		assertEquals(1, group.members.size());
		assertTrue(group.members.get(0).get("icon") instanceof Bitmap);
	}

	/** 新建分组 names each member it shows: the name under a head can be read. */
	@Test
	public void groupMemberNameReadable() {
		FenzuNewActivity group = Robolectric.buildActivity(FenzuNewActivity.class).setup().get();
		HashMap<String, Object> member = new HashMap<String, Object>();	// as SelectionConfirmListener adds one
		member.put("text", "鱼友0");
		member.put("icon", Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565));
		group.members.add(member);
		group.gridView.updateAdapter();
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) group.gridView.getChildAt(0).findViewById(ViewIds.text);
		assertEquals("鱼友0", name.getText().toString());
		assertTrue(Color.alpha(name.getCurrentTextColor()) > 0);
	}
}
