package com.cytanix.app.invitefriend.Contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.add.FriendVerifyActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone contacts: the users among them are added as friends, the others go to the invite page. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactsActivityTest {

	private static CytanixMap contact(String name, String phone) {
		CytanixMap c = new CytanixMap();
		c.put(256, name);
		c.put(4, phone);
		return c;
	}

	@Test
	public void usersAreAddedOthersInvited() {
		InviteContactsActivity screen = Robolectric.buildActivity(InviteContactsActivity.class, new Intent()).setup().get();
		// The contacts read from the phone, then the server's answer: one of them is a user.
		screen.phoneContacts = new ArrayList();
		screen.phoneContacts.add(contact("Ann", "13800007501"));
		screen.phoneContacts.add(contact("Bob", "13800007502"));
		screen.contactsAdapter.setData(screen.phoneContacts);
		CytanixMap user = contact("", "13800007502");
		user.put(48, 7502L);
		ArrayList<CytanixMap> users = new ArrayList<CytanixMap>();
		users.add(user);
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(696, users);
		new UploadContactsCallback(screen, 1).callbackProcess(0, new CytanixMap(reply.toByteArray()));

		assertEquals(2, screen.contactsAdapter.getCount());
		assertEquals(1, screen.friendsAdapter.getCount());
		assertEquals("A", screen.friendsAdapter.sectionOf(0));
		ListView list = new ListView(screen);
		screen.contactsAdapter.getView(1, null, list).findViewById(com.cytanix.app.R.id.contacts_action_tv).performClick();
		Intent verify = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendVerifyActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals(7502L, verify.getLongExtra("code", 0));
		screen.contactsAdapter.getView(0, null, list).findViewById(com.cytanix.app.R.id.contacts_action_tv).performClick();
		assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());
	}
}
