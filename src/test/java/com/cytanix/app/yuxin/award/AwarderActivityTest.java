package com.cytanix.app.yuxin.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fly award's winners, as the award row in a chat opens them. */
@RunWith(RobolectricTestRunner.class)
public class AwarderActivityTest {

	/** On a 720x1280 display the letter bar stands beside the list, right of each row's check mark, not over it. */
	@Test
	public void letterBarStandsRightOfTheRowsCheckMarks() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setAccountCode(8911L, 1L, 2L, 3L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 8911L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		ContentValues v = new ContentValues();
		v.put("messageCode", 610L);
		v.put("lAwarderCode", 8912L);
		v.put("sAwarderName", "阿海");
		app.getContentResolver().insert(QuanChats.AWardFriend.CONTENT_URI, v);

		AwarderActivity screen = Robolectric.buildActivity(AwarderActivity.class, new Intent().putExtra("MessageCode", 610L)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		View root = screen.getWindow().getDecorView();
		PersonChatActivityTest.await(() -> {
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			return list.getChildCount() > 0;
		});
		View mark = list.getChildAt(0).findViewById(R.id.iv_select), bar = screen.findViewById(R.id.alphabeticBar);
		int[] at = new int[2], markAt = new int[2], barAt = new int[2];
		list.getLocationInWindow(at);
		mark.getLocationInWindow(markAt);
		bar.getLocationInWindow(barAt);
		assertTrue(mark.getWidth() > 0 && markAt[0] + mark.getWidth() <= barAt[0]);
		assertEquals(at[0] + list.getWidth(), barAt[0]);
		assertEquals(at[1], barAt[1]);
		assertEquals(list.getHeight(), bar.getHeight());
	}
}
