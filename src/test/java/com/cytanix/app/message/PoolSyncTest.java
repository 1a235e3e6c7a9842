package com.cytanix.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytanix.app.yutang.helper.ItemInfo;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.game.Grade;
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
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fish pond refreshes a rod with PoolSync.loadPoolInfo, which normalises the rod the
 * server sends before it is stored, and lists the members to freeze with loadPlayerList; local
 * preconditions fail with -1 before anything is sent. A loopback HTTP peer plays the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolSyncTest {

	private HttpServer server;
	private volatile int requests;
	private volatile long seenPod;
	private volatile boolean members;
	private volatile long ownCode;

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

	/** The server's side: answers with the receive time (tag 35) and the rod (tag 18). */
	private byte[] answer(byte[] buf) {
		requests++;
		ByteBuffer head = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
		TlvCodec in = new TlvCodec();
		in.setInput(buf, 52, head.getInt(36));
		if (in.seekField((short) 399)) seenPod = in.readLong();

		if (members) {
			return reply(buf, memberList());
		}
		// state 2 in bits 5-7, rod kind 10 in bits 8-11, pair 3 in bits 12-13; killCount 4
		int level = 2 << 5 | 10 << 8 | 3 << 12;
		ByteBuffer rod = ByteBuffer.allocate(76).order(ByteOrder.LITTLE_ENDIAN);
		rod.putLong(seenPod).putInt(level).putInt(6).putInt(1).putInt(0).putInt(0).putInt(120)
				.putLong(0).putLong(0).putInt(300).putInt(0).putLong(0).putInt(0).putInt(0).putInt(0);
		TlvCodec out = new TlvCodec();
		out.writeIntField((short) 35, 1700000000);
		out.writeField((short) 18, rod.array(), 0, 76);
		return reply(buf, out);
	}

	/** The user's own entry, a frozen member (bit 26 of the first int) and an unfrozen one. */
	private TlvCodec memberList() {
		TlvCodec out = new TlvCodec();
		long[] codes = { ownCode, 5001L, 5002L };
		int[] words = { 0, 1 << 26, 0 };
		for (int i = 0; i < 3; i++) {
			byte[] entry = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(codes[i]).putInt(words[i]).putInt(0).array();
			out.writeField((short) 18, entry, 0, 16);
		}
		return out;
	}

	private static byte[] reply(byte[] buf, TlvCodec out) {
		byte[] reply = new byte[52 + out.bufLen];
		System.arraycopy(buf, 0, reply, 0, 36);
		ByteBuffer r = ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN);
		r.putInt(36, out.bufLen).putShort(42, (short) 0).putInt(44, 0);
		System.arraycopy(out.buffer, out.bufStart, reply, 52, out.bufLen);
		return reply;
	}

	private PoolSync sync() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getAddress().getPort();
		// pond requests are signed, so they need a logged-in key
		byte[] key = new byte[16];
		Arrays.fill(key, (byte) 7);
		app.setKey(key);
		return new PoolSync(app);
	}

	@Test
	public void aRodInStateTwoIsResetAndKeepsItsLocalPair() {
		Grade rod = new Grade();
		rod.serialNo = 880001L;
		rod.level = 2 << 12;
		rod.killCount = 4;

		assertEquals(0, sync().loadPoolInfo(rod));
		assertEquals(880001L, seenPod);
		assertEquals(1700000000, rod.drawCount);
		// bits 5-7 cleared, the kind kept, bits 12-13 back to the local pair 2
		assertEquals(10 << 8 | 2 << 12, rod.level);
		assertEquals(0, rod.lossCount);
		assertEquals(5, rod.killCount);
		assertEquals(10, rod.assistCount);
		assertEquals(300, rod.score);
	}

	@Test
	public void frozenMembersFollowTheOthersAndAreNumberedInOrder() {
		members = true;
		ownCode = ((AppCore) RuntimeEnvironment.getApplication()).getAccountCode();
		ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
		assertEquals(0, sync().loadPlayerList(list));
		assertEquals(2, list.size());
		assertEquals(5002L, list.get(0).value);
		assertFalse(list.get(0).enabled);
		assertEquals(0, list.get(0).count);
		assertEquals(5001L, list.get(1).value);
		assertTrue(list.get(1).enabled);
		assertEquals(1, list.get(1).count);
	}

	@Test
	public void localPreconditionsFailBeforeSending() {
		PoolSync sync = sync();
		assertEquals(-1, sync.addFish(-1, 880002L, 0, 0L));
		assertEquals(-1, sync.sendFishAction(0L, 880002L, 0, 1, 0, 0, null));
		assertEquals(0, requests);
	}
}
