/*
 * Fetches a URL over HTTP and saves the body to external storage through FileStore, skipping files
 * that already exist. download returns 0 when the file was written, 1 when it was already present,
 * and -1 on any failure; exceptions are printed rather than thrown.
 */
package com.cytanix.app.yuxin.flash;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class Downloader {
	
	private URL url = null;
	
	//流生成
	private InputStream openStream(String address){
		
		// Stays null if any step fails, so callers get null instead of an exception.
		InputStream inputStream = null;
		try {
			// URI.toASCIIString percent-encodes non-ASCII characters before the address is parsed
			// as a URL.
			URI uri = new URI(address);
			address = uri.toASCIIString();
			url = new URL(address);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			inputStream = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		return inputStream;
	}
	
	//FileStore需要保存图片或音频则调用此方法
	public final int download(String url, String filePath, String fileName) {
		
		InputStream inputStread = null ;
		File file = null;
		int result = -1;
		try {
			FileStore fileStore = new FileStore();
			if(!fileStore.exists2(filePath + fileName)){
				inputStread = openStream(url);
				file = fileStore.saveStream(filePath, fileName, inputStread);

				if (file != null) {
					result = 0;
				}

			} else {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStread != null) {
					inputStread.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result ;
	}
}
