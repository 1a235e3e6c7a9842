package com.cytanix.app.circle.circlerank.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.util.widget.easygridview.ChatGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Shared helpers of the circle screens: shows the picked photo paths in a picture grid (the
 * publish screens call it under several names) and finds a post that is nothing but a link.
 */
public class CircleRankLoader {

	/** A whole text that is one link, as the chat input and a plain circle post tell links from text. */
	private static final Pattern LINK = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4E00-\u9FA5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4E00-\u9FA5\\s]*){0,}", Pattern.CASE_INSENSITIVE);

	/**
	 * Shows each path of paths as a thumbnail cell of grid, followed by the grid's add cell while
	 * its limit is not reached.
	 */
	public void loadImages(Context context, ArrayList paths, AddEasyGridView grid) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (Object path : paths) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(String.valueOf(path), opt);
			// Thumbnails of about 200 px on the longer side.
			opt.inSampleSize = Math.max(1, Math.max(opt.outWidth, opt.outHeight) / 200);
			opt.inJustDecodeBounds = false;
			Bitmap thumb = BitmapFactory.decodeFile(String.valueOf(path), opt);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", thumb);
			item.put("isAdd", false);
			item.put("isdes", false);
			item.put("isSend", false);
			item.put("isFaile", false);
			items.add(item);
		}
		grid.initData(false, items, new ChatGridAdapter(context, false));
	}

	public void load(Context context, ArrayList paths, AddEasyGridView grid) {
		loadImages(context, paths, grid);
	}

	public void loadPhotos(Context context, ArrayList paths, AddEasyGridView grid) {
		loadImages(context, paths, grid);
	}

	public void showPhotos(Context context, ArrayList paths, AddEasyGridView grid) {
		loadImages(context, paths, grid);
	}

	/**
	 * The link a post consists of, its scheme completed as a plain circle post does it; "" when the
	 * text is anything but one link (then it is published as a plain post).
	 */
	public String extractTitle(String content) {
		if (content == null || !LINK.matcher(content.trim()).matches()) {
			return "";
		}
		String text = content.trim();
		String low = text.toLowerCase();
		if (!low.startsWith("http")) {
			return low.startsWith("ftp://") ? text : low.startsWith("www.") ? "http://" + text : "http://www." + text;
		}
		return low.startsWith("https") ? "https" + text.substring(5) : "http" + text.substring(4);
	}
}
