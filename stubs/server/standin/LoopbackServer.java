/*
 * Stand-in for the app's backend (the registration server "reg.server.example:30802" and the
 * account server it hands out), which can't be had. It listens on 127.0.0.1 only: UDP and HTTP
 * (POST /Server_Instruct.isa) on the same port number.
 *
 * It speaks the client's own framing as the client code defines it (com.cytanix.common.entity
 * Connection/TlvCodec, util.struct.encode): a 52-byte little-endian header (instruction at 4,
 * MAC at 8, codes at 16 and 24, serial no. at 32, body length at 36, extra header length at 42,
 * result at 44, pad nibble in byte 50) followed by TLV fields (u16 key, length byte or 0x8N + N
 * bytes, value). Crypto as in CryptoUtil: AES/ECB, MAC = first 8 bytes XOR last 8 bytes of
 * AES(md5(data)). Written here from what the client does; it uses none of the app's classes.
 *
 * What it answers:
 *  - 98308 (registration): field 3 = account key. An empty key (nothing but an area code) gets
 *    result 31 (no such account); any other key gets field 4 = account code and field 5 = the
 *    server table (ip 127.0.0.1, and this port as its port, web port and heartbeat port).
 *  - 163841 (fetch IV): field 343 = 16 random bytes.
 *  - 163842 (login): success. For an account given with a password, the MAC at 8..15 over bytes
 *    16..23, keyed with AES(iv, md5(password)), must match, else result 272 with field 2 = 1.
 *  - the 12-byte UDP heartbeat: echoed back (the client reads flag 6, i.e. nothing to fetch).
 *    notice() then tells the heartbeat's socket that a room, or the user, has messages (the client's
 *    UdpRecvThread).
 *  - 230920 (fetch a message by the code at the start of field 16): the message given to message(),
 *    as the body (32-byte header, then its fields); its ack is dropped.
 *  - ACKS (MessageOperation.FETCH_ACKS, a number the client tree doesn't give, chosen there): for the
 *    code at 24, the user's account or a room, one field 13 per ack still waiting for a message held
 *    for it (its receiver, or the user a post is held for, see post), newest first: code, index word
 *    (year since 2013 in bits 26-31, the message's class in bits 20-25), sequence 0, receiver.
 *  - 134447105 carrying a circle post (type 400, session 144, as YuquanMessenger.sendTopicMsg sends one) or a
 *    picture reply to one (session 145, as sendCommentReply sends it): it is stored under a code of its own
 *    (seconds into the year from bit 8, a count in the low byte), fetchable as a message (230920), and field
 *    13 answers that code, the index word (year since 2013 in bits 26-31, the post's package as its class in
 *    bits 20-25, the number of stored posts as its index) and sequence 0.
 *  - 134447109 carrying a comment (type 402, session 146, as YuquanMessenger.sendRewardMsg sends one): the
 *    comment is stored the same way under a code of its own, as its sender's own copy (its head's param in
 *    field 288, the client's own code of it in field 735 as sent), held for its sender: the sender's notice
 *    lists it, and the client takes that code for the comment from it (YubaMessageHandler, an echo of one's
 *    own reply). The answer carries no data, as sendRewardMsg reads none.
 *  - 32769 asking for a head alone (2 at offset 48): for an account it holds (registered, or given to
 *    account), success with no picture, as it holds no heads; for any other code, result 31 (no such user).
 *  - 134578177 making a room (RoomSyncer.createRoom): the room is stored under a code of its own with the name
 *    (field 8) and owner (81) sent, the owner its first member, and field 82 answers it as SimpleStructParser
 *    reads a Record: code, kind (QuanGroupDao.saveGroupInfo's bFlag) 2 << 2, flag 0, level 0 and its count of
 *    members; field 41 gives the room's member limit (ROOM_LIMIT, 100), which createRoom stores as iMax. The
 *    kind's bits 2-3 are the creator's role (2, the owner); bits 4-5 are his message setting for the room, 0
 *    (receive and notify; RoomSyncer.setRoomFlags writes the one picked in the group detail there).
 *  - 360489 for a room it holds (RoomSyncer.uploadImages, 268795945 with bit 28 off on the wire): each field 153
 *    (code, then name) adds that member to the room.
 *  - 360458 for a room it holds (RoomSyncer.deleteRoomMember, 268795914 with bit 28 off on the wire): the member
 *    whose code field 54 carries is removed from the room.
 *  - 134578185 naming a room it holds (field 26; RoomSyncer.setRoomNickname, setRoomIconAndName): the name in
 *    field 8 is stored, so the next 360451 answers it.
 *  - 134381572 updating the user's profile (AccountService.updateProfile, 1 at offset 48): a name in field 8 is
 *    kept as that account's name.
 *  - 360451 for a room it holds (RoomSyncer.fetchRoomState, the sections asked at offset 48): with section 1 or
 *    32 the name (field 8), the owner (25), the count of members (313) and the member limit (41, iMax); with
 *    section 8 one field 54 per member as FlagsParser reads a Detail: code, a byte whose low bits are the role
 *    (2 the owner, 0 the others, as RoomMember reads them: 1 would be an admin), 15 bytes of 0, then the name:
 *    the account's own name where it holds one (see 134381572), else the name the member was added with.
 *  - 134381575 asking for the user's fish kids (FishManager.syncFishState, 5 at offset 48): it holds none, so
 *    no field 18, the sync's base in field 35 (the server's time in seconds) and 313 = 0 (no more pages).
 *    For rooms and this sync, an answer a test gave the instruction stands in for the stand-in's own.
 *  - every other instruction: result 0 and no data, or what a test gave it (answer..., answerInTurn).
 * A request for an instruction a test holds (hold) is answered only once the test lets it go, or (holdUntil)
 * once a request the test names has arrived.
 * Accounts given to account() are registered at once (codes from 100001 on, in order), as registration would.
 *
 * Start by hand (after mvn test-compile, from the repository's root):
 *   java -cp target/test-classes standin.LoopbackServer [port] [account=password ...]
 * (accounts as the app sends them: area code and phone, e.g. +8613800000001=secret), then type
 * 127.0.0.1:<port> into the login screen's hidden server field (et_ip), which the app's
 * AccountSender uses for every request, registration included.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LoopbackServer {

	public static final int REGISTER = 98308, FETCH_IV = 163841, LOGIN = 163842, ACKS = 230921;
	private static final int HEADER = 52;

	private final DatagramSocket udp;
	private final HttpServer http;
	private volatile boolean running = true;
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final Map<String, Long> codes = new ConcurrentHashMap<String, Long>();
	private final Map<Long, byte[]> ivs = new ConcurrentHashMap<Long, byte[]>();
	private final Map<Long, byte[]> keys = new ConcurrentHashMap<Long, byte[]>();
	private final Map<Long, String> accountOfCode = new ConcurrentHashMap<Long, String>();
	/** Instructions received, in order (for tests and the log). */
	public final java.util.List<Integer> received = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
	public volatile int heartbeats;
	/** The text field (9) of each instruction that carries one, in order (e.g. a chat's sent texts). */
	public final java.util.List<String> texts = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/** For each of texts, the receiver in its message head (at 16 of the extra header; 0 without one): a friend or a room. */
	public final java.util.List<Long> textReceivers = new java.util.concurrent.CopyOnWriteArrayList<Long>();
	/** The code of each room the stand-in made, in order (see makeRoom). */
	public final java.util.List<Long> rooms = new java.util.concurrent.CopyOnWriteArrayList<Long>();
	/** The circle post code (field 292) of each instruction that carries one, in order (e.g. a comment's post). */
	public final java.util.List<Long> posts = new java.util.concurrent.CopyOnWriteArrayList<Long>();
	/** The gift code (field 103) of each instruction that carries one, in order (e.g. a touch's gift). */
	public final java.util.List<Long> gifts = new java.util.concurrent.CopyOnWriteArrayList<Long>();
	/** The link field (24) of each instruction that carries one, in order (e.g. a shared page's circle post). */
	public final java.util.List<String> links = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/** The code of each post or comment the stand-in stored, in order (see storePost). */
	public final java.util.List<Long> stored = new java.util.concurrent.CopyOnWriteArrayList<Long>();
	/** The sub-item code (field 707) of each instruction that carries one, in order (e.g. a comment's delete). */
	public final java.util.List<Long> subitems = new java.util.concurrent.CopyOnWriteArrayList<Long>();
	/** The one-byte kind field (45) of each instruction that carries one, in order (e.g. a hoard answer's kind). */
	public final java.util.List<Integer> kinds = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
	/** Fields a test has the stand-in add to its answer to an instruction (see answer). */
	private final Map<Integer, byte[]> canned = new ConcurrentHashMap<Integer, byte[]>();
	/** Result codes a test has the stand-in give to an instruction (see refuse). */
	private final Map<Integer, Integer> refusals = new ConcurrentHashMap<Integer, Integer>();
	/** Answers a test has the stand-in give in turn, by instruction and match word (see answerInTurn). */
	private final Map<Long, java.util.List<byte[]>> turns = new ConcurrentHashMap<Long, java.util.List<byte[]>>();
	/** The gates a test has requests for an instruction wait at (see hold). */
	private final Map<Integer, java.util.concurrent.CountDownLatch> gates = new ConcurrentHashMap<Integer, java.util.concurrent.CountDownLatch>();
	/** The gates the arrival of a request opens, by its instruction and match word (see holdUntil). */
	private final Map<Long, java.util.concurrent.CountDownLatch> openers = new ConcurrentHashMap<Long, java.util.concurrent.CountDownLatch>();
	/** The messages the client can fetch, by code (see message). */
	private final Map<Long, byte[]> messages = new ConcurrentHashMap<Long, byte[]>();
	/** The codes of the messages not fetched yet: their acks wait (see ACKS). */
	private final java.util.Set<Long> acks = ConcurrentHashMap.newKeySet();
	/** Where the last heartbeat came from: the client's socket, which notices go to. */
	private volatile java.net.SocketAddress client;

	/** Port 0 picks a free one below 32768: the client keeps ports in a short. */
	public LoopbackServer(int port) throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		java.util.Random random = new java.util.Random();
		DatagramSocket u = null;
		HttpServer h = null;
		for (int i = 0; h == null; i++) {
			int p = port != 0 ? port : 20000 + random.nextInt(12768);
			try {
				u = new DatagramSocket(new InetSocketAddress(lo, p));
				h = HttpServer.create(new InetSocketAddress(lo, p), 16);
			} catch (java.io.IOException e) {
				if (u != null) {
					u.close();
				}
				if (port != 0 || i > 50) {
					throw e;
				}
			}
		}
		udp = u;
		http = h;
		http.createContext("/Server_Instruct.isa", this::onHttp);
	}

	/** An account whose password the login step checks (others log in with any password), registered now. */
	public LoopbackServer account(String key, String password) {
		passwords.put(key, password);
		code(key);
		return this;
	}

	/** The code of the account with that key (area code and phone), registered now if it is new. */
	public synchronized long code(String key) {
		Long c = codes.get(key);
		if (c == null) {
			c = 100001L + codes.size();
			codes.put(key, c);
			accountOfCode.put(c, key);
		}
		return c;
	}

	/** Adds to every answer to ins one 8-byte field under key per value (e.g. a list of records). */
	public LoopbackServer answer(int ins, int key, long... values) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (long v : values) {
			putLong(o, key, v);
		}
		canned.put(ins, o.toByteArray());
		return this;
	}

	/** Adds to every answer to ins 4-byte fields, given as key, value, key, value, ... */
	public LoopbackServer answerInts(int ins, int... keyValues) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] old = canned.get(ins);
		if (old != null) {
			o.write(old, 0, old.length);
		}
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			int v = keyValues[i + 1];
			putField(o, keyValues[i], new byte[] {(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)});
		}
		canned.put(ins, o.toByteArray());
		return this;
	}

	/** From now on the stand-in answers the instruction with this result code. */
	public LoopbackServer refuse(int ins, int result) {
		refusals.put(ins, result);
		return this;
	}

	/**
	 * Requests for ins wait (up to 30 s) before they are answered until the test counts the gate returned
	 * down, e.g. a fetch the login starts, held until the login screen has done its part.
	 */
	public java.util.concurrent.CountDownLatch hold(int ins) {
		java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
		gates.put(ins, gate);
		return gate;
	}

	/**
	 * Answers to ins whose match word (offset 48, an operation's subcommand) is match, in turn: the n-th
	 * such request gets the n-th answer, the last one from then on (e.g. a name the server has not ready
	 * at first). An answer is its fields, as field() gives them.
	 */
	public LoopbackServer answerInTurn(int ins, int match, byte[]... answers) {
		turns.put((long) ins << 16 | match, new java.util.concurrent.CopyOnWriteArrayList<byte[]>(answers));
		return this;
	}

	/**
	 * The answer to ins is held (see hold) until a request other with that match word (offset 48) has
	 * arrived, e.g. to order the effects of two requests the client makes side by side. Set before start:
	 * HTTP requests are then handled each on a thread of its own.
	 */
	public LoopbackServer holdUntil(int ins, int other, int match) {
		openers.put((long) other << 16 | match, hold(ins));
		http.setExecutor(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			t.start();
		});
		return this;
	}

	/**
	 * A message the client fetches by its code (230920): header codes, the type word (type, session,
	 * package, media) and the tag word (bit 3: a text in field 9), then the fields, e.g. field(9, "hi").
	 */
	public LoopbackServer message(long code, long sender, long receiver, int typeWord, int tagWord, byte[]... fields) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] head = new byte[32];
		for (int i = 0; i < 8; i++) {
			head[i] = (byte) (code >>> (8 * i));
			head[8 + i] = (byte) (sender >>> (8 * i));
			head[16 + i] = (byte) (receiver >>> (8 * i));
		}
		setInt(head, 24, typeWord);
		setShort(head, 28, tagWord);
		o.write(head, 0, head.length);
		for (byte[] f : fields) {
			o.write(f, 0, f.length);
		}
		messages.put(code, o.toByteArray());
		acks.add(code);
		return this;
	}

	/** One field of a message: a string (NUL-ended, as the client writes them), a long or raw bytes. */
	public static byte[] field(int key, Object value) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		if (value instanceof Long) {
			putLong(o, key, (Long) value);
		} else if (value instanceof byte[]) {
			putField(o, key, (byte[]) value);
		} else {
			byte[] b = (value + "\0").getBytes(StandardCharsets.UTF_8);
			putField(o, key, b);
		}
		return o.toByteArray();
	}

	/**
	 * Tells the client (at its heartbeat's address) that room has messages up to index: a type-1 notice;
	 * room 0 gives a notice without a room (version 1), for the messages held for the user.
	 */
	public void notice(long account, long room, int index) throws java.io.IOException {
		byte[] out = new byte[24];
		setInt(out, 0, (int) (account & 0x7ffff) | (room == 0 ? 1 : 2) << 22 | 1 << 27);
		setInt(out, 4, index);
		for (int i = 0; i < 8; i++) {
			out[8 + i] = (byte) (room >>> (8 * i));
		}
		udp.send(new DatagramPacket(out, out.length, client));
	}

	/** Adds to every answer to ins one field under key per value, its bytes as given (e.g. a list of structs). */
	public LoopbackServer answerBytes(int ins, int key, byte[]... values) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] old = canned.get(ins);
		if (old != null) {
			o.write(old, 0, old.length);
		}
		for (byte[] v : values) {
			putField(o, key, v);
		}
		canned.put(ins, o.toByteArray());
		return this;
	}

	// ---- circle posts held for a user ----

	/** The user each held post is listed for, by its code: a post goes to no one (receiver 0). */
	private final Map<Long, Long> heldFor = new ConcurrentHashMap<Long, Long>();

	/**
	 * A post of another user that the server holds for user, as its poster's YuquanMessenger sends it
	 * (receiver 0): type word 400 | session 144 << 12 | package 5 << 20 for a post; a picture reply has
	 * session 145, package 16 and its post's code in field 292. The user's notice (notice(user, 0, ..))
	 * lists it among the user's acks.
	 */
	public LoopbackServer post(long code, long sender, long user, int typeWord, int tagWord, byte[]... fields) {
		heldFor.put(code, user);
		return message(code, sender, 0, typeWord, tagWord, fields);
	}

	/** The account or room whose acks list message m (code c): the user a post is held for, else its receiver. */
	private long listedFor(long c, byte[] m) {
		Long user = heldFor.get(c);
		return user != null ? user : getLong(m, 16);
	}

	/** The class an ack gives its message: its package (5 a post, 16 a picture reply, as the circle's own acks). */
	private static int classOf(byte[] m) {
		return getInt(m, 24) >>> 20 & 63;
	}

	public int getPort() {
		return udp.getLocalPort();
	}

	public LoopbackServer start() {
		http.start();
		Thread t = new Thread(this::udpLoop, "standin-udp");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void stop() {
		running = false;
		udp.close();
		http.stop(0);
	}

	private void udpLoop() {
		byte[] buf = new byte[65536];
		while (running) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udp.receive(p);
				byte[] in = Arrays.copyOf(p.getData(), p.getLength());
				if (in.length == 12) {
					client = p.getSocketAddress();
				}
				byte[] out = in.length == 12 ? heartbeat(in) : handle(in);
				if (out != null) {
					udp.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
				}
			} catch (Exception e) {
				if (running) {
					System.err.println("standin: " + e);
				}
			}
		}
	}

	private void onHttp(HttpExchange ex) {
		try {
			InputStream is = ex.getRequestBody();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = is.read(b)) > 0;) {
				bo.write(b, 0, n);
			}
			byte[] out = handle(bo.toByteArray());
			if (out == null) {
				ex.sendResponseHeaders(400, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Exception e) {
			System.err.println("standin http: " + e);
		} finally {
			ex.close();
		}
	}

	private byte[] heartbeat(byte[] in) {
		heartbeats++;
		return in;
	}

	/** One request packet in, one reply packet out (null when it isn't a packet). */
	byte[] handle(byte[] in) throws Exception {
		if (in.length < HEADER) {
			return null;
		}
		int ins = getInt(in, 4);
		long code = getLong(in, 24);
		int headerLen = getShort(in, 42);
		int bodyLen = getInt(in, 36);
		received.add(ins);
		java.util.concurrent.CountDownLatch opened = openers.remove((long) ins << 16 | getShort(in, 48));
		if (opened != null) {
			opened.countDown();
		}
		if (gates.containsKey(ins)) {
			gates.get(ins).await(30, java.util.concurrent.TimeUnit.SECONDS);
		}
		byte[] body = new byte[0];
		int start = HEADER + headerLen;
		if ((ins & 0x2000000) != 0) {
			byte[] key = keys.get(code);
			if (key != null && in.length > HEADER && (in.length - HEADER) % 16 == 0) {
				byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(in, HEADER, in.length), key);
				byte[] whole = Arrays.copyOf(in, in.length);
				System.arraycopy(plain, 0, whole, HEADER, plain.length);
				in = whole;
			}
		}
		if (bodyLen > 0 && start + bodyLen <= in.length) {
			body = Arrays.copyOfRange(in, start, start + bodyLen);
		}
		if (readString(body, 9) != null) {
			synchronized (texts) {
				texts.add(readString(body, 9));
				textReceivers.add(headerLen >= 32 ? getLong(in, HEADER + 16) : 0L);
			}
		}
		if (readString(body, 24) != null) {
			links.add(readString(body, 24));
		}
		byte[] post = readField(body, 292);
		if (post != null && post.length == 8) {
			posts.add(getLong(post, 0));
		}
		byte[] gift = readField(body, 103);
		if (gift != null && gift.length == 8) {
			gifts.add(getLong(gift, 0));
		}
		byte[] subitem = readField(body, 707);
		if (subitem != null && subitem.length == 8) {
			subitems.add(getLong(subitem, 0));
		}
		byte[] kind = readField(body, 45);
		if (kind != null && kind.length == 1) {
			kinds.add((int) kind[0]);
		}

		ByteArrayOutputStream tlv = new ByteArrayOutputStream();
		int result = 0;
		switch (ins) {
		case REGISTER: {
			String key = readString(body, 3);
			String plain = key == null ? "" : key.replace(" ", "").replace("*", "");
			if (plain.matches("\\+?\\d{0,4}")) {
				result = 31;
				break;
			}
			putLong(tlv, 4, code(plain));
			byte[] table = new byte[44];
			setInt(table, 0, 1);
			setInt(table, 4, 0x0100007F);	// 127.0.0.1, lowest byte first
			setShort(table, 20, getPort());	// port; 28: web port, 36: heartbeat port (KeyTable buckets B, C, D)
			setShort(table, 28, getPort());
			setShort(table, 36, getPort());
			putField(tlv, 5, table);
			break;
		}
		case FETCH_IV: {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			ivs.put(code, iv);
			putField(tlv, 343, iv);
			break;
		}
		case LOGIN: {
			String account = accountOfCode.get(code);
			String pwd = account == null ? null : passwords.get(account);
			byte[] iv = ivs.get(code);
			if (pwd != null && iv != null) {
				byte[] p = pwd.getBytes(StandardCharsets.UTF_8);
				byte[] key = aes(Cipher.ENCRYPT_MODE, iv, md5(p, 0, p.length));
				byte[] mac = mac(in, 16, 8, key);
				if (!Arrays.equals(mac, Arrays.copyOfRange(in, 8, 16))) {
					result = 272;
					putField(tlv, 2, new byte[] { 1, 0, 0, 0 });
					break;
				}
				keys.put(code, key);
			}
			break;
		}
		case 230920: {
			byte[] key = readField(body, 16);
			byte[] m = key == null || key.length < 8 ? null : messages.get(getLong(key, 0));
			if (m != null) {
				tlv.write(m, 0, m.length);
				acks.remove(getLong(key, 0));
			}
			break;
		}
		case ACKS: {
			int word = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2013) << 26;
			Long[] waiting = acks.toArray(new Long[0]);
			Arrays.sort(waiting, java.util.Collections.reverseOrder());
			for (Long c : waiting) {
				byte[] m = messages.get(c);
				if (listedFor(c, m) == code) {
					byte[] ack = new byte[24];
					System.arraycopy(m, 0, ack, 0, 8);
					setInt(ack, 8, word | classOf(m) << 20);
					System.arraycopy(m, 16, ack, 16, 8);
					putField(tlv, 13, ack);
				}
			}
			break;
		}
		case 32769:
			if (getShort(in, 48) == 2) {
				result = accountOfCode.containsKey(code) ? 0 : 31;
				break;
			}
			// other player requests: as every other instruction
		default: {
			result = refusals.getOrDefault(ins, 0);
			java.util.List<byte[]> t = turns.get((long) ins << 16 | getShort(in, 48));
			byte[] c = t == null ? canned.get(ins) : t.size() > 1 ? t.remove(0) : t.get(0);
			if (c != null) {
				tlv.write(c, 0, c.length);
			}
			int session = headerLen >= 32 && (getInt(in, HEADER + 24) & 0xfff) == 400 ? getInt(in, HEADER + 24) >>> 12 & 0xff : 0;
			if (ins == 134447105 && result == 0 && (session == 144 || session == 145)) {
				putField(tlv, 13, storePost(Arrays.copyOfRange(in, HEADER, HEADER + 32), body));
			}
			if (ins == 134447109 && result == 0 && headerLen >= 32 && (getInt(in, HEADER + 24) & 0xfffff) == (402 | 146 << 12)) {
				// a comment: its sender's own copy, with the param of its head (bits 27-31) in field 288
				long comment = getLong(storePost(Arrays.copyOfRange(in, HEADER, HEADER + 32), body,
						field(288, new byte[] { (byte) (getInt(in, HEADER + 24) >>> 27), 0, 0, 0 })), 0);
				heldFor.put(comment, getLong(in, HEADER + 8));
				acks.add(comment);
			}
			if (c == null && result == 0) {
				ownAnswer(ins, code, getShort(in, 48), body, tlv);
			}
			break;
		}
		}

		byte[] data = tlv.toByteArray();
		int pad = 0;
		byte[] key = keys.get(code);
		if ((ins & 0x1000000) != 0 && key != null && data.length > 0) {
			pad = (16 - data.length % 16) % 16;
			data = aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(data, data.length + pad), key);
		}
		byte[] out = new byte[HEADER + data.length];
		System.arraycopy(in, 0, out, 0, HEADER);
		Arrays.fill(out, 8, 16, (byte) 0);
		setInt(out, 36, data.length - pad);
		setShort(out, 40, 0);
		setShort(out, 42, 0);
		setInt(out, 44, result);
		out[50] = (byte) ((out[50] & 0xF0) | pad);
		System.arraycopy(data, 0, out, HEADER, data.length);
		if (key != null) {
			System.arraycopy(mac(out, 16, out.length - 16, key), 0, out, 8, 8);
		}
		return out;
	}

	// ---- rooms, and the fish-kid sync ----

	/** The most members a room may hold, given with each room (field 41, iMax). */
	static final int ROOM_LIMIT = 100;

	/** The name of each account, as its own profile update (134381572, field 8) gave it. */
	private final Map<Long, String> names = new ConcurrentHashMap<Long, String>();

	/** A room the stand-in holds: its name and owner as made, its members (code to name) in the order added. */
	private static final class Room {
		String name;
		long owner;
		final Map<Long, String> members = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<Long, String>());
	}

	private final Map<Long, Room> roomOfCode = new ConcurrentHashMap<Long, Room>();

	/** Stores a room under a code of its own (from 600001 on), its owner its first member, and returns the code. */
	private synchronized long makeRoom(String name, long owner) {
		Room r = new Room();
		r.name = name;
		r.owner = owner;
		r.members.put(owner, "");
		long room = 600001L + roomOfCode.size();
		roomOfCode.put(room, r);
		rooms.add(room);
		return room;
	}

	/** The stand-in's own answer to a request no test answered: rooms and the fish-kid sync (see the header). */
	private void ownAnswer(int ins, long code, int match, byte[] body, ByteArrayOutputStream tlv) {
		Room r = roomOfCode.get(code);
		if (ins == 134578177) {
			byte[] owner = readField(body, 81);
			long room = makeRoom(readString(body, 8), owner != null && owner.length == 8 ? getLong(owner, 0) : code);
			byte[] record = new byte[16];
			setLong(record, 0, room);
			record[8] = 2 << 2;	// kind (bFlag): the owner (bits 2-3), message setting 0 (bits 4-5)
			setInt(record, 12, roomOfCode.get(room).members.size());
			putField(tlv, 82, record);
			putField(tlv, 41, intBytes(ROOM_LIMIT));
		} else if (ins == 134578185) {
			byte[] room = readField(body, 26);
			Room renamed = room == null || room.length != 8 ? null : roomOfCode.get(getLong(room, 0));
			String name = readString(body, 8);
			if (renamed != null && name != null) {
				renamed.name = name;
			}
		} else if (ins == 134381572 && match == 1) {
			String name = readString(body, 8);
			if (name != null) {
				names.put(code, name);
			}
		} else if (ins == 360489 && r != null) {
			for (byte[] m : readFields(body, 153)) {
				if (m.length >= 8) {
					r.members.put(getLong(m, 0), new String(m, 8, m.length - 8, StandardCharsets.UTF_8));
				}
			}
		} else if (ins == 360458 && r != null) {
			byte[] m = readField(body, 54);
			if (m != null && m.length == 8) {
				r.members.remove(getLong(m, 0));
			}
		} else if (ins == 360451 && r != null) {
			if ((match & 33) != 0) {
				if (r.name != null) {
					putField(tlv, 8, (r.name + "\0").getBytes(StandardCharsets.UTF_8));
				}
				putLong(tlv, 25, r.owner);
				putField(tlv, 313, intBytes(r.members.size()));
				putField(tlv, 41, intBytes(ROOM_LIMIT));
			}
			if ((match & 8) != 0) {
				synchronized (r.members) {
					for (Map.Entry<Long, String> m : r.members.entrySet()) {
						byte[] name = names.getOrDefault(m.getKey(), m.getValue()).getBytes(StandardCharsets.UTF_8);
						byte[] member = new byte[24 + name.length];
						setLong(member, 0, m.getKey());
						member[8] = (byte) (m.getKey() == r.owner ? 2 : 0);
						System.arraycopy(name, 0, member, 24, name.length);
						putField(tlv, 54, member);
					}
				}
			}
		} else if (ins == 134381575 && match == 5) {
			putField(tlv, 35, intBytes((int) (System.currentTimeMillis() / 1000)));
			putField(tlv, 313, intBytes(0));
		}
	}

	private static byte[] intBytes(int v) {
		byte[] b = new byte[4];
		setInt(b, 0, v);
		return b;
	}

	/** The number of posts and comments stored so far, for their codes' low byte and their index. */
	private int count;

	/**
	 * Stores a post or a comment (its 32-byte head as the client wrote it, then its fields) under a code of its
	 * own and returns the 16 bytes of its field 13: code, index word, sequence 0.
	 */
	private synchronized byte[] storePost(byte[] head, byte[]... fields) {
		java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC);
		long year = now.withDayOfYear(1).truncatedTo(java.time.temporal.ChronoUnit.DAYS).toEpochSecond();
		long code = (now.toEpochSecond() - year) << 8 | ++count & 0xff;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(head, 0, head.length);
		for (byte[] f : fields) {
			o.write(f, 0, f.length);
		}
		byte[] m = o.toByteArray();
		for (int i = 0; i < 8; i++) {
			m[i] = (byte) (code >>> (8 * i));
		}
		messages.put(code, m);
		stored.add(code);
		byte[] ack = new byte[16];
		System.arraycopy(m, 0, ack, 0, 8);
		setInt(ack, 8, (now.getYear() - 2013) << 26 | classOf(m) << 20 | count & 0xfffff);
		return ack;
	}

	// ---- TLV ----

	static String readString(byte[] body, int want) {
		byte[] v = readField(body, want);
		if (v == null) {
			return null;
		}
		int end = 0;
		while (end < v.length && v[end] != 0) {
			end++;
		}
		return new String(v, 0, end, StandardCharsets.UTF_8);
	}

	static byte[] readField(byte[] body, int want) {
		java.util.List<byte[]> all = readFields(body, want);
		return all.isEmpty() ? null : all.get(0);
	}

	/** Every field under key want, in order (e.g. a room's members, one field each). */
	static java.util.List<byte[]> readFields(byte[] body, int want) {
		java.util.List<byte[]> found = new java.util.ArrayList<byte[]>();
		int pos = 0;
		while (body.length - pos >= 3) {
			int k = (short) ((body[pos] & 0xff) | (body[pos + 1] & 0xff) << 8);
			pos += 2;
			int len = body[pos] & 0xff;
			pos++;
			if ((len & 0x80) != 0) {
				int n = len & 0x0f;
				len = 0;
				for (int i = 0; i < n; i++) {
					len |= (body[pos + i] & 0xff) << (8 * i);
				}
				pos += n;
			}
			if (k == 0 || pos + len > body.length) {
				return found;
			}
			if (k == want) {
				found.add(Arrays.copyOfRange(body, pos, pos + len));
			}
			pos += len;
		}
		return found;
	}

	static void putField(ByteArrayOutputStream o, int key, byte[] v) {
		o.write(key & 0xff);
		o.write((key >>> 8) & 0xff);
		int len = v.length;
		if (len < 0x80) {
			o.write(len);
		} else if (len <= 0xff) {
			o.write(0x81);
			o.write(len);
		} else {
			o.write(0x82);
			o.write(len & 0xff);
			o.write(len >>> 8);
		}
		o.write(v, 0, len);
	}

	static void putLong(ByteArrayOutputStream o, int key, long v) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (v >>> (8 * i));
		}
		putField(o, key, b);
	}

	// ---- crypto, as the client defines it ----

	static byte[] md5(byte[] a, int off, int len) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(a, off, len);
		return md.digest();
	}

	static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(key, "AES"));
		return c.doFinal(data);
	}

	static byte[] mac(byte[] a, int off, int len, byte[] key) throws Exception {
		byte[] e = aes(Cipher.ENCRYPT_MODE, md5(a, off, len), key);
		byte[] m = new byte[8];
		for (int i = 0; i < 8; i++) {
			m[i] = (byte) (e[i] ^ e[i + 8]);
		}
		return m;
	}

	// ---- little-endian helpers ----

	static int getShort(byte[] b, int o) {
		return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8;
	}

	static int getInt(byte[] b, int o) {
		return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
	}

	static long getLong(byte[] b, int o) {
		return (getInt(b, o) & 0xffffffffL) | ((long) getInt(b, o + 4)) << 32;
	}

	static void setShort(byte[] b, int o, int v) {
		b[o] = (byte) v;
		b[o + 1] = (byte) (v >>> 8);
	}

	static void setInt(byte[] b, int o, int v) {
		for (int i = 0; i < 4; i++) {
			b[o + i] = (byte) (v >>> (8 * i));
		}
	}

	static void setLong(byte[] b, int o, long v) {
		setInt(b, o, (int) v);
		setInt(b, o + 4, (int) (v >>> 32));
	}

	public static void main(String[] args) throws Exception {
		LoopbackServer s = new LoopbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 30802);
		for (int i = 1; i < args.length; i++) {
			String[] kv = args[i].split("=", 2);
			s.account(kv[0], kv.length > 1 ? kv[1] : "");
		}
		s.start();
		System.out.println("stand-in server on 127.0.0.1:" + s.getPort() + " (UDP and HTTP)");
		Thread.currentThread().join();
	}
}
