package com.cytanix.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.WoodFishChatMessage;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.WoodFishProvider;
import com.cytanix.util.provider.tables.WoodFishTable;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The wood-fish package and Buddha hall read what WoodFishDao keeps: pestles (wood 4) and incense
 * (wood 5) are one row per class and player, and Buddha names are kept per packed code (Message2.type).
 */
@RunWith(RobolectricTestRunner.class)
public class WoodFishDaoTest {

	private AppCore app;

	@Before
	public void setUp() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 2001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(WoodFishProvider.class, WoodFishTable.AUTHORITY);
	}

	private static AltFrameHeader pestle(byte tier, int left, int fish) {
		AltFrameHeader h = new AltFrameHeader();
		h.priority = tier;
		h.length = left;
		h.flags = fish;
		h.timestamp = 2001L;
		return h;
	}

	@Test
	public void pestlesAndIncenseAreKeptPerClass() {
		WoodFishDao.savePestle(app, pestle((byte) 2, 5, 0));
		WoodFishDao.savePestle(app, pestle((byte) 2, 3, 40));	// same class: updated, not added
		WoodFishDao.savePestle(app, pestle((byte) 1, 1, 0));
		FrameHeader incense = new FrameHeader();
		incense.priority = 3;
		incense.length = 7;
		incense.timestamp = 2001L;
		WoodFishDao.saveIncense(app, incense);

		ArrayList<AltFrameHeader> pestles = WoodFishDao.getPestleList(app, 2001L);
		assertEquals(2, pestles.size());
		for (AltFrameHeader h : pestles) {
			if (h.priority == 2) {
				assertEquals(3, h.length);
				assertEquals(40, h.flags);
			}
		}
		ArrayList<FrameHeader> incenses = WoodFishDao.getIncenseList(app, 2001L);
		assertEquals(1, incenses.size());
		assertEquals(7, incenses.get(0).length);
		assertNull(WoodFishDao.getPestleList(app, 2002L));	// another player has none
	}

	@Test
	public void buddhaNamesSkipBlankAndUpdateByIndex() {
		Message2 item = new Message2();
		item.sequence = 1029;
		item.type = Message2.pack(2, 1029);
		item.title = "观音";
		item.extra = 77L;
		WoodFishDao.saveBuddhaListItem(app, item);
		item.title = "观世音";
		WoodFishDao.saveBuddhaListItem(app, item);
		Message2 blank = new Message2();
		blank.sequence = 5;
		blank.title = " ";
		WoodFishDao.saveBuddhaListItem(app, blank);

		assertEquals(1, WoodFishDao.getBuddhaList(app).size());
		assertEquals("观世音", WoodFishDao.getBuddhaList(app).get(item.type).title);
		assertEquals("观世音", WoodFishDao.getBuddhaListItemName(app, item.type));
	}

	@Test
	public void anAckRecodesTheRowStoredUnderTheSendCode() {
		WoodFishChatMessage sent = new WoodFishChatMessage();
		sent.lMessageCode = 1700000000001L;
		sent.sSession = 27;
		sent.lGroup = 88L;
		sent.isSend = 1;
		sent.state = 1;
		sent.strContent = "南无";
		WoodFishDao.insertChatMsg(app, sent);
		// the ack carries the server's code for the message stored under the send code
		sent.lMessageCode = 555L;
		sent.state = 0;
		WoodFishDao.updateAckChatMsg(app, sent, 1700000000001L);

		Cursor c = app.getContentResolver().query(WoodFishTable.WoodFishChat.CONTENT_URI, new String[] { "messageCode" }, null, null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(555L, c.getLong(0));
		} finally {
			c.close();
		}
	}
}
