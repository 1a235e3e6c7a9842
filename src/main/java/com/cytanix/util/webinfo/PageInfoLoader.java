/*
 * Builds a link preview from a web page: jsoup fetches and parses the HTML, then a title, a
 * description from meta tags and a picture are taken from it. The picture is the first img whose
 * absolute URL passes a pattern check, or else the page's shortcut icon. downloadBytes fetches its
 * bytes, which are decoded and saved as an image at savePath, and picUrl is replaced by that local
 * path. An exception at any step ends the work, but the partly filled PageInfo is still returned.
 */
package com.cytanix.util.webinfo;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 通过URL获取图文内容的核心组件
 * 
 */
public final class PageInfoLoader {

	/**
	 * outCode and savePath are only copied into the result; the savePath parameter is later
	 * reassigned as a working file name.
	 */
	public static PageInfo loadPageInfo(String loadUrl, long outCode, String savePath) {
		PageInfo info = new PageInfo();
		info.url = loadUrl;
		info.code = outCode;
		info.savePath = savePath;
		
		try {
			// Redirects are followed with a 5000 ms timeout; a failure jumps to the catch, leaving
			// only url, code and savePath set.
			Document document = Jsoup.connect(loadUrl).timeout(5000).followRedirects(true).get();
			if (null == document) 
				return null;
			
			info.title = document.title();
			
			Element headEle = document.head();
			if (null != headEle) {
				// Head title elements are used only when document.title() is empty.
				if (TextUtils.isEmpty(info.title)) {
					// 获取小写
					Element titleEle = headEle.select("title").first();
					if (null != titleEle) {
						info.title = titleEle.text();
					}
					if (TextUtils.isEmpty(info.title)) {
						// 获取大写
						Element titleEle2 = headEle.select("TITLE").first();
						if (null != titleEle2) {
							info.title = titleEle2.text();
						}
					}
				}
				Elements metaEles = headEle.select("meta");
				if (null != metaEles) {
					String keywords = null;
					Iterator<Element> it = metaEles.iterator();
					// i counts the meta tags examined; the loop stops at the first description tag
					// and keeps the last keywords seen before it.
					int i = 0;
					while (it.hasNext()) {
						Element metaEle = it.next();
						if ("keywords".equalsIgnoreCase(metaEle.attr("name"))) {
							keywords = metaEle.attr("content");
						}
						i++;
						if ("description".equalsIgnoreCase(metaEle.attr("name"))) {
							info.description = metaEle.attr("content");
							break;
						}
					}
					// Without a description, keywords are used instead. When none were seen, the
					// scan resumes at i: a description tag with empty content at index 2 leaves i
					// at 3, so tags from 3 onward are searched.
					if (TextUtils.isEmpty(info.description)) {
						if (!TextUtils.isEmpty(keywords)) {
							info.description = keywords;
						} else {
							// 从上次停下的位置继续查找keywords
							for (; i < metaEles.size(); i++) {
								if ("keywords".equalsIgnoreCase(metaEles.get(i).attr("name"))) {
									keywords = metaEles.get(i).attr("content");
									break;
								}
							}
							if (!TextUtils.isEmpty(keywords)) {
								info.description = keywords;
							}
						}
					}
				}
			}
			
			if (TextUtils.isEmpty(info.picUrl)) {
				boolean imgFound = false;
				// Elements with a src attribute are checked in document order, img tags only. The
				// first absolute URL that passes is kept, and a failing one is reset to null. One
				// fixed icon URL is excluded by direct comparison.
				for (Element e : document.select("[src]")) { 
					if (e.tagName().equals("img")) {
						String tmpS = e.tagName() + ", " + e.attr("abs:src") + ", " + e.attr("width") + ", " + e.attr("height") + ", " + e.attr("alt");
						
						info.picUrl = e.attr("abs:src");
						if (!TextUtils.isEmpty(info.picUrl)
								&& !info.picUrl.equals("http://res.wx.qq.com/mmbizwap/zh_CN/htmledition/images/icon/appmsg/icon_edit23b1e9.png")) { // 验证图片连接是否是可用链接
								// The whole URL must contain a dot followed by one of the listed
								// suffixes, with no CJK ideographs or whitespace. An ending of
								// .gif, in any case, is rejected: a .jpg path after a .com host
								// matches, the same path ending in .gif does not.
								String regex="(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*(?<!\\.gif)$";
								Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE); 
								Matcher matcher = pattern.matcher(info.picUrl); 
								imgFound = matcher.matches();
								if (!imgFound) // 图片路径无效
									info.picUrl = null;
								else
									break;
						}
					}
				}
			}
			
			// Reached when no img passed or only the excluded fixed icon URL remains; the first
			// link with rel "shortcut icon" supplies the picture, and if there is none, picUrl
			// stays empty and the download fails into the catch.
			if (TextUtils.isEmpty(info.picUrl)
					|| info.picUrl.equals("http://res.wx.qq.com/mmbizwap/zh_CN/htmledition/images/icon/appmsg/icon_edit23b1e9.png")) {
				for (Element e : document.select("link[href]")) { 
					if (e.attr("rel").equalsIgnoreCase("shortcut icon")) {
						info.picUrl = e.attr("abs:href");
						break;
					}
				}
				
				byte[] img = downloadBytes(info.picUrl);
				if (null != img) {
					// The icon is saved under savePath plus ".png" and renamed to savePath; picUrl
					// switches to the local path only if that file exists.
					savePath = info.savePath + ".png";
					BitmapUtil.saveBitmapToDir(savePath, BitmapFactory.decodeByteArray(img, 0, img.length), 80);
					FileUtils.renameFile(savePath, info.savePath);
					if (new File(info.savePath).exists()) {
						info.picUrl = info.savePath;
					}
				}
			} else {
				byte[] img = downloadBytes(info.picUrl);
				if (null != img) {
					savePath = info.savePath;
					// Only PNG source URLs set picType to 1 and pass through the temporary ".png"
					// name; other formats are written straight to savePath, both at quality 80.
					if (info.picUrl.toLowerCase().endsWith(".png")) {
						info.picType = 1;
						savePath += ".png";
					}
					BitmapUtil.saveBitmapToDir(savePath, BitmapFactory.decodeByteArray(img, 0, img.length), 80);
					if (savePath.endsWith(".png")) {
						FileUtils.renameFile(savePath, info.savePath);
					}
					if (new File(info.savePath).exists()) {
						info.picUrl = info.savePath;
					}
				}
			}
		} catch (Exception e) {
			// 加载失败时返回已取得的信息
		}
		return info;
	}
	
	/**
	 * Copies the stream into memory in 1024-byte chunks, returns null if reading fails, and closes
	 * both streams in the finally block whatever the outcome.
	 */
	private static byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream bout = null;
		try {
			bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			byte[] data = bout.toByteArray();
			bout.close();
			inStream.close();
			return data;
		} catch (Exception e) {
			return null;
		} finally {
			if (null != bout) {
				try {
					bout.close();
				} catch (Exception e2) {
				}
			}
			if (null != inStream) {
				try {
					inStream.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * Returns the body only for HTTP 200, using a 30 s connect timeout; any other status closes
	 * the stream, disconnects and returns null.
	 */
	private static byte[] downloadBytes(String url) throws IOException {
		URL strUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) strUrl.openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		InputStream inputStream = conn.getInputStream();
		if (conn.getResponseCode() == 200) {
			return readStream(inputStream);
		}
		try {
			inputStream.close();
		} finally {
			conn.disconnect();
		}
		return null;
	}
}
