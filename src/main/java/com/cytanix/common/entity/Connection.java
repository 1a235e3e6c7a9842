/*
 * Builds one request packet, sends it and checks the reply. loadResponse starts the packet buffer
 * with the given bytes. encodeHeader appends the inherited TLV fields and any pending bytes,
 * writes their length and lets encryptPayload sign or encrypt according to flags. sendWithRetry
 * then goes over UDP or HTTP, and parseResponse validates the 52-byte reply header and points the
 * inherited reader at the body. loadResponse must come first, since only it allocates the packet
 * buffer.
 */
package com.cytanix.common.entity;

import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.app.CryptoUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class Connection extends TlvCodec {

	public int port;
	public String host;
	
	public BaseApplication session;
	public int flags;
	public byte[] sessionKey, key, iv;
	public int serialNo;
	public long timestamp, code;
	public long sessionId;
	public int ackNo, bodyLen;
	public String relayHost;
	public int targetPort;
	public byte mode;
	public short  headerLen;
	
	public int sendLen, recvLen;
	public byte[] sendBuf, recvBuf;
	private PacketBuffer packetBuffer;
	private byte[] pendingData;
	
	public Callback listener;
	
	public long timeA = 0, timeB = 0, timeC = 0, timeD = 0;
	
	public DatagramSocket socket = null;
	private HttpTransport http;
	boolean httpActive = false;///是否存在http的连接
	
	public Connection(BaseApplication session) {
		this.session = session;
		key = new byte[16];
		iv = new byte[16];
		packetBuffer = new PacketBuffer();
	}
		
	public final void setTarget(String host, int port) {
		relayHost = host;
		targetPort = port;
	}

	public final int setPendingData(byte[] data) {
		pendingData = data;
		return 1;
	}
	
	/**
	 * Replaces the packet buffer contents with data and reads code (bytes 24–31) and serialNo
	 * (bytes 32–35) from it little-endian, so data needs at least 36 bytes; 01 02 00 00 at bytes
	 * 32–35 gives serialNo 513.
	 */
	public final void loadResponse(int cancelId, byte[] data) {
		reset();
		this.flags = cancelId;
		sendLen = 0;
		timeA = timeB = timeC = timeD = 0;
		packetBuffer.length = 0;
		
		if (packetBuffer.buf == null) {
			packetBuffer.buf = new byte[4096];
		}

		packetBuffer.append(data, 0, data.length);

		serialNo = 0;

		serialNo = data[32] & 0xFF;
		serialNo |= (data[33] & 0xFF) << 8;
		serialNo |= (data[34] & 0xFF) << 16;
		serialNo |= (data[35] & 0xFF) << 24;
		String info = "serialno:  " + serialNo + "" + Long.toHexString(cancelId);

		code = data[24] & 0xFFL;
		code |= (long) (data[25] & 0xFF) << 8;
		code |= (long) (data[26] & 0xFF) << 16;
		code |= (long) (data[27] & 0xFF) << 24;
		code |= (long) (data[28] & 0xFF) << 32;
		code |= (long) (data[29] & 0xFF) << 40;
		code |= (long) (data[30] & 0xFF) << 48;
		code |= (long) (data[31] & 0xFF) << 56;

		sendBuf = packetBuffer.buf;
		sendLen = packetBuffer.length;

		bufLen = bufStart = 0;
		
	}

	public final int send(boolean reuse, boolean udpFirst, String host, int port) {
		return sendWithRetry(reuse, udpFirst, host, port, false);
	}
	
	/**
	 * Returns -4 with no network, and -10 on a key reset (checked before and after sending) or on
	 * a key that no longer matches the session's. It returns 3 without sending when
	 * session.isPermitted(flags) holds, -1 after a second failed send, -3 when parseResponse
	 * rejects the reply, and 0 otherwise. Passing sent as true skips encodeHeader, which would
	 * append the fields again.
	 */
	protected int sendWithRetry(boolean reuse, boolean udpFirst, String host, int port, boolean sent) {
		if (!NetworkUtils.isNetworkAvailable(session)) {
			return -4;
		}
		
		boolean isKeyReset = session.keyReset;
		if (isKeyReset) {
			return -10;
		}		
		
		boolean isPermission = session.isPermitted(flags);
		if (isPermission) {
			return 3;
		}
		
		int again = 0, status = -1;
		boolean isHttp = false;
		
		if (!sent) {
			encodeHeader();
		}		
		this.httpActive = false;
		
		this.host = host;
		this.port = port;
				
		while (true) {
			boolean retry = false;
			try {
				
				long time = System.currentTimeMillis();
				// UDP is used only when asked for and the packet is under 460 bytes; a 500-byte
				// packet goes over HTTP.
				if (udpFirst && sendLen < 460) {
					isHttp = false;
					status = sendDatagram(host, port, again);
				} else {
					isHttp = true;
					StringBuilder url = new StringBuilder();
					url.append("http://").append(host).append(":").append((short)port).append("/Server_Instruct.isa");
					
					if (!httpActive || http == null) {
						http = new HttpTransport();
					}			
					status = http.request(url.toString(), this, reuse);
				}
				
				long timeSend = System.currentTimeMillis() - time;
				StringBuilder sb = new StringBuilder();
				sb.append(Long.toHexString(flags)).append(",time:").append(timeSend).append(",sendlen:").append(sendLen).append(",recvLen:").append(recvLen);
				sb.append(this.host).append(",port").append(port).append(",code:").append(code).append(",serverNo:").append(BitFields.getServerNo(code));
				
				// The first -1 sets retry, so finally keeps the socket or HTTP transport open and
				// the loop sends again; sendDatagram also keeps the socket, because again is then
				// 1. A second -1 gives up.
				if (status == -1) {
					
					again ++;
					if (isHttp)  httpActive = true;
					
					StringBuilder recall = new StringBuilder();
					recall.append(Long.toHexString(flags)).append("   status:0x").append(Integer.toHexString(status)).append("  serialNO:").append(serialNo).append("  again:").append(again);

					if (again <= 1) {
						// 第一次失败时保留连接再试一次
						retry = true;
						continue;
					}
					if (isHttp)  httpActive = false;
					return -1;
				}
			} catch (Exception e) {
				// 发送异常时不直接返回，继续校验并解析响应
			} finally {
				if (!retry) {
					if (isHttp) {
						if (http != null) {
							http.release();
						}
					} else {
						if (socket != null) {
							socket.close();
							socket = null;
						}
					}
				}
			}
			break;
		}
		
		httpActive = false;
		
		isKeyReset = session.keyReset;
		if (isKeyReset) {
			return -10;
		}
		
		boolean isSuccess = ByteUtils.equalsBytes(key, session.getKey());
		if (!isSuccess) {
			return -10;
		}
		
		isSuccess = parseResponse() != 0;
		if (!isSuccess) {
			return -3;
		}
		
		int no = BitFields.getServerNo(code);
		StringBuilder recall = new StringBuilder();
		recall.append(Long.toHexString(flags)).append("   status:0x").append(Integer.toHexString(status)).append("--").append(status).append("  sendlen:").append(sendLen);
		recall.append("  recvlen:").append(recvLen).append(this.host).append(",port").append(port).append(",code:").append(code).append(",serverNo:").append(no);
		
		return 0;
		
	}
	
	/**
	 * Writes bufLen, which counts the TLV part only, into bytes 36–39 little-endian. sendBuf is
	 * read again after appending because append may swap in a larger array.
	 */
	private void encodeHeader() {
		packetBuffer.append(buffer, bufStart, bufLen);

		if (pendingData != null) {
			packetBuffer.append(pendingData, 0,
					pendingData.length);
			pendingData = null;
		}

		sendBuf = packetBuffer.buf;
		sendLen = packetBuffer.length;

		sendBuf[36] = (byte) (bufLen & 0xFF & 0xFF);
		sendBuf[37] = (byte) ((bufLen & 0xFF00) >>> 8 & 0xFF);
		sendBuf[38] = (byte) ((bufLen & 0xFF0000) >>> 16 & 0xFF);
		sendBuf[39] = (byte) ((bufLen & 0xFF000000) >>> 24 & 0xFF);
		encryptPayload();
	}

	/**
	 * Waits up to 15 seconds for one reply datagram and trims it into recvBuf. Returns -8 when no
	 * socket can be made and -1 on other failures, including the timeout. A first attempt closes
	 * any old socket, while a retry reuses it.
	 */
	private int sendDatagram(String host, int port, int again) {
		if (again == 0 && socket != null) {
			socket.close();
			socket = null;
		}
				
		try {
			if (socket == null) {
				try {
					socket = new DatagramSocket();
				} catch (SocketException e) {
					if (socket != null) {
						socket.close();
						socket = null;
					}
					return -8;
				}
			}

			InetAddress address = InetAddress.getByName(host);
			DatagramPacket packet = new DatagramPacket(sendBuf, sendLen, address, port);

			socket.send(packet);

			byte[] recvBuf = new byte[socket.getReceiveBufferSize()];
			packet = new DatagramPacket(recvBuf, recvBuf.length);

			socket.setSoTimeout(15000);
			socket.receive(packet);
			int l = packet.getLength();
			this.recvLen = l;
			this.recvBuf = new byte[l];

			System.arraycopy(packet.getData(), 0, this.recvBuf, 0, l);
			
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
	
	private int sendBroadcast(String host, int port) {
		try {
			if (socket == null) {
				try {
					socket = new DatagramSocket();
					socket.setBroadcast(true);
				} catch (SocketException e) {
					if (socket != null) {
						socket.close();
						socket = null;
					}
					return -8;
				}
			}

			InetAddress address = InetAddress.getByName(host);
			DatagramPacket packet = new DatagramPacket(sendBuf, sendLen, address, port);

			socket.send(packet);
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		}

	}	
	
	/**
	 * Skips bytes 0–31 of the little-endian header, then reads the serial number, body length,
	 * header length at byte 42 and ackNo, up to byte 52. Returns 0 for a short reply, for a serial
	 * other than serialNo, or for lengths that don't fit.
	 */
	private int parseResponse() {
		try {
			packetBuffer.setInput(recvBuf, 0, recvLen);
			packetBuffer.readShort();
			packetBuffer.readShort();
			packetBuffer.readInt();

			packetBuffer.reserve(8);
			packetBuffer.readLong();
			packetBuffer.readLong();

			int no = packetBuffer.readInt();
			if (serialNo != no) {
				return 0;
			}

			bodyLen = packetBuffer.readInt();
			packetBuffer.readShort();
			headerLen = packetBuffer.readShort();
			ackNo = packetBuffer.readInt();
			packetBuffer.readShort();
			packetBuffer.readShort();
			
			// Summing as long avoids wrap-around; recvLen 100 leaves 48, so bodyLen 40 plus
			// headerLen 10 is rejected.
			int available = Math.min(recvLen, recvBuf.length) - 52;
			if (bodyLen < 0 || headerLen < 0 || (long) bodyLen + headerLen > available) {
				bodyLen = 0;
				headerLen = 0;
				return 0;
			}
			
			// With flag 0x1000000, the bytes after the header are decrypted with key and
			// bodyLen+headerLen of them are copied back in place; a null result leaves the bytes
			// as received.
			if ((flags & 0x1000000) == 0x1000000) {
				int payloadLen = bodyLen + headerLen;
				byte[] t = CryptoUtil.aesDecrypt(recvBuf, 52, recvBuf.length - 52, key);
				if (t != null) {
					if (t.length < payloadLen) {
						bodyLen = 0;
						headerLen = 0;
						return 0;
					}
					System.arraycopy(t, 0, recvBuf, 52,  payloadLen);
				}
			}
			
			setInput(recvBuf, 52 + headerLen, bodyLen);
			return 1;
		} catch (PacketException e) {
		}

		return 0;
	}

	public final int broadcast(String host, int port) {
		if (!NetworkUtils.isNetworkAvailable(session)) {
			return -4;
		}
		
		boolean isKeyReset = session.keyReset;
		if (isKeyReset) {
			return -10;
		}		
		
		boolean isPermission = session.isPermitted(flags);
		if (isPermission) {
			return 3;
		}
		
		encodeHeader();

		this.host = host;
		this.port = port;

		sendBroadcast(host, port);
		return 0;
	}
	
	/**
	 * A MAC over byte 16 onward fills bytes 8–15 when any of bits 0x18000000 is set and flags
	 * isn't 163842. Only exactly 0x10000000 among those bits switches to sessionKey and puts the
	 * session type in byte 7.
	 */
	public final void encryptPayload() {

		if (flags != 163842 && (flags & 0x18000000) != 0) {
			byte[] key = null;
			if ((flags & 0x18000000) == 0x10000000) {
				key = sessionKey;
				sendBuf[7] = (byte) (session.getType() & 0xff);
			} else {
				key = this.key;
			}
			byte[] mac = CryptoUtil.mac(sendBuf, 16, sendLen - 16, key);
			System.arraycopy(mac, 0, sendBuf, 8, 8);
		}

		// pad rounds bufLen up to a multiple of 16 and goes into the low nibble of byte 50: 20
		// gives 12, and 32 gives 0. Encryption runs after the MAC and uses the field key.
		if ((flags & 0x2000000) == 0x2000000) {
			int pad = 16 - (bufLen & 0x0F);
			pad = pad == 16 ? 0 : pad;
			sendBuf[50] |= (pad & 0xf);
			byte[] payload = CryptoUtil.aesEncrypt(sendBuf, 52, bufLen + pad, key);
			System.arraycopy(payload, 0, sendBuf, 52, bufLen + payload.length);
			sendLen += payload.length;
		}
	}
	
	public final byte[] getBody() {
		byte[] body = null;
		if (bodyLen + headerLen > 0) {
			body = new byte[bodyLen + headerLen];
			System.arraycopy(recvBuf, 52, body, 0, bodyLen + headerLen);
		}
		return body;
	}
}
