package com.cytanix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.struct.bundle.Bundle2;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.packet.FlagInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LoopbackServer;

/**
 * A circle post handed to the service as its type-1 intent ("yuquansubitem", a Bundle2) goes through
 * YubaMessageHandler and is stored as a post of the logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class CytanixIntentServiceTest {

	@Test
	public void storesPostOfYuquanSubitem() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(8101L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 8101L);
		BaseProvider.notifyChanged(app, app.getPackageName());

		TlvCodec body = new TlvCodec();
		body.reset();
		body.writeStringField((short) 9, " first catch ");
		Bundle2 item = new Bundle2();
		item.data = new byte[32 + body.bufLen];
		System.arraycopy(body.buffer, 0, item.data, 32, body.bufLen);
		item.header = new FlagInfo();
		item.header.messageType = 400;
		item.header.messageCode = 9001L;
		item.header.senderCode = 8102L;
		item.header.receiverCode = 8101L;
		item.header.tagSubitTxt = 1;
		item.info = new MessageStruct();
		item.info.date = "2026-12-15 10:00:00";
		item.extra = new ExtendedRecord();
		item.extra.category = 1;
		item.extra.size = 7;
		Intent intent = new Intent(app, CytanixIntentService.class).putExtra("type", 1).putExtra("yuquansubitem", item);

		Robolectric.buildIntentService(CytanixIntentService.class, intent).create().get().onHandleIntent(intent);

		MessageStruct post = CycleDatabase.getCycle(app, 9001L);
		assertNotNull(post);
		assertEquals("first catch", post.content);
		assertEquals(129, post.type);
		assertEquals("2026-12-15 10:00:00", post.date);
		assertEquals(7, post.messageIndex);
		assertEquals(8102L, CycleDatabase.getOwnerCode(app, 9001L));
	}

	@Test
	public void cardGiftIsStoredWithItsValue() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(8103L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 8103L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			app.testIp = "127.0.0.1:" + server.getPort();
			// the card's detail: a discount card (type 3) of 8.5 (85 tenths)
			server.answerBytes(0x00090004, 179, new byte[] {3, 0}).answerInts(0x00090004, 35, 85);

			TlvCodec body = new TlvCodec();
			body.reset();
			body.writeLongField((short) 108, 7201L);
			body.writeIntField((short) 107, 1);
			Bundle2 gift = new Bundle2();
			gift.data = new byte[32 + body.bufLen];
			System.arraycopy(body.buffer, 0, gift.data, 32, body.bufLen);
			gift.header = new FlagInfo();
			gift.header.messageType = 161;
			gift.header.messageCode = 9002L;
			gift.header.senderCode = 8104L;
			gift.header.receiverCode = 8103L;
			gift.info = new MessageStruct();
			gift.extra = new ExtendedRecord();
			Intent intent = new Intent(app, CytanixIntentService.class).putExtra("type", 1).putExtra("yuquansubitem", gift);

			Robolectric.buildIntentService(CytanixIntentService.class, intent).create().get().onHandleIntent(intent);

			Cursor row = app.getContentResolver().query(ChatParams.getUri(app, 1, 0), new String[] {"description"},
					"messageCode=?", new String[] {"9002"}, null);
			assertTrue(row.moveToFirst());
			assertEquals("8.5\u6298", row.getString(0));
			row.close();
		} finally {
			server.stop();
		}
	}
}
