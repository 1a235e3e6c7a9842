package com.cytanix.app.group.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Renaming a group from its detail screen: the name is kept to 10 characters and handed back. */
@RunWith(RobolectricTestRunner.class)
public class GroupSetNameActivityTest {

	@Test
	public void renameGroup() {
		Intent open = new Intent().putExtra("code", 5001L).putExtra("type", 1).putExtra("name", "老群名");
		GroupSetNameActivity screen = Robolectric.buildActivity(GroupSetNameActivity.class, open).setup().get();
		EditText edit = (EditText) screen.findViewById(R.id.setup_nick_et);
		assertEquals("老群名", edit.getText().toString());

		edit.setText("  ");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());

		edit.setText("一二三四五六七八九十十一");
		assertEquals("一二三四五六七八九十", edit.getText().toString());

		new GroupNameCallback(screen, "一二三四五六七八九十").callbackProcess(0, null);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("一二三四五六七八九十", shadowOf(screen).getResultIntent().getStringExtra("name"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noGroupCodeCloses() {
		GroupSetNameActivity screen = Robolectric.buildActivity(GroupSetNameActivity.class, new Intent()).setup().get();
		assertTrue(screen.isFinishing());
	}
}
