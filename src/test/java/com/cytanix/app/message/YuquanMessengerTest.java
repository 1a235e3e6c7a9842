package com.cytanix.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.MessageStruct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Asking a circle post's owner for the post (sendCycleRequest) goes out as a status request: the
 * packet header names the owner as receiver and packs message type 402, session 146, package 18
 * and media 25; a post that is not stored locally is refused with 31 before anything is sent. A
 * loopback HTTP peer plays the server.
 */
@RunWith(RobolectricTestRunner.class)
public class YuquanMessengerTest {

	private HttpServer server;
	private volatile byte[] seen;

	@Before
	public void setUp() throws Exception {
		for (int port = 20000 + new java.util.Random().nextInt(10000); server == null; port++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (java.net.BindException e) {
			}
		}
		server.createContext("/Server_Instruct.isa", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] buf = readAll(ex.getRequestBody());
				seen = buf;
				byte[] reply = new byte[52];
				System.arraycopy(buf, 0, reply, 0, 36);
				ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN).putInt(36, 0).putShort(42, (short) 0).putInt(44, 0);
				ex.sendResponseHeaders(200, reply.length);
				ex.getResponseBody().write(reply);
				ex.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		return out.toByteArray();
	}

	@Test
	public void aPostRequestNamesItsOwnerAndPacksTheStatusWord() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 1001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		app.testIp = "127.0.0.1:" + server.getAddress().getPort();
		byte[] key = new byte[16];
		Arrays.fill(key, (byte) 7);
		app.setKey(key);

		assertEquals(31, new YuquanMessenger(app).sendCycleRequest(555L));
		assertNull(seen);

		MessageStruct post = new MessageStruct();
		post.code = 555L;
		post.ownerCode = 2002L;
		CycleDatabase.saveCycle(app, post);
		assertEquals(0, new YuquanMessenger(app).sendCycleRequest(555L));
		ByteBuffer head = ByteBuffer.wrap(seen).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(2002L, head.getLong(68));
		assertEquals(402 | 146 << 12 | 18 << 20 | 25 << 27, head.getInt(76));
	}
}
