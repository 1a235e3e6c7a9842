package com.cytanix.app.yuba.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuba.ticket.TicketDialog;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.LoopbackServer;

/** The club's chat-room ticket setup: a tap on a room opens the ticket dialog, whose 确定 is on screen and sets the class. */
@RunWith(RobolectricTestRunner.class)
public class YubaChatTicketSetUpTest {

	@Test
	public void theTicketDialogsConfirmIsOnScreenAndSetsTheClass() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setUserId(1001L);
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			app.setClubCode(77L);
			ContentValues room = new ContentValues();
			room.put("lCode", 7701L);
			room.put("lClubCode", 77L);
			room.put("sTicketClass", 1);
			app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, room);
			YubaChatTicketSetUp setup = Robolectric.buildActivity(YubaChatTicketSetUp.class).setup().get();
			((ListView) setup.findViewById(R.id.lv_chat_ticket)).performItemClick(null, 0, 0);
			// the ticket dialog, under the loading one its classes' load shows
			Dialog ticket = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TicketDialog).findFirst().get();
			PersonChatActivityTest.await(() -> ticket.getWindow().getDecorView().isAttachedToWindow() && server.received.contains(917505));
			assertTrue(SelectReTransmitActivityTest.fingerOn(ticket.getWindow(), ticket.findViewById(R.id.btn_sure)));
			PersonChatActivityTest.await(() -> !ticket.isShowing());
			assertFalse(ticket.isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aDayTicketTapBeforeTheTicketInfoLoadsDoesNotCrash() {
		YubaTicketBuyActivity buy = Robolectric.buildActivity(YubaTicketBuyActivity.class).setup().get();
		buy.findViewById(R.id.relax_day_ticket).performClick();
		assertFalse(buy.isFinishing());
	}

	@Test
	public void theAddManagerScreenSurvivesARotation() {
		ClubAddMemberActivity adding = Robolectric.buildActivity(ClubAddMemberActivity.class).setup().recreate().get();
		assertNotNull(adding.findViewById(R.id.llyt_main));
	}
}
