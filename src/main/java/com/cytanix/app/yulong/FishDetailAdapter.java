/*
 * Binds PackedCode records to detail rows showing a picture, a name, a category label and a count.
 * getView splits each record's time value into a zone and a code through PackedCode; the zone
 * picks the image loader and, with the code, the label. Pictures sit in the ImageCache keyed by
 * that time value and load only on a miss or a cached null. Names come from nameMap under the same
 * key, and recycle clears the cache.
 */
package com.cytanix.app.yulong;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yulong.dialog.ImageCache;
import com.cytanix.util.struct.report.PackedCode;
import com.cytanix.util.struct.report.Product;

import java.util.ArrayList;
import java.util.HashMap;

public final class FishDetailAdapter extends BaseAdapter {

	private Context context;
	private Application application;
	private ArrayList<PackedCode> records;
	private ImageCache imageCache;
	private HashMap<Long, Product> nameMap;

	public FishDetailAdapter(Context context, ArrayList<PackedCode> records, HashMap<Long, Product> nameMap) {
		this.context = context;
		this.application = (Application) this.context.getApplicationContext();
		this.records = records;
		this.nameMap = nameMap;
		this.imageCache = ImageCache.getInstance();
	}
	
	/**
	 * Chooses a loader by zone: 17, 18, 19 and 74 each have their own, and every other zone goes
	 * to the fallback with the zone passed along. The result, even null, is stored under id.
	 */
	private Drawable loadDrawable(Long id, int zone, int code) {
		Drawable drawable;
		switch (zone) {
		case 17 :
			drawable = FishImageLoader.loadFishDrawable(application, code);
			break;
		case 18 :
			drawable = FishImageLoader.loadFishDrawableByName(application, code);
			break;
		case 19 :
			drawable = FishImageLoader.loadFacekeepDrawable(application, code);
			break;
		case 74 :
			drawable = FishImageLoader.loadFacesaleDrawable(application, code);
			break;
		default:
			drawable = FishImageLoader.loadFallbackDrawable(application, zone, code);
			break;
		}
		imageCache.put(id, drawable);
		return drawable;
	}	
	
	public void recycle() {
		this.imageCache.clear();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int i) {
		return records.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		DetailHolder holder = null;
		// A fresh view gets its children looked up once and stored in a holder tag; a recycled
		// view reuses that tag.
		if (v == null) {
			v = View.inflate(this.context, R.layout.yulong_item_shaiyu_detail, null);
			holder = new DetailHolder(this);
			holder.image = (ImageView) v.findViewById(R.id.iv_head);
			holder.icon = (TextView) v.findViewById(R.id.tv_icon);
			holder.name = (TextView) v.findViewById(R.id.tv_name);
			holder.description = (TextView) v.findViewById(R.id.tv_description);
			holder.count = (TextView) v.findViewById(R.id.tv_count);
			v.setTag(holder);
		} else {
			holder = (DetailHolder) v.getTag();
		}
		
		PackedCode p = records.get(position);
		int zone = PackedCode.midBits(p.time);
		int code = PackedCode.lowByte(p.time);
		
		// Cleared first so a recycled row never keeps the previous record's name when nameMap has
		// no entry.
		holder.name.setText("");
		if (nameMap != null && nameMap.containsKey(p.time)) {
			holder.name.setText(nameMap.get(p.time).nameA);
		}
		
		Drawable drawable;
		// A key that is present but maps to null is reloaded, so a failed load is tried again on
		// the next bind.
		if (imageCache.contains(p.time)) {
			drawable = imageCache.get(p.time);
			if (drawable == null) {
				drawable = loadDrawable(p.time, zone, code);
			}
		} else {
			drawable = loadDrawable(p.time, zone, code);
		}
		holder.image.setImageDrawable(drawable);
		
		// 根据鱼的分区和编号显示类别标签
		Resources resources = context.getResources();
		String iconText;
		switch (zone) {
		case 14 :
		case 16 :
		case 24 :
		case 25 :
		case 26 :
		case 27 :
		case 38 :
		case 39 :
		case 41 :
		case 65 :
		case 69 :
		case 74 :
			iconText = "鱼酬";
			break;
		case 15 :
		case 17 :
		case 18 :
		case 19 :
		case 22 :
		case 28 :
		case 32 :
		case 43 :
		case 62 :
		case 68 :
		case 70 :
		case 137 :
			// Zones 68 and 17 check their codes first and drop through to the shared rule below
			// when nothing matches; e.g. zone 68 gives 鱼车 for code 22, 鱼榜 for code 7 and 鱼族 for
			// code 3.
			if (zone == 68) {
				if (code == 22) {
					iconText = "鱼车";
					break;
				}
				if (code > 4 && code < 15) {
					iconText = "鱼榜";
					break;
				}
			}
			if (zone == 17) {
				if (code >= 0 && code < 12 || code == 50 || code == 51) {
					iconText = "鱼客";
					break;
				}
				if (code > 51 && code < 56) {
					iconText = "鱼榜";
					break;
				}
			}
			// Zone 43 with code 7, 9, 10 or 11 takes the string resource; any other zone in this
			// group, e.g. 43 with code 8, gets 鱼族.
			iconText = zone == 43 && (code == 7 || code == 9 || code == 10 || code == 11) ? resources.getString(R.string.yuxi_yuy) : "鱼族";
			break;
		case 21 :
		case 58 :
		case 59 :
		case 60 :
		case 61 :
		case 75 :
		case 76 :
		case 77 :
		case 78 :
			iconText = resources.getString(R.string.yuxi_yuy);
			break;
		case 33 :
			iconText = code == 9 ? "鱼篓" : "鱼崽";
			break;
		case 35 :
		case 45 :
		case 46 :
		case 47 :
		case 56 :
			iconText = "鱼塘";
			break;
		case 40 :
			iconText = "鱼阁";
			break;
		case 42 :
			iconText = "拼鱼";
			break;
		case 48 :
		case 49 :
		case 50 :
		case 51 :
		case 52 :
		case 53 :
		case 54 :
		case 55 :
		case 71 :
		case 73 :
		case 139 :
			iconText = "鱼榜";
			break;
		default:
			iconText = "其它";
			break;
		}
		holder.icon.setText(iconText);
		// zoneCode shows before 条 and countB before g, each in its own colour via Html.fromHtml.
		holder.count.setText(Html.fromHtml("<font color=\"#d7783c\">" + p.zoneCode + "</font>条/<font color=\"#e7405a\">" + p.countB + "</font>g"));
		return v;
	}

}
