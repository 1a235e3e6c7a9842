package com.cytanix.app.yubao.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.webinfo.PageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A merchant's fish report page is shared to the circle from its menu, with a remark. */
@RunWith(RobolectricTestRunner.class)
public class YubaoInfoActivityTest {

	private static final long ME = 123456L;

	private static int storedPosts(CytanixApplication app) {
		Cursor c = app.getContentResolver().query(Cycles.Cycle.CONTENT_URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** The circle database outlives a test here: later tests must not find these posts. */
	@After
	public void dropOwnPosts() {
		RuntimeEnvironment.getApplication().getContentResolver().delete(Cycles.Cycle.CONTENT_URI,
				Cycles.Cycle.OWNER_CODE + "=?", new String[] { String.valueOf(ME) });
	}

	@Test
	public void sharesReportToCircleWithRemark() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", ME);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);

		// As EntityInfoClickListener opens a merchant's report (the page itself is not fetched here).
		PageInfo info = new PageInfo();
		info.title = "502鱼庄";
		info.description = "";
		info.url = "http://127.0.0.1:9/paper";
		info.savePath = "";
		info.timestamp = 77L;
		YubaoInfoActivity page = Robolectric.buildActivity(YubaoInfoActivity.class, new Intent()
				.putExtra("url", info).putExtra("sender", 0).putExtra("group", 0)
				.putExtra("implt", ChatNetOperator.class.getName()).putExtra("entityCode", 502L)).setup().get();

		int stored = storedPosts(app);

		// Menu, then its second entry: share to the circle.
		page.findViewById(R.id.yuxin_menu_btn).performClick();
		assertTrue(page.popupWindow.isShowing());
		page.popupWindow.getContentView().findViewById(R.id.llyt_1).performClick();
		Dialog share = null;
		for (int i = 0; i < 1500 && share == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			share = ShadowDialog.getLatestDialog();
		}
		assertEquals("502鱼庄", ((TextView) share.findViewById(R.id.title)).getText().toString());
		EditText remark = (EditText) share.findViewById(R.id.input);
		// A remark is cut to 50 characters, with a word why.
		remark.setText(new String(new char[60]).replace('\0', '鱼'));
		assertEquals(50, remark.getText().length());
		assertEquals("字数超过50个字,发送会自动截取", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		remark.setText("  好鱼  ");
		share.findViewById(R.id.checkConfirm).performClick();

		// The post is stored before it is sent, then the outcome is told.
		for (int i = 0; i < 1500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享鱼榜"));
		assertEquals(stored + 1, storedPosts(app));
		assertEquals("好鱼", page.webInfo.remark);
	}
}
