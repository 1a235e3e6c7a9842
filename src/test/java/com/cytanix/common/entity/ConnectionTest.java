package com.cytanix.common.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytanix.common.app.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A request built by Connection (52-byte header + TLV body) goes over UDP to a loopback peer that
 * reads it with TlvCodec and answers; Connection parses the answer with its own header check.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

	private DatagramSocket server;
	private volatile String seenAccount;
	private volatile long seenValue;

	@Before
	public void setUp() throws Exception {
		server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
	}

	@After
	public void tearDown() {
		server.close();
	}

	/** Answers one request; serialDelta != 0 answers with a wrong serial number. */
	private Thread answerOnce(final int serialDelta) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					byte[] buf = new byte[4096];
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					server.receive(p);
					int bodyLen = le32(buf, 36);
					TlvCodec in = new TlvCodec();
					in.setInput(buf, 52, bodyLen);
					if (in.seekField((short) 3)) seenAccount = in.readString();
					if (in.seekField((short) 59)) seenValue = in.readLong();

					TlvCodec out = new TlvCodec();
					out.writeLongField((short) 59, seenValue * 2);
					out.writeStringField((short) 338, "pond");
					byte[] reply = new byte[52 + out.bufLen];
					System.arraycopy(buf, 0, reply, 0, 32);
					put32(reply, 32, le32(buf, 32) + serialDelta);
					put32(reply, 36, out.bufLen);
					System.arraycopy(out.buffer, out.bufStart, reply, 52, out.bufLen);
					server.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
				} catch (Exception e) {
				}
			}
		});
		t.start();
		return t;
	}

	private Connection request(long value) {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		Connection c = new Connection(app);
		byte[] header = new byte[52];
		header[24] = 5;		// code
		header[32] = 9;		// serial number
		c.loadResponse(0x18004, header);
		c.writeStringField((short) 3, "10086");
		c.writeLongField((short) 59, value);
		return c;
	}

	@Test
	public void requestIsReadByPeerAndReplyIsParsed() throws Exception {
		Thread t = answerOnce(0);
		Connection c = request(21L);
		int ret = c.send(false, true, "127.0.0.1", server.getLocalPort());
		t.join(5000);

		assertEquals(0, ret);
		assertEquals("10086", seenAccount);
		assertEquals(21L, seenValue);
		assertTrue(c.seekField((short) 59));
		assertEquals(42L, c.readLong());
		assertTrue(c.seekField((short) 338));
		assertEquals("pond", c.readString());
		assertFalse(c.seekField((short) 60));
	}

	@Test
	public void replyWithOtherSerialNumberIsRefused() throws Exception {
		Thread t = answerOnce(1);
		Connection c = request(1L);
		int ret = c.send(false, true, "127.0.0.1", server.getLocalPort());
		t.join(5000);
		assertEquals(-3, ret);
	}

	@Test
	public void readLongKeepsAllEightBytes() throws Exception {
		PacketBuffer b = new PacketBuffer();
		b.setInput(new byte[] {8, 7, 6, 5, 4, 3, 2, 1}, 0, 8);
		assertEquals(0x0102030405060708L, b.readLong());
	}

	private static int le32(byte[] b, int o) {
		return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
	}

	private static void put32(byte[] b, int o, int v) {
		b[o] = (byte) v;
		b[o + 1] = (byte) (v >> 8);
		b[o + 2] = (byte) (v >> 16);
		b[o + 3] = (byte) (v >> 24);
	}
}
