package com.cytanix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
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
}
