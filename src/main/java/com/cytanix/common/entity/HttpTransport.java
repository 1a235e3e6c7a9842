package com.cytanix.common.entity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP fallback of Connection: POSTs the encoded packet (sendBuf, sendLen) to the server's
 * Server_Instruct.isa and puts the reply into recvBuf/recvLen. Returns 0, or -1 on failure.
 */
final class HttpTransport {

	private HttpURLConnection conn;

	int request(String url, Connection packet, boolean reuse) {
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Connection", reuse ? "Keep-Alive" : "close");
			conn.setFixedLengthStreamingMode(packet.sendLen);
			OutputStream out = conn.getOutputStream();
			out.write(packet.sendBuf, 0, packet.sendLen);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			packet.recvBuf = body.toByteArray();
			packet.recvLen = packet.recvBuf.length;
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	void release() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}
}
