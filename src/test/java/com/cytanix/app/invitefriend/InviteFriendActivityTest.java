package com.cytanix.app.invitefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.invitefriend.Contacts.InviteContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends (nothing in the tree opens it, so a plain intent): my number, the number search, the contacts screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

	@Test
	public void numberSearchScanAndContacts() {
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, new Intent()).setup().get();
		CytanixMap number = new CytanixMap();
		number.put(4, "cx7401");
		new InviteStatusCallback(invite).callbackProcess(0, number);
		assertEquals("cx7401", ((TextView) invite.findViewById(R.id.invitefriend_myscan_tv)).getText().toString());

		// The search takes digits only; a number opens that user's profile.
		invite.findViewById(R.id.invitefriend_search_btn).performClick();
		LinearLayout search = (LinearLayout) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((EditText) search.getChildAt(0)).setText("cx");
		((Button) search.getChildAt(1)).performClick();
		assertEquals("请输入手机号或号码", ShadowToast.getTextOfLatestToast());
		((EditText) search.getChildAt(0)).setText("7402");
		((Button) search.getChildAt(1)).performClick();
		Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.cytanix.app.friend.detail.FriendDetailActivity", profile.getComponent().getClassName());
		assertEquals(7402L, profile.getLongExtra("code", 0));

		invite.findViewById(R.id.invitefriend_myscan_llyt).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		invite.findViewById(R.id.invitefriend_phone_rlyt).performClick();
		assertEquals(InviteContactsActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
