package com.cytanix.app.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The work group's contact picker. Nothing in the app opens it; it is opened with the extras its onCreate reads. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

	/** Several members show at once, each on one line, and a finger on a member's row ticks his box beside his name (确定(1)). */
	@Test
	public void fingerOnAMembersOneLineRowPicksHim() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		long group = 0x246L << 19;
		for (long code = 4001L; code <= 4003L; code++) {
			ContentValues member = new ContentValues();
			member.put("lRoomCode", group);
			member.put("lMemberCode", code);
			member.put("bRole", 0);
			app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(group), member);
		}
		SelectContactsActivity screen = Robolectric.buildActivity(SelectContactsActivity.class,
				new Intent(app, SelectContactsActivity.class).putExtra("lGroup", group).putExtra("title", "选择成员")
						.putExtra("isMultiSelection", true)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.yuquan_select_receivers_dlg_lv);
		PersonChatActivityTest.await(() -> list.getChildCount() >= 3);
		assertTrue(list.getChildCount() >= 3);
		View row = list.getChildAt(0);
		assertTrue(SelectReTransmitActivityTest.fingerOn(screen.getWindow(), row));
		TextView confirm = (TextView) screen.findViewById(R.id.yuquan_select_receivers_confirm_btn);
		PersonChatActivityTest.await(() -> confirm.getText().toString().endsWith("(1)"));
		assertEquals("确定(1)", confirm.getText().toString());
		CheckBox box = (CheckBox) row.findViewById(R.id.cb_select);
		assertTrue(box.isChecked() && box.getLeft() > row.findViewById(R.id.tv_name).getLeft()
				&& row.getHeight() <= 64 * screen.getResources().getDisplayMetrics().density);
	}
}
