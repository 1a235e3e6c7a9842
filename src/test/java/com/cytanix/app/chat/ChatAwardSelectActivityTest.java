package com.cytanix.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.QuanChats;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An award message's sign-ups (nothing in the tree opens the screen: a plain intent): a pick returns. */
@RunWith(RobolectricTestRunner.class)
public class ChatAwardSelectActivityTest {

	@Test
	public void aPickedSignUpIsHandedBack() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setAccountCode(8901L, 1L, 2L, 3L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 8901L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		signUp(500L, 8902L, "阿海");
		signUp(500L, 8903L, "阿岚");
		signUp(501L, 8904L, "老周");	// another message's

		ChatAwardSelectActivity screen = Robolectric.buildActivity(ChatAwardSelectActivity.class, new Intent()
				.putExtra("code", 500L).putExtra("key", 7L).putExtra("groupCode", 8910L)).setup().get();
		ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(R.id.fragment_rlyt)).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请选择报名者", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		shadowOf(list).performItemClick("阿岚".equals(list.getAdapter().getItem(0)) ? 0 : 1);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ArrayList<?> codes = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("codeList");
		assertEquals(8903L, codes.get(0));
		assertEquals(7L, shadowOf(screen).getResultIntent().getLongExtra("key", 0));
	}

	private static void signUp(long message, long code, String name) {
		ContentValues v = new ContentValues();
		v.put("messageCode", message);
		v.put("lAwarderCode", code);
		v.put("sAwarderName", name);
		RuntimeEnvironment.getApplication().getContentResolver().insert(QuanChats.AWardFriend.CONTENT_URI, v);
	}
}
