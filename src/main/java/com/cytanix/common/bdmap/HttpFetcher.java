/*
 * Downloads a URL with HttpURLConnection and returns the body as one string, with lines joined and
 * no separators between them.
 */
package com.cytanix.common.bdmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {
	private URL url = null;

	public final String fetch(String httpUrl) {
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			this.url = new URL(httpUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) this.url
					.openConnection();
			isr = new InputStreamReader(urlConnection.getInputStream());
			br = new BufferedReader(isr);

			String line;
			// readLine drops line breaks, so a two-line body "a","b" comes back as "ab".
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			String str = "Exception:" + e;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					String str = "Exception:" + e;
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
}
