package com.cytanix.app.tower.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

/**
 * Every tower screen loads its tower with refreshRoom: the request goes to the tower's owner with
 * the tower kind, and the reply fills the tower, the user's own entry and the capacity. A loopback
 * HTTP peer plays the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TowerApiTest {

	private HttpServer server;
	private volatile int status;
	private volatile boolean withPlayer;
	private volatile long seenTarget;
	private volatile int seenKind = -1;

	@Before
	public void setUp() throws Exception {
		// Connection writes the port as a short into the URL, so the peer takes one below 32768.
		for (int port = 20000 + new java.util.Random().nextInt(10000); server == null; port++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (java.net.BindException e) {
			}
		}
		server.createContext("/Server_Instruct.isa", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] reply = answer(readAll(ex.getRequestBody()));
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

	/** The server's side: notes target and tower kind, answers with status and the tower. */
	private byte[] answer(byte[] buf) {
		ByteBuffer head = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
		seenTarget = head.getLong(24);
		TlvCodec in = new TlvCodec();
		in.setInput(buf, 52, head.getInt(36));
		if (in.seekField((short) 99)) seenKind = in.readByte();

		ByteBuffer tower = ByteBuffer.allocate(320).order(ByteOrder.LITTLE_ENDIAN);
		tower.putInt(0, 250);			// fish weight
		tower.put(76, (byte) 12);		// layers
		tower.putLong(88, 4321L);		// first of the top three
		ByteBuffer player = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
		player.putLong(0, 55L).putInt(8, 1 | 9 << 6);	// played, on layer 9
		TlvCodec out = new TlvCodec();
		out.writeField((short) 18, tower.array(), 0, 320);
		if (withPlayer) out.writeField((short) 288, player.array(), 0, 16);
		out.writeIntField((short) 137, 5000);
		byte[] reply = new byte[52 + out.bufLen];
		System.arraycopy(buf, 0, reply, 0, 36);
		ByteBuffer r = ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN);
		r.putInt(36, out.bufLen).putShort(42, (short) 0).putInt(44, status);
		System.arraycopy(out.buffer, out.bufStart, reply, 52, out.bufLen);
		return reply;
	}

	private int refresh(Profile tower, PlayerFlags me) {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getAddress().getPort();
		return new TowerApi(app).refreshRoom(tower, me);
	}

	@Test
	public void loadsTowerOfItsOwnerWithUsersLayer() {
		withPlayer = true;
		Profile tower = new Profile();
		tower.timeStamp = 777001L;
		tower.cursor = 1;
		int ret = refresh(tower, new PlayerFlags());

		assertEquals(0, ret);
		assertEquals(777001L, seenTarget);
		assertEquals(1, seenKind);
		assertEquals(250, tower.versionCode);
		assertEquals(12, tower.flagByteA);
		assertEquals(4321L, tower.keyCodes[0]);
		assertTrue(tower.enabled);
		assertEquals(9, tower.maxCount);
		assertEquals(1, tower.offset);
		assertEquals(5000, tower.capacity);
	}

	@Test
	public void notJoinedWithoutOwnEntryAndNothingReadOnError() {
		Profile tower = new Profile();
		tower.timeStamp = 777002L;
		assertEquals(0, refresh(tower, new PlayerFlags()));
		assertFalse(tower.enabled);
		assertEquals(0, tower.maxCount);
		assertEquals(12, tower.flagByteA);

		status = 35;
		withPlayer = true;
		Profile built = new Profile();
		built.timeStamp = 777003L;
		assertEquals(35, refresh(built, new PlayerFlags()));
		assertEquals(0, built.flagByteA);
		assertFalse(built.enabled);
	}
}
