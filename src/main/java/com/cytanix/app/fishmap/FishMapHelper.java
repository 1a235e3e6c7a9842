/*
 * Maps small integer type codes to display resources for the fish map: level and spot icons, level
 * names, ranges and limits, plus a record icon loaded from the app's assets. Each method is a
 * stateless switch that falls back to 0, an empty string or a default drawable for codes it does
 * not list.
 */
package com.cytanix.app.fishmap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;

import java.io.InputStream;

public final class FishMapHelper {

	/** 获取网段类型对应图标 **/
	public static int getLevelIcon(int type) {
		// Types 0 and 1 share the first level icon; any type outside 0 to 5 returns 0, which is
		// not a drawable id.
		switch (type) {
		case 0:
		case 1:
			return R.drawable.fishmap_level1;
		case 2:
			return R.drawable.fishmap_level2;
		case 3:
			return R.drawable.fishmap_level3;
		case 4:
			return R.drawable.fishmap_level4;
		case 5:
			return R.drawable.fishmap_level5;
		}
		return 0;
	}
	
	/** 获取记录图标 **/
	public static Drawable loadFaceDrawable(Context context, int type) {
		// A type not listed leaves icon at 0, so the path ends in "yb0.png"; for example type 12
		// sets icon 8 and opens "face/mix/face_mix_001/yb8.png".
		int icon = 0;
		try {
			switch (type) {
				case 2:
					icon = 13;
					break;
				case 4:
					icon = 16;
					break;
				case 8:
					icon = 19;
					break;
				case 12:
					icon = 8;
					break;
				case 13:
					icon = 2;
					break;
				case 16:
					icon = 4;
					break;
				case 17:
					icon = 3;
					break;
				case 18:
					icon = 5;
					break;
				case 19:
					icon = 6;
					break;
				case 20:
					icon = 7;
					break;
				case 23:
					icon = 14;
					break;
				case 24:
					icon = 21;
					break;
			}
			String path = "face/mix/face_mix_001/yb" + icon + ".png";
			// AssetManager.open throws for a missing asset rather than returning null, so that
			// case reaches the catch and falls through to the default drawable below.
			InputStream is = context.getAssets().open(path);
			Drawable d = null;
			if (is != null) {
				d = ResourceUtils.loadDrawable(context, is);
			} else {
				d = context.getResources().getDrawable(R.drawable.ic_fish_default);
			}
			return d;
			
		} catch (Exception e) {
		}
		// Reached only when an exception was thrown while opening or decoding the asset.
		return context.getResources().getDrawable(R.drawable.ic_fish_default);
	}
	
	/** 获取光点图标 **/
	public static int getSpotIcon(int type) {
		switch (type) {
		case 0:
			return R.drawable.iv_fishmap_level0;
		case 1:
			return R.drawable.iv_fishmap_level1;
		case 2:
			return R.drawable.iv_fishmap_level2;
		case 3:
			return R.drawable.iv_fishmap_level3;
		case 4:
			return R.drawable.iv_fishmap_level4;
		case 5:
			return R.drawable.iv_fishmap_level5;
		}
		return 0;
	}
	
	/** 获取网段名称 **/
	public static String getLevelName(int type) {
		// Types 6 and 7, and any type not listed, return an empty string, so callers get no label
		// rather than null.
		switch (type) {
		case 0:
			return "新手网（4km\u00B2）";
		case 1:
			return "一级网（4km\u00B2）";
		case 2:
			return "二级网（9km\u00B2）";
		case 3:
			return "三级网（16km\u00B2）";
		case 4:
			return "四级网（25km\u00B2）";
		case 5:
			return "五级网（36km\u00B2）";
		case 8:
			return "A级网（1000km\u00B2）";
		case 9:
			return "B级网（4000km\u00B2）";
		}
		return "";
	}

	/** 获取鱼网范围 **/
	public static int getLevelRange(int type) {
		// Types 0 and 1 share a range of 2000; other types outside 0 to 5 return 0.
		switch (type) {
		case 0:
		case 1:
			return 2000;
		case 2:
			return 5600;
		case 3:
			return 18000;
		case 4:
			return 32000;
		case 5:
			return 64000;
		}
		return 0;
	}
	
	/** 获取鱼网战力 **/
	public static int getLevelLimit(int type) {
		// Type 0 is the only one with 30000; types 1 to 5 all share 60000 and anything else gives
		// 0.
		switch (type) {
		case 0:
			return 30000;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			return 60000;
		}
		return 0;
	}
}
