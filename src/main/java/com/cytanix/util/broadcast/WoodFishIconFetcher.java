package com.cytanix.util.broadcast;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.widget.utils.AppCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WoodFishIconFetcher extends OperationBase {

	public WoodFishIconFetcher(AppCore core) {
		super(core);
	}
	
	/**
	 * 网络拉取模版图像
	 * @param code 平台传送模板的唯一识别码
	 */
	public final int fetchWoodFishIcon(long code){
		
		String relPath = null;
		
		//模版编码高32位：类型 0、1、2
		//模版编码低32位：ID
		int h = (int)(code >> 32);
		// Only high words 0, 1 and 2 are accepted; any other value returns -1 without a request.
		if(0 == h){
			relPath = "0&code=";
		}else if(1 == h){
			relPath = "1&code=";
		}else if(2 == h){
			relPath = "2&code=";
		}else{
			return -1;
		}
		
		// The low 32 bits are appended as a signed int, e.g. code 0x100000005 gives "1&code=5".
		// Low words of 0x80000000 or above print negative.
		relPath = relPath + ((int)code);
		
		String iconPath = context.getPortalUrl() + "temple/mobile/visit/image?type=" + relPath;
		
		URL url;
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(iconPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// Non-200 responses and I/O errors both end at the final return -1, and no file is
			// written.
			if(conn.getResponseCode() == 200){
				inputStream = conn.getInputStream();
				outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				
				// The file is written only after the whole body has been read into memory.
				String filename = AppStorage.getTemplePath(context, code);
				AppStorage.writeFile(filename, outputStream.toByteArray());
				return 0;
			}
		} catch (MalformedURLException e) {
			String m = "getWoodFishIcon:" + e;
		} catch (IOException e) {
			String m = "getWoodFishIcon:" + e;
		}finally{
			try {
				if(inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				String m = "getWoodFishIcon:" + e;
			}
			try {
				if(outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				String m = "getWoodFishIcon:" + e;
			}
			if(conn != null)
				conn.disconnect();
		}
		return -1;
	}
}
