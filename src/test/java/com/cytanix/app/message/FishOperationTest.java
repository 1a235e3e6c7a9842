package com.cytanix.app.message;

import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.report.FishCapital;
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
import java.util.List;
import java.util.Vector;

/**
 * The fish basket's store list pages through FishOperation.syncCapital: each 48-byte
 * entry fills the fields the Capital table keeps, and a positive field 313 asks for the next page,
 * sent with the number of entries already received. A loopback HTTP peer plays the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FishOperationTest {

	private HttpServer server;
	private final List<Integer> seenCounts = new Vector<Integer>();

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

	/** One entry per page; the first page says more follow. */
	private byte[] answer(byte[] buf) {
		ByteBuffer head = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
		TlvCodec in = new TlvCodec();
		in.setInput(buf, 52, head.getInt(36));
		int count = in.seekField((short) 12) ? in.readInt() : -1;
		seenCounts.add(count);

		// code, ctrl, cursor, serial, price, count, left, top owner, created, updated
		byte[] entry = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN).putLong(9000L + count).putInt(0x21)
				.putInt(2).putInt(3).putInt(100 * (count + 1)).putInt(20).putInt(7).putLong(5555L).putInt(1700000000)
				.putInt(1700000500).array();
		TlvCodec out = new TlvCodec();
		out.writeField((short) 18, entry, 0, 48);
		out.writeIntField((short) 313, count == 0 ? 1 : 0);
		byte[] reply = new byte[52 + out.bufLen];
		System.arraycopy(buf, 0, reply, 0, 36);
		ByteBuffer r = ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN);
		r.putInt(36, out.bufLen).putShort(42, (short) 0).putInt(44, 0);
		System.arraycopy(out.buffer, out.bufStart, reply, 52, out.bufLen);
		return reply;
	}

	@Test
	public void aSecondPageIsAskedFromTheCountAlreadyReceived() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getAddress().getPort();
		byte[] key = new byte[16];
		Arrays.fill(key, (byte) 7);
		app.setKey(key);

		ArrayList<FishCapital> outcome = new ArrayList<FishCapital>();
		assertEquals(0, new FishOperation(app).syncCapital(0, outcome));
		assertEquals(Arrays.asList(0, 1), new ArrayList<Integer>(seenCounts));
		assertEquals(2, outcome.size());
		assertEquals(9000L, outcome.get(0).code);
		assertEquals(100, outcome.get(0).price);
		assertEquals(0x21, outcome.get(0).ctrl);
		assertEquals(7, outcome.get(0).left);
		assertEquals(5555L, outcome.get(0).topOwner);
		assertEquals(1700000500, outcome.get(0).updateTime);
		assertEquals(9001L, outcome.get(1).code);
		assertEquals(200, outcome.get(1).price);
	}
}
